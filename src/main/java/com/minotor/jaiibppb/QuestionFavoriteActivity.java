package com.minotor.jaiibppb;

import android.os.Bundle;

import com.google.firebase.firestore.h;
import com.google.firebase.firestore.m;

/**
 * Pages through the current user's marked questions in the selected bank, 20 at a time.
 */
public class QuestionFavoriteActivity extends QuestionActivity {


    String qbankName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_favorite);
        setupNavigation();
        bindViews();

        db = m.a();
        firestoreClient = db.a("qbanklist");

        qbankName = getQbankName();
        setupInterstitialAd();
        loadFavoriteQuestions();
    }

    public void loadFavoriteQuestions() {
        // Matches only questions whose marks map holds true under this user's ID key, in the
        // chosen bank, that are valid.
        questionQuery = firestoreClient.a("marks." + getCurrentUserId(), true).a( "qbank_name", qbankName).a("valid",true)
                .a(20L);
        loadQuestions();
    }

    @Override
    public void onDocumentLoaded(h document) {
        // Continues after the given document, using the same filters so pages do not skip or
        // repeat.
        questionQuery = firestoreClient.a("marks." + getCurrentUserId(), true).a( "qbank_name", qbankName).a("valid",true)
                .a(document).a(20L);
        loadQuestions();
    }


}

package com.minotor.jaiibppb;

import android.os.Bundle;

import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.h;
import com.google.firebase.firestore.m;

/**
 * Lists valid questions in the selected bank, most liked first, 20 per page.
 */
public class QuestionOrderByLikesActivity extends QuestionActivity {

    String qbankName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_by_order);
        setupNavigation();
        bindViews();

        db = m.a();
        firestoreClient = db.a("qbanklist");

        qbankName = getQbankName();
        setupInterstitialAd();
        loadQuestionsByLikes();
    }

    public void loadQuestionsByLikes() {

        questionQuery = firestoreClient.a( "qbank_name", qbankName).a("valid",true)
                .a("like_number", Query.Direction.DESCENDING)
                .a(20L);
        loadQuestions();
    }

    @Override
    public void onDocumentLoaded(h document) {
        // The order must match the first page, or paging from the document would give mixed
        // results.
        questionQuery = firestoreClient.a( "qbank_name", qbankName).a("valid",true)
                .a("like_number", Query.Direction.DESCENDING).a(document).a(20L);
        loadQuestions();
    }


}

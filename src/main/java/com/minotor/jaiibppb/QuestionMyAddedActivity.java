package com.minotor.jaiibppb;

import android.os.Bundle;

import com.google.firebase.firestore.h;
import com.google.firebase.firestore.m;

/**
 * Pages through valid questions created by the current user, in any bank.
 */
public class QuestionMyAddedActivity extends QuestionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_my_added);
        setupNavigation();
        bindViews();
        db = m.a();
        firestoreClient = db.a("qbanklist");
        setupInterstitialAd();
        loadMyAddedQuestions();

    }

    public void loadMyAddedQuestions() {
        // No bank filter here, so questions from every bank appear.
        questionQuery = firestoreClient.a("creator_id",
                getCurrentUserId()).a("valid",true).a(20L);
        loadQuestions();
    }

    @Override
    public void onDocumentLoaded(h document) {
        // The next page starts after the last loaded document, using the same filters as the first
        // page.
        questionQuery = firestoreClient.a("creator_id",
                getCurrentUserId()).a("valid",true).a(document)
                .a(20L);
        loadQuestions();
    }


}

/*
 * Lists the questions whose creator_id is the current user, 20 at a time, through
 * QuestionActivity's loader. The first page comes from loadMyAddedQuestions, and each later page
 * starts after the document passed to onDocumentLoaded.
 */
package com.minotor.jaiibppb;

import android.os.Bundle;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;

public class QuestionMyAddedActivity extends QuestionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_my_added);
        setupNavigation();
        bindViews();
        db = FirebaseFirestore.getInstance();
        questionCollection = db.collection("qbanklist");
        setupInterstitialAd();
        loadMyAddedQuestions();

    }

    public void loadMyAddedQuestions() {
        // Only questions flagged valid are shown. No bank filter is applied, so the list spans
        // every bank.
        questionQuery = questionCollection.whereEqualTo("creator_id",
                getCurrentUserId()).whereEqualTo("valid",true).limit(20L);
        loadQuestions();
    }

    @Override
    public void onDocumentLoaded(QueryDocumentSnapshot document) {
        // Keeps the same two filters as the first page so the cursor stays within that result set.
        questionQuery = questionCollection.whereEqualTo("creator_id",
                getCurrentUserId()).whereEqualTo("valid",true).startAfter(document)
                .limit(20L);
        loadQuestions();
    }


}

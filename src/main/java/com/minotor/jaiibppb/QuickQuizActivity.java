/*
 * Starts a new quiz on the chosen bank. A fresh history row is created in the local users.db, and
 * its id becomes sessionId. Valid questions of the bank are then paged through QuestionActivity's
 * loader: 10 on the first page, 20 on each later page.
 */
package com.minotor.jaiibppb;

import android.os.Bundle;

import com.minotor.jaiibppb.database.HistoryDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;

public class QuickQuizActivity extends QuestionActivity {

    public String qbankName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_quiz);
        setupNavigation();
        bindViews();

        db = FirebaseFirestore.getInstance();
        questionCollection = db.collection("qbanklist");


        qbankName = getQbankName();

        String path = getApplicationContext().getApplicationInfo().dataDir + "/databases/";
        android.util.Log.d("finds", "[QuickQuizActivity]openpath" + path);
        statusStore = new HistoryDatabase(path, "users.db");
        reviewMode = 1;
        // insertHistory receives reviewMode, so the mode has to be set on the line above first.
        sessionId = statusStore.insertHistory(reviewMode);

        setupInterstitialAd();
        loadQuickQuizQuestions();


    }

    public void loadQuickQuizQuestions() {
        // The first page is smaller than later ones: 10 questions here, then 20 per page from
        // onDocumentLoaded.
        questionQuery = questionCollection.whereEqualTo("qbank_name", qbankName).whereEqualTo("valid", true)
                .limit(10L);
        loadQuestions();
    }

    @Override
    public void onDocumentLoaded(QueryDocumentSnapshot document) {
        // Each later page starts after the document it is given, keeping the same bank and valid
        // filters.
        questionQuery = questionCollection.whereEqualTo("qbank_name", qbankName).whereEqualTo("valid", true)
                .startAfter(document).limit(20L);
        loadQuestions();
    }

}

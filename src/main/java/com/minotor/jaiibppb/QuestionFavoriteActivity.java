/*
 * Pages through the current user's marked questions in the chosen bank, using QuestionActivity's
 * shared loader. The subclass only sets questionQuery and calls loadQuestions. onDocumentLoaded
 * receives a document and builds the next page so that it starts after that document.
 */
package com.minotor.jaiibppb;

import android.os.Bundle;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;

public class QuestionFavoriteActivity extends QuestionActivity {


    String qbankName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_favorite);
        setupNavigation();
        bindViews();

        db = FirebaseFirestore.getInstance();
        questionCollection = db.collection("qbanklist");

        qbankName = getQbankName();
        setupInterstitialAd();
        loadFavoriteQuestions();
    }

    public void loadFavoriteQuestions() {
        // A question counts as marked when its marks map holds true under the user's id. Pages
        // hold 20 questions.
        questionQuery = questionCollection.whereEqualTo("marks." + getCurrentUserId(), true).whereEqualTo( "qbank_name", qbankName).whereEqualTo("valid",true)
                .limit(20L);
        loadQuestions();
    }

    @Override
    public void onDocumentLoaded(QueryDocumentSnapshot document) {
        // Repeats the first page's filters, so startAfter continues the same result set rather
        // than a different one.
        questionQuery = questionCollection.whereEqualTo("marks." + getCurrentUserId(), true).whereEqualTo( "qbank_name", qbankName).whereEqualTo("valid",true)
                .startAfter(document).limit(20L);
        loadQuestions();
    }


}

/*
 * Shows the valid questions of the chosen bank with the most-liked first, paging 20 at a time
 * through QuestionActivity's loader. The first query comes from loadQuestionsByLikes, and
 * onDocumentLoaded builds each following page from the document it receives.
 */
package com.minotor.jaiibppb;

import android.os.Bundle;

import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;

public class QuestionOrderByLikesActivity extends QuestionActivity {

    String qbankName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_by_order);
        setupNavigation();
        bindViews();

        db = FirebaseFirestore.getInstance();
        questionCollection = db.collection("qbanklist");

        qbankName = getQbankName();
        setupInterstitialAd();
        loadQuestionsByLikes();
    }

    public void loadQuestionsByLikes() {

        // With like_number values 9, 4 and 4, the 9 comes first. Ties keep Firestore's own
        // secondary order.
        questionQuery = questionCollection.whereEqualTo( "qbank_name", qbankName).whereEqualTo("valid",true)
                .orderBy("like_number", Query.Direction.DESCENDING)
                .limit(20L);
        loadQuestions();
    }

    @Override
    public void onDocumentLoaded(QueryDocumentSnapshot document) {
        // The orderBy must match the first page's, since startAfter(document) continues from that
        // document's position in the like_number ordering.
        questionQuery = questionCollection.whereEqualTo( "qbank_name", qbankName).whereEqualTo("valid",true)
                .orderBy("like_number", Query.Direction.DESCENDING).startAfter(document).limit(20L);
        loadQuestions();
    }


}

/*
 * Resumes a saved quiz. The JSON history passed under HistroyData is parsed into UserHistory, and
 * its quiz id and counters are copied into the shared QuestionActivity state before any question
 * loads. Questions of the chosen bank are then paged from the saved question onward. The history
 * store is opened on the app's users.db so progress can be recorded against the same session.
 */
package com.minotor.jaiibppb;

import android.os.Bundle;

import com.minotor.jaiibppb.database.HistoryDatabase;
import com.minotor.jaiibppb.model.UserHistory;
import com.google.gson.Gson;
import com.google.firebase.firestore.FieldPath;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;

public class QuestionPreviousActivity extends QuestionActivity {

    String qbankName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_previous);

        // The screen relies on this extra being present, because the history's fields are read
        // right away.
        String gsondata = getIntent().getStringExtra("HistroyData");
        UserHistory history = new Gson().fromJson(gsondata, UserHistory.class);
        reviewMode = 1;
        // The stored quiz id is reused as sessionId, so this run continues the existing session
        // instead of inserting a new one as QuickQuizActivity does.
        sessionId = history.quizId;
        // Restoring both counters keeps the score running: with 7 attempted and 5 right, the next
        // answer counts as the eighth attempt.
        attemptCount = history.totalCounter;
        correctCount = history.rightCounter;
        String currentQuestionId = history.currentQuestionId;

        String path = getApplicationContext().getApplicationInfo().dataDir + "/databases/";
        android.util.Log.d("finds", "[QuestionPreviousActivity]打开的数据库路径" + path);
        statusStore = new HistoryDatabase(path, "users.db");

        bindViews();

        db = FirebaseFirestore.getInstance();
        questionCollection = db.collection("qbanklist");

        qbankName = getQbankName();
        setupNavigation();
        setupInterstitialAd();

        loadQuestionsAfter(currentQuestionId);
    }

    // resumes at the saved question, ordered by document id
    public void loadQuestionsAfter(String currentQuestionId) {

        // startAt includes the saved question itself. For a saved id q5, the first page holds q5
        // followed by up to 19 later ids.
        questionQuery = questionCollection.whereEqualTo("qbank_name", qbankName)
                .whereEqualTo("valid", true)
                .orderBy(FieldPath.documentId())
                .startAt(new Object[]{currentQuestionId})
                .limit(20L);

        loadQuestions();
    }

    @Override
    public void onDocumentLoaded(QueryDocumentSnapshot document) {
        // Later pages keep the bank and valid filters and continue after the document passed in,
        // 20 at a time.
        questionQuery = questionCollection.whereEqualTo("qbank_name", qbankName)
                .whereEqualTo("valid", true)
                .startAfter(document)
                .limit(20L);

        loadQuestions();
    }



}

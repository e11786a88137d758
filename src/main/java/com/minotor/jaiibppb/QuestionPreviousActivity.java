package com.minotor.jaiibppb;

import android.os.Bundle;

import com.minotor.jaiibppb.database.HistoryDatabase;
import com.minotor.jaiibppb.model.UserHistory;
import com.google.gson.Gson;
import com.google.firebase.firestore.h;
import com.google.firebase.firestore.k;
import com.google.firebase.firestore.m;

/**
 * Resumes a saved quiz from the history passed in as JSON.
 */
public class QuestionPreviousActivity extends QuestionActivity {

    String qbankName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_previous);

        String gsondata = getIntent().getStringExtra("HistroyData");
        Gson gson = new Gson();
        UserHistory history = gson.fromJson(gsondata, UserHistory.class);
        // Counters and session come from the saved history, so scoring goes on from where it
        // stopped.
        reviewMode = 1;
        sessionId = history.quizId;
        attemptCount = history.totalCounter;
        correctCount = history.rightCounter;
        String currentQuestionId = history.currentQuestionId;

        String path = getApplicationContext().getApplicationInfo().dataDir + "/databases/";
        android.util.Log.d("finds", "[QuestionPreviousActivity]打开的数据库路径" + path);
        // Uses the same users.db file as the history screen, so progress is written back to the
        // same store.
        statusStore = new HistoryDatabase(path, "users.db");

        bindViews();

        db = m.a();
        firestoreClient = db.a("qbanklist");

        qbankName = getQbankName();
        setupNavigation();
        setupInterstitialAd();

        loadQuestionsAfter(currentQuestionId);
    }

    // resumes at the saved question, ordered by document id
    public void loadQuestionsAfter(String currentQuestionId) {

        // Orders by document ID and starts at the saved question, including it, so the quiz
        // resumes on that question.
        questionQuery = firestoreClient.a("qbank_name", qbankName)
                .a("valid", true)
                .a(k.b())
                .a(new Object[]{currentQuestionId})
                .a(20L);

        loadQuestions();
    }

    @Override
    public void onDocumentLoaded(h document) {
        // Later pages drop the ID order and go on from the last document.
        questionQuery = firestoreClient.a("qbank_name", qbankName)
                .a("valid", true)
                .a(document)
                .a(20L);

        loadQuestions();
    }



}

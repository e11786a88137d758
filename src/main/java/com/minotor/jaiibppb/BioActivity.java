/*
 * Loads every history row from users.db in the app's database folder into a list and shows one
 * ListView row per entry through QuizHistoryAdapter.
 */
package com.minotor.jaiibppb;

import android.os.Bundle;
import android.widget.ListView;

import com.minotor.jaiibppb.adapter.QuizHistoryAdapter;
import com.minotor.jaiibppb.database.HistoryDatabase;
import com.minotor.jaiibppb.model.UserHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the quiz history kept in users.db, newest first.
 */
public class BioActivity extends Drawer {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bio);
        setupNavigation();
        // dataDir plus /databases/ is the folder where Android keeps an app's SQLite files, the
        // same users.db the home screen creates on first start.
        String path = getApplicationContext().getApplicationInfo().dataDir + "/databases/";
        List<UserHistory> histories = new ArrayList<>();
        new HistoryDatabase(path, "users.db").loadAllHistory(histories);
        ListView historyView = findViewById(R.id.history_listview);
        historyView.setAdapter(new QuizHistoryAdapter(this, R.layout.listview_bio_quizhistory, histories));
    }
}

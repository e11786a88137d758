/*
 * Menu screen that offers a new quiz or resuming one of up to three recent quiz histories for the
 * selected question bank. onCreate reads the bank name and the recent histories from the local
 * users.db. It relabels each resume entry with its saved question id and registers this activity
 * as the click listener of all four entries. onClick then checks the state it needs and starts
 * either QuickQuizActivity or QuestionPreviousActivity. A resumed history travels as a Gson JSON
 * string under the extra key HistroyData, which the receiving screen must read with the same
 * spelling.
 */
package com.minotor.jaiibppb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.minotor.jaiibppb.database.HistoryDatabase;
import com.minotor.jaiibppb.model.UserHistory;
import com.google.gson.Gson;

import java.util.List;

public class PrevSelectActivity extends Drawer implements View.OnClickListener {
    /**
     * Index 0, 1 and 2 back the three resume entries, so entry n works only when the list holds at
     * least n items.
     */
    private List<UserHistory> histories;
    public String qbankName;

    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case (R.id.new_quiz):
                // An empty bank name means none has been picked yet, so a toast is shown and no
                // activity starts.
                if (qbankName.length() == 0) {
                    Toast.makeText(this, getResources().getString(R.string.select_qbank_first), Toast.LENGTH_LONG).show();
                    return;
                } else {
                    intent = new Intent(this, QuickQuizActivity.class);
                }
                break;
            case (R.id.prev_quiz1):
                if (histories.size() == 0) {
                    Toast.makeText(this, R.string.previous_quiz_no, Toast.LENGTH_LONG).show();
                    return;
                } else {
                    intent = new Intent(this, QuestionPreviousActivity.class);
                    // The history is serialised to JSON because the intent carries it as a plain
                    // string, and QuestionPreviousActivity parses it back into UserHistory.
                    intent.putExtra("HistroyData", new Gson().toJson(histories.get(0)));
                }
                break;
            case (R.id.prev_quiz2):
                // With two stored histories, entries 1 and 2 open while entry 3 shows the
                // no-previous-quiz toast.
                if (histories.size() < 2) {
                    Toast.makeText(this, R.string.previous_quiz_no, Toast.LENGTH_LONG).show();
                    return;
                } else {
                    intent = new Intent(this, QuestionPreviousActivity.class);
                    intent.putExtra("HistroyData", new Gson().toJson(histories.get(1)));
                }
                break;
            case (R.id.prev_quiz3):
                if (histories.size() < 3) {
                    Toast.makeText(this, R.string.previous_quiz_no, Toast.LENGTH_LONG).show();
                    return;
                } else {
                    intent = new Intent(this, QuestionPreviousActivity.class);
                    intent.putExtra("HistroyData", new Gson().toJson(histories.get(2)));
                }
                break;
            // Clicks from any other view do nothing, and returning here means intent is always
            // assigned when startActivity is reached.
            default:
                return;

        }
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prev_select);
        setupNavigation();

        TextView newQuizView = findViewById(R.id.new_quiz);
        TextView prevQuiz1View = findViewById(R.id.prev_quiz1);
        TextView prevQuiz2View = findViewById(R.id.prev_quiz2);
        TextView prevQuiz3View = findViewById(R.id.prev_quiz3);

        newQuizView.setOnClickListener(this);
        prevQuiz1View.setOnClickListener(this);
        prevQuiz2View.setOnClickListener(this);
        prevQuiz3View.setOnClickListener(this);

        //load previous histories
        qbankName = getQbankName();
        String path = getApplicationContext().getApplicationInfo().dataDir + "/databases/";
        HistoryDatabase db = new HistoryDatabase(path, "users.db");
        // Loaded once in onCreate, so onClick uses this same list for as long as the screen is
        // open.
        histories = db.getRecentHistory(qbankName);
        // Entries without a matching history keep the text from the layout.
        if (histories.size() > 0)
            prevQuiz1View.setText(String.format(getResources().getString(R.string.resumequiz), histories.get(0).currentQuestionId));
        if (histories.size() > 1)
            prevQuiz2View.setText(String.format(getResources().getString(R.string.resumequiz), histories.get(1).currentQuestionId));
        if (histories.size() > 2)
            prevQuiz3View.setText(String.format(getResources().getString(R.string.resumequiz), histories.get(2).currentQuestionId));


    }
}

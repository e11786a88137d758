/*
 * Shows past quizzes in a ListView, one row per UserHistory with quiz id, questions answered,
 * correct answers and score. getView reuses a recycled row when given, looks up the four views,
 * tags the row and fills them from the item at that position. Rows alternate grey and white by
 * position.
 */
package com.minotor.jaiibppb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.minotor.jaiibppb.R;
import com.minotor.jaiibppb.model.UserHistory;

import java.util.List;

public class QuizHistoryAdapter extends ArrayAdapter<UserHistory> {

    private LayoutInflater inflater;

    public QuizHistoryAdapter(Context context, int resource
            , List<UserHistory> userHistories) {
        super(context, resource, userHistories);
        inflater = LayoutInflater.from(context);
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {


        View view;
        QuizHistoryViewHolder viewHolder;

        // create view if it is null
        if (convertView == null) {
            // Inflated without a parent, so the root's XML layout parameters are dropped; the lint
            // suppression covers this.
            view = inflater.inflate(R.layout.listview_bio_quizhistory,null);
        } else {
            view = convertView;
        }
        // find out ViewHolder
        viewHolder = new QuizHistoryViewHolder();
        viewHolder.quizIdView = view.findViewById(R.id.history_quiz_id);
        viewHolder.questionView = view.findViewById(R.id.history_complete_question);
        viewHolder.correctView = view.findViewById(R.id.history_correct_answer);
        viewHolder.scoreView = view.findViewById(R.id.history_score);
        view.setTag(viewHolder);

        UserHistory userQuizHistory = getItem(position);
        assert userQuizHistory != null;

        // The numbers are turned into strings because setText with an int would be read as a
        // resource id.
        viewHolder.quizIdView.setText(String.valueOf(userQuizHistory.quizId));
        viewHolder.questionView.setText(String.valueOf(userQuizHistory.totalCounter));
        viewHolder.correctView.setText(String.valueOf(userQuizHistory.rightCounter));
        // score is already formatted text, such as "75%" as built by
        // HistoryDatabase.loadAllHistory.
        viewHolder.scoreView.setText(userQuizHistory.score);

        // Even rows are grey and odd rows white, so recycled views never carry the grey into odd
        // rows.
        if (position % 2 == 0) {
            // odd background color
            view.setBackgroundResource(R.color.colorGrey);
        } else {
            view.setBackgroundResource(R.color.colorWhite);
        }
        return view;

    }

    /**
     * A new holder of the row's four views is created on every getView call.
     */
    private static class QuizHistoryViewHolder {
        TextView quizIdView;
        TextView questionView;
        TextView correctView;
        TextView scoreView;
    }
}

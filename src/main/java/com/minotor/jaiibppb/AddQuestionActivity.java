/*
 * Collects a question, its four options, an optional explanation and a chosen right answer,
 * refuses to save until the question, every option and an answer are present, and then adds one
 * new document to the Firestore "qbanklist" collection. onCreate fills the fields array in the
 * order question, A, B, C, D, explanation, and onClick relies on that order both in its check and
 * when it passes the texts to the Question constructor with the current user id and the stored
 * bank name. The screen closes only after the write succeeds.
 */
package com.minotor.jaiibppb;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.minotor.jaiibppb.model.Question;

/**
 * Adds a question to the chosen bank; the right answer is stored as 1 to 4 for options A to D.
 */
public class AddQuestionActivity extends Drawer implements View.OnClickListener {

    /**
     * Index 0 is the question, 1 to 4 are options A to D and 5 is the explanation; the loop bound
     * of 5 in onClick and the constructor arguments depend on this order.
     */
    private EditText[] fields = new EditText[6];
    private RadioGroup rightAnswerGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_question);
        setupNavigation();
        // Same order as fields; an extra id here without growing fields would throw
        // ArrayIndexOutOfBoundsException in the loop below.
        int[] ids = {R.id.add_question, R.id.add_option_a, R.id.add_option_b, R.id.add_option_c, R.id.add_option_d, R.id.add_explanation};
        for (int i = 0; i < ids.length; i++) {
            fields[i] = findViewById(ids[i]);
        }
        rightAnswerGroup = findViewById(R.id.add_right_answer);
        findViewById(R.id.add_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String[] texts = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            texts[i] = fields[i].getText().toString();
        }
        // No checked button gives index -1, so 0 means no right answer was chosen.
        int rightAnswer = rightAnswerGroup.indexOfChild(rightAnswerGroup.findViewById(rightAnswerGroup.getCheckedRadioButtonId())) + 1;
        // Example: with the third child of the group checked, indexOfChild gives 2 and rightAnswer
        // becomes 3, option C.
        boolean complete = rightAnswer > 0;
        // The question and the four options are needed; the explanation may stay empty.
        for (int i = 0; i < 5; i++) {
            // The &= keeps complete false once any required text is empty; TextUtils.isEmpty only
            // rejects null or zero length, so text of spaces alone passes.
            complete &= !TextUtils.isEmpty(texts[i]);
        }
        if (!complete) {
            Toast.makeText(this, R.string.add_question_incomplete, Toast.LENGTH_SHORT).show();
            return;
        }
        Question question = new Question(getCurrentUserId(), texts[0], texts[1], texts[2], texts[3], texts[4], rightAnswer, texts[5], getQbankName());
        // The add runs asynchronously; the listener is tied to this activity, so it is dropped if
        // the activity stops, and only a success shows the toast and finishes, while a failed
        // write leaves the screen open.
        FirebaseFirestore.getInstance().collection("qbanklist").add(question.addToFirestoreMap())
                .addOnSuccessListener(this, new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference documentReference) {
                        Toast.makeText(AddQuestionActivity.this, R.string.add_question_saved, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }
}

/*
 * Shows the comments of one question in a RecyclerView and lets the user post more. questionRef,
 * set once in onCreate from the intent extra, is shared by the comment query, the send handler and
 * the counter transaction. Sending adds a comment document to the question's comments
 * subcollection and separately raises the question's comment_number by one. The adapter only
 * follows the query between onStart and onStop.
 */
package com.minotor.jaiibppb;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.Transaction;
import com.minotor.jaiibppb.adapter.CommentAdapter;
import com.minotor.jaiibppb.model.CommentDetail;
import com.minotor.jaiibppb.model.Question;

/**
 * Shows a question's comments, oldest first, and posts new ones; the question id comes in the
 * extra "key_question_id".
 */
public class CommentActivity extends Drawer {

    private CommentAdapter adapter;
    private DocumentReference questionRef;
    private EditText commentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        setupNavigation();
        // The extra must be set by whoever starts this screen, as the quiz's comment button does
        // with the current question's document id.
        questionRef = FirebaseFirestore.getInstance().collection("qbanklist")
                .document(getIntent().getStringExtra("key_question_id"));
        Query query = questionRef.collection("comments").orderBy("timestamp", Query.Direction.ASCENDING);
        // The constructor is protected, so the adapter is made as a subclass here.
        adapter = new CommentAdapter(query) {
        };
        RecyclerView commentList = findViewById(R.id.comment_recycler);
        commentList.setLayoutManager(new LinearLayoutManager(this));
        commentList.setAdapter(adapter);

        commentText = findViewById(R.id.comment_text);
        findViewById(R.id.comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = commentText.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                // The add is not awaited, so the field is cleared at once and the comment document
                // and the counter raise complete independently of each other.
                questionRef.collection("comments").add(new CommentDetail(auth.getCurrentUser(), text));
                commentText.setText("");
                // Read and raised in one transaction, so comments posted by others meanwhile all count.
                FirebaseFirestore.getInstance().runTransaction(new Transaction.Function<Void>() {
                    @Override
                    public Void apply(@NonNull Transaction transaction) throws FirebaseFirestoreException {
                        // Example: a stored comment_number of 4 is written back as 5; if the
                        // document changes between this read and the update, Firestore runs the
                        // function again with the new value.
                        int count = transaction.get(questionRef).toObject(Question.class).comment_number;
                        transaction.update(questionRef, "comment_number", count + 1);
                        return null;
                    }
                });
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with stopListening in onStop, so the query's snapshot listener only feeds the
        // list while the screen is visible.
        adapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Without this the adapter would keep receiving and binding changes after the screen is
        // hidden.
        adapter.stopListening();
    }
}

/*
 * Shows quiz questions from a Firestore query one at a time and lets the signed-in user like,
 * mark, check and comment on each. bindViews must fill the view fields and questionQuery must be
 * set before loadQuestions runs. loadQuestions turns the query result into Question objects and
 * passes them to showQuestion, which draws one question and installs the handlers that move
 * through the list. At the end of a batch, the user's confirmation passes the batch's last
 * document to the subclass's onDocumentLoaded. In exam mode, forward moves score the answer and
 * record running totals in the local history store; skipCount keeps revisited questions from being
 * scored twice.
 */
package com.minotor.jaiibppb;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.minotor.jaiibppb.database.HistoryDatabase;
import com.minotor.jaiibppb.model.Question;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Transaction;

import java.util.ArrayList;
import java.util.List;

public abstract class QuestionActivity extends Drawer {

    //student question view
    public TextView questionIdText;
    public ImageView likeImage;
    public TextView likesText;
    public TextView titleText;
    public ImageView questionPhoto;
    public Button commentButton;
    public Button upButton;
    public Button markButton;
    public Button checkButton;
    public Button downButton;
    public TextView resultText;
    public RadioGroup optionGroup;

    //Firebase instance variables for question
    public FirebaseFirestore db;
    public CollectionReference questionCollection;
    /**
     * Read by loadQuestions; it must be assigned before that call, and each run of it loads one
     * batch.
     */
    public Query questionQuery;

    //current index for question
    public int currentIndex = 0;
    /**
     * Size of the batch passed to the latest showQuestion call, so the last valid index is
     * questionCount - 1.
     */
    public int questionCount;

    //Local db storage
    public HistoryDatabase statusStore;

    /**
     * Passed unchanged to statusStore.updateHistory with every exam-mode record.
     */
    public int sessionId;
    public int reviewMode;  //1 for exam mode
    /**
     * Raised once per scored forward step and not reset anywhere in this class, so it counts
     * across batches.
     */
    public int attemptCount = 0;
    /**
     * Number of pending forward moves that must not score, because they land on questions already
     * scored; up adds one, down uses one.
     */
    public int skipCount = 0;
    /**
     * Raised only when a scored step finds a checked option equal to rightanswer.
     */
    public int correctCount = 0;

    /**
     * Called only from the end-of-batch dialog's OK button, with the last document of the batch
     * just shown. By then currentIndex and skipCount are 0 and both navigation buttons are
     * disabled; they stay disabled until showQuestion runs again.
     */
    public abstract void onDocumentLoaded(QueryDocumentSnapshot lastVisible);

    /**
     * Draws questions[i] and installs every handler for this batch. Each setOnClickListener call
     * replaces the handler from the previous batch, so the handlers capture this call's list and
     * lastVisible, while currentIndex is read from the field at click time.
     */
    public void showQuestion(final List<Question> questions,int i, final QueryDocumentSnapshot lastVisible){

        questionCount = questions.size();
        currentIndex = i;
        FirebaseUser firebaseUser = auth.getCurrentUser();
        assert firebaseUser != null;
        // Every handler below acts for the user who was signed in when this batch was shown.
        final String uid = firebaseUser.getUid();


        Question question = questions.get(currentIndex);

        // The label is the last five characters of the document id, so ids must be at least five
        // characters long or substring throws.
        String questionId = question.questionId.substring(question.questionId.length() - 5, question.questionId.length());
        questionIdText.setText(questionId);

        // A filled icon means the current uid is a key in the question's likes map.
        if (question.likes.containsKey(uid)) {

            likeImage.setImageResource(R.drawable.ic_like_black_24px);
        } else {
            likeImage.setImageResource(R.drawable.ic_like_white);
        }
        likesText.setText(String.valueOf(question.like_number));
        titleText.setText(question.question);

        // Hidden first so a photo from the previous question never stays on screen when this one
        // has no photoUrl.
        questionPhoto.setVisibility(View.GONE);
        if (question.photoUrl != null){
            questionPhoto.setVisibility(View.VISIBLE);
            RequestOptions requestOptions = new RequestOptions().centerCrop()
                    .placeholder(R.drawable.icon_blank);
            Glide.with(questionPhoto.getContext())
                    .load(question.photoUrl)
                    .apply(requestOptions)
                    .into(questionPhoto);
        }

        // Slot 1 to 4 hold options A to D, which matches the numbering used by rightanswer and
        // selectedAnswer.
        optionButtons[1].setText(question.option_a);
        optionButtons[2].setText(question.option_b);
        optionButtons[3].setText(question.option_c);
        optionButtons[4].setText(question.option_d);
        // A new batch starts without the last batch's colours or checked option.
        optionButtons[1].setBackgroundResource(R.color.colorGrey);
        optionButtons[2].setBackgroundResource(R.color.colorWhite);
        optionButtons[3].setBackgroundResource(R.color.colorGrey);
        optionButtons[4].setBackgroundResource(R.color.colorWhite);
        optionGroup.clearCheck();

        resultText.setText(question.explanation);
        resultText.setVisibility(View.INVISIBLE);

        // The comment count is formatted into the comment_number string resource for the button
        // label.
        commentButton.setText(String.format(getResources().getString(R.string.comment_number), question.comment_number));

        if (question.marks.containsKey(uid)) {

            markButton.setBackgroundResource(R.drawable.btn_check_on);
        } else {
            markButton.setBackgroundResource(R.drawable.btn_check_on_disable);
        }

        // Undoes the disabling done by the end-of-batch dialog, once the new batch is on screen.
        upButton.setEnabled(true);
        downButton.setEnabled(true);

        likeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taken at click time and kept final, so the transaction and its success callback
                // work on the question that was clicked.
                final Question question = questions.get(currentIndex);

                // deal with likes of questions
                final DocumentReference docRef = db.collection("qbanklist").document(question.questionId);

                // The icon flips at once from the local map, before the transaction returns.
                if (question.likes.containsKey(uid)) {

                    likeImage.setImageResource(R.drawable.ic_like_white);
                } else {
                    likeImage.setImageResource(R.drawable.ic_like_black_24px);
                }

                // In a transaction, write the new number of likes
                db.runTransaction(new Transaction.Function<Void>() {

                    @Override
                    public Void apply(@NonNull Transaction transaction) throws FirebaseFirestoreException {

                        // The clicked question (not the one on screen by now) first takes the likes
                        // and count read from the document, so likes given by others since this list
                        // was loaded are kept. The value written is that count plus or minus one.
                        Question stored = transaction.get(docRef).toObject(Question.class);
                        question.likes = stored.likes;
                        question.like_number = stored.like_number;

                        // If Firestore reruns this function after a conflicting write, each run
                        // rereads the stored values, so the change is still exactly one: a stored
                        // count of 7 without uid writes 8 and adds uid.
                        int newNumber;
                        if (question.likes.containsKey(uid)) {
                            question.likes.remove(uid);
                            newNumber = question.like_number - 1;
                        } else {
                            question.likes.put(uid, true);
                            newNumber = question.like_number + 1;
                        }

                        //update the current question
                        question.like_number = newNumber;

                        // Commit to Firestore
                        transaction.update(docRef, "likes", question.likes);
                        transaction.update(docRef, "like_number", question.like_number);

                        return null;
                    }
                }).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.d("finds", "Like transaction success!");
                        // Compared by reference, so if the user has moved on, the new count is not
                        // written over another question's label.
                        if (questions.get(currentIndex) == question) {
                            likesText.setText(String.valueOf(question.like_number));
                        }
                    }
                })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                // A failure is only logged; the icon keeps the state it was
                                // flipped to.
                                Log.w("finds", "Like transaction failure.", e);
                            }
                        });
            }
        });

        markButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // deal with marks of questions

                Question question = questions.get(currentIndex);
                // The mark toggles only the current user's entry, and only that entry is written
                // (set, or deleted), so marks given by others since this list was loaded are kept.
                if (question.marks.containsKey(uid)) {
                    question.marks.remove(uid);
                    markButton.setBackgroundResource(R.drawable.btn_check_on_disable);
                } else {
                    question.marks.put(uid, true);
                    markButton.setBackgroundResource(R.drawable.btn_check_on);
                }

                // "marks." + uid is a field path into the marks map, so the update sets or removes
                // that one key only.
                db.collection("qbanklist").document(question.questionId).update("marks." + uid, question.marks.containsKey(uid) ? true : FieldValue.delete())
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                Log.d("finds", "[QBase]marks updated!");
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                // A failed write is only logged; the local map and button keep
                                // their toggled state.
                                Log.w("finds", "Error updating document", e);
                            }
                        });
            }
        });

        upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At index 0 the click does nothing.
                if (currentIndex > 0) {
                    currentIndex--;
                    // Each step back adds a pending skip. Example: questions 0 to 2 scored and
                    // showing 3, up gives index 2 and skip 1; down then uses the skip and moves to
                    // 3 without scoring; the next down scores 3.
                    if (reviewMode == 1)
                        skipCount++;
                    // Repeats showQuestion's drawing steps for the earlier question; handlers are
                    // left as they are because they read currentIndex when clicked.
                    Question question = questions.get(currentIndex);

                    String questionId = question.questionId.substring(question.questionId.length() - 5, question.questionId.length());
                    questionIdText.setText(questionId);
                    if (question.likes.containsKey(uid)) {

                        likeImage.setImageResource(R.drawable.ic_like_black_24px);
                    } else {
                        likeImage.setImageResource(R.drawable.ic_like_white);
                    }
                    likesText.setText(String.valueOf(question.like_number));
                    titleText.setText(question.question);

                    questionPhoto.setVisibility(View.GONE);
                    if (question.photoUrl != null){
                        questionPhoto.setVisibility(View.VISIBLE);
                        RequestOptions requestOptions = new RequestOptions().centerCrop()
                                .placeholder(R.drawable.icon_blank);
                        Glide.with(questionPhoto.getContext())
                                .load(question.photoUrl)
                                .apply(requestOptions)
                                .into(questionPhoto);
                    }

                    optionButtons[1].setText(question.option_a);
                    optionButtons[2].setText(question.option_b);
                    optionButtons[3].setText(question.option_c);
                    optionButtons[4].setText(question.option_d);
                    optionButtons[1].setBackgroundResource(R.color.colorGrey);
                    optionButtons[2].setBackgroundResource(R.color.colorWhite);
                    optionButtons[3].setBackgroundResource(R.color.colorGrey);
                    optionButtons[4].setBackgroundResource(R.color.colorWhite);

                    resultText.setText(question.explanation);
                    resultText.setVisibility(View.INVISIBLE);
                    commentButton.setText(String.format(getResources().getString(R.string.comment_number), question.comment_number));

                    if (question.marks.containsKey(uid)) {

                        markButton.setBackgroundResource(R.drawable.btn_check_on);
                    } else {
                        markButton.setBackgroundResource(R.drawable.btn_check_on_disable);
                    }
                    optionGroup.clearCheck();
                }

            }
        });

        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(QuestionActivity.this, CommentActivity.class);
                // The full document id is passed, not the five-character label.
                intent.putExtra("key_question_id", questions.get(currentIndex).questionId);
                Log.d("finds","要传进去的ID："+ questions.get(currentIndex).questionId );
                startActivity(intent);
            }
        });
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Colours are reset first, so checking again after changing the choice leaves no
                // stale error colour.
                optionButtons[1].setBackgroundResource(R.color.colorGrey);
                optionButtons[2].setBackgroundResource(R.color.colorWhite);
                optionButtons[3].setBackgroundResource(R.color.colorGrey);
                optionButtons[4].setBackgroundResource(R.color.colorWhite);

                Question question = questions.get(currentIndex);

                // rightanswer is used directly as an index into optionButtons, so it must be 1 to
                // 4.
                optionButtons[question.rightanswer].setBackgroundResource(R.color.select_right);

                // The loop only finds out whether any option is checked; the choice itself comes
                // from selectedAnswer. Example: rightanswer 2 and C checked (selectedAnswer 3)
                // colours B right and C error.
                for (int i = 1; i < optionButtons.length; i++) {
                    if (optionButtons[i].isChecked()) {

                        if (question.rightanswer != selectedAnswer)
                            optionButtons[selectedAnswer].setBackgroundResource(R.color.select_error);
                        break;
                    }
                }
                resultText.setVisibility(View.VISIBLE);//解析之后显示
            }
        });

        downButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //在执行exam模式的时候向数据库中记录题目的状态
                if (reviewMode == 1){
                    // A pending skip is used up and the question is not scored again.
                    if (skipCount > 0){
                        skipCount--;
                    }

                    else {
                        // Any forward step not covered by a skip counts as an attempt, even with
                        // nothing checked.
                        attemptCount++;
                        //check if user choose the right answer
                        for (int i = 1; i < optionButtons.length; i++) {
                            if (optionButtons[i].isChecked()) {
                                if (questions.get(currentIndex).rightanswer == selectedAnswer)
                                    correctCount++;
                                break;
                            }
                        }
                        Question question = questions.get(currentIndex);
                        Log.d("finds","[QBase]Write the status of the current question number to the local database:"+ question.questionId);

                        // The running totals are written with the question's bank name and id;
                        // they are cumulative because neither count is reset here.
                        statusStore.updateHistory(sessionId,attemptCount,correctCount,question.qbank_name,question.questionId);//write to local db
                    }
                }

                // With a batch of 10 the index moves forward up to 9; a down press on index 9 goes
                // to the end-of-batch branch.
                if(currentIndex < questionCount-1){

                    //加载下一个问题
                    currentIndex++;

                    // Tested after the increment, so within a batch of 20 it fires on reaching
                    // indexes 9 and 18. Because currentIndex restarts at 0 for each batch, the
                    // count starts again with every batch.
                    if (currentIndex%9 == 0){  //show interstitial ad after every 9 question attempts
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        } else {
                            // When no ad is loaded, that turn is skipped and not retried on the
                            // next question.
                            Log.d("finds","[QBase]The interstitial wasn't loaded yet.");
                        }
                    }


                    // Same drawing steps as showQuestion, for the next question.
                    Question question = questions.get(currentIndex); //显示下一个问题

                    String questionId = question.questionId.substring(question.questionId.length() - 5, question.questionId.length());
                    questionIdText.setText(questionId);
                    if (question.likes.containsKey(uid)) {

                        likeImage.setImageResource(R.drawable.ic_like_black_24px);
                    } else {
                        likeImage.setImageResource(R.drawable.ic_like_white);
                    }
                    likesText.setText(String.valueOf(question.like_number));
                    titleText.setText(question.question);

                    questionPhoto.setVisibility(View.GONE);
                    if (question.photoUrl != null){
                        questionPhoto.setVisibility(View.VISIBLE);
                        RequestOptions requestOptions = new RequestOptions().centerCrop()
                                .placeholder(R.drawable.icon_blank);
                        Glide.with(questionPhoto.getContext())
                                .load(question.photoUrl)
                                .apply(requestOptions)
                                .into(questionPhoto);
                    }

                    optionButtons[1].setText(question.option_a);
                    optionButtons[2].setText(question.option_b);
                    optionButtons[3].setText(question.option_c);
                    optionButtons[4].setText(question.option_d);
                    optionButtons[1].setBackgroundResource(R.color.colorGrey);
                    optionButtons[2].setBackgroundResource(R.color.colorWhite);
                    optionButtons[3].setBackgroundResource(R.color.colorGrey);
                    optionButtons[4].setBackgroundResource(R.color.colorWhite);

                    resultText.setText(question.explanation);
                    resultText.setVisibility(View.INVISIBLE);
                    commentButton.setText(String.format(getResources().getString(R.string.comment_number), question.comment_number));

                    if (question.marks.containsKey(uid)) {

                        markButton.setBackgroundResource(R.drawable.btn_check_on);
                    } else {
                        markButton.setBackgroundResource(R.drawable.btn_check_on_disable);
                    }
                    optionGroup.clearCheck();

                }else{
                    Log.d("finds","[QBase]the last question");
                    // The last question was scored above; this skip keeps another down on it
                    // (after cancel) from scoring it again.
                    if (reviewMode == 1)
                        skipCount++;
                    // Cancel only closes the dialog, leaving the user on the last question with
                    // the skip added above.
                    new AlertDialog.Builder(QuestionActivity.this)
                            .setTitle(R.string.message)
                            .setMessage(R.string.dialogue_go_on)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The next batch starts at its first question.
                                    currentIndex = 0;
                                    // Clears the skip added for the last question; otherwise the
                                    // first question of the next batch would not be scored.
                                    skipCount = 0;
                                    // Both navigation buttons stay off while the next batch loads,
                                    // so clicks cannot act on this old list.
                                    upButton.setEnabled(false);
                                    downButton.setEnabled(false);
                                    onDocumentLoaded(lastVisible);
                                }
                            })
                            .setNegativeButton(R.string.cancel,null)
                            .show();
                }
            }
        });

        // Keeps selectedAnswer equal to the slot of the checked button, for the check and down
        // handlers.
        optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // After clearCheck no button is checked, so the loop finds nothing and
                // selectedAnswer keeps its old value; readers test isChecked before using it.
                for (int i = 1; i < optionButtons.length; i++) {
                    if (optionButtons[i].isChecked()) {
                        selectedAnswer = i;

                        break;
                    }
                }
            }
        });
    }

    //index of the checked option
    public int selectedAnswer;


    /**
     * Five slots with slot 0 unused, so indexes 1 to 4 match options A to D and rightanswer.
     */
    RadioButton optionButtons[] = new RadioButton[5];


    /**
     * Must run after a layout that contains these ids is set, and before showQuestion, which uses
     * every field filled here.
     */
    public void bindViews() {

        questionIdText = findViewById(R.id.question_id);
        likeImage = findViewById(R.id.question_like);
        likesText = findViewById(R.id.question_likes_number);
        titleText = findViewById(R.id.textview_title);

        questionPhoto = findViewById(R.id.question_photo);

        optionButtons[1] = findViewById(R.id.RadioA);
        optionButtons[2] = findViewById(R.id.RadioB);
        optionButtons[3] = findViewById(R.id.RadioC);
        optionButtons[4] = findViewById(R.id.RadioD);
        commentButton = findViewById(R.id.btn_comment);
        upButton = findViewById(R.id.btn_up);
        markButton = findViewById(R.id.btn_mark);
        checkButton = findViewById(R.id.btn_check);
        downButton = findViewById(R.id.btn_down);

        resultText = findViewById(R.id.tv_result);
        optionGroup = findViewById(R.id.mRadioGroup);
    }

    /**
     * Runs questionQuery once; only the success result is handled in this method.
     */
    public void loadQuestions(){
        questionQuery.get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(final QuerySnapshot documentSnapshots) {

                // An empty result shows a dialog whose OK button closes the activity.
                if(documentSnapshots.size() == 0)
                {
                    Log.d("finds", "没有数据了");
                    new AlertDialog.Builder(QuestionActivity.this)
                            .setTitle(R.string.message)
                            .setMessage(R.string.dialogue_last_question)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .show();
                }
                else {
                    List<Question> questions = new ArrayList<>();
                    for (QueryDocumentSnapshot document : documentSnapshots) {
                        Question question = document.toObject(Question.class);
                        assert question != null;
                        // toObject does not fill questionId, so the document id is copied in; the
                        // like and mark writes and the comment screen use it.
                        question.questionId = document.getId(); //the document id is used as the question id
                        questions.add(question);
                    }
                    // Documents from a query result are QueryDocumentSnapshot instances, so the
                    // cast holds; this last document is what onDocumentLoaded later receives.
                    QueryDocumentSnapshot lastVisible = (QueryDocumentSnapshot) documentSnapshots.getDocuments().get(documentSnapshots.size() - 1);

                    // currentIndex is 0 at first and after the end-of-batch dialog, so a new batch
                    // opens at its first question.
                    showQuestion(questions, currentIndex, lastVisible);
                }

            }
        });

    }

    public InterstitialAd interstitialAd;


    /**
     * Must run before the down handler reaches an ad index, because that handler calls
     * interstitialAd.isLoaded.
     */
    public void setupInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        // The first ad is requested right away, so it may be ready by the time the down handler
        // asks for it.
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            // Each closed ad requests a new one, so later ad indexes can find one loaded.
            @Override
            public void onAdClosed() {
                // Begin loading your interstitial.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

}

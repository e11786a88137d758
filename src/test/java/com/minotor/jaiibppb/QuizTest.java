/*
 * Robolectric tests of QuickQuizActivity on a freshly made bank. They cover the first question and
 * its history row, scoring each new forward step once, the check colors and explanation, the
 * dialog at the end of a batch of ten that loads the next batch with a cleared answer, the
 * empty-bank dialog, like and mark toggles that keep other users' entries, the photo view, and the
 * question id sent to the comment screen. quiz(n) builds a bank of n questions and opens the quiz,
 * and id(n) gives the n-th question's document id in that bank.
 */
package com.minotor.jaiibppb;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.minotor.jaiibppb.model.Question;
import com.minotor.jaiibppb.model.UserHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * Set by each quiz call or newBank; id() reads it, so it is only valid after one of them.
     */
    private String bank;

    /** Home first (sign-in, users.db), then a bank of n questions and the quick quiz on it. */
    private QuickQuizActivity quiz(int n) {
        TestData.home();
        bank = TestData.newBank();
        for (int i = 1; i <= n; i++) {
            // The like test below reads a like_number of 6 after one like and 5 after undoing it,
            // matching the 5 given here.
            TestData.question(bank, i, 5);
        }
        return TestData.open(QuickQuizActivity.class);
    }

    private String id(int n) {
        return TestData.id(bank, n);
    }

    /**
     * Idling after each click lets reads and writes started by the click finish before the test
     * asserts.
     */
    private static void click(View v) {
        v.performClick();
        TestData.idle();
    }

    /**
     * Option backgrounds are expected to be plain ColorDrawables; any other drawable fails this
     * cast.
     */
    private static int color(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    private static void okOnLatestDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestData.idle();
    }

    @Test
    public void quickQuizShowsFirstQuestionAndScoresEachNewStepOnce() {
        QuickQuizActivity a = quiz(12);
        // Buttons 1 to 4 show options A to D.
        assertEquals("Question 1", a.titleText.getText().toString());
        assertEquals("A1", a.optionButtons[1].getText().toString());
        assertEquals("D1", a.optionButtons[4].getText().toString());
        // The id label shows the last five characters of the question's document id.
        assertEquals(id(1).substring(id(1).length() - 5), a.questionIdText.getText().toString());
        List<UserHistory> all = new ArrayList<>();
        TestData.history().loadAllHistory(all);
        // Opening the quiz already writes one history row, with the session id and nothing
        // answered.
        assertEquals(1, all.size());
        assertEquals(a.sessionId, all.get(0).quizId);
        assertEquals(0, all.get(0).totalCounter);

        // Choosing A, the right answer, and moving down records total 1, right 1 and question 1 as
        // current.
        click(a.optionButtons[1]);
        click(a.downButton);
        UserHistory h = TestData.history().getRecentHistory(bank).get(0);
        assertEquals(a.sessionId, h.quizId);
        assertEquals(1, h.totalCounter);
        assertEquals(1, h.rightCounter);
        assertEquals(id(1), h.currentQuestionId);
        assertEquals("Question 2", a.titleText.getText().toString());

        // up then down only re-passes question 1: not scored again
        click(a.upButton);
        assertEquals("Question 1", a.titleText.getText().toString());
        click(a.downButton);
        assertEquals("Question 2", a.titleText.getText().toString());
        h = TestData.history().getRecentHistory(bank).get(0);
        assertEquals(1, h.totalCounter);
        assertEquals(id(1), h.currentQuestionId);

        // the next new step scores again (wrong answer: right stays)
        click(a.optionButtons[2]);
        click(a.downButton);
        h = TestData.history().getRecentHistory(bank).get(0);
        assertEquals(2, h.totalCounter);
        assertEquals(1, h.rightCounter);
        assertEquals(id(2), h.currentQuestionId);
        assertEquals("Question 3", a.titleText.getText().toString());
    }

    @Test
    public void checkPaintsRightAndChosenWrongOptionAndShowsExplanation() {
        QuickQuizActivity a = quiz(2);
        // The explanation stays hidden until the check button is pressed.
        assertEquals(View.INVISIBLE, a.resultText.getVisibility());
        click(a.optionButtons[3]);
        click(a.checkButton);
        // Check paints the right option, A, and the chosen wrong one, C; an untouched option such
        // as B stays white.
        assertEquals(a.getColor(R.color.select_right), color(a.optionButtons[1]));
        assertEquals(a.getColor(R.color.select_error), color(a.optionButtons[3]));
        assertEquals(a.getColor(R.color.colorWhite), color(a.optionButtons[2]));
        assertEquals(View.VISIBLE, a.resultText.getVisibility());
        assertEquals("Because 1", a.resultText.getText().toString());
    }

    @Test
    public void nextPageStartsAfterLastQuestionWithoutLeftoverAnswer() {
        // Twelve questions and a batch of ten: nine down steps reach question 10, and the next
        // down needs the second batch.
        QuickQuizActivity a = quiz(12);
        for (int i = 0; i < 9; i++) {
            click(a.downButton);
        }
        assertEquals("Question 10", a.titleText.getText().toString());
        // No dialog has been shown on the way to question 10.
        assertNull(ShadowDialog.getLatestDialog());
        click(a.optionButtons[2]);
        click(a.checkButton);
        click(a.downButton);
        // Down on the batch's last question opens a dialog instead of moving on.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals("Question 10", a.titleText.getText().toString());
        // the batch's last question is scored once, however often down asks for more
        click(a.downButton);
        UserHistory h = TestData.history().getRecentHistory(bank).get(0);
        assertEquals(10, h.totalCounter);
        assertEquals(id(10), h.currentQuestionId);

        // OK loads the next batch: question 11 shows with its own id, option colors reset to grey
        // for A and white for B, no choice, the explanation hidden and down enabled.
        okOnLatestDialog();
        assertEquals("Question 11", a.titleText.getText().toString());
        assertEquals(id(11).substring(id(11).length() - 5), a.questionIdText.getText().toString());
        assertEquals(a.getColor(R.color.colorGrey), color(a.optionButtons[1]));
        assertEquals(a.getColor(R.color.colorWhite), color(a.optionButtons[2]));
        assertEquals(-1, a.optionGroup.getCheckedRadioButtonId());
        assertEquals(View.INVISIBLE, a.resultText.getVisibility());
        assertTrue(a.downButton.isEnabled());
        click(a.downButton);
        assertEquals("Question 12", a.titleText.getText().toString());
        // Moving from 11 to 12 scores question 11, so the total goes from 10 to 11.
        assertEquals(11, TestData.history().getRecentHistory(bank).get(0).totalCounter);
    }

    @Test
    public void emptyBankOffersOnlyToLeave() {
        // With no questions the quiz shows a dialog at once and stays open until OK finishes it.
        QuickQuizActivity a = quiz(0);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(a.isFinishing());
        okOnLatestDialog();
        assertTrue(a.isFinishing());
    }

    @Test
    public void likeAndMarkToggleTheCurrentUsersEntry() {
        QuickQuizActivity a = quiz(1);
        String uid = TestData.uid();
        click(a.likeImage);
        // Like stores the user's uid as true in likes and raises like_number from 5 to 6; liking
        // again removes the key and lowers it back to 5.
        Map<String, Object> d = TestData.get("qbanklist", id(1));
        assertEquals(Boolean.TRUE, ((Map<?, ?>) d.get("likes")).get(uid));
        assertEquals(6, ((Number) d.get("like_number")).intValue());
        click(a.likeImage);
        d = TestData.get("qbanklist", id(1));
        assertFalse(((Map<?, ?>) d.get("likes")).containsKey(uid));
        assertEquals(5, ((Number) d.get("like_number")).intValue());

        // Mark toggles the uid in marks the same way, with no counter involved.
        click(a.markButton);
        assertEquals(Boolean.TRUE, ((Map<?, ?>) TestData.get("qbanklist", id(1)).get("marks")).get(uid));
        click(a.markButton);
        assertFalse(((Map<?, ?>) TestData.get("qbanklist", id(1)).get("marks")).containsKey(uid));
    }

    @Test
    public void likeAndMarkKeepWhatOthersGaveAfterTheQuizLoaded() {
        QuickQuizActivity a = quiz(1);
        Map<String, Object> others = new HashMap<>();
        others.put("likes", Map.of("other", true));
        others.put("like_number", 6);
        others.put("marks", Map.of("other", true));
        // Another user's like and mark written after the quiz loaded must survive: the toggles
        // change only the current uid's entries on the stored document, and like_number goes from
        // 6 to 7.
        TestData.put("qbanklist", id(1), others);
        click(a.likeImage);
        click(a.markButton);
        Map<String, Object> d = TestData.get("qbanklist", id(1));
        Map<String, Boolean> both = Map.of("other", true, TestData.uid(), true);
        assertEquals(both, d.get("likes"));
        assertEquals(7, ((Number) d.get("like_number")).intValue());
        assertEquals(both, d.get("marks"));
    }

    @Test
    public void questionSavedWithAPhotoShowsIt() {
        TestData.home();
        bank = TestData.newBank();
        Question q = new Question("creator", "Question 1", "A1", "B1", "C1", "D1", 1, "Because 1", bank);
        // The file does not exist, yet the photo view becomes visible, so visibility follows the
        // stored photoUrl and not a loaded image.
        q.photoUrl = "file:///no/such/photo.png";
        TestData.put("qbanklist", id(1), q.addWithPhoto());
        assertEquals(View.VISIBLE, TestData.open(QuickQuizActivity.class).questionPhoto.getVisibility());
    }

    @Test
    public void commentOpensCommentScreenForCurrentQuestion() {
        QuickQuizActivity a = quiz(3);
        // Clears activities started during setup, so the next started one is the comment screen.
        shadowOf(a).clearNextStartedActivities();
        click(a.downButton);
        click(a.commentButton);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());
        // After one down step the current question is the second, and its id travels in
        // key_question_id, the extra CommentActivity reads.
        assertEquals(id(2), next.getStringExtra("key_question_id"));
    }
}

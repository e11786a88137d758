/*
 * Robolectric tests that open the app's screens through TestData, press their views and check the
 * toasts, dialogs and list rows that follow, then the documents and users.db history rows left
 * behind. Each test starts with home(), and most then store a fresh bank from newBank() as the
 * chosen one, so questions left in the shared store by other tests stay out of their queries.
 * Every click and every opened screen idles the main looper, so listeners, posted work and dialogs
 * have run before the assertions. List screens are measured and laid out by hand so their rows
 * exist as children, and the private helpers at the end read texts, row colours and dialog
 * messages.
 */
package com.minotor.jaiibppb;

import android.app.Activity;
import android.content.*;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.*;
import com.minotor.jaiibppb.database.HistoryDatabase;
import com.minotor.jaiibppb.model.UserHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.text.SimpleDateFormat;
import java.util.*;

import static com.minotor.jaiibppb.TestData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** What the screens do, driven through their views over the in-memory store and users.db. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The Robolectric application, the same one TestData uses for the userdata preferences and the
     * users.db path, so strings and colours come from the app's resources.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void previousQuizzesResumeTheThreeNewestOfTheBank() {
        home();
        // An empty qbankName counts as no bank chosen: New quiz shows a toast and starts no
        // screen.
        ctx.getSharedPreferences("userdata", 0).edit().putString("qbankName", "").commit();
        Activity noBank = open(PrevSelectActivity.class);
        click(noBank, R.id.new_quiz);
        assertEquals(str(R.string.select_qbank_first), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(noBank).getNextStartedActivity());

        String bank = newBank();
        for (int n = 1; n <= 4; n++) question(bank, n, 0);
        Activity empty = open(PrevSelectActivity.class);
        int[] slots = {R.id.prev_quiz1, R.id.prev_quiz2, R.id.prev_quiz3};
        for (int slot : slots) {
            // Reset before each click so the latest toast can only come from this slot.
            ShadowToast.reset();
            click(empty, slot);
            assertEquals(str(R.string.previous_quiz_no), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(empty).getNextStartedActivity());
        }

        HistoryDatabase db = history();
        // Three history rows of this bank, each 1 asked and 0 right, stopped at questions 4, 3 and
        // 1 in that insertion order; with the quiz's own row below there are four, and the screen
        // shows three.
        for (int n : new int[]{4, 3, 1}) db.updateHistory(db.insertHistory(1), 1, 0, bank, id(bank, n));
        click(empty, R.id.new_quiz);
        Intent started = shadowOf(empty).getNextStartedActivity();
        assertEquals(QuickQuizActivity.class.getName(), started.getComponent().getClassName());
        Activity quiz = open(QuickQuizActivity.class, started);
        answer(quiz, R.id.RadioA); // right
        answer(quiz, R.id.RadioB); // wrong, saved at question 2

        Activity prev = open(PrevSelectActivity.class);
        // Newest first: the quiz just played stopped at question 2, then the rows stopped at 1 and
        // 3; the row stopped at 4 is the oldest of the four and drops out.
        int[] newest = {2, 1, 3};
        for (int i = 0; i < 3; i++) { // each slot resumes at its saved question
            String id = id(bank, newest[i]);
            assertEquals(ctx.getString(R.string.resumequiz, id), text(prev, slots[i]));
            click(prev, slots[i]);
            Activity resumed = open(QuestionPreviousActivity.class, shadowOf(prev).getNextStartedActivity());
            // The question screen shows only the last five characters of the id.
            assertEquals(id.substring(id.length() - 5), text(resumed, R.id.question_id));
            if (i == 0) {
                answer(resumed, R.id.RadioA);
                UserHistory row = db.getRecentHistory(bank).get(0); // was 2 answered, 1 right
                assertEquals(3, row.totalCounter);
                assertEquals(2, row.rightCounter);
            }
        }
    }

    @Test
    public void questionsByLikesComeMostLikedFirstAndPageOnAfterTheLast() {
        home();
        String bank = newBank();
        List<String> expected = new ArrayList<>();
        for (int n = 1; n <= 21; n++) {
            question(bank, n, n);
            // Inserting at the front for n = 2..21 gives Question 21 down to Question 2, twenty
            // titles in falling likes, with Question 1 (1 like) left for the next batch.
            if (n > 1) expected.add(0, "Question " + n);
        }
        Activity likes = open(QuestionOrderByLikesActivity.class);
        assertEquals(expected, titles(likes));
        // Confirming the end-of-batch dialog pages on, and the only question left is Question 1.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Question 1", text(likes, R.id.textview_title));
    }

    @Test
    public void markedQuestionsAreOnlyThisUsersInThisBank() {
        home();
        String other = newBank(), bank = newBank();
        question(other, 3, 0);
        set(other, 3, "marks", Map.of(uid(), true));
        question(bank, 1, 0);
        set(bank, 1, "marks", Map.of(uid(), true));
        question(bank, 2, 0);
        set(bank, 2, "marks", Map.of("someone-else", true));
        // Only Question 1 qualifies: Question 3 is this user's mark in another bank and Question 2
        // carries another user's mark.
        assertEquals(List.of("Question 1"), titles(open(QuestionFavoriteActivity.class)));

        // A fresh bank whose single question nobody marked, so the screen opens straight onto the
        // last-question dialog.
        question(newBank(), 1, 0);
        open(QuestionFavoriteActivity.class);
        assertEquals(str(R.string.dialogue_last_question), message());
    }

    @Test
    public void myAddedQuestionsAreTheValidOnesOfTheUserInAnyBank() {
        home();
        // A unique e-mail makes FirebaseAuth create a new uid, so creator_id matches only the
        // documents set below.
        FirebaseAuth.getInstance().signIn("Adder", "adder" + System.nanoTime() + "@example.org");
        String other = newBank(), bank = newBank();
        question(other, 4, 0);
        set(other, 4, "creator_id", uid());
        for (int n = 1; n <= 3; n++) question(bank, n, 0);
        set(bank, 1, "creator_id", uid());
        set(bank, 3, "creator_id", uid());
        set(bank, 3, "valid", false);
        // Compared as a set because the two banks' questions come in no asserted order; Question 3
        // is this user's but invalid, and Question 2 has another creator.
        assertEquals(Set.of("Question 1", "Question 4"), new HashSet<>(titles(open(QuestionMyAddedActivity.class))));
    }

    @Test
    public void postingACommentShowsItAndCountsIt() {
        home();
        FirebaseAuth.getInstance().signIn("Cora Commenter", "cora" + System.nanoTime() + "@example.org");
        String bank = newBank(), id = id(bank, 1);
        question(bank, 1, 0);
        Activity comments = open(CommentActivity.class, new Intent(ctx, CommentActivity.class).putExtra("key_question_id", id));
        // The blank second comment must be dropped, leaving one row and a comment_number of 1.
        for (String text : new String[]{"Nice one", ""}) {
            ((EditText) comments.findViewById(R.id.comment_text)).setText(text);
            click(comments, R.id.comment_send);
        }
        // Laying out the RecyclerView makes it create its row views; before that getChildCount()
        // is 0.
        RecyclerView list = layout(comments.findViewById(R.id.comment_recycler));
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("Cora Commenter", text(row, R.id.comment_author));
        assertEquals(new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date()), text(row, R.id.comment_date));
        assertEquals("Nice one", text(row, R.id.comment_body));
        assertEquals(1, get("qbanklist", id).get("comment_number"));
        Unbinder rowViews = ButterKnife.bind(list.getChildViewHolder(row), row);
        rowViews.unbind();
        assertThrows(IllegalStateException.class, rowViews::unbind); // the first unbind released the row
    }

    @Test
    public void addedQuestionIsSavedOnlyWhenCompleteAndJoinsTheQuiz() {
        home();
        String bank = newBank();
        Activity add = open(AddQuestionActivity.class);
        int[] ids = {R.id.add_question, R.id.add_option_a, R.id.add_option_b, R.id.add_option_c, R.id.add_option_d, R.id.add_explanation};
        String[] texts = {"Capital?", "Rome", "Oslo", "Paris", "Bern", "Why"};
        // Option B (index 2) is left blank for the first save.
        for (int i = 0; i < ids.length; i++) ((EditText) add.findViewById(ids[i])).setText(i == 2 ? "" : texts[i]);
        add.findViewById(R.id.add_right_c).performClick();
        for (int attempt = 0; attempt < 2; attempt++) { // no option B, then no right answer
            ShadowToast.reset();
            click(add, R.id.add_save);
            assertEquals(str(R.string.add_question_incomplete), ShadowToast.getTextOfLatestToast());
            ((EditText) add.findViewById(R.id.add_option_b)).setText(texts[2]);
            ((RadioGroup) add.findViewById(R.id.add_right_answer)).clearCheck();
        }
        // C was cleared at the end of the loop, so it is chosen again to make this save complete.
        add.findViewById(R.id.add_right_c).performClick();
        click(add, R.id.add_save);
        assertEquals(str(R.string.add_question_saved), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        List<Map<String, Object>> saved = bankQuestions(bank); // one: the incomplete tries saved nothing
        assertEquals(1, saved.size());
        Map<String, Object> q = saved.get(0);
        // rightanswer counts options from 1: A is 1 (question() stores 1 and RadioA answers right
        // in the first test), so C gives 3.
        assertEquals(List.of(texts[0], 3, uid(), true), List.of(q.get("question"), q.get("rightanswer"), q.get("creator_id"), q.get("valid")));
        assertTrue(q.get("timestamp") instanceof Date);
        // The new question is the bank's only one, so the quiz starts on it.
        assertEquals(texts[0], text(open(QuickQuizActivity.class), R.id.textview_title));
    }

    @Test
    public void quizHistoryListsNewestFirstWithScoresInAlternatingRows() {
        home();
        HistoryDatabase db = history();
        int old = db.insertHistory(1);
        db.updateHistory(old, 4, 3, "b", "x");
        int blank = db.insertHistory(1);
        ListView list = layout(open(BioActivity.class).findViewById(R.id.history_listview));
        // The blank row was inserted last and never updated, so it comes first with 0 of 0 and 0%;
        // the older row scores 3 of 4, which is 75%.
        String[][] rows = {{"" + blank, "0", "0", "0%"}, {"" + old, "4", "3", "75%"}};
        int[] cells = {R.id.history_quiz_id, R.id.history_complete_question, R.id.history_correct_answer, R.id.history_score};
        for (int i = 0; i < rows.length; i++) {
            for (int c = 0; c < cells.length; c++) assertEquals(rows[i][c], text(list.getChildAt(i), cells[c]));
            assertEquals(colour(i), background(list.getChildAt(i)));
        }
    }

    @Test
    public void leaderboardRanksByPointsInAlternatingRows() {
        home();
        String[] names = {"Lb Zed", "Lb Ava", "Lb Mo"}; // only this test writes leaderboards
        // order[i] is the index of the player ranked i + 1: 300 (Ava), then 120 (Mo), then 50
        // (Zed).
        int[] points = {50, 300, 120}, order = {1, 2, 0};
        for (int i = 0; i < 3; i++) put("leaderboards", "lb" + i, Map.of("userName", names[i], "userPoints", points[i]));
        ListView list = layout(open(LeaderboardActivity.class).findViewById(R.id.leaderboard_listview));
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals((i + 1) + " " + names[order[i]] + " " + points[order[i]],
                    text(row, R.id.user_rank) + " " + text(row, R.id.user_name) + " " + text(row, R.id.points));
            assertEquals(colour(i), background(row));
        }
        // Position 1 rendered into the position 0 row must rewrite both the rank and the
        // background, turning grey to white.
        View reused = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list); // a grey row
        assertEquals("2", text(reused, R.id.user_rank));
        assertEquals(colour(1), background(reused));
    }

    private String str(int id) { return ctx.getString(id); }
    /**
     * Even positions grey, odd white: row 0 grey, row 1 white.
     */
    private int colour(int position) { return ctx.getColor(position % 2 == 0 ? R.color.colorGrey : R.color.colorWhite); }
    /**
     * Throws ClassCastException when the row's background is not a plain colour drawable.
     */
    private static int background(View row) { return ((ColorDrawable) row.getBackground()).getColor(); }

    /**
     * Merges one field into question n's document, keeping its other fields.
     */
    private static void set(String bank, int n, String key, Object v) { put("qbanklist", id(bank, n), Map.of(key, v)); }

    private static List<Map<String, Object>> bankQuestions(String bank) {
        List<Map<String, Object>> r = new ArrayList<>();
        // getResult() is read at once, which needs the query task already complete; an unfinished
        // task throws IllegalStateException.
        for (QueryDocumentSnapshot d : FirebaseFirestore.getInstance().collection("qbanklist").whereEqualTo("qbank_name", bank).get().getResult()) r.add(d.getData());
        return r;
    }

    /**
     * Idling the main looper runs what the click posted, such as listeners, toasts and dialogs,
     * before the caller asserts.
     */
    private static void click(Activity a, int id) { a.findViewById(id).performClick(); idle(); }

    private static void answer(Activity quiz, int option) {
        quiz.findViewById(option).performClick();
        // Pressing down after choosing submits the answer and moves to the next question.
        click(quiz, R.id.btn_down);
    }

    private static String text(Activity a, int id) { return text(a.getWindow().getDecorView(), id); }
    private static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    /** Titles of the batch, pressing down until the end-of-batch dialog opens. */
    private List<String> titles(Activity quiz) {
        List<String> seen = new ArrayList<>();
        // Dialogs already shown are counted so that only a new one ends the loop; the cap of 30
        // stops it if none ever opens.
        int dialogs = ShadowDialog.getShownDialogs().size();
        while (ShadowDialog.getShownDialogs().size() == dialogs && seen.size() < 30) {
            seen.add(text(quiz, R.id.textview_title));
            click(quiz, R.id.btn_down);
        }
        assertEquals(str(R.string.dialogue_go_on), message());
        return seen;
    }

    /**
     * Another dialog type here throws ClassCastException.
     */
    private static AlertDialog dialog() { return (AlertDialog) ShadowDialog.getLatestDialog(); }
    private static String message() { return text(dialog().getWindow().getDecorView(), android.R.id.message); }

    private static <V extends View> V layout(V v) {
        // A fixed 480 by 2000 size lets the list create rows for the positions that fit; without
        // measure and layout it has no children and getChildAt returns null.
        int exactly = View.MeasureSpec.EXACTLY;
        v.measure(View.MeasureSpec.makeMeasureSpec(480, exactly), View.MeasureSpec.makeMeasureSpec(2000, exactly));
        v.layout(0, 0, 480, 2000);
        return v;
    }
}

/*
 * Robolectric tests of three screens. The about screen's three links open as ACTION_VIEW intents;
 * the bank list's category buttons filter its rows, and a tapped row is saved as the chosen bank
 * in the userdata preferences, where a later bank screen reads it back. HistoryDatabase hands out
 * quiz ids from 1 and returns the three newest quizzes of one bank, newest first.
 */
package com.minotor.jaiibppb;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.minotor.jaiibppb.database.HistoryDatabase;
import com.minotor.jaiibppb.model.QbankNameList;
import com.minotor.jaiibppb.model.UserHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Test
    public void aboutLinksOpenInAViewer() {
        UIAboutActivity about = TestData.open(UIAboutActivity.class);
        // links and urls are parallel arrays: the i-th button must open the i-th address.
        int[] links = {R.id.facebook, R.id.twitter, R.id.privacy_policy};
        String[] urls = {"https://social.example/app-page", "https://microblog.example/app-account", "https://policy.example/privacypolicy"};
        for (int i = 0; i < links.length; i++) {
            about.findViewById(links[i]).performClick();
            Intent view = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(urls[i], view.getDataString());
        }
    }

    /**
     * performItemClick passes the position as the row id too; the saved choice is read straight
     * from the userdata file under qbankName, the key Drawer.getQbankName reads.
     */
    private static String pick(SelectQbankActivity screen, ListView list, int position) {
        list.performItemClick(null, position, position);
        return screen.getSharedPreferences("userdata", Context.MODE_PRIVATE).getString("qbankName", "");
    }

    @Test
    public void selectingABankThroughTheCategoryFiltersSavesTheChoice() {
        SelectQbankActivity screen = TestData.open(SelectQbankActivity.class);
        ListView list = screen.findViewById(R.id.select_qbank_listview);
        // Eight rows with no filter applied; row 1 is picked before any category button is
        // pressed.
        assertEquals(8, list.getAdapter().getCount());
        assertEquals("MOFF", pick(screen, list, 1));

        screen.findViewById(R.id.button_select_trivia).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("canada_trivia", pick(screen, list, 0));
        screen.findViewById(R.id.button_select_computer).performClick();
        // The computer filter leaves 7 rows; the last, index 6, is checked to belong to Computer.
        assertEquals(7, list.getAdapter().getCount());
        assertEquals("Computer", ((QbankNameList) list.getAdapter().getItem(6)).qbankCategory);
        assertEquals("70-473_", pick(screen, list, 1));
        screen.findViewById(R.id.button_select_all).performClick();
        // Pressing all restores the full list, where row 0 is canada_trivia.
        assertEquals("canada_trivia", pick(screen, list, 0));

        // A second screen shows the saved choice in selected_qbank, so the choice outlives the
        // screen that made it.
        SelectQbankActivity again = TestData.open(SelectQbankActivity.class);
        assertEquals("canada_trivia", ((TextView) again.findViewById(R.id.selected_qbank)).getText().toString());
    }

    @Test
    public void historyNumbersQuizzesAndKeepsTheThreeNewestOfABank() {
        // Starting home first creates users.db, which TestData.history then opens.
        TestData.home();
        HistoryDatabase db = TestData.history();
        for (int quiz = 1; quiz <= 5; quiz++) {
            // Each insertHistory call returns the new quiz id, 1 on the first call here.
            assertEquals(quiz, db.insertHistory(1));
            // Quiz 3 goes to bank "other", so "bank" holds quizzes 1, 2, 4 and 5; the first two
            // arguments both equal the quiz number, so quiz id and total counter read back alike.
            db.updateHistory(quiz, quiz, 1, quiz == 3 ? "other" : "bank", "q" + quiz);
        }
        List<UserHistory> recent = db.getRecentHistory("bank");
        assertEquals(3, recent.size());
        // Of bank's quizzes 1, 2, 4 and 5, the three newest in descending order are 5, 4 and 2, so
        // quiz 1 drops out.
        int[] newest = {5, 4, 2};
        for (int i = 0; i < 3; i++) {
            assertEquals(newest[i], recent.get(i).quizId);
            assertEquals("q" + newest[i], recent.get(i).currentQuestionId);
            assertEquals(newest[i], recent.get(i).totalCounter);
            assertEquals(1, recent.get(i).rightCounter);
        }
        // A bank with no rows gives an empty list.
        assertEquals(0, db.getRecentHistory("none").size());
    }
}

/*
 * Reads and writes quiz records in the userhistory table of an existing SQLite file. insertHistory
 * starts a row with the next quiz id and a mode. updateHistory later stores the counters, bank
 * name and current question id for that id. The two readers return the newest rows, either for one
 * bank or for all banks, ordered by quiz id descending. The readers pick columns by position (0
 * quiz id, 3 current question id, 4 total, 5 right), so the table's column order must keep that
 * layout.
 */
package com.minotor.jaiibppb.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.minotor.jaiibppb.model.UserHistory;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class HistoryDatabase {

    private SQLiteDatabase database;

    public HistoryDatabase(String pathString, String historyFileName) {
        String databaseName = pathString + historyFileName;
        // Opens the existing file read-write; it must already exist, since no create flag is
        // passed.
        this.database = SQLiteDatabase.openDatabase(databaseName, null, SQLiteDatabase.OPEN_READWRITE);
    }

    public int insertHistory(int mode) {
        int quizId;

        // next quiz id is the row count plus one
        Cursor c = database.rawQuery("select quizid from userhistory", null);
        // With 7 rows the new id is 8. The id stays unique only while no rows are deleted, since
        // it follows the row count rather than the highest id.
        quizId = c.getCount() + 1;
        c.close();
        database.execSQL("INSERT INTO userhistory (quizid, mode) VALUES (?,?)",
                new Object[] {quizId, mode});
        return quizId;
    }

    public List<UserHistory> getRecentHistory(String qbankName) {
        // Returns at most the 3 highest quiz ids for this bank, newest first, or an empty list if
        // there are none.
        Cursor c = this.database.rawQuery("select * from userhistory where qbankname = ? order by quizid DESC limit 3", new String[]{qbankName});
        List<UserHistory> recentList = new ArrayList<>();
        if (c.getCount()>0) {
            c.moveToFirst();
            for (int i = 0; i < c.getCount(); i++) {
                c.moveToPosition(i);
                UserHistory history = new UserHistory();
                history.quizId = c.getInt(0);
                history.currentQuestionId = c.getString(3);
                history.totalCounter = c.getInt(4);
                history.rightCounter = c.getInt(5);
                recentList.add(history);
            }
        }
        c.close();
        return recentList;
    }

    public void updateHistory(int quizId,  int totalCounter,  int rightCounter, String qbankName,String currentQuestionId) {
        // When no row has this quizId, nothing changes and no error is raised.
        this.database.execSQL("update userhistory set totalcounter = ? ,rightcounter =? , qbankname = ? , currentqid = ? where quizid = ?",
                new Object[]{totalCounter, rightCounter, qbankName,currentQuestionId, quizId});
    }

    public void loadAllHistory(List<UserHistory> list) {

        // Appends up to 50 rows to the caller's list without clearing it first, so calling this
        // twice on one list duplicates entries.
        Cursor c = this.database.rawQuery("select * from userhistory order by quizid DESC limit 50", null);

        while (c.moveToNext()) {
            int quizId = c.getInt(0);
            int totalCounter = c.getInt(4);
            int rightCounter = c.getInt(5);
            float scorePercentage;
            // Without this branch 0/0 in float arithmetic would give NaN instead of 0%.
            if (totalCounter == 0) {
                scorePercentage = 0.0f;
            } else {
                // The float cast avoids integer division. For example, 3 right of 4 gives 0.75,
                // and 2 of 3 gives about 0.667.
                scorePercentage = (float) rightCounter/totalCounter;
            }
            NumberFormat formatter = NumberFormat.getPercentInstance();
            formatter.setMinimumFractionDigits(0);

            // The percent format multiplies by 100 and shows no fraction digits by default, so
            // 0.75 becomes "75%" and 0.667 rounds to "67%". The symbol and layout follow the
            // default locale.
            String scorePercentageString = formatter.format(scorePercentage);
            list.add(new UserHistory(quizId, totalCounter, rightCounter, scorePercentageString));
        }
        c.close();
    }
}

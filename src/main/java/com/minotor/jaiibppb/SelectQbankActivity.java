/*
 * Lets the user pick the question bank that other screens work on. A fixed in-memory list of banks
 * is shown in a ListView. Three buttons swap in either the whole list or one category, and each
 * tap stores the chosen bank name in the userdata shared preferences under qbankName, then shows
 * it in a label. Which list a tap indexes into depends on the listener in place. The one set in
 * onCreate reads allQbanks, and after any button press setItemClickListener replaces it with one
 * that reads shownQbanks, keeping taps in step with the list on screen.
 */
package com.minotor.jaiibppb;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.minotor.jaiibppb.adapter.QbankSelectAdapter;
import com.minotor.jaiibppb.model.QbankNameList;

import java.util.ArrayList;

public class SelectQbankActivity extends Drawer {

    private TextView selectedQbankLabel;
    private ListView qbankListView;
    private Button selectAllButton;
    private Button computerButton;
    private Button triviaButton;

    /**
     * Full catalogue, built once in onCreate and never changed afterwards.
     */
    ArrayList<QbankNameList> allQbanks;
    /**
     * The list currently on screen. After All it is the same object as allQbanks; after a category
     * button it is a new filtered list.
     */
    ArrayList<QbankNameList> shownQbanks;

    /**
     * Builds a new list on each call, so earlier filtered lists are left as they were. Both
     * categories used here match at least one bank, so the logged first entry exists.
     */
    private void filterByCategory(String category) {
        shownQbanks = new ArrayList<>();
        for (QbankNameList qbank : allQbanks) {
            // The category must match exactly, case included: Trivia keeps only canada_trivia, and
            // Computer keeps the other seven.
            if (qbank.qbankCategory.equals(category))
                shownQbanks.add(qbank);

        }
        Log.d("finds", "category filter_values:" + shownQbanks.get(0).qbankName);
    }


    /**
     * Must run after shownQbanks has been replaced, because the listener looks up the tapped
     * position in that list.
     */
    public void setItemClickListener() {
        qbankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SharedPreferences.Editor editor = getSharedPreferences("userdata", Context.MODE_PRIVATE).edit();
                // After Computer is pressed, position 0 is MOFF, so MOFF is saved. Before any
                // filter, position 0 is canada_trivia.
                editor.putString("qbankName", shownQbanks.get(position).qbankName);
                editor.apply();
                // apply updates the in-memory preferences at once, so reading back here already
                // returns the new name.
                String savedName = getSharedPreferences("userdata", Context.MODE_PRIVATE).getString("qbankName", "");
                if (savedName.length() != 0)
                    selectedQbankLabel.setText(savedName);
            }
        });
    }

    public void showAllQbanks() {

        // Shares the list rather than copying it, so both fields refer to the same eight banks.
        shownQbanks = allQbanks;
        Log.d("finds", "filter_values:" + shownQbanks.get(0).qbankName);
    }

    public void showTriviaQbanks() {
        filterByCategory("Trivia");
    }

    public void showComputerQbanks() {
        filterByCategory("Computer");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_qbank);
        setupNavigation();

        selectedQbankLabel = findViewById(R.id.selected_qbank);
        qbankListView = findViewById(R.id.select_qbank_listview);
        selectAllButton = findViewById(R.id.button_select_all);
        computerButton = findViewById(R.id.button_select_computer);
        triviaButton = findViewById(R.id.button_select_trivia);

        allQbanks = new ArrayList<>();

        // Order matters: list positions from taps map straight to these indexes while the full
        // list is shown.
        allQbanks.add(new QbankNameList("canada_trivia", "Canada Trivia", "This app aims to help people to avoid embarrassment when doing a small talk with Canadian.", "Trivia"));
        allQbanks.add(new QbankNameList("MOFF", "MOFF", "", "Computer"));
        allQbanks.add(new QbankNameList("70-473_", "70-473", "", "Computer"));
        allQbanks.add(new QbankNameList("210-060_", "210-060", "", "Computer"));
        allQbanks.add(new QbankNameList("PMP", "PMP", "", "Computer"));
        allQbanks.add(new QbankNameList("CISSP", "CISSP", "", "Computer"));
        allQbanks.add(new QbankNameList("SY0-401_", "SY0-401", "", "Computer"));
        allQbanks.add(new QbankNameList("morf", "MORF", "M_o_R Foundation Certificate in Risk Management gives professionals essential background knowledge about the management of risk. ", "Computer"));

        QbankSelectAdapter adapter = new QbankSelectAdapter(this,
                R.layout.listview_select, allQbanks);

        qbankListView.setAdapter(adapter);

        // Reads allQbanks, which is correct only until a filter button installs a listener that
        // reads shownQbanks.
        qbankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SharedPreferences.Editor editor = getSharedPreferences("userdata", Context.MODE_PRIVATE).edit();
                editor.putString("qbankName", allQbanks.get(position).qbankName);
                editor.apply();
                String savedName = getSharedPreferences("userdata", Context.MODE_PRIVATE).getString("qbankName", "");
                if (savedName.length() != 0)
                    selectedQbankLabel.setText(savedName);
            }
        });


        // Shows a choice kept from an earlier visit. The empty default means nothing has been
        // chosen yet, and the label keeps its layout text.
        String savedName = getSharedPreferences("userdata", Context.MODE_PRIVATE).getString("qbankName", "");
        if (savedName.length() != 0)
            selectedQbankLabel.setText(savedName);

        // Each button rebuilds the adapter from shownQbanks and then rebinds the tap listener, so
        // taps and rows use the same list.
        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAllQbanks();
                QbankSelectAdapter adapter = new QbankSelectAdapter(
                        SelectQbankActivity.this,
                        R.layout.listview_select,
                        shownQbanks);
                qbankListView.setAdapter(adapter);
                setItemClickListener();
            }
        });

        computerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showComputerQbanks();
                QbankSelectAdapter adapter = new QbankSelectAdapter(
                        SelectQbankActivity.this,
                        R.layout.listview_select,
                        shownQbanks);
                qbankListView.setAdapter(adapter);
                setItemClickListener();
            }
        });

        triviaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTriviaQbanks();
                QbankSelectAdapter adapter = new QbankSelectAdapter(
                        SelectQbankActivity.this,
                        R.layout.listview_select,
                        shownQbanks);

                qbankListView.setAdapter(adapter);

                setItemClickListener();
            }
        });

    }

}

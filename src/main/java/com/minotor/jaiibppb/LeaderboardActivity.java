/*
 * Screen that reads the leaderboards Firestore collection, highest userPoints first, and shows
 * each entry in a ListView. onCreate must set the layout and assign leaderboardView and db before
 * loadLeaderboard runs. The query uses db, and its asynchronous callback later fills
 * leaderboardView.
 */
package com.minotor.jaiibppb;

import android.os.Bundle;
import android.util.Log;
import android.support.annotation.NonNull;
import android.widget.ListView;

import com.minotor.jaiibppb.adapter.LeaderboardAdapter;
import com.minotor.jaiibppb.model.UserDetail;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardActivity extends Drawer {
    private ListView leaderboardView;
    private FirebaseFirestore db;
    public void loadLeaderboard(){
        // Fetches the whole collection in one get with no limit. The result arrives later on the
        // completion listener, so the list is built and the adapter is set only inside onComplete.
        db.collection("leaderboards")
                .orderBy("userPoints", Query.Direction.DESCENDING)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        // On failure the list view keeps whatever it showed before, and only a
                        // warning is logged.
                        if (task.isSuccessful()) {
                            List<UserDetail> leaderboardList = new ArrayList<>();
                            for (QueryDocumentSnapshot document :task.getResult()) {
                                Log.d("finds", document.getId() + " => " + document.getData());
                                UserDetail user = document.toObject(UserDetail.class);
                                assert user != null;
                                // userId is filled from the document id after mapping, so every
                                // row knows which document it came from. Rows keep the query
                                // order: with points 50, 30 and 10, the adapter gets them in that
                                // order.
                                user.userId=document.getId();
                                leaderboardList.add(user);
                            }
                            LeaderboardAdapter adapter = new LeaderboardAdapter(LeaderboardActivity.this, R.layout.listview_leaderboard, leaderboardList);
                            leaderboardView.setAdapter(adapter);
                        } else {
                            Log.w("finds", "Error getting documents.", task.getException());
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard);
        setupNavigation();
        leaderboardView=findViewById(R.id.leaderboard_listview);
        db =FirebaseFirestore.getInstance();
        // Runs last, once the list view and Firestore instance exist for the callback to use.
        loadLeaderboard();

    }
}

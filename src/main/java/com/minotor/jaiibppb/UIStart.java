/*
 * Runs the home screen: it wires the menu entries to one click handler, keeps a Firebase user
 * signed in and records new users in Firestore. On creation it builds an auth-state listener, gets
 * the Firestore instance, copies the bundled users database out of the assets and makes sure a
 * question bank name is stored. onResume attaches the listener and onPause detaches it. Whenever
 * no user is present, the listener signs in anonymously. Both that path and the sign-in result in
 * onActivityResult create a "user" document only when the account looks new. Menu clicks start
 * other activities, except adding a question, which first checks the user's gem count in
 * Firestore.
 */
package com.minotor.jaiibppb;

import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.minotor.jaiibppb.model.UserDetail;
import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Fields such as auth, avatarImage and usernameText, and helpers such as setupNavigation,
 * getQbankName, getCurrentUserId, openUrl and startLogin, are not declared here, so they come from
 * Drawer or its ancestors.
 */
public class UIStart extends Drawer implements View.OnClickListener{
    //FirebaseAuth
    private FirebaseAuth.AuthStateListener authListener;
    //Access cloud firestore db
    private FirebaseFirestore firestore;
    //different for each question bank
    public String qbankName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui_start);
        // The navigation set up here must exist before showUserProfile later writes into
        // avatarImage and usernameText.
        setupNavigation();
        TextView select_qbank = findViewById(R.id.select_qbank);
        TextView quickquiz = findViewById(R.id.quickquiz);
        TextView order_by_likes=findViewById(R.id.order_by_likes);
        TextView addquestion = findViewById(R.id.addquestion);
        TextView previous_quiz = findViewById(R.id.previous_quiz);
        TextView myfavorite = findViewById(R.id.myfavorite);
        TextView user_bio = findViewById(R.id.user_bio);
        TextView my_added_question = findViewById(R.id.my_added_question);
        TextView leaderboard = findViewById(R.id.leaderboard);
        TextView about = findViewById(R.id.about);
        TextView sign_out = findViewById(R.id.sign_out);

        // All eleven entries share this activity's onClick, which tells them apart by view id.
        select_qbank.setOnClickListener(this);
        quickquiz.setOnClickListener(this);
        order_by_likes.setOnClickListener(this);
        addquestion.setOnClickListener(this);
        previous_quiz.setOnClickListener(this);
        myfavorite.setOnClickListener(this);
        user_bio.setOnClickListener(this);
        my_added_question.setOnClickListener(this);
        leaderboard.setOnClickListener(this);
        about.setOnClickListener(this);
        sign_out.setOnClickListener(this);
        // Assigned before the listener is built, because the listener and onPause/onResume all use
        // this same instance.
        auth = FirebaseAuth.getInstance();
        // Only runs once onResume registers it, and by then firestore has been assigned a few
        // lines below.
        authListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();
                // A signed-in user, anonymous or not, gets the profile header filled. A missing
                // user leads to an anonymous sign-in, which fires this listener again with a user.
                if (user != null) {
                    Toast.makeText(UIStart.this, "You're signed in.", Toast.LENGTH_SHORT).show();
                    showUserProfile(user.getDisplayName(),user.getPhotoUrl());
                } else {
                    logClearRequired();
                    auth.signInAnonymously().addOnCompleteListener(UIStart.this, new OnCompleteListener<AuthResult>() {
                                @Override
                                public void onComplete(@NonNull Task<AuthResult> task) {
                                    if (task.isSuccessful()) {
                                        // Sign in success
                                        Log.d("finds", "signInAnonymously:success");
                                        FirebaseUser user = auth.getCurrentUser();
                                        assert user != null;
                                        final String userid=user.getUid();
                                        // The defaults 0 and 1 differ on purpose: when metadata is
                                        // null, the new-user test below fails and nothing is
                                        // written.
                                        long creationTimestamp=0;
                                        long lastSignInTimestamp=1;
                                        if(user.getMetadata()!=null){
                                            creationTimestamp=user.getMetadata().getCreationTimestamp();
                                            lastSignInTimestamp=user.getMetadata().getLastSignInTimestamp();
                                        }
                                        final String anonymous="Anonymous";
                                        final String usermail="no email";
                                        final String photoUrl="";
                                        Log.d("finds", "[UIStart]username:" + anonymous + ",useremail:" + usermail + ",userphoto:" + photoUrl+",userid:"+userid+ ", creationTimestamp:" + creationTimestamp + ", lastSignInTimestamp:" + lastSignInTimestamp);
                                        // Equal timestamps mean this is the account's first
                                        // sign-in. For example, creation 1000 and last sign-in
                                        // 1000 writes the document, while a later sign-in at 5000
                                        // skips it.
                                        if (creationTimestamp == lastSignInTimestamp) {
                                            //for new users, write into database
                                            UserDetail userDetail = new UserDetail(userid, anonymous, usermail, photoUrl, 0, 0);
                                            // The merge option only updates the given fields, so a
                                            // document that already exists keeps its other fields.
                                            firestore.collection("user").document(userid).set(userDetail, SetOptions.merge()).
                                                    addOnSuccessListener(new OnSuccessListener<Void>() {
                                                        @Override
                                                        public void onSuccess(Void aVoid) {
                                                            Log.d("finds", "[UIStart]Anonymous user document successfully written!");
                                                        }
                                                    })
                                                    .addOnFailureListener(new OnFailureListener() {
                                                        @Override
                                                        public void onFailure(@NonNull Exception e) {
                                                            Log.w("finds", "[UIStart]Error writing anonymous user document", e);
                                                        }
                                                    });
                                        }
                                    }else {
                                        // If sign in fails, display a message to the user.
                                        Log.w("finds", "signInAnonymously:failure", task.getException());
                                        Toast.makeText(UIStart.this, "Authentication failed.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            }
        };
        firestore = FirebaseFirestore.getInstance();
        //copy the bundled users database into the app's databases directory
        copyUsersDatabase();
        qbankName=getQbankName();
        // An empty name means no bank has been chosen yet. The default is saved to the "userdata"
        // preferences and then read back through getQbankName, so the field reflects the stored
        // value.
        if (qbankName.length()==0) {
            //the new user will go to here (goto the qbank:jaiib-ppb)
            SharedPreferences userdata = getSharedPreferences("userdata", MODE_PRIVATE);
            SharedPreferences.Editor editor = userdata.edit();
            editor.putString("qbankName", "jaiib-ppb");
            editor.apply();
            qbankName = getQbankName();
        }
        // Ads are set up with the app id from resources once the rest of the screen is ready.
        MobileAds.initialize(this, getResources().getString(R.string.app_ad_id));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the listener while paused stops sign-in attempts and toasts for a screen that
        // is not in front; onResume adds it back.
        if (authListener != null) {
            auth.removeAuthStateListener(authListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Adding the listener makes Firebase call it with the current state, so each resume
        // re-runs the signed-in check.
        auth.addAuthStateListener(authListener);
    }

    /**
     * Glide loads the photo URI into the drawer avatar, cropped to fill it, and shows the account
     * icon as a placeholder while the photo loads; the name goes into the drawer's text view.
     */
    private void showUserProfile(String username,Uri userphoto){
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.ic_account_circle_black_24px);
        Glide.with(avatarImage.getContext()).load(userphoto).apply(options).into(avatarImage);
        usernameText.setText(username);
    }

    private void logClearRequired(){
        //only logs that a clear operation is needed
        Log.d("finds", "[UIStart]需要退出清空操作");
    }

    /**
     * Copies assets/users.db into the app's databases directory the first time only. An existing
     * file is never overwritten, so the bundled copy is not refreshed on later starts.
     */
    private void copyUsersDatabase() {
        final String name = "users.db";
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // The files directory is used only to find its parent, the app's data directory, under
        // which "databases" sits.
        File file = cw.getFilesDir();
        //path: <app data dir>/databases/
        String path = file.getParent() + "/databases/";
        Log.d("finds", "[UIStart]database path:" + path);
        File dbp = new File(path);
        // If mkdirs fails the method still goes on, and opening the output stream below then
        // throws IOException, which the catch handles.
        if (dbp.exists()) {
            Log.d("finds", "[UIStart]The directory [ databases ] has already exists");
        } else if (dbp.mkdirs()) {
            Log.d("finds", "[UIStart]create directory [ databases ] success");
        }
        File db = new File(path + name);
        if (db.exists()) {
            // Trims the last three characters, so "users.db" is logged as "users".
            Log.d("finds", "[UIStart]database [" + name.substring(0, name.length() - 3) + "] has already exists");
        } else {
            // try-with-resources closes both streams even when copying fails.
            try (InputStream ris = getAssets().open(name);
                 FileOutputStream wfs = new FileOutputStream(path + name)) {
                byte[] buffer = new byte[1024];
                int count = 0;
                // read returns -1 at end of stream, which ends the loop; each pass writes only the
                // count bytes actually read, so a final short chunk of, say, 300 bytes is not
                // padded to 1024.
                while ((count = ris.read(buffer)) > 0) {
                    wfs.write(buffer, 0, count);
                }
                wfs.flush();
            } catch (IOException e) {
                // A partly written file is deleted, so the next start copies it again.
                e.printStackTrace();
                db.delete();
            }
        }
    }

    /**
     * Only request code 1 is handled. RESULT_OK records a new user, and RESULT_CANCELED closes
     * this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // user is signed in
                Toast.makeText(this, "Signed in", Toast.LENGTH_SHORT).show();
                // Relies on a user being present after a successful result; the assert does not
                // guard release builds.
                FirebaseUser user = auth.getCurrentUser();
                assert user != null;
                final String username=user.getDisplayName();
                final String useremail=user.getEmail();
                // A missing photo is stored as an empty string rather than null.
                final String photoUrl = (user.getPhotoUrl()==null)?"":user.getPhotoUrl().toString();
                final String userid=user.getUid();
                long creationTimestamp=0;
                long lastSignInTimestamp=1;
                if(user.getMetadata()!=null){
                    creationTimestamp=user.getMetadata().getCreationTimestamp();
                    lastSignInTimestamp=user.getMetadata().getLastSignInTimestamp();
                }
                Log.d("finds", "[UIStart]username:" + username + ",useremail:" + useremail + ",userphoto:" + photoUrl+",userid:"+userid+ ", creationTimestamp:" + creationTimestamp + ", lastSignInTimestamp:" + lastSignInTimestamp);
                // Same first-sign-in test as the anonymous path. Here the real name, email and
                // photo are stored instead of the fixed anonymous values.
                if (creationTimestamp == lastSignInTimestamp) {
                    //for new users, write into database
                    UserDetail userDetail = new UserDetail(userid, username, useremail, photoUrl, 0, 0);
                    firestore.collection("user").document(userid).set(userDetail, SetOptions.merge()).
                            addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    Log.d("finds", "[UIStart]User document successfully written!");
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    Log.w("finds", "[UIStart]Error writing document", e);
                                }
                            });
                }
            } else if (resultCode == RESULT_CANCELED) {
                // user is not signed in
                Toast.makeText(this, "Sign in cancled", Toast.LENGTH_SHORT).show();
                // Finishing on cancel leaves the app without a signed-in session from this flow.
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.select_qbank:
                // Choosing a question bank does not switch banks here; confirming the dialog only
                // opens a store page through openUrl.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.message)
                        .setMessage(R.string.dialogue_download)
                        .setPositiveButton(R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        String address = "https://play.google.com/store/apps/details?id=com.example.qbank";
                                        openUrl(address);
                                    }
                                })
                        .setNegativeButton(R.string.cancel, null).show();
                break;
            case R.id.quickquiz:
                intent = new Intent(UIStart.this, QuickQuizActivity.class);
                startActivity(intent);
                break;
            case R.id.previous_quiz:
                intent = new Intent(UIStart.this, PrevSelectActivity.class);
                startActivity(intent);
                break;
            case R.id.order_by_likes:
                intent = new Intent(UIStart.this, QuestionOrderByLikesActivity.class);
                startActivity(intent);
                break;
            case R.id.addquestion:
                //check current gems
                String userid = getCurrentUserId();
                // The gem check is asynchronous, so nothing opens until Firestore answers. A
                // failed read or a missing document only logs and opens nothing.
                firestore.collection("user").document(userid).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {
                            DocumentSnapshot document = task.getResult();
                            if (document != null && document.exists()) {
                                Log.d("finds", "[UIStart]DocumentSnapshot data: " + document.getData());
                                UserDetail userDetail = document.toObject(UserDetail.class);
                                assert userDetail != null;
                                // One gem is the minimum: userGems 0 shows the not-enough toast,
                                // and 1 or more opens AddQuestionActivity.
                                if (userDetail.userGems < 1) {
                                    Toast.makeText(UIStart.this, getResources().getString(R.string.gem_not_enough), Toast.LENGTH_SHORT).show();
                                } else {
                                    //open intent to add question
                                    Intent i = new Intent(UIStart.this, AddQuestionActivity.class);
                                    startActivity(i);
                                }
                            } else {
                                Log.d("finds", "No such document");
                            }
                        } else {
                            Log.d("finds", "[UIStart]get failed with ", task.getException());
                        }
                    }
                });
                break;
            case R.id.myfavorite:
                intent = new Intent(UIStart.this, QuestionFavoriteActivity.class);
                startActivity(intent);
                break;
            case R.id.user_bio:
                intent = new Intent(UIStart.this, BioActivity.class);
                startActivity(intent);
                break;
            case R.id.my_added_question:
                intent = new Intent(UIStart.this, QuestionMyAddedActivity.class);
                startActivity(intent);
                break;
            case R.id.leaderboard:
                intent = new Intent(UIStart.this, LeaderboardActivity.class);
                startActivity(intent);
                break;
            case R.id.about:
                intent = new Intent(UIStart.this, UIAboutActivity.class);
                startActivity(intent);
                break;
            case R.id.sign_out:
                // signOut is started but not awaited; startLogin runs right away, without waiting
                // for sign-out to finish.
                AuthUI.getInstance().signOut(this);
                startLogin();
                break;

            default:
                break;
        }
    }
}

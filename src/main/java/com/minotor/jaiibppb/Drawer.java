package com.minotor.jaiibppb;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Base of every screen: toolbar, navigation drawer and banner, and the signed-in user and chosen
 * question bank that the screens read.
 */
public class Drawer extends AppCompatActivity {
    /**
     * This is taken when the activity object is built, before onCreate, and every screen gets the
     * same FirebaseAuth instance.
     */
    public FirebaseAuth auth = FirebaseAuth.getInstance();

    //navigation header views
    public ImageView avatarImage;
    public TextView usernameText;

    //bound by Drawer_ViewBinding
    public DrawerLayout mDrawerLayout;
    public NavigationView mNavigationView;
    public Toolbar mToolbar;
    public AdView mAdView;

    /**
     * Must run after setContentView(), whose layout holds the drawer, toolbar, menu and banner.
     */
    public void setupNavigation() {
        // The binding sets mDrawerLayout, mNavigationView, mToolbar and mAdView; every line below
        // reads them.
        new Drawer_ViewBinding(this, getWindow().getDecorView());
        setSupportActionBar(mToolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
                R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(toggle);
        // syncState runs after the listener is added so the toolbar icon matches the drawer's
        // current state.
        toggle.syncState();

        // Header 0 is the navigation view's first header, which holds the avatar and name views.
        avatarImage = mNavigationView.getHeaderView(0).findViewById(R.id.nav_avatar);
        usernameText = mNavigationView.getHeaderView(0).findViewById(R.id.nav_username);
        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // The drawer closes for every item, including items with no case below.
                mDrawerLayout.closeDrawers();
                switch (item.getItemId()) {
                    case R.id.nav_home:
                        // Each pick starts a new activity on top; the current one is not finished.
                        startActivity(new Intent(Drawer.this, UIStart.class));
                        return true;
                    case R.id.nav_select_qbank:
                        startActivity(new Intent(Drawer.this, SelectQbankActivity.class));
                        return true;
                    default:
                        // Returning false tells the view that the item was not handled.
                        return false;
                }
            }
        });
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The chosen question bank, or "" when none was stored yet.
     */
    public String getQbankName() {
        return getSharedPreferences("userdata", MODE_PRIVATE).getString("qbankName", "");
    }

    // Not getUserId(): the framework Context already has a hidden int getUserId().
    public String getCurrentUserId() {
        // This needs a signed-in user, because getCurrentUser() returns null when nobody is signed
        // in.
        return auth.getCurrentUser().getUid();
    }

    /**
     * The result comes back to onActivityResult with request code 1.
     */
    public void startLogin() {
        startActivityForResult(AuthUI.getInstance().createSignInIntentBuilder().build(), 1);
    }

    public void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

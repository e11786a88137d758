/*
 * About screen with three text links that open web pages. onCreate registers this activity as the
 * click listener of all three. onClick maps the clicked view's id to a page address and passes it
 * to openUrl, which hands it to the system as a view intent.
 */
package com.minotor.jaiibppb;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class UIAboutActivity extends Drawer implements View.OnClickListener {

    /**
     * Overrides Drawer's version: the text is parsed as a URI and sent with ACTION_VIEW, so
     * whichever installed app handles that link opens it.
     */
    @Override
    public void openUrl(String url) {
        Uri uri = Uri.parse(url);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    public void onClick(View v) {
        String url;
        // Only the three link views map to an address. Any other id returns without opening
        // anything, so url is always set when openUrl is called.
        switch (v.getId()) {
            case R.id.facebook:
                url = "https://social.example/app-page";
                break;
            case R.id.twitter:
                url = "https://microblog.example/app-account";
                break;
            case R.id.privacy_policy:
                url = "https://policy.example/privacypolicy";
                break;
            default:
                return;
        }
        openUrl(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setupNavigation();
        TextView facebook = findViewById(R.id.facebook);
        TextView twitter = findViewById(R.id.twitter);
        TextView privacyPolicy = findViewById(R.id.privacy_policy);
        // A single listener covers all three links, and onClick tells them apart by view id.
        facebook.setOnClickListener(this);
        twitter.setOnClickListener(this);
        privacyPolicy.setOnClickListener(this);
    }
}

/*
 * Holds one comment as public fields. The empty constructor lets Firestore build the object on
 * read, and the FirebaseUser constructor copies the author's id, name and photo, leaving timestamp
 * null so the server time is filled in on write.
 */
package com.minotor.jaiibppb.model;

import android.text.TextUtils;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.ServerTimestamp;

import java.util.Date;

public class CommentDetail {

    public String text;
    public String userId;
    public String userName;
    @ServerTimestamp
    public Date timestamp;
    public String userPhotoUrl;

    public CommentDetail() {
    }

    public CommentDetail(FirebaseUser user, String commentText) {
        userId = user.getUid();
        String name = user.getDisplayName();
        // Falls back to user.getEmail() when the display name is null or empty.
        userName = TextUtils.isEmpty(name) ? user.getEmail() : name;
        // A user with no photo gets an empty string, so this field is never null.
        userPhotoUrl = user.getPhotoUrl() == null ? "" : user.getPhotoUrl().toString();
        text = commentText;
    }
}

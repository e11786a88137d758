package com.minotor.jaiibppb.model;

import android.text.TextUtils;

import com.google.firebase.auth.r;
import com.google.firebase.firestore.ServerTimestamp;

import java.util.Date;

/**
 * Firestore model for a comment; the no-argument constructor and public fields let the SDK map
 * documents to it.
 */
public class CommentDetail {

    public String text;
    public String userId;
    public String userName;
    @ServerTimestamp
    public Date timestamp;
    public String userPhotoUrl;

    public CommentDetail() {
    }

    public CommentDetail(r user, String commentText) {
        userId = user.a();
        String name = user.g();
        // Falls back to user.i() when the display name is null or empty.
        userName = TextUtils.isEmpty(name) ? user.i() : name;
        // A missing photo becomes an empty string, never null.
        userPhotoUrl = user.h() == null ? "" : user.h().toString();
        text = commentText;
    }
}

// Stand-in for Firebase Authentication's user (no sign-in service here): a local record, no photo.
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {
    private final String uid, name, email;
    private final FirebaseUserMetadata meta;

    FirebaseUser(String uid, String name, String email, long created, long last) {
        this.uid = uid;
        this.name = name;
        this.email = email;
        meta = new FirebaseUserMetadata(created, last);
    }

    public String getUid() { return uid; }

    public String getDisplayName() { return name; }

    public Uri getPhotoUrl() { return null; }

    public String getEmail() { return email; }

    public FirebaseUserMetadata getMetadata() { return meta; }
}

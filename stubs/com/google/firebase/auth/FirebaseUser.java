// Stand-in for Firebase Authentication's user (no sign-in service here): a local record, no photo.
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser extends r {
    private final String uid, name, email;
    private final FirebaseUserMetadata meta;

    FirebaseUser(String uid, String name, String email, long created, long last) {
        this.uid = uid;
        this.name = name;
        this.email = email;
        meta = new FirebaseUserMetadata(created, last);
    }

    public String a() { return uid; }

    public String g() { return name; }

    public Uri h() { return null; }

    public String i() { return email; }

    public String getUid() { return uid; }

    public String getDisplayName() { return name; }

    public Uri getPhotoUrl() { return null; }

    public String getEmail() { return email; }

    public FirebaseUserMetadata getMetadata() { return meta; }
}

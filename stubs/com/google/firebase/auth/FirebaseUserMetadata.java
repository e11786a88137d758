// Stand-in for Firebase Authentication's user metadata: creation and last sign-in times (ms).
package com.google.firebase.auth;

public class FirebaseUserMetadata {
    private final long created, last;

    FirebaseUserMetadata(long created, long last) {
        this.created = created;
        this.last = last;
    }

    public long getCreationTimestamp() { return created; }

    public long getLastSignInTimestamp() { return last; }
}

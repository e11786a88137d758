// Stand-in for Cloud Firestore (in-memory, no server): write options (merge only).
package com.google.firebase.firestore;

public class SetOptions {
    public static SetOptions merge() {
        return new SetOptions();
    }
}

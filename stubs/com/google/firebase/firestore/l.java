// Stand-in for Cloud Firestore (in-memory, no server): the server-timestamp sentinel (renamed FieldValue).
package com.google.firebase.firestore;

public class l {
    private static final l S = new l();

    public static Object b() {
        return S;
    }
}

// Stand-in for Cloud Firestore (in-memory, no server): the delete and server-timestamp sentinels (renamed FieldValue).
package com.google.firebase.firestore;

public class l {
    private static final l S = new l(), D = new l();

    public static Object a() {
        return D;
    }

    public static Object b() {
        return S;
    }
}

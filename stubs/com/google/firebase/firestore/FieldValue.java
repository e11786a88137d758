// Stand-in for Cloud Firestore (in-memory, no server): the delete and server-timestamp sentinels.
package com.google.firebase.firestore;

public class FieldValue {
    private static final FieldValue SERVER_TIMESTAMP = new FieldValue(), DELETE = new FieldValue();

    public static FieldValue delete() {
        return DELETE;
    }

    public static FieldValue serverTimestamp() {
        return SERVER_TIMESTAMP;
    }
}

// Stand-in for Cloud Firestore (in-memory, no server): a field path; only the document id (renamed FieldPath).
package com.google.firebase.firestore;

public class k {
    public static k b() {
        return new k();
    }
}

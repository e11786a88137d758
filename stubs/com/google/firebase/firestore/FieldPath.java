// Stand-in for Cloud Firestore (in-memory, no server): a field path; only the document id.
package com.google.firebase.firestore;

public class FieldPath {
    public static FieldPath documentId() {
        return new FieldPath();
    }
}

// Stand-in for Cloud Firestore (in-memory, no server): a Firestore error.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}

// Stand-in for Cloud Firestore (in-memory, no server): a Firestore error (renamed).
package com.google.firebase.firestore;

public class q extends FirebaseFirestoreException {
    public q(String message) {
        super(message);
    }
}

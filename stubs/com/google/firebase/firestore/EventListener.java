// Stand-in for Cloud Firestore (in-memory, no server): snapshot listener.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException e);
}

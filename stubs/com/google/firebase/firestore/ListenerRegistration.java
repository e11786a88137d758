// Stand-in for Cloud Firestore (in-memory, no server): handle to stop a snapshot listener.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}

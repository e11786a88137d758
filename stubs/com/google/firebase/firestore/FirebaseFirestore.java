// Stand-in for Cloud Firestore (in-memory, no server): the client entry point, same store as m.
package com.google.firebase.firestore;

public class FirebaseFirestore extends m {
    public static FirebaseFirestore getInstance() {
        return (FirebaseFirestore) a();
    }

    public CollectionReference collection(String p) {
        return new CollectionReference(p);
    }
}

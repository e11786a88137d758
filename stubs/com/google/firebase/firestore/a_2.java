// Stand-in for Cloud Firestore (in-memory, no server): a collection (renamed CollectionReference).
package com.google.firebase.firestore;

public class a_2 extends Query {
    a_2(String p) {
        super(p);
    }

    public d_2 a(String i) {
        return new DocumentReference(p, i);
    }
}

// Stand-in for Cloud Firestore (in-memory, no server): a query result document (renamed QueryDocumentSnapshot).
package com.google.firebase.firestore;

import java.util.Map;

public class h extends DocumentSnapshot {
    h(String i, Map<String, Object> d) {
        super(i, d);
    }

    public String a() {
        return i;
    }

    public <T> T a(Class<T> c) {
        return toObject(c);
    }

    public Map<String, Object> e() {
        return getData();
    }
}

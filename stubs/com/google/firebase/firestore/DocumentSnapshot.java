// Stand-in for Cloud Firestore (in-memory, no server): a read document (private copy of its data).
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    final String i;
    final Map<String, Object> d;

    DocumentSnapshot(String i, Map<String, Object> d) {
        this.i = i;
        this.d = d;
    }

    public boolean exists() {
        return d != null;
    }

    public Map<String, Object> getData() {
        return m.cp(d, null);
    }

    public <T> T toObject(Class<T> c) {
        return m.obj(getData(), c);
    }
}

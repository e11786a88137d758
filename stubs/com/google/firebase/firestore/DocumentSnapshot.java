// Stand-in for Cloud Firestore (in-memory, no server): a read document (private copy of its data).
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    final String id;
    final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public boolean exists() {
        return data != null;
    }

    public Map<String, Object> getData() {
        return FirebaseFirestore.copy(data, null);
    }

    public <T> T toObject(Class<T> c) {
        return FirebaseFirestore.toObject(getData(), c);
    }
}

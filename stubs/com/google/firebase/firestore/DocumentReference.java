// Stand-in for Cloud Firestore (in-memory, no server): a document.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {
    final String collectionPath, id;

    DocumentReference(String collectionPath, String id) {
        this.collectionPath = collectionPath;
        this.id = id;
    }

    public Task<Void> set(Object data, SetOptions options) {
        // Any SetOptions is a full merge here; Firestore's mergeFields options write only the
        // named fields.
        FirebaseFirestore.set(collectionPath, id, data, options != null);
        FirebaseFirestore.fire();
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        Map<String, Object> d;
        synchronized (FirebaseFirestore.class) {
            d = FirebaseFirestore.copy(FirebaseFirestore.collectionData(collectionPath).get(id), null);
        }
        return Tasks.forResult(new DocumentSnapshot(id, d));
    }

    // Fails on a missing document, as the server does.
    public Task<Void> update(String field, Object value) {
        return FirebaseFirestore.getInstance().runTransaction(t -> {
            t.update(this, field, value);
            return null;
        });
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(collectionPath + "/" + id + "/" + path);
    }
}

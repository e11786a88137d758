// Stand-in for Cloud Firestore (in-memory, no server): a collection.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CollectionReference extends Query {
    CollectionReference(String path) {
        super(path);
    }

    public DocumentReference document(String id) {
        return new DocumentReference(path, id);
    }

    /**
     * Completes at once; Firestore's task waits for the server.
     */
    public Task<DocumentReference> add(Object data) {
        DocumentReference d = document(FirebaseFirestore.newId());
        FirebaseFirestore.set(path, d.id, data, false);
        FirebaseFirestore.fire();
        return Tasks.forResult(d);
    }
}

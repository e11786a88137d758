// Stand-in for Cloud Firestore (in-memory, no server): a collection.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CollectionReference extends a_2 {
    CollectionReference(String p) {
        super(p);
    }

    public DocumentReference document(String i) {
        return new DocumentReference(p, i);
    }

    public Task<DocumentReference> add(Object data) {
        DocumentReference d = document(m.id());
        m.set(p, d.i, data, false);
        m.fire();
        return Tasks.forResult(d);
    }
}

// Stand-in for Cloud Firestore (in-memory, no server): a document.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference extends d_2 {
    DocumentReference(String c, String i) {
        super(c, i);
    }

    public Task<Void> set(Object data, SetOptions o) {
        m.set(c, i, data, o != null);
        m.fire();
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        Map<String, Object> d;
        synchronized (m.class) {
            d = m.cp(m.col(c).get(i), null);
        }
        return Tasks.forResult(new DocumentSnapshot(i, d));
    }

    public CollectionReference collection(String p) {
        return new CollectionReference(c + "/" + i + "/" + p);
    }
}

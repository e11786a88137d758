// Stand-in for Cloud Firestore (in-memory, no server): a transaction reading documents and buffering updates (renamed Transaction).
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

public class aj {
    final List<Object[]> w = new ArrayList<>();

    public DocumentSnapshot a(d_2 d) {
        return new DocumentReference(d.c, d.i).get().getResult();
    }

    public aj a(d_2 d, String f, Object v) {
        w.add(new Object[]{d.c, d.i, f, v});
        return this;
    }

    public interface a_2<T> {
        T b(aj transaction) throws q;
    }
}

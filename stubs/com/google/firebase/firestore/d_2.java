// Stand-in for Cloud Firestore (in-memory, no server): a document (renamed DocumentReference).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

public class d_2 {
    final String c, i;

    d_2(String c, String i) {
        this.c = c;
        this.i = i;
    }

    public Task<Void> a(String f, Object v) {
        return m.a().a(t -> {
            t.a(this, f, v);
            return null;
        });
    }
}

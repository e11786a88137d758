// Stand-in for Cloud Firestore (in-memory, no server): a query result (renamed QuerySnapshot).
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ad implements Iterable<h> {
    private final List<h> s;
    private final List<DocumentChange> ch;

    ad(List<h> s, List<DocumentChange> ch) {
        this.s = s;
        this.ch = ch;
    }

    public int d() {
        return s.size();
    }

    public List<DocumentSnapshot> c() {
        return new ArrayList<>(s);
    }

    public List<DocumentChange> b() {
        return ch;
    }

    @Override
    public Iterator<h> iterator() {
        return s.iterator();
    }
}

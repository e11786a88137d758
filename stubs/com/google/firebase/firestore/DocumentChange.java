// Stand-in for Cloud Firestore (in-memory, no server): one change between two query results.
package com.google.firebase.firestore;

public class DocumentChange {
    public enum Type { ADDED, MODIFIED, REMOVED }

    private final Type t;
    private final h doc;
    private final int o, n;

    DocumentChange(Type t, h doc, int o, int n) {
        this.t = t;
        this.doc = doc;
        this.o = o;
        this.n = n;
    }

    public Type getType() {
        return t;
    }

    public h getDocument() {
        return doc;
    }

    public int c() {
        return o;
    }

    public int d() {
        return n;
    }
}

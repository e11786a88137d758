// Stand-in for Cloud Firestore (in-memory, no server): a transaction reading documents and buffering updates.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

public class Transaction {
    final List<Object[]> writes = new ArrayList<>();

    /**
     * Reads after updates are allowed here, while Firestore throws.
     */
    public DocumentSnapshot get(DocumentReference document) {
        return document.get().getResult();
    }

    public Transaction update(DocumentReference document, String field, Object value) {
        writes.add(new Object[]{document.collectionPath, document.id, field, value});
        return this;
    }

    public interface Function<T> {
        T apply(Transaction transaction) throws FirebaseFirestoreException;
    }
}

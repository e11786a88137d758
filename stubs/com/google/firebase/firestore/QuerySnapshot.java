// Stand-in for Cloud Firestore (in-memory, no server): a query result.
package com.google.firebase.firestore;

import java.util.List;

public class QuerySnapshot extends ad {
    QuerySnapshot(List<h> s, List<DocumentChange> ch) {
        super(s, ch);
    }
}

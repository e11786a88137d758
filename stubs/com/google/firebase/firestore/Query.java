// Stand-in for Cloud Firestore (in-memory, no server): an immutable query over one collection.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs in memory over FirebaseFirestore.all(path): each builder returns a changed copy, and list()
 * filters, sorts by orderWithId and applies the limit on every get or listener run.
 */
public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final String path;
    // filters {path, value}; orders {path or null for the id, descending}; start cursor; limit
    private List<Object[]> filters = new ArrayList<>(), orders = new ArrayList<>();
    private Object[] start;
    private boolean startInclusive;
    private long limit = -1;

    Query(String path) {
        this.path = path;
    }

    private Query copy() {
        Query q = new Query(path);
        q.filters = new ArrayList<>(filters);
        q.orders = new ArrayList<>(orders);
        q.start = start;
        q.startInclusive = startInclusive;
        q.limit = limit;
        return q;
    }

    public Query whereEqualTo(String field, Object value) {
        Query q = copy();
        q.filters.add(new Object[]{field, value});
        return q;
    }

    public Query orderBy(String field, Direction direction) {
        Query q = copy();
        q.orders.add(new Object[]{field, direction == Direction.DESCENDING});
        return q;
    }

    /**
     * The FieldPath argument is ignored and the order is always by document id ascending, whereas
     * Firestore orders by the path given.
     */
    public Query orderBy(FieldPath documentId) {
        Query q = copy();
        q.orders.add(new Object[]{null, false});
        return q;
    }

    /**
     * compareKeys ignores cursor values beyond the orders, whereas Firestore throws when startAt
     * gets more values than orderBy clauses.
     */
    public Query startAt(Object... values) {
        Query q = copy();
        q.start = values.clone();
        q.startInclusive = true;
        return q;
    }

    public Query startAfter(DocumentSnapshot document) {
        Query q = copy();
        q.start = key(document, orderWithId());
        q.startInclusive = false;
        return q;
    }

    /**
     * Any value is accepted: zero gives an empty result and a negative one means no limit, whereas
     * Firestore rejects a limit that is not positive.
     */
    public Query limit(long limit) {
        Query q = copy();
        q.limit = limit;
        return q;
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> r = list();
        return Tasks.forResult(new QuerySnapshot(r, diff(new ArrayList<>(), r)));
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> l) {
        Registration r = new Registration(l);
        FirebaseFirestore.LISTENERS.add(r);
        // The first snapshot reaches the listener synchronously inside this call, unlike
        // Firestore, which delivers it asynchronously.
        r.go(true);
        return r;
    }

    // Orders plus the implicit order by id, in the direction of the last order.
    private List<Object[]> orderWithId() {
        List<Object[]> r = new ArrayList<>(orders);
        if (r.isEmpty() || r.get(r.size() - 1)[0] != null) {
            r.add(new Object[]{null, !r.isEmpty() && (Boolean) r.get(r.size() - 1)[1]});
        }
        return r;
    }

    private static Object[] key(DocumentSnapshot d, List<Object[]> o) {
        Object[] r = new Object[o.size()];
        for (int i = 0; i < r.length; i++) {
            r[i] = o.get(i)[0] == null ? d.id : FirebaseFirestore.at(d.data, (String) o.get(i)[0]);
        }
        return r;
    }

    private static int compareKeys(Object[] x, Object[] y, List<Object[]> o) {
        for (int i = 0; i < Math.min(x.length, y.length); i++) {
            int c = FirebaseFirestore.compare(x[i], y[i]);
            if (c != 0) {
                return (Boolean) o.get(i)[1] ? -c : c;
            }
        }
        return 0;
    }

    private Comparator<QueryDocumentSnapshot> comparator() {
        List<Object[]> o = orderWithId();
        return (x, y) -> compareKeys(key(x, o), key(y, o), o);
    }

    private List<QueryDocumentSnapshot> list() {
        List<Object[]> o = orderWithId();
        List<QueryDocumentSnapshot> r = new ArrayList<>();
        for (QueryDocumentSnapshot d : FirebaseFirestore.all(path)) {
            Object[] k = key(d, o);
            boolean ok = start == null || compareKeys(k, start, o) >= (startInclusive ? 0 : 1);
            for (Object[] f : filters) {
                Object v = FirebaseFirestore.at(d.data, (String) f[0]);
                ok &= v != FirebaseFirestore.NONE && FirebaseFirestore.equal(v, f[1]);
            }
            for (Object v : k) {
                ok &= v != FirebaseFirestore.NONE;
            }
            if (ok) {
                r.add(d);
            }
        }
        r.sort(comparator());
        return limit >= 0 && r.size() > limit ? new ArrayList<>(r.subList(0, (int) limit)) : r;
    }

    // Changes that turn old into nw: REMOVED, then MODIFIED, then ADDED, each index as the list stands.
    private List<DocumentChange> diff(List<QueryDocumentSnapshot> old, List<QueryDocumentSnapshot> nw) {
        Comparator<QueryDocumentSnapshot> c = comparator();
        List<DocumentChange> ch = new ArrayList<>();
        List<QueryDocumentSnapshot> cur = new ArrayList<>(old);
        Map<String, QueryDocumentSnapshot> om = new HashMap<>(), nm = new HashMap<>();
        for (QueryDocumentSnapshot d : old) {
            om.put(d.id, d);
        }
        for (QueryDocumentSnapshot d : nw) {
            nm.put(d.id, d);
        }
        for (QueryDocumentSnapshot d : old) {
            if (!nm.containsKey(d.id)) {
                int i = cur.indexOf(d);
                cur.remove(i);
                ch.add(new DocumentChange(DocumentChange.Type.REMOVED, d, i, -1));
            }
        }
        for (QueryDocumentSnapshot d : nw) {
            QueryDocumentSnapshot x = om.get(d.id);
            if (x != null && !x.data.equals(d.data)) {
                int i = cur.indexOf(x);
                cur.remove(i);
                ch.add(new DocumentChange(DocumentChange.Type.MODIFIED, d, i, put(cur, d, c)));
            }
        }
        for (QueryDocumentSnapshot d : nw) {
            if (!om.containsKey(d.id)) {
                ch.add(new DocumentChange(DocumentChange.Type.ADDED, d, -1, put(cur, d, c)));
            }
        }
        return ch;
    }

    private static int put(List<QueryDocumentSnapshot> cur, QueryDocumentSnapshot d, Comparator<QueryDocumentSnapshot> c) {
        int i = 0;
        while (i < cur.size() && c.compare(cur.get(i), d) < 0) {
            i++;
        }
        cur.add(i, d);
        return i;
    }

    private class Registration implements ListenerRegistration, Runnable {
        private final EventListener<QuerySnapshot> l;
        private List<QueryDocumentSnapshot> last = new ArrayList<>();

        Registration(EventListener<QuerySnapshot> l) {
            this.l = l;
        }

        void go(boolean first) {
            if (!FirebaseFirestore.LISTENERS.contains(this)) {
                return;
            }
            List<QueryDocumentSnapshot> nw = list();
            List<DocumentChange> ch = diff(last, nw);
            last = nw;
            if (first || !ch.isEmpty()) {
                l.onEvent(new QuerySnapshot(nw, ch), null);
            }
        }

        @Override
        public void run() {
            go(false);
        }

        @Override
        public void remove() {
            FirebaseFirestore.LISTENERS.remove(this);
        }
    }
}

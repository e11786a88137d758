// Stand-in for Cloud Firestore (in-memory, no server): an immutable query over one collection.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final String p;
    // filters {path, value}; orders {path or null for the id, descending}; start cursor; limit
    private List<Object[]> w = new ArrayList<>(), o = new ArrayList<>();
    private Object[] s;
    private boolean in;
    private long n = -1;

    Query(String p) {
        this.p = p;
    }

    private Query cp() {
        Query q = new Query(p);
        q.w = new ArrayList<>(w);
        q.o = new ArrayList<>(o);
        q.s = s;
        q.in = in;
        q.n = n;
        return q;
    }

    public Query a(String f, Object v) {
        Query q = cp();
        q.w.add(new Object[]{f, v});
        return q;
    }

    public Query a(String f, Direction d) {
        Query q = cp();
        q.o.add(new Object[]{f, d == Direction.DESCENDING});
        return q;
    }

    public Query a(k f) {
        Query q = cp();
        q.o.add(new Object[]{null, false});
        return q;
    }

    public Query a(Object... v) {
        Query q = cp();
        q.s = v.clone();
        q.in = true;
        return q;
    }

    public Query a(h d) {
        Query q = cp();
        q.s = key(d, ord());
        q.in = false;
        return q;
    }

    public Query a(long n) {
        Query q = cp();
        q.n = n;
        return q;
    }

    public Task<ad> c() {
        List<h> r = list();
        return Tasks.<ad>forResult(new QuerySnapshot(r, diff(new ArrayList<>(), r)));
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> l) {
        R r = new R(l);
        m.L.add(r);
        r.go(true);
        return r;
    }

    // Orders plus the implicit order by id, in the direction of the last order.
    private List<Object[]> ord() {
        List<Object[]> r = new ArrayList<>(o);
        if (r.isEmpty() || r.get(r.size() - 1)[0] != null) {
            r.add(new Object[]{null, !r.isEmpty() && (Boolean) r.get(r.size() - 1)[1]});
        }
        return r;
    }

    private static Object[] key(h d, List<Object[]> o) {
        Object[] r = new Object[o.size()];
        for (int i = 0; i < r.length; i++) {
            r[i] = o.get(i)[0] == null ? d.i : m.at(d.d, (String) o.get(i)[0]);
        }
        return r;
    }

    private static int ck(Object[] x, Object[] y, List<Object[]> o) {
        for (int i = 0; i < Math.min(x.length, y.length); i++) {
            int c = m.cmp(x[i], y[i]);
            if (c != 0) {
                return (Boolean) o.get(i)[1] ? -c : c;
            }
        }
        return 0;
    }

    private Comparator<h> cmp() {
        List<Object[]> o = ord();
        return (x, y) -> ck(key(x, o), key(y, o), o);
    }

    private List<h> list() {
        List<Object[]> o = ord();
        List<h> r = new ArrayList<>();
        for (h d : m.all(p)) {
            Object[] k = key(d, o);
            boolean ok = s == null || ck(k, s, o) >= (in ? 0 : 1);
            for (Object[] f : w) {
                Object v = m.at(d.d, (String) f[0]);
                ok &= v != m.NONE && m.eq(v, f[1]);
            }
            for (Object v : k) {
                ok &= v != m.NONE;
            }
            if (ok) {
                r.add(d);
            }
        }
        r.sort(cmp());
        return n >= 0 && r.size() > n ? new ArrayList<>(r.subList(0, (int) n)) : r;
    }

    // Changes that turn old into nw: REMOVED, then MODIFIED, then ADDED, each index as the list stands.
    private List<DocumentChange> diff(List<h> old, List<h> nw) {
        Comparator<h> c = cmp();
        List<DocumentChange> ch = new ArrayList<>();
        List<h> cur = new ArrayList<>(old);
        Map<String, h> om = new HashMap<>(), nm = new HashMap<>();
        for (h d : old) {
            om.put(d.i, d);
        }
        for (h d : nw) {
            nm.put(d.i, d);
        }
        for (h d : old) {
            if (!nm.containsKey(d.i)) {
                int i = cur.indexOf(d);
                cur.remove(i);
                ch.add(new DocumentChange(DocumentChange.Type.REMOVED, d, i, -1));
            }
        }
        for (h d : nw) {
            h x = om.get(d.i);
            if (x != null && !x.d.equals(d.d)) {
                int i = cur.indexOf(x);
                cur.remove(i);
                ch.add(new DocumentChange(DocumentChange.Type.MODIFIED, d, i, put(cur, d, c)));
            }
        }
        for (h d : nw) {
            if (!om.containsKey(d.i)) {
                ch.add(new DocumentChange(DocumentChange.Type.ADDED, d, -1, put(cur, d, c)));
            }
        }
        return ch;
    }

    private static int put(List<h> cur, h d, Comparator<h> c) {
        int i = 0;
        while (i < cur.size() && c.compare(cur.get(i), d) < 0) {
            i++;
        }
        cur.add(i, d);
        return i;
    }

    private class R implements ListenerRegistration, Runnable {
        private final EventListener<QuerySnapshot> l;
        private List<h> last = new ArrayList<>();

        R(EventListener<QuerySnapshot> l) {
            this.l = l;
        }

        void go(boolean first) {
            if (!m.L.contains(this)) {
                return;
            }
            List<h> nw = list();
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
            m.L.remove(this);
        }
    }
}

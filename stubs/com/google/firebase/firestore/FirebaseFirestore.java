// Stand-in for Cloud Firestore (in-memory, no server): the client entry point and the one store behind it.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseFirestore {
    static final Object NONE = new Object();
    static final List<Runnable> LISTENERS = new CopyOnWriteArrayList<>();
    private static final Map<String, Map<String, Map<String, Object>>> STORE = new HashMap<>();
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(path);
    }

    /**
     * Runs the function once under the class lock and writes nothing unless every updated document
     * exists; Firestore runs it on a background thread and may retry it.
     */
    public <T> Task<T> runTransaction(Transaction.Function<T> function) {
        Transaction t = new Transaction();
        T result;
        try {
            synchronized (FirebaseFirestore.class) {
                result = function.apply(t);
                for (Object[] w : t.writes) {
                    if (!collectionData((String) w[0]).containsKey(w[1])) {
                        throw new FirebaseFirestoreException("NOT_FOUND: No document to update: " + w[0] + "/" + w[1]);
                    }
                }
                Date now = new Date();
                for (Object[] w : t.writes) {
                    put(collectionData((String) w[0]).get(w[1]), (String) w[2], w[3], now);
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        fire();
        return Tasks.forResult(result);
    }

    static synchronized Map<String, Map<String, Object>> collectionData(String path) {
        return STORE.computeIfAbsent(path, x -> new TreeMap<>());
    }

    static synchronized List<QueryDocumentSnapshot> all(String path) {
        List<QueryDocumentSnapshot> r = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : collectionData(path).entrySet()) {
            r.add(new QueryDocumentSnapshot(e.getKey(), copy(e.getValue(), null)));
        }
        return r;
    }

    static synchronized void set(String path, String id, Object data, boolean merge) {
        Map<String, Object> n = map(data, new Date()), o = collectionData(path).get(id);
        // Merge replaces each top-level field whole, so a nested map such as marks drops keys the
        // new data lacks; Firestore's merge combines nested maps.
        if (merge && o != null) {
            o.putAll(n);
        } else {
            collectionData(path).put(id, n);
        }
    }

    // Update at a dotted path such as "marks.<uid>"; the delete sentinel removes the field.
    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> d, String path, Object v, Date now) {
        String[] s = path.split("\\.");
        for (int k = 0; k < s.length - 1; k++) {
            d = (Map<String, Object>) d.compute(s[k], (x, n) -> n instanceof Map ? n : new HashMap<String, Object>());
        }
        if (v == FieldValue.delete()) {
            d.remove(s[s.length - 1]);
        } else {
            d.put(s[s.length - 1], copy(v, now));
        }
    }

    static void fire() {
        for (Runnable r : LISTENERS) {
            r.run();
        }
    }

    static String newId() {
        String a = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder b = new StringBuilder();
        Random r = new Random();
        for (int k = 0; k < 20; k++) {
            b.append(a.charAt(r.nextInt(a.length())));
        }
        return b.toString();
    }

    // Deep copy; the server-timestamp sentinel becomes now.
    @SuppressWarnings("unchecked")
    static <T> T copy(Object v, Date now) {
        // Every FieldValue, delete included, becomes the given date here, so a delete inside set()
        // stores a date; Firestore removes the field on a merge.
        if (v instanceof FieldValue) {
            return (T) now;
        }
        if (v instanceof Date) {
            return (T) new Date(((Date) v).getTime());
        }
        if (v instanceof Map) {
            Map<String, Object> r = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                r.put((String) e.getKey(), copy(e.getValue(), now));
            }
            return (T) r;
        }
        return (T) v;
    }

    static Map<String, Object> map(Object o, Date now) {
        if (o instanceof Map) {
            return copy(o, now);
        }
        Map<String, Object> r = new HashMap<>();
        try {
            for (Field f : o.getClass().getFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    Object v = f.get(o);
                    r.put(f.getName(), v == null && f.isAnnotationPresent(ServerTimestamp.class) ? now : copy(v, now));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return r;
    }

    static <T> T toObject(Map<String, Object> d, Class<T> c) {
        if (d == null) {
            return null;
        }
        T o;
        try {
            Constructor<T> k = c.getDeclaredConstructor();
            k.setAccessible(true);
            o = k.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Only public fields are filled, by name; Firestore's mapper also uses setters and throws
        // on a value of the wrong type.
        for (Field f : c.getFields()) {
            Object v = d.get(f.getName());
            Class<?> t = f.getType();
            if (v instanceof Number) {
                Number n = (Number) v;
                if (t == int.class || t == Integer.class) {
                    v = n.intValue();
                } else if (t == long.class || t == Long.class) {
                    v = n.longValue();
                } else if (t == double.class || t == Double.class) {
                    v = n.doubleValue();
                } else if (t == float.class || t == Float.class) {
                    v = n.floatValue();
                }
            }
            try {
                if (d.containsKey(f.getName()) && (f.getModifiers() & (Modifier.STATIC | Modifier.FINAL)) == 0) {
                    f.set(o, v);
                }
            } catch (Exception e) {
                // value of another type: field left as it is
            }
        }
        return o;
    }

    // Value at a dotted path, or NONE when missing.
    static Object at(Object v, String path) {
        for (String s : path.split("\\.")) {
            if (!(v instanceof Map) || !((Map<?, ?>) v).containsKey(s)) {
                return NONE;
            }
            v = ((Map<?, ?>) v).get(s);
        }
        return v;
    }

    // Firestore's order of value types: null, booleans, numbers, dates, strings, the rest.
    private static int typeRank(Object v) {
        return v == null || v == NONE ? 0 : v instanceof Boolean ? 1 : v instanceof Number ? 2
                : v instanceof Date ? 3 : v instanceof String ? 4 : 5;
    }

    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        int r = typeRank(a) - typeRank(b);
        if (r != 0) {
            return r;
        }
        if (a instanceof Number) {
            Number x = (Number) a, y = (Number) b;
            r = Double.compare(x.doubleValue(), y.doubleValue());
            return r != 0 ? r : Long.compare(x.longValue(), y.longValue());
        }
        return a instanceof Comparable ? ((Comparable<Object>) a).compareTo(b) : 0;
    }

    static boolean equal(Object a, Object b) {
        return a instanceof Number && b instanceof Number ? compare(a, b) == 0 : a == null ? b == null : a.equals(b);
    }
}

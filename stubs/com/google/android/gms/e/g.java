// Stand-in for Play services Tasks (renamed): g wraps a real Task and hands each call on to it.
package com.google.android.gms.e;

import com.google.android.gms.tasks.Task;

public class g<T> {
    private final Task<T> t;

    public g(Task<T> t) {
        this.t = t;
    }

    public g<T> a(e_2<? super T> l) {
        t.addOnSuccessListener(l::a);
        return this;
    }

    public g<T> a(d_2 l) {
        t.addOnFailureListener(l::a);
        return this;
    }

    public g<T> a(c_2<T> l) {
        t.addOnCompleteListener(x -> l.a(this));
        return this;
    }

    public boolean b() {
        return t.isSuccessful();
    }

    public T d() {
        return t.getResult();
    }

    public Exception e() {
        return t.getException();
    }
}

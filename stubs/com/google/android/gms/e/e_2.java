// Stand-in for Play services Tasks (renamed): success listener.
package com.google.android.gms.e;

public interface e_2<T> {
    void a(T result);
}

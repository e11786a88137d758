// Stand-in for Play services Tasks (renamed): completion listener.
package com.google.android.gms.e;

public interface c_2<T> {
    void a(g<T> task);
}

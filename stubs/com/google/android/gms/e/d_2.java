// Stand-in for Play services Tasks (renamed): failure listener.
package com.google.android.gms.e;

public interface d_2 {
    void a(Exception e);
}

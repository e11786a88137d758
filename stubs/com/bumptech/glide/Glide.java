// Stand-in for Glide's entry point: local, synchronous image loading.
package com.bumptech.glide;

import android.content.Context;

public class Glide extends com.a.a.c_2 {
    public static RequestManager with(Context context) { return b(context); }
}

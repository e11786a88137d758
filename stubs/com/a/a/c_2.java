// Stand-in for Glide (renamed): hands out a RequestManager.
package com.a.a;

import android.content.Context;
import com.bumptech.glide.RequestManager;

public class c_2 {
    public static RequestManager b(Context context) { return new RequestManager(); }
}

// Stand-in for Google Mobile Ads setup (no ad service here): initialize only logs.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context, String appId) {
        Log.d("MobileAds", "no ad service; ads never load");
    }
}

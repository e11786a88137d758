// Stand-in for the Mobile Ads AdListener (renamed); a() is onAdClosed.
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {}
}

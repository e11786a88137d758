// Stand-in for the Mobile Ads AdListener (no ad service here): told of nothing.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {}
}

// Stand-in for the Mobile Ads AdRequest (renamed) and its Builder a_2.
package com.google.android.gms.ads;

public class c_2 {
    public static class a_2 {
        public c_2 a() { return new c_2(); }
    }
}

// Stand-in for the Facebook SDK utility: blank-string and null-safe equality checks.
package com.facebook.internal;

public final class Utility {
    public static boolean isNullOrEmpty(String s) { return s == null || s.isEmpty(); }

    public static <T> boolean areObjectsEqual(T a, T b) { return a == null ? b == null : a.equals(b); }
}

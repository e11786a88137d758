// Stand-in for the Facebook SDK utility (renamed): blank-string and null-safe equality checks.
package com.facebook.internal;

public final class u {
    public static boolean a(String s) { return s == null || s.isEmpty(); }

    public static boolean a(Object a, Object b) { return a == null ? b == null : a.equals(b); }
}

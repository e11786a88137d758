// Stand-in for the Facebook SDK settings (renamed): the application id, unset here.
package com.facebook;

public class m {
    private static String applicationId;

    public static String j() { return applicationId; }
}

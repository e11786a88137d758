// Stand-in for the Facebook SDK settings: the application id, unset here.
package com.facebook;

public class FacebookSdk {
    private static String applicationId;

    public static String getApplicationId() { return applicationId; }
}

/*
 * Pairs an access token string with an app id as an immutable value whose equals and hashCode
 * cover both fields, nulls included. Serialization goes through SerializationProxy: writeReplace
 * hands out a proxy holding the two strings, and the proxy's readResolve rebuilds the pair through
 * the two-string constructor.
 */
package com.facebook.appevents;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.internal.Utility;

import java.io.Serializable;

class AccessTokenAppIdPair implements Serializable {
    private static final long serialVersionUID = 1;
    private final String appId;
    private final String token;

    static class SerializationProxy implements Serializable {
        private static final long serialVersionUID = -2488473066578201069L;
        private final String appId;
        private final String token;

        private SerializationProxy(String accessToken, String appId) {
            this.token = accessToken;
            this.appId = appId;
        }

        private Object readResolve() {
            return new AccessTokenAppIdPair(this.token, this.appId);
        }
    }

    /**
     * The app id comes from FacebookSdk's global setting, not from the token, and a null
     * accessToken throws here before the other constructor runs.
     */
    public AccessTokenAppIdPair(AccessToken accessToken) {
        this(accessToken.getToken(), FacebookSdk.getApplicationId());
    }

    public AccessTokenAppIdPair(String accessToken, String appId) {
        // Utility.isNullOrEmpty picks which tokens count as blank and are stored as null.
        if (Utility.isNullOrEmpty(accessToken)) {
            this.token = null;
        } else {
            this.token = accessToken;
        }
        this.appId = appId;
    }

    private Object writeReplace() {
        return new SerializationProxy(this.token, this.appId);
    }

    public String getToken() {
        return this.token;
    }

    public String getAppId() {
        return this.appId;
    }

    public boolean equals(Object o) {
        if (!(o instanceof AccessTokenAppIdPair)) {
            return false;
        }
        AccessTokenAppIdPair p = (AccessTokenAppIdPair) o;
        return Utility.areObjectsEqual(p.token, this.token) && Utility.areObjectsEqual(p.appId, this.appId);
    }

    public int hashCode() {
        int tokenHash;
        int appIdHash = 0;
        if (this.token == null) {
            tokenHash = 0;
        } else {
            tokenHash = this.token.hashCode();
        }
        if (this.appId != null) {
            appIdHash = this.appId.hashCode();
        }
        // A null field counts as 0, so a pair with both fields null hashes to 0; XOR also gives
        // the same hash when token and app id are swapped, though equals still tells those pairs
        // apart.
        return tokenHash ^ appIdHash;
    }
}

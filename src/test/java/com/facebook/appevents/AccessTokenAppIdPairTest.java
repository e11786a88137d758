/*
 * Checks AccessTokenAppIdPair's value rules and its Java serialization. Equality and hash code
 * follow both the token and the app id, an empty token is held as null, and writing a pair to an
 * object stream goes through a serialization proxy whose read-back equals the original pair.
 */
package com.facebook.appevents;

import com.facebook.AccessToken;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AccessTokenAppIdPairTest {

    @Test
    public void pairsCompareByTokenAndAppIdWithABlankTokenAsNull() {
        AccessTokenAppIdPair pair = new AccessTokenAppIdPair("token", "app");
        // A pair built from an AccessToken takes that token's string.
        assertEquals("token", new AccessTokenAppIdPair(new AccessToken("token")).getToken());
        assertEquals(pair.hashCode(), new AccessTokenAppIdPair("token", "app").hashCode());
        assertNotEquals(pair, new AccessTokenAppIdPair("other", "app"));
        assertNotEquals(pair, new AccessTokenAppIdPair("token", "other"));
        // An empty token string is stored as null, which is why the next line finds the "" and
        // null pairs equal.
        assertNull(new AccessTokenAppIdPair("", "app").getToken());
        assertEquals(new AccessTokenAppIdPair("", "app"), new AccessTokenAppIdPair(null, "app"));
    }

    @Test
    public void serialisesThroughItsProxyAndReadsBackEqual() throws Exception {
        AccessTokenAppIdPair pair = new AccessTokenAppIdPair("token", "app");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(pair);
        }
        // ISO-8859-1 maps each byte to one char, so class names written into the stream can be
        // searched as text; finding SerializationProxy shows the pair was written as its proxy.
        assertTrue(new String(bytes.toByteArray(), "ISO-8859-1").contains("SerializationProxy"));
        // Reading back yields an AccessTokenAppIdPair again, not the proxy, so the proxy has to
        // turn itself back into a pair when read.
        Object back = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(pair, back);
        assertEquals("token", ((AccessTokenAppIdPair) back).getToken());
    }
}

/*
 * Pins the MD5 signature that SignUtils.signTopRequest makes from a fixed parameter map and
 * secret.
 */
package cc.mellanor.utils;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The signature BaseApi puts on each signed request. */
public class SignUtilsTest {

    @Test
    public void signsTheSortedParametersBetweenTheSecret() throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", "1700000000");
        map.put("nonce", "5f0c");
        map.put("accesskeyid", "YOUR_ACCESS_KEY_ID");
        assertEquals("C4C6556214BB2DF7ECA4500B6DB14555", SignUtils.signTopRequest(map, "YOUR_SECRET_KEY", "MD5"));
        // Emptying the nonce must still produce a signature, and it differs from the first one.
        map.put("nonce", "");
        assertEquals("99267843BB0DC1EBAC994C2886DAA38F", SignUtils.signTopRequest(map, "YOUR_SECRET_KEY", "MD5"));
    }
}

/*
 * Pins the password AES and the reply cipher to fixed outputs with the keys the app uses. A change
 * to the algorithm, key derivation or encoding then fails here.
 */
package cc.andtools.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.taldabex.oruitkey.TaldabexKey;
import com.taldabex.oruitkey.TaldabexMD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AES of passwords and the DES of replies, with the keys the code uses. */
@RunWith(RobolectricTestRunner.class)
public class CryptoTest {

    @Test
    public void aesOfAPasswordWithTheScreensKeyRoundTrips() {
        String key = TaldabexMD5.getMD5UpperCaseStr("123456");
        assertEquals("E10ADC3949BA59ABBE56E057F20F883E", key);
        // The exact ciphertext is asserted, not just a round trip, so the encoding must stay
        // byte-for-byte the same.
        assertEquals("z8VbtQqlyhIo3E0j0AB1IQ==", AES.encode("abc123", key));
        assertEquals("abc123", AES.decrypt("z8VbtQqlyhIo3E0j0AB1IQ==", key));
        String other = TaldabexMD5.getMD5UpperCaseStr("AES_KEY_SEED_PLACEHOLDER");
        // A key derived from a different seed must not give the plaintext back.
        assertNotEquals("abc123", AES.decrypt(AES.encode("abc123", other), key));
    }

    @Test
    public void taldabexKeyRoundTripsWithTheReplyKey() {
        // The key is the first argument, and the fixed ciphertext pins this exact output.
        assertEquals("qa/jgZeDDwbYzVLnTI8SPHTe4kTf4sdT", TaldabexKey.encrypt("REPLY_KEY_PLACEHOLDER", "{\"timestamp\":\"17\"}"));
        String text = "{\"NickName\":\"租号玩家\"}";
        // The text includes non-ASCII characters, so they must survive encryption and decryption.
        assertEquals(text, TaldabexKey.decrypt("REPLY_KEY_PLACEHOLDER", TaldabexKey.encrypt("REPLY_KEY_PLACEHOLDER", text)));
    }
}

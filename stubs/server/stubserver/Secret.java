package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the stand-in for the app's server (see StubServer).
 * Passwords arrive AES-encoded (cc.andtools.utils.AES: AES/ECB/PKCS5Padding, key = MD5 upper hex of
 * a literal); they are stored and compared as received.
 */
public final class Secret {

    private Secret() {
    }

    /** True when both are the same password, as sent. */
    public static boolean same(String stored, String given) {
        return stored != null && !stored.isEmpty() && stored.equals(given);
    }

    /** AES-encodes text with the key of the given literal, as the app's AES.encode(text, MD5(seed)). */
    public static String encode(String text, String seed) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Wire.md5Upper(seed).getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

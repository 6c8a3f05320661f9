package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the stand-in for the app's server (see StubServer).
 * Password comparison. Passwords arrive AES-encoded (cc.andtools.utils.AES: AES/ECB/PKCS5Padding,
 * key = MD5 upper hex of a literal) and are stored as received, but the app's screens encode with
 * different key literals (register with "123456", the login tab with another...), so two
 * encodings of one password are compared by their plain text when they differ.
 */
public final class Secret {

    /** The key literals the app's screens pass to TaldabexMD5 for AES. */
    private static final String[] SEEDS = {"123456", "AES_KEY_SEED_PLACEHOLDER", "AES_KEY_PLACEHOLDER",
            "PAY_KEY_PLACEHOLDER", "PAY_PASSWORD_KEY", "<AES_KEY_PASSPHRASE>", "YOUR_AES_KEY_SEED"};

    private Secret() {
    }

    /** True when both are the same password: equal as sent, or equal once decoded. */
    public static boolean same(String stored, String given) {
        if (stored == null || stored.isEmpty() || given == null) {
            return false;
        }
        return stored.equals(given) || plain(stored).equals(plain(given));
    }

    /** The plain text of an AES-encoded secret, or the text itself when no key decodes it. */
    public static String plain(String s) {
        for (String seed : SEEDS) {
            try {
                Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
                c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Wire.md5Upper(seed).getBytes(StandardCharsets.UTF_8), "AES"));
                String p = new String(c.doFinal(Base64.getDecoder().decode(s)), StandardCharsets.UTF_8);
                if (!p.isEmpty() && p.chars().noneMatch(ch -> ch < 0x20 || ch == 0xFFFD)) {
                    return p;
                }
            } catch (Exception e) {
                // not this key
            }
        }
        return s;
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

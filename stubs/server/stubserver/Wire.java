package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the stand-in for the app's server (see StubServer).
 * The reply body: {"Code", "Message", "Content"}. For EncrybtBaseResponse, Content is a string:
 * the content's JSON text DES-encrypted as TaldabexKey.encrypt(KEY, text) does.
 */
final class Wire {

    /** The key EncrybtBaseResponse decrypts with. */
    static final String KEY = "REPLY_KEY_PLACEHOLDER";

    private Wire() {
    }

    static String ok(boolean encrypted, Object content, String msg) {
        String text = Json.write(content);
        return "{\"Code\":true,\"Message\":" + Json.quote(msg == null ? "" : msg)
                + ",\"Content\":" + (encrypted ? Json.quote(encrypt(text)) : text) + "}";
    }

    static String fail(String msg) {
        return "{\"Code\":false,\"Message\":" + Json.quote(msg == null ? "" : msg) + ",\"Content\":null}";
    }

    /** DES/CBC/PKCS5Padding, key = IV = MD5 upper hex of KEY, characters 1..8; Base64. */
    static String encrypt(String text) {
        try {
            byte[] key = md5Upper(KEY).substring(1, 9).getBytes(StandardCharsets.UTF_8);
            Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"), new IvParameterSpec(key));
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Upper-case hex MD5 of the UTF-8 bytes, as TaldabexMD5.getMD5UpperCaseStr. */
    static String md5Upper(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

package stubserver;

import java.util.LinkedHashMap;

/**
 * Part of the stand-in for the app's server (see StubServer). A record of the state, keyed by the JSON
 * field names the app's classes use (Gson names), so it is written as is.
 */
public class Rec extends LinkedHashMap<String, Object> {

    /** A record of the given key, value pairs. */
    public static Rec of(Object... kv) {
        return new Rec().set(kv);
    }

    /** Puts key, value pairs. */
    public Rec set(Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            put((String) kv[i], kv[i + 1]);
        }
        return this;
    }

    /** The value as text, "" when absent. */
    public String s(String key) {
        Object v = get(key);
        return v == null ? "" : v.toString();
    }
}

/*
 * Converts between Java values and JSON text: write walks maps, collections and arrays recursively
 * into one StringBuilder and escapes strings through quote. read parses with a one-element int
 * array as a shared cursor that value, string and skip all advance, and rejects any text left
 * after the top-level value.
 */
package stubserver;

import java.util.Collection;
import java.util.Map;

/**
 * Part of the stand-in for the app's server (see StubServer). Writes JSON: maps as objects,
 * collections and arrays as arrays, numbers, booleans, null; anything else as a string.
 */
public final class Json {

    private Json() {
    }

    public static String write(Object v) {
        StringBuilder sb = new StringBuilder();
        write(sb, v);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object v) {
        if (v == null) {
            sb.append("null");
        } else if (v instanceof Number || v instanceof Boolean) {
            sb.append(v);
        } else if (v instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                quote(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (v instanceof Collection || v instanceof Object[]) {
            sb.append('[');
            boolean first = true;
            for (Object o : v instanceof Object[] ? java.util.Arrays.asList((Object[]) v) : (Collection<?>) v) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                write(sb, o);
            }
            sb.append(']');
        } else {
            quote(sb, v.toString());
        }
    }

    /**
     * Reads JSON text (what the app sends in a parameter, e.g. ProductInsert's json): objects as
     * Rec, arrays as List, strings, numbers as Double, booleans, null. Fails on malformed text.
     */
    public static Object read(String text) {
        int[] pos = {0};
        Object v = value(text, pos);
        if (skip(text, pos) < text.length()) {
            throw new IllegalArgumentException("JSON: trailing text at " + pos[0]);
        }
        return v;
    }

    private static int skip(String t, int[] pos) {
        while (pos[0] < t.length() && Character.isWhitespace(t.charAt(pos[0]))) {
            pos[0]++;
        }
        return pos[0];
    }

    private static Object value(String t, int[] pos) {
        char c = t.charAt(skip(t, pos));
        if (c == '{' || c == '[') {
            boolean obj = c == '{';
            Rec rec = new Rec();
            java.util.List<Object> list = new java.util.ArrayList<>();
            pos[0]++;
            if (t.charAt(skip(t, pos)) == (obj ? '}' : ']')) {
                pos[0]++;
                return obj ? rec : list;
            }
            while (true) {
                if (obj) {
                    skip(t, pos);
                    String k = string(t, pos);
                    if (t.charAt(skip(t, pos)) != ':') {
                        throw new IllegalArgumentException("JSON: ':' expected at " + pos[0]);
                    }
                    pos[0]++;
                    rec.put(k, value(t, pos));
                } else {
                    list.add(value(t, pos));
                }
                char d = t.charAt(skip(t, pos));
                pos[0]++;
                if (d == (obj ? '}' : ']')) {
                    return obj ? rec : list;
                } else if (d != ',') {
                    throw new IllegalArgumentException("JSON: ',' expected at " + (pos[0] - 1));
                }
            }
        } else if (c == '"') {
            return string(t, pos);
        }
        int start = pos[0];
        while (pos[0] < t.length() && ",]} \t\r\n".indexOf(t.charAt(pos[0])) < 0) {
            pos[0]++;
        }
        String word = t.substring(start, pos[0]);
        switch (word) {
            case "true":
                return true;
            case "false":
                return false;
            case "null":
                return null;
            default:
                return Double.valueOf(word);
        }
    }

    private static String string(String t, int[] pos) {
        if (t.charAt(pos[0]) != '"') {
            throw new IllegalArgumentException("JSON: string expected at " + pos[0]);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = pos[0] + 1; ; i++) {
            char c = t.charAt(i);
            if (c == '"') {
                pos[0] = i + 1;
                return sb.toString();
            } else if (c == '\\') {
                char e = t.charAt(++i);
                if (e == 'u') {
                    sb.append((char) Integer.parseInt(t.substring(i + 1, i + 5), 16));
                    i += 4;
                } else {
                    sb.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
                }
            } else {
                sb.append(c);
            }
        }
    }

    /** The JSON string literal of s. */
    public static String quote(String s) {
        StringBuilder sb = new StringBuilder();
        quote(sb, s);
        return sb.toString();
    }

    private static void quote(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        sb.append('"');
    }
}

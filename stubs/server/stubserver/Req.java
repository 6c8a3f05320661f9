package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in for the app's server (see StubServer).
 * One request: its parameters from the query string and from a form or multipart body (names
 * match case-insensitively), the uploaded files, and the raw body of any other content type.
 */
public class Req {

    /** An uploaded file of a multipart body. */
    public static class Part {
        public final String filename;
        public final byte[] data;

        Part(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    public final String method;
    public final String path;
    /** Files of a multipart body by field name, in the order sent. */
    public final Map<String, Part> files = new LinkedHashMap<>();
    /** The body when it is neither a form nor multipart (e.g. ReturnOrder's raw order id). */
    public String body = "";
    /** Message sent with a successful reply. */
    public String msg = "";
    private final Map<String, String> params = new HashMap<>();

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        form(ex.getRequestURI().getRawQuery(), false);
        byte[] data;
        try (InputStream in = ex.getRequestBody()) {
            data = in.readAllBytes();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            multipart(data, type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
            form(new String(data, StandardCharsets.UTF_8), true);
        } else {
            body = new String(data, StandardCharsets.UTF_8);
        }
    }

    /** The parameter's value, "" when absent. */
    public String get(String name) {
        String v = params.get(name.toLowerCase(Locale.ROOT));
        return v == null ? "" : v;
    }

    public boolean has(String name) {
        return params.containsKey(name.toLowerCase(Locale.ROOT));
    }

    /** A query string ('+' stays '+', as Uri.encode sends it) or a form body ('+' = space). */
    private void form(String s, boolean plusIsSpace) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            params.put(decode(k, plusIsSpace).toLowerCase(Locale.ROOT), decode(v, plusIsSpace));
        }
    }

    /** A value that is no valid escape (扫码登录的 userid 用 "%SB" 代 "+") stays as sent. */
    private static String decode(String s, boolean plusIsSpace) {
        try {
            return URLDecoder.decode(plusIsSpace ? s : s.replace("+", "%2B"), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private void multipart(byte[] data, String boundary) {
        String all = new String(data, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = all.indexOf(delim);
        while (pos >= 0 && !all.startsWith("--", pos + delim.length())) {
            int start = all.indexOf("\r\n", pos) + 2;
            int next = all.indexOf("\r\n" + delim, start);
            if (start < 2 || next < 0) {
                break;
            }
            int h = all.indexOf("\r\n\r\n", start);
            if (h >= 0 && h < next) {
                String head = new String(all.substring(start, h).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                byte[] value = all.substring(h + 4, next).getBytes(StandardCharsets.ISO_8859_1);
                String name = attr(head, "name");
                String file = attr(head, "filename");
                if (file == null) {
                    params.put(String.valueOf(name).toLowerCase(Locale.ROOT), new String(value, StandardCharsets.UTF_8));
                } else {
                    files.put(name, new Part(file, value));
                }
            }
            pos = next + 2;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}

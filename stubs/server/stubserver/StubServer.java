package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 替身服务器 (stand-in): the app's own server can't be had, so this small server takes its place.
 * Plain JDK com.sun.net.httpserver on loopback, all state in memory ({@link Store}). It answers the
 * endpoints of cc.mellanor.http.BaseApi as the app's callers expect them (see
 * shared/server-contract.md): HTTP 200 always, body {"Code", "Message", "Content"}, with Content
 * DES-encrypted for the "Encrybt" endpoints ({@link Wire}).
 * Paths match case-insensitively. Each area (AppApi, GameApi, UserApi, ...) registers its routes.
 * Run: {@code java stubserver.StubServer [port]} (default 8686), or {@link #start(int)} from tests.
 */
public class StubServer {

    /** One endpoint: reads the request and returns the content (Map, List, String, number or null). */
    public interface Handler {
        Object handle(Req q) throws Exception;
    }

    /** Thrown by a handler to answer Code=false with this message. */
    public static class Fail extends RuntimeException {
        public Fail(String message) {
            super(message);
        }
    }

    private interface Route {
        String reply(Req q) throws Exception;
    }

    private final HttpServer http;
    private final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8686);
        System.out.println("StubServer listening on " + s.base());
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port). */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        AppApi.register(s);
        GameApi.register(s);
        ProductApi.register(s);
        HallApi.register(s);
        OrderApi.register(s);
        ComplaintApi.register(s);
        UserApi.register(s);
        MoneyApi.register(s);
        MessageApi.register(s);
        OwnerApi.register(s);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The server's own address, for the URLs of the files it serves. */
    public String base() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers an endpoint answered with a plain BaseResponse. */
    public void base(String path, Handler h) {
        routes.put(path.toLowerCase(Locale.ROOT), q -> Wire.ok(false, h.handle(q), q.msg));
    }

    /** Registers an endpoint answered with an EncrybtBaseResponse. */
    public void enc(String path, Handler h) {
        routes.put(path.toLowerCase(Locale.ROOT), q -> Wire.ok(true, h.handle(q), q.msg));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req q = new Req(ex);
            String key = q.path.toLowerCase(Locale.ROOT);
            Route r = routes.get(key);
            byte[] out;
            String type = "application/json; charset=utf-8";
            // 上传和预置的文件(图片、公告页面); 没有接口的路径是应用的H5页面, 按路径存放
            String file = key.startsWith("/files/") ? key.substring(7) : key.substring(1);
            boolean isFile = key.startsWith("/files/") || r == null && store.files.containsKey(file);
            if (isFile) {
                out = store.files.get(file);
                type = file.contains(".") ? Store.contentType(key) : "text/html; charset=utf-8";
            } else if (r == null) {
                out = Wire.fail("未知接口: " + q.path).getBytes(StandardCharsets.UTF_8);
            } else {
                String body;
                try {
                    body = r.reply(q);
                } catch (Fail f) {
                    body = Wire.fail(f.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    body = Wire.fail("服务器错误: " + e);
                }
                out = body.getBytes(StandardCharsets.UTF_8);
            }
            boolean found = out != null && (r != null || isFile);
            System.out.println("[StubServer] " + q.method + " " + q.path + (found ? "" : "  -> not found"));
            ex.getResponseHeaders().set("Content-Type", type);
            if (out == null) {
                ex.sendResponseHeaders(404, -1);
            } else {
                ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out);
                }
            }
        } finally {
            ex.close();
        }
    }
}

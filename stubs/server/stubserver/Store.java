package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Part of the stand-in for the app's server (see StubServer). The server's state, all in memory.
 * Records use the app's JSON field names.
 */
public class Store {

    /** Users by UserID; each holds the fields of User.UserInfo (SYS_APP_UserInfo). */
    public final Map<String, Rec> users = new LinkedHashMap<>();
    /** The last SMS code issued to each phone. */
    public final Map<String, String> codes = new HashMap<>();
    /** Feedback (SubmitIdea). */
    public final List<Rec> ideas = new ArrayList<>();
    /** The game catalogue (GameItemData fields). */
    public final List<Rec> games = new ArrayList<>();
    /** Files served under /files/ by lower-case name: uploads and the seeded images and pages. */
    public final Map<String, byte[]> files = new HashMap<>();
    private int userNumber = 10000;

    /** The user with this phone, or null. */
    public Rec userByPhone(String phone) {
        for (Rec u : users.values()) {
            if (u.s("Phone").equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** The user with this id; fails when there is none. */
    public Rec user(String userId) {
        Rec u = users.get(userId);
        if (u == null) {
            throw new StubServer.Fail("用户不存在");
        }
        return u;
    }

    String nextUserNumber() {
        return String.valueOf(++userNumber);
    }

    public static String newId() {
        return UUID.randomUUID().toString();
    }

    /** Now, in the server's time format (yyyy-MM-ddTHH:mm:ss). */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    /** Stores a file under /files/ and returns its name there. */
    public String putFile(String name, byte[] data) {
        files.put(name.toLowerCase(), data);
        return name.toLowerCase();
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        } else if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (n.endsWith(".html")) {
            return "text/html; charset=utf-8";
        }
        return "application/octet-stream";
    }

    /** A w×h PNG shading from rgb at the top to a lighter tone at the bottom (seeded pictures). */
    static byte[] png(int w, int h, int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                for (int shift = 16; shift >= 0; shift -= 8) {
                    int c = (rgb >> shift) & 0xFF;
                    raw.write(c + (255 - c) * y / (2 * h));
                }
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes();
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}

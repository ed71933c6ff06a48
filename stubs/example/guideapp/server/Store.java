// Stands in for the app backend's data store (www.guideapp.example): users by phone and role, SMS codes, sessions, the published app version.
package example.guideapp.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** In-memory state of the server. All methods are synchronized: the HTTP thread and the test thread both use it. */
public final class Store {
    public static final String GUIDE = "guide";
    public static final String TOURIST = "tourist";
    private static final String CODE_CHARS = "ABCDEFHJKLMNPQRSTVWXYZ23456789";

    private final Map<String, User> users = new HashMap<>();      // role + "/" + mobile
    private final Map<String, String> smsCodes = new HashMap<>();  // mobile -> code
    private final Map<String, User> sessions = new HashMap<>();    // token -> user
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1001, nextUid = 5001;

    private int versionId;
    private String versionName, versionDescription;
    private long versionTime;
    private byte[] apk = new byte[0];

    // ---- SMS codes ----
    public synchronized String newSmsCode(String mobile) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(mobile, code);
        return code;
    }

    public synchronized String smsCode(String mobile) { return smsCodes.get(mobile); }

    /** True and the code is used up when it matches the last one sent to that phone. */
    public synchronized boolean useSmsCode(String mobile, String code) {
        if (code == null || !code.equals(smsCodes.get(mobile))) return false;
        smsCodes.remove(mobile);
        return true;
    }

    // ---- users and sessions ----
    public synchronized User user(String mobile, String role) { return users.get(role + "/" + mobile); }

    public synchronized User findOrCreate(String mobile, String role) {
        User u = user(mobile, role);
        if (u != null) return u;
        u = GUIDE.equals(role) ? new User.Guide() : new User.Tourist();
        u.id = nextId++;
        u.uid = nextUid++;
        u.mobile = mobile;
        u.invitationCode = newInvitationCode();
        u.ctime = u.utime = System.currentTimeMillis();
        users.put(role + "/" + mobile, u);
        return u;
    }

    /** A new session for the user; the user's earlier token stops working. */
    public synchronized String login(User u) {
        if (u.token != null) sessions.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(u.token, u);
        return u.token;
    }

    public synchronized User byToken(String token) { return token == null ? null : sessions.get(token); }

    private String newInvitationCode() {
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) sb.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
            String code = sb.toString();
            boolean used = false;
            for (User u : users.values()) used |= code.equals(u.invitationCode);
            if (!used) return code;
        }
    }

    // ---- app version ----
    public synchronized void publishVersion(String name, String description, byte[] apkFile) {
        versionId++;
        versionName = name;
        versionDescription = description;
        versionTime = System.currentTimeMillis();
        apk = apkFile;
    }

    public synchronized void publishVersion(String name, String description) {
        publishVersion(name, description, zipWith("version.txt", name));
    }

    public synchronized String versionName() { return versionName; }
    public synchronized String versionDescription() { return versionDescription; }
    public synchronized int versionId() { return versionId; }
    public synchronized long versionTime() { return versionTime; }
    public synchronized byte[] apk() { return apk; }

    /** Compares dotted version names numerically ("v1.2.0" and "1.2" alike); a missing part counts as 0. */
    public static int compareVersions(String a, String b) {
        String[] x = digits(a), y = digits(b);
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(part(x, i), part(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static String[] digits(String s) { return (s == null ? "" : s).replaceAll("^\\D+", "").split("\\D+"); }

    private static long part(String[] p, int i) {
        return i < p.length && !p[i].isEmpty() ? Long.parseLong(p[i].length() > 18 ? p[i].substring(0, 18) : p[i]) : 0;
    }

    private static byte[] zipWith(String entry, String text) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}

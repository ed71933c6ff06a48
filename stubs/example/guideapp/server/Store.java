// Stands in for the app backend's data store (www.guideapp.example): users by phone and role, SMS codes, sessions, the published app version,
// pushes waiting for delivery, uploaded pictures, accounts with their ledgers, and tourists' vouchers.
package example.guideapp.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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

    public synchronized List<User> users() { return new ArrayList<>(users.values()); }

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

    // ---- pushes: the server's pass-through messages, {type, message}, waiting for the push service to deliver them ----
    public static final class Push {
        public final String deviceId, payload;

        Push(String deviceId, String payload) {
            this.deviceId = deviceId;
            this.payload = payload;
        }
    }

    private final List<Push> pushes = new ArrayList<>();

    /** Queues a push to the user's phone (the deviceId sent at login); none when the user has no phone. */
    public synchronized void push(User to, int type, com.google.gson.JsonObject message) {
        if (to == null || to.deviceId == null || to.deviceId.isEmpty()) return;
        com.google.gson.JsonObject o = new com.google.gson.JsonObject();
        o.addProperty("type", type);
        o.add("message", message);
        pushes.add(new Push(to.deviceId, o.toString()));
    }

    /** The pushes queued since the last call, in order. */
    public synchronized List<Push> takePushes() {
        List<Push> list = new ArrayList<>(pushes);
        pushes.clear();
        return list;
    }

    // ---- pictures: uploaded ones by name; any other name under /pic/ gets a placeholder ----
    private final Map<String, byte[]> pictures = new HashMap<>();
    private int nextPicture = 1;

    /** Stores an uploaded picture and returns its absolute URL. */
    public synchronized String savePicture(byte[] data) {
        String name = "u" + (nextPicture++);
        pictures.put(name, data);
        return Catalogue.PIC + name;
    }

    public synchronized byte[] picture(String name) { return pictures.get(name); }

    // ---- accounts: one per user, with ledger lines (incomeType 0 in, 1 out) ----
    public static final class Line {
        public long id, actionType, bankId, ctime, utime;
        public double amount, balance;
        public String actionName, orderId, backCardNo = "";
        public int incomeType, state = 1;
    }

    public static final class Account {
        public long id, ctime = System.currentTimeMillis(), utime = ctime;
        public double balance;
        public int state = 1;
        public final List<Line> lines = new ArrayList<>();
    }

    private final Map<User, Account> accounts = new HashMap<>();
    private long nextLine = 1;

    public synchronized Account account(User u) {
        Account a = accounts.get(u);
        if (a == null) {
            a = new Account();
            a.id = u.id;
            accounts.put(u, a);
        }
        return a;
    }

    /** Adds a ledger line and changes the balance: incomeType 0 credits, 1 debits. */
    public synchronized Line book(User u, int incomeType, double amount, long actionType, String actionName, String orderId) {
        Account a = account(u);
        a.balance = Math.round((a.balance + (incomeType == 0 ? amount : -amount)) * 100) / 100.0;
        a.utime = System.currentTimeMillis();
        Line l = new Line();
        l.id = nextLine++;
        l.incomeType = incomeType;
        l.amount = amount;
        l.balance = a.balance;
        l.actionType = actionType;
        l.actionName = actionName;
        l.orderId = orderId;
        l.ctime = l.utime = a.utime;
        a.lines.add(l);
        return l;
    }

    // ---- vouchers held by tourists (type 00 amount off, 01 per-person price, 02 minimum spend; useType A any, B exclusive, C group) ----
    public static final class VoucherKind {
        public long id, ctime = System.currentTimeMillis();
        public String name, type, useType, occasion = "全部景点";
        public double amount, conditionValue;
        public int allowPersonNum, period = 30;
    }

    /** One voucher sent to a tourist: state 0 unused, 1 used. */
    public static final class Voucher {
        public long id, voucherId, tid, ctime, dtime;
        public int state;
        public String occasionDesc = "全部景点", roleDesc = "游客", dtimeDesc;
        public VoucherKind voucher;
    }

    private final Map<User, List<Voucher>> vouchers = new HashMap<>();
    private long nextVoucher = 1;

    public synchronized Voucher giveVoucher(User tourist, VoucherKind kind) {
        Voucher v = new Voucher();
        v.id = nextVoucher++;
        v.voucherId = kind.id;
        v.tid = tourist.id;
        v.ctime = System.currentTimeMillis();
        v.dtime = v.ctime + 30L * 24 * 3600 * 1000;
        v.dtimeDesc = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(v.dtime)) + "到期";
        v.voucher = kind;
        vouchers(tourist).add(v);
        return v;
    }

    /** All vouchers of the tourist, used ones included (state tells). */
    public synchronized List<Voucher> vouchers(User tourist) {
        return vouchers.computeIfAbsent(tourist, k -> new ArrayList<>());
    }

    public synchronized Voucher voucher(User tourist, long sendId) {
        for (Voucher v : vouchers(tourist)) if (v.id == sendId) return v;
        return null;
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

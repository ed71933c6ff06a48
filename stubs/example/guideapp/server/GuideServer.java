// Stands in for the app's backend (www.guideapp.example/searchserver and the SMS-code host www.sample-app.example):
// an in-process HTTP server the app reaches as its HTTP proxy, answering from the state in Store.
package example.guideapp.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Requests arrive as proxy requests ({@code POST http://www.guideapp.example/searchserver/user/login?searchId=...});
 * routing is on the path alone. Endpoints are entries of a path -> handler map: add new ones with {@link #api}.
 */
public final class GuideServer {
    public static final String ORIGIN = "http://www.guideapp.example";
    public static final String API = "/searchserver";
    public static final String APK_PATH = "/download/app.apk";
    static final Gson GSON = new Gson();

    /** One endpoint. */
    public interface Handler { Reply handle(Call call) throws Exception; }

    private final Store store = new Store();
    private final Catalogue catalogue = new Catalogue();
    private final Orders orders = new Orders(store, catalogue);
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();
    private HttpServer http;

    public GuideServer() {
        api("/user/checkVersion", this::checkVersion);
        api("/user/login", this::login);
        api("/user/checkLogin", this::checkLogin);
        prefix("/search/user/getCode/", this::sendSmsCode);
        route(APK_PATH, c -> Reply.bytes("application/vnd.android.package-archive", store.apk()));
        api("/user/uploadpic", this::uploadPicture);
        prefix("/pic/", this::picture);
        catalogue.register(this);
        new GuideApi(this);
        new OrderApi(this);
        new TouristApi(this);
        new TripApi(this);
        new AccountApi(this);
        new CenterApi(this);
        new OrderListApi(this);
    }

    // ---- routing ----
    public void api(String path, Handler h) { routes.put(API + path, h); }
    public void route(String path, Handler h) { routes.put(path, h); }
    /** For paths with a trailing parameter; the rest of the path is {@link Call#tail}. */
    public void prefix(String pathPrefix, Handler h) { prefixRoutes.put(pathPrefix, h); }

    // ---- life cycle and test access ----
    public GuideServer start() throws IOException { return start(0); }

    public GuideServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    /** Points this JVM's plain-HTTP proxy (http.proxyHost/http.proxyPort) at this server. */
    public GuideServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return this;
    }

    public Store store() { return store; }
    public Catalogue catalogue() { return catalogue; }
    public Orders orders() { return orders; }
    public void publishVersion(String versionName, String description) { store.publishVersion(versionName, description); }
    /** The last SMS code sent to that phone (what the user would read from the SMS), or null. */
    public String smsCode(String mobile) { return store.smsCode(mobile); }

    // ---- endpoints ----
    private Reply checkVersion(Call c) {
        String latest = store.versionName();
        String client = c.form.get("v");
        if (latest == null || Store.compareVersions(client, latest) >= 0) return Reply.ok(null);
        JsonObject version = new JsonObject();
        version.addProperty("id", store.versionId());
        version.addProperty("name", latest);
        version.addProperty("description", store.versionDescription());
        version.addProperty("downUrl", ORIGIN + APK_PATH);
        version.addProperty("ctime", store.versionTime());
        version.addProperty("state", 1);
        version.addProperty("orderNo", store.versionId());
        JsonObject data = new JsonObject();
        data.add("version", version);
        return Reply.envelope(false, "", "有新版本", data);
    }

    private Reply sendSmsCode(Call c) {
        if (c.tail.isEmpty()) return Reply.fail("10001", "手机号为空");
        store.newSmsCode(c.tail);
        return Reply.ok(null);
    }

    private Reply login(Call c) {
        String mobile = c.str("mobile"), role = c.str("appId");
        if (mobile == null || !(Store.GUIDE.equals(role) || Store.TOURIST.equals(role))) return Reply.fail("10001", "参数错误");
        if (!store.useSmsCode(mobile, c.str("identifyCode"))) return Reply.fail("11004", "验证码不正确");
        User u = store.findOrCreate(mobile, role);
        if (c.str("deviceId") != null) u.deviceId = c.str("deviceId");
        JsonObject data = userData(u);
        data.addProperty("token", store.login(u));
        return Reply.ok(data);
    }

    private Reply checkLogin(Call c) {
        String token = c.form.containsKey("token") ? c.form.get("token") : c.str("token");
        User u = store.byToken(token);
        return u == null ? Reply.notLoggedIn() : Reply.ok(userData(u));
    }

    /** The session's user, or null: the token comes in p or, for CHECK_LOGIN, as a bare form field. */
    public User user(Call c) {
        return store.byToken(c.str("token") != null ? c.str("token") : c.form.get("token"));
    }

    private Reply uploadPicture(Call c) {
        if (user(c) == null) return Reply.notLoggedIn();
        String data = c.str("fileData");
        if (data == null || data.isEmpty()) return Reply.fail("10001", "没有图片");
        JsonObject result = new JsonObject();
        result.addProperty("url", store.savePicture(java.util.Base64.getMimeDecoder().decode(data)));
        return Reply.ok(result);
    }

    /** An uploaded picture by name, or a plain placeholder (any size suffix, e.g. spot-BJS01.90x90.png). */
    private Reply picture(Call c) throws IOException {
        String name = c.tail.replaceAll("\\..*$", "");
        byte[] data = store.picture(name);
        if (data == null) {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(90, 90, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(new java.awt.Color(0x3A7BD5 ^ (name.hashCode() & 0x3F3F3F)));
            g.fillRect(0, 0, 90, 90);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            data = out.toByteArray();
        }
        return Reply.bytes(data.length > 3 && data[1] == 'P' ? "image/png" : "image/jpeg", data);
    }

    /** {guide, gid} for a guide, {tourist} for a tourist. */
    static JsonObject userData(User u) {
        JsonObject data = new JsonObject();
        if (u instanceof User.Guide) data.addProperty("gid", u.id);
        data.add(u.role(), GSON.toJsonTree(u));
        return data;
    }

    // ---- HTTP ----
    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> form = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), form);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            parseForm(new String(body.toByteArray(), StandardCharsets.UTF_8), form);
            Call call = new Call(ex.getRequestMethod(), path, form);
            Handler h = routes.get(path);
            for (Map.Entry<String, Handler> e : prefixRoutes.entrySet()) {
                if (h == null && path.startsWith(e.getKey())) {
                    h = e.getValue();
                    call.tail = path.substring(e.getKey().length());
                }
            }
            reply = h == null ? Reply.json(404, false, "404", "没有这个接口: " + path, null) : h.handle(call);
        } catch (Exception e) {
            reply = Reply.json(500, false, "500", String.valueOf(e), null);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            into.put(decode(key), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One request: its form fields and the JSON in form field p (URL-decoded a second time). */
    public static final class Call {
        public final String method, path;
        public final Map<String, String> form;
        public final JsonObject p;
        /** The rest of the path after a {@link #prefix} route. */
        public String tail = "";

        Call(String method, String path, Map<String, String> form) {
            this.method = method;
            this.path = path;
            this.form = form;
            JsonObject json = new JsonObject();
            String raw = form.get("p");
            if (raw != null) {
                try {
                    json = JsonParser.parseString(raw.startsWith("{") ? raw : decode(raw)).getAsJsonObject();
                } catch (RuntimeException ignored) {
                    // not JSON: treated as an empty p
                }
            }
            this.p = json;
        }

        /** p[key] as a string, or null when absent or null. */
        public String str(String key) {
            JsonElement e = p.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        /** The order id the call names: p[""], oid or orderId, or null. */
        public String oid() { return str("") != null ? str("") : str("oid") != null ? str("oid") : str("orderId"); }
    }

    /** An HTTP answer; JSON answers carry the app's envelope. */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply ok(JsonElement data) { return envelope(true, "", "", data); }
        public static Reply fail(String errcode, String errmsg) { return envelope(false, errcode, errmsg, null); }
        /** A refused order transition's errcode and message. */
        public static Reply fail(Orders.Refused e) { return fail(e.errcode, e.getMessage()); }
        /** 12014: no session, or the session's user is not of the endpoint's role. */
        public static Reply notLoggedIn() { return fail("12014", "用户未登录"); }
        public static Reply envelope(boolean ret, String errcode, String errmsg, JsonElement data) {
            return json(200, ret, errcode, errmsg, data);
        }

        /** {ret, errcode ("" when ok), errmsg, ver, data, "": ret}. */
        static Reply json(int status, boolean ret, String errcode, String errmsg, JsonElement data) {
            JsonObject o = new JsonObject();
            o.addProperty("ret", ret);
            o.addProperty("errcode", errcode);
            o.addProperty("errmsg", errmsg);
            o.addProperty("ver", "1");
            if (data != null) o.add("data", data);
            o.addProperty("", ret);
            return new Reply(status, "application/json; charset=UTF-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }

        public static Reply bytes(String type, byte[] body) { return new Reply(200, type, body); }
    }
}

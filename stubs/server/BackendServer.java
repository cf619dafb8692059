// Stands in for the app's company backend (classic API, /1014 and /1019 gateway, update JSON, area
// file), which cannot be reached here. Plain JDK HTTP server, in-memory state seeded from seed.json.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** start(port) (0 = a free port) or main(port); url() is the value for -Dpropertycollage.host. */
public class BackendServer {
    interface Handler { JSONObject handle(Req r); }

    /** One request: path, merged query/form/JSON/multipart params, gateway data, caller's base URL. */
    static final class Req {
        String method, path, base, token;
        JSONObject p = new JSONObject(), data = new JSONObject();
        String s(String k) { Object v = p.containsKey(k) ? p.get(k) : data.get(k); return v == null ? "" : String.valueOf(v).trim(); }
        int i(String k, int def) { try { return (int) Double.parseDouble(s(k)); } catch (Exception e) { return def; } }
        double d(String k) { try { return Double.parseDouble(s(k)); } catch (Exception e) { return 0; } }
        JSONArray list(String k) {
            Object v = data.containsKey(k) ? data.get(k) : p.get(k);
            if (v instanceof JSONArray) return (JSONArray) v;
            if (v instanceof String && ((String) v).trim().startsWith("[")) return JSON.parseArray((String) v);
            JSONArray a = new JSONArray();
            if (v != null) for (String x : String.valueOf(v).split(",")) if (!x.trim().isEmpty()) a.add(x.trim());
            return a;
        }
    }

    final JSONObject db;
    final Map<String, Handler> routes = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private final HttpServer http;
    private int seq = 1000;
    private static final ThreadLocal<String> BASE = new ThreadLocal<>();

    private BackendServer(int port) throws IOException {
        db = loadSeed();
        new Shop(this);
        new Account(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public static BackendServer start(int port) throws IOException { return new BackendServer(port); }
    public int port() { return http.getAddress().getPort(); }
    public String url() { return "http://127.0.0.1:" + port(); }
    public void stop() { http.stop(0); }
    /** The live in-memory state (seed.json's shape plus what requests added), for the tests' checks. */
    public JSONObject state() { return db; }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in listening on " + s.url() + "  (-Dpropertycollage.host=" + s.url() + ")");
    }

    private static JSONObject loadSeed() throws IOException {
        String f = System.getProperty("propertycollage.seed", "stubs/server/seed.json");
        if (Files.exists(Paths.get(f))) return JSON.parseObject(new String(Files.readAllBytes(Paths.get(f)), StandardCharsets.UTF_8));
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed.json not found (set -Dpropertycollage.seed)");
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    void on(String path, Handler h) { routes.put(path, h); }
    synchronized int nextId() { return ++seq; }
    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }
    static String day(long offsetMs) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + offsetMs)); }

    // ---- envelopes: message, rows and data carry JSON text, parsed again by the app ----
    static String text(Object o) {
        if (o == null || o instanceof String) return (String) o;
        String t = JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect);
        return BASE.get() == null ? t : t.replaceAll("(?<=[\"\\[,])/static/", BASE.get() + "/static/");
    }
    static JSONObject ok(Object message) { return env("OK", text(message)); }
    static JSONObject err(String message) { return env("ERROR", message); }
    static JSONObject env(String status, String message) {
        JSONObject o = new JSONObject(true); o.put("status", status); o.put("message", message); o.put("code", 0); return o;
    }
    /** oneBased: offset is the first row's 1-based number; else the callers step offset by the page size, so an offset inside a page means that page. */
    static JSONObject rows(List<?> all, Req r, boolean oneBased) {
        int limit = Math.max(r.i("limit", 10), 1), off = r.i("offset", oneBased ? 1 : 0), from = Math.max(0, oneBased ? off - 1 : off / limit * limit);
        List<?> page = from >= all.size() ? new JSONArray() : all.subList(from, Math.min(all.size(), from + limit));
        JSONObject o = ok(""); o.put("rows", text(page)); o.put("total", all.size()); return o;
    }
    static JSONObject gw(Object data) {
        JSONObject o = new JSONObject(true); o.put("code", 2000); o.put("status", "OK"); o.put("message", "成功"); o.put("data", text(data)); return o;
    }
    static JSONObject gwErr(String message) { JSONObject o = gw(null); o.put("status", "ERROR"); o.put("message", message); return o; }
    static JSONObject expired() { JSONObject o = gwErr("登录已失效，请重新登录"); o.put("code", 99204); return o; }

    // ---- seed lookups shared by the handlers ----
    JSONArray arr(String k) { JSONArray a = db.getJSONArray(k); if (a == null) db.put(k, a = new JSONArray()); return a; }
    JSONObject find(String k, String field, Object v) {
        for (Object o : arr(k)) if (String.valueOf(((JSONObject) o).get(field)).equals(String.valueOf(v))) return (JSONObject) o;
        return null;
    }
    static JSONArray sub(JSONObject o, String k) { JSONArray a = o.getJSONArray(k); if (a == null) o.put(k, a = new JSONArray()); return a; }
    JSONObject user(Req r) {
        for (String k : new String[]{"userCode", "customerCode", "customerNo"}) if (!r.s(k).isEmpty()) return find("users", "userCode", r.s(k));
        return null;
    }

    // ---- HTTP ----
    private void serve(HttpExchange x) throws IOException {
        // a path starting "//" (UrlUtils' "//sopOrderGroup/...") is read by java.net.URI as an authority
        java.net.URI uri = x.getRequestURI();
        String raw = uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath();
        String path = URLDecoder.decode(raw, "UTF-8").trim().replaceAll("/+", "/");
        byte[] body = x.getRequestBody().readAllBytes();
        String host = x.getRequestHeaders().getFirst("Host");
        BASE.set("http://" + (host == null ? "127.0.0.1:" + port() : host));
        try {
            if (path.startsWith("/static/") || path.startsWith("/upload/")) { image(x, path); return; }
            String out;
            if (path.endsWith("city.data-4.js")) out = "var cityData3=" + text(db.get("area"));   // the app parses all after "=" as JSON
            else if (path.endsWith("updataWypp.json")) { JSONObject u = new JSONObject(); u.put("Android", text(db.get("update"))); out = u.toJSONString(); }
            else {
                Req r = parse(x, path, body);
                Handler h = routes.containsKey(path) ? routes.get(path) : routes.get(path.substring(0, path.lastIndexOf('/') + 1));
                JSONObject res;
                if (h == null) res = path.matches("/(1014|1019)/.*") ? gwErr("接口不存在") : err("接口不存在: " + path);
                else try { res = h.handle(r); } catch (RuntimeException e) { e.printStackTrace(); res = err("服务器异常: " + e); }
                out = res.toJSONString();
                System.out.println(now() + " " + x.getRequestMethod() + " " + path + " " + cut(r.p.toJSONString()) + "\n    -> " + cut(out));
            }
            send(x, 200, "application/json;charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
        } finally { BASE.remove(); }
    }

    private static String cut(String t) { return t.length() > 300 ? t.substring(0, 300) + "…" : t; }

    private Req parse(HttpExchange x, String path, byte[] body) {
        Req r = new Req();
        r.method = x.getRequestMethod(); r.path = path; r.base = BASE.get();
        r.token = x.getRequestHeaders().getFirst("Authorization-accessToken");
        form(r.p, x.getRequestURI().getRawQuery());
        String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        String b = new String(body, StandardCharsets.UTF_8).trim();
        if (b.startsWith("{")) r.p.putAll(JSON.parseObject(b));
        else if (ct.contains("multipart/")) multipart(r.p, b, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
        else form(r.p, b);
        Object d = r.p.get("data");
        if (d instanceof JSONObject) r.data = (JSONObject) d;
        else if (d instanceof String && ((String) d).startsWith("{")) r.data = JSON.parseObject((String) d);
        return r;
    }

    private static void form(JSONObject p, String q) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            try { if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8")); }
            catch (Exception ignored) { }
        }
    }

    private static void multipart(JSONObject p, String b, String boundary) {
        for (String part : b.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int n = part.indexOf("name=\""), e = part.indexOf("\r\n\r\n");
            if (n < 0 || e < 0 || part.contains("filename=")) continue;
            p.put(part.substring(n + 6, part.indexOf('"', n + 6)), part.substring(e + 4).replaceAll("\r\n$", ""));
        }
    }

    /** /static/... : a plain coloured square per name (the seed's pictures); /upload/... : stored uploads. */
    private void image(HttpExchange x, String path) throws IOException {
        byte[] b = uploads.get(path);
        if (b == null && path.startsWith("/upload/")) { send(x, 404, "text/plain", new byte[0]); return; }
        if (b == null) {
            BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.9f));
            g.fillRect(0, 0, 240, 240);
            g.dispose();
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            ImageIO.write(img, "png", o);
            b = o.toByteArray();
        }
        send(x, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", b);
    }

    private static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream o = x.getResponseBody()) { o.write(b); }
    }

    /** Stores an uploaded "data:image/...;base64,..." picture and gives its URL. */
    String saveUpload(String dataUrl, Req r) {
        String b64 = dataUrl.substring(dataUrl.indexOf(',') + 1).replaceAll("\\s", "");
        String name = "/upload/" + nextId() + ".jpg";
        uploads.put(name, java.util.Base64.getMimeDecoder().decode(b64));
        return r.base + name;
    }
}

/* Stand-in for the app's own back end (not served here): an HTTP server on loopback that trades a
 * WeChat code or a QQ openid/token for a user of its own (the same account gets the same user),
 * answers that user's info (name, userId, sync password), logs out, and serves the newest app
 * version record and its apk. Answers in ResponseBean's shape {code, message, result}, code 0 on
 * success. State is kept in memory. Run: java ... com.zenrivo.aha.stub.BackendServer [port] */
package com.zenrivo.aha.stub;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BackendServer {

    /** The newest version record (AppVersionBean's fields); tests may change its entries. */
    public final Map<String, Object> version = new LinkedHashMap<>();
    private byte[] apk;
    private final HttpServer server;
    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);
    private final Map<String, Map<String, Object>> users = new HashMap<>();
    private final Map<String, Map<String, Object>> tokens = new HashMap<>();
    private final Set<String> usedCodes = new HashSet<>();
    private long nextUserId = 10001;

    public BackendServer(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        publish(1, "1.0", "", "aha 1.0".getBytes(StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws Exception {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0])
                : Integer.getInteger("aha.backend.port", 8089));
        String apkPath = System.getProperty("aha.backend.apk");
        if (apkPath != null) {
            backend.publish(Integer.getInteger("aha.backend.versionCode", 2),
                    System.getProperty("aha.backend.versionName", "2.0"),
                    System.getProperty("aha.backend.description", ""), Files.readAllBytes(new File(apkPath).toPath()));
        }
        backend.start();
        System.out.println("back end on http://127.0.0.1:" + backend.server.getAddress().getPort() + "/");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Makes the given file the newest version, with its MD5, size and download URL. */
    public void publish(int versionCode, String versionName, String description, byte[] file) throws Exception {
        apk = file;
        String key = "apk/aha-" + versionName + ".apk";
        version.put("id", (long) versionCode);
        version.put("versionName", versionName);
        version.put("versionCode", versionCode);
        version.put("forceVersion", 0);
        version.put("objectKey", key);
        version.put("updateDescription", description);
        version.put("md5Value", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(file))));
        version.put("downloadUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/" + key);
        version.put("fileSize", (long) file.length);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = params(ex);
        Map<String, Object> user = tokens.get(ex.getRequestHeaders().getFirst("token"));
        if (path.equals("/login/wechat")) {
            String code = p.get("code");
            // a code names the WeChat account it was issued for ("<openid>.<nonce>") and is used once
            if (code == null || code.lastIndexOf('.') < 1 || !usedCodes.add(code)) {
                reply(ex, 401, "invalid code", null);
            } else {
                reply(ex, 0, "ok", signIn("wx:" + code.substring(0, code.lastIndexOf('.')), "微信用户"));
            }
        } else if (path.equals("/login/qq")) {
            String openId = p.get("openId");
            // a QQ token is accepted only for the account it was issued to
            if (openId == null || openId.isEmpty() || !("qq-token-" + openId).equals(p.get("accessToken"))) {
                reply(ex, 401, "invalid token", null);
            } else {
                reply(ex, 0, "ok", signIn("qq:" + openId, "QQ用户"));
            }
        } else if (path.equals("/user/info")) {
            reply(ex, user == null ? 401 : 0, user == null ? "not signed in" : "ok", user);
        } else if (path.equals("/logout")) {
            tokens.remove(ex.getRequestHeaders().getFirst("token"));
            reply(ex, 0, "ok", null);
        } else if (path.equals("/version/latest")) {
            reply(ex, 0, "ok", version);
        } else if (path.equals("/" + version.get("objectKey"))) {
            send(ex, 200, "application/vnd.android.package-archive", apk);
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private String signIn(String account, String namePrefix) {
        Map<String, Object> user = users.get(account);
        if (user == null) {
            user = new LinkedHashMap<>();
            user.put("userId", nextUserId);
            user.put("name", namePrefix + nextUserId++);
            user.put("passWd", UUID.randomUUID().toString().replace("-", ""));
            users.put(account, user);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        return token;
    }

    /** Query and form-body parameters together. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> p = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return p;
    }

    private void reply(HttpExchange ex, int code, String message, Object result) throws IOException {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("code", code);
        bean.put("message", message);
        bean.put("result", result);
        send(ex, 200, "application/json; charset=utf-8", json.toJson(bean).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}

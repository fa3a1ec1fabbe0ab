// Stand-in for the cloud CA servers of the soft-certificate SDK (com.dortatia.sclTech.SoftKeySdkApi), started by a test
// or a try with the accounts it seeds (user, password, certificate status, PIN). Two servers on 127.0.0.1:
// - the soft-certificate server, HTTPS only (SdkSoftParams always builds https://<ip>:<port>), with the key of the JVM's
//   default SSL context (javax.net.ssl.keyStore: app/target/standin-tls.p12, made by the Maven build for 127.0.0.1 and
//   trusted by the test JVM as a device trusts its CA server): sign-in, the user's certificate summaries, and the
//   account lookup of the cloud signing service;
// - the integration platform, /ca/api with the operation in the `method` header and replies in {code, message, data};
//   it checks each request's `sign` header against the app key it was started with. It hands out cloud signing tokens
//   (himsToken) with the address of the signing service, which takes the authorised container
//   (/extra/common/uploadNewOne2OneId) on the same port; it binds tokens, tells whether they lapsed, and signs.
// Signatures, time stamps and seals are computed from what was sent (digests and a QR picture), not a CA's output.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;

public final class BhrdCloudServer {
    /** Certificate status of an account: none applied for, valid, expired. */
    public static final int NO_CERT = 0, VALID_CERT = 1, EXPIRED_CERT = 2;
    /** The soft server's account of the cloud signing service, to which a certificate's new container is authorised. */
    private static final String SERVICE = "yunqian-service";
    /** The platform's code for a cloud login that has lapsed. */
    private static final String LAPSED = "1003600000";
    private static final long DAY = 24 * 3600 * 1000L;

    private static final class Account {
        final String id, name, password, pin;
        final int certStatus;

        Account(String id, String name, String password, int certStatus, String pin) {
            this.id = id;
            this.name = name;
            this.password = password;
            this.certStatus = certStatus;
            this.pin = pin;
        }
    }

    private static final class CloudToken {
        final String cert;
        String container;
        boolean bound, lapsed;
        long expires;

        CloudToken(String cert) {
            this.cert = cert;
        }
    }

    private final HttpsServer soft;
    private final HttpServer platform;
    private final String projectId, appId, appKey;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> userTokens = new LinkedHashMap<>();
    private final Map<String, CloudToken> himsTokens = new LinkedHashMap<>();
    private final Map<String, CloudToken> qrIds = new LinkedHashMap<>();

    private BhrdCloudServer(String projectId, String appId, String appKey) throws IOException {
        this.projectId = projectId;
        this.appId = appId;
        this.appKey = appKey;
        soft = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        try {
            soft.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        soft.createContext("/", this::soft);
        platform = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        platform.createContext("/", this::platform);
        account(SERVICE, UUID.randomUUID().toString(), NO_CERT, "");
    }

    /** Serves one project (soft server) and one app (platform, with its key). */
    public static BhrdCloudServer start(String projectId, String appId, String appKey) throws IOException {
        BhrdCloudServer s = new BhrdCloudServer(projectId, appId, appKey);
        s.soft.start();
        s.platform.start();
        return s;
    }

    public void stop() {
        soft.stop(0);
        platform.stop(0);
    }

    public int softPort() {
        return soft.getAddress().getPort();
    }

    public String platformUrl() {
        return "http://127.0.0.1:" + platform.getAddress().getPort();
    }

    public synchronized void account(String user, String password, int certStatus, String pin) {
        accounts.put(user, new Account(String.valueOf(1000 + accounts.size()), user, password, certStatus, pin));
    }

    /** The cloud login of this token lapses, as when the platform ends it. */
    public synchronized boolean expire(String himsToken) {
        CloudToken t = himsTokens.get(himsToken);
        if (t != null) t.lapsed = true;
        return t != null;
    }

    /** The token is bound to an authorised container and has not lapsed. */
    public synchronized boolean bound(String himsToken) {
        CloudToken t = himsTokens.get(himsToken);
        return t != null && active(t);
    }

    // ------------------------------------------------------------------ the soft-certificate server

    private void soft(HttpExchange ex) throws IOException {
        Map<String, Object> f = form(ex);
        String path = ex.getRequestURI().getPath();
        synchronized (this) {
            if (path.equals("/user/signIn/onlySdk")) {
                Account a = accounts.get(text(f, "UserName"));
                if (a == null) {
                    reply(ex, 801, "mongo: no documents in result");
                } else if (!sha256Base64(a.password).equals(text(f, "UserPwdHash").trim())) {
                    reply(ex, 401, "用户名或密码错误");
                } else {
                    String token = UUID.randomUUID().toString();
                    userTokens.put(token, a);
                    reply(ex, 200, Json.write(map("account_status", "st_" + a.certStatus, "user_account_id", a.id, "token", token)));
                }
                return;
            }
            Account a = userTokens.get(text(f, "Token"));
            if (a == null || !a.id.equals(text(f, "UserAccountId")) || !projectId.equals(text(f, "PrjId"))) {
                reply(ex, 401, "令牌无效");
            } else if (path.equals("/certSelect/onlySdk/getUserCertListSummaryInfo/1/10")) {
                List<Object> summaries = new ArrayList<>();
                if (a.certStatus != NO_CERT) {
                    long notAfter = System.currentTimeMillis() + (a.certStatus == VALID_CERT ? 365 : -1) * DAY;
                    summaries.add(map("application_id", "SecSoft", "container_id", a.name + "-sign", "container_uniq_id",
                            a.id + "-sign", "not_after", time(notAfter), "is_independent_pin", a.pin.isEmpty() ? "0" : "1"));
                }
                reply(ex, 200, Json.write(map("summaryList", summaries)));
            } else if (path.equals("/user/selectAccountIdByAccountName/onlySdk")) {
                Account dest = accounts.get(text(f, "destUserName"));
                if (dest == null) reply(ex, 404, "账号不存在");
                else reply(ex, 200, Json.write(map("accountId", dest.id)));
            } else {
                reply(ex, 404, "no such api");
            }
        }
    }

    // ------------------------------------------------------------------ the integration platform

    private void platform(HttpExchange ex) throws IOException {
        Map<String, Object> f = form(ex);
        String path = ex.getRequestURI().getPath();
        synchronized (this) {
            if (path.equals("/extra/common/uploadNewOne2OneId")) {
                CloudToken t = qrIds.get(text(f, "QrId"));
                if (t == null) {
                    reply(ex, 404, "二维码不存在");
                } else {
                    t.container = text(f, "NewOneToOneId");
                    reply(ex, 200, envelope("0", "成功", map()));
                }
            } else if (!path.equals("/ca/api")) {
                reply(ex, 404, "no such api");
            } else if (!appId.equals(ex.getRequestHeaders().getFirst("appId")) || !signature(f, ex).equals(ex.getRequestHeaders().getFirst("sign"))) {
                reply(ex, 200, envelope("1001", "签名验证失败", null));
            } else {
                reply(ex, 200, api(String.valueOf(ex.getRequestHeaders().getFirst("method")), f));
            }
        }
    }

    private String api(String method, Map<String, Object> f) {
        CloudToken t = himsTokens.get(text(f, "himsToken"));
        switch (method) {
            case "bhca.pcAndSdk.getQrId": {
                if (text(f, "cert").isEmpty()) return envelope("1002", "证书不能为空", null);
                String token = UUID.randomUUID().toString().replace("-", "");
                String qrId = UUID.randomUUID().toString().replace("-", "");
                t = new CloudToken(text(f, "cert"));
                himsTokens.put(token, t);
                qrIds.put(qrId, t);
                return envelope("0", "成功", map("yunqian_external_url", platformUrl(), "himsToken", token, "service_id", SERVICE,
                        "yunqian_qr_id", qrId));
            }
            case "bhca.pcAndSdk.getIsBindOk":
                if (t == null) return envelope("1003", "令牌不存在", null);
                if ("1".equals(text(f, "auth_state")) && t.container == null) return envelope("1004", "未上传授权容器", null);
                t.bound = "1".equals(text(f, "auth_state"));
                t.expires = System.currentTimeMillis() + Long.parseLong(text(f, "auth_time")) * 3600 * 1000L;
                return envelope("0", "成功", map("himsToken", text(f, "himsToken")));
            case "bhca.pcAndSdk.getIsExpire":
                if (t == null) return envelope(LAPSED, "令牌不存在", null);
                return envelope("0", "成功", map("is_expire", active(t) ? "0" : "1", "expire_time", time(t.expires)));
            case "bhca.pcAndSdk.sign": {
                if (t == null || !active(t)) return envelope(LAPSED, "云签登录已失效", null);
                if (!t.cert.equals(text(f, "signCert"))) return envelope("1005", "签名证书与令牌不符", null);
                String signature = Base64.getEncoder().encodeToString(hmac(t.container, text(f, "oriMsgBase64")));
                String tsa = "time=" + time(System.currentTimeMillis()) + ";digest=" + sha256Base64(signature);
                return envelope("0", "成功", map("signCert", t.cert, "signTsa", Base64.getEncoder().encodeToString(
                        tsa.getBytes(StandardCharsets.UTF_8)), "signature", signature, "himsToken", text(f, "himsToken"),
                        "sealBase64", Base64.getEncoder().encodeToString(CaCloudKeyServer.png(signature))));
            }
            default:
                return envelope("1006", "不支持的方法 " + method, null);
        }
    }

    private static boolean active(CloudToken t) {
        return t.bound && !t.lapsed && System.currentTimeMillis() < t.expires;
    }

    /** The sign header the SDK sends: SHA-256 of the sorted parameters and the header values with the app key, in hex. */
    private String signature(Map<String, Object> f, HttpExchange ex) {
        StringBuilder source = new StringBuilder();
        for (Map.Entry<String, Object> e : new TreeMap<>(f).entrySet()) {
            source.append(source.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        for (String header : new String[]{"tranId", "appId", "secret", "timestamp", "nonce"}) {
            source.append('&').append(header.equals("secret") ? appKey : ex.getRequestHeaders().getFirst(header));
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : sha256(source.toString())) hex.append(String.format("%02X", b));
        return hex.toString();
    }

    // ------------------------------------------------------------------ helpers

    private static String envelope(String code, String message, Map<String, Object> data) {
        return Json.write(map("code", code, "message", message, "data", data));
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], pairs[i + 1]);
        return m;
    }

    private static String text(Map<String, Object> f, String key) {
        Object v = f.get(key);
        return v == null ? "" : v.toString();
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha256Base64(String text) {
        return Base64.getEncoder().encodeToString(sha256(text));
    }

    private static byte[] hmac(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> form(HttpExchange ex) throws IOException {
        Map<String, Object> f = new LinkedHashMap<>();
        StandinServer.parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), f);
        return f;
    }

    private static void reply(HttpExchange ex, int status, String body) throws IOException {
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}

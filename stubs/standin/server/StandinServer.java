// Stand-in for the hospital server (the OES / HRP backend, and the cloud lookups) that the app reaches
// through its server settings. JDK only: com.sun.net.httpserver on 127.0.0.1.
// Routes: .../openservice!post.action and !postfile.action on form field `method`; .../commonService!post.action
// on `boid` + "." + `method` (query string or body); any other path on itself without the leading "/" (a
// seeded key may be a suffix of it). Built in: the login chain, the account set, menus, file up/download and
// the password reset by a code sent to the account's phone or mail (read back with sentCode), and the signed-in
// user's password change (the old password proven, the new one stored).
// Everything else comes from a JSON seed, no answer is written in code:
//   {"accounts": [{"account", "password", "loginInfo": {LoginInfo}, "compCopys": [CompCopy], "menus": [MenuItem]}],
//    "ops": {"<op key>": [records] | {op config, see seeded()}},
//    "collections": {"<name>": [records]}}
// "${base}" in any answered string becomes http://127.0.0.1:<port>. Write ops store what they receive
// (config "into"), every request is kept for received(op), uploads are kept and can be downloaded again,
// an op without data answers {"status":0,"message":"","result":[]} and an unknown one is logged. A list op narrows
// its records to the request's fields and to its search words (keyword / keywords), and pages them as asked.
// Run alone: java -cp <classes> standin.server.StandinServer [port] [seed.json]
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * read parses each exchange, merging the query parameters with a multipart, JSON or form body.
 * dispatch then answers it while holding the server's lock, the same lock that seed, reset and the
 * inspecting methods take. dispatch turns the path and fields into an op key, logs the request
 * under that key and keeps its uploaded files. It then tries builtIn, a seeded op config and
 * accountOp in that order, so a built-in path wins over a seed of the same key. The logins set
 * currentAccount, which the menu, account-set and session ops read when a request names no
 * account. A RuntimeException while reading or dispatching is answered as a status-1 envelope that
 * carries the exception text, still with HTTP 200.
 */
public final class StandinServer {

    /** A file the app uploaded: kept in memory, served again at {@link #path()}. */
    public static final class Upload {
        public final String id;
        public final String name;
        public final String contentType;
        public final byte[] bytes;
        /** The op key of the request that carried it, and the request's text fields. */
        public final String op;
        public final Map<String, Object> fields;

        Upload(String id, String name, String contentType, byte[] bytes, String op, Map<String, Object> fields) {
            this.id = id;
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
            this.op = op;
            this.fields = fields;
        }

        public String path() {
            return "files/" + id + "/" + name;
        }
    }

    private static final String LOGIN_FAIL = "用户名或密码错误";
    private static final Set<String> CONTROL = new HashSet<>(Arrays.asList(
            "method", "boid", "valid", "data", "gson", "jsonData", "l_saltKey"));
    private static final List<String> PAGE_KEYS = Arrays.asList("pageNum", "curPage", "pageIndex", "currentPage");
    /** Request keys (any case) that carry the words typed into a search box. */
    private static final List<String> SEARCH_KEYS = Arrays.asList("keyword", "keywords");

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Map<String, Object>> accounts = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> ops = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> collections = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> received = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> sessions = new LinkedHashMap<>();
    private final List<Upload> uploads = new ArrayList<>();
    private final Set<String> unknown = new LinkedHashSet<>();
    private final List<String> saltKeys = new ArrayList<>();
    /** Password-reset codes: the one issued to each account, and the last one sent to each phone or mail. */
    private final Map<String, String> codes = new LinkedHashMap<>();
    private final Map<String, String> sentCodes = new LinkedHashMap<>();
    private String currentAccount;
    private long nextId = 1;
    private boolean verbose;

    private StandinServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    // ------------------------------------------------------------------ API for tests and main

    public static StandinServer start(int port, String seedJson) throws IOException {
        StandinServer s = new StandinServer(port);
        if (seedJson != null && !seedJson.trim().isEmpty()) s.seed(seedJson);
        s.http.start();
        return s;
    }

    public static StandinServer start(int port, File seedFile) throws IOException {
        return start(port, seedFile == null ? null : new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws IOException {
        String p = args.length > 0 ? args[0] : System.getProperty("standin.port", System.getenv("STANDIN_PORT"));
        int port = p == null || p.isEmpty() ? 0 : Integer.parseInt(p);
        StandinServer s = start(port, args.length > 1 ? new File(args[1]) : null);
        s.verbose = true;
        System.out.println("standin server listening on " + s.baseUrl());
    }

    public void stop() {
        http.stop(0);
    }

    /** Forgets every record, request, session and upload, then takes the given seed: one server can serve test after test. */
    public synchronized void reset(String seedJson) {
        accounts.clear();
        ops.clear();
        collections.clear();
        received.clear();
        sessions.clear();
        uploads.clear();
        unknown.clear();
        saltKeys.clear();
        codes.clear();
        sentCodes.clear();
        currentAccount = null;
        nextId = 1;
        if (seedJson != null && !seedJson.trim().isEmpty()) seed(seedJson);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /** Adds a seed: accounts (replaced by account name), ops (replaced by key) and collections. */
    @SuppressWarnings("unchecked")
    public synchronized void seed(String json) {
        Map<String, Object> seed = (Map<String, Object>) Json.parse(json);
        for (Object a : list(seed.get("accounts"))) {
            Map<String, Object> acct = (Map<String, Object>) a;
            accounts.put(str(acct.get("account")), acct);
        }
        Object colls = seed.get("collections");
        if (colls instanceof Map)
            for (Map.Entry<String, Object> e : ((Map<String, Object>) colls).entrySet())
                collections.put(e.getKey(), records(e.getValue()));
        Object o = seed.get("ops");
        if (o instanceof Map)
            for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
                Map<String, Object> conf = e.getValue() instanceof Map
                        ? new LinkedHashMap<>((Map<String, Object>) e.getValue()) : new LinkedHashMap<>();
                if (e.getValue() instanceof List) conf.put("records", e.getValue());
                if (conf.containsKey("records")) collections.put(source(e.getKey(), conf), records(conf.remove("records")));
                ops.put(e.getKey(), conf);
            }
    }

    /** Sets the records the op reads (its collection); the op is created if the seed lacks it. */
    public synchronized void put(String op, List<Map<String, Object>> records) {
        Map<String, Object> conf = ops.computeIfAbsent(op, k -> new LinkedHashMap<>());
        collections.put(source(op, conf), records(records));
    }

    /** The records an op (or a collection of that name) holds now, writes included. */
    public synchronized List<Map<String, Object>> records(String opOrCollection) {
        Map<String, Object> conf = ops.get(opOrCollection);
        List<Map<String, Object>> l = collections.get(conf == null ? opOrCollection : source(opOrCollection, conf));
        return l == null ? new ArrayList<>() : new ArrayList<>(l);
    }

    /** Every request the op received, oldest first: its fields with `data` merged in (+ `_files`). */
    public synchronized List<Map<String, Object>> received(String op) {
        List<Map<String, Object>> l = received.get(op);
        return l == null ? new ArrayList<>() : new ArrayList<>(l);
    }

    public synchronized List<Upload> uploads() {
        return new ArrayList<>(uploads);
    }

    /** The password-reset code last sent to that phone number or mail address (what the user reads there), or null. */
    public synchronized String sentCode(String contact) {
        return sentCodes.get(contact);
    }

    /** Op keys that were requested without any seed data or built-in answer. */
    public synchronized Set<String> unknownOps() {
        return new LinkedHashSet<>(unknown);
    }

    // ------------------------------------------------------------------ HTTP

    private static final class Request {
        String verb;
        String path;
        final Map<String, Object> fields = new LinkedHashMap<>();
        final List<Object[]> files = new ArrayList<>(); // {field, filename, contentType, bytes}
        String saltHeader;
    }

    private static final class Reply {
        final String contentType;
        final byte[] body;
        int status = 200;
        boolean cookie;

        Reply(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            Request rq = read(ex);
            synchronized (this) {
                r = dispatch(rq);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            r = json(envelope(1, String.valueOf(e), null));
        }
        ex.getResponseHeaders().set("Content-Type", r.contentType);
        if (r.cookie) ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + token(24) + "; Path=/");
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(r.body);
        }
    }

    @SuppressWarnings("unchecked")
    private static Request read(HttpExchange ex) throws IOException {
        Request rq = new Request();
        rq.verb = ex.getRequestMethod();
        rq.path = ex.getRequestURI().getPath();
        rq.saltHeader = ex.getRequestHeaders().getFirst("l_saltKey");
        parseForm(ex.getRequestURI().getRawQuery(), rq.fields);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            in.transferTo(bo);
            body = bo.toByteArray();
        }
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        ct = ct == null ? "" : ct;
        if (ct.startsWith("multipart/")) {
            parseMultipart(body, ct, rq);
        } else if (ct.contains("json")) {
            Object v = Json.tryParse(new String(body, StandardCharsets.UTF_8));
            if (v instanceof Map) rq.fields.putAll((Map<String, Object>) v);
            else if (v != null) rq.fields.put("data", v);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), rq.fields);
        }
        return rq;
    }

    static void parseForm(String s, Map<String, Object> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile("(?<![A-Za-z])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private static void parseMultipart(byte[] body, String ct, Request rq) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next - 2; // CRLF before the next delimiter
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > end) { pos = next; continue; }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
            Matcher n = NAME.matcher(head);
            String name = n.find() ? n.group(1) : "";
            Matcher f = FILENAME.matcher(head);
            if (f.find()) {
                Matcher t = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
                String fn = f.group(1);
                try {
                    fn = URLDecoder.decode(fn, StandardCharsets.UTF_8);
                } catch (IllegalArgumentException ignored) {
                    // a name with a bare '%' stays as sent
                }
                rq.files.add(new Object[]{name, fn, t.find() ? t.group(1).trim() : "application/octet-stream", content});
            } else {
                rq.fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ routing

    private Reply dispatch(Request rq) {
        String path = rq.path;
        String key;
        if (path.endsWith("/openservice!post.action") || path.endsWith("/openservice!postfile.action")) {
            key = str(rq.fields.get("method"));
        } else if (path.endsWith("/commonService!post.action")) {
            String boid = str(rq.fields.get("boid"));
            key = boid.isEmpty() ? str(rq.fields.get("method")) : boid + "." + str(rq.fields.get("method"));
        } else {
            key = restKey(path);
        }
        Map<String, Object> rec = requestRecord(rq);
        List<Map<String, Object>> stored = storeFiles(rq, key, rec);
        received.computeIfAbsent(key, k -> new ArrayList<>()).add(rec);
        if (verbose) System.out.println("[standin] " + rq.verb + " " + path + " -> " + key);

        Reply r = builtIn(rq, path, rec, stored);
        if (r != null) return r;
        Map<String, Object> conf = ops.get(key);
        if (conf != null) return seeded(key, conf, rec, stored);
        r = accountOp(path, key, rec);
        if (r != null) return r;
        if (unknown.add(key)) System.err.println("[standin] unknown op: " + key + " " + Json.write(rec));
        return json(envelope(0, "", new ArrayList<>()));
    }

    /** A REST path as an op key: without the leading "/"; the longest seeded suffix wins. */
    private String restKey(String path) {
        String k = path.startsWith("/") ? path.substring(1) : path;
        for (String s = k; ; ) {
            if (ops.containsKey(s)) return s;
            int slash = s.indexOf('/');
            if (slash < 0) return k;
            s = s.substring(slash + 1);
        }
    }

    private static boolean endsWithSegment(String path, String name) {
        return path.equals("/" + name) || path.endsWith("/" + name);
    }

    /** Request fields with `data` (and the form fields gson / jsonData) merged in when they hold objects. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> requestRecord(Request rq) {
        Map<String, Object> rec = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : rq.fields.entrySet())
            if (!CONTROL.contains(e.getKey())) rec.put(e.getKey(), e.getValue());
        for (String k : new String[]{"gson", "jsonData", "data"}) {
            Object v = rq.fields.get(k);
            Object parsed = v instanceof String ? Json.tryParse((String) v) : v;
            if (parsed instanceof Map) rec.putAll((Map<String, Object>) parsed);
            else if (parsed != null) rec.put(k, parsed);
            else if (v != null && !"".equals(v)) rec.put(k, v);
        }
        return rec;
    }

    private List<Map<String, Object>> storeFiles(Request rq, String key, Map<String, Object> rec) {
        List<Map<String, Object>> infos = new ArrayList<>();
        for (Object[] f : rq.files) {
            Upload u = new Upload("f" + (nextId++), (String) f[1], (String) f[2], (byte[]) f[3], key,
                    new LinkedHashMap<>(rec));
            uploads.add(u);
            infos.add(info(u));
        }
        if (!infos.isEmpty()) rec.put("_files", infos);
        return infos;
    }

    private Map<String, Object> info(Upload u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("fileId", u.id);
        m.put("filename", u.name);
        m.put("fileName", u.name);
        m.put("size", (long) u.bytes.length);
        m.put("path", "/common/commondc/openservice!getfile.action?fileinfo=" + u.id);
        m.put("url", baseUrl() + "/" + u.path());
        return m;
    }

    // ------------------------------------------------------------------ login chain and files

    private Reply builtIn(Request rq, String path, Map<String, Object> rec, List<Map<String, Object>> stored) {
        Map<String, Object> f = rq.fields;
        if (endsWithSegment(path, "webservices/login") || endsWithSegment(path, "webservices/loginWithOutPlatformID")) {
            Map<String, Object> acct = find(str(f.get("account")), str(f.get("loginType")));
            // loginWithOutPlatformID is the password-free login of a user proven elsewhere (the CA scan)
            boolean ok = acct != null && (endsWithSegment(path, "webservices/loginWithOutPlatformID")
                    || str(acct.get("password")).equals(str(f.get("password"))));
            Reply r = json(loginEnvelope(ok ? acct : null));
            r.cookie = true;
            return r;
        }
        if (endsWithSegment(path, "techcomp/security/saltkey.jsp")) {
            String key = token(8);
            saltKeys.add(0, key);
            if (saltKeys.size() > 50) saltKeys.remove(50);
            Reply r = new Reply("text/plain;charset=UTF-8", key.getBytes(StandardCharsets.UTF_8));
            r.cookie = true;
            return r;
        }
        if (path.endsWith("/openservice!enterEnc.action")) {
            Map<String, Object> q = new LinkedHashMap<>();
            String plain = unbase64(f.get("data"));
            for (String pair : plain.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) q.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
            rec.putAll(q);
            String key = str(f.get("l_saltKey")).isEmpty() ? str(rq.saltHeader) : str(f.get("l_saltKey"));
            Map<String, Object> acct = find(str(q.get("ju")), str(q.get("loginType")));
            boolean ok = acct != null && Des.matches(str(q.get("jp")), str(acct.get("password")), key);
            String body = Json.write(loginEnvelope(ok ? acct : null)).replace("${base}", baseUrl());
            Reply r = new Reply("text/plain;charset=UTF-8",
                    Base64.getEncoder().encode(body.getBytes(StandardCharsets.UTF_8)));
            r.cookie = true;
            return r;
        }
        if (endsWithSegment(path, "j_spring_security_check")) {
            Map<String, Object> acct = find(str(f.get("j_username")), "");
            boolean ok = false;
            for (String key : saltKeys)
                ok |= acct != null && Des.matches(str(f.get("j_password")), str(acct.get("password")), key);
            if (ok) currentAccount = str(acct.get("account"));
            return json(vadp(ok, "Bad credentials"));
        }
        if (endsWithSegment(path, "login") && !path.endsWith("webservices/login")) {
            if ("GET".equals(rq.verb))
                return new Reply("text/html;charset=UTF-8",
                        "<html><head><title>login</title></head><body><form method=\"post\"></form></body></html>"
                                .getBytes(StandardCharsets.UTF_8));
            Map<String, Object> acct = find(str(f.get("username")), "");
            boolean ok = acct != null && str(acct.get("password")).equals(str(f.get("password")));
            if (ok) currentAccount = str(acct.get("account"));
            Reply r = json(vadp(ok, LOGIN_FAIL));
            r.cookie = ok;
            return r;
        }
        if (path.endsWith("/commonService!getverify.action")) {
            Map<String, Object> acct = find(str(f.get("account")), "");
            if (acct == null) return json(envelope(1, "用户不存在", null));
            String code = String.valueOf(100000 + random.nextInt(900000));
            codes.put(str(acct.get("account")), code);
            sentCodes.put(str(f.get("contactway")), code);
            return json(envelope(0, "验证码已发送", new LinkedHashMap<>()));
        }
        if (path.endsWith("/commonService!checkVerificationCode.action")) {
            String account = str(f.get("account"));
            String code = unbase64(f.get("verifyCode"));
            if (!code.equals(codes.get(account))) return json(envelope(1, "验证码错误", null));
            Map<String, Object> li = map(accounts.get(account).get("loginInfo"));
            Map<String, Object> rule = new LinkedHashMap<>();
            rule.put("pswRule", str(li.get("pswRule")));
            rule.put("pswstrong", str(li.get("pswstrong")));
            return json(envelope(0, "验证通过", rule));
        }
        if (path.endsWith("/commonService!changePassword.action")) {
            Map<String, Object> d = map(Json.tryParse(unbase64(f.get("data"))));
            String account = str(d.get("account"));
            if (str(d.get("verifyCode")).isEmpty() || !str(d.get("verifyCode")).equals(codes.get(account)))
                return json(envelope(1, "验证码错误", null));
            codes.remove(account);
            accounts.get(account).put("password", str(d.get("newPws")));
            return json(envelope(0, "密码已重置", ""));
        }
        if (path.endsWith("/operatedPassword!changePassword.action")) {
            // a signed-in user's own change: account, old password (param) and new one (param1), each in Base64
            Map<String, Object> acct = find(unbase64(f.get("account")), "");
            if (acct == null) return json(envelope(1, "用户不存在", null));
            if (!str(acct.get("password")).equals(unbase64(f.get("param")))) return json(envelope(1, "原密码错误", null));
            acct.put("password", unbase64(f.get("param1")));
            return json(envelope(0, "密码已修改", ""));
        }
        if (path.endsWith("/h5uploader!uploader.action")) {
            String billId = str(f.get("billId")), billType = str(f.get("billType"));
            if ("true".equals(str(f.get("delFile")))) {
                String id = str(f.get("fileId"));
                uploads.removeIf(u -> u.id.equals(id) || u.name.equals(id) || id.endsWith("=" + u.id) || id.endsWith(u.path()));
                return json(envelope(0, "", ""));
            }
            List<Object> imgs = new ArrayList<>();
            for (Upload u : uploads)
                if (u.op.equals(restKey(path)) && billId.equals(str(u.fields.get("billId")))
                        && billType.equals(str(u.fields.get("billType")))) imgs.add(info(u));
            Map<String, Object> env = envelope(0, "", null);
            env.put("imgs", imgs);
            return json(env);
        }
        if (path.endsWith("!uploadImage.action") && !stored.isEmpty()) {
            return json(envelope(0, "", uploads.get(uploads.size() - stored.size()).path()));
        }
        if (path.endsWith("/openservice!getfile.action") || path.endsWith("/openservice!getFileByPath.action")
                || path.contains("/files/f")) {
            String want = path.contains("/files/f") ? path : str(f.get("fileinfo")) + "|" + str(f.get("filePath"));
            for (int i = uploads.size() - 1; i >= 0; i--) {
                Upload u = uploads.get(i);
                if (want.endsWith("/" + u.path()) || want.startsWith(u.id + "|") || want.endsWith("|" + u.id)
                        || want.endsWith(u.path()))
                    return new Reply(u.contentType, u.bytes);
            }
            Reply r = new Reply("text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
            r.status = 404;
            return r;
        }
        return null;
    }

    /** The answer of the platform's own sign-in (j_spring_security_check, POST login). */
    private static Map<String, Object> vadp(boolean ok, String failure) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", ok ? 200L : 403L);
        m.put("msg", ok ? "ok" : failure);
        return m;
    }

    /** The seeded account named by an account name, or by employee code for login type 1. */
    private Map<String, Object> find(String name, String loginType) {
        if (name.isEmpty()) return null;
        for (Map<String, Object> a : accounts.values()) {
            if (name.equals(str(a.get("account")))) return a;
            if ("1".equals(loginType) && name.equals(str(map(a.get("loginInfo")).get("empCode")))) return a;
        }
        return null;
    }

    private Map<String, Object> loginEnvelope(Map<String, Object> acct) {
        if (acct == null) return envelope(1, LOGIN_FAIL, null);
        currentAccount = str(acct.get("account"));
        return envelope(0, "", loginInfo(acct));
    }

    /** The account's LoginInfo; account, compCode and copyCode filled from the account when absent. */
    private static Map<String, Object> loginInfo(Map<String, Object> acct) {
        Map<String, Object> li = new LinkedHashMap<>(map(acct.get("loginInfo")));
        li.putIfAbsent("account", acct.get("account"));
        List<Object> cc = list(acct.get("compCopys"));
        if (!cc.isEmpty()) {
            Map<String, Object> first = map(cc.get(0));
            li.putIfAbsent("compCode", first.get("compCode"));
            List<Object> copys = list(first.get("copys"));
            if (!copys.isEmpty()) li.putIfAbsent("copyCode", map(copys.get(0)).get("copyCode"));
        }
        return li;
    }

    // ------------------------------------------------------------------ account set, menus, session

    private Reply accountOp(String path, String key, Map<String, Object> rec) {
        String name = str(rec.get("account")).isEmpty() ? str(currentAccount) : str(rec.get("account"));
        Map<String, Object> acct = accounts.get(name);
        boolean menus = key.equals("orgAuthor_AppAfterLoginBo_bo.getMenus") || endsWithSegment(path, "getSysPerm");
        boolean copys = endsWithSegment(path, "commonService!getUserLoginInfo.action") || endsWithSegment(path, "getSysCopyYs");
        if (menus || copys) {
            Object result = acct == null ? new ArrayList<>() : list(acct.get(menus ? "menus" : "compCopys"));
            return json(envelope(0, "", result));
        }
        if (endsWithSegment(path, "commonService!setUserLoginInfo.action")
                || endsWithSegment(path, "commonService!setUserLoginDate.action")) {
            Map<String, Object> s = sessions.computeIfAbsent(name, k -> new LinkedHashMap<>());
            for (String k : new String[]{"compCode", "copyCode"}) if (rec.containsKey(k)) s.put(k, rec.get(k));
            if (rec.containsKey("logindate")) s.put("loginDate_str", rec.get("logindate"));
            return json(envelope(0, "", ""));
        }
        if (endsWithSegment(path, "commonService!getLoginUserInfo.action")) {
            acct = accounts.get(str(currentAccount));
            if (acct == null) return json(envelope(1, "未登录", null));
            Map<String, Object> user = loginInfo(acct);
            user.putAll(sessions.getOrDefault(currentAccount, Collections.emptyMap()));
            Map<String, Object> env = envelope(0, "", null);
            env.put("loginUser", user);
            return json(env);
        }
        return null;
    }

    // ------------------------------------------------------------------ seeded ops

    /**
     * Op config keys: records (inline data) or from (a collection name); match (request keys to filter
     * on; default: every scalar request key that the records also have); single (answer the first match);
     * result (a literal result); template (the whole answer, with "$records", "$record", "$count", "$id",
     * "$files" replaced); notFound (when no record matches: the message of a failure answer, status 1 and no result);
     * paged (false: no paging; a list's first page is the lowest page number the op was asked for, 0 or 1);
     * into (a collection that the request is written to), key (its id field), set (fields set on write),
     * delete (remove the record matched by key).
     */
    private Reply seeded(String key, Map<String, Object> conf, Map<String, Object> rec, List<Map<String, Object>> files) {
        Map<String, Object> vars = new LinkedHashMap<>();
        vars.put("$files", files);
        Object template = conf.get("template");
        if (conf.containsKey("into")) {
            List<Map<String, Object>> coll = collections.computeIfAbsent(str(conf.get("into")), k -> new ArrayList<>());
            String idField = str(conf.get("key"));
            Map<String, Object> hit = null;
            if (!idField.isEmpty() && !str(rec.get(idField)).isEmpty())
                for (Map<String, Object> r : coll) if (same(r.get(idField), rec.get(idField))) hit = r;
            if (Boolean.TRUE.equals(conf.get("delete"))) {
                if (hit != null) coll.remove(hit);
            } else if (hit != null) {
                hit.putAll(rec);
                hit.putAll(map(conf.get("set")));
            } else {
                hit = new LinkedHashMap<>(rec);
                hit.putAll(map(conf.get("set")));
                if (!idField.isEmpty() && str(hit.get(idField)).isEmpty()) hit.put(idField, nextId(coll, idField));
                coll.add(hit);
            }
            vars.put("$record", hit);
            vars.put("$records", hit == null ? new ArrayList<>() : new ArrayList<>(Collections.singletonList(hit)));
            vars.put("$count", hit == null ? 0L : 1L);
            vars.put("$id", hit == null || idField.isEmpty() ? "" : str(hit.get(idField)));
            if (template == null) template = envelope(0, "", "$id");
        } else {
            List<Map<String, Object>> src = collections.getOrDefault(source(key, conf), new ArrayList<>());
            Map<String, Object> crit = criteria(rec, conf.get("match"));
            String search = search(rec);
            List<Map<String, Object>> hits = new ArrayList<>();
            for (Map<String, Object> r : src) if (matches(r, crit) && mentions(r, search)) hits.add(r);
            if (hits.isEmpty() && conf.containsKey("notFound")) return json(envelope(1, str(conf.get("notFound")), null));
            vars.put("$count", (long) hits.size());
            long first = Long.MAX_VALUE;
            for (Map<String, Object> r : received.get(key)) if (pageNo(r) != null) first = Math.min(first, pageNo(r));
            List<Map<String, Object>> page = page(hits, rec, conf, first);
            vars.put("$records", page);
            vars.put("$record", page.isEmpty() ? null : page.get(0));
            vars.put("$id", "");
            if (template == null)
                template = envelope(0, "", conf.containsKey("result") ? conf.get("result")
                        : Boolean.TRUE.equals(conf.get("single")) ? "$record" : "$records");
        }
        Object out = fill(template, vars);
        if (out instanceof String) {
            String s = ((String) out).replace("${base}", baseUrl());
            return new Reply(s.trim().startsWith("<") ? "text/html;charset=UTF-8" : "text/plain;charset=UTF-8",
                    s.getBytes(StandardCharsets.UTF_8));
        }
        return json(out);
    }

    private static String source(String op, Map<String, Object> conf) {
        return conf.containsKey("from") ? str(conf.get("from")) : op;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> criteria(Map<String, Object> rec, Object match) {
        Map<String, Object> all = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : rec.entrySet())
            if (e.getValue() instanceof Map)
                for (Map.Entry<String, Object> n : ((Map<String, Object>) e.getValue()).entrySet())
                    all.putIfAbsent(n.getKey(), n.getValue());
        for (Map.Entry<String, Object> e : rec.entrySet()) all.put(e.getKey(), e.getValue());
        Map<String, Object> crit = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : all.entrySet()) {
            Object v = e.getValue();
            boolean scalar = v instanceof String || v instanceof Number || v instanceof Boolean;
            if (!scalar || str(v).isEmpty() || PAGE_KEYS.contains(e.getKey()) || "pageSize".equals(e.getKey())
                    || SEARCH_KEYS.contains(e.getKey().toLowerCase()) || e.getKey().startsWith("_")) continue;
            if (match instanceof List && !((List<?>) match).contains(e.getKey())) continue;
            crit.put(e.getKey(), v);
        }
        return crit;
    }

    private static boolean matches(Map<String, Object> record, Map<String, Object> crit) {
        for (Map.Entry<String, Object> c : crit.entrySet())
            if (record.containsKey(c.getKey()) && !same(record.get(c.getKey()), c.getValue())) return false;
        return true;
    }

    /** The words typed into a search box that the request carries (keyword / keywords in any case), or "". */
    private static String search(Map<String, Object> rec) {
        for (Map.Entry<String, Object> e : flat(rec).entrySet())
            if (SEARCH_KEYS.contains(e.getKey().toLowerCase()) && !str(e.getValue()).trim().isEmpty())
                return str(e.getValue()).trim();
        return "";
    }

    /** A search: every record when nothing is typed, else those with a text field that holds it (any case). */
    private static boolean mentions(Map<String, Object> record, String search) {
        if (search.isEmpty()) return true;
        for (Object v : record.values())
            if (v instanceof String && ((String) v).toLowerCase().contains(search.toLowerCase())) return true;
        return false;
    }

    private static boolean same(Object a, Object b) {
        String x = str(a), y = str(b);
        if (x.equals(y)) return true;
        try {
            return Double.parseDouble(x) == Double.parseDouble(y);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The request's fields with those of its nested objects (its data) beside them. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> flat(Map<String, Object> rec) {
        Map<String, Object> flat = new LinkedHashMap<>();
        for (Object v : rec.values()) if (v instanceof Map) flat.putAll((Map<String, Object>) v);
        flat.putAll(rec);
        return flat;
    }

    /** The page number a request asks for, or null. */
    private static Long pageNo(Map<String, Object> rec) {
        Map<String, Object> flat = flat(rec);
        Long pageNo = null;
        for (String k : PAGE_KEYS) if (pageNo == null) pageNo = num(flat.get(k));
        return pageNo;
    }

    /** The requested page of the hits; first is the number of the list's first page (its lowest one asked for). */
    private static List<Map<String, Object>> page(List<Map<String, Object>> hits, Map<String, Object> rec,
                                                  Map<String, Object> conf, long first) {
        if (Boolean.FALSE.equals(conf.get("paged"))) return hits;
        Long size = num(flat(rec).get("pageSize"));
        Long pageNo = pageNo(rec);
        if (size == null || pageNo == null || size <= 0) return hits;
        long from = Math.max(0, pageNo - first) * size;
        if (from >= hits.size()) return new ArrayList<>();
        return new ArrayList<>(hits.subList((int) from, (int) Math.min(hits.size(), from + size)));
    }

    private static Long num(Object v) {
        try {
            return v == null ? null : (long) Double.parseDouble(str(v));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Object nextId(List<Map<String, Object>> coll, String idField) {
        long max = 0;
        for (Map<String, Object> r : coll) {
            Long n = num(r.get(idField));
            if (n != null) max = Math.max(max, n);
        }
        return max + 1;
    }

    @SuppressWarnings("unchecked")
    private static Object fill(Object t, Map<String, Object> vars) {
        if (t instanceof String && vars.containsKey(t)) return vars.get(t);
        if (t instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) t).entrySet()) m.put(e.getKey(), fill(e.getValue(), vars));
            return m;
        }
        if (t instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object o : (List<Object>) t) l.add(fill(o, vars));
            return l;
        }
        return t;
    }

    // ------------------------------------------------------------------ helpers

    private static Map<String, Object> envelope(int status, String message, Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", (long) status);
        m.put("message", message);
        if (result != null) m.put("result", result);
        return m;
    }

    private static String unbase64(Object v) {
        return new String(Base64.getMimeDecoder().decode(str(v)), StandardCharsets.UTF_8);
    }

    private Reply json(Object v) {
        String s = Json.write(v).replace("${base}", baseUrl());
        return new Reply("application/json;charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private String token(int n) {
        String abc = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(abc.charAt(random.nextInt(abc.length())));
        return b.toString();
    }

    private static String str(Object o) {
        return o == null ? "" : o instanceof Double && (Double) o == Math.rint((Double) o) && !((Double) o).isInfinite()
                ? String.valueOf(((Double) o).longValue()) : o.toString();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : Collections.emptyMap();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : Collections.emptyList();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> records(Object o) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Object r : list(o)) if (r instanceof Map) l.add(new LinkedHashMap<>((Map<String, Object>) r));
        return l;
    }
}

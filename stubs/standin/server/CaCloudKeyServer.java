// Stand-in for the CA cloud key server of the CA QR login (cloudkeyserver/api/...): it issues a login QR code for a
// configured project and reports its status. The CA phone app that scans the code and confirms the user is not
// rebuilt: a test or a try feeds that scan with scan(qrCodeIdentity, account). The confirmed user's userUid is the
// Base64 of the hospital account, as the login screen decodes it.
package standin.server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public final class CaCloudKeyServer {
    private static final int EXPIRE_SECONDS = 120;

    private final HttpServer http;
    private final String projectUid;
    private final String applicationId;
    /** Issued codes: identity -> the account that confirmed it ("" while nobody has). */
    private final Map<String, String> codes = new LinkedHashMap<>();

    private CaCloudKeyServer(int port, String projectUid, String applicationId) throws IOException {
        this.projectUid = projectUid;
        this.applicationId = applicationId;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    /** Serves the one CA project (projectUid, applicationId) the hospital's yzbConfig names. */
    public static CaCloudKeyServer start(int port, String projectUid, String applicationId) throws IOException {
        CaCloudKeyServer s = new CaCloudKeyServer(port, projectUid, applicationId);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The CA phone app scanned the code and the user bound to that hospital account confirmed it. */
    public synchronized boolean scan(String qrCodeIdentity, String account) {
        if (!codes.containsKey(qrCodeIdentity)) return false;
        codes.put(qrCodeIdentity, account);
        return true;
    }

    /** The codes issued so far, oldest first. */
    public synchronized List<String> issued() {
        return new ArrayList<>(codes.keySet());
    }

    private void handle(HttpExchange ex) throws IOException {
        Object body = Json.tryParse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Map<String, Object> rq = body instanceof Map ? cast(body) : new LinkedHashMap<>();
        String path = ex.getRequestURI().getPath();
        Map<String, Object> answer;
        synchronized (this) {
            if (path.endsWith("/cloudkeyserver/api/login/qrcode/nostatus/2CKV1")) {
                answer = create(rq);
            } else if (path.endsWith("/cloudkeyserver/api/qrcode/status")) {
                answer = status(String.valueOf(rq.get("qrCodeIdentity")));
            } else {
                answer = result(404, "no such api", null);
            }
        }
        byte[] out = Json.write(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Map<String, Object> create(Map<String, Object> rq) {
        if (!projectUid.equals(rq.get("projectUid")) || !applicationId.equals(rq.get("applicationId")))
            return result(1, "项目或应用不存在", null);
        String identity = UUID.randomUUID().toString().replace("-", "");
        codes.put(identity, "");
        Map<String, Object> qr = new LinkedHashMap<>();
        qr.put("qrCodeBase64", Base64.getEncoder().encodeToString(png(identity)));
        List<Object> qrCodes = new ArrayList<>();
        qrCodes.add(qr);
        Map<String, Object> contents = new LinkedHashMap<>();
        contents.put("qrCodeIdentity", identity);
        contents.put("qrCodeExpireDate", (long) EXPIRE_SECONDS);
        contents.put("qrCodes", qrCodes);
        return result(0, "成功", contents);
    }

    private Map<String, Object> status(String identity) {
        String account = codes.get(identity);
        if (account == null) return result(1, "二维码不存在", null);
        Map<String, Object> contents = new LinkedHashMap<>();
        contents.put("verifyStatus", account.isEmpty() ? 1L : 0L);
        if (!account.isEmpty())
            contents.put("userUid", Base64.getEncoder().encodeToString(account.getBytes(StandardCharsets.UTF_8)));
        return result(0, "成功", contents);
    }

    private static Map<String, Object> result(int status, String msg, Map<String, Object> contents) {
        Map<String, Object> rr = new LinkedHashMap<>();
        rr.put("status", (long) status);
        rr.put("msg", msg);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("responseResult", rr);
        if (contents != null) m.put("contents", contents);
        return m;
    }

    /** The QR code of the text (an identity; a signature for BhrdCloudServer's seal) as a PNG. */
    static byte[] png(String text) {
        try {
            BitMatrix bits = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage img = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < bits.getWidth(); x++)
                for (int y = 0; y < bits.getHeight(); y++) img.setRGB(x, y, bits.get(x, y) ? 0 : 0xFFFFFF);
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bo);
            return bo.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }
}

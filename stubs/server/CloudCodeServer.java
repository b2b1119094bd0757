/*
 * Replacement for Alibaba Cloud's CloudCode ad server (https://imarketing.aliyuncs.com/cloudcode/v1/...), run
 * in-process on 127.0.0.1; the setting cloudcode.api.base points the SDK at it. It hands out an RSA key pair of
 * its own through the AES exchange of /client/start, checks the signature of every other request (VERIFY_FAIL when
 * it does not match), answers one ad a slot from cloudcode/ads.json, keeps the reports it gets and prints each
 * report. /media/<file> serves the files beside ads.json.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class CloudCodeServer implements HttpHandler {

    /** The SDK's default start key (SpConfig). */
    private static final String START_KEY = "RVJ2aXVIVWhCQVhpeWtXdA==";
    private static final Path DIR = Paths.get("stubs/server/cloudcode");

    private static CloudCodeServer instance;

    /** Every request in order, as "<path> <verdict>"; the reports as the SDK sent their data. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    public final List<JSONObject> reports = Collections.synchronizedList(new ArrayList<JSONObject>());

    private final KeyPair keys;
    private final JSONObject ads;

    private CloudCodeServer(String base) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keys = generator.generateKeyPair();
        ads = new JSONObject(new String(Files.readAllBytes(DIR.resolve("ads.json")), StandardCharsets.UTF_8)
                .replace("${base}", base));
    }

    /** Starts the server once and points the setting at it. */
    public static synchronized CloudCodeServer start() throws Exception {
        if (instance == null) {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            String base = "http://127.0.0.1:" + http.getAddress().getPort();
            instance = new CloudCodeServer(base);
            http.createContext("/", instance);
            http.start();
            System.setProperty("cloudcode.api.base", base);
        }
        return instance;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/media/")) {
                Path file = DIR.resolve(path.substring(7)).normalize();
                if (!file.startsWith(DIR) || !Files.isRegularFile(file)) {
                    reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    reply(exchange, 200, path.endsWith(".png") ? "image/png" : "text/html",
                            Files.readAllBytes(file));
                }
                return;
            }
            JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8));
            JSONObject answer = path.endsWith("/client/start") ? start(body) : signed(path, body);
            requests.add(path + " " + answer.getString("code"));
            reply(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            requests.add(path + " " + e);
            reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The key exchange: the snapshot comes AES-encrypted with the start key, the private key goes back so. */
    private JSONObject start(JSONObject body) throws Exception {
        JSONObject snapshot = new JSONObject(aes(Cipher.DECRYPT_MODE, body.getString("data")));
        if (!snapshot.getString("channelId").equals(body.getString("channelId"))) {
            return new JSONObject().put("code", "VERIFY_FAIL").put("msg", "snapshot does not match");
        }
        String rsa = Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded());
        return success(aes(Cipher.ENCRYPT_MODE, new JSONObject().put("rsa", rsa).toString()));
    }

    private JSONObject signed(String path, JSONObject body) throws Exception {
        if (!verify(body)) {
            return new JSONObject().put("code", "VERIFY_FAIL").put("msg", "sign does not match");
        }
        JSONObject params = new JSONObject(body.optString("data", "{}"));
        if (path.endsWith("/startReport")) {
            return success(new JSONObject().put("serverTime", System.currentTimeMillis()));
        } else if (path.endsWith("/queryPromotion")) {
            JSONObject ad = ads.optJSONObject(params.getString("adSlotId"));
            return ad == null ? new JSONObject().put("code", "NO_AD").put("msg", "no ad for this slot") : success(ad);
        } else if (path.endsWith("/reportAction") || path.endsWith("/report")) {
            reports.add(params.put("path", path));
            System.out.println("cloudcode server <- " + path.substring(path.lastIndexOf('/') + 1) + " " + params);
            return success(new JSONObject());
        }
        return new JSONObject().put("code", "NOT_FOUND").put("msg", path);
    }

    /** SHA256withRSA over every field but sign, sorted by name, as k=v joined with '&'. */
    private boolean verify(JSONObject body) throws Exception {
        List<String> names = new ArrayList<String>();
        for (Iterator<String> it = body.keys(); it.hasNext();) {
            String name = it.next();
            if (!name.equals("sign")) {
                names.add(name);
            }
        }
        Collections.sort(names);
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            text.append(text.length() == 0 ? "" : "&").append(name).append('=').append(body.get(name));
        }
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(keys.getPublic());
        signature.update(text.toString().getBytes(StandardCharsets.UTF_8));
        try {
            return signature.verify(Base64.getDecoder().decode(body.optString("sign")));
        } catch (Exception e) {
            return false;
        }
    }

    private static String aes(int mode, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Base64.getDecoder().decode(START_KEY), "AES"));
        if (mode == Cipher.DECRYPT_MODE) {
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        }
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static JSONObject success(Object data) throws Exception {
        return new JSONObject().put("code", "success").put("data", data);
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

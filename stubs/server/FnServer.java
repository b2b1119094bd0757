/*
 * Replacement for the fn ad server that com.fn.sdk asks for a position's strategy, run in-process on 127.0.0.1;
 * the setting fn.api.base points the SDK at it. Each request is a signed form (sign = upper MD5 of the sorted
 * non-empty params + "&key=" + the first 16 characters of dynamicKey); a bad sign is refused. /<type> answers the
 * position's strategy from fn/positions.json, an unknown app or position answers an error; /<type>/<report> is
 * kept and printed one line each.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class FnServer implements HttpHandler {

    private static FnServer instance;

    /** The reports in order, as "<path> <params>". */
    public final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

    private final JSONObject data;

    private FnServer() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/fn/positions.json")),
                StandardCharsets.UTF_8));
    }

    /** Starts the server once and points the setting at it. */
    public static synchronized FnServer start() throws IOException, JSONException {
        if (instance == null) {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            instance = new FnServer();
            http.createContext("/", instance);
            http.start();
            System.setProperty("fn.api.base", "http://127.0.0.1:" + http.getAddress().getPort());
        }
        return instance;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new TreeMap<String, String>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JSONObject answer = new JSONObject();
        try {
            if (!sign(params).equals(params.get("sign"))) {
                answer.put("code", 40100).put("msg", "sign error");
            } else if (path.lastIndexOf('/') > 0) {
                params.remove("sign");
                params.remove("dynamicKey");
                params.remove("timeStamp");
                reports.add(path + " " + params);
                System.out.println("fn server <- " + path + " " + params);
                answer.put("code", 0).put("msg", "ok");
            } else if (!data.getString("appId").equals(params.get("app_id"))) {
                answer.put("code", 40200).put("msg", "unknown app " + params.get("app_id"));
            } else if (!data.getJSONObject("positions").has(params.get("ads_id"))) {
                answer.put("code", 40400).put("msg", "unknown position " + params.get("ads_id"));
            } else {
                JSONObject strategy = new JSONObject(data.getJSONObject("positions").getJSONObject(params.get("ads_id"))
                        .toString());
                strategy.put("orderId", UUID.randomUUID().toString().replace("-", ""));
                strategy.put("strategyStr", path.substring(1) + ":" + params.get("ads_id"));
                answer.put("code", 0).put("msg", "ok").put("data", strategy);
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String sign(Map<String, String> sorted) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> param : sorted.entrySet()) {
            if (!param.getKey().equalsIgnoreCase("sign") && !param.getKey().equalsIgnoreCase("signType")
                    && !param.getValue().isEmpty()) {
                text.append(text.length() == 0 ? "" : "&").append(param.getKey()).append('=').append(param.getValue());
            }
        }
        String key = sorted.containsKey("dynamicKey") ? sorted.get("dynamicKey").substring(0, 16) : "";
        byte[] md5 = MessageDigest.getInstance("MD5")
                .digest((text + "&key=" + key).getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new BigInteger(1, md5));
    }
}

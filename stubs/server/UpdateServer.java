/*
 * Replacement for the APICloud update check (https://a.dorrobex.com/AM_Service_API/CheckUpdate) that fnAds calls,
 * run in-process on 127.0.0.1; the setting fnads.update.url points the module at it. It answers the app whose id
 * is in update.json, with the entry for the posted appVersion (no update when there is none), and refuses any
 * other app with 401.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateServer {

    private static boolean started;

    /** Starts the server once and points the setting at it. */
    public static synchronized void start() throws IOException, JSONException {
        if (started) {
            return;
        }
        final JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/update.json")),
                StandardCharsets.UTF_8));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/AM_Service_API/CheckUpdate", (HttpExchange exchange) -> {
            String version = "";
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                if (pair.startsWith("appVersion=")) {
                    version = URLDecoder.decode(pair.substring(11), "UTF-8");
                }
            }
            int status = 200;
            String body;
            if (!data.optString("appId").equals(exchange.getRequestHeaders().getFirst("X-APICloud-AppId"))) {
                status = 401;
                body = "{\"status\":0,\"msg\":\"unknown app\"}";
            } else {
                JSONObject versions = data.optJSONObject("versions");
                body = versions.has(version) ? versions.optJSONObject(version).toString()
                        : "{\"status\":1,\"update\":false}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        http.start();
        System.setProperty("fnads.update.url",
                "http://127.0.0.1:" + http.getAddress().getPort() + "/AM_Service_API/CheckUpdate");
        started = true;
    }
}

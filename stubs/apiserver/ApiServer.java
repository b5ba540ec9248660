/*
 * Stand-in for the app's API server, which can't be had here. It serves the match list, the news
 * list and the match scorecard pages from a JSON data file (stubs/api-data.json), on this machine.
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ApiServer {
    private final HttpServer server;
    private final JSONObject data;
    private final String apiKey;

    /** Starts on a free loopback port; only requests with this api_key get the lists. */
    public ApiServer(File dataFile, String apiKey) throws IOException, JSONException {
        this.data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        this.apiKey = apiKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/v1/match_list", ex -> list(ex, "matches"));
        server.createContext("/api/v1/news_list", ex -> list(ex, "news"));
        server.createContext("/scorecard/", this::scorecard);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void list(HttpExchange ex, String key) throws IOException {
        String sentKey = null;
        for (String field : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = field.split("=", 2);
            if (kv.length == 2 && URLDecoder.decode(kv[0], "UTF-8").equals("api_key")) {
                sentKey = URLDecoder.decode(kv[1], "UTF-8");
            }
        }
        try {
            boolean known = apiKey.equals(sentKey);
            JSONObject out = new JSONObject().put("error", String.valueOf(!known));
            if (known) out.put(key, data.getJSONArray(key));
            send(ex, 200, "application/json", out.toString());
        } catch (JSONException e) {
            send(ex, 500, "text/plain", e.toString());
        }
    }

    private void scorecard(HttpExchange ex) throws IOException {
        String id = ex.getRequestURI().getPath().substring("/scorecard/".length());
        try {
            JSONArray matches = data.getJSONArray("matches");
            for (int i = 0; i < matches.length(); i++) {
                JSONObject m = matches.getJSONObject(i);
                if (!id.isEmpty() && m.getString("fullscored_url").endsWith("/" + id)) {
                    send(ex, 200, "text/html", "<html><body><h1>" + m.getString("title") + "</h1><h2>"
                            + m.getString("team1") + " vs " + m.getString("team2") + "</h2><p>"
                            + m.getString("venu") + ", " + m.getString("time") + "</p><p>"
                            + m.getString("team1") + ": " + m.getString("run_over1") + "</p><p>"
                            + m.getString("team2") + ": " + m.getString("run_over2") + "</p><p>"
                            + m.getString("match_status") + "</p></body></html>");
                    return;
                }
            }
            send(ex, 404, "text/plain", "No such match");
        } catch (JSONException e) {
            send(ex, 500, "text/plain", e.toString());
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}

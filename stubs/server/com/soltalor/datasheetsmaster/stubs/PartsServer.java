// Stand-in (stubs/) for the two parts-data web services that the app queries and this machine cannot
// reach: the parts match service (MainActivity's search, SpecActivity) and the datasheet list service
// (AllSearchActivity's two tabs). It answers from stubs/data/parts.json, filtering by each query, and serves
// the files in stubs/data/files that its answers point at. It runs in-process on a free loopback port, and
// pointApp() points the app's address settings at it.
package com.soltalor.datasheetsmaster.stubs;

import com.soltalor.datasheetsmaster.AllSeachTool.AllSearchActivity;
import com.soltalor.datasheetsmaster.MainActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PartsServer {
    private static final Path DATA = Paths.get("stubs", "data");

    private final HttpServer server;
    private final String base;
    private final JSONArray parts;

    public PartsServer() throws IOException, JSONException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
        parts = new JSONArray(new String(Files.readAllBytes(DATA.resolve("parts.json")), StandardCharsets.UTF_8)
                .replace("{host}", base));
        server.createContext("/api/v3/parts/match", exchange -> answer(exchange, () -> match(query(exchange))));
        server.createContext("/api/mobile.jsp", exchange -> answer(exchange, () -> datasheets(query(exchange))));
        server.createContext("/api/mobile_mfg.jsp", exchange -> answer(exchange, () -> manufacturers(query(exchange))));
        server.createContext("/files/", this::file);
        server.start();
    }

    /** Points MainActivity's and AllSearchActivity's address settings at this server. */
    public void pointApp() {
        MainActivity.octoBase = base + "/api/v3/";
        AllSearchActivity.host = base;
    }

    /** {"results":[{"hits":N,"items":[...]}]}: the parts whose mpn contains the first query's mpn. */
    private String match(Map<String, String> query) throws JSONException {
        String mpn = new JSONArray(query.get("queries")).getJSONObject(0).getString("mpn");
        JSONArray items = new JSONArray();
        for (int i = 0; i < parts.length(); i++) {
            if (contains(parts.getJSONObject(i).getString("mpn"), mpn)) {
                items.put(parts.getJSONObject(i));
            }
        }
        JSONObject result = new JSONObject().put("hits", items.length()).put("items", items);
        return new JSONObject().put("results", new JSONArray().put(result)).toString();
    }

    /** At most pSu datasheet rows whose pField (e.g. partNo) contains pName. */
    private String datasheets(Map<String, String> query) throws JSONException {
        int max = Integer.parseInt(query.getOrDefault("pSu", "100"));
        JSONArray rows = new JSONArray();
        for (int i = 0; i < parts.length() && rows.length() < max; i++) {
            JSONObject part = parts.getJSONObject(i);
            JSONObject row = row(part)
                    .put("landingURL", base + "/datasheet-pdf/mobile_preview.jsp?sId=" + i + "&pName=" + part.getString("mpn"));
            if (contains(row.optString(query.getOrDefault("pField", "partNo")), query.get("pName"))) {
                rows.put(row);
            }
        }
        return rows.toString();
    }

    /** The manufacturers' rows for the parts whose number contains pName. */
    private String manufacturers(Map<String, String> query) throws JSONException {
        JSONArray rows = new JSONArray();
        for (int i = 0; i < parts.length(); i++) {
            JSONObject part = parts.getJSONObject(i);
            if (!contains(part.getString("mpn"), query.get("pName"))) {
                continue;
            }
            JSONArray datasheets = part.getJSONArray("datasheets");
            rows.put(row(part)
                    .put("offerURL", part.getString("octopart_url"))
                    .put("datasheetURL", datasheets.length() > 0 ? datasheets.getJSONObject(0).getString("url") : "")
                    .put("rohs", spec(part, "rohs_status"))
                    .put("pbfree", spec(part, "lead_free_status"))
                    .put("lifecycle", spec(part, "lifecycle_status")));
        }
        return rows.toString();
    }

    /** The fields that both services' rows share. */
    private JSONObject row(JSONObject part) throws JSONException {
        return new JSONObject()
                .put("manufacture", part.getJSONObject("brand").getString("name"))
                .put("partNo", part.getString("mpn"))
                .put("logo", base + "/files/logo.png")
                .put("description", part.getString("short_description"));
    }

    private static String spec(JSONObject part, String key) throws JSONException {
        JSONObject spec = part.has("specs") ? part.getJSONObject("specs").optJSONObject(key) : null;
        if (spec == null) {
            return "-";
        }
        return spec.has("display_value") ? spec.getString("display_value") : spec.getJSONArray("value").getString(0);
    }

    private static boolean contains(String text, String wanted) {
        return wanted != null && text.toLowerCase(Locale.ROOT).contains(wanted.toLowerCase(Locale.ROOT));
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private interface Answer {
        String get() throws Exception;
    }

    /** A JSON answer, or 400 where the query is not of the service's form. */
    private static void answer(HttpExchange exchange, Answer answer) throws IOException {
        try {
            send(exchange, 200, "application/json; charset=utf-8", answer.get().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void file(HttpExchange exchange) throws IOException {
        Path path = DATA.resolve("files").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
        if (!Files.isRegularFile(path)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = path.getFileName().toString();
        String type = name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".png") ? "image/png" : "text/html";
        send(exchange, 200, type, Files.readAllBytes(path));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

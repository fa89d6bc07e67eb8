// Stand-in for the hosts the app hard-codes (www.wl890.com, www.freight-api.example,
// www.freight-portal.example, www.news-portal.example, http://v.juhe.cn): a small HTTP server on a
// loopback port that answers from its data file (stubs/server/portal-data.json). The app reaches it
// as an HTTP proxy (http.proxyHost / http.proxyPort), so requests carry absolute URLs; it answers by
// path whatever the host. JDK + Gson only.
package portal;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class PortalServer {

    /** Entries per page of every list except the vehicles, which use the posted pageSize. */
    static final int PAGE_SIZE = 10;
    private static final String[] OFFER_LIST_FIELDS = {"id", "vehicle", "fprovince", "currentCity", "area",
            "tprovince", "toCity", "toarea", "consignee", "shippingCost"};

    private final JsonObject data;
    private final HttpServer server;

    private PortalServer(JsonObject data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    /** Loads the data file and listens on 127.0.0.1:port (0 picks a free port). */
    public static PortalServer start(File dataFile, int port) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            JsonObject data = new Gson().fromJson(reader, JsonObject.class);
            if (data == null) {
                throw new IOException("empty data file " + dataFile);
            }
            return new PortalServer(data, port);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Args: data file (default stubs/server/portal-data.json), port (default 0). Prints the port. */
    public static void main(String[] args) throws IOException {
        File file = new File(args.length > 0 ? args[0] : "stubs/server/portal-data.json");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        System.out.println(start(file, port).port());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] sent = readAll(ex.getRequestBody());
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                q.putAll(parse(new String(sent, StandardCharsets.UTF_8)));
            }
            String path = ex.getRequestURI().getPath();
            if ("/zgwuliu/findSearchReceipt.action".equals(path)) {
                JsonArray page = page(offers(q), pageNo(q.get("number")), PAGE_SIZE, OFFER_LIST_FIELDS);
                reply(ex, 200, wrapEntity(result(page)));
            } else if ("/zgwuliu/ReceiptDetail.action".equals(path)) {
                JsonObject offer = findById(data.getAsJsonArray("offers"), q.get("id"));
                reply(ex, offer == null ? 404 : 200, wrapEntity(offer == null ? JsonNull.INSTANCE : offer));
            } else if ("/API/cheyuan.aspx".equals(path)) {
                int size = Math.min(100, Math.max(1, number(q.get("pageSize"), PAGE_SIZE)));
                reply(ex, 200, result(page(data.getAsJsonArray("vehicles"), pageNo(q.get("page")), size, null)));
            } else if ("/zgwuliu/html/news/moble/loadMoreNewsM.action".equals(path)) {
                JsonObject helper = new JsonObject();
                helper.add("list", page(data.getAsJsonArray("news"), pageNo(q.get("pageNo")), PAGE_SIZE, null));
                JsonObject body = new JsonObject();
                body.add("messageHelper", helper);
                reply(ex, 200, body);
            } else if ("/zgwuliu/html/verify/moble/findSearchUser2.action".equals(path)) {
                JsonArray page = page(data.getAsJsonArray("suppliers"), pageNo(q.get("number")), PAGE_SIZE, null);
                reply(ex, 200, wrapEntity(result(page)));
            } else if ("/toutiao/index".equals(path)) {
                reply(ex, 200, toutiao(q));
            } else {
                JsonObject body = new JsonObject();
                body.addProperty("error", "no such path: " + path);
                reply(ex, 404, body);
            }
        } catch (RuntimeException e) {
            JsonObject body = new JsonObject();
            body.addProperty("error", e.toString());
            reply(ex, 500, body);
        }
    }

    private JsonObject toutiao(Map<String, String> q) {
        JsonObject body = new JsonObject();
        String key = q.get("key");
        // Only a missing or blank key is refused, and any other key gets the data. The juhe
        // service also rejects keys it has not issued.
        if (key == null || key.trim().isEmpty()) {
            body.addProperty("reason", "请求KEY为空");
            body.add("result", JsonNull.INSTANCE);
            body.addProperty("error_code", "10001");
            return body;
        }
        String type = q.get("type");
        JsonArray news = data.getAsJsonObject("toutiao")
                .getAsJsonArray(type == null || type.isEmpty() ? "top" : type);
        JsonObject result = new JsonObject();
        result.add("data", news == null ? new JsonArray() : news);
        body.addProperty("reason", "查询成功");
        body.add("result", result);
        body.addProperty("error_code", "0");
        return body;
    }

    /** Offers whose origin (fprovince, fromCity, area) and destination (tprovince, toCity, toarea) match each filled filter. */
    private JsonArray offers(Map<String, String> q) {
        String[][] filters = {{"fprovince", "fprovince"}, {"fromCity", "currentCity"}, {"area", "area"},
                {"tprovince", "tprovince"}, {"toCity", "toCity"}, {"toarea", "toarea"}};
        JsonArray out = new JsonArray();
        next:
        for (JsonElement e : data.getAsJsonArray("offers")) {
            for (String[] f : filters) {
                String want = q.get(f[0]);
                JsonElement have = e.getAsJsonObject().get(f[1]);
                if (want != null && !want.isEmpty() && (have == null || !want.equals(have.getAsString()))) {
                    continue next;
                }
            }
            out.add(e);
        }
        return out;
    }

    /** Entries of 1-based page no (empty past the end), keeping only the given fields if any. */
    private static JsonArray page(JsonArray all, int no, int size, String[] fields) {
        JsonArray out = new JsonArray();
        for (int i = (no - 1) * size; i < all.size() && i < no * size; i++) {
            JsonObject entry = all.get(i).getAsJsonObject();
            if (fields == null) {
                out.add(entry);
            } else {
                JsonObject part = new JsonObject();
                for (String f : fields) {
                    if (entry.has(f)) {
                        part.add(f, entry.get(f));
                    }
                }
                out.add(part);
            }
        }
        return out;
    }

    private static JsonObject findById(JsonArray all, String id) {
        for (JsonElement e : all) {
            JsonElement have = e.getAsJsonObject().get("id");
            if (id != null && have != null && id.trim().equals(have.getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject result(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("result", list);
        return o;
    }

    /** {"messageHelper":{"entity": entity}} */
    private static JsonObject wrapEntity(JsonElement entity) {
        JsonObject helper = new JsonObject();
        helper.add("entity", entity);
        JsonObject body = new JsonObject();
        body.add("messageHelper", helper);
        return body;
    }

    private static int pageNo(String s) {
        return Math.max(1, number(s, 1));
    }

    private static int number(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Parses a=1&b=2 (query string or form body); later keys win. */
    private static Map<String, String> parse(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int code, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}

// Stand-in for the app's backend hosts, which cannot be had here, written from the app's callers
// (the presenters and the response classes under model/net/response): a small HTTP server on
// 127.0.0.1 that keeps its records in memory, starts from stubs/server/data.json and answers each
// endpoint (Endpoints.java) from the request and its records. A request comes as
// POST or GET /HOST/PATH (the app's base URL http://HOST/ turned into http://127.0.0.1:PORT/HOST/),
// or as POST /PATH where the app's path starts with "/" and so drops the host.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Loads records from data.json and then from each .json file in the data folder in name order:
 * later "settings" members replace earlier ones, and every array member adds its rows to the table
 * of that name. The endpoint classes then register handlers through route. Each call is split into
 * host and path, its query and form or multipart fields are parsed, and it is sent to the handler
 * for that host and path, or, if it has no host, to the only handler with that path. The call is
 * logged to table "requests" and handled while the server's lock is held. Paths "files/NAME"
 * return an uploaded file or a grey PNG, and quietFor tells a caller when no call has been
 * answered for a while.
 */
public final class StubServer {
    public static final String USERS = "users.mall.example", TRADE = "trade.mall.example";
    static final String DATA = "stubs/server/data.json", DATA_DIR = "stubs/server/data";

    /** One endpoint: reads the request's fields and the records, returns the reply body. */
    public interface Handler { JsonObject handle(Request r); }

    /** A file part of a multipart request. */
    public static final class Upload {
        public final String part, name; public final byte[] data;
        Upload(String part, String name, byte[] data) { this.part = part; this.name = name; this.data = data; }
    }

    /** A parsed request: host, path, its form or multipart fields and its file parts. */
    public static final class Request {
        public final String host, path;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final List<Upload> files = new ArrayList<>();
        Request(String host, String path) { this.host = host; this.path = path; }
        public String str(String k, String dflt) { String v = fields.get(k); return v == null ? dflt : v; }
        public String str(String k) {
            String v = fields.get(k);
            if (v == null) throw new IllegalArgumentException("missing field " + k);
            return v;
        }
        public int num(String k) { return Integer.parseInt(str(k).trim()); }
        /** A field that holds a JSON object (an order's bill); null if it is missing or holds none. */
        public JsonObject json(String k) {
            try { return new JsonParser().parse(fields.get(k)).getAsJsonObject(); } catch (RuntimeException e) { return null; }
        }
        public int num(String k, int dflt) { String v = fields.get(k); return v == null || v.trim().isEmpty() ? dflt : Integer.parseInt(v.trim()); }
    }

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>(), byPath = new HashMap<>();
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final JsonObject settings;
    private final Gson gson = new Gson();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        settings = new JsonObject();
        List<Path> sources = new ArrayList<>();
        sources.add(Paths.get(DATA));
        if (Files.isDirectory(Paths.get(DATA_DIR))) {
            try (java.util.stream.Stream<Path> more = Files.list(Paths.get(DATA_DIR))) {
                more.filter(f -> f.toString().endsWith(".json")).sorted().forEach(sources::add);
            }
        }
        for (Path source : sources) {
            JsonObject data;
            try (Reader in = Files.newBufferedReader(source, StandardCharsets.UTF_8)) {
                data = localUrls(new JsonParser().parse(in)).getAsJsonObject();
            }
            if (data.has("settings")) for (String k : data.getAsJsonObject("settings").keySet()) settings.add(k, data.getAsJsonObject("settings").get(k));
            for (String name : data.keySet()) {
                if (!data.get(name).isJsonArray()) continue;
                List<JsonObject> rows = table(name);
                for (JsonElement e : data.getAsJsonArray(name)) rows.add(e.getAsJsonObject());
            }
        }
        Endpoints.register(this);
        FeedEndpoints.register(this);
        StoreEndpoints.register(this);
        CartEndpoints.register(this);
        OrderEndpoints.register(this);
        PointsEndpoints.register(this);
        CreditEndpoints.register(this);
        MyStoreEndpoints.register(this);
        IncomeEndpoints.register(this);
        ProfileEndpoints.register(this);
        http.createContext("/", this::serve);
        http.start();
    }

    public static StubServer start(int port) throws IOException { return new StubServer(port); }
    public int getPort() { return http.getAddress().getPort(); }
    public String getBaseUrl() { return "http://127.0.0.1:" + getPort() + "/"; }
    public void stop() { http.stop(0); }
    /** The live list of records of one table (created empty when new). */
    public synchronized List<JsonObject> table(String name) { return tables.computeIfAbsent(name, k -> new ArrayList<>()); }
    public JsonObject settings() { return settings; }

    /** Adds an endpoint; a root-relative call (no host segment) finds it by its path where that is unique. */
    public void route(String host, String path, Handler h) {
        routes.put(host + "/" + path, h);
        byPath.put(path, byPath.containsKey(path) ? null : h);
    }

    // ---- the records

    public List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) if (value == null || is(row, field, value)) out.add(row);
        return out;
    }
    public JsonObject find(String table, String field, Object value) {
        List<JsonObject> rows = where(table, field, value);
        return value == null || rows.isEmpty() ? null : rows.get(0);
    }
    public int nextId(String table) {
        int max = 0;
        for (JsonObject row : table(table)) if (row.has("id")) max = Math.max(max, row.get("id").getAsInt());
        return max + 1;
    }
    /** Adds a record with the next id and returns it. */
    public JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) row.addProperty("id", nextId(table));
        table(table).add(row);
        return row;
    }
    /** Keeps an uploaded file and records it in table "files"; the record's url serves it. */
    public JsonObject saveFile(Upload u) {
        int id = nextId("files");
        String name = id + "_" + u.name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(name, u.data);
        return insert("files", obj("id", id, "name", u.name, "stored", name, "part", u.part,
                "size", u.data.length, "url", getBaseUrl() + "files/" + name, "createTime", now()));
    }

    /** One page of rows, sorted by the request's orderBy/asc and cut by its current/size. */
    public JsonObject page(List<JsonObject> rows, Request r) {
        List<JsonObject> all = new ArrayList<>(rows);
        String orderBy = r.str("orderBy", "");
        boolean asc = !"false".equalsIgnoreCase(r.str("asc", "true"));
        if (!orderBy.isEmpty()) {
            Comparator<JsonObject> c = (a, b2) -> compare(a, b2, orderBy);
            all.sort(asc ? c : c.reversed());
        }
        int size = Math.max(1, r.num("size", 10)), current = Math.max(1, r.num("current", 1));
        int total = all.size(), pages = Math.max(1, (total + size - 1) / size);
        JsonArray list = new JsonArray();
        for (JsonObject o : all.subList(Math.min(total, (current - 1) * size), Math.min(total, current * size))) list.add(o);
        return obj("current", current, "previous", Math.max(1, current - 1), "next", Math.min(pages, current + 1),
                "total", total, "count", pages, "size", size, "hasPrev", current > 1, "hasNext", current < pages,
                "orderBy", orderBy, "order", asc ? "asc" : "desc", "list", list, "map", new JsonObject());
    }

    // ---- small JSON helpers

    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }
    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(v.toString());
    }
    /** A success reply: code 0, success true, and the given members. */
    public static JsonObject ok(Object... kv) {
        JsonObject o = obj("code", 0, "success", true, "message", "成功");
        for (Map.Entry<String, JsonElement> e : obj(kv).entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }
    /** The app's failure shape: code -1, success false, a message. */
    public static JsonObject fail(String message) { return obj("code", -1, "success", false, "message", message); }
    public static boolean is(JsonObject row, String field, Object value) {
        JsonElement e = row.get(field);
        return e != null && e.isJsonPrimitive() && e.getAsString().equals(value.toString());
    }
    public static String str(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
    public static int num(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }
    public static long now() { return System.currentTimeMillis(); }
    private static int compare(JsonObject a, JsonObject b, String field) {
        JsonElement x = a.get(field), y = b.get(field);
        if (x != null && y != null && x.isJsonPrimitive() && y.isJsonPrimitive()
                && x.getAsJsonPrimitive().isNumber() && y.getAsJsonPrimitive().isNumber())
            return Double.compare(x.getAsDouble(), y.getAsDouble());
        return String.valueOf(x).compareTo(String.valueOf(y));
    }
    /** Strings "files/..." in the data file are pictures on this server: they get its base URL. */
    private JsonElement localUrls(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("files/"))
            return new JsonPrimitive(getBaseUrl() + e.getAsString());
        if (e.isJsonArray()) { JsonArray a = new JsonArray(); for (JsonElement x : e.getAsJsonArray()) a.add(localUrls(x)); return a; }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), localUrls(x.getValue()));
            return o;
        }
        return e;
    }

    // ---- HTTP

    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    private volatile long lastAnswer = System.currentTimeMillis();

    /** No call is being answered, and none was for the last [ms] milliseconds. */
    public boolean quietFor(long ms) { return inFlight.get() == 0 && System.currentTimeMillis() - lastAnswer >= ms; }

    private void serve(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try { answer(ex); } finally { lastAnswer = System.currentTimeMillis(); inFlight.decrementAndGet(); }
    }

    private void answer(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=UTF-8";
        try {
            List<String> segs = new ArrayList<>();
            for (String s : ex.getRequestURI().getRawPath().split("/"))
                if (!s.isEmpty()) segs.add(URLDecoder.decode(s, "UTF-8").trim());
            boolean hasHost = !segs.isEmpty() && (segs.get(0).contains(".") || segs.get(0).contains(":"));
            String host = hasHost ? segs.remove(0) : "", path = String.join("/", segs);
            if (segs.size() == 2 && segs.get(0).equals("files")) {
                out = file(segs.get(1));
                type = "image/png";
                if (out == null) { status = 404; out = new byte[0]; }
            } else {
                Request r = new Request(host, path);
                // a GET sends its fields in the query string
                String query = ex.getRequestURI().getRawQuery();
                if (query != null) parseBody(r, "application/x-www-form-urlencoded", query.getBytes(StandardCharsets.UTF_8));
                parseBody(r, ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()));
                Handler h = routes.get(host + "/" + path);
                if (h == null && !hasHost) h = byPath.get(path);
                if (h == null) {
                    status = 404;
                    type = "text/plain; charset=UTF-8";
                    out = ("no endpoint " + host + "/" + path).getBytes(StandardCharsets.UTF_8);
                } else {
                    synchronized (this) {
                        table("requests").add(obj("host", host, "path", path, "fields", gson.toJsonTree(r.fields), "time", now()));
                        out = gson.toJson(h.handle(r)).getBytes(StandardCharsets.UTF_8);
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            status = 400;
            type = "text/plain; charset=UTF-8";
            out = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            type = "text/plain; charset=UTF-8";
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(out); }
    }

    /** An uploaded file, or a plain grey picture for a name the data file uses. */
    private synchronized byte[] file(String name) throws IOException {
        if (files.containsKey(name)) return files.get(name);
        if (!name.matches(".*\\.(png|jpg|jpeg)")) return null;
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(new Color(0xCCCCCC));
        g.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(img, "png", o);
        return o.toByteArray();
    }

    private static final Pattern NAME = Pattern.compile("(?<![A-Za-z])name=\"([^\"]*)\""),
            FILENAME = Pattern.compile("filename=\"([^\"]*)\""), BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");

    static void parseBody(Request r, String type, byte[] body) throws IOException {
        if (type == null || body.length == 0) return;
        Matcher b = BOUNDARY.matcher(type);
        if (type.startsWith("multipart/") && b.find()) {
            byte[] delim = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length + 2, next = indexOf(body, delim, start);
                if (start > body.length || body[start - 2] == '-' || next < 0) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
                Matcher n = NAME.matcher(head), f = FILENAME.matcher(head);
                String name = n.find() ? n.group(1) : "";
                if (f.find()) r.files.add(new Upload(name, f.group(1), data));
                else {
                    String v = new String(data, StandardCharsets.UTF_8);
                    // Retrofit's Gson converter sends a @Part String as a JSON string
                    if (head.toLowerCase().contains("application/json") && v.startsWith("\"")) v = new JsonParser().parse(v).getAsString();
                    r.fields.put(name, v);
                }
                pos = next;
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) r.fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static int indexOf(byte[] a, byte[] x, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - x.length; i++) {
            for (int j = 0; j < x.length; j++) if (a[i + j] != x[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }

    /** Starts the server on the port given (default: a free one) and prints its base URL. */
    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.getBaseUrl());
    }
}

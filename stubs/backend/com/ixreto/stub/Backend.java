/*
 * Stand-in for the centre's backend (the real one can't be had here). A small working server on the
 * JDK's com.sun.net.httpserver, listening on the address the app's own settings name
 * (web_server_ip, web_server_port, web_server_context in src/main/res/values/strings.xml). It is seeded
 * from seed.json beside it, keeps what the app sends in memory, and computes every reply from the
 * request's parameters, the session's account and that store. Endpoints are registered per area by
 * the *Endpoints classes of this folder.
 */
package com.ixreto.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {

    /** One endpoint: returns a String body, a byte[] body, or throws HttpError. */
    public interface Endpoint {
        Object handle(Request r) throws Exception;
    }

    /** A reply with an error status. */
    public static class HttpError extends Exception {
        final int status;

        public HttpError(int status) {
            super("HTTP " + status);
            this.status = status;
        }
    }

    public static final Gson GSON = new Gson();
    public static final String UN_LOGIN = "unLogin";
    private static final Pattern SESSION = Pattern.compile("JSESSIONID=\"?([^\";,\\s]+)");
    private static Backend running;

    public final String host;
    public final int port;
    public final String context;
    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    /** session id -> signed-in user name ("" when nobody is signed in) */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private JsonObject store;

    /** Starts the stand-in once per process; a later call only resets its store and sessions. */
    public static synchronized Backend start() throws IOException {
        if (running == null) {
            running = new Backend(new File("src/main/res/values/strings.xml"));
        }
        running.reset();
        return running;
    }

    private Backend(File settings) throws IOException {
        String xml = new String(Files.readAllBytes(settings.toPath()), StandardCharsets.UTF_8);
        host = setting(xml, "web_server_ip");
        port = Integer.parseInt(setting(xml, "web_server_port"));
        context = setting(xml, "web_server_context");
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext(context.isEmpty() ? "/" : context, this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    private static String setting(String xml, String name) {
        Matcher m = Pattern.compile("<string name=\"" + name + "\">([^<]*)</string>").matcher(xml);
        if (!m.find()) {
            throw new IllegalStateException("no setting " + name);
        }
        return m.group(1);
    }

    /** Reloads the seed data and the endpoints (a test may replace one) and signs every session out. */
    public synchronized void reset() {
        endpoints.clear();
        FrameworkEndpoints.register(this);
        AccountEndpoints.register(this);
        InfoEndpoints.register(this);
        RequestEndpoints.register(this);
        GuideEndpoints.register(this);
        MyEndpoints.register(this);
        try (InputStream in = Backend.class.getResourceAsStream("/seed.json")) {
            store = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        sessions.replaceAll((id, user) -> "");
    }

    /** path after the context, e.g. "/business/onlinereport/login/login" */
    public void register(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** The endpoint registered for the path, e.g. for a test to wrap it. */
    public Endpoint endpoint(String path) {
        return endpoints.get(path);
    }

    /** An endpoint acting for the signed-in account: the body unLogin when nobody is signed in. */
    public void registerSignedIn(String path, Endpoint endpoint) {
        register(path, r -> r.account() == null ? UN_LOGIN : endpoint.handle(r));
    }

    /** The base address of the app's requests, e.g. http://127.0.0.1:18080/xzsp */
    public String baseUrl() {
        return "http://" + host + ":" + port + context;
    }

    public JsonObject store() {
        return store;
    }

    /** A collection of the store, created empty when the seed has none. */
    public synchronized JsonArray table(String name) {
        if (!store.has(name)) {
            store.add(name, new JsonArray());
        }
        return store.getAsJsonArray(name);
    }

    public List<JsonObject> find(String table, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (filter.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    public JsonObject first(String table, Predicate<JsonObject> filter) {
        List<JsonObject> found = find(table, filter);
        return found.isEmpty() ? null : found.get(0);
    }

    public JsonObject account(String userName) {
        return first("accounts", a -> userName != null && userName.equals(str(a, "userName")));
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** An empty or missing filter value matches everything. */
    public static boolean is(JsonObject o, String key, String value) {
        return value == null || value.isEmpty() || value.equals(str(o, key));
    }

    public static boolean has(JsonObject o, String key, String keyword) {
        String v = str(o, key);
        return keyword == null || keyword.isEmpty() || (v != null && v.contains(keyword));
    }

    // ---- reply forms ----

    public static String string(String value) {
        return GSON.toJson(value);
    }

    public static String object(JsonObject value) {
        return value == null ? "" : value.toString();
    }

    /** {"total":N,"rows":[...]}: total counts every match, rows is the page the request asks for. */
    public static String list(List<JsonObject> matches, Request r) {
        long size = r.param("rows") == null ? Integer.MAX_VALUE : Long.parseLong(r.param("rows"));
        long page = r.param("page") == null ? 1 : Long.parseLong(r.param("page"));
        JsonArray rows = new JsonArray();
        for (long i = (page - 1) * size; i < matches.size() && i < page * size; i++) {
            rows.add(matches.get((int) i));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", matches.size());
        reply.add("rows", rows);
        return reply.toString();
    }

    // ---- transport ----

    /** One request as the endpoints see it. */
    public class Request {
        public final String method;
        public final String path;
        public final String session;
        public final Map<String, String> params = new HashMap<>();
        /** multipart file parts: name -> {file name, content} */
        public final Map<String, Object[]> files = new HashMap<>();
        /** the exchange (request and reply headers) and the reply status */
        public HttpExchange exchange;
        public int status = 200;

        Request(String method, String path, String session) {
            this.method = method;
            this.path = path;
            this.session = session;
        }

        public String param(String name) {
            return params.get(name);
        }

        /** The signed-in account of this session, or null. */
        public JsonObject account() {
            return Backend.this.account(sessions.get(session));
        }

        public void signIn(String userName) {
            sessions.put(session, userName == null ? "" : userName);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String session = null;
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            Matcher m = cookie == null ? null : SESSION.matcher(cookie);
            if (m != null && m.find() && sessions.containsKey(m.group(1))) {
                session = m.group(1);
            } else {
                session = UUID.randomUUID().toString().replace("-", "");
                sessions.put(session, "");
                ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + "; Path=" + context);
            }
            String path = ex.getRequestURI().getPath().substring(context.length());
            Request r = new Request(ex.getRequestMethod(), path, session);
            r.exchange = ex;
            parse(ex.getRequestURI().getRawQuery(), r.params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0], r);
            } else {
                parse(new String(body, StandardCharsets.ISO_8859_1), r.params);
            }
            // a path without an endpoint of its own goes to the one registered for its folder ("/a/b/")
            Endpoint endpoint = endpoints.getOrDefault(path, endpoints.get(path.substring(0, path.lastIndexOf('/') + 1)));
            if (endpoint == null) {
                throw new HttpError(404);
            }
            Object reply = endpoint.handle(r);
            byte[] out = reply instanceof byte[] ? (byte[]) reply : String.valueOf(reply).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(r.status, out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (HttpError e) {
            ex.sendResponseHeaders(e.status, -1);
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Request r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = new String(part.substring(0, split).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String content = part.substring(split + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            if (file.find()) {
                r.files.put(name.group(1), new Object[] {file.group(1), content.getBytes(StandardCharsets.ISO_8859_1)});
            } else {
                r.params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }


}

/*
 * Stand-in for the app's backend (test scope): a small HTTP server on the JDK's com.sun.net.httpserver
 * with Gson, serving the endpoints the app calls (see the *Api classes) over in-memory state seeded from
 * stubs/server/data/, and the files under /project_files/.
 *
 * Requests: form POSTs (okhttp's and CommonOkhttp.execute8's percent-encoded bodies alike: %XX is
 * decoded, + stays +, UTF-8), multipart (parts with a filename
 * become files, the others params), query strings. Replies: HTTP 200 with
 * {"status":200,"msg":...,"data":...}; a refusal is another status with a message; 500 means the
 * token is missing or unknown (the app opens login).
 *
 * An endpoint group registers its routes in its register() with route(path, handler); a handler gets a
 * Req (params, files, member()) and returns the reply, usually ok(msg, data), or throws Refused.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {

    /** A route's code: reads the request, returns the reply object (serialized with Gson). */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** Thrown by a handler to refuse: the reply is {"status":status,"msg":msg}. */
    public static class Refused extends RuntimeException {
        final int status;

        public Refused(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    public static final Path DATA = Paths.get("stubs/server/data");
    static final String FILES = "project_files/";
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static final Map<String, Handler> ROUTES = new HashMap<>();
    /** Files uploaded while the server runs, by their relative path (project_files/upload/...). */
    private static final Map<String, byte[]> UPLOADS = new HashMap<>();
    private static HttpServer server;

    private Backend() {
    }

    /**
     * Starts the server on the port of the system property server.port (default 18765) unless that
     * port is taken, which means a copy of it already runs (each Robolectric sandbox has its own copy
     * of this class).
     */
    public static synchronized void ensureStarted() {
        if (server != null) {
            return;
        }
        int port = Integer.getInteger("server.port", 18765);
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException taken) {
            return;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Store.load();
        AccountApi.register();
        HomeApi.register();
        SchoolApi.register();
        ActivityApi.register();
        CreationApi.register();
        BriefingApi.register();
        BranchApi.register();
        server.createContext("/", Backend::serve);
        server.start();
    }

    public static void route(String path, Handler handler) {
        ROUTES.put(path, handler);
    }

    /** The reply envelope; a handler may put more top-level keys into it. Null values are left out. */
    public static Map<String, Object> ok(String msg, Object data) {
        return obj("status", 200, "msg", msg, "data", data);
    }

    public static Map<String, Object> ok(String msg) {
        return ok(msg, null);
    }

    /** A JSON object from key, value pairs, in order. */
    public static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    /** The rows of the request's pageNumber (from 1) by pageSize (10 when absent); past the end, none. */
    public static <T> List<T> page(Req q, List<T> all) {
        int size = positive(q.p("pageSize"), 10);
        int from = Math.min(all.size(), (positive(q.p("pageNumber"), 1) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static int positive(String s, int otherwise) {
        return s.matches("[1-9]\\d{0,3}") ? Integer.parseInt(s) : otherwise;
    }

    /** Reads a seed file under stubs/server/data/ with Gson. */
    public static <T> T read(String file, Type type) {
        try (Reader r = Files.newBufferedReader(DATA.resolve(file), StandardCharsets.UTF_8)) {
            return GSON.fromJson(r, type);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Keeps an uploaded file and returns the relative path it is served under (no host, no leading /). */
    public static String keep(Req.Upload file) {
        String ext = file.filename.replaceAll("^.*?(\\.[A-Za-z0-9]+)?$", "$1");
        String path = FILES + "upload/" + (UPLOADS.size() + 1) + ext;
        UPLOADS.put(path, file.bytes);
        return path;
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if (path.startsWith(FILES)) {
                sendFile(ex, path);
                return;
            }
            Req req = parse(ex, path);
            Handler h = ROUTES.get(path);
            Object reply;
            try {
                reply = h == null ? obj("status", 404, "msg", "没有这个接口：" + path) : h.handle(req);
            } catch (Refused r) {
                reply = obj("status", r.status, "msg", r.getMessage());
            }
            send(ex, 200, "application/json;charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void sendFile(HttpExchange ex, String path) throws IOException {
        byte[] bytes = UPLOADS.get(path);
        Path file = DATA.resolve(path).normalize();
        if (bytes == null && file.startsWith(DATA.resolve(FILES)) && Files.isRegularFile(file)) {
            bytes = Files.readAllBytes(file);
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(path);
        if (type == null) {
            type = "application/octet-stream";
        } else if (type.startsWith("text/")) {
            type += ";charset=utf-8";
        }
        send(ex, 200, type, bytes);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Req parse(HttpExchange ex, String path) throws IOException {
        Req req = new Req(path);
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            form(query.getBytes(StandardCharsets.UTF_8), req);
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (type != null && type.startsWith("multipart/") && boundary.find()) {
            multipart(body, boundary.group(1), req);
        } else {
            form(body, req);
        }
        return req;
    }

    /** k=v&k=v with %XX decoded and + kept, so encoded and raw bodies both arrive intact. */
    private static void form(byte[] b, Req req) {
        int start = 0;
        for (int i = 0; i <= b.length; i++) {
            if (i == b.length || b[i] == '&') {
                int eq = start;
                while (eq < i && b[eq] != '=') {
                    eq++;
                }
                if (eq > start) {
                    req.params.put(decode(b, start, eq), eq < i ? decode(b, eq + 1, i) : "");
                }
                start = i + 1;
            }
        }
    }

    private static String decode(byte[] b, int from, int to) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = from; i < to; i++) {
            int hi = i + 2 < to ? Character.digit(b[i + 1], 16) : -1;
            int lo = i + 2 < to ? Character.digit(b[i + 2], 16) : -1;
            if (b[i] == '%' && hi >= 0 && lo >= 0) {
                out.write(hi * 16 + lo);
                i += 2;
            } else {
                out.write(b[i]);
            }
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void multipart(byte[] body, String boundary, Req req) {
        byte[] b = new byte[body.length + 2];
        b[0] = '\r';
        b[1] = '\n';
        System.arraycopy(body, 0, b, 2, body.length);
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(b, delim, 0);
        while (at >= 0 && at + delim.length + 2 <= b.length && b[at + delim.length] != '-') {
            int start = at + delim.length + 2;
            int next = indexOf(b, delim, start);
            int headEnd = indexOf(b, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(b, headEnd + 4, next);
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (filename != null) {
                req.files.put(name, new Req.Upload(filename, content));
            } else if (name != null) {
                req.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = from; i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (b[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}

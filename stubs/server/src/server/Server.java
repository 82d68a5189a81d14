package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's server (the maker's host cannot be had). Speaks the Api protocol of
 * shared/notes/framework.md section 5: POST &lt;base&gt;api with {unitKey, action, params, appkey, ver,
 * clientcode, dpstatus, submit[]}, answered by {rt:{s,d}, dp:[{k,v}], passivecmd:[]}; files under
 * &lt;base&gt;static/ come from data/static/. State lives in memory ({@link State}), seeded from
 * stubs/server/data (system property server.data). Run alone: java ... server.Server [port]
 */
public class Server {
    public final File dir;
    public State state;
    private final Map<String, Unit> units = new HashMap<>();
    private HttpServer http;
    /** Requests being answered now (the start waits for 0 before it prints). */
    public final AtomicInteger busy = new AtomicInteger();

    public Server() {
        this(new File(System.getProperty("server.data", "stubs/server/data")));
    }

    public Server(File dir) {
        this.dir = dir;
        this.state = new State(dir);
    }

    /** Listens on 127.0.0.1:port (0 = any free port) and returns the bound port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    /** Back to the seed data: no users but the seeded ones, no sessions. */
    public synchronized void reset() {
        state = new State(dir);
    }

    /** The handler of a unit key (server.units.&lt;Key&gt;, else the default {@link Unit}). */
    public synchronized Unit unit(String key) {
        Unit u = units.get(key);
        if (u == null) {
            try {
                u = (Unit) Class.forName("server.units." + upperFirst(key)).newInstance();
            } catch (ClassNotFoundException e) {
                u = new Unit();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            u.key = key;
            units.put(key, u);
        }
        return u;
    }

    static String upperFirst(String s) {
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    private void serve(HttpExchange ex) throws IOException {
        busy.incrementAndGet();
        try {
            String path = ex.getRequestURI().getPath();
            int st = path.lastIndexOf("/static/");
            if (st >= 0) {
                serveStatic(ex, path.substring(st + "/static/".length()));
            } else if (path.endsWith("/api") && "POST".equals(ex.getRequestMethod())) {
                String base = "http://" + ex.getRequestHeaders().getFirst("Host")
                        + path.substring(0, path.length() - "api".length());
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                send(ex, 200, "application/json; charset=utf-8", api(body, base).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
            busy.decrementAndGet();
        }
    }

    /** One Api request: submit items first, then construct (action "") or the named action. */
    public synchronized String api(String body, String base) throws Exception {
        JSONObject req = JSON.parseObject(body, Feature.OrderedField);
        Call c = new Call(this, req, base);
        JSONArray submit = req.getJSONArray("submit");
        if (submit != null) {
            for (Object o : submit) {
                JSONObject item = (JSONObject) o;
                JSONObject data = item.getJSONObject("data");
                String action = data == null ? null : data.getString("action");
                if (action == null || action.isEmpty()) continue;
                log("submit " + action + " " + data.toJSONString());
                try {
                    Submit s = (Submit) Class.forName("server.submits." + upperFirst(action)).newInstance();
                    s.handle(c, item.getString("queue"), data);
                } catch (ClassNotFoundException e) {
                    log("submit " + action + ": no handler, dropped");
                }
            }
        }
        Unit u = unit(c.unitKey);
        if (c.action.isEmpty()) {
            u.construct(c);
        } else {
            Method m;
            try {
                m = u.getClass().getMethod(c.action, Call.class);
            } catch (NoSuchMethodException e) {
                m = null;
                c.fail("该功能暂未开放");
            }
            if (m != null) {
                try {
                    m.invoke(u, c);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof Exception) throw (Exception) e.getCause();
                    throw (Error) e.getCause();
                }
            }
        }
        log(c.unitKey + "/" + c.action + " -> s=" + c.rt.get("s"));
        return State.toJson(c.response());
    }

    private void serveStatic(HttpExchange ex, String rel) throws IOException {
        File root = new File(dir, "static");
        File f = new File(root, rel);
        if (rel.contains("..") || !f.isFile()) {
            // one placeholder shape stands in for any missing image
            f = rel.endsWith(".png") && !rel.contains("..") ? new File(root, "placeholder.png") : null;
        }
        if (f == null || !f.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = f.getName().endsWith(".png") ? "image/png"
                : f.getName().endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void log(String s) {
        if (!"false".equals(System.getProperty("server.log"))) System.out.println("[server] " + s);
    }

    public static void main(String[] args) throws Exception {
        int port = new Server().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server on http://127.0.0.1:" + port + "/v1/");
        Thread.currentThread().join();
    }
}

// Part of the stand-in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1 that answers
// the app's API paths in the backend's envelope {status, code, msg, data}.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class StubServer {
    private static final Map<String, Handler> ROUTES = new HashMap<>();
    private static final Object LOCK = new Object();
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
            .registerTypeAdapter(Double.class, (JsonSerializer<Double>) (d, t, c) ->
                    d == Math.rint(d) && !Double.isInfinite(d) ? new JsonPrimitive(d.longValue()) : new JsonPrimitive(d))
            .create();
    private static HttpServer server;
    private static int port;

    private StubServer() {
    }

    /** 0 = any free port; idempotent; returns the port */
    public static synchronized int start(int wanted) {
        if (server != null) {
            return port;
        }
        System.setProperty("java.awt.headless", "true");
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", wanted), 50);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in cannot listen on " + wanted, e);
        }
        port = server.getAddress().getPort();
        HomeRoutes.register();
        AccountRoutes.register();
        GoodsRoutes.register();
        CartOrderRoutes.register();
        PayRoutes.register();
        CouponRoutes.register();
        FilmRoutes.register();
        ScenicRoutes.register();
        Store.seedUsers();
        server.createContext("/", StubServer::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        System.out.println("stand-in listening on " + port);
        return port;
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
    }

    /** exact path; "/mall/verify?" and "/mall/verify" are the same */
    public static void route(String path, Handler h) {
        ROUTES.put(norm(path), h);
    }

    private static String norm(String path) {
        return path.endsWith("?") ? path.substring(0, path.length() - 1) : path;
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = norm(ex.getRequestURI().getPath());
            byte[] body = Req.readAll(ex.getRequestBody());
            if ("GET".equals(ex.getRequestMethod()) && (path.startsWith("/img/") || path.startsWith("/upload/"))) {
                byte[] up = Store.uploads.get(path);
                send(ex, "image/png", up != null ? up : image(null, path));
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/h5/")) {
                String html = "<html><head><meta charset=\"utf-8\"></head><body><h3>" + path + "</h3></body></html>";
                send(ex, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/download/")) {
                // the update package named by /mall/version/getVersion (a few bytes, not a real APK)
                send(ex, "application/vnd.android.package-archive", ("stand-in package " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = new Req(path, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"),
                    body, "http://127.0.0.1:" + port);
            if (req.get("token").isEmpty() && ex.getRequestHeaders().getFirst("token") != null) {
                req.params.put("token", ex.getRequestHeaders().getFirst("token"));
            }
            log(ex.getRequestMethod(), req);
            if ("GET".equals(ex.getRequestMethod()) && path.equals("/mall/verify")) {
                String code = Store.code(4);
                synchronized (LOCK) {
                    Store.captcha.put(req.get("verify_token"), code);
                    Store.captcha.put("", code);
                }
                System.out.println("[stand-in] captcha for " + req.get("verify_token") + " is " + code);
                send(ex, "image/png", image(code, path));
                return;
            }
            Map<String, Object> out = new LinkedHashMap<>();
            Handler h = ROUTES.get(path);
            try {
                if (h == null) {
                    System.out.println("[stand-in] unknown path " + path);
                    throw new Fail("unknown path");
                }
                Object data;
                synchronized (LOCK) {
                    data = h.handle(req);
                }
                out.put("status", "success");
                out.put("code", 200);
                out.put("msg", "ok");
                out.put("data", data == null ? new LinkedHashMap<>() : absolute(data, req.base()));
            } catch (Fail f) {
                out.put("status", "fail");
                out.put("code", 400);
                out.put("msg", f.getMessage());
                out.put("data", f.data == null ? new LinkedHashMap<>() : f.data);
                System.out.println("[stand-in]   -> fail: " + f.getMessage());
            }
            send(ex, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("status", "fail");
            out.put("code", 500);
            out.put("msg", "服务器错误");
            send(ex, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** a copy of data in which the stand-in's own paths (/img/, /upload/, /h5/, /download/) are full URLs */
    @SuppressWarnings("unchecked")
    static Object absolute(Object data, String base) {
        if (data instanceof String) {
            String s = (String) data;
            return s.startsWith("/img/") || s.startsWith("/upload/") || s.startsWith("/h5/") || s.startsWith("/download/")
                    ? base + s : s;
        }
        if (data instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) data).entrySet()) {
                out.put(e.getKey(), absolute(e.getValue(), base));
            }
            return out;
        }
        if (data instanceof java.util.List) {
            java.util.List<Object> out = new java.util.ArrayList<>();
            for (Object o : (java.util.List<Object>) data) {
                out.add(absolute(o, base));
            }
            return out;
        }
        return data;
    }

    private static void log(String method, Req req) {
        StringBuilder sb = new StringBuilder("[stand-in] ").append(method).append(' ').append(req.path);
        for (Map.Entry<String, String> e : req.params.entrySet()) {
            String k = e.getKey();
            String v = k.contains("pwd") || k.contains("passw") ? "***" : e.getValue();
            if (v.length() > 60) {
                v = v.substring(0, 57) + "...";
            }
            sb.append(' ').append(k).append('=').append(v.replace("\n", ""));
        }
        System.out.println(sb);
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** a small PNG: the captcha text, or a plain tile coloured after the path */
    private static byte[] image(String text, String path) throws IOException {
        BufferedImage img = new BufferedImage(text == null ? 64 : 100, text == null ? 64 : 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(text == null ? new Color(0x808080 | (path.hashCode() & 0x7f7f7f)) : Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        if (text != null) {
            g.setColor(Color.DARK_GRAY);
            g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 24));
            g.drawString(text, 18, 28);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}

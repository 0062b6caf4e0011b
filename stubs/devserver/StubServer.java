/*
 * Stand-in for the app's servers, which can't be had here: the CMS config API of cms.example
 * (GET /index.php/Admin/Config/api, as AdApi.getAdControl calls it) and the static files of
 * cms.tools-data.example (relationship data, images, downloads). One small HTTP server on
 * com.sun.net.httpserver; further services join with context(path, handler).
 */
package devserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    public static final String CONFIG_API = "/index.php/Admin/Config/api";

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Listens on the loopback address at port: the config API answers from the rows in configFile,
     * every other path is a file under staticDir (the url's path below that folder).
     */
    public static StubServer start(int port, final File configFile, final File staticDir) throws IOException {
        StubServer stub = new StubServer(port);
        stub.context(CONFIG_API, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                config(exchange, configFile);
            }
        });
        stub.context("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                file(exchange, staticDir);
            }
        });
        stub.server.start();
        return stub;
    }

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(executor);
    }

    /** Serves the requests whose path starts with path (the longest matching path wins). */
    public StubServer context(String path, HttpHandler handler) {
        server.createContext(path, handler);
        return this;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * The config file is a JSON array of rows {"package", "config_key", "config_value",
     * "config_version", "config_channel"}, read on every request. The answer is {"data": [rows]},
     * the rows whose package, key and channel are the request's.
     */
    static void config(HttpExchange exchange, File configFile) throws IOException {
        Map<String, String> query = query(exchange);
        JSONArray rows = JSON.parseArray(new String(Files.readAllBytes(configFile.toPath()), StandardCharsets.UTF_8));
        JSONArray data = new JSONArray();
        for (int i = 0; i < rows.size(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (same(row.getString("package"), query.get("package"))
                    && same(row.getString("config_key"), query.get("key"))
                    && same(row.getString("config_channel"), query.get("channel"))) {
                data.add(row);
            }
        }
        JSONObject answer = new JSONObject();
        answer.put("data", data);
        send(exchange, 200, "application/json; charset=utf-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    static void file(HttpExchange exchange, File staticDir) throws IOException {
        File file = new File(staticDir, exchange.getRequestURI().getPath());
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(200, file.length() == 0 ? -1 : file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    /** The request's query parameters, decoded. */
    public static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return query;
    }

    /** Answers with the whole body, its length announced. */
    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** java devserver.StubServer [port [configFile [staticDir]]] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        File config = new File(args.length > 1 ? args[1] : "stubs/devserver/cms-config.json");
        File dir = new File(args.length > 2 ? args[2] : "stubs/devserver/www");
        start(port, config, dir).context(UserService.PATH, new UserService());
        System.out.println("stand-in server on port " + port + ": " + config + ", " + dir);
    }
}

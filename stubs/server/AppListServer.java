// Stand-in for the maker's "more apps" and install-registration server, for runs and tests on
// this machine: GET /apps serves the app list from a data file, POST /register records the body.
// Point unnamed.AppConfig.appListUrl / registerUrl at url("/apps") / url("/register").
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppListServer {
    public final HttpServer http;
    public final Path dataFile;
    public final List<String> registrations = new CopyOnWriteArrayList<>();
    public int appListRequests;

    public AppListServer(Path dataFile) throws IOException {
        this.dataFile = dataFile;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/apps", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                appListRequests++;
                reply(exchange, 200, Files.readAllBytes(AppListServer.this.dataFile));
            }
        });
        http.createContext("/register", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if (!"POST".equals(exchange.getRequestMethod())) {
                    reply(exchange, 405, new byte[0]);
                    return;
                }
                registrations.add(new String(readAll(exchange.getRequestBody()), "UTF-8"));
                reply(exchange, 200, "{\"status\":\"ok\"}".getBytes("UTF-8"));
            }
        });
        http.start();
    }

    /**
     * Serves stubs/server/apps.json.
     */
    public static AppListServer start() throws IOException {
        return new AppListServer(Paths.get("stubs", "server", "apps.json"));
    }

    public String url(String path) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + path;
    }

    public void stop() {
        http.stop(0);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}

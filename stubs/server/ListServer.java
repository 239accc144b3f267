// Stand-in for the app's server-list backend: a small HTTP server that serves the JSON files of a folder.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** Serves GET /<name> as the JSON file dir/<name>; anything else is 404. */
public final class ListServer {
    private final HttpServer http;

    private ListServer(HttpServer http) {
        this.http = http;
    }

    /** Binds 127.0.0.1 on the given port (0 = any free port) and starts serving dir. */
    public static ListServer start(int port, Path dir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", ex -> handle(ex, dir));
        http.start();
        return new ListServer(http);
    }

    private static void handle(HttpExchange ex, Path dir) throws IOException {
        try (ex) {
            String name = ex.getRequestURI().getPath().substring(1);
            Path file = dir.resolve(name);
            if (!"GET".equals(ex.getRequestMethod()) || name.isEmpty() || name.contains("/")
                    || name.contains("..") || !Files.isRegularFile(file)) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(file);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** The bound port. */
    public int port() {
        return http.getAddress().getPort();
    }

    /** Stops at once. */
    public void stop() {
        http.stop(0);
    }

    /** Usage: ListServer [port=8085] [folder=stubs/server/data]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        ListServer server = start(port, dir);
        System.out.println("serving " + dir + " on http://localhost:" + server.port() + "/");
    }
}

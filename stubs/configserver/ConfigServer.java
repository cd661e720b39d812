/*
 * Stand-in for the configuration server that the app calls, which cannot be had here.
 * GET /config?package_name=P answers {"data": <the folder's P.json>}, or 404 with an "error"
 * envelope when there is none; GET /config answers the default app's; any other path answers that
 * file of the folder, such as a background image.
 * Run alone: java stubs/configserver/ConfigServer.java [port [folder]] (8080 and stubs/config).
 */
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class ConfigServer {

    static final String DEFAULT_APP = "ellario.llo.fnfmusic";

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path folder = Paths.get(args.length > 1 ? args[1] : "stubs/config");
        start(port, folder);
        System.out.println("Configuration server on http://localhost:" + port + "/ serving " + folder);
    }

    public static HttpServer start(int port, Path folder) throws IOException {
        Path root = folder.toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                String path = exchange.getRequestURI().getPath();
                if (path.equals("/config")) {
                    String app = queryParameter(exchange.getRequestURI().getRawQuery(), "package_name");
                    Path file = root.resolve((app == null ? DEFAULT_APP : app) + ".json").normalize();
                    if (file.startsWith(root) && Files.isRegularFile(file)) {
                        send(exchange, 200, "application/json", ("{\"data\": "
                                + Files.readString(file) + "}").getBytes(StandardCharsets.UTF_8));
                    } else {
                        send(exchange, 404, "application/json", ("{\"error\": {\"message\": "
                                + "\"no configuration for that app\"}}").getBytes(StandardCharsets.UTF_8));
                    }
                } else {
                    Path file = root.resolve(path.substring(1)).normalize();
                    if (file.startsWith(root) && Files.isRegularFile(file)) {
                        send(exchange, 200, Files.probeContentType(file), Files.readAllBytes(file));
                    } else {
                        send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
        });
        server.start();
        return server;
    }

    private static String queryParameter(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] parts = pair.split("=", 2);
                if (parts[0].equals(name) && parts.length == 2) {
                    return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body)
            throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

}

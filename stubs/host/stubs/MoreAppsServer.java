// Stand-in for the maker's more-apps server (it can't be had here): a small HTTP server on this
// machine. GET on the path of the more.url address answers
// {"data":["name**package**iconUrl^^name**package**iconUrl..."]}, built from the apps listed in
// stubs/moreapps/apps.txt (one app a line: name, package and icon file, tab-separated); GET on
// /icons/<file> serves that icon from stubs/moreapps/icons.
// Start it alone with: java -cp target/test-classes stubs.MoreAppsServer [url] [data dir]
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class MoreAppsServer {

    private final HttpServer server;

    public MoreAppsServer(String url, File dataDir) throws IOException {
        URI uri = URI.create(url);
        String base = uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort();
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath(), exchange -> {
            List<String> entries = new ArrayList<>();
            for (String line : Files.readAllLines(new File(dataDir, "apps.txt").toPath(), StandardCharsets.UTF_8)) {
                String[] fields = line.split("\t");
                if (fields.length == 3) {
                    entries.add(fields[0] + "**" + fields[1] + "**" + base + "/icons/" + fields[2]);
                }
            }
            String list = String.join("^^", entries).replace("\\", "\\\\").replace("\"", "\\\"");
            String json = "{\"data\":[\"" + list + "\"]}";
            send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/icons/", exchange -> {
            File icon = new File(new File(dataDir, "icons"), new File(exchange.getRequestURI().getPath()).getName());
            if (icon.isFile()) {
                send(exchange, 200, "image/png", Files.readAllBytes(icon.toPath()));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public MoreAppsServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The address and data folder that the build uses (the pom's more.url and stubs/moreapps). */
    public static MoreAppsServer fromSettings() throws IOException {
        return new MoreAppsServer(System.getProperty("more.url", "http://127.0.0.1:8765/more"),
                new File(System.getProperty("more.data", "stubs/moreapps")));
    }

    public static void main(String[] args) throws IOException {
        if (args.length == 2) {
            new MoreAppsServer(args[0], new File(args[1])).start();
        } else {
            fromSettings().start();
        }
    }
}

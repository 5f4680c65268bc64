/*
 * Stand-in for the maker's catalogue/ad servers (the hosts ending in ".example" that HomeScreen,
 * AdScreen, ShareActivitySingle and ScrollableTabsActivity1 request promoted-app feeds from).
 * A plain JDK HTTP server on 127.0.0.1: start() sets the JVM proxy setting (http.proxyHost /
 * http.proxyPort) to it, so every http:// request the app makes reaches it with an absolute URI
 * and no URL in the app changes. The feeds are built from stubs/catalogue/catalogue.tsv (one app
 * per line: uid, icon, slot, package, image name, app name, tab-separated); any path containing
 * "/image/" gets stubs/catalogue/placeholder.png. Both files are read from the working directory.
 */
package catalogue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CatalogueServer {
    private static final Path DIR = Path.of("stubs", "catalogue");

    private final HttpServer server;
    private final ExecutorService executor;
    /** "host/path" or "host/path?query" to JSON body. */
    private final Map<String, byte[]> feeds = new HashMap<>();
    private final byte[] png;

    private CatalogueServer(String products, String slots, byte[] png) throws IOException {
        this.png = png;
        byte[] p = products.getBytes(StandardCharsets.UTF_8), s = slots.getBytes(StandardCharsets.UTF_8);
        // Keys without a query also answer that path with any query string.
        feeds.put("catalog-host.example/studio/get_all_products.php", p);
        feeds.put("ads-host.example/Adminpanel/CategoryJson.php?adz", p);
        feeds.put("catalog.example/topnewmarketing/get_all_products.php", p);
        feeds.put("ads-host.example/Adminpanel/CategoryJson.php?category", s);
        feeds.put("www.adserver.example/Adminpanel/CategoryJson.php?adz", s);
        feeds.put("www.catalog.example/Adminpanel/CategoryJson.php?adz", s);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "catalogue-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1 at a free port, reading the catalogue file, and points the JVM's
        http.proxyHost/http.proxyPort at it (also clears http.nonProxyHosts). Returns the running server. */
    public static CatalogueServer start() throws IOException {
        StringBuilder products = new StringBuilder("{\"success\":1,\"products\":[");
        StringBuilder slots = new StringBuilder("[");
        for (String line : Files.readAllLines(DIR.resolve("catalogue.tsv"), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\t"); // uid, icon, slot, package, image name, app name
            if (f.length != 6)
                throw new IOException("bad catalogue line: " + line);
            String uid = q(f[0]), icon = q(f[1]), pkg = q(f[3]), name = q(f[4]), app = q(f[5]);
            int slot = Integer.parseInt(f[2].trim());
            products.append(products.charAt(products.length() - 1) == '[' ? "" : ",")
                    .append("{\"uid\":").append(uid).append(",\"name\":").append(name)
                    .append(",\"url\":").append(q("https://play.google.com/store/apps/details?id=" + f[3].trim()))
                    .append(",\"appname\":").append(app).append(",\"icon\":").append(icon).append('}');
            if (slot != 0)
                slots.append(slots.length() == 1 ? "" : ",").append("{\"url\":").append(pkg)
                        .append(",\"sloatid\":").append(slot).append(",\"name\":").append(app)
                        .append(",\"image\":").append(name).append('}');
        }
        CatalogueServer c = new CatalogueServer(products.append("]}").toString(), slots.append(']').toString(),
                Files.readAllBytes(DIR.resolve("placeholder.png")));
        c.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(c.server.getAddress().getPort()));
        System.clearProperty("http.nonProxyHosts");
        return c;
    }

    /** Stops the server and clears the proxy properties start() set. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("http.nonProxyHosts");
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            ex.getRequestBody().readAllBytes();
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost()
                    : String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = uri.getRawPath() == null ? "/" : uri.getRawPath(), query = uri.getRawQuery();
            byte[] body = feeds.get(host + path + (query == null ? "" : "?" + query));
            if (body == null) body = feeds.get(host + path);
            String type = "application/json; charset=utf-8";
            int code = 200;
            if (path.contains("/image/")) {
                body = png;
                type = "image/png";
            } else if (body == null) {
                body = "not found".getBytes(StandardCharsets.UTF_8);
                type = "text/plain; charset=utf-8";
                code = 404;
            }
            ex.getResponseHeaders().set("Content-Type", type);
            boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
            ex.sendResponseHeaders(code, head ? -1 : body.length);
            if (!head) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        }
    }

    /** A trimmed field as a JSON string literal. */
    private static String q(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char ch : s.trim().toCharArray()) {
            if (ch == '"' || ch == '\\') b.append('\\').append(ch);
            else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
            else b.append(ch);
        }
        return b.append('"').toString();
    }
}

/*
 * Serves files from stubs/themes over the JDK HttpServer while a test runs, and counts requests
 * for themes.json. Tests call start and stop around each case and may use answerThemeList to
 * replace the list's status and body. Values written on the test thread are read on the server's
 * handler threads.
 */
package me.moreapps.iconshowcase;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the theme server: serves stubs/themes on this machine's port 8765, where the
 * themes_json_link setting points, from start to stop. A test may answer /themes.json with its
 * own status and body.
 */
public final class ThemeServer {

    /**
     * Reset on each start and read by tests to tell a reload from a reused result; atomic because
     * handler threads add to it.
     */
    static final AtomicInteger themeListRequests = new AtomicInteger();
    /**
     * Volatile so the handler threads see the status and body that the test thread last set.
     */
    private static volatile int themesStatus;
    private static volatile String themesBody;
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        // Clears the previous test's override, so each start serves the file again.
        themesBody = null;
        themeListRequests.set(0);
        Path root = Paths.get("stubs", "themes");
        // Bound to loopback only; a port left bound by a server that was not stopped makes this
        // throw.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8765), 0);
        server.createContext("/", exchange -> {
            // Drops the leading slash, so /themes.json maps to stubs/themes/themes.json.
            String name = exchange.getRequestURI().getPath().substring(1);
            Path file = root.resolve(name);
            int status = 200;
            byte[] body;
            if (name.equals("themes.json")) {
                themeListRequests.incrementAndGet();
            }
            // The request is counted before this check, so overridden answers count too.
            if (name.equals("themes.json") && themesBody != null) {
                status = themesStatus;
                body = themesBody.getBytes(StandardCharsets.UTF_8);
            } else if (Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
            } else {
                status = 404;
                body = new byte[0];
            }
            // A length of -1 means no body, whereas 0 would mean a chunked body of unknown size;
            // so an empty body must be sent as -1.
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // A cached pool lets the list and several pictures be served at the same time instead of
        // one after another.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Answers /themes.json with this status and body instead of the file. */
    static void answerThemeList(int status, String body) {
        themesStatus = status;
        themesBody = body;
    }

    public static synchronized void stop() {
        // A delay of 0 closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }
}

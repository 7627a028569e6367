/*
 * Serves each path's bytes from the given map over a JDK HTTP server bound to a loopback port the
 * system picks, and returns the base address to fetch from.
 */
package org.syvirex.lib;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;

/** Serves fixed bodies from 127.0.0.1 on a free port; any other path answers 404. */
class LocalServer {
    static String start(Map<String, byte[]> bodies) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = bodies.get(ex.getRequestURI().getPath());
            // A length of -1 means no body, so a 404 ends empty; a 3-byte body sends 200 with
            // length 3.
            ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream os = ex.getResponseBody()) {
                if (body != null) os.write(body);
            }
        });
        server.start();
        // Port 0 let the system choose, so the real port is read back here.
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }
}

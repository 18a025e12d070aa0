package com.evdalio.mtsmobile;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * The update server's stand-in for tests and the start: serves the folder root (stubs/update
 * unless a test points it elsewhere) over HTTP on 127.0.0.1, and points the app at it through the
 * system property mtsmobile.site. A restart keeps the port, so the address the app read stays.
 */
public class UpdateServer {

    public static File root = new File("stubs/update");
    /**
     * When set, answers go out in chunks with no length, and the file named cut breaks off
     * halfway, as when the connection drops.
     */
    public static boolean chunked;
    public static String cut;
    private static HttpServer server;
    private static int port;

    public static void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        port = server.getAddress().getPort();
        server.createContext("/update/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(root, exchange.getRequestURI().getPath().substring("/update/".length()));
                if (!file.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, chunked ? 0 : body.length);
                OutputStream output = exchange.getResponseBody();
                if (file.getName().equals(cut)) {
                    output.write(body, 0, body.length / 2);
                    output.flush();
                    throw new IOException("cut");
                }
                output.write(body);
                output.close();
            }
        });
        server.start();
        System.setProperty("mtsmobile.site", "http://127.0.0.1:" + port + "/");
    }

    public static void stop() {
        server.stop(0);
        server = null;
    }
}

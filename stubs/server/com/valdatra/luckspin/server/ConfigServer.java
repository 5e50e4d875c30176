/*
 * Stand-in for the app's own server, which is not part of this repository: serves Api_manage.php
 * (the config row of the posted pkg_name, from data/config/<pkg_name>.json, with the server's own
 * date as cdate) and Api_notification.php (data/notifications.json) on 127.0.0.1.
 * Run alone: java stubs/server/com/valdatra/luckspin/server/ConfigServer.java PORT
 */
package com.valdatra.luckspin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ConfigServer {
    private ConfigServer() {
    }

    /** Starts the server on the given port (0: any free one) and returns it. */
    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/Api_manage.php", exchange -> {
            String pkg = formField(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "pkg_name");
            Path row = data.resolve("config").resolve(pkg + ".json");
            if (!pkg.matches("[A-Za-z0-9_.]+") || !Files.isRegularFile(row)) {
                reply(exchange, 200, "[]");
                return;
            }
            String json = Files.readString(row).trim();
            String cdate = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
            reply(exchange, 200, "[" + json.substring(0, json.lastIndexOf('}')) + ",\"cdate\":\"" + cdate + "\"}]");
        });
        server.createContext("/Api_notification.php", exchange -> reply(exchange, 200, Files.readString(data.resolve("notifications.json"))));
        server.start();
        return server;
    }

    private static String formField(String body, String name) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Path.of("stubs/server/data"));
        System.out.println("Serving on http://127.0.0.1:" + args[0]);
    }
}

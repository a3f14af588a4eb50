/**
 * Stand-in for the ad service's adbox config server and its BI server, on this machine. It
 * answers from the data folder's init.json (the providers) and load.json (one entry per slot
 * id), and prints one line per request: method, path, query and body.
 *
 * Usage: AdboxServer [data folder (stubs/data)] [port (8400)]
 */
package org.cocos2dx.player;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AdboxServer implements HttpHandler {

    private final Path data;

    private AdboxServer(Path data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 0 ? args[0] : "stubs/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8400;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new AdboxServer(data));
        server.start();
        System.out.println("adbox server on 127.0.0.1:" + port + " with " + data);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println("adbox server: " + exchange.getRequestMethod() + " " + path
                + (query == null ? "" : "?" + query) + " " + body);
        int status = 200;
        String answer = "{}";
        if (path.equals("/api/adbox/1.4/init")) {
            answer = read("init.json");
        } else if (path.equals("/api/adbox/1.4/load")) {
            JsonObject slots = JsonParser.parseString(read("load.json")).getAsJsonObject();
            String slotId = JsonParser.parseString(body).getAsJsonObject().get("slotId").getAsString();
            if (slots.has(slotId)) {
                answer = slots.get(slotId).toString();
            } else {
                status = 404;
                answer = "{\"error\":\"unknown slot " + slotId + "\"}";
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8);
    }
}

// Stand-in for the alarm server (the app's Axess server URL): an HTTP server on 127.0.0.1 (port 0,
// the system picks one). Endpoints, all POST:
// - UserManagerService.svc/PersonalAlarmConfig: answers the alarm configuration, the JSON of
//   stubs/alarm-config.json (read at each request)
// - UserManagerService.svc/PersonalAlarm: records the alarm, answers 200, then acknowledges it
//   through the login app ({"T":13,"D":{"Id":<alarm Id>}}) unless stubs/alarm-server.properties
//   says acknowledge=false
// - UserManagerService.svc/PersonalAlarmCancel: records the cancel ({"Id":n}), answers 200
// - UploadLogs: log upload; prints the name and size of each multipart part (or of the body)
// Each request prints its method, path, SessionId header and body; other paths get 404.
package com.ralvenex.alarmserver;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class AlarmServer {

    public final List<String> alarms = new CopyOnWriteArrayList<>();
    public final List<String> cancels = new CopyOnWriteArrayList<>();
    public final List<String> uploads = new CopyOnWriteArrayList<>();
    private final File config;
    private final File settings;
    private final Consumer<String> push;
    private final HttpServer server;

    /** push: the channel to the login app, which forwards the server's messages to the app. */
    public AlarmServer(File config, File settings, Consumer<String> push) throws Exception {
        this.config = config;
        this.settings = settings;
        this.push = push;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.out.println("[alarm server] listening on http://127.0.0.1:" + getPort() + "/");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            String text = new String(body, StandardCharsets.UTF_8);
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            boolean upload = path.endsWith("/UploadLogs");
            System.out.println("[alarm server] " + exchange.getRequestMethod() + " " + uri + " SessionId="
                    + exchange.getRequestHeaders().getFirst("SessionId") + " " + (upload ? contentType + ", " + body.length + " bytes" : text));
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer(exchange, 405, "");
            } else if (path.endsWith("/UserManagerService.svc/PersonalAlarmConfig")) {
                answer(exchange, 200, new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8));
            } else if (path.endsWith("/UserManagerService.svc/PersonalAlarm")) {
                int id = JsonParser.parseString(text).getAsJsonObject().get("Id").getAsInt();
                alarms.add(text);
                answer(exchange, 200, "");
                if (acknowledges()) {
                    String ack = "{\"T\":13,\"D\":{\"Id\":" + id + "}}";
                    System.out.println("[alarm server] acknowledges alarm " + id + ": " + ack);
                    push.accept(ack);
                } else {
                    System.out.println("[alarm server] withholds the acknowledgement of alarm " + id);
                }
            } else if (path.endsWith("/UserManagerService.svc/PersonalAlarmCancel")) {
                JsonParser.parseString(text).getAsJsonObject().get("Id").getAsInt();
                cancels.add(text);
                answer(exchange, 200, "");
            } else if (upload) {
                uploads.add(uri.getQuery());
                printParts(contentType, body);
                answer(exchange, 200, "");
            } else {
                answer(exchange, 404, "");
            }
        } catch (Exception e) {
            System.out.println("[alarm server] error: " + e);
            try {
                answer(exchange, 500, "");
            } catch (Exception ignored) {
                // the connection is gone
            }
        }
    }

    private boolean acknowledges() throws Exception {
        Properties properties = new Properties();
        try (FileReader reader = new FileReader(settings)) {
            properties.load(reader);
        }
        return Boolean.parseBoolean(properties.getProperty("acknowledge", "true"));
    }

    /** Multipart: each part's name (and file name) and size; other bodies were printed whole. */
    private static void printParts(String contentType, byte[] body) {
        int b = contentType.indexOf("boundary=");
        if (!contentType.startsWith("multipart/") || b < 0) {
            return;
        }
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String[] parts = all.split(java.util.regex.Pattern.quote(boundary));
        for (int i = 1; i < parts.length; i++) {
            int headerEnd = parts[i].indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = parts[i].substring(0, headerEnd);
            int size = parts[i].length() - headerEnd - 4 - 2;
            String disposition = headers.replaceAll("(?s).*Content-Disposition:([^\r\n]*).*", "$1").trim();
            System.out.println("[alarm server]   part " + disposition + ", " + size + " bytes");
        }
    }

    private static void answer(HttpExchange exchange, int status, String body) throws Exception {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        System.out.println("[alarm server]   answered " + status);
    }
}

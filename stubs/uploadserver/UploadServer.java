// Stands in for the app's image-upload server (scan frames and document-verification images): a small working replacement on localhost.
package uploadserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * POST /frames with an image as the body and the upload's fields (type, payload, messages and the
 * metadata) as query parameters keeps the upload and answers 201; one with no image gets 400. GET
 * /frames reads back the fields of the uploads kept, oldest first, each with its image's size. Run it
 * with the port as the only argument (8080, the app's default base URL, if none).
 */
public final class UploadServer {

    /** One upload kept: its fields and its image. */
    public static final class Upload {
        public final Map<String, String> fields;
        public final byte[] image;

        Upload(Map<String, String> fields, byte[] image) {
            this.fields = fields;
            this.image = image;
        }
    }

    private final List<Upload> uploads = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public UploadServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/frames", this::frames);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The uploads kept so far, oldest first. */
    public List<Upload> getUploads() {
        return uploads;
    }

    public void stop() {
        server.stop(0);
    }

    private void frames(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            List<Map<String, String>> kept = new ArrayList<>();
            for (Upload upload : uploads) {
                Map<String, String> fields = new LinkedHashMap<>(upload.fields);
                fields.put("imageBytes", String.valueOf(upload.image.length));
                kept.add(fields);
            }
            reply(exchange, 200, new Gson().toJson(kept));
            return;
        }
        byte[] image;
        try (InputStream body = exchange.getRequestBody()) {
            image = body.readAllBytes();
        }
        if (!"POST".equals(exchange.getRequestMethod()) || image.length == 0) {
            reply(exchange, 400, "{\"error\":\"no_image\"}");
            return;
        }
        Map<String, String> fields = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        uploads.add(new Upload(fields, image));
        reply(exchange, 201, "{}");
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        new UploadServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }
}

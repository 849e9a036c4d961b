// Stands in for the app's server at its one base URL (contact sales: token and contact; the upload of scan
// frames and document-verification images): a small working replacement on localhost.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * POST /token issues an access token; POST /contact, with "Authorization: Bearer TOKEN" of an issued
 * token and a JSON body with a name, an e-mail address and a message, keeps the request. A request
 * without a valid token gets 401, an invalid one 400. POST /frames with an image as the body and the
 * upload's fields (type, payload, messages and the metadata) as query parameters keeps the upload and
 * answers 201; one with no image gets 400. GET /frames reads back the fields of the uploads kept, oldest
 * first, each with its image's size. Run it with the port as the only argument (8080, the app's default
 * base URL, if none).
 */
public final class AppServer {

    /** One upload kept: its fields and its image. */
    public static final class Upload {
        public final Map<String, String> fields;
        public final byte[] image;

        Upload(Map<String, String> fields, byte[] image) {
            this.fields = fields;
            this.image = image;
        }
    }

    private static final Type FIELDS = new TypeToken<Map<String, String>>() {}.getType();

    private final Gson gson = new Gson();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    private final List<Upload> uploads = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public AppServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/token", this::token);
        server.createContext("/contact", this::contact);
        server.createContext("/frames", this::frames);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The contact requests kept so far, oldest first. */
    public List<Map<String, String>> getRequests() {
        return requests;
    }

    /** The uploads kept so far, oldest first. */
    public List<Upload> getUploads() {
        return uploads;
    }

    public void stop() {
        server.stop(0);
    }

    private void token(HttpExchange exchange) throws IOException {
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        reply(exchange, HttpURLConnection.HTTP_OK, gson.toJson(Collections.singletonMap("access_token", token)));
    }

    private void contact(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ") || !tokens.contains(authorization.substring(7))) {
            reply(exchange, HttpURLConnection.HTTP_UNAUTHORIZED, "{\"error\":\"invalid_token\"}");
            return;
        }
        Map<String, String> fields;
        try (InputStreamReader body = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            fields = gson.fromJson(body, FIELDS);
        } catch (JsonParseException e) {
            fields = null;
        }
        if (fields == null || isBlank(fields.get("name")) || isBlank(fields.get("message"))
                || fields.get("email") == null || !fields.get("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            reply(exchange, HttpURLConnection.HTTP_BAD_REQUEST, "{\"error\":\"invalid_request\"}");
            return;
        }
        requests.add(fields);
        reply(exchange, HttpURLConnection.HTTP_CREATED, "{}");
    }

    private void frames(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            List<Map<String, String>> kept = new ArrayList<>();
            for (Upload upload : uploads) {
                Map<String, String> fields = new LinkedHashMap<>(upload.fields);
                fields.put("imageBytes", String.valueOf(upload.image.length));
                kept.add(fields);
            }
            reply(exchange, HttpURLConnection.HTTP_OK, gson.toJson(kept));
            return;
        }
        byte[] image;
        try (InputStream body = exchange.getRequestBody()) {
            image = body.readAllBytes();
        }
        if (!"POST".equals(exchange.getRequestMethod()) || image.length == 0) {
            reply(exchange, HttpURLConnection.HTTP_BAD_REQUEST, "{\"error\":\"no_image\"}");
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
        reply(exchange, HttpURLConnection.HTTP_CREATED, "{}");
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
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
        new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }
}

// Stand-in for the app's backend, which can't be had here: a small working replacement of its one
// call, POST /addBirthday, as SetBirthdayActivity sends it (the profile as JSON text with the JPEG
// avatar in Base64). It stores each profile under its uuid, and the avatar beside it, in a folder.
// Start: java -cp <gson jar> stubs/server/backend/AddBirthdayServer.java [port] [folder]
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Base64;

public class AddBirthdayServer {
    private final HttpServer server;
    private final Path folder;

    public AddBirthdayServer(int port, Path folder) throws IOException {
        this.folder = Files.createDirectories(folder);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/addBirthday", this::handle);
    }

    public int start() {
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer = status(405, "only POST");
        } else {
            answer = addBirthday(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer.get("statusCode").getAsInt(), bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private JsonObject addBirthday(String body) {
        JsonObject profile;
        try {
            profile = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return status(400, "body is not a JSON object");
        }
        if (!profile.has("uuid") || profile.get("uuid").isJsonNull() || profile.get("uuid").getAsString().isEmpty()) {
            return status(400, "uuid is missing");
        }
        String uuid = profile.get("uuid").getAsString();
        try {
            LocalDate.of(Integer.parseInt(profile.get("birth_year").getAsString()),
                    Integer.parseInt(profile.get("birth_month").getAsString()),
                    Integer.parseInt(profile.get("birth_day").getAsString()));
        } catch (RuntimeException e) {
            return status(400, "no valid birth date");
        }
        String name = uuid.replaceAll("[^A-Za-z0-9_-]", "_");
        try {
            if (profile.has("clientBase64") && !profile.get("clientBase64").isJsonNull()) {
                byte[] avatar = Base64.getMimeDecoder().decode(profile.remove("clientBase64").getAsString());
                Files.write(folder.resolve(name + ".jpg"), avatar);
            }
            Files.write(folder.resolve(name + ".json"), profile.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            return status(400, "clientBase64 is not Base64");
        } catch (IOException e) {
            return status(500, "not stored: " + e.getMessage());
        }
        return status(200, null);
    }

    private static JsonObject status(int statusCode, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("statusCode", statusCode);
        if (message != null) {
            answer.addProperty("message", message);
        }
        return answer;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path folder = Paths.get(args.length > 1 ? args[1] : "birthday-data");
        System.out.println("addBirthday on http://127.0.0.1:" + new AddBirthdayServer(port, folder).start() + ", storing in " + folder.toAbsolutePath());
    }
}

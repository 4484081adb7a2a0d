package parking.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the parking server, on this machine: stores uploaded pictures and serves them back,
 * checks and records plate audits, and answers the auto-deduction state it was started with.
 */
public class ParkingServer {

    private final HttpServer server;
    private final String baseUrl;
    private final boolean autoDeduction;
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    private final List<JSONObject> audits = new CopyOnWriteArrayList<>();

    public ParkingServer(String baseUrl, boolean autoDeduction) throws IOException {
        this.baseUrl = baseUrl;
        this.autoDeduction = autoDeduction;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(baseUrl).getPort()), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                handle(exchange);
            } catch (JSONException e) {
                answer(exchange, 400, e.getMessage());
            }
        });
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (path.equals("/uploadPicture")) {
            String url = baseUrl + "pictures/" + pictures.size() + ".jpg";
            pictures.put(url, body);
            send(exchange, 200, new JSONObject().put("pictureUrl", url).toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/plateAudit")) {
            JSONObject audit = new JSONObject(new String(body, StandardCharsets.UTF_8));
            if (!pictures.containsKey(audit.optString("drivingLicenseFrontUrl"))
                    || !pictures.containsKey(audit.optString("drivingLicenseBackUrl"))) {
                answer(exchange, 400, "Both driving licence pictures must be uploaded");
            } else if (audit.optString("name").isEmpty() || audit.optString("phone").isEmpty()) {
                answer(exchange, 400, "Name and phone are required");
            } else {
                audits.add(audit);
                send(exchange, 200, new JSONObject().put("balanceDeductionState", autoDeduction ? 1 : 0)
                        .toString().getBytes(StandardCharsets.UTF_8));
            }
        } else {
            byte[] picture = pictures.get(baseUrl + path.substring(1));
            send(exchange, picture == null ? 404 : 200, picture == null ? new byte[0] : picture);
        }
    }

    private static void answer(HttpExchange exchange, int status, String message) throws IOException {
        send(exchange, status, ("{\"message\":" + JSONObject.quote(message) + "}").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
    }

    public List<JSONObject> audits() {
        return audits;
    }

    public void stop() {
        server.stop(0);
    }
}

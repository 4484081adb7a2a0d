package parking.server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the parking server: stores and serves pictures, checks and records audits, and
 * answers the auto-deduction state it was started with.
 */
public class ParkingServer {

    private final HttpServer server;
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    private final List<JSONObject> audits = new CopyOnWriteArrayList<>();

    public ParkingServer(String baseUrl, boolean autoDeduction) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(baseUrl).getPort()), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            try {
                if (path.equals("/uploadPicture")) {
                    String url = baseUrl + "pictures/" + pictures.size() + ".jpg";
                    pictures.put(url, body);
                    send(exchange, 200, new JSONObject().put("pictureUrl", url).toString().getBytes(UTF_8));
                } else if (path.equals("/plateAudit")) {
                    JSONObject audit = new JSONObject(new String(body, UTF_8));
                    if (!pictures.containsKey(audit.optString("drivingLicenseFrontUrl"))
                            || !pictures.containsKey(audit.optString("drivingLicenseBackUrl"))
                            || audit.optString("name").isEmpty() || audit.optString("phone").isEmpty()) {
                        throw new IllegalArgumentException("Name, phone and both uploaded pictures are needed");
                    }
                    audits.add(audit);
                    send(exchange, 200, new JSONObject().put("balanceDeductionState", autoDeduction ? 1 : 0).toString().getBytes(UTF_8));
                } else {
                    byte[] picture = pictures.get(baseUrl + path.substring(1));
                    send(exchange, picture == null ? 404 : 200, picture == null ? new byte[0] : picture);
                }
            } catch (Exception e) {
                send(exchange, 400, ("{\"message\":" + JSONObject.quote(e.getMessage()) + "}").getBytes(UTF_8));
            }
        });
        server.start();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public List<JSONObject> audits() {
        return audits;
    }

    public void stop() {
        server.stop(0);
    }
}

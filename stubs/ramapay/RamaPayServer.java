/*
 * Stand-in for the subscription backend the app's premium screen calls (RamaPayApi). Billing is not
 * rebuilt here, so it answers unpaid: it lists the plans in plans.json and makes orders for them,
 * but never offers the mock path, reports every phone as not subscribed and refuses every
 * verification. Run it from the project root with `java stubs/ramapay/RamaPayServer.java [port]`;
 * port 0 takes a free one. It prints "listening on PORT", then a line for each request.
 *
 *   GET  /api/apps/plans?package=
 *   GET  /api/apps/subscription/status?package=&phone=
 *   POST /api/apps/subscription/order     {"package","phone","planId","name"}
 *   POST /api/apps/subscription/verify    always refused
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RamaPayServer {
    static final AtomicInteger ORDERS = new AtomicInteger();
    static String plans;

    public static void main(String[] args) throws IOException {
        plans = Files.readString(Path.of("stubs/ramapay/plans.json"));
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8091;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/apps/", RamaPayServer::handle);
        server.start();
        System.out.println("listening on " + server.getAddress().getPort());
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + (body.isEmpty() ? "" : " " + body));
        switch (path) {
            case "/api/apps/plans" ->
                send(ex, 200, "{\"message\":null,\"data\":{\"appName\":\"Nexus Music\",\"subscriptionEnabled\":true,\"plans\":" + plans + "}}");
            case "/api/apps/subscription/status" ->
                send(ex, 200, "{\"message\":null,\"data\":{\"active\":false,\"expiry\":null,\"lifetime\":false,\"planId\":\"\"}}");
            case "/api/apps/subscription/order" -> order(ex, body);
            case "/api/apps/subscription/verify" ->
                send(ex, 402, "{\"message\":\"Payment not verified\",\"data\":{\"active\":false,\"expiry\":null,\"lifetime\":false}}");
            default -> send(ex, 404, "{\"message\":\"Not found\",\"data\":null}");
        }
    }

    /** An order for a known plan, at its price; the checkout key is one no payment can use. */
    static void order(HttpExchange ex, String body) throws IOException {
        Matcher plan = Pattern.compile("\"planId\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
        String planId = plan.find() ? plan.group(1) : "";
        Matcher price = Pattern.compile("\"planId\"\\s*:\\s*\"" + Pattern.quote(planId) + "\"[^}]*?\"price\"\\s*:\\s*([0-9.]+)").matcher(plans);
        if (planId.isEmpty() || !price.find()) {
            send(ex, 404, "{\"message\":\"Unknown plan\",\"data\":null}");
            return;
        }
        send(ex, 200, String.format("{\"message\":null,\"data\":{\"orderId\":\"order_%d\",\"amount\":%s,\"currency\":\"INR\",\"mock\":false,\"keyId\":\"rzp_stand_in\"}}",
            ORDERS.incrementAndGet(), price.group(1)));
    }

    static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}

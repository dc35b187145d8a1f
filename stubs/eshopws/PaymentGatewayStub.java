/*
 * Stands in for the card payment gateway page (standard payment) that the e-shop web service
 * sends the buyer to (InitiateOrderPayment / InitAutoPaymentReg -> gatewayRedirectUrl).
 * It is billing: every payment ends unpaid (cancelled by the buyer or refused by the bank). Only
 * code among the tests may make it answer paid, by setting the field paidForTests.
 * The page shows the order; its buttons return to the merchant's return URL with the result in the
 * query (payId, dttm, resultCode, resultMessage, paymentStatus), as the real gateway does.
 */
package eshopws;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class PaymentGatewayStub {

    /** Gateway payment states (paymentStatus in the return query). */
    public static final int STATUS_CREATED = 1;
    public static final int STATUS_CANCELLED = 3;
    public static final int STATUS_REFUSED = 6;
    public static final int STATUS_PAID = 7;

    /** Test code only (package eshopws among the tests): makes confirmed payments end paid instead of refused. */
    static volatile boolean paidForTests = false;

    /** One payment the e-shop opened on the gateway. */
    public static final class Payment {
        public final String payId;
        public final String orderNo;
        public final String description;
        public final double amount;
        public final String returnUrl;
        public final boolean recurring;
        public volatile int status = STATUS_CREATED;
        public volatile String dttm;

        Payment(String payId, String orderNo, String description, double amount, String returnUrl, boolean recurring) {
            this.payId = payId;
            this.orderNo = orderNo;
            this.description = description;
            this.amount = amount;
            this.returnUrl = returnUrl;
            this.recurring = recurring;
        }
    }

    private final HttpServer server;
    private final Map<String, Payment> payments = new ConcurrentHashMap<>();

    private PaymentGatewayStub(HttpServer server) {
        this.server = server;
        server.createContext("/pay/", this::handle);
    }

    /** Starts the gateway on 127.0.0.1; port 0 picks a free one. */
    public static PaymentGatewayStub start(int port) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        PaymentGatewayStub gateway = new PaymentGatewayStub(s);
        s.start();
        return gateway;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Opens a payment and returns the page URL the buyer is sent to. */
    public Payment register(String orderNo, String description, double amount, String returnUrl, boolean recurring) {
        Payment p = new Payment(UUID.randomUUID().toString().replace("-", "").substring(0, 15),
                orderNo, description, amount, returnUrl, recurring);
        payments.put(p.payId, p);
        return p;
    }

    public String pageUrl(Payment p) {
        return baseUrl() + "pay/" + p.payId;
    }

    /** The state the gateway holds for payId, or null when it never opened that payment. */
    public Payment payment(String payId) {
        return payId == null ? null : payments.get(payId);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String[] parts = ex.getRequestURI().getPath().substring("/pay/".length()).split("/");
            Payment p = payments.get(parts[0]);
            if (p == null) {
                send(ex, 404, "text/plain", "Platba nenalezena");
            } else if (parts.length == 1) {
                send(ex, 200, "text/html; charset=utf-8", page(p));
            } else if (parts[1].equals("confirm") || parts[1].equals("cancel")) {
                if (p.status == STATUS_CREATED) {
                    p.status = parts[1].equals("cancel") ? STATUS_CANCELLED : (paidForTests ? STATUS_PAID : STATUS_REFUSED);
                    p.dttm = LocalDateTime.now(ZoneId.of("Europe/Prague")).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
                }
                ex.getResponseHeaders().set("Location", returnLocation(p));
                send(ex, 303, "text/plain", "");
            } else {
                send(ex, 404, "text/plain", "Neznámá akce");
            }
        } finally {
            ex.close();
        }
    }

    private static String returnLocation(Payment p) {
        String message = p.status == STATUS_PAID ? "OK" : p.status == STATUS_CANCELLED ? "Platba zrušena" : "Platba zamítnuta";
        return p.returnUrl + (p.returnUrl.contains("?") ? "&" : "?")
                + "payId=" + p.payId + "&dttm=" + p.dttm + "&resultCode=0"
                + "&resultMessage=" + URLEncoder.encode(message, StandardCharsets.UTF_8)
                + "&paymentStatus=" + p.status;
    }

    private static String page(Payment p) {
        String amount = String.format(Locale.ROOT, "%.2f", p.amount);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Platební brána</title></head><body>"
                + "<h1>Platba kartou</h1>"
                + "<p>Objednávka: <b id=\"order\">" + esc(p.orderNo) + "</b></p>"
                + "<p>Položka: <span id=\"description\">" + esc(p.description) + "</span></p>"
                + "<p>Částka: <b id=\"amount\">" + amount + " CZK</b></p>"
                + (p.recurring ? "<p>Opakovaná platba (registrace)</p>" : "")
                + "<p><a id=\"confirm\" href=\"/pay/" + p.payId + "/confirm\">Zaplatit</a> "
                + "<a id=\"cancel\" href=\"/pay/" + p.payId + "/cancel\">Zrušit</a></p>"
                + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }
}

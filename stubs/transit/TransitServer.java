/*
 * Runs one HTTP context on the loopback address and sends every request through handle. handle
 * decodes the path (keeping "+" literal), the query pairs and the body, matches a "Bearer" token
 * to an account, and calls route while holding the instance lock, so accounts, received records
 * and nextId change one request at a time. route first tries the exact method and path pairs, then
 * the pattern cases: timetable PDFs, card attachments, customer and payment paths (which answer
 * 401 without a matched account) and images. JSON and HTML text has "{base}" replaced with the
 * Host-derived address before it is sent, and a RuntimeException becomes a 400 error body.
 */
package stubs.transit;

// Stands in for the app's transit backend, which cannot be had here: every endpoint of
// cz.privelor.app.api.ApiService (the API host, the help-desk /api/v3/* and the bug-report
// /1/cards endpoints) and of LocalApiService (the on-board portal's GET /login and /logout), served
// over HTTP on 127.0.0.1. Transit answers are computed by TransitData; accounts, push tokens,
// transactions, help-desk files/tickets and bug-report cards are kept in memory. Payments answer
// unpaid (the gateway page returns to dpo:// with status refused or canceled) unless code among the
// tests sets the field paymentsPaid. Registrations also create their customer at the linked e-shop
// stand-in, an account that the e-shop knows signs in with the password the e-shop holds (its
// ChangePassword changes it), and a registered e-mail signs in only once confirmEmail(login) has run.

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static stubs.transit.TransitData.M;
import static stubs.transit.TransitData.obj;

public final class TransitServer {
    static final int TOKEN_VALIDATION_ERROR = -2007, LOG_USER_MISSING = -3001, LOG_PASSWD_INCORECT = -3002,
            REG_USER_EXISTS = -1001, EMAIL_WAITING_CONFIRMATION = -3003, ROUTING_CONNECTION_NOT_FOUND = -8000, TICKETS_NOT_FOUND = -8200,
            PAYMENT_GATEWAY_USE_LAST_ERROR = -11000, PAYMENT_GATEWAY_EMAIL_ERROR = -11001, NOT_FOUND = -404;

    private final HttpServer server;
    private final TransitData data = new TransitData();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, List<JsonNode>> received = new LinkedHashMap<>();
    volatile boolean paymentsPaid;   // billing: for code among the tests only; the gateway page then pays
    private eshopws.EshopWsStub eshop;
    private boolean portalLoggedIn;
    private int nextId = 1;

    static final class Account {
        String login, password, type, installationId, accessToken, refreshToken, pushToken, storedCard;
        ObjectNode user;
        boolean unconfirmed;
        final List<ObjectNode> transactions = new ArrayList<>();
    }

    static final class Request {
        String method, path;
        final Map<String, String> query = new HashMap<>();
        Map<String, List<String>> headers;
        byte[] body;
        Account account;

        String q(String k) {
            return query.get(k);
        }

        long l(String k, long def) {
            String v = query.get(k);
            return v == null || v.isEmpty() ? def : (long) Double.parseDouble(v);
        }

        double d(String k) {
            return Double.parseDouble(query.get(k));
        }

        JsonNode json() throws IOException {
            return body.length == 0 ? M.createObjectNode() : M.readTree(body);
        }

        String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet())
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name)) return e.getValue().get(0);
            return null;
        }
    }

    /** An answer: a status, a content type and bytes; JSON text has "{base}" set to the request's base URL. */
    static final class Answer {
        final int code;
        final String type, text;
        final byte[] bytes;

        Answer(int code, String type, String text, byte[] bytes) {
            this.code = code;
            this.type = type;
            this.text = text;
            this.bytes = bytes;
        }
    }

    private TransitServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on the port of the system property transit.port, or on a free one. */
    public static TransitServer start() throws IOException {
        return start(Integer.getInteger("transit.port", 0));
    }

    public static TransitServer start(int port) throws IOException {
        return new TransitServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:port/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The e-shop stand-in at which a registration also creates its customer, and whose demo account signs in here (the README's run links both). */
    public synchronized void linkEshop(eshopws.EshopWsStub eshop) {
        this.eshop = eshop;
        // the e-shop's demo account is an ODIS account: it signs in here with the password the e-shop holds
        if (find(eshopws.EshopWsStub.DEMO_LOGIN) == null) create(eshopws.EshopWsStub.DEMO_LOGIN, eshopws.EshopWsStub.DEMO_PASSWORD, "email_odis", null);
    }

    /** The operator's confirmation of a registered e-mail: until then its sign-in answers -3003. */
    public synchronized void confirmEmail(String login) {
        if (find(login) != null) find(login).unconfirmed = false;
    }

    /** What was sent to a kind of endpoint: helpdesk-file, helpdesk-ticket, trello-card, trello-attachment, invoice. */
    public synchronized List<JsonNode> received(String kind) {
        return new ArrayList<>(received.getOrDefault(kind, new ArrayList<>()));
    }

    /** Whether the on-board portal (LocalApiService) is logged in: set by GET /login, cleared by GET /logout. */
    public synchronized boolean portalLoggedIn() {
        return portalLoggedIn;
    }

    public static void main(String[] args) throws IOException {
        TransitServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("transit.port", 0));
        System.out.println("Transit backend stand-in at " + s.baseUrl());
    }

    // ---- plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        Answer a;
        try {
            Request r = new Request();
            r.method = ex.getRequestMethod();
            r.path = URLDecoder.decode(ex.getRequestURI().getRawPath().replace("+", "%2B"), "UTF-8");
            r.headers = ex.getRequestHeaders();
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null)
                for (String kv : rawQuery.split("&")) {
                    int eq = kv.indexOf('=');
                    if (eq > 0) r.query.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
                }
            r.body = ex.getRequestBody().readAllBytes();
            String auth = r.header("Authorization");
            synchronized (this) {
                if (auth != null && auth.startsWith("Bearer "))
                    for (Account acc : accounts)
                        if (auth.substring(7).equals(acc.accessToken)) r.account = acc;
                a = route(r);
            }
        } catch (RuntimeException e) {
            a = json(400, error(-1, String.valueOf(e)));
        }
        if (a.text != null) a = new Answer(a.code, a.type, null, a.text.replace("{base}", base(ex)).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", a.type);
        ex.sendResponseHeaders(a.code, a.bytes.length == 0 ? -1 : a.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(a.bytes);
        }
    }

    /** The base URL the client used (its Host header), without a trailing slash. */
    private String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + port());
    }

    static Answer json(int code, JsonNode body) {
        return new Answer(code, "application/json; charset=utf-8", body.toString(), null);
    }

    static Answer ok(JsonNode data) {
        return json(200, obj("status", "ok", "err_code", 0, "data", data));
    }

    static ObjectNode error(int code, String msg) {
        return obj("status", "error", "err_code", code, "err_msg", msg);
    }

    static Answer fail(int code, String msg) {
        return json(200, error(code, msg));
    }

    static Answer unauthorized() {
        return json(401, error(TOKEN_VALIDATION_ERROR, "invalid token"));
    }

    static Answer html(String body) {
        return new Answer(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>", null);
    }

    // ---- routes ----

    private Answer route(Request r) throws IOException {
        String p = r.path.replaceAll("^/+", "/");
        switch (r.method + " " + p) {
            case "GET /login": portalLoggedIn = true; return json(200, obj("status", "ok", "err_code", 0));
            case "GET /logout": portalLoggedIn = false; return json(200, obj("status", "ok", "err_code", 0));
            case "GET /api/navi/stop/findall":
                return ok(data.findStops(r.d("lat"), r.d("lon"), (int) r.l("radius", 500), modes(r.q("modes")), r.l("startTime", now()),
                        (int) r.l("stopTimesFromNearest", r.q("startTime") == null ? Integer.MAX_VALUE : 0)));   // no start time: every stop's next trips
            case "GET /api/navi/stop/stoptimes": return orMissing(data.stopDetail(r.q("stopID"), r.l("startTime", now()), r.l("timeRange", 3600)), "stop");
            case "GET /api/navi/trip/stoptimes": return orMissing(data.trip(r.q("tripID")), "trip");
            case "GET /api/navi/pattern/stops": return orMissing(data.pattern(r.q("patternID")), "pattern");
            case "GET /api/navi/route/list": return ok(data.routes(r.q("name")));
            case "GET /api/navi/place": return ok(data.searchPlaces(r.q("name")));
            case "GET /api/geo/reverse": return ok(data.reverse(r.d("lat"), r.d("lon")));
            case "GET /api/navi/itinerary/find": return itinerary(r);
            case "GET /api/cms/content/published": return cms(r);
            case "GET /api/app/mob/cg/init": return init(r);
            case "GET /api/system/codelist/public/professions":
            case "GET /api/system/codelist/public/contacts": return ok(data.data.get("codelists").get(p.substring(p.lastIndexOf('/') + 1)));
            case "GET /api/app/mob/cg/payment/dailyCode": return dailyCode();
            case "POST /api/login": return login(r.json());
            case "POST /api/refreshToken": return refreshToken(r.json());
            case "GET /api/access/refresh": return refreshAccess(r.q("installationId"));
            case "POST /api/user/register": return register(r.json());
            case "POST /api/app/mob/cg/odis/eshop/relogin":
            case "POST /api/app/mob/cg/odis/eshop/user/confirmEmail":
            case "POST /api/app/mob/cg/odis/eshop/user/confirmParentEmail": return checkPassword(r.json());
            case "POST /api/email/exist": return find(r.json().path("email").asText(null)) == null ? fail(LOG_USER_MISSING, "user missing") : ok(obj());
            case "GET /api/app/mob/cg/odis/eshop/agreements": return ok(obj("agreementUrl", "{base}/pages/agreement", "gdprUrl", "{base}/pages/gdpr"));
            case "GET /pages/agreement": return html("<h1>Smluvní podmínky e-shopu</h1><p>Jízdenka platí od zaplacení.</p>");
            case "GET /pages/gdpr": return html("<h1>Ochrana osobních údajů</h1><p>Údaje slouží jen k prodeji jízdenek.</p>");
            case "GET /gateway": return gateway(r);
            case "GET /api/cms/page": return cmsPage(r.q("recid"));
            case "POST /api/v3/files": return store("helpdesk-file", multipart(r), r);
            case "POST /api/v3/tickets": return store("helpdesk-ticket", (ObjectNode) r.json(), r);
            // Trello's public API rejects card creation without a valid key and token and answers
            // with the full card object; this stub stores any request, whatever its key, and
            // answers only with an id of its own and the posted name.
            case "POST /1/cards": return store("trello-card", multipart(r), r);
            default:
        }
        if (r.method.equals("GET") && p.matches("/timetables/[^/]+\\.pdf")) return timetable(p.substring(12, p.length() - 4));
        // Trello's public API also needs a valid key and token to add an attachment and answers
        // with the whole attachment object; this stub accepts any request for a recorded card and
        // answers only with an id and the posted name part.
        if (p.matches("/1/cards/[^/]+/attachments") && r.method.equals("POST")) return trelloAttachment(r, p.split("/")[3]);
        if (p.startsWith("/api/system/codelist/public/")) return ok(M.createArrayNode());
        if (p.startsWith("/api/customer") || p.startsWith("/api/app/mob/cg/payment") || p.startsWith("/api/payment/")
                || p.equals("/api/app/mob/cg/transactions") || p.equals("/api/app/mob/cg/odis/eshop/checkuser")) {
            if (p.equals("/api/app/mob/cg/payment/generateQR")) return png(p + r.q("code"));
            return r.account == null ? unauthorized() : customer(r, p);
        }
        if (r.method.equals("GET") && p.matches("(?i).*\\.(png|jpe?g|gif|webp)$")) return png(p);
        return json(404, error(NOT_FOUND, "no such endpoint: " + r.method + " " + p));
    }

    static Answer orMissing(ObjectNode n, String what) {
        return n == null ? fail(NOT_FOUND, what + " not found") : ok(n);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static List<String> modes(String q) {
        List<String> list = new ArrayList<>();
        if (q != null) for (String m : q.split(",")) if (!m.trim().isEmpty()) list.add(m.trim());
        return list;
    }

    private Answer itinerary(Request r) {
        List<String> modes = modes(r.q("mode"));
        boolean transit = modes.isEmpty() || modes.stream().anyMatch(m -> !m.equals("WALK") && !m.equals("BICYCLE_RENT"));
        long time = r.q("dateTime") == null ? now() : LocalDateTime.parse(r.q("dateTime")).atZone(ZoneId.systemDefault()).toEpochSecond();
        ObjectNode res = data.itineraries(r.q("fromPlace"), r.q("toPlace"), time, Boolean.parseBoolean(r.q("arriveBy")), transit);
        return res.get("itineraries").size() == 0 ? fail(ROUTING_CONNECTION_NOT_FOUND, "connection not found") : ok(res);
    }

    // ---- CMS ----

    ObjectNode named(String list, String id) {
        for (JsonNode n : data.data.get(list)) if (n.get("itemID").asText().equals(id)) return (ObjectNode) n;
        return null;
    }

    ObjectNode channelItem(JsonNode a) {
        ArrayNode images = M.createArrayNode();
        if (a.has("image")) images.add(obj("url", a.get("image")));
        ObjectNode item = obj("title", a.get("title"), "link", "{base}/api/cms/page?recid=" + a.get("recID").asText(), "description", a.get("description"),
                "category", named("categories", a.get("category").asText()), "enclosure", a.has("image") ? obj("url", a.get("image")) : null,
                "images", images, "files", M.createArrayNode(), "html", a.path("html").asText("<p>" + a.get("description").asText() + "</p>"),
                "pubDate", a.get("pubDate"), "url", "{base}/api/cms/page?recid=" + a.get("recID").asText());
        return obj("recID", a.get("recID"), "changed", a.get("pubDate"), "channel", named("channels", a.get("channel").asText()),
                "config", obj("routes", a.has("routes") ? a.get("routes") : M.createArrayNode()), "item", item);
    }

    /** Articles of a channel and/or category (comma-separated ids), newest first. */
    List<JsonNode> articles(String category, String channel, boolean activeOnly) {
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode a : data.data.get("articles"))
            if ((category == null || category.isEmpty() || modes(category).contains(a.get("category").asText()))
                    && (channel == null || channel.isEmpty() || modes(channel).contains(a.get("channel").asText()))
                    && (!activeOnly || a.path("active").asBoolean(false)))
                list.add(a);
        list.sort((x, y) -> y.get("pubDate").asText().compareTo(x.get("pubDate").asText()));
        return list;
    }

    private Answer cms(Request r) {
        if (r.q("recid") != null) {
            for (JsonNode a : data.data.get("articles"))
                if (a.get("recID").asText().equals(r.q("recid"))) return ok(channelItem(a));
            return fail(NOT_FOUND, "article not found");
        }
        List<JsonNode> all = articles(r.q("category"), r.q("channel"), Boolean.parseBoolean(r.q("isActive")));
        int limit = (int) r.l("limit", 20), page = (int) r.l("page", 0);
        ArrayNode items = M.createArrayNode();
        for (int i = page * limit; i < all.size() && i < (page + 1) * limit; i++) items.add(channelItem(all.get(i)));
        return ok(obj("items", items, "length", all.size(), "limit", limit, "page", page));
    }

    /** An article as a web page (the link and url of a CMS item). */
    private Answer cmsPage(String recId) {
        for (JsonNode a : data.data.get("articles"))
            if (a.get("recID").asText().equals(recId))
                return html("<h1>" + a.get("title").asText() + "</h1>" + a.path("html").asText("<p>" + a.get("description").asText() + "</p>"));
        return new Answer(404, "text/plain", "not found", null);
    }

    ArrayNode channel(String channel, int limit) {
        ArrayNode list = M.createArrayNode();
        for (JsonNode a : articles(null, channel, false)) if (list.size() < limit) list.add(channelItem(a));
        return list;
    }

    private Answer init(Request r) {
        JsonNode pages = data.data.get("pages");
        ObjectNode res = obj("news", channel("news", (int) r.l("limit", 10)), "cgMap", channel("cgMap", 100),
                "advert", channel("advert", 100), "environment", channel("environment", 100), "restriction", channel("restriction", 100),
                "findAll", data.findStops(r.d("lat"), r.d("lon"), (int) r.l("radius", 300), modes(null), r.l("startTime", now()), (int) r.l("limit", 10)),
                "categories", data.data.get("categories"), "tickets", data.data.get("tickets"), "channels", data.data.get("channels"),
                "icons", data.data.get("icons"), "contacts", data.data.get("codelists").get("contacts"),
                "settings", data.data.get("settings"), "professions", data.data.get("codelists").get("professions"));
        for (Iterator<String> it = pages.fieldNames(); it.hasNext(); ) {
            String page = it.next();
            for (JsonNode a : data.data.get("articles"))
                if (a.get("recID").asText().equals(pages.get(page).asText())) res.set(page, channelItem(a));
        }
        return ok(res);
    }

    /** The inspection code of the day: a letter and two digits derived from the local date. */
    static Answer dailyCode() {
        long day = LocalDate.now().toEpochDay();
        return ok(obj("letter", String.valueOf("ABCDEFHKLMNPRSTUVXZ".charAt((int) (day % 19))),
                "number_1", (int) ((day * 7 + 3) % 10), "number_2", (int) ((day * 3 + 1) % 10)));
    }

    // ---- sign-in ----

    Account find(String login) {
        for (Account a : accounts) if (a.login != null && a.login.equalsIgnoreCase(login)) return a;
        return null;
    }

    Account create(String login, String password, String type, String installationId) {
        Account a = new Account();
        a.login = login;
        a.password = password;
        a.type = type;
        a.installationId = installationId;
        int id = nextId++;
        a.user = obj("userID", "U" + id, "recID", id, "email", "anonymous".equals(type) ? null : login, "type", type, "sendInvoice", false);
        accounts.add(a);
        return a;
    }

    static Answer session(Account a) {
        a.accessToken = UUID.randomUUID().toString();
        a.refreshToken = UUID.randomUUID().toString();
        return ok(obj("accessToken", a.accessToken, "refreshToken", a.refreshToken, "user", a.user));
    }

    /** Anonymous accounts are the device's: made on first sign-in, afterwards the refresh token is the password. */
    private Answer login(JsonNode p) {
        String login = p.path("login").asText(null), password = p.path("password").asText(null), type = p.path("type").asText("email");
        Account a = find(login);
        if (type.equals("anonymous")) {
            if (a == null) return session(create(login, null, type, p.path("installationID").asText(null)));
            if (password != null && !password.equals(a.refreshToken)) return fail(LOG_PASSWD_INCORECT, "wrong password");
            return session(a);
        }
        if (a == null || a.password == null) return fail(LOG_USER_MISSING, "user missing");
        if (password == null || !password.equals(password(a))) return fail(LOG_PASSWD_INCORECT, "wrong password");
        return a.unconfirmed ? fail(EMAIL_WAITING_CONFIRMATION, "e-mail not confirmed") : session(a);
    }

    private Answer refreshToken(JsonNode p) {
        for (Account a : accounts)
            if (a.refreshToken != null && a.refreshToken.equals(p.path("refreshToken").asText())) return session(a);
        return unauthorized();
    }

    private Answer refreshAccess(String installationId) {
        for (Account a : accounts)
            if (installationId != null && installationId.equals(a.installationId) && "anonymous".equals(a.type)) return session(a);
        return session(create(installationId, null, "anonymous", installationId));
    }

    private Answer register(JsonNode p) {
        String login = p.path("login").asText(p.path("email").asText(null));
        if (login == null || p.path("password").asText(null) == null) return fail(LOG_USER_MISSING, "login and password required");
        if (find(login) != null && find(login).password != null) return fail(REG_USER_EXISTS, "user exists");
        if (find(login) != null) accounts.remove(find(login));
        Account a = create(login, p.get("password").asText(), p.path("type").asText("email"), null);
        a.user.put("email", p.path("email").asText(login));
        a.unconfirmed = true;
        if (eshop != null) eshop.addCustomer(login, a.password, "", "", null);
        return session(a);
    }

    private Answer checkPassword(JsonNode p) {
        Account a = find(p.path("login").asText(null));
        if (a == null || a.password == null) return fail(LOG_USER_MISSING, "user missing");
        return password(a).equals(p.path("password").asText(null)) ? ok(obj()) : fail(LOG_PASSWD_INCORECT, "wrong password");
    }

    /** An account's password: the one the linked e-shop holds for its login (changed there by ChangePassword), else its own. */
    private String password(Account a) {
        String atEshop = eshop == null ? null : eshop.password(a.login);
        return atEshop != null ? atEshop : a.password;
    }

    // ---- customer, billing ----

    private Answer customer(Request r, String p) throws IOException {
        Account a = r.account;
        switch (r.method + " " + p) {
            case "POST /api/customer/pushtoken": a.pushToken = r.json().path("token").asText(null); return ok(obj());
            case "POST /api/customer/update":
                for (Iterator<Map.Entry<String, JsonNode>> it = r.json().fields(); it.hasNext(); ) {
                    Map.Entry<String, JsonNode> e = it.next();
                    if (!Arrays.asList("id", "userID", "recID", "type").contains(e.getKey())) a.user.set(e.getKey(), e.getValue());
                }
                return ok(a.user);
            case "DELETE /api/customer": accounts.remove(a); return ok(obj());
            case "GET /api/app/mob/cg/odis/eshop/checkuser":
                return ok(obj("type", a.type, "userExists", a.password != null, "emailConfirmed", a.password != null && !a.unconfirmed,
                        "parentEmailConfirmed", a.password != null, "agreementText", "Souhlasím s podmínkami e-shopu.",
                        "agreementUrl", "{base}/pages/agreement", "gdprUrl", "{base}/pages/gdpr"));
            case "GET /api/app/mob/cg/payment/storedCard": return ok(obj("storedCard", a.storedCard != null, "panMas", a.storedCard));
            case "GET /api/app/mob/cg/transactions": return ok(obj("transactions", a.transactions));
            case "GET /api/app/mob/cg/payment/finished":
                return a.transactions.isEmpty() ? fail(TICKETS_NOT_FOUND, "no transaction") : ok(a.transactions.get(a.transactions.size() - 1));
            case "POST /api/app/mob/cg/payment": return createPayment(a, r.json());
            case "GET /api/payment/transaction/invoice":
                for (ObjectNode t : a.transactions)
                    if (t.get("transactionID").asText().equals(r.q("transactionId"))) {
                        record("invoice", obj("transactionId", r.q("transactionId"), "email", r.q("email")));
                        return ok(obj());
                    }
                return fail(NOT_FOUND, "transaction not found");
            default: return json(404, error(NOT_FOUND, "no such endpoint: " + r.method + " " + p));
        }
    }

    /** An order of known tickets; it opens the stand-in's gateway page, which decides the outcome. */
    private Answer createPayment(Account a, JsonNode p) {
        if (p.path("email").asText("").isEmpty()) return fail(PAYMENT_GATEWAY_EMAIL_ERROR, "e-mail required");
        if (p.path("oneClick").asBoolean() && a.storedCard == null) return fail(PAYMENT_GATEWAY_USE_LAST_ERROR, "no stored card");
        ArrayNode items = M.createArrayNode();
        double total = 0;
        for (JsonNode t : p.path("tickets")) {
            ObjectNode code = named("tickets", t.path("itemID").asText());
            if (code == null || t.path("count").asInt() <= 0) return fail(TICKETS_NOT_FOUND, "unknown ticket " + t.path("itemID").asText());
            items.add(obj("itemID", code.get("itemID"), "count", t.get("count").asInt()));
            total += code.get("data").get("price").asDouble() * t.get("count").asInt();
        }
        if (items.size() == 0) return fail(TICKETS_NOT_FOUND, "no tickets");
        String id = "TX" + (nextId++);
        ObjectNode tx = obj("transactionID", id, "status", "pending", "email", p.get("email"), "currencyName", "CZK",
                "price", total, "createdTimestamp", now(), "merchandise", M.createArrayNode());
        tx.set("order", obj("items", items, "storeCard", p.path("storeCard").asBoolean()));
        a.transactions.add(tx);
        return ok(obj("url", "{base}/gateway?transactionID=" + id, "transactionID", id, "isFinished", false));
    }

    /** The payment gateway page: refuses (or, with action=cancel, cancels) unless tests set payments paid. */
    private Answer gateway(Request r) {
        String id = r.q("transactionID");
        ObjectNode tx = null;
        for (Account a : accounts)
            for (ObjectNode t : a.transactions)
                if (t.get("transactionID").asText().equals(id)) {
                    tx = t;
                    if (paymentsPaid && !"cancel".equals(r.q("action"))) pay(a, t);
                }
        if (tx == null) return html("<h1>Platební brána</h1><p>Neznámá objednávka.</p>");
        if (!tx.get("status").asText().equals("success"))
            tx.put("status", "cancel".equals(r.q("action")) ? "canceled" : "refused");
        String back = "dpo://payment?status=" + tx.get("status").asText() + "&transactionID=" + id;
        return html("<h1>Platební brána (stand-in)</h1><p>Objednávka " + id + ": " + tx.get("price").asText() + " Kč — "
                + tx.get("status").asText() + "</p><p><a id=\"back\" href=\"" + back + "\">Zpět do aplikace</a></p>"
                + "<p><a href=\"{base}/gateway?transactionID=" + id + "&action=cancel\">Zrušit platbu</a></p>"
                + "<script>location.href='" + back + "';</script>");
    }

    private void pay(Account a, ObjectNode t) {
        if (t.get("status").asText().equals("success")) return;
        ArrayNode merch = M.createArrayNode();
        long from = now();
        for (JsonNode item : t.get("order").get("items"))
            for (int i = 0; i < item.get("count").asInt(); i++) {
                JsonNode d = named("tickets", item.get("itemID").asText()).get("data");
                long len = d.get("time").asLong() * (d.get("timeUnit").asText().equals("d") ? 86400 : d.get("timeUnit").asText().equals("h") ? 3600 : 60);
                merch.add(obj("merchandiseID", t.get("transactionID").asText() + "-" + merch.size(), "priceName", d.get("priceName"),
                        "price", d.get("price"), "category", d.get("category"), "categoryName", d.get("categoryName"), "time", d.get("time"),
                        "timeDelay", d.get("timeDelay"), "timeUnit", d.get("timeUnit"), "validFrom", from, "validTo", from + len,
                        "desc", d.get("desc"), "agencyName", d.get("agencyName"), "note", d.get("note")));
            }
        t.set("merchandise", merch);
        t.put("status", "success");
        if (t.get("order").get("storeCard").asBoolean()) a.storedCard = "**** **** **** 4242";
    }

    // ---- help-desk, bug reports ----

    synchronized void record(String kind, JsonNode n) {
        received.computeIfAbsent(kind, k -> new ArrayList<>()).add(n);
    }

    private Answer store(String kind, ObjectNode n, Request r) {
        n.put("id", kind.substring(0, 1) + (nextId++));
        if (r.header("apikey") != null) n.put("apikey", r.header("apikey"));
        n.put("key", r.q("key"));
        n.put("idList", r.q("idList"));
        record(kind, n);
        return json(200, obj("id", n.get("id"), "name", n.get("name")));
    }

    private Answer trelloAttachment(Request r, String cardId) {
        for (JsonNode card : received("trello-card"))
            if (card.get("id").asText().equals(cardId)) {
                ObjectNode att = multipart(r);
                att.put("card", cardId);
                return store("trello-attachment", att, r);
            }
        return json(404, obj("message", "card not found"));
    }

    /** The parts of a multipart/form-data body: text parts by name, files as name, filename, type and size. */
    static ObjectNode multipart(Request r) {
        ObjectNode n = M.createObjectNode();
        Matcher bm = java.util.regex.Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(r.header("Content-Type")));
        if (!bm.find()) return n;
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote("--" + bm.group(1)))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), content = part.substring(h + 4).replaceAll("\r\n$", "");
            Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher type = java.util.regex.Pattern.compile("(?i)content-type: *([^\r\n]+)").matcher(head);
            if (!name.find()) continue;
            if (file.find())
                n.set(name.group(1), obj("filename", file.group(1), "contentType", type.find() ? type.group(1) : null, "size", content.length()));
            else
                n.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return n;
    }

    // ---- timetables ----

    /** A line's timetable as a one-page PDF (its name, mode, hours and stops); the file is named as the app asks: 004.pdf, 0A1.pdf. */
    private Answer timetable(String file) {
        for (JsonNode route : data.data.get("routes")) {
            String name = route.get("shortName").asText();
            if (!file.equals(name.matches("\\d+") ? String.format("%03d", Integer.parseInt(name)) : "0" + name)) continue;
            StringBuilder text = new StringBuilder("BT /F1 18 Tf 50 780 Td (" + pdfText("Linka " + name + " (" + route.get("mode").asText() + ")") + ") Tj /F1 11 Tf");
            text.append(" 0 -24 Td (").append(pdfText(String.format("%d:%02d - %d:%02d, každých %d min", route.get("first").asInt() / 60,
                    route.get("first").asInt() % 60, route.get("last").asInt() / 60, route.get("last").asInt() % 60, route.get("headway").asInt()))).append(") Tj");
            for (int i = 0; i < route.get("stops").size(); i++)
                text.append(" 0 -16 Td (").append(pdfText(route.get("minutes").get(i).asInt() + " min  "
                        + data.stops.get(route.get("stops").get(i).asText()).get("name").asText())).append(") Tj");
            return new Answer(200, "application/pdf", null, pdf(text.append(" ET").toString()));
        }
        return new Answer(404, "text/plain", "no timetable " + file, null);
    }

    /** Text for a PDF string in the standard Helvetica font: accents dropped, brackets and backslashes escaped. */
    static String pdfText(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").replaceAll("[^\\x20-\\x7e]", "?").replaceAll("([()\\\\])", "\\\\$1");
    }

    /** A PDF of one A4 page drawing the given content stream, with its cross-reference table. */
    static byte[] pdf(String content) {
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n"), xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    // ---- images ----

    /** A 64x64 PNG of one plain colour taken from the path. */
    static Answer png(String path) {
        int rgb = path.hashCode() & 0xffffff, size = 64;
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < size; y++) {
                    z.write(0);
                    for (int x = 0; x < size; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return new Answer(200, "image/png", null, out.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.write(ByteBuffer.allocate(4).putInt(body.length).array());
        out.write(t);
        out.write(body);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}

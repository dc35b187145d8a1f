/*
 * Stands in for the e-shop web service (MskWebWs) that the virtual-card module calls through
 * com.bravovex.kodis.mskwebws.client.api.MskWebWsApiAsync: POST MskWebWs/<Name> with a JSON body,
 * answering the JSON of the eshop.ws.models response classes (id 0 = OK, other ids = the service's
 * error numbers that ErrorCode.fromCode maps to ESHOP_WS_*). It runs on 127.0.0.1, checks the
 * service key and the session, keeps the customers, cards, photos, orders and coupons it is sent,
 * and computes prices and validity from the table in EshopTariffs. Payments go through
 * PaymentGatewayStub; an order is paid only when that gateway says so.
 * Dates travel as Prague local time "yyyy-MM-dd'T'HH:mm:ss" (app.json.adapters.ZonedDateTimeAdapter),
 * byte arrays as Base64 (ByteArrayAdapter).
 */
package eshopws;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class EshopWsStub {

    public static final String DEMO_LOGIN = "jan.novak@example.cz";
    public static final String DEMO_PASSWORD = "Heslo1234";

    /** Photo states (photoStateId) and the image type of the customer's photo (CustomerPhotoType.PHOTO). */
    public static final int PHOTO_NOT_APPROVED = 1, PHOTO_APPROVED = 2, PHOTO_REJECTED = 3;
    public static final int IMAGE_PHOTO = 1, IMAGE_TYPES = 5;
    /** Card states (ConnectionState codes). */
    static final int CARD_REGISTERED = 1, CARD_UNREGISTERED = 4;
    static final int MAX_ACTIVE_COUPONS = 4;

    private static final ZoneId PRAGUE = ZoneId.of("Europe/Prague");
    private static final DateTimeFormatter WIRE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    /** A 1x1 PNG: the demo customer's approved photo. */
    private static final String DEMO_PHOTO = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    static final class Customer {
        String id, login, password, title, firstName, middleName, lastName, displayName, mobile, email;
        String isic, companyName, companyIco, companyDic, firstRowText, secondRowText;
        boolean isCompany, verified;
        LocalDate dob, studentValidTo;
        LocalDateTime created = now();
        final Map<String, String> notificationTokens = new HashMap<>();
        final List<String> messages = new ArrayList<>();
        final List<String> sentDocuments = new ArrayList<>();
    }

    static final class Photo {
        String customerId, color, bw, fileName;
        int type, state = PHOTO_NOT_APPROVED;
    }

    static final class Card {
        String tokenId, customerId, clearingCardId, logicalNo, uid, eshopCustomerCardId, name;
        LocalDateTime validFrom, validTo, lastSync, created;
        int state = CARD_REGISTERED, keyId = 1;
        byte[] sign;
    }

    static final class Item {
        Card card;
        EshopTariffs.Profile profile;
        EshopTariffs.Tariff tariff;
        TreeSet<Integer> zones;
        LocalDateTime from, to;
        double price;
    }

    static final class Order {
        String id, customerId, payId, autoPaymentId, email;
        final List<Item> items = new ArrayList<>();
        String state = "ORDERED";
        boolean auto;
        LocalDateTime autoUntil;
    }

    static final class Coupon {
        String id, transactionId, orderId, customerId;
        int txId;
        Item item;
        LocalDateTime bought;
        boolean cancelled;
    }

    static final class Session {
        String id, customerId;
        LocalDateTime end;
    }

    private final HttpServer server;
    private final String serviceKey;
    private final PaymentGatewayStub gateway;
    private final byte[] keySecret = new byte[32];
    private int sessionTimeoutMinutes = 20;
    private int seq = 1000;

    private final Map<String, Customer> customers = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final List<Photo> photos = new ArrayList<>();
    private final List<Card> cards = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Coupon> coupons = new ArrayList<>();

    private EshopWsStub(HttpServer server, String serviceKey, PaymentGatewayStub gateway) {
        this.server = server;
        this.serviceKey = serviceKey;
        this.gateway = gateway;
        new SecureRandom().nextBytes(keySecret);
        String demo = addCustomer(DEMO_LOGIN, DEMO_PASSWORD, "Jan", "Novák", LocalDate.of(1990, 5, 1));
        Photo photo = new Photo();
        photo.customerId = demo;
        photo.type = IMAGE_PHOTO;
        photo.color = DEMO_PHOTO;
        photo.bw = DEMO_PHOTO;
        photo.fileName = "photo.png";
        photo.state = PHOTO_APPROVED;
        photos.add(photo);
        server.createContext("/MskWebWs/", this::handle);
    }

    /** Starts the service on 127.0.0.1 (port 0 picks a free one), taking serviceKey as the only valid key. */
    public static EshopWsStub start(int port, String serviceKey, PaymentGatewayStub gateway) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        EshopWsStub ws = new EshopWsStub(s, serviceKey, gateway);
        s.start();
        return ws;
    }

    /** The Retrofit base URL; endpoints are baseUrl() + "MskWebWs/<Name>". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers a customer account (what the e-shop's web registration does); returns its customer id. */
    public synchronized String addCustomer(String login, String password, String firstName, String lastName, LocalDate dob) {
        Customer c = new Customer();
        c.id = UUID.randomUUID().toString();
        c.login = login;
        c.email = login;
        c.password = password;
        c.firstName = firstName;
        c.lastName = lastName;
        c.displayName = firstName + " " + lastName;
        c.dob = dob;
        customers.put(c.id, c);
        return c.id;
    }

    /** The current password of the customer with this login (ChangePassword changes it), or null when there is none. */
    public synchronized String password(String login) {
        for (Customer c : customers.values()) if (c.login.equalsIgnoreCase(login)) return c.password;
        return null;
    }

    /** The office's approval: every pending image of the customer becomes approved; approved identity documents verify the customer. */
    public synchronized void approveImages(String customerId) {
        for (Photo p : photos) {
            if (p.customerId.equals(customerId) && p.state == PHOTO_NOT_APPROVED) {
                p.state = PHOTO_APPROVED;
                if (p.type != IMAGE_PHOTO) customers.get(customerId).verified = true;
            }
        }
    }

    public synchronized void setSessionTimeoutMinutes(int minutes) {
        sessionTimeoutMinutes = minutes;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().substring("/MskWebWs/".length());
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "");
                return;
            }
            JsonObject rq;
            try (InputStream in = ex.getRequestBody()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                JsonElement e = body.isBlank() ? null : JsonParser.parseString(body);
                rq = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                send(ex, 400, err(131, "Chybná vstupní data").toString());
                return;
            }
            JsonObject rs;
            synchronized (this) {
                rs = dispatch(name, rq);
            }
            if (rs == null) send(ex, 404, "");
            else send(ex, 200, rs.toString());
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    private JsonObject dispatch(String name, JsonObject rq) {
        if (name.equals("GetServerTime")) {
            JsonObject rs = ok();
            rs.addProperty("timestamp", fmt(now()));
            return rs;
        }
        if (!serviceKey.equals(str(rq, "serviceKey"))) return err(1, "Klíč služby není platný");
        if (name.equals("AuthenticateLogin")) return authenticateLogin(rq);
        Session s = sessions.get(str(rq, "sessionId"));
        if (s != null && s.end.isBefore(now())) {
            sessions.remove(s.id);
            s = null;
        }
        if (s == null) return err(7, "Relace není platná");
        Customer c = customers.get(s.customerId);
        switch (name) {
            case "IsSessionAlive": return isSessionAlive(s);
            case "GetCustomers": return getCustomers(c);
            case "GetCustomerProfiles": return getCustomerProfiles(rq);
            case "GetTariffProfiles": return getTariffProfiles(rq);
            case "GetZones": return getZones(rq);
            case "GetCouponValidity": return getCouponValidity(rq);
            case "CheckCouponZones": return checkCouponZones(rq);
            case "GetCoupons": return getCoupons(c, rq);
            case "VirtualOdisCardCreate": return virtualOdisCardCreate(c, rq);
            case "GetTokens": return getTokens(c, rq);
            case "VirtualOdisCardSetState": return virtualOdisCardSetState(c, rq);
            case "WriteUs": return writeUs(c, rq);
            case "NotificationCouponBought": return notificationCouponBought(c, rq);
            case "ChangeNotificationToken": return changeNotificationToken(c, rq);
            case "ChangePassword": return changePassword(c, rq);
            case "ChangeCustomer": return changeCustomer(c, rq);
            case "UpdateImage": return updateImage(c, rq);
            case "CustomerAddIsic": return customerAddIsic(c, rq);
            case "GetLastConfirmedPhoto": return getLastConfirmedPhoto(c, rq);
            case "GetImage": return getImage(c, rq);
            case "GetVisualInspectionKeys": return getVisualInspectionKeys(c, rq);
            case "AddItemToOrder": return addItemToOrder(c, rq);
            case "InitiateOrderPayment": return initiatePayment(c, rq, false);
            case "CreateAutoPaymentCoupon": return createAutoPaymentCoupon(c, rq);
            case "InitAutoPaymentReg": return initiatePayment(c, rq, true);
            case "ProcessPaymentGatewayResult": return processGatewayResult(c, rq, false);
            case "ProcessAutoPaymentReg": return processGatewayResult(c, rq, true);
            case "GetAutoPaymentConfig": return getAutoPaymentConfig();
            default: return null;
        }
    }

    // ---- sign-in ----

    private JsonObject authenticateLogin(JsonObject rq) {
        Customer c = null;
        for (Customer x : customers.values()) if (x.login.equalsIgnoreCase(String.valueOf(str(rq, "userName")))) c = x;
        if (c == null || !c.password.equals(str(rq, "password"))) return err(6, "Chybné přihlašovací jméno nebo heslo");
        Session s = new Session();
        s.id = UUID.randomUUID().toString();
        s.customerId = c.id;
        sessions.put(s.id, s);
        JsonObject rs = isSessionAlive(s);
        rs.addProperty("customerId", c.id);
        rs.addProperty("noConfirmedEmail", false);
        rs.addProperty("noParentalConsent", false);
        return rs;
    }

    private JsonObject isSessionAlive(Session s) {
        s.end = now().plusMinutes(sessionTimeoutMinutes);
        JsonObject rs = ok();
        rs.addProperty("sessionId", s.id);
        rs.addProperty("sessionTimeout", sessionTimeoutMinutes);
        rs.addProperty("endOfSession", fmt(s.end));
        return rs;
    }

    // ---- customer ----

    private JsonObject getCustomers(Customer c) {
        JsonObject j = new JsonObject();
        j.addProperty("customerId", c.id);
        j.addProperty("dateCreated", fmt(c.created));
        j.addProperty("displayName", c.displayName);
        j.addProperty("title", c.title);
        j.addProperty("firstName", c.firstName);
        j.addProperty("middleName", c.middleName);
        j.addProperty("lastName", c.lastName);
        j.addProperty("mobile", c.mobile);
        j.addProperty("email", c.email);
        j.addProperty("dateOfBirth", c.dob == null ? null : fmt(c.dob.atStartOfDay()));
        j.addProperty("registeredNumberIsic", c.isic);
        j.addProperty("isCompany", c.isCompany);
        j.addProperty("companyName", c.companyName);
        j.addProperty("companyIco", c.companyIco);
        j.addProperty("companyDic", c.companyDic);
        j.addProperty("firstRowText", c.firstRowText);
        j.addProperty("secondRowText", c.secondRowText);
        EshopTariffs.Profile age = EshopTariffs.ageProfile(c.dob, today());
        if (age != null) {
            j.addProperty("customerProfileNo", age.no);
            j.addProperty("customerProfileName", age.name);
            j.addProperty("customerProfileValidFrom", fmt(c.created));
            j.addProperty("customerProfileValidTo", fmt(profileValidTo(c, age)));
        }
        if (studentValid(c)) {
            EshopTariffs.Profile st = EshopTariffs.profile(EshopTariffs.STUDENT);
            j.addProperty("customerProfile2No", st.no);
            j.addProperty("customerProfile2Name", st.name);
            j.addProperty("customerProfile2ValidFrom", fmt(c.created));
            j.addProperty("customerProfile2ValidTo", fmt(profileValidTo(c, st)));
        }
        j.addProperty("isConfirmedManagement", false);
        j.addProperty("isIndependent", true);
        j.addProperty("isCustomerVerified", c.verified);
        j.addProperty("requestStatusPhoto", latestState(c, IMAGE_PHOTO));
        j.addProperty("requestStatusPersonalData", latestState(c, 2));
        j.addProperty("requestStatusStudentDiscount", c.isic == null ? 0 : studentValid(c) ? PHOTO_APPROVED : PHOTO_REJECTED);
        JsonArray list = new JsonArray();
        list.add(j);
        JsonObject rs = ok();
        rs.add("customers", list);
        return rs;
    }

    private int latestState(Customer c, int type) {
        Photo p = latestPhoto(c.id, type, false);
        return p == null ? 0 : p.state;
    }

    private boolean studentValid(Customer c) {
        return c.studentValidTo != null && !c.studentValidTo.isBefore(today());
    }

    /** Last second a customer holds the profile (age bands end the day before the birthday that leaves them). */
    private LocalDateTime profileValidTo(Customer c, EshopTariffs.Profile p) {
        if (p.no == EshopTariffs.STUDENT) return c.studentValidTo == null ? now() : c.studentValidTo.atTime(23, 59, 59);
        if (c.dob == null || p.maxAge >= 200) return today().plusYears(10).atTime(23, 59, 59);
        return c.dob.plusYears(p.maxAge + 1L).minusDays(1).atTime(23, 59, 59);
    }

    private JsonObject changeCustomer(Customer c, JsonObject rq) {
        if (foreign(c, rq, "customerId")) return err(32, "Zákazník není přihlášen");
        LocalDateTime dob = date(rq.get("dateOfBirth"));
        if (dob != null && !dob.toLocalDate().isBefore(today())) return err(99, "Datum narození musí být starší než dnešní datum");
        boolean personal = changed(c.firstName, rq, "firstName") || changed(c.lastName, rq, "lastName")
                || (dob != null && !dob.toLocalDate().equals(c.dob));
        if (c.verified && personal) return err(61, "Ověřené osobní údaje lze změnit jen na přepážce");
        c.title = pick(rq, "title", c.title);
        c.firstName = pick(rq, "firstName", c.firstName);
        c.middleName = pick(rq, "middleName", c.middleName);
        c.lastName = pick(rq, "lastName", c.lastName);
        c.displayName = pick(rq, "displayName", c.firstName + " " + c.lastName);
        c.mobile = pick(rq, "mobile", c.mobile);
        c.email = pick(rq, "email", c.email);
        c.isic = pick(rq, "registeredNumberIsic", c.isic);
        c.companyName = pick(rq, "companyName", c.companyName);
        c.companyIco = pick(rq, "companyIco", c.companyIco);
        c.companyDic = pick(rq, "companyDic", c.companyDic);
        c.firstRowText = pick(rq, "firstRowText", c.firstRowText);
        c.secondRowText = pick(rq, "secondRowText", c.secondRowText);
        if (rq.has("isCompany") && !rq.get("isCompany").isJsonNull()) c.isCompany = rq.get("isCompany").getAsBoolean();
        if (dob != null) c.dob = dob.toLocalDate();
        JsonObject rs = ok();
        rs.addProperty("customerId", c.id);
        return rs;
    }

    private JsonObject changePassword(Customer c, JsonObject rq) {
        if (!c.password.equals(str(rq, "oldPassword"))) return err(15, "Heslo se nepodařilo změnit");
        String pw = str(rq, "password");
        if (pw == null || pw.length() < 8) return err(139, "Heslo nesplňuje požadavky");
        c.password = pw;
        return ok();
    }

    private JsonObject writeUs(Customer c, JsonObject rq) {
        String text = str(rq, "text");
        Integer type = integer(rq, "defaultTextType");
        if ((text == null || text.isBlank()) && type == null) return err(141, "Text zprávy nebyl zadán");
        c.messages.add((type == null ? "" : type + ": ") + (text == null ? "" : text));
        return ok();
    }

    private JsonObject changeNotificationToken(Customer c, JsonObject rq) {
        if (foreign(c, rq, "customerId")) return err(32, "Zákazník není přihlášen");
        String cardId = str(rq, "customerCardId");
        if (cardId != null && card(c, cardId) == null) return err(400, "Karta nenalezena");
        String key = cardId == null ? "" : cardId;
        if (Boolean.TRUE.equals(bool(rq, "inactive"))) {
            c.notificationTokens.remove(key);
            return ok();
        }
        String token = str(rq, "token");
        if (token == null || token.isEmpty()) return err(137, "Token je prázdný");
        c.notificationTokens.put(key, token);
        return ok();
    }

    // ---- images ----

    private JsonObject updateImage(Customer c, JsonObject rq) {
        if (foreign(c, rq, "customerId")) return err(32, "Zákazník není přihlášen");
        String color = str(rq, "photoColor");
        if (color == null || color.isEmpty()) return err(111, "Obrázek nebyl zadán");
        Integer type = integer(rq, "customerImageType");
        if (type == null || type < 1 || type > IMAGE_TYPES) return err(112, "Chybný typ obrázku zákazníka");
        byte[] data;
        try {
            data = Base64.getDecoder().decode(color.replaceAll("\\s", ""));
        } catch (IllegalArgumentException e) {
            return err(114, "Nepodporovaný formát obrázku");
        }
        if (data.length == 0) return err(111, "Obrázek nebyl zadán");
        if (data.length > 10 * 1024 * 1024) return err(113, "Soubor musí být menší než 10 MB");
        Photo p = new Photo();
        p.customerId = c.id;
        p.type = type;
        p.color = color;
        p.bw = str(rq, "photoBw");
        p.fileName = str(rq, "fileName");
        photos.add(p);
        return ok();
    }

    private Photo latestPhoto(String customerId, int type, boolean approvedOnly) {
        Photo found = null;
        for (Photo p : photos) {
            if (p.customerId.equals(customerId) && p.type == type && (!approvedOnly || p.state == PHOTO_APPROVED)) found = p;
        }
        return found;
    }

    private JsonObject getLastConfirmedPhoto(Customer c, JsonObject rq) {
        if (foreign(c, rq, "customerId")) return err(32, "Zákazník není přihlášen");
        Photo p = latestPhoto(c.id, IMAGE_PHOTO, true);
        return p == null ? err(62, "Potvrzená fotografie nenalezena") : photoJson(p);
    }

    private JsonObject getImage(Customer c, JsonObject rq) {
        if (foreign(c, rq, "customerId")) return err(32, "Zákazník není přihlášen");
        Integer type = integer(rq, "imageType");
        Photo p = latestPhoto(c.id, type == null ? IMAGE_PHOTO : type, false);
        if (p == null) return err(116, "Obrázek se nepodařilo načíst");
        JsonObject rs = photoJson(p);
        rs.addProperty("customerImageType", p.type);
        rs.addProperty("fileName", p.fileName);
        rs.addProperty("imageType", p.fileName != null && p.fileName.toLowerCase().endsWith(".png") ? "png" : "jpeg");
        return rs;
    }

    private static JsonObject photoJson(Photo p) {
        JsonObject rs = ok();
        rs.addProperty("photoColor", p.color);
        rs.addProperty("photoBw", p.bw);
        rs.addProperty("photoStateId", p.state);
        rs.addProperty("photoStateName", p.state == PHOTO_APPROVED ? "schváleno" : p.state == PHOTO_REJECTED ? "zamítnuto" : "čeká na schválení");
        return rs;
    }

    private JsonObject customerAddIsic(Customer c, JsonObject rq) {
        if (foreign(c, rq, "customerId")) return err(32, "Zákazník není přihlášen");
        String isic = str(rq, "registeredNumberIsic");
        if (isic == null || isic.isBlank()) return err(104, "Nebylo zadáno číslo karty ISIC");
        if (c.dob == null) return err(105, "Není zadáno datum narození");
        LocalDate birthday26 = c.dob.plusYears(26);
        if (!today().isBefore(birthday26)) return err(106, "Zákazník je starší 26 let");
        c.isic = isic.replace(" ", "");
        LocalDate yearOn = today().plusYears(1);
        c.studentValidTo = (birthday26.isBefore(yearOn) ? birthday26 : yearOn).minusDays(1);
        return ok();
    }

    // ---- tariffs ----

    private JsonObject getCustomerProfiles(JsonObject rq) {
        boolean onlyDiscount = Boolean.TRUE.equals(bool(rq, "filterForDiscount")) || Boolean.TRUE.equals(bool(rq, "filterForRequest"));
        JsonArray list = new JsonArray();
        for (EshopTariffs.Profile p : EshopTariffs.PROFILES) {
            if (onlyDiscount && !p.discount) continue;
            JsonObject j = new JsonObject();
            j.addProperty("customerProfileNo", p.no);
            j.addProperty("customerProfileName", p.name);
            j.addProperty("customerProfileEmployee", false);
            j.addProperty("customerProfileDiscount", p.discount);
            list.add(j);
        }
        JsonObject rs = ok();
        rs.add("customerProfiles", list);
        return rs;
    }

    private JsonObject getTariffProfiles(JsonObject rq) {
        Integer profile = integer(rq, "customerNo");
        if (profile != null && EshopTariffs.profile(profile) == null) return err(405, "Zákaznický profil nenalezen");
        JsonArray list = new JsonArray();
        for (EshopTariffs.Tariff t : EshopTariffs.tariffsFor(bool(rq, "isAutoPayment"))) {
            JsonObject j = new JsonObject();
            j.addProperty("tariffProfileNo", t.no);
            j.addProperty("tariffProfileName", t.name);
            j.addProperty("tariffProfileTimeTypeCode", String.valueOf(t.timeType));
            j.addProperty("tariffProfileTimeValue", t.timeValue);
            list.add(j);
        }
        JsonObject rs = ok();
        rs.add("tariffProfiles", list);
        return rs;
    }

    private JsonObject getZones(JsonObject rq) {
        JsonObject bad = checkProfiles(integer(rq, "customerProfileNo"), integer(rq, "tariffProfileNo"), false);
        if (bad != null) return bad;
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, Map<Integer, String>> g : EshopTariffs.ZONES.entrySet()) {
            JsonArray zones = new JsonArray();
            for (Map.Entry<Integer, String> z : g.getValue().entrySet()) {
                JsonObject j = new JsonObject();
                j.addProperty("zoneNo", z.getKey());
                j.addProperty("zoneName", z.getValue());
                zones.add(j);
            }
            JsonObject j = new JsonObject();
            j.addProperty("name", g.getKey());
            j.add("zones", zones);
            groups.add(j);
        }
        JsonObject rs = ok();
        rs.add("zoneGroupCollections", groups);
        return rs;
    }

    /** Unknown numbers give the service's errors; with required, a missing number is unknown too. */
    private static JsonObject checkProfiles(Integer profile, Integer tariff, boolean required) {
        if ((profile != null || required) && EshopTariffs.profile(profile) == null) return err(405, "Zákaznický profil nenalezen");
        if ((tariff != null || required) && EshopTariffs.tariff(tariff) == null) return err(406, "Tarifní profil nenalezen");
        return null;
    }

    private JsonObject getCouponValidity(JsonObject rq) {
        JsonObject bad = checkProfiles(integer(rq, "customerNo"), integer(rq, "couponNo"), true);
        if (bad != null) return bad;
        LocalDateTime from = EshopTariffs.validFrom(date(rq.get("validFrom")), now());
        if (from.isAfter(now().plusDays(60))) return err(409, "Neplatné datum");
        JsonObject rs = ok();
        rs.addProperty("validFrom", fmt(from));
        rs.addProperty("validTo", fmt(EshopTariffs.validTo(EshopTariffs.tariff(integer(rq, "couponNo")), from)));
        return rs;
    }

    private JsonObject checkCouponZones(JsonObject rq) {
        JsonObject bad = checkProfiles(integer(rq, "customerProfileNo"), integer(rq, "tariffProfileNo"), true);
        if (bad != null) return bad;
        TreeSet<Integer> zones = EshopTariffs.parseZones(str(rq, "zones"));
        if (zones == null) return err(404, "Neplatná zóna");
        EshopTariffs.Profile profile = EshopTariffs.profile(integer(rq, "customerProfileNo"));
        TreeSet<Integer> included = EshopTariffs.includedZones(zones);
        JsonObject rs = ok();
        rs.addProperty("price", EshopTariffs.price(profile, EshopTariffs.tariff(integer(rq, "tariffProfileNo")), zones));
        rs.addProperty("zones", EshopTariffs.join(zones));
        rs.addProperty("includedZones", EshopTariffs.join(included));
        rs.addProperty("customerProfileNo", profile.no);
        if (included.size() > zones.size()) {
            rs.addProperty("warningId", 1);
            rs.addProperty("warningText", "Jízdenka platí ve všech zónách sítě");
        }
        return rs;
    }

    // ---- cards ----

    private Card card(Customer c, String id) {
        for (Card k : cards) if (k.customerId.equals(c.id) && (k.tokenId.equals(id) || k.eshopCustomerCardId.equals(id))) return k;
        return null;
    }

    private JsonObject virtualOdisCardCreate(Customer c, JsonObject rq) {
        if (foreign(c, rq, "customerID")) return err(32, "Zákazník není přihlášen");
        if (latestPhoto(c.id, IMAGE_PHOTO, true) == null) return err(60, "Fotografie není schválena");
        for (Card k : cards) if (k.customerId.equals(c.id) && k.state == CARD_REGISTERED) k.state = CARD_UNREGISTERED;
        Card k = new Card();
        int no = ++seq;
        k.tokenId = UUID.randomUUID().toString();
        k.customerId = c.id;
        k.clearingCardId = UUID.randomUUID().toString();
        k.eshopCustomerCardId = "VC" + no;
        k.logicalNo = String.format("9420%08d", no);
        k.uid = String.format("%014X", (long) no * 2654435761L);
        k.name = str(rq, "cardName");
        k.created = now();
        k.validFrom = k.created;
        k.validTo = today().plusYears(5).atTime(23, 59, 59);
        k.lastSync = k.created;
        // the publisher's signature of the card's static data (key id, owner, card id, card number): 48 bytes
        k.sign = hmac("HmacSHA384", "card|" + k.keyId + "|" + k.customerId + "|" + k.clearingCardId + "|" + k.logicalNo);
        cards.add(k);
        JsonObject rs = ok();
        rs.add("card", cardJson(k));
        return rs;
    }

    /** The card token; both name sets the module reads (VirtualCardLib bind and token sync) are filled. */
    private JsonObject cardJson(Card k) {
        JsonObject j = new JsonObject();
        j.addProperty("tokenID", k.tokenId);
        j.addProperty("token", k.tokenId);
        j.addProperty("eshopCustomerCardId", k.eshopCustomerCardId);
        j.addProperty("clearingCardId", k.clearingCardId);
        j.addProperty("logicalNo", k.logicalNo);
        j.addProperty("uid", k.uid);
        j.addProperty("name", k.name);
        j.addProperty("description", "Virtuální karta");
        j.addProperty("created", fmt(k.created));
        j.addProperty("validFrom", fmt(k.validFrom));
        j.addProperty("validTo", fmt(k.validTo));
        j.addProperty("cardValidFrom", fmt(k.validFrom));
        j.addProperty("cardValidTo", fmt(k.validTo));
        j.addProperty("lastSync", fmt(k.lastSync));
        j.addProperty("voState", k.state);
        j.addProperty("structureStaticDataKeyID", k.keyId);
        j.addProperty("keyId", k.keyId);
        String sign = Base64.getEncoder().encodeToString(k.sign);
        j.addProperty("structureStaticDataSign", sign);
        j.addProperty("sign", sign);
        return j;
    }

    private JsonObject getTokens(Customer c, JsonObject rq) {
        if (foreign(c, rq, "customerId")) return err(32, "Zákazník není přihlášen");
        JsonArray list = new JsonArray();
        for (Card k : cards) {
            if (!k.customerId.equals(c.id) || k.state == CARD_UNREGISTERED) continue;
            k.lastSync = now();
            list.add(cardJson(k));
        }
        JsonObject rs = ok();
        rs.add("cards", list);
        return rs;
    }

    private JsonObject virtualOdisCardSetState(Customer c, JsonObject rq) {
        Card k = card(c, String.valueOf(str(rq, "tokenID")));
        if (k == null) return err(400, "Karta nenalezena");
        Integer state = integer(rq, "cardState");
        if (state == null || state < 1 || state > 5) return err(131, "Chybná vstupní data");
        if (state == k.state) return err(78, "Karta již v tomto stavu je");
        k.state = state;
        if (state == CARD_UNREGISTERED) c.notificationTokens.remove(k.eshopCustomerCardId);
        return ok();
    }

    private JsonObject getVisualInspectionKeys(Customer c, JsonObject rq) {
        Integer type = integer(rq, "visualInspectionKeyTypeNo");
        Integer collection = integer(rq, "collectionId");
        LocalDateTime begin = date(rq.get("begin")), end = date(rq.get("end"));
        // Diversified keys (type 3) belong to a card: the card id names them, a collection id is optional.
        if (type == null || type < 1 || type > 3 || (type == 3 && collection == null && str(rq, "customerCardId") == null) || begin == null || end == null) {
            return err(131, "Chybná vstupní data");
        }
        if (end.isBefore(begin) || begin.toLocalDate().plusDays(400).isBefore(end.toLocalDate())) return err(409, "Neplatné datum");
        String cardId = str(rq, "customerCardId");
        if (cardId != null && card(c, cardId) == null) return err(400, "Karta nenalezena");
        JsonArray keys = new JsonArray();
        LocalDate epoch = LocalDate.of(2020, 1, 1);
        for (LocalDate d = begin.toLocalDate(); !d.isAfter(end.toLocalDate()); d = d.plusDays(1)) {
            int col = type == 3 && collection != null ? collection : 1;
            JsonObject k = new JsonObject();
            k.addProperty("visualInspectionKeyID", (int) epoch.until(d, java.time.temporal.ChronoUnit.DAYS) * 4 + type);
            k.addProperty("visualInspectionKeySecret", Base64.getEncoder().encodeToString(hmac("vik|" + type + "|" + col + "|" + d)));
            k.addProperty("visualInspectionKeyValidFrom", fmt(d.atStartOfDay()));
            // one key a day; a key ends where the next one starts, as the library's gap check expects
            k.addProperty("visualInspectionKeyValidTo", fmt(d.plusDays(1).atStartOfDay()));
            k.addProperty("visualInspectionKeyCollectionID", col);
            k.addProperty("visualInspectionKeyForDiversification", type == 2);
            keys.add(k);
        }
        JsonObject rs = ok();
        rs.add("visualInspectionKeys", keys);
        return rs;
    }

    // ---- orders, payments, coupons ----

    /** One order item from the request, or an error answer in err[0]. */
    private Item item(Customer c, JsonObject rq, String cardId, String zones, JsonObject[] err) {
        Integer profileNo = integer(rq, "customerProfileNo"), tariffNo = integer(rq, "tariffProfileNo");
        err[0] = checkProfiles(profileNo, tariffNo, true);
        if (err[0] != null) return null;
        Item it = new Item();
        it.card = cardId == null ? null : card(c, cardId);
        it.profile = EshopTariffs.profile(profileNo);
        it.tariff = EshopTariffs.tariff(tariffNo);
        it.zones = EshopTariffs.parseZones(zones);
        if (it.card == null) err[0] = err(400, "Karta nenalezena");
        else if (it.card.state != CARD_REGISTERED) err[0] = err(421, "Karta již není platná");
        else if (it.zones == null) err[0] = err(404, "Neplatná zóna");
        else if (!holds(c, it.profile)) err[0] = err(424, "Neplatný zákaznický profil");
        if (err[0] != null) return null;
        it.from = EshopTariffs.validFrom(date(rq.get("validFrom")), now());
        it.to = EshopTariffs.validTo(it.tariff, it.from);
        it.price = EshopTariffs.price(it.profile, it.tariff, it.zones);
        if (it.from.isAfter(now().plusDays(60))) err[0] = err(409, "Neplatné datum");
        else if (it.profile.factor < 1 && profileValidTo(c, it.profile).isBefore(it.to)) {
            err[0] = err(422, "Platnost zákaznického profilu končí před koncem platnosti kupónu");
        } else if (activeCoupons(it.card) >= MAX_ACTIVE_COUPONS) err[0] = err(417, "Na jedné kartě nemohou být více než 4 kupóny");
        return err[0] == null ? it : null;
    }

    private boolean holds(Customer c, EshopTariffs.Profile p) {
        EshopTariffs.Profile age = EshopTariffs.ageProfile(c.dob, today());
        return (age != null && age.no == p.no) || (p.no == EshopTariffs.STUDENT && studentValid(c));
    }

    private int activeCoupons(Card k) {
        int n = 0;
        for (Coupon cp : coupons) if (cp.item.card == k && !cp.cancelled && cp.item.to.isAfter(now())) n++;
        return n;
    }

    private JsonObject addItemToOrder(Customer c, JsonObject rq) {
        JsonElement ids = rq.get("customerCardId");
        String cardId = ids != null && ids.isJsonArray() && ids.getAsJsonArray().size() > 0 ? ids.getAsJsonArray().get(0).getAsString() : str(rq, "cardIdentifier");
        JsonObject[] err = new JsonObject[1];
        Item it = item(c, rq, cardId, str(rq, "zones"), err);
        if (it == null) return err[0];
        Double price = dbl(rq, "price");
        if (price != null && price > 0 && Math.abs(price - it.price) > 0.005) return err(432, "Neplatná cena");
        Order o = orders.get(String.valueOf(str(rq, "orderId")));
        if (o == null || !o.customerId.equals(c.id) || !o.state.equals("ORDERED") || o.auto) o = newOrder(c, false);
        o.email = pick(rq, "email", c.email);
        o.items.add(it);
        JsonObject rs = ok();
        rs.addProperty("orderId", o.id);
        return rs;
    }

    private Order newOrder(Customer c, boolean auto) {
        Order o = new Order();
        o.id = "O" + (++seq);
        o.customerId = c.id;
        o.auto = auto;
        orders.put(o.id, o);
        return o;
    }

    private JsonObject createAutoPaymentCoupon(Customer c, JsonObject rq) {
        JsonElement z = rq.get("zones");
        StringBuilder zones = new StringBuilder();
        if (z != null && z.isJsonArray()) for (JsonElement e : z.getAsJsonArray()) zones.append(e.getAsString()).append(';');
        else if (z != null && !z.isJsonNull()) zones.append(z.getAsString());
        String cardId = str(rq, "customerCardId") != null ? str(rq, "customerCardId") : str(rq, "cardIdentifier");
        JsonObject[] err = new JsonObject[1];
        Item it = item(c, rq, cardId, zones.toString(), err);
        if (it == null) return err[0];
        if (!it.tariff.autoPayment) return err(406, "Tarifní profil nelze platit opakovanou platbou");
        Order o = newOrder(c, true);
        o.items.add(it);
        o.autoUntil = date(rq.get("validTo"));
        JsonObject rs = ok();
        rs.addProperty("couponUid", o.id);
        rs.addProperty("orderId", o.id);
        return rs;
    }

    private JsonObject initiatePayment(Customer c, JsonObject rq, boolean auto) {
        Order o = orders.get(String.valueOf(str(rq, "orderID")));
        if (o == null || !o.customerId.equals(c.id) || o.auto != auto || o.items.isEmpty()) return err(401, "Objednávka nenalezena");
        if (!o.state.equals("ORDERED")) return err(402, "Objednávka není ve stavu objednáno");
        String returnUrl = str(rq, "eshopRedirectUrl");
        if (returnUrl == null || returnUrl.isEmpty()) return err(131, "Chybná vstupní data");
        double amount = 0;
        StringBuilder description = new StringBuilder();
        for (Item it : o.items) {
            amount += it.price;
            description.append(description.length() == 0 ? "" : ", ").append(it.tariff.name).append(' ')
                    .append(it.profile.name).append(", zóny ").append(EshopTariffs.join(it.zones));
        }
        PaymentGatewayStub.Payment p = gateway.register(o.id, description.toString(), amount, returnUrl, auto);
        o.payId = p.payId;
        JsonObject rs = ok();
        rs.addProperty("gatewayRedirectUrl", gateway.pageUrl(p));
        if (auto) rs.addProperty("status", "CREATED");
        return rs;
    }

    /** The gateway's own record decides: only a payment it holds as paid pays the order. */
    private JsonObject processGatewayResult(Customer c, JsonObject rq, boolean auto) {
        String payId = query(str(rq, "paymentGWData")).get("payId");
        Order o = null;
        for (Order x : orders.values()) if (payId != null && payId.equals(x.payId) && x.customerId.equals(c.id) && x.auto == auto) o = x;
        PaymentGatewayStub.Payment p = gateway.payment(payId);
        if (o == null || p == null) return err(124, "Výsledek platební brány nelze zpracovat");
        if (o.state.equals("ORDERED")) {
            if (p.status == PaymentGatewayStub.STATUS_PAID) {
                o.state = "PAID";
                LocalDateTime bought = now();
                for (Item it : o.items) {
                    Coupon cp = new Coupon();
                    cp.id = UUID.randomUUID().toString();
                    cp.txId = ++seq;
                    cp.transactionId = "T" + cp.txId;
                    cp.orderId = o.id;
                    cp.customerId = c.id;
                    cp.item = it;
                    cp.bought = bought;
                    coupons.add(cp);
                }
                if (auto) o.autoPaymentId = "AP" + (++seq);
            } else if (p.status != PaymentGatewayStub.STATUS_CREATED) {
                o.state = "CANCELLED";
            }
        }
        JsonObject rs = o.state.equals("PAID") ? ok() : err(423, "Objednávka nebyla zaplacena");
        rs.addProperty("orderId", o.id);
        if (auto) {
            rs.addProperty("status", o.state.equals("PAID") ? "ACTIVE" : o.state);
            rs.addProperty("autoPaymentId", o.autoPaymentId);
        }
        return rs;
    }

    private JsonObject getAutoPaymentConfig() {
        JsonObject rs = ok();
        rs.addProperty("agreementId", "OPAK-PLATBA-1");
        rs.addProperty("agreementText", "Souhlasím s opakovanou platbou jízdného kartou, vždy k prvnímu dni platnosti dalšího kupónu.");
        rs.addProperty("firstPaymentDay", 1);
        rs.addProperty("status", "OK");
        return rs;
    }

    private JsonObject getCoupons(Customer c, JsonObject rq) {
        String id = str(rq, "customerId");
        Card only = id == null || id.equals(c.id) ? null : card(c, id);
        if (id != null && !id.equals(c.id) && only == null) return err(32, "Zákazník není přihlášen");
        boolean onlyActive = Boolean.TRUE.equals(bool(rq, "onlyActive"));
        JsonArray list = new JsonArray();
        for (Coupon cp : coupons) {
            if (!cp.customerId.equals(c.id) || (only != null && cp.item.card != only)) continue;
            if (onlyActive && (cp.cancelled || !cp.item.to.isAfter(now()))) continue;
            list.add(couponJson(cp));
        }
        JsonObject rs = ok();
        rs.add("coupons", list);
        return rs;
    }

    private JsonObject couponJson(Coupon cp) {
        Item it = cp.item;
        JsonObject j = new JsonObject();
        j.addProperty("couponID", cp.id);
        j.addProperty("customerID", cp.customerId);
        j.addProperty("dateTime", fmt(cp.bought));
        j.addProperty("tariffID", String.valueOf(it.tariff.no));
        j.addProperty("tariffName", it.tariff.name);
        j.addProperty("tariffIntName", it.tariff.name);
        j.addProperty("tp", it.tariff.no);
        j.addProperty("customerProfileID", String.valueOf(it.profile.no));
        j.addProperty("customerProfileName", it.profile.name);
        j.addProperty("cp", it.profile.no);
        j.addProperty("tariffProfileID", String.valueOf(it.tariff.no));
        j.addProperty("name", it.tariff.name + " " + it.profile.name);
        j.addProperty("cancelled", cp.cancelled);
        j.addProperty("dateTimeFrom", fmt(it.from));
        j.addProperty("dateTimeTo", fmt(it.to));
        j.addProperty("zones", EshopTariffs.join(EshopTariffs.includedZones(it.zones)));
        j.addProperty("price", it.price);
        j.addProperty("tokenID", it.card.tokenId);
        j.addProperty("transactionIdentifier", cp.transactionId);
        j.addProperty("receiptExist", true);
        j.addProperty("cardType", 1);
        j.addProperty("vat", Math.round(it.price * 12 / 112.0 * 100) / 100.0);
        j.addProperty("txID", cp.txId);
        j.addProperty("tariffProfileTimeTypeCode", String.valueOf(it.tariff.timeType));
        j.addProperty("tariffProfileTimeValue", it.tariff.timeValue);
        return j;
    }

    private JsonObject notificationCouponBought(Customer c, JsonObject rq) {
        String orderId = str(rq, "orderId"), tx = str(rq, "voTransactionId");
        Coupon found = null;
        for (Coupon cp : coupons) {
            if (cp.customerId.equals(c.id) && ((tx != null && tx.equals(cp.transactionId)) || (orderId != null && orderId.equals(cp.orderId)))) found = cp;
        }
        if (found == null) return err(306, "Kupón nenalezen");
        if (c.email == null || c.email.isEmpty()) return err(93, "E-mail je povinný");
        c.sentDocuments.add(c.email + ": " + found.transactionId);
        return ok();
    }

    // ---- helpers ----

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("id", 0);
        o.addProperty("text", "OK");
        o.addProperty("technicalText", "");
        return o;
    }

    private static JsonObject err(int id, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("text", text);
        o.addProperty("technicalText", "MskWebWs error " + id);
        return o;
    }

    private static LocalDateTime now() {
        return LocalDateTime.now(PRAGUE).withNano(0);
    }

    private static LocalDate today() {
        return LocalDate.now(PRAGUE);
    }

    private static String fmt(LocalDateTime t) {
        return t == null ? null : t.format(WIRE);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Integer integer(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsInt();
    }

    private static Double dbl(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsDouble();
    }

    private static Boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsBoolean();
    }

    private static String pick(JsonObject o, String key, String old) {
        String v = str(o, key);
        return v == null ? old : v;
    }

    private static boolean changed(String old, JsonObject o, String key) {
        String v = str(o, key);
        return v != null && !v.equals(old);
    }

    /** True when the request names another customer than the session's. */
    private static boolean foreign(Customer c, JsonObject rq, String key) {
        String id = str(rq, key);
        return id != null && !id.isEmpty() && !id.equals(c.id);
    }

    /** Wire date (Prague local, optional fraction/offset), a plain date, or a date object {year, month, day}. */
    static LocalDateTime date(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("dateTime")) return date(o.get("dateTime"));
            if (o.has("date")) {
                LocalDateTime d = date(o.get("date"));
                JsonObject t = o.has("time") ? o.getAsJsonObject("time") : new JsonObject();
                return d == null ? null : d.withHour(t.has("hour") ? t.get("hour").getAsInt() : 0)
                        .withMinute(t.has("minute") ? t.get("minute").getAsInt() : 0)
                        .withSecond(t.has("second") ? t.get("second").getAsInt() : 0);
            }
            return o.has("year") ? LocalDate.of(o.get("year").getAsInt(), o.get("month").getAsInt(), o.get("day").getAsInt()).atStartOfDay() : null;
        }
        String s = e.getAsString();
        try {
            if (s.length() == 10) return LocalDate.parse(s).atStartOfDay();
            if (s.endsWith("Z") || s.matches(".*[+-]\\d\\d:?\\d\\d(\\[.*])?$")) {
                return ZonedDateTime.parse(s, DateTimeFormatter.ISO_DATE_TIME).withZoneSameInstant(PRAGUE).toLocalDateTime();
            }
            return LocalDateTime.parse(s);
        } catch (RuntimeException ex) {
            return null;
        }
    }

    /** Query parameters of "a=1&b=2", "?a=1" or a whole URL. */
    static Map<String, String> query(String data) {
        Map<String, String> map = new HashMap<>();
        if (data == null) return map;
        String q = data.contains("?") ? data.substring(data.indexOf('?') + 1) : data;
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private byte[] hmac(String text) {
        return hmac("HmacSHA256", text);
    }

    private byte[] hmac(String algorithm, String text) {
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(keySecret, algorithm));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}

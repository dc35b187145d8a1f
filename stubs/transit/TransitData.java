/*
 * Loads a JSON network of stops, routes, places, points of interest and tickets from a classpath
 * resource, and turns each route into two patterns: the listed stop order and its reverse, with
 * minute offsets mirrored from the route's total time. Trips are not stored: a run of a pattern
 * starts every headway minutes from its first to its last minute after a local midnight, and stop
 * times are that start plus the pattern's offsets. A trip id joins the pattern id, service day and
 * start minute, so parseTrip can rebuild the run from it. Stop searches, departure lists, trip,
 * pattern and route lookups, place search and reverse geocoding all build Jackson trees through
 * obj, which leaves out null values. Journey planning, when transit is asked for, walks to stops
 * within 1200 m, tries direct rides and single transfers to another route at least 120 s later,
 * keeps at most three journeys whose start and end times differ from those already kept, and may
 * add a plain walk.
 */
package stubs.transit;

// Stands in for the transit backend's network data and journey planner (the part of the server
// behind ApiService's /api/navi/* and /api/geo/* endpoints). It reads the small data set
// src/main/resources/stubs/transit/transit-data.json and computes stops, departures, trips,
// patterns, places and itineraries from it.

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.text.Normalizer;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class TransitData {
    static final ObjectMapper M = new ObjectMapper();
    static final double WALK_SPEED = 1.25;      // metres a second
    static final int WALK_RADIUS = 1200;        // metres to walk to or from a stop
    static final int TRANSFER_SECONDS = 120;
    static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;

    final JsonNode data;
    final Map<String, JsonNode> stops = new LinkedHashMap<>();
    final Map<String, Pattern> patterns = new LinkedHashMap<>();
    final ZoneId zone = ZoneId.systemDefault();

    /** One direction of a route; a trip is one run of it starting at a minute of a service day. */
    static final class Pattern {
        String id;
        JsonNode route;
        String[] stopIds;
        int[] minutes;
        int first, last, headway;

        int indexOf(String stopId) {
            for (int i = 0; i < stopIds.length; i++)
                if (stopIds[i].equals(stopId)) return i;
            return -1;
        }
    }

    static final class Run {
        final Pattern p;
        final long day;     // local midnight, epoch seconds
        final int start;    // minutes after midnight at the first stop

        Run(Pattern p, long day, int start) {
            this.p = p;
            this.day = day;
            this.start = start;
        }

        long time(int i) {
            return day + (start + p.minutes[i]) * 60L;
        }
    }

    TransitData() {
        try (InputStream in = TransitData.class.getResourceAsStream("/stubs/transit/transit-data.json")) {
            data = M.readTree(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonNode s : data.get("stops")) stops.put(s.get("id").asText(), s);
        for (JsonNode r : data.get("routes")) {
            int n = r.get("stops").size();
            int total = r.get("minutes").get(n - 1).asInt();
            for (int dir = 0; dir < 2; dir++) {
                Pattern p = new Pattern();
                p.id = r.get("id").asText() + (dir == 0 ? "-A" : "-B");
                p.route = r;
                p.stopIds = new String[n];
                p.minutes = new int[n];
                for (int i = 0; i < n; i++) {
                    int k = dir == 0 ? i : n - 1 - i;
                    p.stopIds[i] = r.get("stops").get(k).asText();
                    p.minutes[i] = dir == 0 ? r.get("minutes").get(k).asInt() : total - r.get("minutes").get(k).asInt();
                }
                p.first = r.get("first").asInt();
                p.last = r.get("last").asInt();
                p.headway = r.get("headway").asInt();
                patterns.put(p.id, p);
            }
        }
    }

    // ---- geometry ----

    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double distance(JsonNode a, double lat, double lon) {
        return distance(a.get("lat").asDouble(), a.get("lon").asDouble(), lat, lon);
    }

    static ObjectNode geo(double lat, double lon) {
        return obj("lat", lat, "lon", lon);
    }

    /** Google's encoded polyline of the given lat,lon pairs. */
    static String polyline(List<double[]> points) {
        StringBuilder sb = new StringBuilder();
        long pLat = 0, pLon = 0;
        for (double[] pt : points) {
            long lat = Math.round(pt[0] * 1e5), lon = Math.round(pt[1] * 1e5);
            encode(lat - pLat, sb);
            encode(lon - pLon, sb);
            pLat = lat;
            pLon = lon;
        }
        return sb.toString();
    }

    private static void encode(long v, StringBuilder sb) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }

    static ObjectNode obj(Object... kv) {
        ObjectNode n = M.createObjectNode();
        for (int i = 0; i < kv.length; i += 2)
            if (kv[i + 1] != null)
                n.set((String) kv[i], kv[i + 1] instanceof JsonNode ? (JsonNode) kv[i + 1] : M.valueToTree(kv[i + 1]));
        return n;
    }

    static String fold(String s) {
        return Normalizer.normalize(s == null ? "" : s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    // ---- stops ----

    List<Pattern> patternsAt(String stopId) {
        List<Pattern> list = new ArrayList<>();
        for (Pattern p : patterns.values())
            if (p.indexOf(stopId) >= 0) list.add(p);
        return list;
    }

    List<String> modesOf(String stopId) {
        List<String> modes = new ArrayList<>();
        for (Pattern p : patternsAt(stopId)) {
            String m = p.route.get("mode").asText();
            if (!modes.contains(m)) modes.add(m);
        }
        return modes;
    }

    ObjectNode stopJson(String id, Double dist) {
        JsonNode s = stops.get(id);
        ObjectNode n = obj("id", id, "name", s.get("name").asText(), "desc", s.path("desc").asText(null),
                "geoPosition", geo(s.get("lat").asDouble(), s.get("lon").asDouble()),
                "dist", dist == null ? null : (int) Math.round(dist), "modes", modesOf(id), "groupId", id);
        Map<String, List<String>> byMode = new LinkedHashMap<>();
        List<String> routes = new ArrayList<>();
        for (String k : new String[]{"trains", "trams", "buses", "trolls"}) byMode.put(k, new ArrayList<>());
        for (Pattern p : patternsAt(id)) {
            String name = p.route.get("shortName").asText();
            if (routes.contains(name)) continue;
            routes.add(name);
            String mode = p.route.get("mode").asText();
            byMode.get(mode.equals("TRAIN") ? "trains" : mode.equals("TRAM") ? "trams" : mode.equals("BUS") ? "buses" : "trolls").add(name);
        }
        n.set("routes", M.valueToTree(routes));
        for (Map.Entry<String, List<String>> e : byMode.entrySet()) n.set(e.getKey(), M.valueToTree(e.getValue()));
        return n;
    }

    /** Stops within radius of lat/lon serving one of the modes (all when none are given), nearest first; their trips are of those modes. */
    ObjectNode findStops(double lat, double lon, int radius, List<String> modes, long startTime, int nearestWithTimes) {
        List<String> ids = new ArrayList<>(stops.keySet());
        ids.removeIf(id -> distance(stops.get(id), lat, lon) > radius);
        if (!modes.isEmpty()) ids.removeIf(id -> modesOf(id).stream().noneMatch(modes::contains));
        ids.sort(Comparator.comparingDouble(id -> distance(stops.get(id), lat, lon)));
        ArrayNode list = M.createArrayNode();
        for (String id : ids) {
            ObjectNode stop = stopJson(id, distance(stops.get(id), lat, lon));
            if (startTime > 0 && list.size() < nearestWithTimes)
                stop.set("trips", departures(id, startTime, 4 * 3600, 10, modes));
            list.add(stop);
        }
        ArrayNode pois = M.createArrayNode();
        for (JsonNode p : data.get("pois"))
            if (distance(p, lat, lon) <= radius && (modes.isEmpty() || modes.contains("BICYCLE_RENT")))
                pois.add(obj("icon", p.get("icon"), "poiName", p.get("poiName"), "poiDescription", p.get("poiDescription"),
                        "geoPosition", geo(p.get("lat").asDouble(), p.get("lon").asDouble())));
        return obj("stops", list, "pois", pois);
    }

    // ---- timetable ----

    long midnight(LocalDate d) {
        return d.atStartOfDay(zone).toEpochSecond();
    }

    LocalDate dayOf(long epochSecond) {
        return Instant.ofEpochSecond(epochSecond).atZone(zone).toLocalDate();
    }

    /** The first run of p leaving its stop i at or after t. */
    Run next(Pattern p, int i, long t) {
        for (LocalDate d = dayOf(t).minusDays(1); !d.isAfter(dayOf(t).plusDays(1)); d = d.plusDays(1)) {
            long day = midnight(d);
            long need = Math.floorDiv(t - day + 59, 60) - p.minutes[i];
            int start = need <= p.first ? p.first : p.first + (int) ((need - p.first + p.headway - 1) / p.headway) * p.headway;
            if (start <= p.last) return new Run(p, day, start);
        }
        return null;
    }

    Run parseTrip(String tripId) {
        String[] part = tripId.split("_");
        Pattern p = part.length == 3 ? patterns.get(part[0]) : null;
        if (p == null) return null;
        try {
            int start = Integer.parseInt(part[2]);
            if (start < p.first || start > p.last || (start - p.first) % p.headway != 0) return null;
            return new Run(p, midnight(LocalDate.parse(part[1], DAY)), start);
        } catch (RuntimeException e) {
            return null;
        }
    }

    String tripId(Run r) {
        return r.p.id + "_" + dayOf(r.day + 43200).format(DAY) + "_" + r.start;
    }

    String headsign(Pattern p) {
        return stops.get(p.stopIds[p.stopIds.length - 1]).get("name").asText();
    }

    /** A run as seen from its stop i: the fields of the app's Trip and StopTime (times in seconds). */
    ObjectNode tripAt(Run r, int i) {
        long t = r.time(i);
        return obj("tripId", tripId(r), "mode", r.p.route.get("mode"), "shortName", r.p.route.get("shortName"),
                "headsign", headsign(r.p), "routeId", r.p.route.get("id"), "patternId", r.p.id,
                "scheduledArrival", t, "scheduledDeparture", t, "realtimeArrival", t, "realtimeDeparture", t,
                "arrivalDelay", 0, "departureDelay", 0, "wheelchairAccessible", r.p.route.get("wheelchairAccessible"));
    }

    /** Departures of the modes (all when none are given) from a stop in [start, start + range) seconds, soonest first. */
    ArrayNode departures(String stopId, long start, long range, int limit, List<String> modes) {
        List<ObjectNode> list = new ArrayList<>();
        for (Pattern p : patternsAt(stopId)) {
            int i = p.indexOf(stopId);
            if (i == p.stopIds.length - 1) continue;    // nothing departs from the terminus
            if (!modes.isEmpty() && !modes.contains(p.route.get("mode").asText())) continue;
            for (Run r = next(p, i, start); r != null && r.time(i) < start + range && list.size() < 500; r = next(p, i, r.time(i) + 1))
                list.add(tripAt(r, i));
        }
        list.sort(Comparator.comparingLong(n -> n.get("scheduledDeparture").asLong()));
        ArrayNode out = M.createArrayNode();
        for (ObjectNode n : list.subList(0, Math.min(limit, list.size()))) out.add(n);
        return out;
    }

    ObjectNode stopDetail(String stopId, long start, long range) {
        if (!stops.containsKey(stopId)) return null;
        ObjectNode stop = stopJson(stopId, null);
        stop.set("trips", departures(stopId, start, range, 200, new ArrayList<>()));
        return obj("stop", stop);
    }

    ObjectNode trip(String tripId) {
        Run r = parseTrip(tripId);
        if (r == null) return null;
        ArrayNode times = M.createArrayNode();
        for (int i = 0; i < r.p.stopIds.length; i++) {
            ObjectNode st = tripAt(r, i);
            st.set("stop", stopJson(r.p.stopIds[i], null));
            times.add(st);
        }
        return obj("stop", stopJson(r.p.stopIds[0], null), "trip", tripAt(r, 0), "stoptimes", times);
    }

    ObjectNode patternRef(Pattern p) {
        int n = p.stopIds.length;
        return obj("id", p.id, "fromStop", stopJson(p.stopIds[0], null), "viaStop", stopJson(p.stopIds[n / 2], null),
                "toStop", stopJson(p.stopIds[n - 1], null));
    }

    ObjectNode route(JsonNode r) {
        ArrayNode pats = M.createArrayNode();
        pats.add(patternRef(patterns.get(r.get("id").asText() + "-A")));
        pats.add(patternRef(patterns.get(r.get("id").asText() + "-B")));
        return obj("id", r.get("id"), "shortName", r.get("shortName"), "mode", r.get("mode"), "patterns", pats,
                "wheelchairAccessible", r.get("wheelchairAccessible"));
    }

    ObjectNode pattern(String patternId) {
        Pattern p = patterns.get(patternId);
        if (p == null) return null;
        ArrayNode list = M.createArrayNode();
        for (String id : p.stopIds) list.add(stopJson(id, null));
        return obj("route", route(p.route), "stops", list);
    }

    ObjectNode routes(String name) {
        ArrayNode list = M.createArrayNode();
        for (JsonNode r : data.get("routes"))
            if (r.get("shortName").asText().startsWith(name == null ? "" : name.trim())) list.add(route(r));
        return obj("routes", list);
    }

    // ---- places ----

    ObjectNode placeJson(JsonNode p) {
        return obj("name", p.get("name"), "display_name", p.get("name").asText() + ", " + p.get("description").asText(),
                "description", p.get("description"), "geoPosition", geo(p.get("lat").asDouble(), p.get("lon").asDouble()),
                "isCity", p.path("isCity").asBoolean(false));
    }

    ObjectNode searchPlaces(String name) {
        String q = fold(name).trim();
        ArrayNode places = M.createArrayNode(), found = M.createArrayNode();
        for (JsonNode p : data.get("places"))
            if (fold(p.get("name").asText()).contains(q) || fold(p.get("description").asText()).contains(q)) places.add(placeJson(p));
        for (String id : stops.keySet())
            if (fold(stops.get(id).get("name").asText()).contains(q)) found.add(stopJson(id, null));
        return obj("places", places, "stops", found);
    }

    JsonNode nearestPlace(double lat, double lon) {
        JsonNode best = null;
        for (JsonNode p : data.get("places"))
            if (best == null || distance(p, lat, lon) < distance(best, lat, lon)) best = p;
        return best;
    }

    ObjectNode reverse(double lat, double lon) {
        JsonNode p = nearestPlace(lat, lon);
        return obj("lat", p.get("lat"), "lon", p.get("lon"), "display_name", p.get("name").asText() + ", " + p.get("description").asText());
    }

    // ---- itineraries ----

    /** A point of a journey: a stop (described by its desc), or a coordinate named and described after the nearest place. */
    final class Point {
        final String stopId, name, description;
        final double lat, lon;

        Point(String s) {
            JsonNode stop = stops.get(s);
            if (stop != null) {
                stopId = s;
                name = stop.get("name").asText();
                description = stop.path("desc").asText(null);
                lat = stop.get("lat").asDouble();
                lon = stop.get("lon").asDouble();
            } else {
                String[] ll = s.split(",");
                stopId = null;
                lat = Double.parseDouble(ll[0].trim());
                lon = Double.parseDouble(ll[1].trim());
                JsonNode p = nearestPlace(lat, lon);
                name = distance(p, lat, lon) < 300 ? p.get("name").asText() : String.format(Locale.US, "%.5f, %.5f", lat, lon);
                description = distance(p, lat, lon) < 300 ? p.get("description").asText() : null;
            }
        }

        double to(String stop) {
            return distance(stops.get(stop), lat, lon);
        }

        ObjectNode json() {
            return obj("name", name, "display_name", name, "description", description, "stopId", stopId, "geoPosition", geo(lat, lon), "isCity", false);
        }
    }

    static final class Ride {
        final Run run;
        final int from, to;

        Ride(Run run, int from, int to) {
            this.run = run;
            this.from = from;
            this.to = to;
        }
    }

    /** A found journey: rides in order, with the walks before and after. */
    static final class Journey {
        final List<Ride> rides = new ArrayList<>();
        double walkIn, walkOut;

        long start() {
            Ride r = rides.get(0);
            return r.run.time(r.from) - walkSeconds(walkIn);
        }

        long end() {
            Ride r = rides.get(rides.size() - 1);
            return r.run.time(r.to) + walkSeconds(walkOut);
        }
    }

    static long walkSeconds(double metres) {
        return Math.round(metres / WALK_SPEED);
    }

    /**
     * Itineraries from one place to another at a time (epoch seconds): direct rides or one transfer
     * between rides of different routes at a shared stop, with walks at both ends; leaving at or
     * after the time, or with arriveBy arriving at or before it. A walk alone is offered when it is
     * short, when only walking is asked for, or when no ride serves and it is under 5 km.
     */
    ObjectNode itineraries(String fromPlace, String toPlace, long time, boolean arriveBy, boolean transit) {
        Point from = new Point(fromPlace), to = new Point(toPlace);
        List<Journey> found = new ArrayList<>();
        long windowStart = arriveBy ? time - 3 * 3600 : time;
        for (String a : stops.keySet()) {
            if (!transit || from.to(a) > WALK_RADIUS) continue;
            for (Pattern p : patternsAt(a)) {
                int i = p.indexOf(a);
                for (Run r = next(p, i, windowStart + walkSeconds(from.to(a))); r != null && r.time(i) <= windowStart + 3 * 3600;
                     r = next(p, i, r.time(i) + 1)) {
                    for (int j = i + 1; j < p.stopIds.length; j++) {
                        String b = p.stopIds[j];
                        if (to.to(b) <= WALK_RADIUS) found.add(journey(from, to, a, b, new Ride(r, i, j), null));
                        for (Pattern q : patternsAt(b)) {
                            int k = q.indexOf(b);
                            if (q.route == p.route || k == q.stopIds.length - 1) continue;
                            Run r2 = next(q, k, r.time(j) + TRANSFER_SECONDS);
                            for (int l = k + 1; r2 != null && l < q.stopIds.length; l++)
                                if (to.to(q.stopIds[l]) <= WALK_RADIUS)
                                    found.add(journey(from, to, a, q.stopIds[l], new Ride(r, i, j), new Ride(r2, k, l)));
                        }
                    }
                }
            }
        }
        found.removeIf(jn -> arriveBy ? jn.end() > time : jn.start() < time);
        found.sort(arriveBy ? Comparator.comparingLong(Journey::start).reversed().thenComparingLong(Journey::end)
                : Comparator.comparingLong(Journey::end).thenComparing(Comparator.comparingLong(Journey::start).reversed()));
        ArrayNode list = M.createArrayNode();
        List<Long> seen = new ArrayList<>();
        for (Journey jn : found) {
            if (list.size() == 3) break;
            if (seen.contains(jn.start()) || seen.contains(-jn.end())) continue;
            seen.add(jn.start());
            seen.add(-jn.end());
            list.add(itinerary(from, to, jn, null));
        }
        double walk = distance(from.lat, from.lon, to.lat, to.lon);
        if (walk <= 1500 || !transit || (list.size() == 0 && walk <= 5000)) {
            long secs = walkSeconds(walk);
            long start = arriveBy ? time - secs : time;
            list.add(itinerary(from, to, null, new long[]{start, start + secs}));
        }
        return obj("searchParams", obj("from", from.json(), "to", to.json()), "itineraries", list);
    }

    Journey journey(Point from, Point to, String a, String c, Ride first, Ride second) {
        Journey jn = new Journey();
        jn.rides.add(first);
        if (second != null) jn.rides.add(second);
        jn.walkIn = from.to(a);
        jn.walkOut = to.to(c);
        return jn;
    }

    ObjectNode itinerary(Point from, Point to, Journey jn, long[] walkOnly) {
        ArrayNode steps = M.createArrayNode();
        long walkTime = 0;
        if (jn == null) {
            steps.add(walkStep(from.json(), to.json(), walkOnly[0], walkOnly[1], distance(from.lat, from.lon, to.lat, to.lon)));
            walkTime = walkOnly[1] - walkOnly[0];
        } else {
            Ride first = jn.rides.get(0), last = jn.rides.get(jn.rides.size() - 1);
            if (jn.walkIn >= 1) {
                steps.add(walkStep(from.json(), stopPoint(first.run.p.stopIds[first.from]), jn.start(), first.run.time(first.from), jn.walkIn));
                walkTime += walkSeconds(jn.walkIn);
            }
            for (Ride r : jn.rides) steps.add(rideStep(r));
            if (jn.walkOut >= 1) {
                steps.add(walkStep(stopPoint(last.run.p.stopIds[last.to]), to.json(), last.run.time(last.to), jn.end(), jn.walkOut));
                walkTime += walkSeconds(jn.walkOut);
            }
        }
        long start = jn == null ? walkOnly[0] : jn.start(), end = jn == null ? walkOnly[1] : jn.end();
        return obj("info", obj("price", price(jn == null ? 0 : end - start), "startTime", start * 1000, "endTime", end * 1000,
                "walkTime", walkTime), "transferSteps", steps);
    }

    /** The cheapest basic full-fare ticket that lasts the ride; none for a walk. */
    String price(long seconds) {
        if (seconds == 0) return null;
        JsonNode best = null;
        for (JsonNode t : data.get("tickets")) {
            JsonNode d = t.get("data");
            long len = d.get("time").asLong() * (d.get("timeUnit").asText().equals("d") ? 86400 : d.get("timeUnit").asText().equals("h") ? 3600 : 60);
            if (d.get("category").asText().equals("full") && d.get("type").asText().equals("online") && len >= seconds
                    && (best == null || d.get("price").asDouble() < best.get("price").asDouble())) best = d;
        }
        return best == null ? null : String.format(Locale.US, "%.0f %s", best.get("price").asDouble(), best.get("priceUnit").asText());
    }

    ObjectNode stopPoint(String id) {
        JsonNode s = stops.get(id);
        return obj("name", s.get("name"), "display_name", s.get("name"), "stopId", id,
                "geoPosition", geo(s.get("lat").asDouble(), s.get("lon").asDouble()));
    }

    ObjectNode walkStep(ObjectNode from, ObjectNode to, long start, long end, double metres) {
        List<double[]> pts = new ArrayList<>();
        for (ObjectNode n : new ObjectNode[]{from, to})
            pts.add(new double[]{n.get("geoPosition").get("lat").asDouble(), n.get("geoPosition").get("lon").asDouble()});
        ArrayNode sub = M.createArrayNode();
        sub.add(obj("name", to.get("name"), "distance", (int) Math.round(metres)));
        return obj("stepID", "walk-" + start + "-" + to.get("name").asText(), "mode", "WALK", "startTime", start * 1000, "endTime", end * 1000,
                "from", from, "to", to,
                "summary", obj("distance", (int) Math.round(metres), "duration", end - start, "routeName", "", "title", to.get("name")),
                "geometry", obj("points", polyline(pts), "length", pts.size()), "substeps", sub, "wheelchairAccessible", 1);
    }

    ObjectNode rideStep(Ride r) {
        Pattern p = r.run.p;
        List<double[]> pts = new ArrayList<>();
        ArrayNode sub = M.createArrayNode();
        double metres = 0;
        for (int i = r.from; i <= r.to; i++) {
            JsonNode s = stops.get(p.stopIds[i]);
            if (i > r.from) metres += distance(s, pts.get(pts.size() - 1)[0], pts.get(pts.size() - 1)[1]);
            pts.add(new double[]{s.get("lat").asDouble(), s.get("lon").asDouble()});
            if (i > r.from && i < r.to)
                sub.add(obj("name", s.get("name"), "stopId", p.stopIds[i], "time", r.run.time(i) * 1000,
                        "geoPosition", geo(s.get("lat").asDouble(), s.get("lon").asDouble())));
        }
        long start = r.run.time(r.from), end = r.run.time(r.to);
        return obj("stepID", tripId(r.run) + "-" + r.from, "mode", p.route.get("mode"), "startTime", start * 1000, "endTime", end * 1000,
                "from", stopPoint(p.stopIds[r.from]), "to", stopPoint(p.stopIds[r.to]),
                "summary", obj("distance", (int) Math.round(metres), "duration", end - start,
                        "routeName", p.route.get("shortName"), "title", headsign(p)),
                "geometry", obj("points", polyline(pts), "length", pts.size()), "substeps", sub,
                "agency", data.get("agency"), "tripId", tripId(r.run), "headsign", headsign(p),
                "wheelchairAccessible", p.route.get("wheelchairAccessible"));
    }
}

/*
 * Stands in for the e-shop web service's tariff data (part of EshopWsStub): the small table of
 * customer profiles, tariff profiles, zones and prices it ships, and the rules that compute a
 * coupon's price, covered zones and validity from them.
 */
package eshopws;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

final class EshopTariffs {

    /** Customer profile (passenger category): number, name, discount factor, age band. */
    static final class Profile {
        final int no; final String name; final double factor; final boolean discount; final int minAge; final int maxAge;
        Profile(int no, String name, double factor, boolean discount, int minAge, int maxAge) {
            this.no = no; this.name = name; this.factor = factor; this.discount = discount; this.minAge = minAge; this.maxAge = maxAge;
        }
    }

    /** Tariff profile (period ticket): number, name, time unit (PeriodUnit symbol), length, adult 1-zone price. */
    static final class Tariff {
        final int no; final String name; final char timeType; final int timeValue; final double basePrice; final boolean autoPayment;
        Tariff(int no, String name, char timeType, int timeValue, double basePrice, boolean autoPayment) {
            this.no = no; this.name = name; this.timeType = timeType; this.timeValue = timeValue; this.basePrice = basePrice; this.autoPayment = autoPayment;
        }
    }

    static final int ADULT = 1, CHILD = 2, STUDENT = 3, SENIOR = 4;

    static final List<Profile> PROFILES = Arrays.asList(
            new Profile(ADULT, "dospělý 15+", 1.0, false, 15, 64),
            new Profile(CHILD, "dítě 6-15", 0.5, false, 6, 14),
            new Profile(STUDENT, "student 15-26", 0.5, true, 15, 25),
            new Profile(SENIOR, "senior 65+", 0.5, true, 65, 200));

    static final List<Tariff> TARIFFS = Arrays.asList(
            new Tariff(1, "7denní", 'D', 7, 160, false),
            new Tariff(2, "30denní", 'D', 30, 550, false),
            new Tariff(3, "měsíční", 'S', 1, 590, true),
            new Tariff(4, "90denní", 'D', 90, 1490, false),
            new Tariff(5, "roční", 'Y', 1, 5400, false));

    /** Zone groups: group name -> zone number -> zone name. */
    static final Map<String, Map<Integer, String>> ZONES = new LinkedHashMap<>();
    static {
        Map<Integer, String> city = new LinkedHashMap<>();
        city.put(77, "Ostrava");
        city.put(78, "Ostrava-jih");
        Map<Integer, String> region = new LinkedHashMap<>();
        region.put(71, "Havířov");
        region.put(72, "Karviná");
        region.put(73, "Frýdek-Místek");
        region.put(74, "Opava");
        ZONES.put("Město", city);
        ZONES.put("Region", region);
    }

    /** Price factor by number of zones; from NETWORK_ZONES on the ticket covers the whole network. */
    static final double[] ZONE_FACTORS = {1.0, 1.5, 1.9};
    static final int NETWORK_ZONES = 4;
    static final double NETWORK_FACTOR = 2.2;

    private EshopTariffs() {
    }

    static Profile profile(Integer no) {
        for (Profile p : PROFILES) if (no != null && p.no == no) return p;
        return null;
    }

    static Tariff tariff(Integer no) {
        for (Tariff t : TARIFFS) if (no != null && t.no == no) return t;
        return null;
    }

    /** The age profile a customer born on dob holds today (null without a date of birth or under 6). */
    static Profile ageProfile(LocalDate dob, LocalDate today) {
        if (dob == null) return profile(ADULT);
        int age = dob.until(today).getYears();
        for (Profile p : PROFILES) if (!p.discount && age >= p.minAge && age <= p.maxAge) return p;
        return age >= 65 ? profile(SENIOR) : null;
    }

    static TreeSet<Integer> allZones() {
        TreeSet<Integer> all = new TreeSet<>();
        for (Map<Integer, String> g : ZONES.values()) all.addAll(g.keySet());
        return all;
    }

    /** Parses "71;77" or "71,77"; null when empty or a zone is not in the table. */
    static TreeSet<Integer> parseZones(String text) {
        TreeSet<Integer> zones = new TreeSet<>();
        if (text == null) return null;
        TreeSet<Integer> all = allZones();
        for (String part : text.split("[;,\\s]+")) {
            if (part.isEmpty()) continue;
            try {
                int zone = Integer.parseInt(part);
                if (!all.contains(zone)) return null;
                zones.add(zone);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return zones.isEmpty() ? null : zones;
    }

    /** Zones the ticket covers: the whole network once it names NETWORK_ZONES or more. */
    static TreeSet<Integer> includedZones(TreeSet<Integer> zones) {
        return zones.size() >= NETWORK_ZONES ? allZones() : zones;
    }

    static String join(TreeSet<Integer> zones) {
        StringBuilder sb = new StringBuilder();
        for (Integer z : zones) sb.append(sb.length() == 0 ? "" : ";").append(z);
        return sb.toString();
    }

    /** Price in CZK, whole crowns. */
    static double price(Profile profile, Tariff tariff, TreeSet<Integer> zones) {
        double zoneFactor = zones.size() >= NETWORK_ZONES ? NETWORK_FACTOR : ZONE_FACTORS[zones.size() - 1];
        return Math.round(tariff.basePrice * zoneFactor * profile.factor);
    }

    /** Start of validity: the requested start, never earlier than now. */
    static LocalDateTime validFrom(LocalDateTime requested, LocalDateTime now) {
        return requested == null || requested.isBefore(now) ? now.withNano(0) : requested.withNano(0);
    }

    /** End of validity: the last second of the period's last day. */
    static LocalDateTime validTo(Tariff tariff, LocalDateTime from) {
        LocalDate start = from.toLocalDate();
        LocalDate end;
        switch (tariff.timeType) {
            case 'Y': end = start.plusYears(tariff.timeValue).minusDays(1); break;
            case 'S': end = start.plusMonths(tariff.timeValue).minusDays(1); break;
            case 'D': end = start.plusDays(tariff.timeValue - 1); break;
            case 'H': return from.plusHours(tariff.timeValue);
            default: return from.plusMinutes(tariff.timeValue);
        }
        return end.atTime(23, 59, 59);
    }

    static List<Tariff> tariffsFor(Boolean autoPayment) {
        List<Tariff> list = new ArrayList<>();
        for (Tariff t : TARIFFS) if (!Boolean.TRUE.equals(autoPayment) || t.autoPayment) list.add(t);
        return list;
    }
}

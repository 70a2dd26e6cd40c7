// Stand-in for the maker's back end: the answers made from its own content (prediction texts,
// places, prices), read from the plain data files in this folder.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Daily predictions, prices, the place search and the time zone of a place. The texts, places and
 * prices are the files predictions.txt, places.txt and prices.txt (tab-separated); what the code
 * works out is only which text fits a profile and a day (sun sign, moon sign, birth number), the
 * offsets of a place's zone (java.time) and the price sums.
 */
final class Content {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter PERIOD = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    // First day of each sign, Aries to Pisces, as {month, day}: the table of the app's sun sign.
    private static final int[][] SIGN_STARTS = {{3, 21}, {4, 20}, {5, 21}, {6, 21}, {7, 23}, {8, 23},
            {9, 23}, {10, 23}, {11, 22}, {12, 22}, {1, 20}, {2, 19}};

    private final Map<String, List<String[]>> texts = new HashMap<>();
    private final List<String[]> places;
    private final Map<String, String[]> prices = new HashMap<>();
    private final Map<String, String[]> coupons = new HashMap<>();

    Content(File dir) throws IOException {
        for (String[] line : read(new File(dir, "predictions.txt"))) {
            texts.computeIfAbsent(line[0], k -> new ArrayList<>()).add(line);
        }
        places = read(new File(dir, "places.txt"));
        for (String[] line : read(new File(dir, "prices.txt"))) prices.put(line[0], line);
        for (String[] line : read(new File(dir, "coupons.txt"))) coupons.put(line[0], line);
    }

    /**
     * DAILY_PREDICTIONS: for each day from start_date to end_date the sun sign, moon sign,
     * numerology and mantra texts of the profile in "userProfile", the panchanga and muhurthas of
     * its place (Panchanga), the day's sookshma periods and the profile's dasa periods.
     */
    String dailyPredictions(Map<String, String> p) {
        JsonObject profile;
        LocalDate start;
        LocalDate end;
        try {
            profile = JsonParser.parseString(p.getOrDefault("userProfile", "")).getAsJsonObject();
            start = LocalDate.parse(p.get("start_date"), DAY);
            end = p.containsKey("end_date") ? LocalDate.parse(p.get("end_date"), DAY) : start;
        } catch (RuntimeException e) {
            return MakerServer.FAILED;
        }
        LocalDateTime birth = birth(profile);
        if (birth == null) return MakerServer.FAILED;
        int sunSign = sunSign(birth.toLocalDate());
        int moonSign = moonSign(birth.toInstant(offset(string(profile, "time_zone"))));
        int birthNumber = 1 + (birth.getDayOfMonth() - 1) % 9;
        // The panchanga is the current place's (current_* fields, once the user picked one), else the birth place's.
        String place = string(profile, "current_latitude_deg").isEmpty() ? "" : "current_";
        ZoneOffset zone = offset(string(profile, place + "time_zone"));
        double latitude;
        double longitude;
        try {
            latitude = degrees(profile, place + "latitude_deg", place + "latitude_min", place + "lat_dir", "S");
            longitude = degrees(profile, place + "longitude_deg", place + "longitude_min", place + "long_dir", "W");
        } catch (RuntimeException e) {
            return MakerServer.FAILED;
        }

        JsonArray predictions = new JsonArray();
        for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
            int n = day.getDayOfYear();
            predictions.add(row(day, "sun_sign_prediction", sign(text("sun_sign_prediction", n + sunSign), sunSign)));
            predictions.add(row(day, "moon_sign_prediction", sign(text("moon_sign_prediction", n + moonSign), moonSign)));
            JsonObject numerology = new JsonObject();
            numerology.addProperty("NumerologyGuidelineForTheDay", text("numerology", n + birthNumber)[1]);
            numerology.addProperty("LuckyNumber", String.valueOf(birthNumber));
            numerology.addProperty("LuckyDirection", text("lucky_direction", birthNumber - 1)[1]);
            predictions.add(row(day, "numerology", wrap(numerology)));
            String[] mantra = text("mantra", n + sunSign);
            JsonObject deity = new JsonObject();
            deity.addProperty("Deity", mantra[1]);
            deity.addProperty("DeityID", mantra[2]);
            deity.addProperty("DietyMantraSmall", mantra[3]);
            deity.addProperty("DietyMantraBig", mantra[4]);
            predictions.add(row(day, "mantra", wrap(deity)));
            Panchanga panchanga = new Panchanga(day, latitude, longitude, zone);
            predictions.add(row(day, "muhurtha", panchanga.muhurthas()));
            predictions.add(row(day, "panchanga", panchanga.panchanga(text("diary", n + moonSign)[1])));
        }
        // Three periods of eight hours a day from the start day's midnight, one text each. The app
        // stores each period's prediction as it comes and reads Start, End and Prediction from it.
        JsonArray periods = new JsonArray();
        for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
            for (int i = 0; i < 3; i++) {
                LocalDateTime from = day.atStartOfDay().plusHours(8L * i);
                JsonObject text = new JsonObject();
                text.addProperty("Start", from.format(PERIOD));
                text.addProperty("End", from.plusHours(8).minusSeconds(1).format(PERIOD));
                text.addProperty("Prediction", text("sookshma_predictions", day.getDayOfYear() * 3 + i + moonSign)[1]);
                JsonObject period = new JsonObject();
                period.addProperty("start", from.format(PERIOD));
                period.addProperty("end", from.plusHours(8).minusSeconds(1).format(PERIOD));
                period.add("prediction", text);
                period.addProperty("pointer", String.valueOf(i + 1));
                periods.add(period);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("predictions", predictions);
        answer.add("sookshma_predictions", periods);
        // The dasa periods from the birth, in the form the today screen keeps them (crjData).
        JsonObject crj = new JsonObject();
        crj.addProperty("Dasa", Panchanga.dasas(birth, birth.toInstant(offset(string(profile, "time_zone")))).toString());
        answer.add("crj", crj);
        return answer.toString();
    }

    /** PANCHANGA_MUHURTHA: the muhurtha and panchanga rows of the daily predictions, for the same request. */
    String panchangaMuhurtha(Map<String, String> p) {
        JsonObject daily = JsonParser.parseString(dailyPredictions(p)).getAsJsonObject();
        if (!daily.has("predictions")) return MakerServer.FAILED;
        JsonArray rows = new JsonArray();
        for (JsonElement row : daily.getAsJsonArray("predictions")) {
            String category = row.getAsJsonObject().get("category").getAsString();
            if (category.equals("muhurtha") || category.equals("panchanga")) rows.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("predictions", rows);
        return answer.toString();
    }

    /** GET_PRODUCT_PRICE: the price sheet of a sku; coupons other than the price list's give nothing off. */
    String price(Map<String, String> p) {
        String[] line = prices.get(p.getOrDefault("sku", ""));
        if (line == null) return MakerServer.FAILED;
        int base = Integer.parseInt(line[1]);
        int discount = Integer.parseInt(line[2]);
        JsonObject pricing = new JsonObject();
        pricing.addProperty("BASE_PRICE", String.valueOf(base));
        pricing.addProperty("DEFAULT_DISCOUNT", String.valueOf(discount));
        pricing.addProperty("APP_SPECIAL_DISCOUNT", "0");
        pricing.addProperty("SUBSCRIPTION_DISCOUNT", "0");
        pricing.addProperty("COUPON_DISCOUNT", "0");
        pricing.addProperty("FINAL_PRICE", String.valueOf(base - discount));
        JsonObject answer = new JsonObject();
        answer.addProperty("sku", line[0]);
        answer.addProperty("currency", "INR");
        answer.add("pricing", pricing);
        return answer.toString();
    }

    /** PREMIUM_PRODUCT_DETAILS: the product screen's price sheet of a sku, offered in English. */
    String productDetails(Map<String, String> p) {
        String[] line = prices.get(p.getOrDefault("sku", ""));
        if (line == null) return MakerServer.FAILED;
        int base = Integer.parseInt(line[1]);
        int discount = Integer.parseInt(line[2]);
        JsonObject details = new JsonObject();
        details.addProperty("price", base);
        details.addProperty("discount", discount);
        details.addProperty("appDiscount", 0);
        details.addProperty("couponDiscount", 0);
        details.addProperty("total", base - discount);
        JsonArray languages = new JsonArray();
        languages.add("English");
        details.add("availableLanguages", languages);
        details.addProperty("productDetails", "");
        JsonObject answer = new JsonObject();
        answer.add("product_details", details);
        return answer.toString();
    }

    /** offers/checkcoupon: a listed coupon "cpcode" until its last valid day; the app checks it against the cart. */
    String checkCoupon(Map<String, String> p) {
        String[] line = coupons.get(p.getOrDefault("cpcode", "").trim().toUpperCase(Locale.ROOT));
        JsonObject answer = new JsonObject();
        boolean valid = line != null && !LocalDate.now().isAfter(LocalDate.parse(line[7]));
        answer.addProperty("status", valid);
        if (!valid) {
            answer.addProperty("message", line == null ? "no such coupon" : "coupon expired");
            return answer.toString();
        }
        String[] names = {"cpcode", "ctype", "dtype", "device", "minamount", "offer_value", "sku", "validity_till"};
        for (int i = 0; i < names.length; i++) answer.addProperty(names[i], line[i]);
        answer.addProperty("url", "");
        return answer.toString();
    }

    /** CART_PRODUCT_CHECK: whether "sku" is in the cart already ("cart_skus"); the stand-in knows no combos. */
    String cartCheck(Map<String, String> p) {
        boolean inCart = List.of(p.getOrDefault("cart_skus", "").split(",")).contains(p.getOrDefault("sku", ""));
        JsonObject duplicate = new JsonObject();
        duplicate.addProperty("status", inCart);
        duplicate.addProperty("Profile", 0);
        JsonObject combo = new JsonObject();
        combo.addProperty("status", false);
        JsonObject answer = new JsonObject();
        answer.add("single_duplicate_product", duplicate);
        answer.add("single_product_with_combo", combo);
        return answer.toString();
    }

    /** The time-zone API: the zone of the listed place nearest to "location" at "timestamp". */
    String timeZone(Map<String, String> p) {
        double lat;
        double lng;
        long seconds;
        try {
            String[] location = p.get("location").split(",");
            lat = Double.parseDouble(location[0].trim());
            lng = Double.parseDouble(location[1].trim());
            seconds = Long.parseLong(p.getOrDefault("timestamp", "0").trim());
        } catch (RuntimeException e) {
            JsonObject invalid = new JsonObject();
            invalid.addProperty("status", "INVALID_REQUEST");
            return invalid.toString();
        }
        String[] nearest = null;
        double best = Double.MAX_VALUE;
        for (String[] place : places) {
            double dLat = Double.parseDouble(place[4]) - lat;
            double dLng = (Double.parseDouble(place[5]) - lng) * Math.cos(Math.toRadians(lat));
            if (dLat * dLat + dLng * dLng < best) {
                best = dLat * dLat + dLng * dLng;
                nearest = place;
            }
        }
        ZoneId zone = ZoneId.of(nearest[6]);
        Instant instant = Instant.ofEpochSecond(seconds);
        int raw = zone.getRules().getStandardOffset(instant).getTotalSeconds();
        int total = zone.getRules().getOffset(instant).getTotalSeconds();
        JsonObject answer = new JsonObject();
        answer.addProperty("dstOffset", total - raw);
        answer.addProperty("rawOffset", raw);
        answer.addProperty("status", "OK");
        answer.addProperty("timeZoneId", zone.getId());
        answer.addProperty("timeZoneName", zone.getDisplayName(TextStyle.FULL, Locale.ENGLISH));
        return answer.toString();
    }

    /**
     * The place search (a JSON body with "q" and "start"): listed places whose name, or whose full
     * name as the app shows a picked place ("Kochi,Kerala,India"), starts with q.
     */
    String searchPlaces(String body) {
        String query = "";
        int start = 0;
        boolean gdata = false;
        try {
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            query = string(request, "q").trim().toLowerCase(Locale.ENGLISH);
            start = request.has("start") ? request.get("start").getAsInt() : 0;
            gdata = request.has("gdata") && request.get("gdata").getAsBoolean();
        } catch (RuntimeException e) {
            // an unreadable search finds nothing
        }
        List<String[]> found = new ArrayList<>();
        for (String[] place : places) {
            String name = String.join(",", place[0], place[2], place[3]).toLowerCase(Locale.ENGLISH);
            if (!query.isEmpty() && name.startsWith(query)) found.add(place);
        }
        JsonArray list = new JsonArray();
        for (int i = start; i < found.size() && i < start + 10; i++) {
            String[] place = found.get(i);
            JsonArray components = new JsonArray();
            for (int c = 0; c < 4; c++) {
                JsonObject component = new JsonObject();
                component.addProperty("long_name", place[c]);
                component.addProperty("short_name", place[c]);
                components.add(component);
            }
            JsonObject location = new JsonObject();
            location.addProperty("lat", Double.parseDouble(place[4]));
            location.addProperty("lng", Double.parseDouble(place[5]));
            JsonObject geometry = new JsonObject();
            geometry.add("location", location);
            JsonObject item = new JsonObject();
            item.add("address_components", components);
            item.add("geometry", geometry);
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("isError", false);
        answer.add("list", list);
        answer.addProperty("count", list.size());
        answer.addProperty("query", query);
        answer.addProperty("start", start);
        answer.addProperty("total", found.size());
        answer.addProperty("gdata", gdata);
        answer.addProperty("more", start + list.size() < found.size());
        answer.addProperty("token", "");
        return answer.toString();
    }

    private String[] text(String category, int pick) {
        List<String[]> lines = texts.get(category);
        return lines.get(Math.floorMod(pick, lines.size()));
    }

    private static JsonObject row(LocalDate day, String category, JsonObject prediction) {
        JsonObject row = new JsonObject();
        row.addProperty("date", day.format(DAY));
        row.addProperty("category", category);
        row.add("prediction", prediction);
        return row;
    }

    // Sun and moon sign rows: the text and the sign as "01" to "12".
    private static JsonObject sign(String[] text, int sign) {
        JsonObject prediction = new JsonObject();
        prediction.addProperty("Prediction", text[1]);
        prediction.addProperty("Value", String.format(Locale.ENGLISH, "%02d", sign));
        return prediction;
    }

    private static JsonObject wrap(JsonObject inner) {
        JsonObject prediction = new JsonObject();
        prediction.add("Prediction", inner);
        return prediction;
    }

    /** 1 (Aries) to 12 (Pisces) by the birth day, as the app's own sun sign table has it. */
    static int sunSign(LocalDate date) {
        for (int i = 0; i < 12; i++) {
            int[] from = SIGN_STARTS[i];
            int[] to = SIGN_STARTS[(i + 1) % 12];
            if ((date.getMonthValue() == from[0] && date.getDayOfMonth() >= from[1])
                    || (date.getMonthValue() == to[0] && date.getDayOfMonth() < to[1])) {
                return i + 1;
            }
        }
        return 12;
    }

    /**
     * 1 to 12: the sidereal sign of the Moon at the instant, from the Moon's mean orbit and its six
     * largest periodic terms (about a third of a degree off) less the Lahiri ayanamsa.
     */
    static int moonSign(Instant instant) {
        double d = instant.toEpochMilli() / 86400000.0 + 2440587.5 - 2451545.0;
        double l = 218.316 + 13.176396 * d;
        double m = Math.toRadians(134.963 + 13.064993 * d);
        double sun = Math.toRadians(357.529 + 0.98560028 * d);
        double elongation = Math.toRadians(297.850 + 12.190749 * d);
        double f = Math.toRadians(93.272 + 13.229350 * d);
        double longitude = l + 6.289 * Math.sin(m) + 1.274 * Math.sin(2 * elongation - m)
                + 0.658 * Math.sin(2 * elongation) + 0.214 * Math.sin(2 * m)
                - 0.186 * Math.sin(sun) - 0.114 * Math.sin(2 * f);
        double ayanamsa = 23.853 + 0.013969 * d / 365.25;
        double sidereal = ((longitude - ayanamsa) % 360 + 360) % 360;
        return (int) (sidereal / 30) + 1;
    }

    // The birth date and time of a place JSON: dob dd-MM-yyyy, tob HH:mm[:ss] or hh:mm a.
    private static LocalDateTime birth(JsonObject profile) {
        try {
            String[] dob = string(profile, "dob").split("-");
            LocalDate date = LocalDate.of(Integer.parseInt(dob[2]), Integer.parseInt(dob[1]), Integer.parseInt(dob[0]));
            String tob = string(profile, "tob").trim().toUpperCase(Locale.ENGLISH);
            LocalTime time = tob.endsWith("M")
                    ? LocalTime.parse(tob, DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH))
                    : LocalTime.parse(tob.length() == 5 ? tob + ":00" : tob);
            return date.atTime(time);
        } catch (RuntimeException e) {
            return null;
        }
    }

    // A place JSON's degrees, minutes and direction as signed degrees (negative to the south or west).
    private static double degrees(JsonObject place, String degrees, String minutes, String direction, String negative) {
        double value = Integer.parseInt(string(place, degrees)) + Integer.parseInt(string(place, minutes)) / 60.0;
        return string(place, direction).equals(negative) ? -value : value;
    }

    // "05.30E" is UTC+05:30, "04.00W" UTC-04:00; anything else is taken as UTC.
    private static ZoneOffset offset(String zone) {
        try {
            int hours = Integer.parseInt(zone.substring(0, 2));
            int minutes = Integer.parseInt(zone.substring(3, 5));
            int sign = zone.endsWith("W") ? -1 : 1;
            return ZoneOffset.ofHoursMinutes(sign * hours, sign * minutes);
        } catch (RuntimeException e) {
            return ZoneOffset.UTC;
        }
    }

    private static String string(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    private static List<String[]> read(File file) throws IOException {
        List<String[]> lines = new ArrayList<>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) lines.add(line.split("\t"));
        }
        return lines;
    }
}

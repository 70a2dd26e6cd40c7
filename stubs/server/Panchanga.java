// Stand-in for the maker's back end: the day's panchanga and muhurthas of a place, worked out from
// the Sun's and the Moon's positions (low-precision formulas) and the place's sunrise and sunset.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Locale;

/**
 * The panchanga of a day at a place (weekday, Malayalam solar month and its day, Kollam-era year,
 * birth star at sunrise and when it ends, tithi, Rahu kalam, Abhijit muhurtha) and the day's
 * muhurthas (Rahu kalam, Yamagandam, Gulika kalam, Abhijit), in the fields the today screen reads.
 * Times are the place's clock time as "hh:mm a". Also the Vimshottari dasas of a birth (dasas).
 */
final class Panchanga {

    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);
    static final String[] STARS = {"Aswathi", "Bharani", "Karthika", "Rohini", "Makayiram",
            "Thiruvathira", "Punartham", "Pooyam", "Ayilyam", "Makam", "Pooram", "Uthram", "Atham",
            "Chithira", "Chothi", "Vishakham", "Anizham", "Thrikketta", "Moolam", "Pooradam", "Uthradam",
            "Thiruvonam", "Avittam", "Chathayam", "Pooruruttathi", "Uthrattathi", "Revathi"};
    private static final String[] TITHIS = {"Prathama", "Dwitiya", "Tritiya", "Chaturthi", "Panchami",
            "Shashti", "Saptami", "Ashtami", "Navami", "Dashami", "Ekadashi", "Dwadashi", "Trayodashi",
            "Chaturdashi"};
    // Malayalam solar months, from the Sun's entry into sidereal Aries.
    private static final String[] MONTHS = {"Medam", "Edavam", "Midhunam", "Karkidakam", "Chingam",
            "Kanni", "Thulam", "Vrischikam", "Dhanu", "Makaram", "Kumbham", "Meenam"};
    // The eighth part of daylight (1 to 8) that each period takes, Monday to Sunday.
    private static final int[] RAHU = {2, 7, 5, 6, 4, 3, 8};
    private static final int[] YAMAGANDAM = {4, 3, 2, 1, 7, 6, 5};
    private static final int[] GULIKA = {6, 5, 4, 3, 2, 1, 7};
    // The Vimshottari dasa lords, the first ruling Aswathi, the next Bharani and so on, and their years.
    private static final String[] DASA_LORDS = {"Ketu", "Venus", "Sun", "Moon", "Mars", "Rahu", "Jupiter", "Saturn", "Mercury"};
    private static final int[] DASA_YEARS = {7, 20, 6, 10, 7, 18, 16, 19, 17};

    private final LocalDate day;
    private final ZoneOffset zone;
    private final LocalDateTime sunrise;
    private final LocalDateTime sunset;

    /** The day at a place given by latitude and longitude in degrees (north, east positive). */
    Panchanga(LocalDate day, double latitude, double longitude, ZoneOffset zone) {
        this.day = day;
        this.zone = zone;
        this.sunrise = sunTime(day, latitude, longitude, zone, true);
        this.sunset = sunTime(day, latitude, longitude, zone, false);
    }

    /** The "panchanga" row's prediction: {"Prediction": {...}}. */
    JsonObject panchanga(String diary) {
        Instant rise = sunrise.toInstant(zone);
        int sign = (int) (siderealSun(rise) / 30);
        int dayOfMonth = 1;
        while (dayOfMonth < 32 && (int) (siderealSun(rise.minusSeconds(86400L * dayOfMonth)) / 30) == sign) dayOfMonth++;
        int star = star(rise);
        String starChange = " ";
        for (Instant t = rise; t.isBefore(rise.plusSeconds(86400)); t = t.plusSeconds(600)) {
            if (star(t) != star) {
                starChange = LocalDateTime.ofInstant(t, zone).format(CLOCK);
                break;
            }
        }
        double elongation = mod(moonLongitude(rise) - sunLongitude(rise));
        int tithi = (int) (elongation / 12);
        LocalDateTime[] rahu = part(RAHU);
        LocalDateTime[] abhijit = abhijit();
        JsonObject inner = new JsonObject();
        inner.addProperty("Day", String.valueOf(dayOfMonth));
        inner.addProperty("DOW", day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
        inner.addProperty("Month", MONTHS[sign]);
        // The Kollam era's year begins with Chingam, in August.
        inner.addProperty("Year", String.valueOf(day.getYear() - (day.getMonthValue() >= 8 && sign >= 4 ? 824 : 825)));
        inner.addProperty("Star", STARS[star]);
        inner.addProperty("StarChangetime", starChange);
        inner.addProperty("Tithi", (tithi < 15 ? "Shukla " : "Krishna ")
                + (tithi == 14 ? "Purnima" : tithi == 29 ? "Amavasya" : TITHIS[tithi % 15]));
        inner.addProperty("RaahuKaalStart", rahu[0].format(CLOCK));
        inner.addProperty("RaahuKaalEnd", rahu[1].format(CLOCK));
        inner.addProperty("AbhijitStart", abhijit[0].format(CLOCK));
        inner.addProperty("AbhijitEnd", abhijit[1].format(CLOCK));
        inner.addProperty("DiaryFirstPrediction", diary);
        JsonObject prediction = new JsonObject();
        prediction.add("Prediction", inner);
        return prediction;
    }

    /** The "muhurtha" row's prediction: {"Prediction": [{"MType", "MStart", "MEnd"}, ...]}. */
    JsonObject muhurthas() {
        JsonArray list = new JsonArray();
        list.add(muhurtha("Rahu Kalam", part(RAHU)));
        list.add(muhurtha("Yamagandam", part(YAMAGANDAM)));
        list.add(muhurtha("Gulika Kalam", part(GULIKA)));
        list.add(muhurtha("Abhijit Muhurtha", abhijit()));
        JsonObject prediction = new JsonObject();
        prediction.add("Prediction", list);
        return prediction;
    }

    private static JsonObject muhurtha(String type, LocalDateTime[] period) {
        JsonObject json = new JsonObject();
        json.addProperty("MType", type);
        json.addProperty("MStart", period[0].format(CLOCK));
        json.addProperty("MEnd", period[1].format(CLOCK));
        return json;
    }

    // The weekday's eighth of daylight.
    private LocalDateTime[] part(int[] parts) {
        long eighth = java.time.Duration.between(sunrise, sunset).getSeconds() / 8;
        LocalDateTime start = sunrise.plusSeconds(eighth * (parts[day.getDayOfWeek().getValue() - 1] - 1));
        return new LocalDateTime[]{start, start.plusSeconds(eighth)};
    }

    // The eighth of the fifteen muhurtas of daylight, around midday.
    private LocalDateTime[] abhijit() {
        long muhurta = java.time.Duration.between(sunrise, sunset).getSeconds() / 15;
        LocalDateTime start = sunrise.plusSeconds(muhurta * 7);
        return new LocalDateTime[]{start, start.plusSeconds(muhurta)};
    }

    /**
     * The Vimshottari dasas of a birth, as {"Lord", "From", "To"} with dates dd-MM-yyyy: the lord of
     * the Moon's nakshatra at birth rules for the share of its years that the Moon had still to
     * cross of that nakshatra, then the other lords follow in order for their full years.
     */
    static JsonArray dasas(LocalDateTime birth, Instant instant) {
        double nakshatra = mod(moonLongitude(instant) - ayanamsa(instant)) / (360.0 / 27);
        int lord = (int) nakshatra % 9;
        double years = DASA_YEARS[lord] * (1 - (nakshatra - Math.floor(nakshatra)));
        DateTimeFormatter date = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.ENGLISH);
        JsonArray list = new JsonArray();
        LocalDateTime from = birth;
        for (int i = 0; i < 9; i++, years = DASA_YEARS[(lord + i) % 9]) {
            LocalDateTime to = from.plusSeconds(Math.round(years * 365.25 * 86400));
            JsonObject dasa = new JsonObject();
            dasa.addProperty("Lord", DASA_LORDS[(lord + i) % 9]);
            dasa.addProperty("From", from.format(date));
            dasa.addProperty("To", to.format(date));
            list.add(dasa);
            from = to;
        }
        return list;
    }

    static int star(Instant t) {
        return (int) (mod(moonLongitude(t) - ayanamsa(t)) / (360.0 / 27));
    }

    private static double siderealSun(Instant t) {
        return mod(sunLongitude(t) - ayanamsa(t));
    }

    private static double days(Instant t) {
        return t.toEpochMilli() / 86400000.0 + 2440587.5 - 2451545.0;
    }

    // Tropical longitudes in degrees: the Moon from its mean orbit and six largest terms, the Sun
    // from its mean anomaly and equation of centre; the Lahiri ayanamsa.
    private static double moonLongitude(Instant t) {
        double d = days(t);
        double m = Math.toRadians(134.963 + 13.064993 * d);
        double sun = Math.toRadians(357.529 + 0.98560028 * d);
        double elongation = Math.toRadians(297.850 + 12.190749 * d);
        double f = Math.toRadians(93.272 + 13.229350 * d);
        return mod(218.316 + 13.176396 * d + 6.289 * Math.sin(m) + 1.274 * Math.sin(2 * elongation - m)
                + 0.658 * Math.sin(2 * elongation) + 0.214 * Math.sin(2 * m)
                - 0.186 * Math.sin(sun) - 0.114 * Math.sin(2 * f));
    }

    private static double sunLongitude(Instant t) {
        double d = days(t);
        double g = Math.toRadians(357.529 + 0.98560028 * d);
        return mod(280.459 + 0.98564736 * d + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g));
    }

    private static double ayanamsa(Instant t) {
        return 23.853 + 0.013969 * days(t) / 365.25;
    }

    private static double mod(double degrees) {
        return (degrees % 360 + 360) % 360;
    }

    /** Sunrise or sunset at the place (the usual almanac algorithm, zenith 90°50'), clock time. */
    static LocalDateTime sunTime(LocalDate day, double latitude, double longitude, ZoneOffset zone, boolean rise) {
        double lngHour = longitude / 15;
        double t = day.getDayOfYear() + ((rise ? 6 : 18) - lngHour) / 24;
        double m = 0.9856 * t - 3.289;
        double l = mod(m + 1.916 * Math.sin(Math.toRadians(m)) + 0.020 * Math.sin(Math.toRadians(2 * m)) + 282.634);
        double ra = mod(Math.toDegrees(Math.atan(0.91764 * Math.tan(Math.toRadians(l)))));
        ra = (ra + Math.floor(l / 90) * 90 - Math.floor(ra / 90) * 90) / 15;
        double sinDec = 0.39782 * Math.sin(Math.toRadians(l));
        double cosDec = Math.cos(Math.asin(sinDec));
        double cosH = (Math.cos(Math.toRadians(90.833)) - sinDec * Math.sin(Math.toRadians(latitude)))
                / (cosDec * Math.cos(Math.toRadians(latitude)));
        // Polar day or night: six in the morning or evening.
        if (cosH > 1 || cosH < -1) return day.atTime(rise ? 6 : 18, 0);
        double h = (rise ? 360 - Math.toDegrees(Math.acos(cosH)) : Math.toDegrees(Math.acos(cosH))) / 15;
        double ut = ((h + ra - 0.06571 * t - 6.622 - lngHour) % 24 + 24) % 24;
        double local = ((ut + zone.getTotalSeconds() / 3600.0) % 24 + 24) % 24;
        return day.atStartOfDay().plusSeconds(Math.round(local * 3600));
    }
}

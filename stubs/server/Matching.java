// Stand-in for the maker's back end: the marriage-compatibility (porutham) result of a boy and a
// girl, worked out from their birth details as the app sends them.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Map;

/**
 * PORUTHAM: the "input" JSON (the app's CompatibilityBoyGirlRequestModel: each partner's birth
 * date, time, time zone and name) gives each partner's birth star (the Moon's nakshatra at birth,
 * Panchanga), and the stars are compared in seven of the ten classic poruthams: Dina, Gana,
 * Mahendra, Stree Deergha, Rasi (the sign where each star begins), Rajju and Vedha; Yoni, Rasi
 * lord and Vasya are left out. The answer is the result page the app shows, as {"html": ...}.
 */
final class Matching {

    // Gana of each star, Aswathi to Revathi: Deva, Manushya or Rakshasa.
    private static final String GANA = "DMRMDMDDRRMMDRDRDRRMMDRRMMD";
    // Rajju of each star's place in its group of nine: foot, waist, navel, neck, head.
    private static final int[] RAJJU = {0, 1, 2, 3, 4, 3, 2, 1, 0};
    // Pairs of stars that pierce each other (Vedha).
    private static final int[][] VEDHA = {{0, 17}, {1, 16}, {2, 15}, {3, 14}, {5, 21}, {6, 20}, {7, 19},
            {8, 18}, {9, 26}, {10, 25}, {11, 24}, {12, 23}, {4, 13}, {4, 22}, {13, 22}};

    private Matching() {
    }

    static String porutham(Map<String, String> p) {
        JsonObject input;
        int boy;
        int girl;
        try {
            input = JsonParser.parseString(p.getOrDefault("input", "")).getAsJsonObject();
            boy = star(input, "b");
            girl = star(input, "g");
        } catch (RuntimeException e) {
            return MakerServer.FAILED;
        }
        // Counted from the girl's star to the boy's, both included.
        int count = (boy - girl + 27) % 27 + 1;
        int rasiCount = (boy * 4 / 9 - girl * 4 / 9 + 12) % 12 + 1;
        boolean vedha = false;
        for (int[] pair : VEDHA) {
            vedha |= (pair[0] == boy && pair[1] == girl) || (pair[0] == girl && pair[1] == boy);
        }
        char boyGana = GANA.charAt(boy);
        char girlGana = GANA.charAt(girl);
        String[][] checks = {
                {"Dina", String.valueOf(count % 9 % 2 == 0)},
                {"Gana", String.valueOf(boyGana == girlGana || (boyGana != 'R' && girlGana != 'R'))},
                {"Mahendra", String.valueOf(count % 3 == 1 && count > 1)},
                {"Stree Deergha", String.valueOf(count > 13)},
                {"Rasi", String.valueOf(rasiCount == 1 || rasiCount == 7 || rasiCount >= 9)},
                {"Rajju", String.valueOf(RAJJU[boy % 9] != RAJJU[girl % 9])},
                {"Vedha", String.valueOf(!vedha)},
        };
        int matches = 0;
        StringBuilder rows = new StringBuilder();
        for (String[] check : checks) {
            boolean good = Boolean.parseBoolean(check[1]);
            if (good) matches++;
            rows.append("<tr><td>").append(check[0]).append("</td><td>").append(good ? "Matches" : "Does not match")
                    .append("</td></tr>");
        }
        String html = "<html><body><h2>" + escape(string(input, "bName")) + " and " + escape(string(input, "gName"))
                + "</h2><p>Birth stars: " + Panchanga.STARS[boy] + " and " + Panchanga.STARS[girl] + "</p>"
                + "<table>" + rows + "</table><p>" + matches + " of " + checks.length + " poruthams match"
                + (RAJJU[boy % 9] == RAJJU[girl % 9] || vedha ? "; Rajju or Vedha does not, which weighs most." : ".")
                + "</p></body></html>";
        JsonObject answer = new JsonObject();
        answer.addProperty("html", html);
        answer.addProperty("matches", matches);
        return answer.toString();
    }

    // Prefix "b" or "g": the birth star of that partner, 0 (Aswathi) to 26 (Revathi).
    private static int star(JsonObject input, String who) {
        int sign = "W".equals(string(input, who + "TZDir")) ? -1 : 1;
        ZoneOffset zone = ZoneOffset.ofHoursMinutes(sign * integer(input, who + "TZHour"), sign * integer(input, who + "TZMinute"));
        LocalDateTime birth = LocalDateTime.of(integer(input, who + "BirthYear"), integer(input, who + "BirthMonth"),
                integer(input, who + "Birthday"), integer(input, who + "BirthHour"), integer(input, who + "BirthMinute"))
                // The summer-time correction in minutes puts the clock ahead of the zone.
                .minusMinutes(integer(input, who + "Correction"));
        return Panchanga.star(birth.toInstant(zone));
    }

    private static int integer(JsonObject object, String name) {
        return object.get(name).getAsInt();
    }

    private static String string(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}

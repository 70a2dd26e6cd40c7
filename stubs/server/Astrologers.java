// Stand-in for the maker's back end: its list of astrologers for the consult screens, read from
// the plain data file astrologers.txt in this folder.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * ASTROLOGER_DETAILS and ASTROLOGER_DETAILS_COPY: every listed astrologer with its status (the app
 * keeps the active ones), the version of the list, and the filter choices (languages,
 * specializations, areas of expertise) that the active astrologers offer. A service's price is
 * the final price of its sku in the price list (Content, prices.txt).
 */
final class Astrologers {

    private final Content content;
    private final String[][] astrologers;
    private final String version;

    Astrologers(File dir, Content content) throws IOException {
        this.content = content;
        byte[] data = Files.readAllBytes(new File(dir, "astrologers.txt").toPath());
        astrologers = new String(data, StandardCharsets.UTF_8).lines()
                .filter(line -> !line.isBlank() && !line.startsWith("#"))
                .map(line -> line.split("\t"))
                .toArray(String[][]::new);
        // The list's version changes whenever its data does.
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(data);
            version = String.valueOf(((digest[0] & 0xff) << 16 | (digest[1] & 0xff) << 8 | (digest[2] & 0xff)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String list(Map<String, String> p) {
        JsonArray list = new JsonArray();
        TreeSet<String> languages = new TreeSet<>();
        TreeSet<String> categories = new TreeSet<>();
        TreeSet<String> areas = new TreeSet<>();
        for (String[] a : astrologers) {
            JsonObject astrologer = new JsonObject();
            astrologer.addProperty("id", a[0]);
            astrologer.addProperty("status", a[1]);
            astrologer.addProperty("name", a[2]);
            astrologer.addProperty("consultation_type", a[3]);
            astrologer.addProperty("experience", a[4]);
            astrologer.addProperty("education", a[5]);
            astrologer.addProperty("achievements", a[6]);
            astrologer.add("languages", names(a[7]));
            JsonArray expertise = new JsonArray();
            for (String e : a[8].split(",")) expertise.add(e);
            astrologer.add("expertise", expertise);
            astrologer.add("category", names(a[9]));
            astrologer.add("area", names(a[10]));
            JsonArray services = new JsonArray();
            for (String s : a[11].split(",")) {
                String sku = s.substring(0, s.indexOf('='));
                JsonObject service = new JsonObject();
                service.addProperty("service_id", sku);
                service.addProperty("sku", sku);
                service.addProperty("service_name", s.substring(s.indexOf('=') + 1));
                service.addProperty("price", finalPrice(sku));
                service.addProperty("service_status", "active");
                services.add(service);
            }
            astrologer.add("services", services);
            astrologer.addProperty("description", a[12]);
            astrologer.addProperty("detail_description", a[13]);
            // No photos here: the app shows its placeholder.
            astrologer.addProperty("img_url", "");
            astrologer.addProperty("big_img_url", "");
            list.add(astrologer);
            if (a[1].equals("active")) {
                languages.addAll(List.of(a[7].split(",")));
                categories.addAll(List.of(a[9].split(",")));
                areas.addAll(List.of(a[10].split(",")));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("astrologer", list);
        JsonArray versionCode = new JsonArray();
        versionCode.add(version);
        answer.add("version_code", versionCode);
        answer.add("languageList", names(String.join(",", languages)));
        answer.add("specialization", names(String.join(",", categories)));
        answer.add("areaExpertize", names(String.join(",", areas)));
        return answer.toString();
    }

    /** The price a customer pays for a sku (base less default discount), "0" if it is not listed. */
    private String finalPrice(String sku) {
        JsonObject price = JsonParser.parseString(content.price(Map.of("sku", sku))).getAsJsonObject();
        return price.has("pricing") ? price.getAsJsonObject("pricing").get("FINAL_PRICE").getAsString() : "0";
    }

    /** A comma list as the app's [{"name": ...}] array. */
    private static JsonArray names(String commaList) {
        JsonArray array = new JsonArray();
        for (String name : commaList.split(",")) {
            JsonObject item = new JsonObject();
            item.addProperty("name", name);
            array.add(item);
        }
        return array;
    }
}

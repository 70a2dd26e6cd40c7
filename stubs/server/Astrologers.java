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
        // Each language, category and area has an id: its place in the sorted names of all listed
        // astrologers. The filter choices are those of the active ones.
        List<TreeSet<String>> all = List.of(new TreeSet<>(), new TreeSet<>(), new TreeSet<>());
        List<TreeSet<String>> offered = List.of(new TreeSet<>(), new TreeSet<>(), new TreeSet<>());
        for (String[] a : astrologers) {
            for (int k = 0; k < 3; k++) {
                List<String> values = List.of(a[k == 0 ? 7 : k + 8].split(","));
                all.get(k).addAll(values);
                if (a[1].equals("active")) offered.get(k).addAll(values);
            }
        }
        JsonArray list = new JsonArray();
        for (String[] a : astrologers) {
            JsonObject astrologer = new JsonObject();
            astrologer.addProperty("id", a[0]);
            astrologer.addProperty("status", a[1]);
            astrologer.addProperty("name", a[2]);
            astrologer.addProperty("consultation_type", a[3]);
            astrologer.addProperty("experience", a[4]);
            astrologer.addProperty("education", a[5]);
            astrologer.addProperty("achievements", a[6]);
            astrologer.add("languages", named(List.of(a[7].split(",")), all.get(0)));
            JsonArray expertise = new JsonArray();
            for (String e : a[8].split(",")) expertise.add(e);
            astrologer.add("expertise", expertise);
            astrologer.add("category", named(List.of(a[9].split(",")), all.get(1)));
            astrologer.add("area", named(List.of(a[10].split(",")), all.get(2)));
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
        }
        JsonObject answer = new JsonObject();
        answer.add("astrologer", list);
        JsonArray versionCode = new JsonArray();
        versionCode.add(version);
        answer.add("version_code", versionCode);
        answer.add("languageList", named(offered.get(0), all.get(0)));
        answer.add("specialization", named(offered.get(1), all.get(1)));
        answer.add("areaExpertize", named(offered.get(2), all.get(2)));
        return answer.toString();
    }

    /** The price a customer pays for a sku (base less default discount), "0" if it is not listed. */
    private String finalPrice(String sku) {
        JsonObject price = JsonParser.parseString(content.price(Map.of("sku", sku))).getAsJsonObject();
        return price.has("pricing") ? price.getAsJsonObject("pricing").get("FINAL_PRICE").getAsString() : "0";
    }

    /** The names as the app's [{"id": ..., "name": ...}] array, each id its place among all names. */
    private static JsonArray named(Iterable<String> names, TreeSet<String> allNames) {
        JsonArray array = new JsonArray();
        for (String name : names) {
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(allNames.headSet(name).size() + 1));
            item.addProperty("name", name);
            array.add(item);
        }
        return array;
    }
}

// Stand-in for the maker's coupon list script (api/coupons/api_coupon_details.php), which can't be
// had here: written from the app's callers (CouponViewModel, CouponAdapter), not from the maker's code.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The coupons on offer, for the cart's coupon list: the coupons of coupons.txt (the ones
 * offers/checkcoupon checks) that are still valid today, each with a description written from its
 * offer and its expiry as "yyyy-MM-dd HH:mm:ss".
 */
final class Offers {
    static final String PATH = "/coupons/api_coupon_details.php";

    private final List<String[]> coupons = new ArrayList<>();

    Offers(File dataDir) throws IOException {
        for (String line : Files.readAllLines(new File(dataDir, "coupons.txt").toPath(), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) coupons.add(line.split("\t"));
        }
    }

    /** The list answer: {"coupons": [{cpcode, desc, valid_till}]}; the user ("email") doesn't change it. */
    String list(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (String[] c : coupons) {
            if (LocalDate.now().isAfter(LocalDate.parse(c[7]))) continue;
            String off = c[1].equals("Percentage") ? c[5] + "% off" : "Flat Rs." + c[5] + "/- off";
            String on = c[6].equals("ALL") ? "" : " " + c[6].replace(",", ", ");
            String minimum = c[4].equals("0") ? "" : " on orders of Rs." + c[4] + "/- or more";
            JsonObject coupon = new JsonObject();
            coupon.addProperty("cpcode", c[0]);
            coupon.addProperty("desc", off + on + minimum);
            coupon.addProperty("valid_till", c[7] + " 23:59:59");
            list.add(coupon);
        }
        JsonObject answer = new JsonObject();
        answer.add("coupons", list);
        return answer.toString();
    }
}

// Stand-in for the maker's payment back end: the Paytm checksum script, the order's hash and the
// requests that record an order as not paid. Written from the app's callers, not from the maker's or
// Paytm's code.
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * The checksum of a Paytm order (PaytmChecksumLambda posts the order's fields to
 * generateChecksum.php), the hash of an order the checkout names (GET_HASH_COMBO) and the PAY_FAIL /
 * USER_CANCEL reports of the payment screens. A paid order is kept by Desk (PRODUCT_PURCHASE_CART).
 */
final class Payments {

    // The merchant key the real script signs with is the maker's secret; this one is the stand-in's own.
    private static final String MERCHANT_KEY = "stand-in merchant key";

    private Payments() {
    }

    /**
     * generateChecksum.php: the order's fields as sent, with CHECKSUMHASH, the SHA-256 of the fields
     * sorted by name and joined with "|", then the merchant key.
     */
    static String checksum(Map<String, String> p) {
        Map<String, String> fields = new TreeMap<>(p);
        StringBuilder text = new StringBuilder();
        JsonObject answer = new JsonObject();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            text.append(field.getValue()).append('|');
            answer.addProperty(field.getKey(), field.getValue());
        }
        answer.addProperty("CHECKSUMHASH", sha256(text + MERCHANT_KEY));
        answer.addProperty("payt_STATUS", "1");
        return answer.toString();
    }

    /**
     * GET_HASH_COMBO: the order's transaction id "txnid" with its hash, the SHA-256 of the gateway
     * "key", txnid, amount, productinfo, firstname and email joined with "|", then the merchant key.
     */
    static String hash(Map<String, String> p) {
        StringBuilder text = new StringBuilder();
        for (String name : new String[]{"key", "txnid", "amount", "productinfo", "firstname", "email"}) {
            text.append(p.getOrDefault(name, "")).append('|');
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", p.getOrDefault("txnid", "").isEmpty() ? "1" : "0");
        answer.addProperty("txnid", p.getOrDefault("txnid", ""));
        answer.addProperty("hash", sha256(text + MERCHANT_KEY));
        return answer.toString();
    }

    /** PAY_FAIL and USER_CANCEL: the order "txnid" stays unpaid with the status the app reports. */
    static String notPaid(Map<String, String> p) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "0");
        answer.addProperty("txnid", p.getOrDefault("txnid", ""));
        answer.addProperty("order_status", p.getOrDefault("status", ""));
        answer.addProperty("sku", p.getOrDefault("sku", ""));
        return answer.toString();
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

// Stand-in for the maker's back end: the requests of the account screens (orders, support
// messages, reward points, account deletion), written from the app's callers.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The account screens' requests, answered from the accounts the stand-in keeps (Accounts), the
 * support messages, one-time codes and linked addresses it receives in the run, and the orders the
 * app reports as paid (PRODUCT_PURCHASE_CART) or a test records.
 */
public final class Desk {

    private final Accounts accounts;
    private final List<Map<String, String>> messages = new ArrayList<>();
    // The last one-time code sent to each email or phone number (the user's mailbox or SMS).
    private final Map<String, String> codes = new HashMap<>();
    // The other addresses whose orders each user id has linked.
    private final Map<String, Set<String>> linked = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    // The paid orders' entries, per user id.
    private final Map<String, List<Order>> orders = new HashMap<>();

    /** An order as PURCHASE_HISTORY lists it, with the time it was recorded ("yyyy-MM-dd HH:mm:ss"). */
    private record Order(String recorded, JsonObject fields) {
    }

    Desk(Accounts accounts) {
        this.accounts = accounts;
    }

    /**
     * PURCHASE_HISTORY: the orders of "user_id" recorded since "last_updated_date" ("yyyy-MM-dd
     * HH:mm:ss", all when absent), a JSON array (the app counts "[]" as nothing found).
     */
    synchronized String purchaseHistory(Map<String, String> p) {
        String userId = p.getOrDefault("user_id", p.get("userid"));
        if (accounts.get(userId) == null) return MakerServer.FAILED;
        String since = p.getOrDefault("last_updated_date", "");
        JsonArray list = new JsonArray();
        for (Order order : orders.getOrDefault(userId, List.of())) {
            // The recorded time has the sync date's form, so the strings compare as dates.
            if (since.isEmpty() || order.recorded.compareTo(since) >= 0) list.add(order.fields);
        }
        return list.toString();
    }

    /**
     * A TEST's call: records an order of the user in the form PURCHASE_HISTORY answers it
     * ("order_id", "product_type", "report_path", "profile_name", "purchased_date" and the optional
     * "product_name", "dob", "currencyValue", "currency", "platform", "email").
     */
    public synchronized void addOrderForTest(String userId, Map<String, String> fields) {
        record(userId, fields);
    }

    private void record(String userId, Map<String, String> fields) {
        JsonObject order = new JsonObject();
        order.addProperty("user_id", userId);
        fields.forEach(order::addProperty);
        String recorded = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        orders.computeIfAbsent(userId, id -> new ArrayList<>()).add(new Order(recorded, order));
    }

    /**
     * PRODUCT_PURCHASE_CART: a paid order ("status" success) of the account of "email"; each entry
     * of its "cart_entries" is kept as an order PURCHASE_HISTORY lists, under "orderid" (the
     * gateway's order id), with a report link of this stand-in's own.
     */
    synchronized String purchase(Map<String, String> p) {
        Accounts.Account account = accounts.withEmail(p.get("email"));
        String orderId = p.getOrDefault("orderid", "");
        if (account == null || orderId.isEmpty() || !"success".equals(p.get("status"))) return MakerServer.FAILED;
        JsonArray entries = JsonParser.parseString(p.getOrDefault("cart_entries", "[]")).getAsJsonArray();
        String date = new SimpleDateFormat("EEE d MMMM yyyy h:mm a", Locale.ENGLISH).format(new Date());
        for (int i = 0; i < entries.size(); i++) {
            JsonObject entry = entries.get(i).getAsJsonObject();
            String sku = text(entry, "sku");
            record(account.id, Map.of("order_id", orderId, "product_type", sku,
                    "report_path", "https://reports.example/orders/" + orderId + "-" + sku + ".pdf",
                    "profile_name", text(entry, "name"), "purchased_date", date,
                    "currencyValue", text(entry, "currencyValue"), "currency", text(entry, "currency"), "email", p.get("email")));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "0");
        answer.addProperty("error", 0);
        answer.addProperty("orderid", orderId);
        answer.addProperty("message", "Order " + orderId + " received");
        return answer.toString();
    }

    private static String text(JsonObject entry, String name) {
        return entry.has(name) && entry.get(name).isJsonPrimitive() ? entry.get(name).getAsString() : "";
    }

    /**
     * FEEDBACK and FILE_UPLOAD: a support message (a screenshot may come as "image"); it is kept
     * and answered with its number, "error" 0. One without its fields is refused, "error" 1.
     */
    synchronized String supportMessage(Map<String, String> p) {
        JsonObject answer = new JsonObject();
        String name = p.getOrDefault("name", "");
        String email = p.getOrDefault("email", "");
        if (name.isEmpty() || email.isEmpty() || p.getOrDefault("query", "").isEmpty()) {
            answer.addProperty("error", 1);
            answer.addProperty("message", "Name, email and message are needed.");
            return answer.toString();
        }
        messages.add(p);
        answer.addProperty("error", 0);
        answer.addProperty("message", "Thank you, " + name + ". Your message is number " + messages.size()
                + (p.containsKey("image") ? " (with its screenshot)" : "") + "; the reply goes to " + email + ".");
        return answer.toString();
    }

    /**
     * CASHBACK_API "get_total": the reward points of the account of the "email" the app sends ("0"
     * when it has none). Its other actions, the cashback of a paid order, are not kept.
     */
    synchronized String rewardPoints(Map<String, String> p) {
        if (!"get_total".equals(p.get("action"))) return MakerServer.FAILED;
        Accounts.Account account = accounts.withEmail(p.get("email"));
        JsonObject answer = new JsonObject();
        answer.addProperty("status", account != null);
        answer.addProperty("total", account == null || account.points.isEmpty() ? "0" : account.points);
        answer.addProperty("expire_date", "");
        return answer.toString();
    }

    /** A TEST's call: the account of the email has earned these reward points (a referral's cashback, say). */
    public synchronized void addPointsForTest(String email, String points) {
        accounts.withEmail(email).points = points;
    }

    /** DEL-ACCNT: drops the caller's account with its profiles. */
    synchronized String deleteAccount(Map<String, String> p) {
        if (!accounts.remove(p.get("userid"))) return MakerServer.FAILED;
        JsonObject answer = new JsonObject();
        answer.addProperty("error", 0);
        answer.addProperty("message", "Account deleted");
        return answer.toString();
    }

    /**
     * GET_OTP: a new four-digit code "sent" to the email (or the phone when no email comes); the
     * app checks the code the user types against the one in the answer.
     */
    synchronized String sendCode(Map<String, String> p) {
        String address = p.getOrDefault("email", "");
        if (address.isEmpty()) address = p.getOrDefault("phone", "");
        JsonObject answer = new JsonObject();
        if (address.isEmpty()) {
            answer.addProperty("otp", "");
            return answer.toString();
        }
        String code = String.valueOf(1000 + random.nextInt(9000));
        codes.put(address, code);
        answer.addProperty("otp", code);
        return answer.toString();
    }

    /** The last code sent to an email or phone number, as its owner reads it; null when none. */
    public synchronized String codeSentTo(String address) {
        return codes.get(address);
    }

    /** UPDATE_EMAIL: links the orders of "new_email" to the account "userid". */
    synchronized String linkEmail(Map<String, String> p) {
        Accounts.Account account = accounts.get(p.get("userid"));
        String address = p.getOrDefault("new_email", "");
        JsonObject answer = new JsonObject();
        if (account == null || address.isEmpty()) {
            answer.addProperty("status", "failed");
            return answer.toString();
        }
        linked.computeIfAbsent(account.id, id -> new LinkedHashSet<>()).add(address);
        answer.addProperty("status", "success");
        answer.addProperty("redeempoints", account.points);
        return answer.toString();
    }

    /** The addresses whose orders a server user id has linked, in order. */
    public synchronized List<String> linkedTo(String userId) {
        return new ArrayList<>(linked.getOrDefault(userId, Set.of()));
    }

    /** GET_PROFILE: the profiles of the account that has the email, "error" 1 when none has. */
    synchronized String profilesOf(Map<String, String> p) {
        Accounts.Account account = accounts.withEmail(p.get("email"));
        JsonObject answer = new JsonObject();
        answer.addProperty("error", account == null ? 1 : 0);
        JsonArray profiles = new JsonArray();
        if (account != null) for (String profile : accounts.profiles(account.id)) profiles.add(profile);
        answer.add("profiles", profiles);
        return answer.toString();
    }
}

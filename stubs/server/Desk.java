// Stand-in for the maker's back end: the requests of the account screens (orders, support
// messages, reward points, account deletion), written from the app's callers.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The account screens' requests, answered from the accounts the stand-in keeps (Accounts) and the
 * support messages it receives in the run. No order is ever paid through the payment stand-ins,
 * so the stand-in holds no paid order for anyone.
 */
final class Desk {

    private final Accounts accounts;
    private final List<Map<String, String>> messages = new ArrayList<>();

    Desk(Accounts accounts) {
        this.accounts = accounts;
    }

    /**
     * PURCHASE_HISTORY: the paid orders of "user_id" since "last_updated_date", a JSON array (the
     * app counts "[]" as nothing found). None is ever paid, so a known user's list is empty.
     */
    synchronized String purchaseHistory(Map<String, String> p) {
        String userId = p.getOrDefault("user_id", p.get("userid"));
        return accounts.get(userId) == null ? MakerServer.FAILED : "[]";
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
     * CASHBACK_API "get_total": the reward points of the caller's account ("0" when it has none).
     * Its other actions add the cashback of a paid order, which never comes.
     */
    synchronized String rewardPoints(Map<String, String> p) {
        if (!"get_total".equals(p.get("action"))) return MakerServer.FAILED;
        Accounts.Account account = accounts.get(p.get("userid"));
        JsonObject answer = new JsonObject();
        answer.addProperty("status", account != null);
        answer.addProperty("total", account == null || account.points.isEmpty() ? "0" : account.points);
        answer.addProperty("expire_date", "");
        return answer.toString();
    }

    /** DEL-ACCNT: drops the caller's account with its profiles. */
    synchronized String deleteAccount(Map<String, String> p) {
        if (!accounts.remove(p.get("userid"))) return MakerServer.FAILED;
        JsonObject answer = new JsonObject();
        answer.addProperty("error", 0);
        answer.addProperty("message", "Account deleted");
        return answer.toString();
    }
}

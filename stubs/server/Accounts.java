// Stand-in for the maker's back end: its accounts and birth profiles, kept in memory for one run.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The accounts the app registers and signs in to, each with its ordered list of profiles (the
 * place JSON strings the app sends). The app names a profile by its place in that list, so ADD
 * appends, EDIT replaces and DEL removes at the index it sends; "userid" is the server user id
 * that every request of the app carries.
 */
public final class Accounts {

    static final class Account {
        final String id;
        String email = "";
        String token = "";
        String points = "";
        String defaultProfile = "";
        String referralCode = "";
        final List<String> profiles = new ArrayList<>();

        Account(String id) {
            this.id = id;
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private int lastId = 1000;

    /** The profiles stored for a server user id, in order; empty for an unknown id. */
    public synchronized List<String> profiles(String userId) {
        Account account = accounts.get(userId);
        return account == null ? new ArrayList<>() : new ArrayList<>(account.profiles);
    }

    /** The email of a server user id, "" when none is linked or the id is unknown. */
    public synchronized String email(String userId) {
        Account account = accounts.get(userId);
        return account == null ? "" : account.email;
    }

    /** The profile last set as default (GET_DEFUALT_PROFILE) for a server user id, or "". */
    public synchronized String defaultProfile(String userId) {
        Account account = accounts.get(userId);
        return account == null ? "" : account.defaultProfile;
    }

    /** The account of a server user id, or null (for the account screens' requests, Desk). */
    synchronized Account get(String userId) {
        return accounts.get(userId);
    }

    /** The account that has the email, or null. */
    synchronized Account withEmail(String email) {
        return byEmail(email);
    }

    /** Drops the account of a server user id; false when there is none. */
    synchronized boolean remove(String userId) {
        return userId != null && accounts.remove(userId) != null;
    }

    /** REG-USER: a new account (or the one of the email sent); answers its id. */
    synchronized String register(Map<String, String> p) {
        Account account = byEmail(p.get("email"));
        if (account == null) account = create(p.get("email"));
        account.token = p.getOrDefault("registration_token", account.token);
        JsonObject answer = new JsonObject();
        answer.addProperty("userid", account.id);
        return answer.toString();
    }

    /**
     * REG_LOGIN: the account of the email, or the caller's account without an email, or a new one.
     * Its profiles come back only when it has some (the app then restores them).
     */
    synchronized String login(Map<String, String> p) {
        String email = p.getOrDefault("email", "");
        Account account = byEmail(email);
        if (account == null) {
            Account caller = accounts.get(p.get("userid"));
            account = caller != null && caller.email.isEmpty() ? caller : create("");
            account.email = email;
        }
        account.token = p.getOrDefault("registration_token", account.token);
        return signedIn(account);
    }

    /** USER-UPDATE: links the email to the caller's account, unless another account has it. */
    synchronized String update(Map<String, String> p) {
        Account account = accounts.get(p.get("userid"));
        Account owner = byEmail(p.get("email"));
        if (account == null || (owner != null && owner != account)) return MakerServer.FAILED;
        account.email = p.get("email");
        keepPointsAndToken(account, p);
        return signedIn(account);
    }

    /**
     * USER-MERGE: the caller's account joins the account of the email (made when there is none):
     * its profiles are appended there and the caller's id is dropped.
     */
    synchronized String merge(Map<String, String> p) {
        String email = p.getOrDefault("email", "");
        if (email.isEmpty()) return MakerServer.FAILED;
        Account caller = accounts.get(p.get("userid"));
        Account target = byEmail(email);
        if (target == null) {
            target = caller != null && caller.email.isEmpty() ? caller : create("");
            target.email = email;
        }
        if (caller != null && caller != target) {
            target.profiles.addAll(caller.profiles);
            accounts.remove(caller.id);
        }
        keepPointsAndToken(target, p);
        return signedIn(target);
    }

    /** LOGOUT: the phone leaves the account of the email, so its messaging token is dropped. */
    synchronized String logout(Map<String, String> p) {
        Account account = byEmail(p.get("email"));
        if (account == null) return MakerServer.FAILED;
        account.token = "";
        return status("0");
    }

    /** ADD_REFERRAL_CODE: keeps the code the app made as the caller's own. */
    synchronized String addReferralCode(Map<String, String> p) {
        Account account = accounts.get(p.get("userid"));
        String code = p.getOrDefault("referral_code", "");
        if (account == null || code.isEmpty()) return MakerServer.FAILED;
        account.referralCode = code;
        return referral(code);
    }

    /** GET_REFERRAL_CODE: "value", the caller's own code, "" when it has none yet. */
    synchronized String referralCode(Map<String, String> p) {
        Account account = accounts.get(p.get("userid"));
        return referral(account == null ? "" : account.referralCode);
    }

    /** The email of the account that owns the referral code (as typed), "" when none does. */
    synchronized String referrer(String code) {
        for (Account account : accounts.values()) {
            if (!code.isEmpty() && account.referralCode.equals(code)) return account.email;
        }
        return "";
    }

    /** ADD-PROFILE: appends the profile JSON sent as "input". */
    synchronized String addProfile(Map<String, String> p) {
        Account account = accounts.get(p.get("userid"));
        String input = p.getOrDefault("input", "");
        if (account == null || input.isEmpty()) return MakerServer.FAILED;
        account.profiles.add(input);
        return status("0");
    }

    /** EDIT-USER: replaces the profile at "index" with "userProfile". */
    synchronized String editProfile(Map<String, String> p) {
        Account account = accounts.get(p.get("userid"));
        int index = index(account, p.get("index"));
        String profile = p.getOrDefault("userProfile", "");
        if (index < 0 || profile.isEmpty()) return status("1");
        account.profiles.set(index, profile);
        return status("0");
    }

    /** DEL-USER: removes the profile at "index" of the account "userId". */
    synchronized String deleteProfile(Map<String, String> p) {
        String userId = p.getOrDefault("userId", p.get("userid"));
        Account account = accounts.get(userId);
        int index = index(account, p.get("index"));
        if (index < 0) return status("1");
        String removed = account.profiles.remove(index);
        if (removed.equals(account.defaultProfile)) account.defaultProfile = "";
        return status("0");
    }

    /** GET_DEFUALT_PROFILE: records the profile sent as the account's default. */
    synchronized String setDefaultProfile(Map<String, String> p) {
        Account account = accounts.get(p.get("userid"));
        if (account == null) account = byEmail(p.get("email"));
        if (account == null) return MakerServer.FAILED;
        account.defaultProfile = p.getOrDefault("userProfile", "");
        return status("0");
    }

    /** REFRESH_TOKEN: the messaging token of the caller's account. */
    synchronized String refreshToken(Map<String, String> p) {
        Account account = accounts.get(p.get("userid"));
        if (account == null) return MakerServer.FAILED;
        account.token = p.getOrDefault("token", "");
        return status("0");
    }

    private Account create(String email) {
        Account account = new Account(String.valueOf(++lastId));
        account.email = email == null ? "" : email;
        accounts.put(account.id, account);
        return account;
    }

    private Account byEmail(String email) {
        if (email == null || email.isEmpty()) return null;
        for (Account account : accounts.values()) {
            if (account.email.equalsIgnoreCase(email)) return account;
        }
        return null;
    }

    private static void keepPointsAndToken(Account account, Map<String, String> p) {
        account.points = p.getOrDefault("daily_redeem", account.points);
        account.token = p.getOrDefault("registration_token", account.token);
    }

    private static int index(Account account, String index) {
        try {
            int i = Integer.parseInt(index);
            return account != null && i >= 0 && i < account.profiles.size() ? i : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // The sign-in answer: "error" 0, the id, points when known, and the profiles only when there
    // are some (an empty list would make the app drop its local profiles for none).
    private static String signedIn(Account account) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", 0);
        answer.addProperty("userid", account.id);
        answer.addProperty("purchasecount", 0);
        if (!account.points.isEmpty()) answer.addProperty("redeempoints", account.points);
        if (!account.profiles.isEmpty()) {
            JsonArray profiles = new JsonArray();
            for (String profile : account.profiles) profiles.add(profile);
            answer.add("profiles", profiles);
        }
        return answer.toString();
    }

    private static String referral(String value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("value", value);
        return answer.toString();
    }

    private static String status(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("error", status.equals("0") ? 0 : 1);
        return answer.toString();
    }
}

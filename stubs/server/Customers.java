// Stand-in for the maker's back end: the look-ups that tie a phone number or a referral code to
// an email, read from the plain data file customers.txt in this folder (and, for referral codes
// made in this run, from the accounts).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * GET_EMAIL_PHONE: the emails whose orders were placed with a phone number (the orders help
 * screen lets the user pick the one to link); GET_REFERRER_EMAIL: the email of the user who owns a
 * referral code ("" for a code nobody has).
 */
final class Customers {

    private final List<String[]> entries;
    private final Accounts accounts;

    Customers(File dir, Accounts accounts) throws IOException {
        this.accounts = accounts;
        entries = Files.readAllLines(new File(dir, "customers.txt").toPath(), StandardCharsets.UTF_8).stream()
                .filter(line -> !line.isBlank() && !line.startsWith("#"))
                .map(line -> line.split("\t"))
                .toList();
    }

    /** Registers the requests this class answers on the server. */
    void registerOn(BiConsumer<String, Function<Map<String, String>, String>> server) {
        server.accept("GET_EMAIL_PHONE", this::emailsOfPhone);
        server.accept("GET_REFERRER_EMAIL", this::referrer);
    }

    /** "status" success with the emails of the phone's orders, or failed with none. */
    String emailsOfPhone(Map<String, String> p) {
        JsonArray emails = new JsonArray();
        for (String[] entry : entries) {
            if (entry[0].equals("phone") && entry[1].equals(p.getOrDefault("phone", ""))) emails.add(entry[2]);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", emails.isEmpty() ? "failed" : "success");
        answer.add("email", emails);
        return answer.toString();
    }

    /**
     * "value": the email of the code's owner (codes compare as typed): a customer of before this
     * run, else a user who made the code in this run; "" when none owns it.
     */
    String referrer(Map<String, String> p) {
        String owner = accounts.referrer(p.getOrDefault("referral_code", ""));
        for (String[] entry : entries) {
            if (entry[0].equals("referral") && entry[1].equals(p.getOrDefault("referral_code", ""))) owner = entry[2];
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("value", owner);
        return answer.toString();
    }
}

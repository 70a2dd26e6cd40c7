// Stand-in for the maker's back end: the call-centre orders (an agent's invoice, sent to the user as
// a link, that the app pays and completes), written from the app's callers (CheckoutViewModel,
// CancelPaymentLambda, CheckoutPaymentFailureReporter, CallCenterInvoiceStatusLambda), not from the maker's code.
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * The invoices the app reports on ("invid", the number after "-IN" of the link's reference): its
 * payment's failure (PAY_FAIL), cancel (USER_CANCEL) or success (CALLCENTER-SUCCESS), each answered
 * as Payments answers an order (the app reads nothing of it), and INVC-STATUS, whether a known
 * invoice is paid and waits for its profiles ("Y") or not ("N"). An invoice is paid once the app
 * reports CALLCENTER-SUCCESS, which it sends only after a gateway's success; the gateways' stand-ins
 * answer that only to a test's own call.
 */
public final class CallCentre {

    // The app reads call-centre texts through CallCenterViewModel.decodeText: Base64 of the text
    // with each character of the first alphabet written as the one at its place in the second.
    private static final String PLAIN =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789~!@#$%^&*()_+{}[]\\:\";'<>?,./|-";
    private static final String SENT =
            "UVWXwxpqrijklyYZDEFGSabcdABCTeo9~!@#$%^&*()_stuv2345z01678+{}|[]\\:\";'<>?,./fghmnHIJKLMNOPQR-";

    // The last report of each invoice: its request's fields.
    private final Map<String, Map<String, String>> invoices = new HashMap<>();
    // The invoices whose payment the app reported as made.
    private final Set<String> paid = new HashSet<>();

    /** Registers the requests this class answers on the server (the payment reports replace Payments'). */
    void registerOn(BiConsumer<String, Function<Map<String, String>, String>> server) {
        for (String report : new String[]{"PAY_FAIL", "USER_CANCEL"}) {
            server.accept(report, this::report);
        }
        server.accept("CALLCENTER-SUCCESS", this::success);
        server.accept("INVC-STATUS", this::status);
    }

    /** A payment report: a call-centre one ("invid") is kept. */
    synchronized String report(Map<String, String> p) {
        if (!p.getOrDefault("invid", "").isEmpty()) invoices.put(p.get("invid"), p);
        return Payments.notPaid(p);
    }

    /** CALLCENTER-SUCCESS: the invoice is kept as paid. */
    synchronized String success(Map<String, String> p) {
        if (!p.getOrDefault("invid", "").isEmpty()) paid.add(p.get("invid"));
        return report(p);
    }

    /** INVC-STATUS: "success" with the encoded "<invid>Y" (paid) or "<invid>N" for a known invoice, "failed" for another. */
    synchronized String status(Map<String, String> p) {
        String invoice = p.getOrDefault("invid", "");
        JsonObject answer = new JsonObject();
        answer.addProperty("status", invoices.containsKey(invoice) ? "success" : "failed");
        if (invoices.containsKey(invoice)) answer.addProperty("value", encode(invoice + (paid.contains(invoice) ? "Y" : "N")));
        return answer.toString();
    }

    /** A text in the form the app decodes (a call-centre link's deepLinkData is one). */
    public static String encode(String text) {
        StringBuilder sent = new StringBuilder();
        for (char c : text.toCharArray()) sent.append(SENT.charAt(PLAIN.indexOf(c)));
        return Base64.getEncoder().encodeToString(sent.toString().getBytes(StandardCharsets.UTF_8));
    }
}

// Stand-in for the maker's PHP back end (its appcontroller.php hosts, place search and time-zone
// API), which can't be had here: written from the app's own callers, not from the maker's code.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * A small HTTP server on the loopback that answers the app's requests: form posts whose "rt" is
 * the md5 of a request name, the time-zone API and the place search. Accounts and profiles live in
 * memory for the run (Accounts); prediction texts, places and prices come from the data files
 * beside this class (Content). Request types it does not keep answer the failed form.
 *
 * Start it in-process with start(0) and point the app at it with the system property
 * "app.server" = baseUrl() (ServerAddress), or from a shell:
 * java -cp CLASSPATH server.MakerServer [port [data dir]].
 */
public final class MakerServer {

    /** The answer of a request type the stand-in does not keep, in the fields the app checks. */
    static final String FAILED = "{\"status\":\"1\",\"error\":1,\"message\":\"no data\"}";

    // The app's Volley policy starts with a 1 ms timeout and retries, so one POST arrives several
    // times; a repeat of the same request within this window gets the first answer again.
    private static final long REPEAT_WINDOW_MS = 10_000;

    private final HttpServer http;
    private final Accounts accounts = new Accounts();
    private final Content content;
    private final Desk desk;
    private final Blog blog;
    private final Reports reports;
    private Offers offers;
    private Videos videos;
    private final Map<String, String> names = new HashMap<>();
    private final Map<String, Function<Map<String, String>, String>> handlers = new HashMap<>();
    private final Map<String, Object[]> recent = new HashMap<>();
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Map<String, String>> lastParams = new HashMap<>();

    private MakerServer(HttpServer http, Content content, Blog blog, Reports reports) {
        this.http = http;
        this.content = content;
        this.blog = blog;
        this.reports = reports;
        on("REG-USER", accounts::register);
        on("REG_LOGIN", accounts::login);
        on("USER-UPDATE", accounts::update);
        on("USER-MERGE", accounts::merge);
        on("ADD-PROFILE", accounts::addProfile);
        on("EDIT-USER", accounts::editProfile);
        on("DEL-USER", accounts::deleteProfile);
        on("GET_DEFUALT_PROFILE", accounts::setDefaultProfile);
        on("REFRESH_TOKEN", accounts::refreshToken);
        on("LOGOUT", accounts::logout);
        on("ADD_REFERRAL_CODE", accounts::addReferralCode);
        on("GET_REFERRAL_CODE", accounts::referralCode);
        on("DAILY_PREDICTIONS", content::dailyPredictions);
        on("PANCHANGA_MUHURTHA", content::panchangaMuhurtha);
        on("GET_PRODUCT_PRICE", content::price);
        on("PREMIUM_PRODUCT_DETAILS", reports::details);
        on("PREMIUM_PRODUCT_FEATURES", reports::samples);
        on("CART_PRODUCT_CHECK", content::cartCheck);
        on("PORUTHAM", Matching::porutham);
        // The stand-in keeps no profile's bought reports: each answers as having bought none.
        on("GET_USER_PROFILES_PURCHASES", p -> "{\"status\":0}");
        on("GET_HASH_COMBO", Payments::hash);
        on("PAY_FAIL", Payments::notPaid);
        on("USER_CANCEL", Payments::notPaid);
        desk = new Desk(accounts);
        on("PURCHASE_HISTORY", desk::purchaseHistory);
        on("PRODUCT_PURCHASE_CART", desk::purchase);
        on("FEEDBACK", desk::supportMessage);
        on("FILE_UPLOAD", desk::supportMessage);
        on("CASHBACK_API", desk::rewardPoints);
        on("DEL-ACCNT", desk::deleteAccount);
        on("GET_OTP", desk::sendCode);
        on("UPDATE_EMAIL", desk::linkEmail);
        on("GET_PROFILE", desk::profilesOf);
        http.createContext("/", this::handle);
        http.createContext(Reports.SAMPLES, exchange -> reports.sample(exchange, received));
    }

    public static MakerServer start(int port) throws IOException {
        return start(port, new File("stubs/server"));
    }

    public static MakerServer start(int port, File dataDir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Content content = new Content(dataDir);
        Reviews reviews = new Reviews(dataDir);
        MakerServer server = new MakerServer(http, content, new Blog(dataDir), new Reports(dataDir, content, reviews));
        server.on("WRITE_REVIEW", reviews::write);
        Astrologers astrologers = new Astrologers(dataDir, content);
        server.on("ASTROLOGER_DETAILS", astrologers::list);
        server.on("ASTROLOGER_DETAILS_COPY", astrologers::list);
        new Customers(dataDir, server.accounts).registerOn(server::on);
        server.offers = new Offers(dataDir);
        server.videos = new Videos(dataDir);
        new CallCentre().registerOn(server::on);
        http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        MakerServer server = args.length > 1 ? start(port, new File(args[1])) : start(port);
        System.out.println("maker server stand-in at " + server.baseUrl()
                + " (run the app with -Dapp.server=" + server.baseUrl() + ")");
    }

    /** The value for the app's "app.server" setting. */
    public String baseUrl() {
        InetSocketAddress address = http.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Takes the requests after this call as new even when they repeat one before it: a test calls
     * it once the app has had every earlier answer (a second sign-up on the phone repeats the first).
     */
    public synchronized void forgetRepeats() {
        recent.clear();
    }

    /** The request names handled so far, in order (a repeated request counts once). */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The form fields of the last request of this name, or null. */
    public synchronized Map<String, String> lastRequest(String name) {
        return lastParams.get(name);
    }

    public Accounts accounts() {
        return accounts;
    }

    public Desk desk() {
        return desk;
    }

    private void on(String name, Function<Map<String, String>, String> handler) {
        names.put(md5(name), name);
        handlers.put(md5(name), handler);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = read(exchange.getRequestBody());
        String key = path + "?" + query + "\n" + body;
        long now = System.currentTimeMillis();
        for (Iterator<Object[]> it = recent.values().iterator(); it.hasNext(); ) {
            if (now - (Long) it.next()[0] > REPEAT_WINDOW_MS) it.remove();
        }
        Object[] earlier = recent.get(key);
        int code = 200;
        String answer;
        if (earlier != null) {
            code = (Integer) earlier[1];
            answer = (String) earlier[2];
        } else {
            Map<String, String> params = form(query);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type == null || !type.contains("json")) params.putAll(form(body));
            if (path.endsWith("/placesapi/timezoneapi.php")) {
                received.add("timezone");
                answer = content.timeZone(params);
            } else if (path.endsWith("/offers/checkcoupon")) {
                received.add("checkcoupon");
                answer = content.checkCoupon(params);
            } else if (path.endsWith(Offers.PATH)) {
                received.add("coupon list");
                answer = offers.list(params);
            } else if (path.endsWith(Videos.PATH)) {
                received.add("videos");
                answer = videos.list(baseUrl());
            } else if (path.endsWith("/Paytm_checksum/generateChecksum.php")) {
                received.add("paytm checksum");
                answer = Payments.checksum(params);
            } else if (path.endsWith("/general/product_details_api.php")) {
                received.add("product details");
                answer = reports.catalogue();
            } else if (path.contains("/capac/")) {
                received.add("place search");
                answer = content.searchPlaces(body);
            } else if (Blog.handles(path)) {
                received.add(path);
                Object[] posts = blog.answer(path, params, baseUrl());
                code = (Integer) posts[0];
                answer = (String) posts[1];
            } else if (params.containsKey("rt")) {
                String rt = params.get("rt");
                received.add(names.getOrDefault(rt, rt));
                lastParams.put(names.getOrDefault(rt, rt), params);
                Function<Map<String, String>, String> handler = handlers.get(rt);
                answer = handler != null ? handler.apply(params) : FAILED;
            } else {
                received.add(path);
                code = 404;
                answer = FAILED;
            }
            recent.put(key, new Object[]{now, code, answer});
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return params;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    /** Lower-case hex md5 of the UTF-8 name, the form the app sends request types in. */
    static String md5(String name) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(name.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

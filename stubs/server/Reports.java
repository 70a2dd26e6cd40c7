// Stand-in for the maker's back end: its report catalogue, product pages and sample reports (and
// their PDFs), made from the data file reports.txt and the price list (Content).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The reports the app sells: the lists of the Reports tab (single, transit and combo reports), a
 * product's page and its sample reports. Names, pages, languages and what a combo holds are the
 * lines of reports.txt; prices come from the price list, reviews and testimonials from Reviews.
 * Nothing is ever paid through the stand-ins, so sold counts are zero.
 */
final class Reports {

    /** Where the sample reports are, on the maker's asset host. */
    static final String SAMPLES = "/samples/";

    private final Map<String, String[]> products = new LinkedHashMap<>();
    private final Content content;
    private final Reviews reviews;

    Reports(File dir, Content content, Reviews reviews) throws IOException {
        this.content = content;
        this.reviews = reviews;
        for (String line : Files.readAllLines(new File(dir, "reports.txt").toPath(), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                String[] fields = line.split("\t");
                products.put(fields[0], fields);
            }
        }
    }

    /**
     * PREMIUM_PRODUCT_DETAILS: with a "sku", that product's page (the price sheet of
     * Content.productDetails with the product's contents); without one, the three lists as
     * {"single"|"transit"|"combos": {"products": {sku: {...}}}}.
     */
    String details(Map<String, String> p) {
        String sku = p.get("sku");
        if (sku != null) return page(sku, p);
        JsonObject answer = new JsonObject();
        for (String list : new String[]{"single", "transit", "combos"}) {
            JsonObject listed = new JsonObject();
            for (String[] product : products.values()) {
                JsonObject item = product[1].equals(list) ? item(product) : null;
                if (item != null) listed.add(product[0], item);
            }
            JsonObject wrapped = new JsonObject();
            wrapped.add("products", listed);
            answer.add(list, wrapped);
        }
        return answer.toString();
    }

    /**
     * /general/product_details_api.php: every product that has a price, as {sku: {...}} with the
     * fields of a list's card (name, description, price, discounts, languages, imagePath), which the
     * call-centre cart prices its order from and the app names products by.
     */
    String catalogue() {
        JsonObject answer = new JsonObject();
        for (String[] product : products.values()) {
            JsonObject item = item(product);
            if (item != null) answer.add(product[0], item);
        }
        return answer.toString();
    }

    /**
     * PREMIUM_PRODUCT_FEATURES: the sample report of "sku" in each of its languages, by the
     * language's code as the app writes it (the name's first three letters: "English" is ENG).
     */
    String samples(Map<String, String> p) {
        String[] product = products.get(p.getOrDefault("sku", ""));
        if (product == null) return MakerServer.FAILED;
        JsonObject samples = new JsonObject();
        for (String language : product[4].split(",")) {
            String code = language.substring(0, 3).toUpperCase(Locale.ROOT);
            samples.addProperty(code, "https://assets.example" + SAMPLES + product[0] + "_" + code + ".pdf");
        }
        JsonObject answer = new JsonObject();
        answer.add("sampleReports", samples);
        answer.add("availableLanguages", languages(product));
        return answer.toString();
    }

    /**
     * GET /samples/{sku}_{code}.pdf, a sample that PREMIUM_PRODUCT_FEATURES names: a one-page PDF
     * naming the report and its language; a sample the catalogue doesn't name is not found.
     */
    void sample(HttpExchange exchange, List<String> received) throws IOException {
        String path = exchange.getRequestURI().getPath();
        received.add(path);
        Matcher name = Pattern.compile(SAMPLES + "(.+)_(\\w{3})\\.pdf").matcher(path);
        String[] product = name.matches() ? products.get(name.group(1)) : null;
        byte[] pdf = null;
        for (String language : product == null ? new String[0] : product[4].split(",")) {
            if (language.substring(0, 3).toUpperCase(Locale.ROOT).equals(name.group(2))) {
                pdf = pdf(product[2] + " - " + language + " sample");
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/pdf");
        exchange.sendResponseHeaders(pdf == null ? 404 : 200, pdf == null ? -1 : pdf.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (pdf != null) out.write(pdf);
        }
    }

    // A PDF of one A4 page that shows the line of text: its five objects, then the table of where
    // each starts, which readers need to find them.
    private static byte[] pdf(String text) {
        String page = "BT /F1 20 Tf 60 760 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + page.length() + " >>\nstream\n" + page + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder table = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            table.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int tableStart = pdf.length();
        pdf.append(table).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\n")
                .append("startxref\n").append(tableStart).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    // One card of a list: the product with its price sheet; a product without a price isn't sold.
    private JsonObject item(String[] product) {
        JsonObject price = prices(product[0]);
        if (price == null) return null;
        JsonObject item = new JsonObject();
        item.addProperty("name", product[2]);
        item.addProperty("type", product[1]);
        item.addProperty("description", product[6]);
        item.addProperty("price", price.get("price").getAsInt());
        item.addProperty("discount", price.get("discount").getAsInt());
        item.addProperty("appDiscount", 0);
        item.addProperty("couponDiscount", 0);
        item.addProperty("total", price.get("total").getAsInt());
        item.add("availableLanguages", languages(product));
        item.add("imagePath", images());
        item.addProperty("pages", Integer.parseInt(product[3].replace("+", "")));
        item.addProperty("pagesintext", product[3] + " pages");
        item.addProperty("avg", 0.0);
        item.addProperty("soldcount", "0");
        item.addProperty("authentic", "Vedic astrology");
        item.addProperty("vedic", "Vedic");
        item.addProperty("remedies", "Remedies");
        item.addProperty("report_type", "PDF");
        if (product[1].equals("combos")) {
            item.addProperty("Comboname", product[2]);
            item.add("comboProductSet", parts(product));
        }
        return item;
    }

    // A product page: Content's price sheet of the sku, filled in with what the product is.
    private String page(String sku, Map<String, String> p) {
        String[] product = products.get(sku);
        JsonObject answer = JsonParser.parseString(content.productDetails(p)).getAsJsonObject();
        if (product == null || !answer.has("product_details")) return MakerServer.FAILED;
        JsonObject details = answer.getAsJsonObject("product_details");
        details.addProperty("title", product[2]);
        details.addProperty("Comboname", product[2]);
        details.addProperty("productDetails", product[6]);
        details.add("availableLanguages", languages(product));
        details.add("imagePath", images());
        details.addProperty("pages", product[3]);
        details.addProperty("authentic", "Vedic astrology");
        details.addProperty("vedic", "Vedic");
        details.addProperty("remedies", "Remedies");
        details.addProperty("report_type", "PDF");
        JsonArray names = new JsonArray();
        JsonArray whatsin = new JsonArray();
        for (JsonElement part : parts(product)) {
            String[] included = products.get(part.getAsJsonObject().get("sku").getAsString());
            names.add(included[2]);
            JsonObject row = new JsonObject();
            row.addProperty("sku", included[0]);
            row.addProperty("title", included[2]);
            row.addProperty("desc", included[6]);
            whatsin.add(row);
        }
        if (names.isEmpty()) names.add(product[2]);
        details.add("products", names);
        details.add("whatsin", whatsin);
        details.add("comboProductSet", parts(product));
        answer.addProperty("avg_rating", reviews.average(sku));
        answer.addProperty("soldcount", "0");
        answer.addProperty("videoid", "");
        answer.add("reviews", reviews.of(sku));
        answer.add("brands", urls());
        answer.add("featured", urls());
        answer.add("playlisturl", reviews.playlist());
        JsonObject trust = new JsonObject();
        trust.addProperty("title", product[2]);
        trust.addProperty("desc", "Prepared from the birth details of the profile it is bought for.");
        JsonArray trustby = new JsonArray();
        trustby.add(trust);
        answer.add("trustby", trustby);
        return answer.toString();
    }

    // The products a combo holds, as its "comboProductSet" ({sku, desc, availableLanguages}).
    private JsonArray parts(String[] product) {
        JsonArray parts = new JsonArray();
        if (product[5].equals("-")) return parts;
        for (String sku : product[5].split(",")) {
            String[] part = products.get(sku);
            JsonObject set = new JsonObject();
            set.addProperty("sku", sku);
            set.addProperty("desc", part[2]);
            set.add("availableLanguages", languages(part));
            parts.add(set);
        }
        return parts;
    }

    // price, discount and total of a sku from the price list, or null when it has none.
    private JsonObject prices(String sku) {
        JsonObject sheet = JsonParser.parseString(content.productDetails(Map.of("sku", sku))).getAsJsonObject();
        return sheet.has("product_details") ? sheet.getAsJsonObject("product_details") : null;
    }

    private static JsonArray languages(String[] product) {
        JsonArray languages = new JsonArray();
        for (String language : product[4].split(",")) languages.add(language);
        return languages;
    }

    // The stand-in serves no images, so a product has none.
    private static JsonObject images() {
        JsonObject images = new JsonObject();
        images.addProperty("wide", "");
        images.addProperty("square", "");
        return images;
    }

    private static JsonObject urls() {
        JsonObject urls = new JsonObject();
        urls.add("url", new JsonArray());
        return urls;
    }
}

// Stand-in for the maker's back end: the reviews of its reports and its customers' testimonial
// videos, written from the app's callers (the product pages), not from the maker's code.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The reviews a product page lists, with their average rating, and the testimonial videos it
 * offers. The first reviews and the videos are the lines of reviews.txt and testimonials.txt; the
 * reviews users write (WRITE_REVIEW) are kept in memory for the run and listed first.
 */
final class Reviews {

    // Per sku, newest first: {name, rating, comment}.
    private final Map<String, List<String[]>> reviews = new HashMap<>();
    private final List<String[]> videos = new ArrayList<>();

    Reviews(File dir) throws IOException {
        for (String[] line : read(new File(dir, "reviews.txt"))) {
            reviews.computeIfAbsent(line[0], k -> new ArrayList<>()).add(new String[]{line[1], line[2], line[3]});
        }
        videos.addAll(read(new File(dir, "testimonials.txt")));
    }

    /**
     * WRITE_REVIEW: keeps "review_data" ({name, email, sku, rating, comment}) for its product. A
     * review without a name, product or comment, or rated outside 1 to 5 stars, is refused.
     */
    synchronized String write(Map<String, String> p) {
        JsonObject review;
        try {
            review = JsonParser.parseString(p.getOrDefault("review_data", "")).getAsJsonObject();
            int rating = review.get("rating").getAsInt();
            String[] kept = {review.get("name").getAsString(), String.valueOf(rating), review.get("comment").getAsString().trim()};
            String sku = review.get("sku").getAsString();
            if (rating < 1 || rating > 5 || kept[0].isEmpty() || kept[2].isEmpty() || sku.isEmpty()) return MakerServer.FAILED;
            reviews.computeIfAbsent(sku, k -> new ArrayList<>()).add(0, kept);
        } catch (RuntimeException e) {
            return MakerServer.FAILED;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "0");
        answer.addProperty("message", "Thank you for reviewing " + review.get("sku").getAsString() + ".");
        return answer.toString();
    }

    /** The reviews of a product as its page lists them: [{"Name", "Comment"}], newest first. */
    synchronized JsonArray of(String sku) {
        JsonArray list = new JsonArray();
        for (String[] review : reviews.getOrDefault(sku, List.of())) {
            JsonObject item = new JsonObject();
            item.addProperty("Name", review[0]);
            item.addProperty("Comment", review[2]);
            list.add(item);
        }
        return list;
    }

    /** The average rating of a product's reviews to one decimal, 0 when it has none. */
    synchronized double average(String sku) {
        List<String[]> list = reviews.getOrDefault(sku, List.of());
        double sum = 0;
        for (String[] review : list) sum += Integer.parseInt(review[1]);
        return list.isEmpty() ? 0.0 : Math.round(sum * 10 / list.size()) / 10.0;
    }

    /**
     * The testimonial videos as a page's "playlisturl": {"youtube": a YouTube search answer}. The
     * stand-in serves no images, so the thumbnails have no address.
     */
    JsonObject playlist() {
        JsonArray items = new JsonArray();
        for (String[] video : videos) {
            JsonObject id = new JsonObject();
            id.addProperty("kind", "youtube#video");
            id.addProperty("videoId", video[0]);
            JsonObject thumbnail = new JsonObject();
            thumbnail.addProperty("url", "");
            JsonObject thumbnails = new JsonObject();
            thumbnails.add("default", thumbnail);
            JsonObject snippet = new JsonObject();
            snippet.addProperty("title", video[1]);
            snippet.add("thumbnails", thumbnails);
            JsonObject item = new JsonObject();
            item.add("id", id);
            item.add("snippet", snippet);
            items.add(item);
        }
        JsonObject youtube = new JsonObject();
        youtube.add("data", items);
        JsonObject playlist = new JsonObject();
        playlist.add("youtube", youtube);
        return playlist;
    }

    private static List<String[]> read(File file) throws IOException {
        List<String[]> lines = new ArrayList<>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) lines.add(line.split("\t"));
        }
        return lines;
    }
}

// Stand-in for the maker's WordPress blogs (the astrology blog and the celebrity horoscopes), read
// through their REST API: the posts come from the plain data file posts.txt in this folder.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * WordPress's posts route, /{blog}/wp-json/wp/v2/posts[/{id}]: a page of a blog's posts, newest
 * first, "per_page" at a time (WordPress's default 10), or one post by id. The fields are those the
 * app reads (id, date, link, title, excerpt and content as "rendered", featured_image_url).
 * As WordPress does, a page past the last one and an unknown id answer with an error status.
 */
final class Blog {

    private static final String ROUTE = "/wp-json/wp/v2/posts";

    // Each post: blog, id, date, title, excerpt, content (tab-separated).
    private final List<String[]> posts = new ArrayList<>();

    Blog(File dir) throws IOException {
        for (String line : Files.readAllLines(new File(dir, "posts.txt").toPath(), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) posts.add(line.split("\t"));
        }
        // Newest first, as WordPress lists them.
        posts.sort((a, b) -> b[2].compareTo(a[2]));
    }

    static boolean handles(String path) {
        return path.contains(ROUTE);
    }

    /** The answer to a posts request: {status code, JSON}. */
    Object[] answer(String path, Map<String, String> query, String baseUrl) {
        String blog = path.substring(path.startsWith("/") ? 1 : 0, path.indexOf(ROUTE));
        String rest = path.substring(path.indexOf(ROUTE) + ROUTE.length());
        List<String[]> ofBlog = new ArrayList<>();
        for (String[] post : posts) {
            if (post[0].equals(blog)) ofBlog.add(post);
        }
        if (rest.startsWith("/")) {
            for (String[] post : ofBlog) {
                if (post[1].equals(rest.substring(1))) return new Object[]{200, post(post, baseUrl).toString()};
            }
            return error(404, "rest_post_invalid_id", "Invalid post ID.");
        }
        int perPage;
        int page;
        try {
            perPage = Integer.parseInt(query.getOrDefault("per_page", "10"));
            page = Integer.parseInt(query.getOrDefault("page", "1"));
        } catch (NumberFormatException e) {
            return error(400, "rest_invalid_param", "Invalid parameter(s): page, per_page");
        }
        if (perPage < 1 || page < 1) return error(400, "rest_invalid_param", "Invalid parameter(s): page, per_page");
        int from = (page - 1) * perPage;
        if (from >= ofBlog.size() && page > 1) {
            return error(400, "rest_post_invalid_page_number",
                    "The page number requested is larger than the number of pages available.");
        }
        JsonArray list = new JsonArray();
        for (int i = from; i < ofBlog.size() && i < from + perPage; i++) list.add(post(ofBlog.get(i), baseUrl));
        return new Object[]{200, list.toString()};
    }

    private static JsonObject post(String[] post, String baseUrl) {
        JsonObject json = new JsonObject();
        json.addProperty("id", Integer.parseInt(post[1]));
        json.addProperty("date", post[2]);
        json.addProperty("link", baseUrl + "/" + post[0] + "/?p=" + post[1]);
        json.add("title", rendered(post[3]));
        json.add("excerpt", rendered("<p>" + post[4] + "</p>"));
        json.add("content", rendered(post[5]));
        json.addProperty("featured_image_url", baseUrl + "/" + post[0] + "/wp-content/uploads/post-" + post[1] + ".png");
        return json;
    }

    private static JsonObject rendered(String html) {
        JsonObject json = new JsonObject();
        json.addProperty("rendered", html);
        return json;
    }

    private static Object[] error(int status, String code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("message", message);
        JsonObject data = new JsonObject();
        data.addProperty("status", status);
        json.add("data", data);
        return new Object[]{status, json.toString()};
    }
}

// Stand-in for the maker's video list script (general/youtubeapi.php, the channel's videos as the
// YouTube search API gives them), which can't be had here: written from the app's callers
// (YoutubeFragment, YoutubeAdapter, SearchResponse), not from the maker's code.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The channel's videos of videos.txt, newest first, as search results under "data": each with its
 * id ({"kind", "videoId"}) and snippet (publishedAt, title, description, the medium thumbnail).
 * No images are served: the thumbnail URLs point at this server.
 */
final class Videos {
    static final String PATH = "/general/youtubeapi.php";

    // Each video: id, published ("yyyy-MM-ddTHH:mm:ssZ"), title, description (tab-separated).
    private final List<String[]> videos = new ArrayList<>();

    Videos(File dataDir) throws IOException {
        for (String line : Files.readAllLines(new File(dataDir, "videos.txt").toPath(), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) videos.add(line.split("\t"));
        }
        videos.sort((a, b) -> b[1].compareTo(a[1]));
    }

    String list(String baseUrl) {
        JsonArray data = new JsonArray();
        for (String[] v : videos) {
            JsonObject id = new JsonObject();
            id.addProperty("kind", "youtube#video");
            id.addProperty("videoId", v[0]);
            JsonObject medium = new JsonObject();
            medium.addProperty("url", baseUrl + "/general/thumbnails/" + v[0] + ".png");
            medium.addProperty("width", 320);
            medium.addProperty("height", 180);
            JsonObject thumbnails = new JsonObject();
            thumbnails.add("medium", medium);
            JsonObject snippet = new JsonObject();
            snippet.addProperty("publishedAt", v[1]);
            snippet.addProperty("title", v[2]);
            snippet.addProperty("description", v[3]);
            snippet.add("thumbnails", thumbnails);
            JsonObject item = new JsonObject();
            item.addProperty("kind", "youtube#searchResult");
            item.add("id", id);
            item.add("snippet", snippet);
            data.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer.toString();
    }
}

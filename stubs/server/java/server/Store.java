// Stand-in server state: in memory, seeded from stubs/server/data (path relative to the project root).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Rows {id, f, t, _time}: f follows t. */
    public final List<JsonObject> follows = new ArrayList<>();
    /** Posts {videoid, openId, type, title, lable, state (0 live, -1 in review, -2 returned), errmsg, _time, good, bad, share, res}. */
    public final List<JsonObject> posts = new ArrayList<>();
    /** Comments {id, topic_id, openId, contentType, content (plain text), _time, ip, ipstr, reply_id}. */
    public final List<JsonObject> comments = new ArrayList<>();
    public final List<JsonObject> orders = new ArrayList<>();
    public final List<JsonObject> withdraws = new ArrayList<>();
    /** Use counts by style id (adduse). */
    public final Map<String, Integer> uses = new HashMap<>();
    /** labels, hairs, heads, gifts, topups, adview, wx, partnerid. */
    public final JsonObject catalog;
    /** Camera styles {kind (ai/anim/emoji), id, sex, name}. */
    public final List<JsonObject> styles = new ArrayList<>();
    /** Rule pages {path, title, text}, served as HTML. */
    public final List<JsonObject> pages = new ArrayList<>();
    private int seq = 1000;

    Store(Path dir) throws IOException {
        for (JsonElement u : json(dir, "users.json").getAsJsonArray()) users.put(u.getAsJsonObject().get("openId").getAsString(), u.getAsJsonObject());
        add(posts, json(dir, "posts.json").getAsJsonArray());
        add(comments, json(dir, "comments.json").getAsJsonArray());
        catalog = json(dir, "catalog.json").getAsJsonObject();
        csv(dir, "follows.csv", follows);
        csv(dir, "styles.csv", styles);
        csv(dir, "pages.csv", pages);
        for (JsonObject f : follows) f.addProperty("id", nextId());
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    private static JsonElement json(Path dir, String name) throws IOException {
        return JsonParser.parseString(Files.readString(dir.resolve(name), StandardCharsets.UTF_8));
    }

    private static void add(List<JsonObject> to, JsonArray from) {
        for (JsonElement e : from) to.add(e.getAsJsonObject());
    }

    private static void csv(Path dir, String name, List<JsonObject> to) throws IOException {
        List<String> lines = Files.readAllLines(dir.resolve(name), StandardCharsets.UTF_8);
        String[] head = lines.get(0).split(",");
        for (String line : lines.subList(1, lines.size())) {
            String[] cells = line.split(",", -1);
            JsonObject row = new JsonObject();
            for (int i = 0; i < head.length; i++) row.addProperty(head[i], cells[i]);
            to.add(row);
        }
    }
}

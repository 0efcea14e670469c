// Stand-in for the feature servlet of com.landelix.FeatureServlet (the host app.cloudfeatures.example,
// GET CloudDataServlet?username=U&password=P&mode=N): each user's features kept in memory, in the
// order uploaded. mode 0 uploads the feature JSON in `data`, 1 replaces the feature with its guid,
// 2 deletes the one named by {"guid"}, 3 deletes all, 4 answers the count as text, 5 the list
// [{guid,featurename,stateid}] and 6 the features from `start`, `count` of them, as uploaded. The
// first password a user sends is kept; another one is refused with 403.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudDataServlet implements HttpHandler {

    public static final String HOST = "app.cloudfeatures.example";

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, List<JsonObject>> features = new HashMap<>();

    /** The features the user has on the server, as uploaded. */
    public synchronized List<JsonObject> features(String user) {
        return features.computeIfAbsent(user, u -> new ArrayList<>());
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        // the data (JSON) is the last parameter: it runs to the end; values are decoded as a servlet's
        String query = exchange.getRequestURI().getRawQuery();
        int at = query.indexOf("&data=");
        String data = at < 0 ? null : URLDecoder.decode(query.substring(at + 6), StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>();
        for (String pair : (at < 0 ? query : query.substring(0, at)).split("&")) {
            int eq = pair.indexOf('=');
            params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String user = params.get("username");
        if (!params.get("password").equals(passwords.computeIfAbsent(user, u -> params.get("password")))) {
            exchange.sendResponseHeaders(403, -1);
            return;
        }
        List<JsonObject> list = features(user);
        String reply = "";
        switch (params.get("mode")) {
            case "0":
                list.add(JsonParser.parseString(data).getAsJsonObject());
                reply = "success";
                break;
            case "1":
            case "2":
                JsonObject feature = JsonParser.parseString(data).getAsJsonObject();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).get("guid").getAsString().equals(feature.get("guid").getAsString())) {
                        if (params.get("mode").equals("1")) {
                            list.set(i, feature);
                        } else {
                            list.remove(i);
                        }
                        reply = "success";
                        break;
                    }
                }
                break;
            case "3":
                list.clear();
                break;
            case "4":
                reply = String.valueOf(list.size());
                break;
            case "5":
                JsonArray names = new JsonArray();
                for (JsonObject f : list) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"guid", "featurename", "stateid"}) {
                        row.addProperty(key, f.get(key).getAsString());
                    }
                    names.add(row);
                }
                reply = names.toString();
                break;
            case "6":
                int start = Integer.parseInt(params.get("start"));
                int end = Math.min(list.size(), start + Integer.parseInt(params.get("count")));
                JsonArray page = new JsonArray();
                for (JsonElement f : list.subList(Math.min(start, end), end)) {
                    page.add(f);
                }
                reply = page.toString();
                break;
            default:
                exchange.sendResponseHeaders(400, -1);
                return;
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            exchange.getResponseBody().write(body);
        }
    }
}

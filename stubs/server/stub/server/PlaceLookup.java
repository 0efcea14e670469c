// Stand-in for the place lookup (reverse geocoding) of www.tianditu.com/query.shtml that a long
// press on the map asks: the form field postStr {'lon':..,'lat':..,...} with type=geocode is
// answered with the nearest place of places.tsv (the AMap search stand-in's list, on the class
// path), in the shape the app parses (data.geocodedata.JsonBe: result with formatted_address,
// location and addressComponent). A point farther than 50 km from every place has no result.
package stub.server;

import com.amap.api.services.core.PlaceService;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PlaceLookup implements HttpHandler {

    public static final String HOST = "www.tianditu.com";

    private static final double AREA_METRES = 50000;
    private static final Pattern NUMBER = Pattern.compile("'(lon|lat)':(-?[0-9.]+(?:E-?[0-9]+)?)");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!StubServer.path(exchange).equals("/query.shtml")) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        String form = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
        Map<String, Double> posted = new LinkedHashMap<>();
        for (Matcher m = NUMBER.matcher(form); m.find(); ) {
            posted.put(m.group(1), Double.parseDouble(m.group(2)));
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        String[] nearest = null;
        double best = Double.MAX_VALUE;
        if (posted.size() == 2 && form.contains("type=geocode")) {
            // the map's points are WGS-84, the list's GCJ-02
            double[] gcj = PlaceService.fromGps(posted.get("lat"), posted.get("lon"));
            for (String[] row : PlaceService.places()) {
                double d = PlaceService.metres(gcj[0], gcj[1], Double.parseDouble(row[6]), Double.parseDouble(row[5]));
                if (d < best) {
                    best = d;
                    nearest = row;
                }
            }
        }
        if (nearest == null || best > AREA_METRES) {
            reply.put("status", "101");
            reply.put("msg", "无结果");
        } else {
            Map<String, Object> component = new LinkedHashMap<>();
            component.put("address", nearest[1]);
            component.put("address_distance", (int) best);
            component.put("city", nearest[2]);
            component.put("poi", nearest[0]);
            component.put("poi_distance", (int) best);
            component.put("road", nearest[1]);
            Map<String, Object> location = new LinkedHashMap<>();
            location.put("lat", posted.get("lat"));
            location.put("lob", posted.get("lon"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("formatted_address", nearest[3] + (nearest[2].equals(nearest[3]) ? "" : nearest[2]) + nearest[4] + nearest[1]);
            result.put("location", location);
            result.put("addressComponent", component);
            reply.put("result", result);
            reply.put("status", "0");
            reply.put("msg", "ok");
        }
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

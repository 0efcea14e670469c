// Stand-in for the ad services: the start-up ad list the login screen asks for (string
// advertising_url on www.company.example, a JSONP reply m1({...}) with success, remark = the
// percentage of starts that show it, and the images) and the update configuration of UpdateChecker
// (version.xml on appupdate.solnevia.cn, whose advurl and random start the full-screen ad board).
// Nothing runs unless a test sets it: by default the ad list answers success "false" and the
// update configuration is not found.
package stub.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdService implements HttpHandler {

    public static final String HOST = "www.company.example";
    public static final String UPDATE_HOST = "appupdate.solnevia.cn";

    /** The images of the start-up ad (imageurl, imagehref each); shown at remark percent. */
    public static final List<Map<String, Object>> IMAGES = new ArrayList<>();
    public static int remark = -1;
    /** The body of version.xml, or null. */
    public static String versionXml;
    /** How many times the ad list was asked for. */
    public static int asked;

    public static synchronized void reset() {
        IMAGES.clear();
        remark = -1;
        versionXml = null;
        asked = 0;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = StubServer.path(exchange);
        byte[] reply;
        synchronized (AdService.class) {
            if (path.equals("/advertising/viewer.js")) {
                asked++;
                String json = new Gson().toJson(UserCenter.map("remark", remark, "success", remark < 0 ? "false" : "true",
                        "count", IMAGES.size(), "data", IMAGES));
                reply = ("m1(" + json + ")").getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/Android/config/version.xml") && versionXml != null) {
                reply = versionXml.getBytes(StandardCharsets.UTF_8);
            } else {
                UserCenter.send(exchange, 404, new byte[0]);
                return;
            }
        }
        UserCenter.send(exchange, 200, reply);
    }
}

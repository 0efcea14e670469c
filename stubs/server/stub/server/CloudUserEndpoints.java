// Stand-in for the user endpoints of the cloud server (CouldServlet.mainPath, host
// www.cloudmap.example) that the user page calls: login with a session cookie (LoginNew, the
// user center's accounts), editUserInfo.action (form keys userinfo.* and userAttribute.*, kept as
// the user's profile) and uploadHeadImage (the multipart part "file", kept and served under the
// filePath of the reply). Replies are CouldServlet's JsonResult shape (resultCode "1" on success).
// The rest of that host is the cloud server's stand-in; these endpoints answer the same shapes.
package stub.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CloudUserEndpoints implements HttpHandler {

    public static final String HOST = "www.cloudmap.example";

    /** Session cookie to login name. */
    public static final Map<String, String> SESSIONS = new HashMap<>();
    /** Login name to the profile fields edited (without the "userinfo." prefix). */
    public static final Map<String, Map<String, String>> PROFILES = new HashMap<>();
    /** filePath to the uploaded head image. */
    public static final Map<String, byte[]> HEAD_IMAGES = new HashMap<>();

    public static synchronized void reset() {
        SESSIONS.clear();
        PROFILES.clear();
        HEAD_IMAGES.clear();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = StubServer.path(exchange);
        if (path.startsWith("/headimage/") && HEAD_IMAGES.containsKey(path.substring(1))) {
            UserCenter.send(exchange, 200, HEAD_IMAGES.get(path.substring(1)));
            return;
        }
        Map<String, String> in = UserCenter.params(exchange);
        Map<String, Object> out;
        synchronized (CloudUserEndpoints.class) {
            String name = SESSIONS.get(exchange.getRequestHeaders().getFirst("cookie"));
            if (path.equals("/LoginNew")) {
                UserCenter.User user = UserCenter.USERS.get(in.get("username"));
                if (user == null || !user.password.equals(in.get("password"))) {
                    out = result("0", "用户名或密码错误");
                } else {
                    String session = "JSESSIONID=" + UUID.randomUUID().toString().replace("-", "");
                    SESSIONS.put(session, user.loginName);
                    exchange.getResponseHeaders().add("Set-Cookie", session + "; Path=/; HttpOnly");
                    out = result("1", "success");
                }
            } else if (name == null) {
                out = result("0", "请先登录");
            } else if (path.equals("/userattribute/editUserInfo.action")) {
                Map<String, String> profile = PROFILES.computeIfAbsent(name, key -> new HashMap<>());
                for (Map.Entry<String, String> entry : in.entrySet()) {
                    profile.put(entry.getKey().substring(entry.getKey().indexOf('.') + 1), entry.getValue());
                }
                out = result("1", "修改成功");
            } else if (path.equals("/uploadHeadImage")) {
                out = uploadHeadImage(name, exchange);
            } else {
                UserCenter.send(exchange, 404, new byte[0]);
                return;
            }
        }
        UserCenter.send(exchange, 200, new Gson().toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    /** Keeps the multipart part "file" as the user's head image. */
    private static Map<String, Object> uploadHeadImage(String name, HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int part = text.indexOf("name=\"file\"");
        int start = text.indexOf("\r\n\r\n", part) + 4;
        int end = type == null ? -1 : text.indexOf("\r\n--" + type.substring(type.indexOf("boundary=") + 9), start);
        if (part < 0 || end < 0) {
            return result("0", "没有上传文件");
        }
        String filePath = "headimage/" + UserCenter.USERS.get(name).id + ".png";
        HEAD_IMAGES.put(filePath, Arrays.copyOfRange(body, start, end));
        PROFILES.computeIfAbsent(name, key -> new HashMap<>()).put("headImage", filePath);
        Map<String, Object> out = result("1", "上传成功");
        out.put("filePath", filePath);
        return out;
    }

    private static Map<String, Object> result(String code, String message) {
        return UserCenter.map("resultCode", code, "resultMsg", message);
    }
}

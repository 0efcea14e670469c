// Stand-in for the account servers of app.config.ServerUrls: the user center on
// service.geoapp.example (login with a token, the phone check, the SMS verification code,
// registration, setProductActivate) and the user-info service on api.example that the login screen
// asks with the token (getLoginUserInfo). Registered users, codes sent and tokens are kept in memory;
// the replies have the shapes the login and registration screens parse ({"code":0,...}; a refused
// login answers the message "error1" for an unknown account, "error2" for a wrong password).
// No SMS leaves this machine: a test reads the code sent to a phone with sentCode.
package stub.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class UserCenter implements HttpHandler {

    public static final String HOST = "service.geoapp.example";
    public static final String INFO_HOST = "api.example";
    /** Minutes a login token lasts. */
    public static final int EXPIRE = 120;

    public static class User {
        public String id = UUID.randomUUID().toString().replace("-", "");
        public String loginName, password;
        /** Product codes activated with setProductActivate. */
        public final Set<String> products = new HashSet<>();
    }

    public static final Map<String, User> USERS = new LinkedHashMap<>();
    public static final Map<String, String> TOKENS = new HashMap<>();
    public static final Map<String, String> CODES = new HashMap<>();
    private static final Gson GSON = new Gson();
    private static final Random RANDOM = new Random();

    public static synchronized void reset() {
        USERS.clear();
        TOKENS.clear();
        CODES.clear();
    }

    public static synchronized User addUser(String loginName, String password) {
        User user = new User();
        user.loginName = loginName;
        user.password = password;
        USERS.put(loginName, user);
        return user;
    }

    /** The verification code last sent to mobile, or null. */
    public static synchronized String sentCode(String mobile) {
        return CODES.get(mobile);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = StubServer.path(exchange);
        Map<String, String> in = params(exchange);
        Map<String, Object> out = new LinkedHashMap<>();
        synchronized (UserCenter.class) {
            User user = USERS.get(in.get("mobile"));
            if (path.equals("/authcenter/api/login/v1.0.0/login")) {
                User known = USERS.get(in.get("account"));
                if (known == null || !known.password.equals(in.get("password"))) {
                    out.put("code", 1);
                    out.put("message", known == null ? "error1" : "error2");
                } else {
                    String token = UUID.randomUUID().toString();
                    TOKENS.put(token, known.loginName);
                    out.put("code", 0);
                    out.put("data", map("token", token, "expire", EXPIRE));
                }
            } else if (path.equals("/usercenter/api/userinfo/v1.0.0/getLoginUserInfo")
                    || path.equals("/usercenter/api/userinfo/v1.0.0/setProductActivate")) {
                User known = USERS.get(TOKENS.get(in.get("token")));
                out.put("code", known == null ? 401 : 0);
                if (known == null) {
                    out.put("message", "token无效");
                } else if (path.endsWith("getLoginUserInfo")) {
                    out.put("data", map("id", known.id, "loginName", known.loginName));
                } else {
                    known.products.add(in.get("prdCode"));
                }
            } else if (path.equals("/usercenter/api/userinfo/v1.0.0/checkMobileUseable")) {
                out.put("code", 0);
                out.put("data", map("useable", user == null));
            } else if (path.equals("/usercenter/api/common/v1.0.0/getPhoneValidCode")) {
                if (user != null) {
                    out.put("code", 1);
                    out.put("msg", "手机号已注册");
                } else {
                    CODES.put(in.get("mobile"), String.format("%06d", RANDOM.nextInt(1000000)));
                    out.put("code", 0);
                    out.put("expire", 300);
                    out.put("msg", "验证码已发送");
                }
            } else if (path.equals("/usercenter/api/register/v1.0.0/register")) {
                String code = CODES.get(in.get("mobile"));
                if (user != null || code == null || !code.equals(in.get("validCode"))) {
                    out.put("code", 1);
                    out.put("msg", user != null ? "手机号已注册" : "验证码错误");
                } else {
                    CODES.remove(in.get("mobile"));
                    out.put("code", 0);
                    out.put("userId", addUser(in.get("mobile"), in.get("password")).id);
                }
            } else {
                send(exchange, 404, new byte[0]);
                return;
            }
        }
        send(exchange, 200, GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    public static Map<String, Object> map(Object... pairs) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            out.put((String) pairs[i], pairs[i + 1]);
        }
        return out;
    }

    /** The query's parameters and, for a form post, the body's. */
    static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> out = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String form = type != null && type.startsWith("application/x-www-form-urlencoded")
                ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : "";
        for (String text : new String[]{exchange.getRequestURI().getRawQuery(), form}) {
            if (text != null && !text.isEmpty()) {
                for (String pair : text.split("&")) {
                    int eq = pair.indexOf('=');
                    out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return out;
    }

    static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

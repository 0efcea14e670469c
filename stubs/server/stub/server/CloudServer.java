// Stand-in for the cloud server of the cloud manager (CouldServlet.mainPath, the host
// www.cloudmap.example): login with a session cookie (its own users and the user center's
// accounts), the user's profile (editUserInfo.action, uploadHeadImage and the head image it serves)
// and storage figures, the
// node tree (1 folder, 2 file, 3 plot folder, 4 plot feature) with its files and plot features,
// shares by code, the QR image of a code and file download with byte ranges. Everything is kept
// in memory; the replies have the shapes CouldServlet parses (JsonResult, resultCode "1" for
// success). A test (or an upload) puts users and files here with addUser and add.
package stub.server;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class CloudServer implements HttpHandler {

    public static final String HOST = "www.cloudmap.example";
    public static final long TOTAL_SPACE = 1L << 30;

    public static class User {
        public String guid = UUID.randomUUID().toString();
        public String username, password;
        /** The profile fields editUserInfo.action sent (without "userinfo."), and headImage. */
        public final Map<String, String> profile = new HashMap<>();
    }

    public static class Node {
        public String guid = UUID.randomUUID().toString();
        public String parentGuid, nodeName, userGuid, addTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        public int nodeType;
        public byte[] bytes;
        /** A plot feature's fields, as uploadCloudData sends them (without "clouddata."). */
        public final Map<String, String> feature = new HashMap<>();
    }

    /** A share, with the fields of the shareInfo that queryMyShare answers. */
    public static class Share {
        public String guid = UUID.randomUUID().toString();
        public String shareCode, shareUserGuid, shareBeginDate, sharelength, shareType, shareObjectType;
        public String sharePassword = "", shareClose = "1";
        public List<String> nodeGuids;
    }

    public static final Map<String, User> USERS = new LinkedHashMap<>();
    public static final Map<String, String> SESSIONS = new HashMap<>();
    public static final Map<String, Node> NODES = new LinkedHashMap<>();
    public static final Map<String, Share> SHARES = new LinkedHashMap<>();
    /** filePath to an uploaded head image. */
    public static final Map<String, byte[]> HEAD_IMAGES = new HashMap<>();
    private static final Gson GSON = new Gson();

    public static synchronized void reset() {
        USERS.clear();
        SESSIONS.clear();
        NODES.clear();
        SHARES.clear();
        HEAD_IMAGES.clear();
    }

    public static synchronized User addUser(String username, String password) {
        User user = new User();
        user.username = username;
        user.password = password;
        USERS.put(username, user);
        return user;
    }

    /** A node under parentGuid (a node or a user's guid), owned by the parent's owner. */
    public static synchronized Node add(String parentGuid, String nodeName, int nodeType, byte[] bytes) {
        Node node = new Node();
        node.parentGuid = parentGuid;
        node.nodeName = nodeName;
        node.nodeType = nodeType;
        node.bytes = bytes;
        node.userGuid = NODES.containsKey(parentGuid) ? NODES.get(parentGuid).userGuid : parentGuid;
        NODES.put(node.guid, node);
        return node;
    }

    /** A share of the nodes, under a new code, with no password. */
    public static synchronized Share share(String userGuid, String... nodeGuids) {
        Share share = new Share();
        share.nodeGuids = Arrays.asList(nodeGuids);
        share.shareCode = UUID.randomUUID().toString().substring(0, 8).toUpperCase();
        share.shareUserGuid = userGuid;
        share.shareBeginDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        SHARES.put(share.shareCode, share);
        return share;
    }

    public static synchronized List<Node> children(String parentGuid) {
        List<Node> children = new ArrayList<>();
        for (Node node : NODES.values()) {
            if (parentGuid.equals(node.parentGuid)) {
                children.add(node);
            }
        }
        return children;
    }

    /** The node named name among parentGuid's children, or null. */
    public static synchronized Node child(String parentGuid, String name) {
        for (Node node : children(parentGuid)) {
            if (node.nodeName.equals(name)) {
                return node;
            }
        }
        return null;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = StubServer.path(exchange);
        Map<String, String> in = params(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            in.putAll(params(new String(body, StandardCharsets.UTF_8)));
        }
        byte[] file = null;
        synchronized (CloudServer.class) {
            User user = USERS.get(SESSIONS.get(exchange.getRequestHeaders().getFirst("cookie")));
            if (path.equals("/LoginNew")) {
                User known = USERS.get(in.get("username"));
                UserCenter.User account = UserCenter.USERS.get(in.get("username"));
                if (known == null && account != null) {
                    known = addUser(account.loginName, account.password);
                }
                if (known == null || !known.password.equals(in.get("password"))) {
                    json(exchange, result("0", "用户名或密码错误"));
                    return;
                }
                String session = "JSESSIONID=" + UUID.randomUUID().toString().replace("-", "");
                SESSIONS.put(session, known.username);
                exchange.getResponseHeaders().add("Set-Cookie", session + "; Path=/; HttpOnly");
                json(exchange, result("1", "success"));
            } else if (path.startsWith("/headimage/") && HEAD_IMAGES.containsKey(path.substring(1))) {
                send(exchange, 200, HEAD_IMAGES.get(path.substring(1)));
            } else if (path.equals("/lsvcloud/createQrCode.action")) {
                send(exchange, 200, qrCode(in.get("content"), Integer.parseInt(in.get("qrCodeSize"))));
            } else if (user == null) {
                if (path.startsWith("/downloafile/")) {
                    send(exchange, 401, new byte[0]);
                } else {
                    json(exchange, result("0", "请先登录"));
                }
            } else if (path.equals("/downloafile/downloadFileData.action")) {
                Node node = NODES.get(in.get("guid"));
                if (node != null && (user.guid.equals(node.userGuid) || sharedBy(in.get("shareCode"), in.get("sharePassword"), node))) {
                    file = node.bytes;
                }
                if (file == null) {
                    send(exchange, 404, new byte[0]);
                }
            } else if (path.equals("/uploadHeadImage")) {
                json(exchange, uploadHeadImage(user, type, body));
            } else {
                json(exchange, answer(path, user, in));
            }
        }
        if (file != null) {
            download(exchange, file);
        }
    }

    private static Map<String, Object> answer(String path, User user, Map<String, String> in) {
        Map<String, Object> out = result("1", "操作成功");
        switch (path) {
            case "/userattribute/getUserInfo.action":
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("GUID", user.guid);
                info.put("username", user.username);
                info.put("invitationCode", user.guid.substring(0, 6));
                info.put("totalSpace", String.valueOf(TOTAL_SPACE));
                info.put("usedSpace", String.valueOf(usedSpace(user)));
                info.putAll(user.profile);
                out.put("userInfo", info);
                return out;
            case "/userattribute/editUserInfo.action":
                for (Map.Entry<String, String> entry : in.entrySet()) {
                    user.profile.put(entry.getKey().substring(entry.getKey().indexOf('.') + 1), entry.getValue());
                }
                out.put("resultMsg", "修改成功");
                return out;
            case "/userattribute/getStorageinfo.action":
                Map<String, Object> storage = new LinkedHashMap<>();
                storage.put("totalSpace", String.valueOf(TOTAL_SPACE));
                storage.put("usedSpace", String.valueOf(usedSpace(user)));
                out.put("storageinfo", storage);
                return out;
            case "/lsvcloud/queryRootNode.action":
                List<Node> roots = children(user.guid);
                out.put("rootNode", roots.isEmpty() ? null : json(roots.get(0)));
                return out;
            case "/lsvcloud/queryChildNode.action":
                Node parent = NODES.get(in.get("nodeGuid"));
                if (parent == null || !(user.guid.equals(parent.userGuid) && "".equals(in.get("shareCode"))
                        || sharedBy(in.get("shareCode"), in.get("sharePassword"), parent))) {
                    return result("0", "无权查看此目录");
                }
                out.put("datas", json(children(parent.guid)));
                return out;
            case "/lsvcloud/newFolder.action":
            case "/lsvcloud/uploadCloudData.action":
                String parentGuid = in.get("folderstructure.parentGuid");
                if (!user.guid.equals(parentGuid) && !own(user, parentGuid)) {
                    return result("0", "父目录不存在");
                }
                Node created = add(parentGuid, in.get("folderstructure.nodeName"),
                        Integer.parseInt(in.get("folderstructure.nodeType")), null);
                for (Map.Entry<String, String> entry : in.entrySet()) {
                    if (entry.getKey().startsWith("clouddata.")) {
                        created.feature.put(entry.getKey().substring("clouddata.".length()), entry.getValue());
                    }
                }
                out.put("nodeId", created.guid);
                return out;
            case "/lsvcloud/updateNodeName.action":
                if (!own(user, in.get("nodeGuid"))) {
                    return result("0", "节点不存在");
                }
                NODES.get(in.get("nodeGuid")).nodeName = in.get("nodeName");
                return out;
            case "/lsvcloud/removeNode.action":
                for (String guid : in.get("nodeIdStr").split(",")) {
                    if (!own(user, guid)) {
                        return result("0", "节点不存在");
                    }
                    remove(guid);
                }
                return out;
            case "/lsvcloud/moveNode.action":
                Node target = NODES.get(in.get("newParentGuid"));
                for (String guid : in.get("nodeIdStr").split(",")) {
                    if (!own(user, guid) || target == null || !own(user, target.guid) || within(target, guid)) {
                        return result("0", "无法移动到该目录");
                    }
                }
                for (String guid : in.get("nodeIdStr").split(",")) {
                    NODES.get(guid).parentGuid = target.guid;
                }
                out.put("resultMsg", "移动成功");
                return out;
            case "/lsvcloud/queryChiledLikeNodeName.action":
                Node scope = child(children(user.guid).isEmpty() ? "" : children(user.guid).get(0).guid,
                        "1".equals(in.get("nodeType")) ? "LSVLayer" : "LSVPlot");
                List<Node> found = new ArrayList<>();
                for (Node node : NODES.values()) {
                    if (scope != null && within(node, scope.guid) && node.nodeName.contains(in.get("nodeName"))) {
                        found.add(node);
                    }
                }
                int count = Integer.parseInt(in.get("count"));
                int from = Math.min(found.size(), (Integer.parseInt(in.get("pageIndex")) - 1) * count);
                out.put("datas", json(found.subList(from, Math.min(found.size(), from + count))));
                return out;
            case "/lsvcloud/shareNode.action":
                for (String guid : in.get("nodeIdStr").split(",")) {
                    if (!own(user, guid)) {
                        return result("0", "节点不存在");
                    }
                }
                Share share = share(user.guid, in.get("nodeIdStr").split(","));
                share.sharelength = in.get("sharelength");
                share.shareType = in.get("shareType");
                share.shareObjectType = in.get("shareObjectType");
                out.put("shareCode", share.shareCode);
                out.put("sharePassword", share.sharePassword);
                return out;
            case "/lsvcloud/queryMyShare.action":
                List<Object> datas = new ArrayList<>();
                for (Share mine : SHARES.values()) {
                    if (mine.shareUserGuid.equals(user.guid)) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("shareInfo", mine);
                        item.put("shareContent", json(sharedNodes(mine)));
                        datas.add(item);
                    }
                }
                out.put("datas", datas);
                return out;
            case "/lsvcloud/cancelShare.action":
                for (String code : in.get("shareCode").split(",")) {
                    if (!SHARES.containsKey(code) || !SHARES.get(code).shareUserGuid.equals(user.guid)) {
                        return result("0", "分享不存在");
                    }
                    SHARES.remove(code);
                }
                out.put("resultMsg", "已取消分享");
                return out;
            case "/lsvcloud/getShareContent.action":
                Share asked = SHARES.get(in.get("shareCode"));
                if (asked == null || !asked.sharePassword.equals(in.get("sharePassword"))) {
                    return result("0", "分享码无效或分享已取消");
                }
                out.put("datas", json(sharedNodes(asked)));
                return out;
            case "/lsvcloud/addShareData.action":
                if (!own(user, in.get("parentGuid"))) {
                    return result("0", "保存位置不存在");
                }
                for (String guid : in.get("nodeIdStr").split(",")) {
                    if (!NODES.containsKey(guid) || !sharedBy(null, "", NODES.get(guid))) {
                        return result("0", "分享内容不存在");
                    }
                }
                for (String guid : in.get("nodeIdStr").split(",")) {
                    copy(NODES.get(guid), in.get("parentGuid"));
                }
                out.put("resultMsg", "保存成功");
                return out;
            default:
                return result("0", "未知的请求 " + path);
        }
    }

    /** Keeps the multipart part "file" as the user's head image. */
    private static Map<String, Object> uploadHeadImage(User user, String type, byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int part = text.indexOf("name=\"file\"");
        int start = text.indexOf("\r\n\r\n", part) + 4;
        int end = type == null ? -1 : text.indexOf("\r\n--" + type.substring(type.indexOf("boundary=") + 9), start);
        if (part < 0 || end < 0) {
            return result("0", "没有上传文件");
        }
        String filePath = "headimage/" + user.guid + ".png";
        HEAD_IMAGES.put(filePath, Arrays.copyOfRange(body, start, end));
        user.profile.put("headImage", filePath);
        Map<String, Object> out = result("1", "上传成功");
        out.put("filePath", filePath);
        return out;
    }

    private static boolean own(User user, String guid) {
        return guid != null && NODES.containsKey(guid) && user.guid.equals(NODES.get(guid).userGuid);
    }

    /** True when node is guid or lies below it. */
    private static boolean within(Node node, String guid) {
        for (Node at = node; at != null; at = NODES.get(at.parentGuid)) {
            if (at.guid.equals(guid)) {
                return true;
            }
        }
        return false;
    }

    /** True when node lies in the share of shareCode (in any share for a null code) and the password fits. */
    private static boolean sharedBy(String shareCode, String sharePassword, Node node) {
        for (Share share : SHARES.values()) {
            if (shareCode == null || share.shareCode.equals(shareCode)) {
                for (String guid : share.nodeGuids) {
                    if (within(node, guid) && share.sharePassword.equals(sharePassword)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static List<Node> sharedNodes(Share share) {
        List<Node> nodes = new ArrayList<>();
        for (String guid : share.nodeGuids) {
            if (NODES.containsKey(guid)) {
                nodes.add(NODES.get(guid));
            }
        }
        return nodes;
    }

    private static void remove(String guid) {
        for (Node child : children(guid)) {
            remove(child.guid);
        }
        NODES.remove(guid);
    }

    private static void copy(Node node, String parentGuid) {
        Node copied = add(parentGuid, node.nodeName, node.nodeType, node.bytes);
        copied.feature.putAll(node.feature);
        for (Node child : children(node.guid)) {
            copy(child, copied.guid);
        }
    }

    private static long usedSpace(User user) {
        long used = 0;
        for (Node node : NODES.values()) {
            if (user.guid.equals(node.userGuid) && node.bytes != null) {
                used += node.bytes.length;
            }
        }
        return used;
    }

    /** A node as JsonDatas reads it (numbers where it holds ints, a plot feature's fields with it). */
    private static Map<String, Object> json(Node node) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("guid", node.guid);
        out.put("parentGuid", node.parentGuid);
        out.put("nodeName", node.nodeName);
        out.put("nodeType", node.nodeType);
        out.put("addTime", node.addTime);
        out.put("fileSize", node.bytes == null ? 0 : node.bytes.length);
        out.put("fileUnit", "B");
        out.put("userGuid", node.userGuid);
        out.put("del", 0);
        for (Map.Entry<String, String> entry : node.feature.entrySet()) {
            String key = entry.getKey();
            if (key.equals("linewidth")) {
                out.put(key, number(entry.getValue()));
            } else if (Arrays.asList("featuretype", "altitudemode", "iconscale", "textscale", "linetype").contains(key)) {
                out.put(key, (int) number(entry.getValue()));
            } else {
                out.put(key, entry.getValue());
            }
        }
        return out;
    }

    private static List<Map<String, Object>> json(List<Node> nodes) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Node node : nodes) {
            out.add(json(node));
        }
        return out;
    }

    private static float number(String text) {
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** The file whole (200) or the asked byte range of it (206), with its length. */
    private static void download(HttpExchange exchange, byte[] file) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range == null) {
            send(exchange, 200, file);
            return;
        }
        String[] bounds = range.substring("bytes=".length()).split("-");
        int from = Integer.parseInt(bounds[0]);
        int to = bounds.length > 1 ? Math.min(Integer.parseInt(bounds[1]), file.length - 1) : file.length - 1;
        exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
        send(exchange, 206, Arrays.copyOfRange(file, from, to + 1));
    }

    private static byte[] qrCode(String content, int size) throws IOException {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < size; x++) {
                for (int y = 0; y < size; y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        } catch (WriterException e) {
            throw new IOException(e);
        }
    }

    private static Map<String, Object> result(String code, String message) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("resultCode", code);
        out.put("resultMsg", message);
        return out;
    }

    private static Map<String, String> params(String text) throws IOException {
        Map<String, String> out = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return out;
    }

    private static void json(HttpExchange exchange, Map<String, Object> reply) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        send(exchange, 200, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        } catch (IOException e) {
            // the client stopped reading (a length request, a paused range)
        }
    }
}

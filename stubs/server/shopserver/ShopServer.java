// Stand-in for the shop's HTTP backend, for tests and the start driver: serves every api.Api call
// from stubs/server/seed.json ("{base}" becomes Constants.BASE_URL), checks each POST's sign and,
// where needed, its token, and keeps what the app posts until reset(). Answers {code, msg, data}:
// 200 with data, or 0 with a message. GET img/* is a placeholder PNG, GET page/NAME a seed page.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valtanex.shopping3573.api.APIRetrofit;
import com.valtanex.shopping3573.api.Constants;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class ShopServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static HttpServer server;
    /** The seed, changed by what the app posts; per-user tables are keyed by member_id. */
    private static JsonObject db;

    /** Binds 127.0.0.1 on the port of Constants.BASE_URL; later calls do nothing. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        load();
        int port = URI.create(Constants.BASE_URL).getPort();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("port " + port + " is busy: pass -Dshop.server=http://127.0.0.1:<port>/", e);
        }
        server.createContext("/", ShopServer::handle);
        server.start();
    }

    /** Reloads the seed, dropping everything posted since. */
    public static synchronized void reset() {
        load();
    }

    private static void load() {
        try {
            String seed = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), UTF_8);
            db = GSON.fromJson(seed.replace("{base}", Constants.BASE_URL), JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static final class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg, null, false, false);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        boolean get = ex.getRequestMethod().equals("GET");
        Map<String, String> form = get ? null : form(new String(ex.getRequestBody().readAllBytes(), UTF_8));
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        synchronized (ShopServer.class) {
            JsonElement page = get && path.startsWith("page/") ? table("pages").get(path.substring(5)) : null;
            if (get && path.startsWith("img/")) {
                type = "image/png";
                out = Files.readAllBytes(Paths.get("stubs/server/placeholder.png"));
            } else if (page != null) {
                type = "text/html; charset=utf-8";
                out = ("<html><body><h1>" + page.getAsString() + "</h1></body></html>").getBytes(UTF_8);
            } else if (!get) {
                JsonObject reply = new JsonObject();
                try {
                    JsonElement data = post(path, form);
                    reply.addProperty("code", 200);
                    reply.addProperty("msg", "");
                    reply.add("data", data);
                } catch (RuntimeException e) {
                    if (!(e instanceof Fail)) {
                        e.printStackTrace();
                    }
                    reply.addProperty("code", 0);
                    reply.addProperty("msg", e instanceof Fail ? e.getMessage() : "服务器错误：" + e);
                    reply.add("data", JsonNull.INSTANCE);
                }
                out = GSON.toJson(reply).getBytes(UTF_8);
            } else {
                status = 404;
                type = "text/plain";
                out = "not found".getBytes(UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return form;
    }

    private static JsonElement post(String path, Map<String, String> form) {
        TreeMap<String, String> fields = new TreeMap<>(form);
        fields.remove("sign");
        if (!APIRetrofit.sign(fields).equals(form.get("sign"))) {
            throw new Fail("签名错误");
        }
        switch (path) {
            case "api/app/updateInfo":
                return need(table("apps"), form.get("app_id"), "应用不存在");
            case "api/setup/getOne":
                return need(table("setups"), form.get("key"), "配置不存在");
            case "api/user/login":
                return login(form.get("phone"), form.get("password"));
            case "api/index/homePage":
                JsonObject home = table("home");
                return home.has(String.valueOf(form.get("city"))) ? home.get(form.get("city")) : home.get("default");
            case "api/article/list":
                return db.get("articles");
            case "api/camp/list":
                return db.get("camps");
            default:
        }
        String me = member(form.get("token"));
        JsonObject info = table("users").getAsJsonObject(me).getAsJsonObject("info");
        String friend = form.get("friend_id");
        String group = form.getOrDefault("group_id", "0");
        switch (path) {
            case "api/user/info":
                return info;
            case "api/order/count":
                return table("order_counts").has(me) ? table("order_counts").get(me) : new JsonObject();
            case "api/user/signIn":
                return signIn(me, info);
            case "api/publish/topLine":
                return publish(form, "articles", "article_id", id("articles"), "img", Constants.BASE_URL + "img/article_new.png",
                        "article_title", form.get("title"), "article_content", form.get("content"), "publish_flag", form.get("publish_flag"));
            case "api/publish/connection":
                return publish(form, "camps", "camp_id", id("camps"), "camp_image", Constants.BASE_URL + "img/camp_new.png",
                        "camp_title", form.get("title"), "camp_content", form.get("content"));
            case "api/forum/post":
                return publish(form, "posts", "type", form.get("type"), "title", form.get("title"),
                        "content", form.get("content"), "member_id", me);
            case "api/chat/conversations":
                return listIn(table("conversations"), me);
            case "api/message/system":
                return db.get("system_messages");
            case "api/chat/messages":
                return listIn(objIn(table("messages"), me), chatKey(friend, group));
            case "api/chat/expressions":
                return db.get("expressions");
            case "api/chat/send":
                return send(me, info, friend, group, form.get("content"));
            case "api/user/detail":
                JsonObject other = need(table("users"), friend, "用户不存在").getAsJsonObject().getAsJsonObject("info");
                return obj("member_id", str(other, "member_id"), "member_name", str(other, "member_name"),
                        "member_avatar", str(other, "member_avatar"));
            default:
                throw new Fail("接口不存在");
        }
    }

    private static JsonObject login(String phone, String password) {
        for (Map.Entry<String, JsonElement> user : table("users").entrySet()) {
            JsonObject u = user.getValue().getAsJsonObject();
            if (str(u, "phone").equals(phone) && str(u, "password").equals(password)) {
                return obj("token", str(u, "token"), "im_token", str(u, "im_token"), "member_id", user.getKey());
            }
        }
        throw new Fail("账号或密码错误");
    }

    /** The member_id whose token this is. */
    private static String member(String token) {
        for (Map.Entry<String, JsonElement> user : table("users").entrySet()) {
            if (str(user.getValue().getAsJsonObject(), "token").equals(token)) {
                return user.getKey();
            }
        }
        throw new Fail("请先登录");
    }

    /** Once a day: adds sign_in_integral to the user's integral. */
    private static JsonElement signIn(String me, JsonObject info) {
        JsonArray days = listIn(table("sign_ins"), me);
        JsonPrimitive today = new JsonPrimitive(LocalDate.now().toString());
        if (days.contains(today)) {
            throw new Fail("今天已签到");
        }
        days.add(today);
        info.addProperty("integral", String.valueOf(Integer.parseInt(str(info, "integral")) + Integer.parseInt(str(db, "sign_in_integral"))));
        return new JsonPrimitive("签到成功");
    }

    /** Puts the item built from the key/value pairs first in the named list. */
    private static JsonElement publish(Map<String, String> form, String list, String... pairs) {
        if (form.getOrDefault("title", "").isEmpty() || form.getOrDefault("content", "").isEmpty()) {
            throw new Fail("标题和内容不能为空");
        }
        JsonArray items = new JsonArray();
        items.add(obj(pairs));
        items.addAll(db.getAsJsonArray(list));
        db.add(list, items);
        return new JsonPrimitive("发布成功");
    }

    /** Stores a text message from me and makes it the conversation's last_message. */
    private static JsonElement send(String me, JsonObject info, String friend, String group, String content) {
        if (content == null || content.isEmpty()) {
            throw new Fail("消息不能为空");
        }
        JsonObject conversation = null;
        JsonArray conversations = listIn(table("conversations"), me);
        for (JsonElement c : conversations) {
            JsonObject o = c.getAsJsonObject();
            if (chatKey(str(o, "friend_id"), str(o, "group_id")).equals(chatKey(friend, group))) {
                conversation = o;
            }
        }
        if (conversation == null) {
            throw new Fail("会话不存在");
        }
        conversation.addProperty("last_message", content);
        JsonObject message = obj("add_time", new SimpleDateFormat("MM-dd HH:mm").format(new Date()), "send_type", "1",
                "msg_type", "1", "content", content, "group_id", group, "group_user_name", str(info, "member_name"),
                "member_avatar", str(info, "member_avatar"), "friend_id", friend, "file_type", "", "file_time", "");
        listIn(objIn(table("messages"), me), chatKey(friend, group)).add(message);
        return message;
    }

    /** Messages of a chat are kept under the friend's member_id, or "g" + group_id for a group. */
    private static String chatKey(String friend, String group) {
        return group == null || group.isEmpty() || group.equals("0") ? String.valueOf(friend) : "g" + group;
    }

    private static JsonObject obj(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.addProperty(pairs[i], pairs[i + 1]);
        }
        return o;
    }

    private static String id(String list) {
        return String.valueOf(db.getAsJsonArray(list).size() + 1);
    }

    private static JsonObject table(String name) {
        return db.getAsJsonObject(name);
    }

    private static JsonElement need(JsonObject in, String key, String error) {
        if (key == null || !in.has(key)) {
            throw new Fail(error);
        }
        return in.get(key);
    }

    private static JsonObject objIn(JsonObject parent, String key) {
        if (!parent.has(key)) {
            parent.add(key, new JsonObject());
        }
        return parent.getAsJsonObject(key);
    }

    private static JsonArray listIn(JsonObject parent, String key) {
        if (!parent.has(key)) {
            parent.add(key, new JsonArray());
        }
        return parent.getAsJsonArray(key);
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }
}

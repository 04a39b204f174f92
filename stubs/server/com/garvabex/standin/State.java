/*
 * Loads the JSON data once at construction, copies the users, and replays the gold logs, IM
 * messages and teacher praises into in-memory collections that the request handlers then read and
 * change. Every day offset in the data is resolved against the date this object was built, at the
 * given time of day in the system time zone, so seeded times stay relative to start-up. Nothing is
 * written back: each map and list lives only as long as this instance.
 */
package com.garvabex.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The stand-in's data (standin.json, read at start) and everything requests change, kept in memory. */
public final class State {
    static final Gson gson = new Gson();
    private static final SecureRandom RND = new SecureRandom();
    final JsonObject data;
    final LocalDate today = LocalDate.now();
    final Map<Long, JsonObject> users = new LinkedHashMap<>();
    /** phone → last SMS code issued and not yet used. */
    final Map<String, String> codes = new HashMap<>();
    /** WeChat code → union id. */
    final Map<String, String> wxCodes = new HashMap<>();
    /** token → user id, and when it was issued (valid for "tokenDays"). */
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, Long> issued = new HashMap<>();
    final List<String> log = new ArrayList<>();
    final List<JsonElement> events = new ArrayList<>();
    final List<JsonObject> gold = new ArrayList<>();
    /** "userId:chapterId" of chapters done; "userId:unitId:share" of reports shared. */
    final Set<String> done = new HashSet<>();
    final JsonArray messages = new JsonArray();
    final JsonArray praises = new JsonArray();
    final Map<String, JsonObject> sts = new HashMap<>();
    final Map<String, byte[]> objects = new LinkedHashMap<>();
    final Map<String, Long> online = new HashMap<>();
    final Map<String, String> imTokens = new HashMap<>();
    final Map<String, LiveRoom> rooms = new HashMap<>();
    /** Units whose live class a teacher has started now. */
    final Set<Long> lives = new HashSet<>();
    final Set<String> outages = new HashSet<>();
    final List<JsonObject> homeworks = new ArrayList<>();
    private long nextId = 20000;

    State(InputStream in) {
        data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("users")) users.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject().deepCopy());
        for (JsonElement e : data.getAsJsonArray("goldLogs")) {
            JsonObject g = e.getAsJsonObject();
            addGold(g.get("userId").getAsLong(), g.get("count").getAsInt(), g.get("description").getAsString(), at(g.get("day").getAsInt(), "10:00"));
        }
        JsonObject im = data.getAsJsonObject("im");
        for (JsonElement e : im.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            addMessage(m.get("from").getAsString(), m.get("to").getAsString(), obj("contentType", "TXT", "txtMsg", obj("txt", m.get("txt"))),
                    at(m.get("day").getAsInt(), "20:00"));
        }
        for (JsonElement e : im.getAsJsonArray("praises")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject t = teacher(p.get("teacher").getAsLong());
            String id = "praise-" + rnd(6);
            JsonObject msg = obj("nickname", t.get("name"), "avatar", t.get("headimg"), "classId", p.get("classId"), "unitId", p.get("unitId"),
                    "praiseData", obj("expression", p.get("faceId"), "coin", 0, "replies", new JsonArray()), "praiseReply", obj("resId", 0), "messageId", id,
                    "templateId", 0);
            praises.add(obj("msgId", id, "sender", "teacher:" + t.get("id").getAsLong(), "receiver", p.get("user"), "readStatus", 0,
                    "msgTime", (int) (at(p.get("day").getAsInt(), "20:00") / 1000), "msgBody", obj("contentType", "PRAISE", "praiseMsg", msg)));
        }
    }

    // ---- time ----

    long day(int offset) {
        return at(offset, "00:00");
    }

    long at(int dayOffset, String time) {
        return today.plusDays(dayOffset).atTime(LocalTime.parse(time)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static long now() {
        return System.currentTimeMillis();
    }

    // ---- users and sessions ----

    JsonObject user(long id) {
        return users.get(id);
    }

    JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) if (phone != null && phone.equals(str(u, "phone"))) return u;
        return null;
    }

    JsonObject userByWx(String unionId) {
        for (JsonObject u : users.values()) if (unionId != null && unionId.equals(str(u, "wx"))) return u;
        return null;
    }

    /** A new account, as the user centre opens one on a first sign-in. */
    JsonObject newUser(String phone, String wx) {
        long id = nextId++;
        JsonObject p = obj("nickname", "", "gender", 0, "grade", 0, "avatar", "", "headimg", "", "childNickname", "", "childGender", -1,
                "childBirthday", 0, "childAvatar", "", "wxname", "");
        JsonObject u = obj("id", id, "phone", phone == null ? "" : phone, "password", "", "wx", wx == null ? "" : wx, "profile", p);
        users.put(id, u);
        return u;
    }

    String issueToken(long userId) {
        String t = "tk" + userId + "-" + rnd(24);
        tokens.put(t, userId);
        issued.put(t, now());
        return t;
    }

    /** The user of the request's token, or null when it carries no live token. */
    Long uid(Req q) {
        String t = q.token();
        if (t == null || !tokens.containsKey(t)) return null;
        // A token lapses tokenDays after it was issued; for example, with tokenDays 7, a token
        // older than 604800000 ms gives null here even though it stays in the map.
        return now() - issued.get(t) > data.get("tokenDays").getAsLong() * 86400000L ? null : tokens.get(t);
    }

    String issueCode(String phone) {
        String code = String.format("%06d", RND.nextInt(1000000));
        codes.put(phone, code);
        // The code is only printed to standard output, where an SMS service would text it to the
        // phone; takeCode accepts it until it is used or replaced by a newer code for the same
        // phone.
        System.out.println("[stand-in] SMS code for " + phone + ": " + code);
        return code;
    }

    /** True when the code is the one issued to the phone; a matching code is used up. */
    boolean takeCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    /** UserInfoResBean: the profile with ids, phone and gold. */
    JsonObject userInfo(long id) {
        JsonObject u = user(id);
        JsonObject o = u.getAsJsonObject("profile").deepCopy();
        o.addProperty("id", id);
        o.addProperty("userId", id);
        o.addProperty("phoneNumber", str(u, "phone"));
        o.addProperty("goldCount", goldCount(id));
        long birth = o.get("childBirthday").getAsLong();
        if (birth < 0 && birth > -100000) o.addProperty("childBirthday", day((int) birth));
        return o;
    }

    /** LoginResBean for a successful sign-in: a new token, the user and the binding flags. */
    JsonObject loginRes(long id) {
        JsonObject u = user(id);
        JsonObject info = userInfo(id);
        long birth = info.get("childBirthday").getAsLong();
        int age = birth == 0 ? 0 : (int) ((now() - birth) / (365.25 * 86400000L));
        boolean wx = !str(u, "wx").isEmpty(), phone = !str(u, "phone").isEmpty();
        return obj("token", issueToken(id), "timestamp", String.valueOf(now()),
                "userInfo", obj("id", id, "nickname", info.get("nickname"), "gender", info.get("gender"), "grade", info.get("grade"),
                        "avatar", info.get("avatar"), "wxname", info.get("wxname"), "age", age),
                "bindingWeiXin", wx, "isBindingWeiXin", wx, "bindingPhoneNumber", phone, "isBindingPhoneNumber", phone,
                "bindingOtherPhoneNumber", false, "isSetPassword", !str(u, "password").isEmpty());
    }

    // ---- gold ----

    void addGold(long userId, int count, String description, long time) {
        gold.add(obj("userId", userId, "count", count, "description", description, "time", time));
    }

    int goldCount(long userId) {
        int n = 0;
        for (JsonObject g : gold) if (g.get("userId").getAsLong() == userId) n += g.get("count").getAsInt();
        return n;
    }

    // ---- teachers, courses ----

    JsonObject teacher(long id) {
        for (JsonElement e : data.getAsJsonArray("teachers")) if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        return null;
    }

    /** MainCourseResBean.Teacher rows for teacher ids. */
    JsonArray teacherRows(JsonArray ids) {
        JsonArray a = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject t = teacher(id.getAsLong());
            a.add(obj("id", t.get("id"), "name", t.get("name"), "headimg", t.get("headimg"), "type", t.get("type"), "wxId", t.get("wxId"),
                    "wxQrcode", t.get("wxQrcode")));
        }
        return a;
    }

    List<JsonObject> courses() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("courses")) l.add(e.getAsJsonObject());
        return l;
    }

    /** The course with this class course id, class id or course union id (whichever the caller has). */
    JsonObject course(String key, long value) {
        for (JsonObject c : courses()) if (c.get(key).getAsLong() == value) return c;
        return null;
    }

    boolean member(JsonObject course, long userId) {
        for (JsonElement e : course.getAsJsonArray("users")) if (e.getAsLong() == userId) return true;
        return false;
    }

    List<JsonObject> units(JsonObject course) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement w : course.getAsJsonArray("weeks")) for (JsonElement u : w.getAsJsonObject().getAsJsonArray("units")) l.add(u.getAsJsonObject());
        return l;
    }

    /** [course, week, unit] of a unit id, or null. */
    JsonObject[] unit(long unitId) {
        for (JsonObject c : courses()) {
            for (JsonElement w : c.getAsJsonArray("weeks")) {
                for (JsonElement u : w.getAsJsonObject().getAsJsonArray("units")) {
                    if (u.getAsJsonObject().get("id").getAsLong() == unitId) return new JsonObject[] {c, w.getAsJsonObject(), u.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    boolean unitDone(long userId, JsonObject unit) {
        JsonArray ch = unit.getAsJsonArray("chapters");
        if (ch.size() == 0) return false;
        for (JsonElement c : ch) if (!done.contains(userId + ":" + c.getAsJsonObject().get("id").getAsLong())) return false;
        return true;
    }

    // ---- IM ----

    JsonObject addMessage(String from, String to, JsonObject body, long time) {
        JsonObject m = obj("msgId", "msg-" + nextId++, "sender", from, "receiver", to, "readStatus", 0, "msgBody", body, "msgTime", time / 1000);
        messages.add(m);
        return m;
    }

    /** One live room's versioned state, as the live-service heartbeat hands it out (keys "13".."22"). */
    static final class LiveRoom {
        final Map<String, Integer> versions = new HashMap<>();
        final JsonArray chats = new JsonArray();
        final Map<String, Long> members = new HashMap<>();
        final JsonArray answers = new JsonArray();
        JsonObject question;
        boolean muted;
    }

    // ---- helpers ----

    static String rnd(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append("abcdefghijkmnpqrstuvwxyz23456789".charAt(RND.nextInt(32)));
        return b.toString();
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A JSON object from key/value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : gson.toJsonTree(v));
        }
        return o;
    }
}

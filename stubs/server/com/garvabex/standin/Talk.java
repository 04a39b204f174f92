/*
 * Routes IM and live requests to handlers that read and change the shared State: messages and
 * praises for IM, and one LiveRoom per room id for live classes. The live message endpoint decodes
 * a protobuf body into a field-number map and applies it by message type. It then echoes the
 * fields back, with a JSON expand payload in field 11. Each change to a room section bumps that
 * section's version key; a heartbeat reports the versions it has seen and gets back only the
 * sections, chats or question newer than those. ask, mute and teacherSays drive the same versions
 * from the teacher side.
 */
package com.garvabex.standin;

import static com.garvabex.standin.StandIn.fail;
import static com.garvabex.standin.StandIn.json;
import static com.garvabex.standin.StandIn.ok;
import static com.garvabex.standin.State.obj;
import static com.garvabex.standin.State.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * IM service (im-business on im.learning-platform.example, im.learning.example, im.studyapi.example) and live
 * services (live-api on live.learning.example, service-one/two.example; live-service on room.lessonhub.example,
 * whose message endpoint speaks protobuf: the Msg of protobuf/Msg.java, read and written by field number).
 * IM identities are "ms:&lt;userId&gt;" for children and "teacher:&lt;id&gt;" for teachers.
 */
final class Talk {
    private Talk() {
    }

    static MockResponse im(Req q, State s) {
        if (!q.host.equals("im.studyapi.example") && s.uid(q) == null) return StandIn.unauthorized();
        JsonObject b = q.obj();
        switch (q.path) {
            case "im-business/v1/user/ImInfos":
                return imInfos(s, q.p("appId"), q.p("user"));
            case "im-business/v1/enterRoom": {
                long classId = q.l("classId", 0), unitId = q.l("unitId", 0);
                if (s.course("classId", classId) == null || s.unit(unitId) == null) return fail(3001, "房间不存在");
                return ok(obj("roomId", "room-" + classId + "-" + unitId));
            }
            case "im-business/v1/getBusiOnlineStatus": {
                String me = q.p("user");
                if (me != null && b.has("myStatusInfos") && b.get("myStatusInfos").isJsonArray() && b.getAsJsonArray("myStatusInfos").size() > 0) {
                    s.online.put(me, State.now());
                }
                JsonArray infos = new JsonArray();
                if (b.has("users") && b.get("users").isJsonArray()) {
                    for (JsonElement u : b.getAsJsonArray("users")) {
                        int st = online(s, u.getAsString()) ? 1 : 0;
                        infos.add(obj("user", u, "imStatus", obj("status", st, "time", State.now() / 1000), "onlineClassStatus", obj("status", st)));
                    }
                }
                return ok(obj("statusInfo", infos));
            }
            case "im-business/v1/msgSend": {
                String from = str(b, "sender");
                if (from.isEmpty() || !b.has("msgBody") || !b.has("receivers") || !b.get("receivers").isJsonArray()) return fail(400, "消息格式错误");
                JsonObject m = null;
                for (JsonElement to : b.getAsJsonArray("receivers")) m = s.addMessage(from, to.getAsString(), b.getAsJsonObject("msgBody"), State.now());
                return m == null ? fail(400, "没有接收人") : ok(obj("sendResult", obj("msgId", m.get("msgId"))));
            }
            case "im-business/v1/msgHistory": {
                String me = str(b, "user");
                List<String> others = new ArrayList<>();
                if (b.has("targetUsers")) for (JsonElement e : b.getAsJsonArray("targetUsers")) others.add(e.getAsString());
                List<JsonObject> mine = new ArrayList<>();
                for (JsonElement e : s.messages) {
                    JsonObject m = e.getAsJsonObject();
                    String f = str(m, "sender"), t = str(m, "receiver");
                    if ((f.equals(me) && others.contains(t)) || (t.equals(me) && others.contains(f))) mine.add(m);
                }
                mine.sort((x, y) -> Long.compare(y.get("msgTime").getAsLong(), x.get("msgTime").getAsLong()));
                int size = (int) Math.max(1, q.l("pageSize", 15)), from = (int) (Math.max(1, q.l("current", 1)) - 1) * size;
                JsonArray page = new JsonArray();
                for (int i = from; i < Math.min(mine.size(), from + size); i++) page.add(mine.get(i));
                return ok(obj("msgList", page));
            }
            case "im-business/v1/praiseHistory": {
                JsonArray l = new JsonArray();
                for (JsonElement e : s.praises) {
                    JsonObject pm = e.getAsJsonObject().getAsJsonObject("msgBody").getAsJsonObject("praiseMsg");
                    if (str(e.getAsJsonObject(), "receiver").equals(q.p("user")) && pm.get("classId").getAsLong() == q.l("classId", 0)
                            && pm.get("unitId").getAsLong() == q.l("unitId", 0)) l.add(e);
                }
                return ok(obj("msgList", l));
            }
            case "im-business/v1/praiseMsgReadStatus":
                for (JsonElement e : s.praises) {
                    if (str(e.getAsJsonObject(), "msgId").equals(str(b, "msgId"))) {
                        e.getAsJsonObject().addProperty("readStatus", q.l("readStatus", 1));
                        return ok(true);
                    }
                }
                return fail(404, "消息不存在");
            default:
                return null;
        }
    }

    static MockResponse live(Req q, State s) {
        if (!q.host.equals("room.lessonhub.example") && s.uid(q) == null) return StandIn.unauthorized();
        switch (q.path) {
            case "live-api/v1/crm/teacherInfo": {
                JsonObject c = s.course("classId", q.l("classId", 0));
                if (c == null) return fail(3001, "班级不存在");
                JsonObject t = s.teacher(c.getAsJsonArray("teachers").get(0).getAsLong());
                return ok(obj("classInfo", obj("classId", c.get("classId"), "className", c.get("name"), "counselorId", str(t, "id")),
                        "teacherInfo", obj("id", t.get("id"), "nickname", t.get("name"), "avatarUrl", t.get("headimg"))));
            }
            case "live-api/v1/experimentInfo": {
                if (s.course("classId", q.l("class", 0)) == null) return fail(3001, "班级不存在");
                JsonArray a = new JsonArray();
                for (JsonElement e : s.data.getAsJsonObject("live").getAsJsonArray("experiments")) {
                    JsonObject x = e.getAsJsonObject();
                    a.add(obj("experimentId", x.get("experimentId"), "group", obj("groupId", x.get("groupId"), "groupName", x.get("groupName"),
                            "customContent", q.p("business")), "heartbeat", obj("interval", x.get("interval"))));
                }
                return ok(a);
            }
            case "live-api/v1/live/common/info": {
                JsonArray lives = new JsonArray();
                JsonObject b = q.obj();
                if (b.has("classIds") && b.get("classIds").isJsonArray()) {
                    for (JsonElement id : b.getAsJsonArray("classIds")) {
                        JsonObject c = s.course("classId", id.getAsLong());
                        if (c != null) for (JsonObject u : s.units(c)) addLive(s, lives, c, u);
                    }
                }
                return ok(obj("lives", lives));
            }
            case "live-service/v1/user/ImInfos":
                return imInfos(s, q.p("appId"), q.p("user"));
            case "live-service/v1/message/":
                return message(q, s);
            default:
                return null;
        }
    }

    private static void addLive(State s, JsonArray lives, JsonObject c, JsonObject u) {
        for (JsonElement e : u.getAsJsonArray("chapters")) {
            JsonObject ch = e.getAsJsonObject();
            long start = s.at(u.get("openDay").getAsInt(), str(c, "at"));
            boolean started = s.lives.contains(u.get("id").getAsLong()) || State.now() >= start;
            if (!str(ch, "itemType").startsWith("LIVE") || !(s.lives.contains(u.get("id").getAsLong())
                    || ch.has("live") && State.now() >= start - 1800000 && State.now() <= start + 3600000)) continue;
            String liveId = "live-" + ch.get("id").getAsLong();
            lives.add(obj("courses", new JsonArray(), "info", obj("liveId", liveId, "liveUrl", "https://live.example/h5_student_live/?liveId=" + liveId,
                    "status", started ? 1 : 0)));
            lives.get(lives.size() - 1).getAsJsonObject().getAsJsonArray("courses").add(obj("classId", c.get("classId"), "unitId", u.get("id")));
        }
    }

    private static boolean online(State s, String who) {
        if (who.startsWith("teacher:")) {
            JsonObject t = s.teacher(Long.parseLong(who.substring(8)));
            return t != null && t.get("online").getAsBoolean();
        }
        Long seen = s.online.get(who);
        return seen != null && State.now() - seen < 60000;
    }

    /** RongYunTokenBean / RongIMTokenBean (no envelope): the IM login data of a user. */
    private static MockResponse imInfos(State s, String appId, String user) {
        String id = user == null ? "" : user.startsWith("ms:") ? user.substring(3) : user;
        JsonObject body = obj("errcode", 0, "data", new JsonArray());
        if (!id.matches("\\d+") || s.user(Long.parseLong(id)) == null) {
            body.addProperty("errcode", Accounts.NO_USER);
            return json(200, body);
        }
        String token = s.imTokens.computeIfAbsent(appId + ":" + id, k -> "rc-" + State.rnd(20));
        body.getAsJsonArray("data").add(obj("sdkName", s.data.getAsJsonObject("im").get("sdkName"),
                "loginData", obj("token", token, "userId", user, "appId", appId).toString()));
        return json(200, body);
    }

    // ---- live room messages (protobuf) ----

    private static MockResponse message(Req q, State s) {
        Map<Integer, Object> in = decode(q.body);
        String room = text(in.get(8)), from = text(in.get(5));
        if (room.isEmpty() || from.isEmpty()) return new MockResponse().setResponseCode(400);
        State.LiveRoom r = s.rooms.computeIfAbsent(room, k -> new State.LiveRoom());
        int type = in.get(3) == null ? 0 : ((Long) in.get(3)).intValue();
        JsonObject expand = new JsonObject();
        String ex = text(in.get(11));
        JsonObject sent = ex.startsWith("{") ? JsonParser.parseString(ex).getAsJsonObject() : new JsonObject();
        if (r.members.containsKey(from) || type == msgType(s, "MEMBERS") && "ENTER".equals(str(sent, "status"))) r.members.put(from, State.now());
        if (type == msgType(s, "CHAT")) {
            int v = bump(r, "19");
            JsonObject t = text(in.get(4)).startsWith("{") ? JsonParser.parseString(text(in.get(4))).getAsJsonObject() : new JsonObject();
            r.chats.add(obj("nickName", t.has("name") ? t.get("name") : text(in.get(6)), "avatar", t.has("avatar") ? t.get("avatar") : text(in.get(7)),
                    "from", from, "to", room, "role", in.get(10), "conversationType", in.get(2), "time", State.now(), "msgText", text(in.get(4)),
                    "version", v));
            expand.addProperty("version", v);
        } else if (type == msgType(s, "HEARTBEAT")) {
            for (String k : new String[] {"13", "15", "22"}) r.versions.putIfAbsent(k, 1);
            if (sent.has("13") && sent.get("13").getAsInt() < r.versions.get("13")) expand.add("13", obj("version", r.versions.get("13"), "open", 1));
            if (sent.has("15") && sent.get("15").getAsInt() < r.versions.get("15")) {
                expand.add("15", obj("version", r.versions.get("15"), "ban", false, "open", r.muted ? 1 : 0));
            }
            if (sent.has("22") && sent.get("22").getAsInt() < r.versions.get("22")) expand.add("22", obj("version", r.versions.get("22"), "open", 1));
            int chatVersion = sent.has("19") ? sent.get("19").getAsInt() : 0;
            if (r.versions.getOrDefault("19", 0) > chatVersion) {
                JsonArray newer = new JsonArray();
                for (JsonElement c : r.chats) if (c.getAsJsonObject().get("version").getAsInt() > chatVersion) newer.add(c);
                expand.add("19", obj("version", r.versions.get("19"), "chats", newer));
            }
            if (r.question != null && sent.has("16") && sent.get("16").getAsInt() < r.question.get("version").getAsInt()) expand.add("16", r.question);
            expand.add("8", obj("selfonline", r.members.containsKey(from) ? 1 : 0, "count", r.members.size()));
        } else if (type == msgType(s, "TIMEANSWER")) {
            sent.addProperty("from", from);
            r.answers.add(sent);
            expand.addProperty("status", "received");
        } else if (type == msgType(s, "MEMBERS")) {
            if ("EXIT".equals(str(sent, "status"))) r.members.remove(from);
            expand.addProperty("status", str(sent, "status"));
            expand.addProperty("count", r.members.size());
        } else {
            return new MockResponse().setResponseCode(400);
        }
        byte[] out = encode(1, text(in.get(1)), 2, in.get(2), 3, (long) type, 4, text(in.get(4)), 5, from, 6, text(in.get(6)), 7, text(in.get(7)),
                8, room, 9, State.now(), 10, in.get(10), 11, expand.toString().getBytes(StandardCharsets.UTF_8));
        return new MockResponse().setHeader("Content-Type", "application/x-protobuf").setBody(new Buffer().write(out));
    }

    /** A teacher's time-answer question (TimeAnswerBean): heartbeats of an older "16" version get it. */
    static void ask(State s, String room, String type, String... options) {
        State.LiveRoom r = s.rooms.computeIfAbsent(room, k -> new State.LiveRoom());
        int v = bump(r, "16");
        JsonArray o = new JsonArray();
        for (String x : options) o.add(x);
        r.question = obj("id", v, "version", v, "timeAnswer", obj("options", o, "questionType", type, "status", "start", "limit", 60, "startTime", State.now()));
    }

    static void mute(State s, String room, boolean on) {
        State.LiveRoom r = s.rooms.computeIfAbsent(room, k -> new State.LiveRoom());
        r.muted = on;
        bump(r, "15");
    }

    static String teacherSays(State s, String room, String text) {
        State.LiveRoom r = s.rooms.computeIfAbsent(room, k -> new State.LiveRoom());
        JsonObject t = s.data.getAsJsonArray("teachers").get(0).getAsJsonObject();
        String name = str(t, "name"), from = "teacher:" + str(t, "id"), msgText = obj("author", "teacher", "data", obj("text", text), "name", name,
                "avatar", t.get("headimg"), "type", "text").toString();
        int v = bump(r, "19");
        r.chats.add(obj("nickName", name, "avatar", t.get("headimg"), "from", from, "to", room, "role", 1, "conversationType", 2, "time", State.now(),
                "msgText", msgText, "version", v));
        return java.util.Base64.getEncoder().encodeToString(encode(2, 2L, 3, (long) msgType(s, "CHAT"), 4, msgText, 5, from, 6, name, 7, str(t, "headimg"),
                8, room, 9, State.now(), 10, 1L, 11, obj("version", v).toString().getBytes(StandardCharsets.UTF_8)));
    }

    private static int bump(State.LiveRoom r, String key) {
        int v = r.versions.getOrDefault(key, 0) + 1;
        r.versions.put(key, v);
        return v;
    }

    /** The wire number of a live message type: the app's protobuf.MsgType. */
    static int msgType(State s, String name) {
        return protobuf.MsgType.valueOf(name).getValue();
    }

    private static String text(Object v) {
        return v instanceof byte[] ? new String((byte[]) v, StandardCharsets.UTF_8) : "";
    }

    /** Protobuf wire format: field number → Long (varint) or byte[] (length-delimited); other wire types skipped. */
    static Map<Integer, Object> decode(byte[] b) {
        Map<Integer, Object> m = new TreeMap<>();
        int[] pos = {0};
        while (pos[0] < b.length) {
            long key = varint(b, pos);
            int wire = (int) (key & 7);
            if (wire == 0) {
                m.put((int) (key >>> 3), varint(b, pos));
            } else if (wire == 2) {
                int len = (int) varint(b, pos);
                // A field that occurs more than once keeps only its last occurrence here, unlike
                // protobuf parsers, which collect repeated fields into a list and merge repeated
                // message fields.
                m.put((int) (key >>> 3), java.util.Arrays.copyOfRange(b, pos[0], pos[0] + len));
                pos[0] += len;
            } else {
                pos[0] += wire == 1 ? 8 : 4;
            }
        }
        return m;
    }

    private static long varint(byte[] b, int[] pos) {
        long v = 0;
        for (int shift = 0; ; shift += 7) {
            byte x = b[pos[0]++];
            v |= (long) (x & 0x7f) << shift;
            if (x >= 0) return v;
        }
    }

    /** Field number, value pairs: Long as varint, String and byte[] length-delimited; null, "" and 0 left out as proto3 does. */
    static byte[] encode(Object... fv) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        for (int i = 0; i < fv.length; i += 2) {
            int field = (Integer) fv[i];
            Object v = fv[i + 1] instanceof String ? ((String) fv[i + 1]).getBytes(StandardCharsets.UTF_8) : fv[i + 1];
            if (v instanceof Long && (Long) v != 0) {
                writeVarint(o, (long) field << 3);
                writeVarint(o, (Long) v);
            } else if (v instanceof byte[] && ((byte[]) v).length > 0) {
                writeVarint(o, (long) field << 3 | 2);
                writeVarint(o, ((byte[]) v).length);
                o.write((byte[]) v, 0, ((byte[]) v).length);
            }
        }
        return o.toByteArray();
    }

    private static void writeVarint(ByteArrayOutputStream o, long v) {
        while ((v & ~0x7fL) != 0) {
            o.write((int) (v & 0x7f) | 0x80);
            v >>>= 7;
        }
        o.write((int) v);
    }
}

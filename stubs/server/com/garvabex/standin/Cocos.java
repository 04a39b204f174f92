/*
 * Serves the Cocos-side calls from State once the token resolves to a user, and that uid then
 * filters lookups by class membership or by the whitelist. Chapter completion is kept in s.done as
 * "uid:chapterId" strings. learningProgress adds them, and progress, chapters and
 * learningProgressByFilter read them back. A path that matches no branch gives null.
 */
package com.garvabex.standin;

import static com.garvabex.standin.StandIn.fail;
import static com.garvabex.standin.StandIn.ok;
import static com.garvabex.standin.State.obj;
import static com.garvabex.standin.State.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import okhttp3.mockwebserver.MockResponse;

/**
 * The services the Cocos side calls on api[.testing].mainsite.example: client-prepare, einstein-logic, goods, item
 * and parents-app. Every call needs the Authorization token (else HTTP 401, which the Cocos client reports as
 * token invalid).
 */
final class Cocos {
    private Cocos() {
    }

    static MockResponse handle(Req q, State s) {
        Long tokenUser = s.uid(q);
        if (tokenUser == null) return StandIn.unauthorized();
        long uid = tokenUser;
        JsonObject packs = s.data.getAsJsonObject("packs");
        String p = q.path;
        switch (p) {
            case "client-prepare-service/v1/checkUpgrade": {
                String have = q.header("X-Client-Version"), v = str(packs, "ide");
                boolean update = have == null || have.isEmpty() || Learning.newer(v, have);
                byte[] zip = Store.pack("ide", v);
                return ok(obj("updateType", update ? "OPTIONAL" : "NONE", "optional", true, "newVersion", v,
                        "url", update ? "https://cdn.example/ide/" + v + ".zip" : null, "zipLength", zip.length, "zipMd5", Store.md5(zip)));
            }
            case "client-prepare-service/v1/systemTime":
                return ok(obj("zone", java.time.ZoneId.systemDefault().getId(), "timestamp", (int) (State.now() / 1000)));
            case "client-prepare-service/v1/prepare":
                if (q.p("appVersion") == null) return fail(400, "缺少appVersion");
                return ok(obj("geo", obj("status", "success", "cdnUrl", "https://cdn.example/", "region", "CN", "prov", "", "city", ""),
                        "copyright", obj("addr", "cdn.example")));
            case "einstein-logic/v1/allowListUser": {
                JsonArray a = new JsonArray();
                for (JsonElement e : s.data.getAsJsonArray("whitelist")) {
                    if (e.getAsLong() == uid) a.add(obj("allowlistId", q.l("allowlistId", 1), "userId", uid, "ctime", s.day(-30), "utime", s.day(-30)));
                }
                return ok(a);
            }
            case "einstein-logic/v1/material/package": {
                long v = packs.get("dynamicResource").getAsLong();
                return ok(obj("version", v, "url", v > q.l("version", 0) ? "https://cdn.example/material/" + v + ".zip" : null));
            }
            case "einstein-logic/v1/qiniu/uptoken": {
                // Qiniu upload tokens are the access key, an HMAC-SHA1 signature of the put policy
                // and the encoded policy. Here the first two parts are random, so Qiniu itself
                // would refuse the token, and only the policy part means anything.
                String policy = obj("scope", q.p("bucket") == null ? "history" : q.p("bucket"), "deadline", State.now() / 1000 + 3600).toString();
                return ok("standin-" + State.rnd(12) + ":" + State.rnd(28) + ":"
                        + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8)));
            }
            case "einstein-logic/v1/user/learningProgressByFilter": {
                JsonObject f = q.p("filter") != null && q.p("filter").startsWith("{") ? JsonParser.parseString(q.p("filter")).getAsJsonObject() : obj();
                JsonArray a = new JsonArray();
                for (JsonObject c : s.courses()) {
                    if (!s.member(c, uid) || (f.has("classId") && f.get("classId").getAsLong() != c.get("classId").getAsLong())) continue;
                    for (JsonObject u : s.units(c)) {
                        if (f.has("unitId") && f.get("unitId").getAsLong() != u.get("id").getAsLong()) continue;
                        for (JsonElement e : u.getAsJsonArray("chapters")) {
                            JsonObject ch = e.getAsJsonObject();
                            if (s.done.contains(uid + ":" + ch.get("id").getAsLong())) a.add(progress(s, uid, c, u, ch));
                        }
                    }
                }
                return ok(a);
            }
            case "einstein-logic/v2/chapters": {
                JsonObject[] cu = s.unit(q.l("unitId", 0));
                if (cu == null) return fail(3001, "单元不存在");
                JsonArray a = new JsonArray();
                int seq = 0;
                for (JsonElement e : cu[2].getAsJsonArray("chapters")) {
                    JsonObject ch = e.getAsJsonObject();
                    a.add(obj("id", ch.get("id"), "itemId", ch.get("id"), "itemType", ch.get("itemType"), "sequence", ++seq, "partId",
                            cu[2].get("id").getAsLong() * 10 + 1, "description", ch.get("name"), "hide", false, "autoPlay", false, "bindId", 0,
                            "countdown", 0, "customMade", false, "directSubmit", false, "forbidParameter", false, "forceFinish", false,
                            "outTime", 0, "tag", 0, "isFinish", s.done.contains(uid + ":" + ch.get("id").getAsLong())));
                }
                return ok(obj("chapters", a));
            }
            case "einstein-logic/v1/homeworks": {
                JsonObject b = q.obj();
                long now = State.now();
                JsonObject h = obj("id", s.homeworks.size() + 1, "userId", uid, "classId", b.get("classId"), "url", b.get("url"), "title",
                        b.get("projectName"), "type", b.get("type"), "language", b.get("language"), "status", b.get("status"), "projectType",
                        b.get("projectType"), "keyboardType", b.get("keyboardType"), "commitTime", now, "courseType", "MAIN", "courseId",
                        b.get("courseId"), "unitId", b.get("unitId"), "sectionId", 0, "lessonId", 0, "projectId", b.get("projectId"),
                        "teacherId", 0, "correctStatus", "NONE", "remarks", "", "score", 0, "startTime", now, "finishTime", now,
                        "notifyStatus", "NONE", "ctime", now, "utime", now, "assignTeacherId", 0, "overwrite", false);
                s.homeworks.add(h);
                return ok(h);
            }
            case "einstein-logic/v1/user/learningProgress": {
                JsonObject[] cu = s.unit(q.l("unitId", 0));
                long chapter = q.l("chapterId", 0);
                if (cu == null) return fail(3001, "单元不存在");
                for (JsonElement e : cu[2].getAsJsonArray("chapters")) {
                    if (e.getAsJsonObject().get("id").getAsLong() == chapter) {
                        s.done.add(uid + ":" + chapter);
                        return ok(progress(s, uid, cu[0], cu[2], e.getAsJsonObject()));
                    }
                }
                return fail(3001, "环节不存在");
            }
            case "goods-service/v1/sendScene":
                return byId(s, "gifts", q.l("id", 0));
            case "parents-app/v1/app/config": {
                JsonObject u = s.data.getAsJsonObject("appUpdate").deepCopy();
                JsonObject r = Learning.release(s, q.header("HT_VERSION"), 1);
                boolean update = r != null && r.get("url") != null && !r.get("url").isJsonNull();
                u.addProperty("newestVersion", r == null ? str(u, "newestVersion") : str(r, "appVersion"));
                u.addProperty("updateType", !update ? "NONE" : r.get("isForce").getAsInt() == 1 ? "FORCE" : "OPTIONAL");
                u.addProperty("urlContent", update ? str(r, "url") : "");
                u.addProperty("appType", q.p("appType"));
                u.addProperty("showAppType", q.l("showAppType", 1));
                return ok(u);
            }
            default:
                if (p.startsWith("item-service/v1/sale_plans/sale_plan/")) return byId(s, "salePlans", Long.parseLong(p.substring(p.lastIndexOf('/') + 1)));
                if (p.startsWith("einstein-logic/v1/presetVoice/unit/") || p.startsWith("einstein-logic/v1/projectPrompt/project/")) {
                    return perChapter(q, s, Long.parseLong(p.substring(p.lastIndexOf('/') + 1)));
                }
                return null;
        }
    }

    private static JsonObject progress(State s, long uid, JsonObject c, JsonObject u, JsonObject ch) {
        int done = 0;
        for (JsonElement e : u.getAsJsonArray("chapters")) if (s.done.contains(uid + ":" + e.getAsJsonObject().get("id").getAsLong())) done++;
        return obj("id", ch.get("id"), "userId", uid, "classId", c.get("classId"), "courseId", c.get("courseUnionId"), "unitId", u.get("id"),
                "chapterId", ch.get("id"), "description", ch.get("name"), "finishTime", State.now(), "chapterType", ch.get("itemType"),
                "countType", 1, "completeChapter", done);
    }

    private static MockResponse byId(State s, String list, long id) {
        for (JsonElement e : s.data.getAsJsonArray(list)) if (e.getAsJsonObject().get("id").getAsLong() == id) return ok(e);
        return fail(404, "不存在");
    }

    /** Preset voices of a unit (PreAudioBean) or prompts of a project (AssitHintInfo; project id = chapter id). */
    private static MockResponse perChapter(Req q, State s, long id) {
        boolean voices = q.path.contains("presetVoice");
        JsonObject[] cu = s.unit(voices ? id : q.l("unitId", 0));
        if (cu == null) return fail(3001, "单元不存在");
        long teacher = cu[0].getAsJsonArray("teachers").get(0).getAsLong();
        JsonArray a = new JsonArray();
        for (JsonElement e : cu[2].getAsJsonArray("chapters")) {
            JsonObject ch = e.getAsJsonObject();
            if (voices && ch.has("checkpoints")) {
                for (JsonElement cp : ch.getAsJsonArray("checkpoints")) {
                    a.add(obj("id", a.size() + 1, "teacherId", teacher, "unitId", id, "chapterId", ch.get("id"), "offsetTime", cp, "expire", 0,
                            "deleted", 0, "voice", "https://cdn.example/" + str(ch, "video"), "expireTime", s.day(30)));
                }
            } else if (!voices && ch.get("id").getAsLong() == id) {
                a.add(obj("id", 1, "promptId", id * 10, "projectId", id, "deleted", 0, "ruleType", 1, "ruleParam", "", "tutorId", teacher,
                        "readStatus", 0, "prompt", obj("content", str(ch, "name"))));
            }
        }
        return ok(a);
    }
}

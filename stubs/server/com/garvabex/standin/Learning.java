/*
 * Routes learning-service calls by path, after removing a learning/v1/ prefix and, for uauth/
 * paths, requiring a live token. Any path it does not match falls through to Accounts.legacy. The
 * user is the token's owner, else the userId parameter, else a numeric Uid header, else 0. Answers
 * are built from the configured data in State (releases, banners, courses, goods, gold), and
 * progress, window and share markers are kept as strings in s.done. Cocos also uses release and
 * newer for its app-config and upgrade answers.
 */
package com.garvabex.standin;

import static com.garvabex.standin.StandIn.fail;
import static com.garvabex.standin.StandIn.ok;
import static com.garvabex.standin.State.obj;
import static com.garvabex.standin.State.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import okhttp3.mockwebserver.MockResponse;

/**
 * The learning service (math[.testing|staging].learning-platform.example, app.example, math.learning.example and the
 * older api[-staging|-testing].example/learning/v1): release, server time, banners, goods, courses, units, gold,
 * events, heartbeat, OSS credentials. "uauth/" paths need a live token (else HTTP 401).
 */
final class Learning {
    private static final String[] WEEKDAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private Learning() {
    }

    static MockResponse handle(Req q, State s) {
        String p = q.path.startsWith("learning/v1/") ? q.path.substring("learning/v1/".length()) : q.path;
        Long tokenUser = s.uid(q);
        if (p.startsWith("uauth/")) {
            if (tokenUser == null) return StandIn.unauthorized();
            p = p.substring("uauth/".length());
        }
        String header = q.header("Uid");
        long uid = tokenUser != null ? tokenUser : q.l("userId", header != null && header.matches("\\d+") ? Long.parseLong(header) : 0);
        switch (p) {
            case "event/api/getServerTime":
                return ok(State.now());
            case "release/api/getRelease":
                return ok(release(s, q.p("appVersion"), (int) q.l("type", 1)));
            case "banner/api/queryBanner":
                return ok(banners(s, q.p("pos"), tokenUser != null, "BANNER"));
            case "banner/api/queryWindow": {
                JsonArray w = banners(s, q.p("pos"), true, "WINDOW");
                String mark = uid + ":window:" + s.today;
                if (w.size() == 0 || !s.done.add(mark)) return ok((JsonElement) null);
                return ok(w.get(0));
            }
            case "goldLog/api/getGoldCount":
                return ok(s.goldCount(uid));
            case "goldLog/api/getGoldList":
                return ok(goldList(s, uid, q.l("fromDate", Long.MAX_VALUE)));
            case "goldLog/api/addByShare": {
                long unit = q.l("unitId", 0);
                if (s.unit(unit) == null) return fail(3001, "课程不存在");
                if (!s.done.add(uid + ":" + unit + ":share")) return ok(false);
                s.addGold(uid, s.data.getAsJsonObject("gold").get("share").getAsInt(), "分享学习报告", State.now());
                return ok(true);
            }
            case "user/api/enterApp": {
                JsonObject oss = s.data.getAsJsonObject("oss");
                String key = oss.getAsJsonObject("accounts").keySet().iterator().next();
                return ok(obj("attr", obj("oss", obj("accessKeyId", key, "accessKeySecret", oss.getAsJsonObject("accounts").get(key),
                        "securityToken", "")), "gold", obj("count", s.goldCount(uid)), "functionSwitch", s.data.get("functionSwitch")));
            }
            case "user/api/getOSSCredentials": {
                JsonObject oss = s.data.getAsJsonObject("oss");
                // Key id, secret and token are random strings in the STS shape, not credentials
                // issued by Alibaba Cloud STS, so OSS itself would refuse them. They are only
                // recorded in s.sts under the key id.
                JsonObject t = obj("accessKeyId", "STS." + State.rnd(16), "accessKeySecret", State.rnd(30), "securityToken", State.rnd(40),
                        "bucket", oss.get(q.host.equals("math.learning.example") ? "imBucket" : "bucket"), "currentTs", State.now(),
                        "expiration", State.now() + oss.get("stsMinutes").getAsLong() * 60000);
                s.sts.put(t.get("accessKeyId").getAsString(), t);
                return ok(t);
            }
            case "userCourse/api/getCourseAndPoolList":
                return ok(mineCourses(s, uid, q.p("courseCategory"), q.p("status"), (int) q.l("pageNum", 1)));
            case "userCourse/api/getCourseInfo":
            case "userCourse/api/getClassCourseInfo":
            case "learnRecord/api/getUserCourse":
            case "learnRecord/api/getCourseList": {
                JsonObject c = q.p("classCourseId") != null ? s.course("classCourseId", q.l("classCourseId", 0)) : null;
                if (c == null) c = s.course("courseUnionId", q.l("courseUnionId", 0));
                if (c == null || !s.member(c, uid)) return fail(3001, "没有找到该课程");
                return ok(courseList(s, c, uid));
            }
            case "unit/api/getUnitInfo":
                return unitInfo(s, uid, q.l("unitId", 0));
            case "learnRecord/api/commitVideoDone":
            case "learnRecord/api/callOnVideoDone": {
                JsonObject[] cu = s.unit(q.l("unitId", 0));
                if (cu == null || !s.member(cu[0], uid)) return fail(3001, "没有找到该课程");
                long chapter = q.l("chapterId", 0);
                boolean any = false;
                for (JsonElement e : cu[2].getAsJsonArray("chapters")) {
                    JsonObject ch = e.getAsJsonObject();
                    boolean hit = chapter != 0 ? ch.get("id").getAsLong() == chapter : str(ch, "itemType").equals("VIDEO");
                    if (hit && s.done.add(uid + ":" + ch.get("id").getAsLong())) {
                        any = true;
                        s.addGold(uid, s.data.getAsJsonObject("gold").get("videoDone").getAsInt(), "完成" + str(ch, "name"), State.now());
                    }
                }
                return ok(any);
            }
            case "unit/api/getLearnReport":
                return learnReport(s, uid, q.l("unitId", 0));
            case "goods/api/getGoodsList":
                return ok(goodsByStatus(s, uid));
            case "hetaomath-order/hetaomath/purchase/v1/getGoodsForSale":
                return ok(goodsForSale(s));
            case "event/api/commitEventV3":
            case "event/api/commitEvent": {
                JsonElement b = q.json();
                if (b == null || !b.isJsonArray()) return fail(400, "事件格式错误");
                for (JsonElement e : b.getAsJsonArray()) s.events.add(e);
                return p.endsWith("V3") ? ok(obj("succ", true, "tickSecond", s.data.get("tickSecond"))) : ok(true);
            }
            case "user/api/onlineTick":
                s.events.add(obj("eventName", "onlineTick", "userId", q.l("userId", 0), "eventTime", State.now()));
                return ok(obj("timestamp", State.now()));
            default:
                return Accounts.legacy(q, s, p);
        }
    }

    /** VersionUpdateResBean: the newest release of the type; url only when it is newer than the caller's version. */
    static JsonObject release(State s, String have, int type) {
        JsonObject best = null;
        for (JsonElement e : s.data.getAsJsonArray("releases")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("type").getAsInt() == type && (best == null || newer(str(r, "appVersion"), str(best, "appVersion")))) best = r;
        }
        if (best == null) return null;
        boolean update = have == null || newer(str(best, "appVersion"), have);
        return obj("appVersion", best.get("appVersion"), "memo", best.get("memo"), "isForce", update ? best.get("isForce") : 0, "type", type,
                "url", update ? "https://cdn.example/apk/" + str(best, "file") : null);
    }

    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d > 0;
        }
        return false;
    }

    private static JsonArray banners(State s, String pos, boolean loggedIn, String type) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            long from = s.day(b.get("fromDay").getAsInt()), to = s.day(b.get("toDay").getAsInt());
            if (!str(b, "bannerType").equals(type) || (pos != null && !pos.equals(str(b, "bannerPos"))) || State.now() < from || State.now() > to
                    || (str(b, "users").equals("LOGIN") && !loggedIn)) continue;
            l.add(obj("bannerId", b.get("bannerId"), "bannerName", b.get("bannerName"), "bannerPos", b.get("bannerPos"), "bannerStatus", "ONLINE",
                    "bannerType", type, "picUrlMobile", b.get("picUrlMobile"), "picUrlPc", b.get("picUrlMobile"), "priority", b.get("priority"),
                    "beginTimestamp", from, "expireTimestamp", to, "windowFrequency", b.get("windowFrequency"), "arriveCount", 0,
                    "bannerLink", obj("bannerLinkType", "URL", "linkValue", b.get("link")), "bannerUserConfig", obj("bannerUserType", b.get("users"))));
        }
        l.sort((a, b) -> b.get("priority").getAsInt() - a.get("priority").getAsInt());
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    /** GoldCoinGroupItem per day before fromDate, newest first, a page of days at a time. */
    private static JsonArray goldList(State s, long uid, long fromDate) {
        List<JsonObject> logs = new ArrayList<>();
        for (JsonObject g : s.gold) if (g.get("userId").getAsLong() == uid) logs.add(g);
        logs.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        JsonArray groups = new JsonArray();
        int pageDays = s.data.getAsJsonObject("gold").get("pageDays").getAsInt();
        SimpleDateFormat f = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        JsonObject group = null;
        for (JsonObject g : logs) {
            String date = f.format(new Date(g.get("time").getAsLong()));
            if (group == null || !group.get("dateInfo").getAsString().equals(date)) {
                long start = dayStart(g.get("time").getAsLong());
                if (start >= fromDate) continue;
                if (groups.size() == pageDays) break;
                group = obj("date", start, "dateInfo", date, "dailyTotal", 0, "goldCoinItemList", new JsonArray());
                groups.add(group);
            }
            group.addProperty("dailyTotal", group.get("dailyTotal").getAsInt() + g.get("count").getAsInt());
            group.getAsJsonArray("goldCoinItemList").add(obj("description", g.get("description"), "count", g.get("count")));
        }
        return groups;
    }

    private static long dayStart(long t) {
        return java.time.Instant.ofEpochMilli(t).atZone(java.time.ZoneId.systemDefault()).toLocalDate()
                .atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** "YET_BEGIN" / "GOING" / "DONE" of a course now. */
    static String status(State s, JsonObject c) {
        long now = State.now();
        return now < s.day(c.get("beginDay").getAsInt()) ? "YET_BEGIN" : now > s.day(c.get("endDay").getAsInt() + 1) ? "DONE" : "GOING";
    }

    static String timeInfo(State s, JsonObject c) {
        SimpleDateFormat f = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        long begin = s.day(c.get("beginDay").getAsInt());
        return f.format(new Date(begin)) + "-" + f.format(new Date(s.day(c.get("endDay").getAsInt()))) + " 每"
                + WEEKDAYS[s.today.plusDays(c.get("beginDay").getAsInt()).getDayOfWeek().getValue() - 1] + " " + str(c, "at");
    }

    /** NewMineCourseBean rows of the user's courses, 10 a page. */
    private static JsonArray mineCourses(State s, long uid, String category, String status, int page) {
        JsonArray all = new JsonArray();
        for (JsonObject c : s.courses()) {
            String st = status(s, c);
            if (!s.member(c, uid) || (category != null && !category.equals(str(c, "category")))
                    || (status != null && !status.equals("ALL") && !status.equals(st))) continue;
            int unlocked = 0, finished = 0;
            for (JsonObject u : s.units(c)) {
                if (s.day(u.get("openDay").getAsInt()) <= State.now()) unlocked++;
                if (s.unitDone(uid, u)) finished++;
            }
            boolean pool = false;
            for (JsonElement e : c.getAsJsonArray("pool")) pool |= e.getAsLong() == uid;
            all.add(obj("teacherList", s.teacherRows(c.getAsJsonArray("teachers")), "courseUnionId", c.get("courseUnionId"), "templateId",
                    c.get("templateId"), "classId", c.get("classId"), "tagList", c.get("tags"), "finishUnitCount", finished, "unlockUnitCount", unlocked,
                    "courseCategory", s.data.getAsJsonObject("courseCategory").get(str(c, "category")), "courseName", c.get("name"), "inUserPool", pool,
                    "userId", uid, "courseTimeInfo", timeInfo(s, c), "classCourseId", c.get("classCourseId"), "subjectId", c.get("subjectId"),
                    "status", s.data.getAsJsonObject("courseStatus").get(st), "unAttendIndividualUnitCount", 0, "unlockIndividualUnitCount", 0));
        }
        JsonArray pageRows = new JsonArray();
        for (int i = (Math.max(page, 1) - 1) * 10; i < Math.min(all.size(), Math.max(page, 1) * 10); i++) pageRows.add(all.get(i));
        return pageRows;
    }

    /** CourseListResBean: the course's weeks with one DayCourse per unit. */
    static JsonObject courseList(State s, JsonObject c, long uid) {
        JsonObject teacher = s.teacher(c.getAsJsonArray("teachers").get(0).getAsLong());
        JsonArray weeks = new JsonArray();
        SimpleDateFormat f = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        int seq = 0, w = 0;
        for (JsonElement we : c.getAsJsonArray("weeks")) {
            JsonObject week = we.getAsJsonObject();
            JsonArray days = new JsonArray();
            int unfinished = 0;
            for (JsonElement ue : week.getAsJsonArray("units")) {
                JsonObject u = ue.getAsJsonObject();
                long open = s.at(u.get("openDay").getAsInt(), str(c, "at"));
                boolean lock = open > State.now(), finished = s.unitDone(uid, u);
                if (!lock && !finished) unfinished++;
                days.add(obj("id", u.get("id"), "name", u.get("name"), "courseUnionId", c.get("courseUnionId"), "classCourseId", c.get("classCourseId"),
                        "classId", c.get("classId"), "sequence", ++seq, "unitType", u.get("unitType"), "type", u.get("mathUnitType"),
                        "dateInfo", f.format(new Date(open)) + " " + WEEKDAYS[s.today.plusDays(u.get("openDay").getAsInt()).getDayOfWeek().getValue() - 1],
                        "beginTime", open, "endTime", open + 86400000L, "seconds4Open", lock ? (open - State.now()) / 1000 : 0, "lock", lock,
                        "status", finished ? 4 : lock ? 1 : 2, "startCount", finished ? u.get("stars") : 0,
                        "avatar", teacher.get("headimg"), "weekIndex", w, "weekStr", week.get("name")));
            }
            weeks.add(obj("id", week.get("id"), "name", week.get("name"), "sequence", ++w, "units", days, "unfinishedCount", unfinished));
        }
        return obj("id", c.get("classCourseId"), "classCourseId", c.get("classCourseId"), "templateId", c.get("templateId"), "name", c.get("name"),
                "headimg", teacher.get("headimg"), "counselorId", teacher.get("id"), "counselorName", teacher.get("name"), "imVisible", 1,
                "courseTags", c.get("tags"), "levels", weeks);
    }

    /** CourseDetailResBean of one unit for the user: its chapters with what the user has done. */
    private static MockResponse unitInfo(State s, long uid, long unitId) {
        JsonObject[] cu = s.unit(unitId);
        if (cu == null || !s.member(cu[0], uid)) return fail(3001, "没有找到该课程");
        JsonObject c = cu[0], u = cu[2];
        long open = s.at(u.get("openDay").getAsInt(), str(c, "at"));
        if (open > State.now()) return fail(3002, "课程尚未解锁");
        JsonObject teacher = s.teacher(c.getAsJsonArray("teachers").get(0).getAsLong());
        JsonArray chapters = new JsonArray(), items = new JsonArray();
        String firstVideo = null;
        boolean allVideos = true, previousDone = true; // the first chapter is open, each later one once the one before it is done
        for (JsonElement e : u.getAsJsonArray("chapters")) {
            JsonObject ch = e.getAsJsonObject();
            long id = ch.get("id").getAsLong();
            boolean done = s.done.contains(uid + ":" + id), video = ch.has("video"), unlocked = previousDone;
            previousDone = done;
            String url = video ? "https://cdn.example/" + str(ch, "video") : null;
            if (firstVideo == null) firstVideo = url;
            if (str(ch, "itemType").equals("VIDEO")) allVideos &= done;
            JsonArray splits = new JsonArray(), stages = new JsonArray();
            int i = 0;
            if (ch.has("checkpoints")) {
                for (JsonElement cp : ch.getAsJsonArray("checkpoints")) {
                    JsonObject st = obj("index", i++, "second", cp, "type", "CHECKPOINT", "insertType", "CHECKPOINT", "multipleChoice", false);
                    splits.add(st);
                    stages.add(obj("info", st, "type", "CHECKPOINT", "done", done));
                }
            }
            if (ch.has("questions")) {
                for (JsonElement lq : ch.getAsJsonArray("questions")) {
                    splits.add(obj("index", i++, "second", lq.getAsJsonObject().get("second"), "type", "LIGHT_QUESTION", "insertType", "LIGHT_QUESTION",
                            "multipleChoice", false, "answerList", lq.getAsJsonObject().get("answers")));
                }
            }
            boolean live = str(ch, "itemType").startsWith("LIVE");
            JsonObject item = obj("id", id, "splitTimes", splits, "video", video ? obj("videoName", ch.get("name"), "videoDuration", ch.get("duration"),
                    "videoAliUrl", url, "videoQiniuUrl", url, "videoPolyvUrl", url) : null);
            chapters.add(obj("id", id, "unitId", unitId, "classId", c.get("classId"), "userId", uid, "name", ch.get("name"),
                    "description", ch.get("name"), "itemType", ch.get("itemType"), "type", ch.get("itemType"), "open", unlocked, "chapterDone", done,
                    "videoDone", done, "stageDone", done, "stages", stages, "report", str(ch, "itemType").contains("REPORT"), "affectClass", 0,
                    "version", 1, "item", item));
            items.add(obj("id", id, "type", ch.get("itemType"), "open", unlocked, "chapterDone", done, "videoDone", done, "stageDone", done,
                    "stages", stages, "liveStatus", live ? (ch.has("live") && open + 3600000 > State.now() ? 1 : 2) : 0,
                    "livePlaybackUrl", live && !ch.has("live") ? url : "", "learnReportV2Url",
                    "https://h5.mathapp.example/math_learning_report/?classCourseId=" + c.get("classCourseId") + "&unitId=" + unitId));
        }
        byte[] zip = Store.unitZip(s, unitId);
        JsonObject unitData = obj("videoAliUrl", firstVideo, "zipUrl", "//cdn.example/units/" + unitId + ".zip", "zipMd5", Store.md5(zip),
                "mathUnitType", u.get("mathUnitType"), "levelId", c.get("levelId"), "sequence", s.units(c).indexOf(u) + 1, "opened", true,
                "parts", new JsonArray());
        unitData.getAsJsonArray("parts").add(obj("id", unitId * 10 + 1, "chapters", chapters));
        boolean finished = s.unitDone(uid, u);
        return ok(obj("id", unitId, "name", u.get("name"), "dateInfo", new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date(open)),
                "videoStatus", allVideos ? 1 : 0, "examStatus", finished ? 1 : 0, "starCount", finished ? u.get("stars") : 0,
                "stageStatusList", new JsonArray(), "unitData", unitData, "chapters", obj("chapterItems", items),
                "teacherInfo", obj("classId", c.get("classId"), "id", teacher.get("id"), "nickname", teacher.get("name"), "headimg", teacher.get("headimg"))));
    }

    private static MockResponse learnReport(State s, long uid, long unitId) {
        JsonObject[] cu = s.unit(unitId);
        if (cu == null || !s.member(cu[0], uid)) return fail(3001, "没有找到该课程");
        JsonArray chapters = cu[2].getAsJsonArray("chapters"), knowledge = new JsonArray();
        int done = 0, seconds = 0, questions = 0;
        for (JsonElement e : chapters) {
            JsonObject ch = e.getAsJsonObject();
            knowledge.add(ch.get("name"));
            if (ch.has("checkpoints")) questions += ch.getAsJsonArray("checkpoints").size();
            if (s.done.contains(uid + ":" + ch.get("id").getAsLong())) {
                done++;
                seconds += ch.has("duration") ? ch.get("duration").getAsInt() : 0;
            }
        }
        int pct = chapters.size() == 0 ? 0 : done * 100 / chapters.size();
        JsonObject p = s.user(uid).getAsJsonObject("profile");
        return ok(obj("perMille", pct * 10, "percentage", pct, "isShared", s.done.contains(uid + ":" + unitId + ":share") ? 1 : 0,
                "starCount", s.unitDone(uid, cu[2]) ? cu[2].get("stars") : 0, "headimg", p.get("childAvatar"), "nickname", p.get("childNickname"),
                "knowledgeCount", knowledge.size(), "questionCount", questions, "learnDuration", seconds / 60,
                "comment", pct == 100 ? "本单元全部完成，继续加油！" : "还有" + (chapters.size() - done) + "个环节没有完成", "knowledge", knowledge));
    }

    /** MainCourseResBean rows: the user's (bought) courses by status, each with its status. */
    private static JsonArray goodsByStatus(State s, long uid) {
        JsonArray rows = new JsonArray();
        String[] names = {"GOING", "正在学", "YET_BEGIN", "未开课", "DONE", "已结课"};
        for (int i = 0; i < names.length; i += 2) {
            for (JsonObject c : s.courses()) {
                if (!s.member(c, uid) || !status(s, c).equals(names[i])) continue;
                rows.add(obj("classCourseId", c.get("classCourseId"), "courseUnionId", c.get("courseUnionId"), "userId", uid, "courseName", c.get("name"),
                        "description", c.get("name"), "hasBought", true,
                        "tagType", s.data.getAsJsonObject("courseCategory").get(str(c, "category")), "tagName", c.getAsJsonArray("tags").get(0),
                        "status", s.data.getAsJsonObject("courseStatus").get(names[i]), "statusName", names[i + 1], "courseTimeInfo", timeInfo(s, c),
                        "beginDate", s.day(c.get("beginDay").getAsInt()), "endDate", s.day(c.get("endDay").getAsInt()),
                        "teachers", s.teacherRows(c.getAsJsonArray("teachers"))));
            }
        }
        return rows;
    }

    /** MainCourseSelectResBean rows of the catalogue. */
    private static JsonArray goodsForSale(State s) {
        JsonArray a = new JsonArray();
        SimpleDateFormat f = new SimpleDateFormat("MM月dd日开课", Locale.CHINA);
        for (JsonElement e : s.data.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            if (g.has("price")) {
                g.addProperty("priceStr", String.format(Locale.CHINA, "¥%.2f", g.get("price").getAsInt() / 100.0));
                g.addProperty("beginHourInfo", f.format(new Date(s.day(g.get("beginHourDay").getAsInt()))));
                g.add("teachers", s.teacherRows(g.getAsJsonArray("teachers")));
            }
            a.add(g);
        }
        return a;
    }
}

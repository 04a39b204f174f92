package com.garvabex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * Stand-in for the maker's servers (every call in the app's Retrofit interfaces: learning, user centre, IM, live
 * room, Cocos services), the sign-in service behind SMS codes and WeChat codes, the OSS object store and the CDN.
 * It answers from its own state: standin/standin.json (stubs/server-data) loaded at start, plus what requests change.
 * The app keeps its URLs: it reaches this server as an HTTPS proxy (https.proxyHost/Port, set here at start; plain
 * http through http.proxyHost) and trusts it through javax.net.ssl.trustStore = stubs/server-data/standin-ca.p12
 * (surefire's argLine sets it). standin-server.p12 holds the server key; its certificate, signed by that CA, names
 * every host the app calls (made once with keytool; store password "changeit").
 */
public final class StandIn {
    static final String PASS = "changeit";
    /** Kept so the quieted logger is not collected; MockWebServer logs every request at INFO. */
    private static final java.util.logging.Logger QUIET = java.util.logging.Logger.getLogger(MockWebServer.class.getName());
    private static MockWebServer server;
    private static State state;

    private StandIn() {
    }

    /** Starts the server on a free port (or the given one) and points the JVM's proxy settings at it. */
    public static synchronized State start() {
        return start(0);
    }

    public static synchronized State start(int port) {
        if (server != null) return state;
        try {
            state = new State(resource("standin.json"));
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = resource("standin-server.p12")) {
                ks.load(in, PASS.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(ks, PASS.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
            ssl.init(kmf.getKeyManagers(), null, null);
            // The server side is the JDK's TLS. Its static tables are built on first use from the first security
            // provider; under Robolectric that is Conscrypt, which can't build them: build them without it.
            java.security.Provider first = java.security.Security.getProviders()[0];
            boolean conscrypt = "Conscrypt".equals(first.getName());
            if (conscrypt) java.security.Security.removeProvider(first.getName());
            try {
                ssl.createSSLEngine();
            } finally {
                if (conscrypt) java.security.Security.insertProviderAt(first, 1);
            }
            QUIET.setLevel(java.util.logging.Level.WARNING);
            MockWebServer s = new MockWebServer();
            s.useHttps(ssl.getSocketFactory(), true);
            s.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest r) {
                    if ("CONNECT".equals(r.getMethod())) return peek();
                    return answer(new Req(r));
                }

                @Override
                public MockResponse peek() {
                    return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
                }
            });
            s.start(InetAddress.getByName("127.0.0.1"), port);
            server = s;
            for (String p : new String[] {"https", "http"}) {
                System.setProperty(p + ".proxyHost", "127.0.0.1");
                System.setProperty(p + ".proxyPort", String.valueOf(s.getPort()));
            }
            if (System.getProperty("javax.net.ssl.trustStore") == null) {
                File ca = new File("stubs/server-data/standin-ca.p12");
                System.setProperty("javax.net.ssl.trustStore", ca.getAbsolutePath());
                System.setProperty("javax.net.ssl.trustStorePassword", PASS);
            }
            System.out.println("[stand-in] listening on 127.0.0.1:" + s.getPort());
            return state;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in did not start", e);
        }
    }

    // ---- what a test reads and changes ----

    /** The last SMS code issued for a phone number, or null. */
    public static String smsCode(String phone) {
        synchronized (state) {
            return state.codes.get(phone);
        }
    }

    /** A WeChat authorization code for the WeChat account with this union id, as the sign-in service hands out. */
    public static String wxCode(String unionId) {
        synchronized (state) {
            String code = "wxcode-" + State.rnd(8);
            state.wxCodes.put(code, unionId);
            return code;
        }
    }

    /** Logs a user in without a request: a fresh token for that user. */
    public static String login(long userId) {
        synchronized (state) {
            return state.issueToken(userId);
        }
    }

    /** Makes every token of the user invalid, as the user centre does when a session ends. */
    public static void expireTokens(long userId) {
        synchronized (state) {
            state.tokens.values().removeIf(u -> u == userId);
        }
    }

    /** Makes the app's latest release for type 1 the given version (e.g. newer than 1.22.0). */
    public static void setRelease(String version, boolean force) {
        synchronized (state) {
            JsonObject r = state.data.getAsJsonArray("releases").get(0).getAsJsonObject();
            r.addProperty("appVersion", version);
            r.addProperty("isForce", force ? 1 : 0);
            r.addProperty("memo", "新版本 " + version);
        }
    }

    /** A teacher starts (or ends) the live class of a unit now, whatever its timetable says. */
    public static void setLive(long unitId, boolean on) {
        synchronized (state) {
            if (on) state.lives.add(unitId); else state.lives.remove(unitId);
        }
    }

    /** The user ends these chapters on their own screens, as the Cocos scene or the player reports each: the next one opens. */
    public static void learned(long userId, long... chapterIds) {
        synchronized (state) {
            for (long id : chapterIds) state.done.add(userId + ":" + id);
        }
    }

    /** The teacher of a live room asks a time-answer question ("judgement" or "choice") with these options. */
    public static void ask(String room, String type, String... options) {
        synchronized (state) {
            Talk.ask(state, room, type, options);
        }
    }

    /** A live room as the stand-in knows it: members (user ids), chats, answers (time-answer submissions). */
    public static JsonObject room(String room) {
        synchronized (state) {
            State.LiveRoom r = state.rooms.computeIfAbsent(room, k -> new State.LiveRoom());
            JsonArray members = new JsonArray();
            r.members.keySet().forEach(members::add);
            return State.obj("members", members, "chats", r.chats.deepCopy(), "answers", r.answers.deepCopy());
        }
    }

    /** The teacher of a live room stops (or allows again) everyone's chat. */
    public static void mute(String room, boolean on) {
        synchronized (state) {
            Talk.mute(state, room, on);
        }
    }

    /** The first teacher says something in a live room: the chat is stored and the IM push text (a Base64 Msg) returned. */
    public static String teacherSays(String room, String text) {
        synchronized (state) {
            return Talk.teacherSays(state, room, text);
        }
    }

    /** Takes a host (or host/path prefix) out of service (HTTP 503), or brings it back. */
    public static void outage(String hostPath, boolean on) {
        synchronized (state) {
            if (on) state.outages.add(hostPath); else state.outages.remove(hostPath);
        }
    }

    /** The report interval (seconds) commitEventV3 hands out. */
    public static void setTickSecond(int seconds) {
        synchronized (state) {
            state.data.addProperty("tickSecond", seconds);
        }
    }

    /** Events received (commitEventV3, commitEvent, learning-centre reports, online ticks), oldest first. */
    public static List<JsonElement> events() {
        synchronized (state) {
            return new ArrayList<>(state.events);
        }
    }

    /** Opens an account for a phone, as the user centre does on a first sign-in; returns its user id. */
    public static long newUser(String phone) {
        synchronized (state) {
            return state.newUser(phone, null).get("id").getAsLong();
        }
    }

    /** A gold log of the user, dayOffset days from today (negative: before). */
    public static void addGold(long userId, int count, String description, int dayOffset) {
        synchronized (state) {
            state.addGold(userId, count, description, state.at(dayOffset, "10:00"));
        }
    }

    public static int goldCount(long userId) {
        synchronized (state) {
            return state.goldCount(userId);
        }
    }

    /** IM messages sent and seeded, oldest first. */
    public static JsonArray messages() {
        synchronized (state) {
            return state.messages.deepCopy();
        }
    }

    /** A text message stored as msgSend stores it, sent now. */
    public static void addMessage(String from, String to, String txt) {
        synchronized (state) {
            state.addMessage(from, to, State.obj("contentType", "TXT", "txtMsg", State.obj("txt", txt)), State.now());
        }
    }

    /** Praise messages of the teachers, with their readStatus. */
    public static JsonArray praises() {
        synchronized (state) {
            return state.praises.deepCopy();
        }
    }

    /** An uploaded object (bucket/key), or null. */
    public static byte[] object(String bucket, String key) {
        synchronized (state) {
            return state.objects.get(bucket + "/" + key);
        }
    }

    public static List<String> objectNames() {
        synchronized (state) {
            return new ArrayList<>(state.objects.keySet());
        }
    }

    /** "METHOD host path" of every request answered, oldest first. */
    public static List<String> requests() {
        synchronized (state) {
            return new ArrayList<>(state.log);
        }
    }

    // ---- routing ----

    static MockResponse answer(Req q) {
        synchronized (state) {
            state.log.add(q.method + " " + q.host + " " + q.path);
            for (String o : state.outages) if ((q.host + "/" + q.path).startsWith(o)) return new MockResponse().setResponseCode(503);
            MockResponse m;
            try {
                switch (family(q.host)) {
                    case "learning": m = Learning.handle(q, state); break;
                    case "user": m = Accounts.handle(q, state); break;
                    case "im": m = Talk.im(q, state); break;
                    case "live": m = Talk.live(q, state); break;
                    case "cocos": m = Cocos.handle(q, state); break;
                    case "oss": m = Store.oss(q, state); break;
                    case "files": m = Store.file(q, state); break;
                    default: m = null;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                return json(500, env(-100, "服务器异常: " + e, null));
            }
            return m != null ? m : json(404, env(404, "no such call: " + q.method + " " + q.path, null));
        }
    }

    static String family(String h) {
        if (h.endsWith(".oss-cn-beijing.aliyuncs.com")) return "oss";
        switch (h) {
            case "api.learning-platform.example": return "user";
            case "im.learning-platform.example": case "im.learning.example": case "im.studyapi.example": return "im";
            case "live.learning.example": case "service-one.example": case "service-two.example": case "room.lessonhub.example":
                return "live";
            case "api.mainsite.example": case "api.testing.mainsite.example": return "cocos";
            case "cdn.example": case "assets.example": case "static.example": return "files";
            case "app.example": case "math.learning.example": case "api.example": case "api-staging.example": case "api-testing.example":
                return "learning";
            default: return h.endsWith("learning-platform.example") ? "learning" : "";
        }
    }

    // ---- answers ----

    /** The envelope every JSON family reads: errCode/errMsg (ApiResult, BaseResponse), success (BaseHttpResult), errcode. */
    static JsonObject env(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("errCode", code);
        o.addProperty("errcode", code);
        o.addProperty("errMsg", code == 0 ? "success" : msg);
        o.addProperty("success", code == 0);
        o.add("data", data);
        return o;
    }

    static MockResponse ok(JsonElement data) {
        return json(200, env(0, null, data));
    }

    static MockResponse ok(Object value) {
        return ok(State.gson.toJsonTree(value));
    }

    static MockResponse fail(int code, String msg) {
        return json(200, env(code, msg, null));
    }

    /** A gateway refusal: HTTP 401, which the app's observers turn into "login expired". */
    static MockResponse unauthorized() {
        return json(401, env(401, "登录已失效，请重新登录", null));
    }

    static MockResponse json(int status, JsonElement body) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toString());
    }

    static InputStream resource(String name) {
        InputStream in = StandIn.class.getClassLoader().getResourceAsStream("standin/" + name);
        if (in == null) throw new IllegalStateException("standin/" + name + " is not on the class path");
        return in;
    }
}

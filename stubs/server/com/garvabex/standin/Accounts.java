/*
 * Answers the user-centre calls and the older learning/v1 auth and user calls from the shared
 * State. handle picks a branch by path and returns null for a path it does not know; legacy does
 * the same for the calls that Learning hands over with the learning/v1/ prefix already removed.
 * Each sign-in branch uses up a one-time SMS code through takeCode, or a WeChat code. It then
 * finds or creates the user record and answers with State.loginRes. Binding can merge two records:
 * the WeChat id moves onto the phone's account, and a record left without a phone is dropped from
 * s.users.
 */
package com.garvabex.standin;

import static com.garvabex.standin.StandIn.fail;
import static com.garvabex.standin.StandIn.ok;
import static com.garvabex.standin.State.obj;
import static com.garvabex.standin.State.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import okhttp3.mockwebserver.MockResponse;

/**
 * User centre (api.learning-platform.example: login/v1, login/v2, md-market, learning-event) and the older auth and
 * profile calls under learning/v1. Sign-in is a plain stand-in: SMS codes are issued into the state and the log,
 * WeChat codes come from {@link StandIn#wxCode} (any other code is a WeChat account of its own).
 */
final class Accounts {
    /** Business codes the app's callers know (cocos ErrorStatus, hetaolive ErrorCode). */
    static final int CODE_WRONG = 1015, NO_PHONE = 1016, NOT_REGISTERED = 1017, WX_NEED_UNBIND = 1105, WX_LIMIT = 1107,
            NO_USER = 2005, BAD_PASSWORD = 2011, TOKEN_INVALID = 9450;

    private Accounts() {
    }

    static MockResponse handle(Req q, State s) {
        switch (q.path) {
            case "login/v2/account/oauth/verifyCode":
                if (q.method.equals("GET")) return sendCode(q, s);
                return "bindingByUserId".equals(q.url.queryParameter("mode"))
                        ? bindPhone(s, q.p("phoneNumber"), q.l("userId", 0), q.p("verifyCode")) : codeLogin(s, q.p("phoneNumber"), q.p("verifyCode"));
            case "login/v2/account/oauth/password": {
                JsonObject u = s.userByPhone(q.p("phoneNumber"));
                String pw = q.p("password");
                if (u == null || str(u, "password").isEmpty() || !str(u, "password").equals(pw)) return fail(BAD_PASSWORD, "账号或密码错误");
                return ok(s.loginRes(u.get("id").getAsLong()));
            }
            case "login/v2/account/oauth/mobileWeiXin":
                return wxLogin(s, q.p("code"));
            case "login/v2/account/password":
                return setPassword(q, s);
            case "login/v1/account/changeToken": {
                Long uid = s.uid(q);
                if (uid == null) return fail(TOKEN_INVALID, "登录已失效");
                return ok(obj("token", s.issueToken(uid), "timestamp", State.now()));
            }
            case "login/v2/account/info": {
                Long uid = s.uid(q);
                if (uid == null) return fail(TOKEN_INVALID, "登录已失效");
                JsonObject u = s.user(q.l("userId", uid));
                if (u == null) return fail(NO_USER, "获取用户信息失败");
                return ok(obj("phoneNumber", str(u, "phone"), "weiXinUnionId", str(u, "wx")));
            }
            case "learning-event/v1/report/common":
                if (s.uid(q) == null) return fail(TOKEN_INVALID, "登录已失效");
                s.events.add(q.json());
                return ok(q.obj().has("uniqId") ? q.obj().get("uniqId") : obj());
            default:
                if (q.path.startsWith("md-market/v1/user/")) {
                    Long uid = s.uid(q);
                    long id = Long.parseLong(q.path.substring("md-market/v1/user/".length()));
                    if (uid == null || uid != id) return fail(TOKEN_INVALID, "登录已失效");
                    if (q.method.equals("POST")) edit(s, id, q.obj());
                    return ok(s.userInfo(id));
                }
                return null;
        }
    }

    /** The older calls under learning/v1 (auth/api/*, user/api/*), with the path's "learning/v1/" taken off. */
    static MockResponse legacy(Req q, State s, String p) {
        switch (p) {
            case "auth/api/getVerifyCode":
                if (q.p("phoneNumber") == null || !q.p("phoneNumber").matches("1\\d{10}")) return fail(NO_PHONE, "请输入正确的手机号");
                s.issueCode(q.p("phoneNumber"));
                return ok(true);
            case "auth/api/authByVerifyCode":
                return codeLogin(s, q.p("phoneNumber"), q.p("verifyCode"));
            case "auth/api/authByWx":
                return wxLogin(s, q.p("code"));
            case "auth/api/bindPhoneNumber":
                return bindPhone(s, q.p("phoneNumber"), q.l("userId", 0), q.p("verifyCode"));
            case "auth/api/bindWxWithPhoneNumber":
                return bindWx(s, q.p("phoneNumber"), q.p("code"));
            case "user/api/findByUserId": {
                JsonObject u = s.user(q.l("userId", 0));
                if (u == null) return fail(NO_USER, "获取用户信息失败");
                if (q.method.equals("GET")) return ok(s.userInfo(u.get("id").getAsLong()));
                String phone = q.p("phoneNumber");
                if (!s.takeCode(phone, q.p("verifyCode"))) return fail(CODE_WRONG, "验证码错误");
                JsonObject other = s.userByPhone(phone);
                if (other != null && other != u) return fail(1108, "手机号已注册");
                u.addProperty("phone", phone);
                return ok(obj());
            }
            case "user/api/save": {
                JsonObject b = q.obj();
                JsonObject u = s.user(b.has("userId") ? b.get("userId").getAsLong() : b.has("id") ? b.get("id").getAsLong() : 0);
                if (u == null) return fail(NO_USER, "获取用户信息失败");
                edit(s, u.get("id").getAsLong(), b);
                if (b.has("headimg")) u.getAsJsonObject("profile").add("avatar", b.get("headimg"));
                return ok(true);
            }
            default:
                return null;
        }
    }

    private static MockResponse sendCode(Req q, State s) {
        String phone = q.p("phoneNumber");
        if (phone == null) {
            Long uid = s.uid(q);
            if (uid == null || uid != q.l("userId", uid)) return fail(TOKEN_INVALID, "登录已失效");
            phone = str(s.user(uid), "phone");
            if (phone.isEmpty()) return fail(2016, "用户中心无手机号，请确认登录用户");
        }
        if (!phone.matches("1\\d{10}")) return fail(NO_PHONE, "请输入正确的手机号");
        s.issueCode(phone);
        JsonObject u = s.userByPhone(phone);
        return ok(obj("isBindingWeiXin", u != null && !str(u, "wx").isEmpty()));
    }

    /** Phone + SMS code: signs in, opening an account for a phone not seen before. */
    private static MockResponse codeLogin(State s, String phone, String code) {
        if (!s.takeCode(phone, code)) return fail(CODE_WRONG, "验证码错误");
        JsonObject u = s.userByPhone(phone);
        if (u == null) u = s.newUser(phone, null);
        return ok(s.loginRes(u.get("id").getAsLong()));
    }

    private static MockResponse wxLogin(State s, String code) {
        if (code == null || code.isEmpty()) return fail(CODE_WRONG, "微信授权失败");
        // A code not registered in wxCodes still signs in, as the WeChat account "wx-" plus the
        // code. WeChat's own OAuth rejects a code it did not issue.
        String union = s.wxCodes.containsKey(code) ? s.wxCodes.remove(code) : "wx-" + code;
        JsonObject u = s.userByWx(union);
        if (u == null) u = s.newUser(null, union);
        return ok(s.loginRes(u.get("id").getAsLong()));
    }

    /** Binds a phone to the (WeChat) account userId; a phone that already has an account takes that account's WeChat. */
    private static MockResponse bindPhone(State s, String phone, long userId, String code) {
        JsonObject u = s.user(userId);
        if (u == null) return fail(NO_USER, "获取用户信息失败");
        if (!s.takeCode(phone, code)) return fail(CODE_WRONG, "验证码错误");
        JsonObject owner = s.userByPhone(phone);
        if (owner != null && owner != u) {
            if (!str(owner, "wx").isEmpty() && !str(owner, "wx").equals(str(u, "wx"))) return fail(WX_LIMIT, "该手机号绑定的微信号数量已达上限");
            owner.add("wx", u.get("wx"));
            if (str(u, "phone").isEmpty()) s.users.remove(userId);
            u = owner;
        }
        u.addProperty("phone", phone);
        return ok(s.loginRes(u.get("id").getAsLong()));
    }

    /** Binds the WeChat account of a code to the account of a phone. */
    private static MockResponse bindWx(State s, String phone, String code) {
        JsonObject u = s.userByPhone(phone);
        if (u == null) return fail(NOT_REGISTERED, "手机号未注册，不能绑定");
        if (code == null || code.isEmpty()) return fail(CODE_WRONG, "微信授权失败");
        String union = s.wxCodes.containsKey(code) ? s.wxCodes.remove(code) : "wx-" + code;
        if (!str(u, "wx").isEmpty() && !str(u, "wx").equals(union)) return fail(WX_NEED_UNBIND, "该手机号已绑定其他微信，请先解绑");
        JsonObject other = s.userByWx(union);
        if (other != null && other != u) {
            if (!str(other, "phone").isEmpty()) return fail(1106, "该微信号已经被注册");
            s.users.remove(other.get("id").getAsLong());
        }
        u.addProperty("wx", union);
        return ok(s.loginRes(u.get("id").getAsLong()));
    }

    private static MockResponse setPassword(Req q, State s) {
        String mode = q.url.queryParameter("mode"), pw = q.p("password");
        JsonObject u;
        if ("setByUserIdWithVerifyCode".equals(mode)) {
            Long uid = s.uid(q);
            if (uid == null || uid != q.l("userId", uid)) return fail(TOKEN_INVALID, "登录已失效");
            u = s.user(uid);
        } else {
            u = s.userByPhone(q.p("phoneNumber"));
            if (u == null) return fail(NOT_REGISTERED, "手机号未注册");
        }
        if (!s.takeCode(str(u, "phone"), q.p("verifyCode"))) return fail(CODE_WRONG, "验证码错误");
        if (pw == null || pw.length() < 6) return fail(400, "密码至少6位");
        u.addProperty("password", pw);
        return ok(s.loginRes(u.get("id").getAsLong()));
    }

    /** Takes the profile fields the body carries (UserInfoResBean / ModifyUserInfoReqBean names). */
    private static void edit(State s, long id, JsonObject b) {
        JsonObject p = s.user(id).getAsJsonObject("profile");
        for (String k : p.keySet().toArray(new String[0])) {
            JsonElement v = b.get(k);
            if (v != null && !v.isJsonNull()) p.add(k, v);
        }
    }
}

/*
 * Keeps the login session in shared preferences through PrefsManager: the token, the user id,
 * profile fields, the WeChat binding flag and a report timestamp. One lazily created instance
 * holds the Context given by attachContext, and every read or write passes that context to
 * PrefsManager. Saving or clearing the user id also binds or unbinds the push account. isLoggedIn
 * depends only on a non-empty token. logout resets every stored field in a fixed order.
 */
package com.garvabex.maththinking.login.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garvabex.maththinking.course.bean.MainCourseResBean;
import com.garvabex.maththinking.myself.bean.UserInfoResBean;
import com.garvabex.videoplayer.d.PrefsManager;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存登录相关数据，如token、userid、用户相关信息等等，并且保存到sp
 */
@SuppressWarnings("unused")
public class UserSessionManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile UserSessionManager instance;
    private Context context;

    private final List<List<MainCourseResBean.Teacher>> teacherGroups = new ArrayList<>();

    private UserSessionManager() {
    }

    public static UserSessionManager getInstance() {
        if (instance == null) {
            synchronized (UserSessionManager.class) {
                if (instance == null) {
                    instance = new UserSessionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only the first context is kept, and later calls are ignored; before any call, context is
     * null and is passed to PrefsManager as null.
     */
    public synchronized void attachContext(Context context) {
        if(this.context == null)
            this.context = context;
    }


    public void saveToken(String token) {
        PrefsManager.getInstance(context).putString("token", token);
    }

    public String getToken() {
        return PrefsManager.getInstance(context).getString("token");
    }

    public void saveUserId(long userId) {
        PrefsManager.getInstance(context).putLong("userid", userId);
        // The push account is bound to the decimal string of the id, so saveUserId(0) binds the
        // account "0".
        XGPushManager.bindAccount(context,userId+"");
    }

    public long getUserId() {
        return PrefsManager.getInstance(context).getLong("userid");
    }

    public UserInfoResBean getUserInfo(){
        UserInfoResBean userInfo = new UserInfoResBean();
        userInfo.setGender(PrefsManager.getInstance(context).getInt("gender"));
        userInfo.setGoldCount(PrefsManager.getInstance(context).getInt("goldCount"));
        userInfo.setAvatar(PrefsManager.getInstance(context).getString("avatar"));
        userInfo.setChildAvatar(PrefsManager.getInstance(context).getString("childAvatar"));
        // These keys must be spelled exactly as saveUserInfo writes them, or the getters read
        // unset values.
        userInfo.setChildNickname(PrefsManager.getInstance(context).getString("chlidnickname"));
        userInfo.setChildGender(PrefsManager.getInstance(context).getInt("chlidgender"));
        userInfo.setNickname(PrefsManager.getInstance(context).getString("nickname"));
        userInfo.setGrade(PrefsManager.getInstance(context).getInt("grade"));
        userInfo.setPhoneNumber(PrefsManager.getInstance(context).getString("phone_number"));
        userInfo.setChildBirthday(PrefsManager.getInstance(context).getLong("childBirthday"));
        return userInfo;
    }

    public void saveWxName(String wxName) {
        PrefsManager.getInstance(context).putString("wxName", wxName);
    }

    public void saveBindWx(boolean isBindWx) {
        PrefsManager.getInstance(context).putBoolean("bind_wx",isBindWx);
    }

    public void saveUserInfoCached(boolean isCached) {
        PrefsManager.getInstance(context).putBoolean("is_userinfo_cached",isCached);
    }

    public void saveUserInfo(UserInfoResBean info) {
        if(info!=null){
            // All fields go through one editor and are committed by the single apply at the end,
            // so they land together and are written asynchronously.
            SharedPreferences.Editor editor = PrefsManager.getInstance(context).edit();
            editor.putInt("gender",info.getGender());
            editor.putInt("chlidgender",info.getChildGender());
            editor.putString("nickname",info.getNickname());
            editor.putString("chlidnickname",info.getChildNickname());
            editor.putString("childAvatar",info.getChildAvatar());
            editor.putString("avatar",info.getAvatar());
            editor.putInt("goldCount",info.getGoldCount());
            editor.putString("wxName",info.getWxname());
            // id takes priority over userId; for example id 0 and userId 42 store 42, and when
            // both are 0 the stored userid is left unchanged.
            if(info.getId()!=0)
                editor.putLong("userid",info.getId());
            else if(info.getUserId()!=0)
                editor.putLong("userid",info.getUserId());
            editor.putInt("grade",info.getGrade());
            // Any saved profile marks the cache as filled, including the empty profile that logout
            // saves.
            editor.putBoolean("is_userinfo_cached",true);
            editor.putString("phone_number",info.getPhoneNumber());
            editor.putLong("childBirthday",info.getChildBirthday()).apply();
        }
    }


    public void saveGoldCount(int goldCount) {
        PrefsManager.getInstance(context).putInt("goldCount", goldCount);
    }

    /**
     * 记录报告上报时间
     */
    public void saveDataReportTime(long time) {
        PrefsManager.getInstance(context).putLong("data_report_time_key", time);
    }

    public long getDataReportTime() {
        return PrefsManager.getInstance(context).getLong("data_report_time_key");
    }

    /**
     * 是否已登录
     * @return 是否已登录的true or false
     */
    public boolean isLoggedIn() {
        // Login state depends only on the stored token, not on the user id or the cached profile.
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * 退出登录
     */
    public void logout() {
        // The push account is removed using the stored id, so this must run before saveUserId(0)
        // clears that id.
        XGPushManager.delAccount(context,getUserId()+"");
        saveToken("");
        saveUserId(0);
        saveBindWx(false);
        saveUserInfo(new UserInfoResBean());
        // This must come after saveUserInfo, because saveUserInfo sets is_userinfo_cached to true.
        saveUserInfoCached(false);
    }
}

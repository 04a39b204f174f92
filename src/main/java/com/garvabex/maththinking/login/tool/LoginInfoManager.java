/*
 * Keeps login state as key/value preferences through the PreferenceUtil singleton: token, user id,
 * profile fields, phone number, WeChat name and binding flag, a cached-profile flag and a
 * data-report time difference. Only the per-field teacher lists live in memory. getUserInfo builds
 * a fresh bean from the stored fields each call, while saveUserInfo writes them and raises the
 * cached flag. clear resets the login values, and its call order matters because saving a profile
 * also sets the cached flag.
 */
package com.garvabex.maththinking.login.tool;

import com.garvabex.maththinking.course.bean.MainCourseResBean;
import com.garvabex.maththinking.myself.bean.UserInfoResBean;
import com.garvabex.maththinking.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来存登录相关信息,用SharedPreferences存储
 */
public class LoginInfoManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile LoginInfoManager mInstance;

    private static final String TOKEN_KEY = "token";
    private static final String USER_ID_KEY = "userid";
    private static final String GENDER_KEY = "gender";
    private static final String GOLD_COUNT_KEY = "goldCount";
    private static final String AVATAR_KEY = "avatar";
    private static final String NICK_NAME_KEY = "nickname";
    private static final String GRADE_KEY = "grade";
    private static final String WX_NAME_KEY = "wxName";
    private static final String BIND_WX_KEY = "bind_wx";
    private static final String PHONE_NUMBER_KEY = "phone_number";

    /**
     * Raised to true by every saveUserInfo call with a non-null bean, so it only means some
     * profile was written, not that it has real values.
     */
    private static final String IS_USERINFO_CACHED_KEY = "is_userinfo_cached";

    //学生各领域相关的教师
    private List<List<MainCourseResBean.Teacher>> mTeachersList = new ArrayList<>();

    private LoginInfoManager() {
    }

    public static LoginInfoManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating one.
        if (mInstance == null) {
            synchronized (LoginInfoManager.class) {
                if (mInstance == null) {
                    mInstance = new LoginInfoManager();
                }
            }
        }
        return mInstance;
    }

    public void saveToken(String token) {
        PreferenceUtil.getInstance().savePreference(TOKEN_KEY, token);
    }

    public String getToken() {
        return PreferenceUtil.getInstance().getStringPreference(TOKEN_KEY);
    }

    public void saveUserId(long userId) {
        PreferenceUtil.getInstance().savePreference(USER_ID_KEY, userId);
    }

    public long getUserId() {
        return PreferenceUtil.getInstance().getLongPreference(USER_ID_KEY);
    }

    /**
     * Indexes the outer list with no bounds check, so an index outside 0..size-1 throws
     * IndexOutOfBoundsException; the returned inner list is the stored one itself.
     */
    public List<MainCourseResBean.Teacher> getTeachers(int i) {
        return mTeachersList.get(i);
    }

    /**
     * Rebuilds the profile from separate stored keys; token, user id, WeChat name and binding flag
     * are not part of the returned bean.
     */
    public UserInfoResBean getUserInfo() {
        UserInfoResBean userInfoResBean = new UserInfoResBean();
        userInfoResBean.setGender(PreferenceUtil.getInstance().getIntPreference(GENDER_KEY));
        userInfoResBean.setGoldCount(PreferenceUtil.getInstance().getIntPreference(GOLD_COUNT_KEY));
        userInfoResBean.setHeadimg(PreferenceUtil.getInstance().getStringPreference(AVATAR_KEY));
        userInfoResBean.setNickname(PreferenceUtil.getInstance().getStringPreference(NICK_NAME_KEY));
        userInfoResBean.setGrade(PreferenceUtil.getInstance().getIntPreference(GRADE_KEY));
        userInfoResBean.setPhoneNumber(PreferenceUtil.getInstance().getStringPreference(PHONE_NUMBER_KEY));
        return userInfoResBean;
    }

    public void saveWXName(String value) {
        PreferenceUtil.getInstance().savePreference(WX_NAME_KEY, value);
    }

    public String getWXName() {
        return PreferenceUtil.getInstance().getStringPreference(WX_NAME_KEY);
    }

    public void saveBindWX(boolean value) {
        PreferenceUtil.getInstance().saveBooleanPreference(BIND_WX_KEY, value);
    }

    public boolean getBindWX() {
        return PreferenceUtil.getInstance().getBooleanPreference(BIND_WX_KEY, false);
    }

    public boolean getIsUserInfoCached() {
        return PreferenceUtil.getInstance().getBooleanPreference(IS_USERINFO_CACHED_KEY, false);
    }

    public void saveIsUserInfoCached(boolean value) {
        PreferenceUtil.getInstance().saveBooleanPreference(IS_USERINFO_CACHED_KEY, value);
    }

    /**
     * A null bean writes nothing, not even the cached flag; the WeChat name and binding flag are
     * left untouched here.
     */
    public void saveUserInfo(UserInfoResBean bean) {
        if (null != bean) {
            PreferenceUtil.getInstance().savePreference(GENDER_KEY, bean.getGender());
            PreferenceUtil.getInstance().savePreference(GOLD_COUNT_KEY, bean.getGoldCount());
            PreferenceUtil.getInstance().savePreference(AVATAR_KEY, bean.getHeadimg());
            PreferenceUtil.getInstance().savePreference(NICK_NAME_KEY, bean.getNickname());
            PreferenceUtil.getInstance().savePreference(GRADE_KEY, bean.getGrade());

            PreferenceUtil.getInstance().saveBooleanPreference(IS_USERINFO_CACHED_KEY, true);

            PreferenceUtil.getInstance().savePreference(PHONE_NUMBER_KEY, bean.getPhoneNumber());
        }
    }

    /**
     * Overwrites only the gold count key, so getUserInfo afterwards returns the new count
     * alongside the previously stored profile fields.
     */
    public void saveGoldCoinCount(int value) {
        PreferenceUtil.getInstance().savePreference(GOLD_COUNT_KEY, value);
    }

    //数据上报时间相关
    private static final String DATA_REPORT_DIFF_TIME = "data_report_time_key";
    public void setDataReportDiffTime(long diff) {
        PreferenceUtil.getInstance().savePreference(DATA_REPORT_DIFF_TIME, diff);
    }
    public long getDataReportDiffTime() {
        return PreferenceUtil.getInstance().getLongPreference(DATA_REPORT_DIFF_TIME);
    }

    /**
     * The WeChat name, data-report time difference and in-memory teacher lists are not reset here.
     */
    public void clear() {
        saveToken("");
        saveUserId(0);
        saveBindWX(false);
        // Writing an empty bean blanks the profile keys but also sets the cached flag to true,
        // which is why saveIsUserInfoCached(false) must run after this line.
        saveUserInfo(new UserInfoResBean());
        saveIsUserInfoCached(false);
    }
}

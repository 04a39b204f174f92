/*
 * Stores two settings in a private SharedPreferences file, an online-mode flag and a numeric debug
 * type, and maps the debug type to an environment label. The nested EnvironmentUrlBean bundles the
 * URL prefixes of one environment. Its static builders produce beans for the testing and release
 * environments, and replaceUrl rewrites a string by swapping a matching prefix from one bean for
 * the same field of another. The settings object is a lazily created singleton whose preferences
 * come from the application instance.
 */
package com.garvabex.hetaolive.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garvabex.maththinking.app.HTMathThinkingApp;

public class ProjectModeUtil {

    /**
     * Every read and write below checks this for null. Reads then fall back to their defaults,
     * false and 1, and writes are dropped.
     */
    private         SharedPreferences mSp;

    /**
     * The holder class loads only on the first getInstance call, so the instance and its
     * preferences lookup are created then, once, with thread safety from class initialisation.
     */
    private static class SingletonHolder {
        private static final ProjectModeUtil INSTANCE = new ProjectModeUtil();
    }

    private ProjectModeUtil() {
        // The application instance must exist by the first getInstance call, since its context
        // opens the preferences file here.
        mSp = HTMathThinkingApp.getInstance().getSharedPreferences("sp_project_mode_name", Context.MODE_PRIVATE);
    }

    public static final ProjectModeUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns false when the key was never written.
     */
    public boolean isOpenOnlineMode() {
        if (mSp == null) {
            return false;
        } else {
            return mSp.getBoolean("isOpenOnlineMode", false);
        }
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * read straight after sees the new value.
     */
    public void setOnlineMode(boolean isOnlineMode) {
        if (mSp != null) {
            mSp.edit().putBoolean("isOpenOnlineMode", isOnlineMode).apply();
        }
    }

    /**
     * Maps the stored debug type to a label: 1, 2, 3 and 4 give testing1, testing7, testing10 and
     * 预发布. Any other value, such as 0 or 5, keeps the initial testing1. For example,
     * setDebugType(3) followed by this call returns testing10.
     */
    public String getEnviromentName() {
        String environmentName = "testing1";
        switch (getDebugType()) {
            case 1 :
                environmentName = "testing1";
                break;
            case 2 :
                environmentName = "testing7";
                break;
            case 3 :
                environmentName = "testing10";
                break;
            case 4 :
                environmentName = "预发布";
                break;
        }
        return environmentName;
    }

    /**
     * Defaults to 1, which getEnviromentName labels testing1.
     */
    public int getDebugType() {
        if (mSp == null) {
            return 1;
        } else {
            return mSp.getInt("debugType", 1);
        }
    }

    /**
     * No range check is made: values outside 1 to 4 are stored as given and later read back under
     * the testing1 label.
     */
    public void setDebugType(int debugType) {
        if (mSp != null) {
            mSp.edit().putInt("debugType", debugType).apply();
        }
    }


    /**
     * Mutable holder of one environment's six URL prefixes. The setters allow a bean to be changed
     * after it is built, and replaceUrl compares two beans field by field.
     */
    public static class EnvironmentUrlBean {
        private String baseUrl;
        private String userCenterUrl;
        private String userInteractive;
        private String cocosCommonBase;
        private String acrossClassLiveUrl;
        private String acrossClassSingleLiveUrl;

        public EnvironmentUrlBean(String baseUrl, String userCenterUrl, String userInteractive, String cocosCommonBase, String acrossClassLiveUrl, String acrossClassSingleLiveUrl) {
            this.baseUrl = baseUrl;
            this.userCenterUrl = userCenterUrl;
            this.userInteractive = userInteractive;
            this.cocosCommonBase = cocosCommonBase;
            this.acrossClassLiveUrl = acrossClassLiveUrl;
            this.acrossClassSingleLiveUrl = acrossClassSingleLiveUrl;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public void setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public String getUserCenterUrl() {
            return userCenterUrl;
        }

        public void setUserCenterUrl(String userCenterUrl) {
            this.userCenterUrl = userCenterUrl;
        }

        public String getUserInteractive() {
            return userInteractive;
        }

        public void setUserInteractive(String userInteractive) {
            this.userInteractive = userInteractive;
        }

        public String getCocosCommonBase() {
            return cocosCommonBase;
        }

        public void setCocosCommonBase(String cocosCommonBase) {
            this.cocosCommonBase = cocosCommonBase;
        }

        public String getAcrossClassLiveUrl() {
            return acrossClassLiveUrl;
        }

        public void setAcrossClassLiveUrl(String acrossClassLiveUrl) {
            this.acrossClassLiveUrl = acrossClassLiveUrl;
        }

        public String getAcrossClassSingleLiveUrl() {
            return acrossClassSingleLiveUrl;
        }

        public void setAcrossClassSingleLiveUrl(String acrossClassSingleLiveUrl) {
            this.acrossClassSingleLiveUrl = acrossClassSingleLiveUrl;
        }

        /**
         * Rewrites stringText by swapping one environment's prefix for another's. With isReplace
         * true it searches for the open bean's prefixes and substitutes the switch bean's; with
         * false the direction is reversed. Fields are tried in the order baseUrl, userCenterUrl,
         * userInteractive, cocosCommonBase, acrossClassLiveUrl, acrossClassSingleLiveUrl. Only the
         * first field found is replaced, though every occurrence of it is, so a text holding two
         * different prefixes keeps the second one unchanged.
         */
        public static String replaceUrl(boolean isReplace, EnvironmentUrlBean openEnvironmentUrl, EnvironmentUrlBean switchEnvironmentUrl, String stringText) {

            // If either bean is missing or the text is null or empty, the input comes back as it
            // is, so a null text is passed through.
            if (openEnvironmentUrl == null || switchEnvironmentUrl == null
                || TextUtils.isEmpty(stringText)) {
                return stringText;
            }
            if (isReplace) { //将openEnvironmentUrl中的地址替换为switchEnvironmentUrl中的地址
                // Example: open is the release bean, switch is the testing-7 bean, and the text is
                // the release baseUrl plus a path. This branch returns the testing-7 baseUrl plus
                // the same path and checks no later field.
                if (stringText.contains(openEnvironmentUrl.getBaseUrl())) {
                    return stringText.replace(openEnvironmentUrl.getBaseUrl(), switchEnvironmentUrl.getBaseUrl());
                } else if (!TextUtils.isEmpty(openEnvironmentUrl.getUserCenterUrl()) && stringText.contains(openEnvironmentUrl.getUserCenterUrl())) {
                    return stringText.replace(openEnvironmentUrl.getUserCenterUrl(), switchEnvironmentUrl.getUserCenterUrl());
                } else if (stringText.contains(openEnvironmentUrl.getUserInteractive())) {
                    return stringText.replace(openEnvironmentUrl.getUserInteractive(), switchEnvironmentUrl.getUserInteractive());
                } else if (!TextUtils.isEmpty(openEnvironmentUrl.getCocosCommonBase()) && stringText.contains(openEnvironmentUrl.getCocosCommonBase())) {
                    return stringText.replace(openEnvironmentUrl.getCocosCommonBase(), switchEnvironmentUrl.getCocosCommonBase());
                } else if (stringText.contains(openEnvironmentUrl.getAcrossClassLiveUrl())) {
                    return stringText.replace(openEnvironmentUrl.getAcrossClassLiveUrl(), switchEnvironmentUrl.getAcrossClassLiveUrl());
                } else if (stringText.contains(openEnvironmentUrl.getAcrossClassSingleLiveUrl())) {
                    return stringText.replace(openEnvironmentUrl.getAcrossClassSingleLiveUrl(), switchEnvironmentUrl.getAcrossClassSingleLiveUrl());
                }
            } else { //将switchEnvironmentUrl中的地址换回openEnvironmentUrl中的地址
                // Same order and the same guards as the branch above, with the roles of the two
                // beans swapped.
                if (stringText.contains(switchEnvironmentUrl.getBaseUrl())) {
                    return stringText.replace(switchEnvironmentUrl.getBaseUrl(), openEnvironmentUrl.getBaseUrl());
                } else if (!TextUtils.isEmpty(switchEnvironmentUrl.getUserCenterUrl()) && stringText.contains(switchEnvironmentUrl.getUserCenterUrl())) {
                    return stringText.replace(switchEnvironmentUrl.getUserCenterUrl(), openEnvironmentUrl.getUserCenterUrl());
                } else if (stringText.contains(switchEnvironmentUrl.getUserInteractive())) {
                    return stringText.replace(switchEnvironmentUrl.getUserInteractive(), openEnvironmentUrl.getUserInteractive());
                } else if (!TextUtils.isEmpty(switchEnvironmentUrl.getCocosCommonBase()) && stringText.contains(switchEnvironmentUrl.getCocosCommonBase())) {
                    return stringText.replace(switchEnvironmentUrl.getCocosCommonBase(), openEnvironmentUrl.getCocosCommonBase());
                } else if (stringText.contains(switchEnvironmentUrl.getAcrossClassLiveUrl())) {
                    return stringText.replace(switchEnvironmentUrl.getAcrossClassLiveUrl(), openEnvironmentUrl.getAcrossClassLiveUrl());
                } else if (stringText.contains(switchEnvironmentUrl.getAcrossClassSingleLiveUrl())) {
                    return stringText.replace(switchEnvironmentUrl.getAcrossClassSingleLiveUrl(), openEnvironmentUrl.getAcrossClassSingleLiveUrl());
                }
            }
            // Reached only when no field matched, and then the text is returned unchanged.
            return stringText;
        }

        /**
         * The four testing builders (1, 7, 10 and pre) differ only in baseUrl. They share the same
         * userInteractive, acrossClassLiveUrl and acrossClassSingleLiveUrl values and pass empty
         * userCenterUrl and cocosCommonBase.
         */
        public static EnvironmentUrlBean buildTesting_1_Bean() {
            return new EnvironmentUrlBean("https://math.testing1.lessonhub.example/", "", "https://api.testing1.studyapi.example/interactive-service/v1/math/student", "", "https://live.testing1.studyapi.example/live-api/v1/operation/mathViewerLives", "https://live.testing1.studyapi.example/live-api/v1/operation/viewerLiveInfoById");
        }

        public static EnvironmentUrlBean buildTesting_7_Bean() {
            return new EnvironmentUrlBean("https://math.testing7.lessonhub.example/", "", "https://api.testing1.studyapi.example/interactive-service/v1/math/student", "", "https://live.testing1.studyapi.example/live-api/v1/operation/mathViewerLives", "https://live.testing1.studyapi.example/live-api/v1/operation/viewerLiveInfoById");
        }

        public static EnvironmentUrlBean buildTesting_10_Bean() {
            return new EnvironmentUrlBean("https://math.testing10.lessonhub.example/", "", "https://api.testing1.studyapi.example/interactive-service/v1/math/student", "", "https://live.testing1.studyapi.example/live-api/v1/operation/mathViewerLives", "https://live.testing1.studyapi.example/live-api/v1/operation/viewerLiveInfoById");
        }

        public static EnvironmentUrlBean buildTesting_pre_Bean() {
            return new EnvironmentUrlBean("https://mathstaging.lessonhub.example/", "", "https://api.testing1.studyapi.example/interactive-service/v1/math/student", "", "https://live.testing1.studyapi.example/live-api/v1/operation/mathViewerLives", "https://live.testing1.studyapi.example/live-api/v1/operation/viewerLiveInfoById");
        }

        /**
         * The release bean uses its own hosts for baseUrl, userInteractive and acrossClassLiveUrl
         * and leaves userCenterUrl, cocosCommonBase and acrossClassSingleLiveUrl empty.
         */
        public static EnvironmentUrlBean buildReleaseBean() {
            return new EnvironmentUrlBean("https://math.lessonhub.example/", "", "https://api.studyapi.example/interactive-service/v1/math/student", "", "https://live.studyapi.example/live-api/v1/operation/mathViewerLives", "");
        }

        @Override
        public String toString() {
            // Renders baseUrl, userCenterUrl, userInteractive, acrossClassLiveUrl and
            // acrossClassSingleLiveUrl as name='value' pairs.
            return "EnvironmentUrlBean{" +
                    "baseUrl='" + baseUrl + '\'' +
                    ", userCenterUrl='" + userCenterUrl + '\'' +
                    ", userInteractive='" + userInteractive + '\'' +
                    ", acrossClassLiveUrl='" + acrossClassLiveUrl + '\'' +
                    ", acrossClassSingleLiveUrl='" + acrossClassSingleLiveUrl + '\'' +
                    '}';
        }
    }

}

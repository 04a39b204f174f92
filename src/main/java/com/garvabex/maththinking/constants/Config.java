/*
 * Holds app-wide settings that are read statically: the server environment selector, network
 * timeouts, app credentials, request header key names with fixed platform and system values,
 * object storage settings, and two storage base paths. All fields are static and most are
 * constants, except the environment selector and the two credential strings, which are not final.
 */
package com.garvabex.maththinking.constants;

import com.garvabex.maththinking.app.HTMathThinkingApp;
import com.garvabex.maththinking.util.FileUtils;

public class Config {

    public static final String AUTHORITY = "com.garvabex.maththinking";
    /**
     * 0 debug  1 预发布环境 2线上
     */
    public static int SERVER_TYPE = 2;

    public static final int DEFAULT_READ_TIMEOUT_MILLIS = 15;
    public static final int DEFAULT_WRITE_TIMEOUT_MILLIS = 15;

    public static String WECHAT_APPIDS = "YOUR_WECHAT_APP_ID";
    public static String WECHAT_SECRET = "YOUR_WECHAT_SECRET";
    public static final String VERSION = "1.0.1";
    public static final int VERSION_TYPE = 1;

    //平台
    public static final String HT_PLATFORM_KEY = "HT_PLATFORM";
    public static final String HT_PLATFORM_VALUE = "mathApp";
    //系统
    public static final String HT_SYSTEM_KEY = "HT_SYSTEM";
    public static final String HT_SYSTEM_VALUE = "android";
    //版本
    public static final String HT_VERSION_KEY = "HT_VERSION";
    //机器码
    public static final String HT_DEVICENO_KEY = "HT_DEVICENO";
    //系统版本号
    public static final String HT_OS_VERSION_KEY = "os_version";
    //登陆后获取的token
    public static final String HT_TOKEN_KEY = "token";
    //设备类型
    public static final String HT_DEVICES_TYPE_KEY = "HT_DEVICES_TYPE";
    //手机类型
    public static final String HT_PHONE_TYPE_KEY = "phone_type";



    public static final String END_POINT = "https://oss-cn-beijing.aliyuncs.com";
    // 阿里OSS Bucket Name
    public static final String OSS_BUCKET_NAME = "math-thinking";

    public static final String OSS_ACCESS_ID = "YOUR_OSS_ACCESS_ID";
    public static final String OSS_ACCESS_KEY = "YOUR_OSS_ACCESS_KEY";

    /**
     * Both paths are computed once, when the class initializes, so the application context must
     * already be available by then. Each path ends with a slash, so a file name can be appended
     * directly.
     */
    public static final String HT_SDCARD_BASE_PATH = HTMathThinkingApp.getAppContext().getFilesDir() + "/hetao/";
    public static final String HT_SDCARD_EXTRA_BASE_PATH = FileUtils.getSDCardBaseDir() + "/hetao/";
}

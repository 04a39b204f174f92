/*
 * String constants for the image upload: a provider authority, the storage endpoint, the bucket
 * name and the access credentials.
 */
package org.cocos2dx.javascript.camera;

public class Config {
    public static final String AUTHORITY = "com.hetaomath.cocos";

    public static final String END_POINT = "https://oss-cn-beijing.aliyuncs.com";

    public static final String OSS_BUCKET_NAME = "math-thinking";
    public static final String OSS_ACCESS_ID = "YOUR_OSS_ACCESS_ID";
    public static final String OSS_ACCESS_KEY = "YOUR_OSS_ACCESS_KEY";
}

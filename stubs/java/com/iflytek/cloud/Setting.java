// Stand-in for iFlytek MSC's global settings (com.iflytek.cloud.Setting): no location is ever sent here.
package com.iflytek.cloud;

public class Setting {
    public static void setLocationEnable(boolean enable) {
    }
}

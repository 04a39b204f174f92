// Stand-in for iFlytek MSC's SDK entry (com.iflytek.cloud.SpeechUtility): nothing to log in to here.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}

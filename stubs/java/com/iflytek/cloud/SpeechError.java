// Stand-in for iFlytek MSC's error (com.iflytek.cloud.SpeechError); the stand-in recogniser reports none.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    public String getErrorDescription() {
        return getMessage();
    }
}

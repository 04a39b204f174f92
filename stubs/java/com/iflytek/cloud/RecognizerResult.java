// Stand-in for iFlytek MSC's recognition result (com.iflytek.cloud.RecognizerResult): the recognised text.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String text;

    RecognizerResult(String text) {
        this.text = text;
    }

    public String getResultString() {
        return text;
    }
}

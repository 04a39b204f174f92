/*
 * Callbacks that receive text, image and recorded voice messages.
 */
package org.cocos2dx.javascript.impanel;

import android.net.Uri;

public interface IMMsgSendListener {
    void onTxtMsgSend(String txt);

    void onImgMsgSend(String url);

    void onAudioMsgSend( Uri path, long voiceTime);
}

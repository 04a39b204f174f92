/*
 * Callback that receives a capture result as an Android Message.
 */
package org.cocos2dx.javascript.impanel;

import android.os.Message;

public interface IMCaptureListener {
    public void invokeCaptureWithResultMsg(Message message);
}

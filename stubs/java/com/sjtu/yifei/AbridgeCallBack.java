// Stand-in for ABridge's message callback (com.sjtu.yifei.AbridgeCallBack).
package com.sjtu.yifei;

public interface AbridgeCallBack {
    void receiveMessage(String message);
}

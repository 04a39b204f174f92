// Stand-in for jsbridge's handler of a page's call (com.github.lzyzsd.jsbridge.BridgeHandler).
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}

// Stand-in for iFlytek MSC's init callback (com.iflytek.cloud.InitListener); 0 means success.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}

// Stand-in for Aliyun HTTPDNS's service (com.alibaba.sdk.android.httpdns.HttpDnsService): host names are resolved by
// the system resolver (java.net.InetAddress); null when it finds none.
package com.alibaba.sdk.android.httpdns;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class HttpDnsService {
    HttpDnsService() {
    }

    /** Nothing is cached here, so a network change needs no new resolving. */
    public void setPreResolveAfterNetworkChanged(boolean enable) {
    }

    /** No signed requests are sent here, so the time is not needed. */
    public void setAuthCurrentTime(long time) {
    }

    /**
     * In this stub the call blocks on system DNS, while the real one returns only a cached IP or
     * null.
     */
    public String getIpByHostAsync(String host) {
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (UnknownHostException e) {
            return null;
        }
    }
}

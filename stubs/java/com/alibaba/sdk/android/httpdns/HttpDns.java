// Stand-in for Aliyun HTTPDNS's entry (com.alibaba.sdk.android.httpdns.HttpDns): one service per account.
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

public class HttpDns {
    private static HttpDnsService service;

    /**
     * The account id and key go unused in this stub, while the real service needs the account for
     * its HTTPDNS queries.
     */
    public static synchronized HttpDnsService getService(Context context, String accountId, String secretKey) {
        if (service == null) {
            service = new HttpDnsService();
        }
        return service;
    }
}

/*
 * OkHttp Dns implementation that asks the Alibaba HttpDns service for a host's IP and falls back
 * to the system resolver when it has none. One instance is kept in a static field. The first
 * getInstance call creates the service from the given context, or from the last non-null context
 * seen if null is passed. The service pre-resolves after network changes and is given the current
 * time for its authentication.
 */
package com.garvabex.maththinking.network.core;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class HttpDnsResolver implements Dns {

  private static HttpDnsResolver instance = null;

  HttpDnsService dnsService;
  private static Context appContext = null;
  private static final Dns systemDns = Dns.SYSTEM;

  private HttpDnsResolver(Context context) {
    dnsService = HttpDns.getService(context, "YOUR_HTTPDNS_ACCOUNT_ID",
        "YOUR_HTTPDNS_SECRET_KEY");
    dnsService.setPreResolveAfterNetworkChanged(true);
    dnsService.setAuthCurrentTime(System.currentTimeMillis());
  }


  public static HttpDnsResolver getInstance(Context context) {
    if (context != null) {
      // A non-null context is remembered even after the instance exists, though it only matters at
      // creation.
      appContext = context;
      Log.e("OkHttpDns", "context: " + context);
    }
    if (instance == null) {
      Log.e("OkHttpDns", "instance: init");
      if (context != null) {
        instance = new HttpDnsResolver(context);
      } else {
        instance = new HttpDnsResolver(appContext);
      }
    }
    return instance;
  }

  @Override public List<InetAddress> lookup(String s) throws UnknownHostException {
    // The async call does not block; a null result means no address is ready, and the host then
    // goes to the system resolver.
    String ip = dnsService.getIpByHostAsync(s);
    if (ip != null) {
      // getAllByName on an IP literal parses it without another DNS query, giving a one-element
      // list.
      List<InetAddress> inetAddresses = Arrays.asList(InetAddress.getAllByName(ip));


      Log.e("OkHttpDns", "inetAddresses:" + inetAddresses);
      return inetAddresses;
    }
    Log.e("OkHttpDns", "ip is null");
    return systemDns.lookup(s);

  }
}

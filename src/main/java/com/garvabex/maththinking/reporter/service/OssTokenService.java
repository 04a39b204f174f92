package com.garvabex.maththinking.reporter.service;

import com.garvabex.maththinking.network.core.ApiService2;
import com.garvabex.maththinking.reporter.bean.OSSGetToeknBean;
import com.garvabex.maththinking.reporter.api.OssCredentialsApi;

import io.reactivex.n;
import io.reactivex.u;

public class OssTokenService extends ApiService2<OssCredentialsApi> {
  public OssTokenService() {
    super(0);
  }

  /**
   * Takes no input. Each call builds and subscribes a new credentials request, and u receives it
   * as OSSGetToeknBean.
   */
  public void fetchOssToken(u<OSSGetToeknBean> u) {
    subscribeWithSchedulers(createOssTokenObservable(), u);
  }

  private n createOssTokenObservable() {
    return applySchedulers(service.fetchOssCredentials()).map(new BaseResultFunction<>());
  }
}

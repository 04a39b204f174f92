package com.garvabex.maththinking.reporter.service;

import com.garvabex.maththinking.network.core.ApiService2;
import org.cocos2dx.javascript.impanel.messagelist.bean.ImOssGetToeknBean;
import com.garvabex.maththinking.reporter.api.OssCredentialsApi;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class OssTokenService extends ApiService2<OssCredentialsApi> {
  public OssTokenService() {
    super(0);
  }

  /**
   * Takes no input. Each call builds and subscribes a new credentials request, and u receives it
   * as ImOssGetToeknBean.
   */
  public void fetchOssToken(Observer<ImOssGetToeknBean> u) {
    subscribeWithSchedulers(createOssTokenObservable(), u);
  }

  private Observable createOssTokenObservable() {
    return applySchedulers(service.fetchOssCredentials()).map(new BaseResultFunction<>());
  }
}

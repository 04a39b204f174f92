package com.garvabex.maththinking.reporter.service;

import com.garvabex.maththinking.course.bean.LearningCenterBean;
import com.garvabex.maththinking.network.core.ApiService2;
import com.garvabex.maththinking.network.core.ResponseMapper;
import com.garvabex.maththinking.reporter.api.LearningCenterApi;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class LearningCenterService extends ApiService2<LearningCenterApi> {
  public LearningCenterService() {
    super(0);
  }

  /**
   * Uploads one bean and passes the result to u, typed as LearningCenterBean.
   */
  public void reportLearningCenter(Observer<LearningCenterBean> u, LearningCenterBean learningCenterBean) {
    subscribeWithSchedulers(createLearningCenterObservable(learningCenterBean), u);
  }

  /**
   * Maps with ResponseMapper.ResponseFunction, not the BaseResultFunction the other services use.
   * The raw n return leaves the type match with u unchecked.
   */
  private Observable createLearningCenterObservable(LearningCenterBean learningCenterBean) {
    return applySchedulers(service.uploadCenterData(learningCenterBean))
        .map(new ResponseMapper.ResponseFunction<LearningCenterBean>());
  }
}

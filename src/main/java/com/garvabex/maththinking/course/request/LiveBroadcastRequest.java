/*
 * Asks LiveBroadcastInfoService whether a class is live and delivers a LiveBroadcastResBean to the
 * Observer. The builder fills a GetLiveStatusBean from the classId argument and from the current
 * session held by UserSessionManager. It then applies schedulers, maps the result with
 * BaseResultFunction and returns the stream for subscribeWithSchedulers.
 */
package com.garvabex.maththinking.course.request;

import com.garvabex.maththinking.course.api.LiveBroadcastInfoService;
import com.garvabex.maththinking.course.bean.GetLiveStatusBean;
import com.garvabex.maththinking.course.bean.LiveBroadcastResBean;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.network.core.ApiService2;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Get new data on whether the course is live or not.
 */
public class LiveBroadcastRequest extends ApiService2<LiveBroadcastInfoService> {

    public LiveBroadcastRequest() {
        super(0);
    }

    public void fetchLiveBroadcast(Observer<LiveBroadcastResBean> consumer, long liveCourseId, long classId) {
        Observable<LiveBroadcastResBean> liveStatusObservable = buildLiveBroadcastCall(liveCourseId, classId);
        subscribeWithSchedulers(liveStatusObservable, consumer);
    }

    private Observable buildLiveBroadcastCall(long liveCourseId, long classId) {
        GetLiveStatusBean liveStatusBean = new GetLiveStatusBean();
        // Wraps the single classId in a one-element array, so each request covers exactly one
        // class.
        liveStatusBean.setClassIds(new long[] { classId });
        // Reads the avatar, user id and nickname from the session when the call is built, so a
        // session change made later does not affect a stream that was already built.
        liveStatusBean.setAvatar(UserSessionManager.getInstance().getUserInfo().getChildAvatar());
        // mod and role are fixed at 2 for every request.
        liveStatusBean.setMod(2L);
        liveStatusBean.setRole(2L);
        liveStatusBean.setUserId(UserSessionManager.getInstance().getUserId());
        liveStatusBean.setNickName(UserSessionManager.getInstance().getUserInfo().getChildNickname());
        // Here map is applied after applySchedulers rather than inside it.
        return applySchedulers(service.fetchLiveStatus(liveStatusBean)).map(new BaseResultFunction<>());
    }
}

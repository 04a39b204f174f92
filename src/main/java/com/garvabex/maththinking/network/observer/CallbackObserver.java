/*
 * Adapts an RxJava request stream to a ResultCallback and handles errors in one place for every
 * caller. onSubscribe keeps the subscription, and onNext disposes it before handing the value to
 * onSuccess. onError works out a code and message, reports the failure to the callback, and then
 * takes one of two paths. A gateway code treats the login as expired and posts a TokenState event.
 * Any other code is tracked and shown to the user as a toast.
 */
package com.garvabex.maththinking.network.observer;

import com.google.gson.JsonParseException;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.app.HTMathThinkingApp;
import com.garvabex.maththinking.login.event.TokenState;
import com.garvabex.maththinking.network.core.ApiException2;
import com.garvabex.maththinking.util.LogUtils2;
import com.garvabex.maththinking.util.RetrofitClient;
import com.garvabex.maththinking.util.SensorsTracker;
import com.garvabex.hetaolive.network.data.ErrorCode;
import com.garvabex.videoplayer.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 实现Observer 统一处理部分事件
 */
public class CallbackObserver<T> implements Observer<T> {

    /**
     * Null once detach() has run, so every call through it is null-checked.
     */
    ResultCallback callback;
    /**
     * Set by onSubscribe and disposed on the first value, so upstream is asked to stop after one
     * onSuccess.
     */
    private Disposable disposable;

    public CallbackObserver(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    @Override
    public void onNext(T t) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (callback != null) {
            callback.onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Defaults used for plain exceptions: the generic ERROR code, sysCode 0 and the
        // exception's own message.
        long code = ErrorCode.ERROR.toInt();
        long sysCode = 0;

        String msg = e.getMessage();

        // For an ApiException2, code and sysCode both come from getCode(), and the message comes
        // from getErrorMessage() instead of getMessage().
        if (e instanceof ApiException2) {
            ApiException2 exception = (ApiException2) e;
            code = exception.getCode();
            sysCode = exception.getCode();
            msg = exception.getErrorMessage();
        }
        // The callback is told before the HttpException branch below runs. An HttpException
        // therefore reaches onFailure with the ERROR code, and its HTTP status only affects the
        // gateway check and tracking.
        if (callback != null) {
            callback.onFailure(code, msg);
        }

        if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            code = exception.code();
            sysCode = exception.code();
        }

        // A gateway code means the login is no longer valid: the user sees the token tip and
        // TokenState is posted. Tracking and handleError are both skipped on this path.
        if (code == ErrorCode.GATEWAY_ERROR.toInt()) {
            ToastUtils.show(R.string.token_invalid_tips);
            LogUtils2.debug("jdoe", "登录失效,onError");
            EventBus.getDefault().post(new TokenState());
        } else {
            // Nothing is tracked when the message is null or is RxJava's null-mapper message. The
            // tracked URL is the client's most recent request, not necessarily this one.
            if (e.getMessage() != null && !e.getMessage().contains("The mapper function returned a null value")) {
                SensorsTracker.trackHttpRequestException(msg, RetrofitClient.getInstance().getLastRequestUrl(), code, sysCode);
            }
            handleError(e);
        }
    }

    /**
     * 解绑
     */
    public void detach() {
        // Only drops the callback, so later events are ignored. The subscription itself stays as
        // it is.
        if (callback != null) {
            callback = null;
        }
    }

    @Override
    public void onComplete() {
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * Picks a toast by exception type. SocketTimeoutException, NullPointerException and the listed
     * Rx exceptions show the timeout text. HttpException, network, parse and SSL errors show the
     * no-network text. Any other type shows nothing.
     */
    private void handleError(Throwable e) {
        //服务器异常
        HTMathThinkingApp.getContext().getString(R.string.err_server);

        if (e instanceof SocketTimeoutException || e instanceof NullPointerException
                || e instanceof CompositeException || e instanceof MissingBackpressureException || e instanceof OnErrorNotImplementedException) {

            // A NullPointerException raised because a map function returned null is dropped
            // silently, which matches the tracking filter in onError.
            if (e instanceof NullPointerException && e.getMessage() != null &&
                    e.getMessage().contains("The mapper function returned a null value")) {
                return;
            }

            ToastUtils.show(HTMathThinkingApp.getContext().getString(R.string.err_timeout));
        } else if (e instanceof HttpException || e instanceof UnknownHostException
                || e instanceof SocketException || e instanceof JsonParseException
                || e instanceof JSONException || e instanceof ParseException
                || e instanceof SSLHandshakeException) {
            ToastUtils.show(HTMathThinkingApp.getContext().getString(R.string.err_no_network));
        }
    }
}

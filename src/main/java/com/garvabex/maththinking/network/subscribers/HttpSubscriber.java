/*
 * Adapts an RxJava subscription to a SubscriberOnNextListener: onNext and onCompleted are
 * forwarded unchanged, while onError turns any throwable into a numeric code and a message for the
 * listener and then logs it and may show a toast chosen by the throwable's type. A null listener
 * is tolerated in every callback, so the subscriber still works for its logging and toasts alone.
 * Subclasses such as ProgressSubscriber override these callbacks and call super first, so the
 * listener is told before any extra work runs.
 */
package com.garvabex.maththinking.network.subscribers;

import com.google.gson.JsonParseException;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.app.HTMathThinkingApp;
import com.garvabex.maththinking.constants.ErrorCode;
import com.garvabex.maththinking.network.http.ServerException;
import com.garvabex.maththinking.util.LogUtils2;
import com.garvabex.videoplayer.util.ToastUtils;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.exceptions.OnErrorFailedException;

/**
 * retroft 网络请求
 */

public class HttpSubscriber<T> extends Subscriber<T> {

    private static final String TAG = "HttpSubscriber";

    /**
     * Raw-typed and possibly null; each callback checks it before forwarding.
     */
    SubscriberOnNextListener mSubscriberOnNextListener;


    public HttpSubscriber(SubscriberOnNextListener subscriberOnNextListener) {
        this.mSubscriberOnNextListener = subscriberOnNextListener;
    }


    @Override
    public void onCompleted() {
        if (mSubscriberOnNextListener != null)
            mSubscriberOnNextListener.onCompleted();
    }

    @Override
    public void onError(Throwable e) {

        // This is the default code for any error that is not a ServerException, and the message
        // falls back to the throwable's own message, which may be null.
        long errorCode = ErrorCode.ERROR.toInt();
        String errorMsg = e.getMessage();
        // A ServerException carries the server's own code and message, and these replace the
        // defaults.
        if (e instanceof ServerException){
            ServerException exception = (ServerException) e;
            errorCode = exception.getErrorCode();
            errorMsg = exception.getErrorMsg();
        }
        if (mSubscriberOnNextListener != null)
            mSubscriberOnNextListener.onError(errorCode, errorMsg);

        // Logging and the toast always come after the listener has been notified.
        errorMsg(e);
    }

    @Override
    public void onNext(T t) {
        if (mSubscriberOnNextListener != null)
            mSubscriberOnNextListener.onNext(t);
    }

    public void cancel(){
        // The guard makes repeated cancels harmless once the subscription has ended.
        if (!isUnsubscribed()){
            unsubscribe();
        }
    }

    private void errorMsg(Throwable e){
        LogUtils2.log(TAG, e.getMessage());
        String montageHint = HTMathThinkingApp.getAppContext().getString(R.string.err_server);
        // Three throwable types share the timeout message, and the listed HTTP, network, parse and
        // TLS failures share the no-network message. Any other type is only logged, with no toast.
        if (e instanceof SocketTimeoutException
                || e instanceof NullPointerException
                || e instanceof OnErrorFailedException) {//请求超时
            ToastUtils.show(HTMathThinkingApp.getAppContext().getString(R.string.err_timeout));
        } else if (e instanceof HttpException || e instanceof UnknownHostException || e instanceof SocketException
                || e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException
                || e instanceof SSLHandshakeException) {
            ToastUtils.show(HTMathThinkingApp.getAppContext().getString(R.string.err_no_network));
        }
    }
}

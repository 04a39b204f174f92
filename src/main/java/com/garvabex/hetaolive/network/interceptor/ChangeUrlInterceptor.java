/*
 * OkHttp interceptor that rewrites each request URL for the selected server environment, logs the
 * URL before and after, and forwards the rewritten request. The release and debug URL sets are
 * built once in the constructor, and replaceUrl chooses between them using isOpenOnlineForDebug.
 * When forwarding fails, the caller gets a ServerException with code -1.
 */
package com.garvabex.hetaolive.network.interceptor;

import android.util.Log;

import com.garvabex.hetaolive.network.http.ServerException;
import com.garvabex.hetaolive.util.ProjectModeUtil;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ChangeUrlInterceptor implements Interceptor {
    /**
     * Passed to replaceUrl together with both URL sets; the choice between them is made there.
     */
    private boolean isOpenOnlineForDebug=true;//测试包默认是否连线上环境
    /**
     * Selects which testing environment becomes debugBean; the switch below also falls back to
     * TESTING1 for any unknown value.
     */
    private int debugType = ProjectDebugType.TESTING1;
    private ProjectModeUtil.EnvironmentUrlBean releaseBean;
    private ProjectModeUtil.EnvironmentUrlBean debugBean;

    public ChangeUrlInterceptor() {
         releaseBean = ProjectModeUtil.EnvironmentUrlBean.buildReleaseBean();
        switch (debugType){
            case ProjectDebugType.PRE_RELEASE:
                debugBean = ProjectModeUtil.EnvironmentUrlBean.buildTesting_pre_Bean();
                break;
            case ProjectDebugType.TESTING10:
                debugBean = ProjectModeUtil.EnvironmentUrlBean.buildTesting_10_Bean();
                break;
            case ProjectDebugType.TESTING7:
                debugBean = ProjectModeUtil.EnvironmentUrlBean.buildTesting_7_Bean();
                break;
            case ProjectDebugType.TESTING1:
            default:
                debugBean = ProjectModeUtil.EnvironmentUrlBean.buildTesting_1_Bean();
                break;
        }

    }

    @Override
    public Response intercept(Chain chain) throws ServerException {

        Request request = chain.request();

        String oldUrl = request.url().toString();
        Log.e("LM","替换前："+oldUrl);
        String resultUrl = ProjectModeUtil.EnvironmentUrlBean.replaceUrl(isOpenOnlineForDebug,debugBean,releaseBean,oldUrl);
        Log.e("LM","替换后："+resultUrl);
        Request newRequest = request.newBuilder()
                .url(resultUrl)
                .build();

        Response response = doRequest(chain, newRequest);
        if (response != null) {
            return response;
        } else {
            // ServerException is unchecked, so it can leave intercept even though the method
            // declares no IOException.
            throw new ServerException(-1, "网络错误");
        }
    }

    /**
     * 请求接口，失败时返回null
     */
    private Response doRequest(Chain chain, Request request) {

        Response response = null;
        try {
            // Any exception from the rest of the chain, IOException included, is caught here, so
            // the caller sees only a null response.
            response = chain.proceed(request);
        } catch (Exception e) {
        }

        return response;
    }
}

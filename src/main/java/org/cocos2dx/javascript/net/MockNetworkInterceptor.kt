/*
 * Answers matching requests from a shared list of MockResponse entries instead of the network,
 * with the entry's status and body served as JSON. The list lives in the companion, so every
 * interceptor instance reads the same entries. It is copy-on-write, so it can change while
 * requests iterate it.
 */
package org.cocos2dx.javascript.net

import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Debug builds only: a request whose path ends with a registered MockResponse's path gets that
 * answer (after its delay) instead of going out; a mock that does not persist answers once.
 */
class MockNetworkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The first entry whose path is a suffix of the encoded path wins, so registration order
        // decides overlaps. For example, /v1/user matches an entry with path /user.
        val mock = mocks.firstOrNull { request.url().encodedPath().endsWith(it.path) } ?: return chain.proceed(request)
        // A one-shot entry leaves the list before its delay, so later requests go out or hit the
        // next match.
        if (!mock.persist) mocks.remove(mock)
        // The delay blocks the calling OkHttp thread.
        Thread.sleep(mock.delayInMs)
        return Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(mock.status).message("mock")
            .body(ResponseBody.create(MediaType.parse("application/json"), mock.body)).build()
    }

    companion object {
        val mocks = CopyOnWriteArrayList<MockResponse>()
    }
}

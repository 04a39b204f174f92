/*
 * Wraps an OkHttp ResponseBody so that reading its bytes reports the running download total.
 * Content type and length come straight from the wrapped body. On its first call, source() wraps
 * the wrapped body's source in a counting ForwardingSource, buffers it and caches the result. Each
 * read that raises the total posts it to the listener on the main thread.
 */
package org.cocos2dx.javascript.glide

import android.os.Handler
import android.os.Looper
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import okio.Source

/**
 * 用于扩展OkHttp下载进度功能的响应体代理。这里并不实现具体的响应体逻辑，真正的数据仍来自创建时传入的responseBody，
 * 这里只是对读取过程进行监听，并在主线程把进度回调给InternalProgressListener
 */
class ProgressResponseBody(
        val url: String,
        val internalProgressListener: InternalProgressListener?,
        private val responseBody: ResponseBody
) : ResponseBody() {
    /**
     * Cached so that repeated source() calls return the same buffered stream; a new wrapper would
     * restart the byte count and drop data already buffered.
     */
    private var bufferedSource: BufferedSource? = null

    companion object {
        /**
         * Shared by all instances; posting through it moves listener calls onto the main thread,
         * whatever thread OkHttp reads on.
         */
        private val mainThreadHandler = Handler(Looper.getMainLooper())
    }

    /**
     * 获取网络请求结果中的Content-Type值
     */
    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    /**
     * 获取网络请求结果中的Content-Length值
     */
    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    /**
     * 复写source()，首次调用时包装原始Source并缓存
     */
    override fun source(): BufferedSource {
        if (bufferedSource == null) {
            val source = source(responseBody.source())
            bufferedSource = Okio.buffer(source)
        }
        return bufferedSource!!
    }

    /**
     * 返回一个统计已读取字节数的自定义Source
     */
    private fun source(delegate: Source): Source {
        return object : ForwardingSource(delegate) {
            var totalBytesRead = 0L
            var lastTotalBytesRead = 0L

            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)
                // read（）返回值等于-1，说明读到缓冲区末尾，没有数据
                totalBytesRead += if (bytesRead == -1L) 0 else bytesRead
                if (internalProgressListener != null) {
                    // Posts only when the total changed, so a read returning -1 at end of stream
                    // does not repeat the last value: reads of 8192 and then -1 give a single post
                    // with 8192.
                    if (lastTotalBytesRead != totalBytesRead) {
                        lastTotalBytesRead = totalBytesRead
                        mainThreadHandler.post(Runnable {
                            kotlin.run {
                                // contentLength() is read when the runnable runs, and OkHttp
                                // returns -1 when the length is unknown.
                                internalProgressListener.onProgress(url, totalBytesRead, contentLength());
                            }
                        })

                    }
                }
                return bytesRead
            }

        }
    }

    /**
     * 下载进度的监听内部接口
     */
    interface InternalProgressListener {
        /**
         * 通知进度变化
         *
         * @param url        下载链接
         * @param bytesRead  访问获取的字节数
         * @param expectedLength 请求的Body的总字节数
         */
        fun onProgress(url: String?, bytesRead: Long, expectedLength: Long)
    }
}

/*
 * Holds one shared thread pool sized to the processor count; shut stops it with shutdownNow, and
 * later submissions to that same executor are rejected.
 */
package org.cocos2dx.javascript.base.executor

import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ThreadPoolManager {

    companion object {
        private val mCoreSize = Runtime.getRuntime().availableProcessors()
        private var mMaxSize = 8
        private var mKeepAlive: Long = 30000
        private val mWorkQueue = LinkedBlockingDeque<Runnable>()
        private val mFactory = Executors.defaultThreadFactory()
        private val mHandler = ThreadPoolExecutor.AbortPolicy()
        private val unit = TimeUnit.MILLISECONDS

        /**
         * With an unbounded queue the pool never grows beyond mCoreSize threads, so mMaxSize and
         * mKeepAlive have no effect.
         */
        private var mExecutor = ThreadPoolExecutor(mCoreSize, mMaxSize, mKeepAlive, unit, mWorkQueue, mFactory, mHandler)

        fun getExecutor(): ThreadPoolExecutor? {
            return mExecutor
        }

        fun shut() {
            if (mExecutor != null)
                if (!mExecutor.isShutdown) {
                    mExecutor.shutdownNow()
                }
        }
    }
}

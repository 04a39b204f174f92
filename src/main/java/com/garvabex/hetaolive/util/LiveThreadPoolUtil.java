/*
 * Holds one process-wide ThreadPoolExecutor behind a lazily created singleton. getInstance builds
 * it on first use, the constructor calls initThreadPool, and execute hands each runnable to the
 * pool. The bounded queue and the thread factory are static and feed that single pool.
 */
package com.garvabex.hetaolive.util;

import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 统一管理自定义线程池工具类
 */
public class LiveThreadPoolUtil {

    private static final String TAG = "LiveThreadPoolUtil";

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * min(CPU_COUNT - 1, 4) is at most 4, so the max always gives 8 core threads and therefore 16
     * maximum threads. For example, 6 CPUs gives max(8, 4) = 8.
     */
    private static final int corePoolSize = Math.max(8, Math.min(CPU_COUNT - 1, 4));
    private static final int maximumPoolSize = corePoolSize * 2;
    private static final int keepAliveTime = 30;

    /**
     * Holds at most 32 waiting tasks, and threads beyond the 8 core threads start only once this
     * queue is full.
     */
    private static BlockingQueue<Runnable> mWorkQueue = new LinkedBlockingQueue<>(32);
    private static ThreadFactory mThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // Workers are numbered from 1 upward, and each one gets a handler that logs the
            // message of any throwable escaping its task.
            Thread thread = new Thread(r, "AdvacnedAsyncTask #" + mCount.getAndIncrement());
            thread.setUncaughtExceptionHandler(new ThreadPoolExceptionHandler());
            return thread;
        }
    };
    private static volatile LiveThreadPoolUtil mThreadPoolUtil;
    private ThreadPoolExecutor mThreadPool;

    /**
     * 获取线程池实例，单例模式。
     */
    public static LiveThreadPoolUtil getInstance() {
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads, and the lock is taken only while it is still null.
        if (mThreadPoolUtil == null) {
            synchronized (LiveThreadPoolUtil.class) {
                if (mThreadPoolUtil == null) {
                    mThreadPoolUtil = new LiveThreadPoolUtil();
                }
            }
        }
        return mThreadPoolUtil;
    }

    private LiveThreadPoolUtil() {
        initThreadPool();
    }

    /**
     * 线程池执行异步任务。
     *
     * @param runnable 异步任务
     */
    public void execute(Runnable runnable) {
        if (mThreadPool != null) {
            mThreadPool.execute(runnable);
        }
    }

    /**
     * 得到线程池实例供特殊需要使用。
     */
    public ThreadPoolExecutor getThreadPoolExecutor() {
        return mThreadPool;
    }

    /**
     * 初始化线程池，如果需要调整线程池的参数，可以在此方法中进行更改。
     */
    private void initThreadPool() {
        // With 16 threads busy and 32 tasks queued, DiscardOldestPolicy drops the longest-waiting
        // queued task to admit the new one instead of rejecting it. Threads above core idle for 30
        // seconds are ended.
        mThreadPool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.SECONDS,
                                             mWorkQueue, mThreadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    private static class ThreadPoolExceptionHandler implements Thread.UncaughtExceptionHandler {

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            Log.e(TAG, "LiveThreadPoolUtil Exception: " + throwable.getMessage());
        }
    }
}

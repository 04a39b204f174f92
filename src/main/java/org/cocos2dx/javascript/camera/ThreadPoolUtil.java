/*
 * Runs tasks on one static ThreadPoolExecutor with 3 core threads, up to 20 threads, a queue of
 * 10, and extra idle threads ending after 10 seconds. With all threads busy, tasks 1 to 3 start
 * core threads and tasks 4 to 13 wait in the queue; only tasks 14 onward add threads, up to 20.
 */
package org.cocos2dx.javascript.camera;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池
 */
public class ThreadPoolUtil {

    /**
     * 核心池大小
     * 若线程池中的线程数量未达到核心池大小，则会优先创建Worker线程来处理任务（即使线程池中有空闲线程）
     * 若线程池中的线程数量达到核心池大小，则新任务将被添加到阻塞队列中
     */
    private static final int CORE_POOL_SIZE = 3;

    /**
     * 最大池容量
     * 若线程池中的线程数量达到核心线程数，且阻塞队列已满，且线程池中的线程数量未达到最大池容量，那么也会创建Worker线程来这里任务
     * 若线程池中的线程数量达到核心线程数，且阻塞队列已满，且线程池中的线程数量达到最大池容量，那么将调用饱和策略进行处理
     */
    private static final int MAX_POOL_SIZE = 20;

    /**
     * 存活时间
     * 该值表示空闲Worker线程等待新任务达到指定时间，便会被系统销毁
     */
    private static final int KEEP_ALIVE_TIME = 10 * 1000;


    /**
     * 给线程取名字
     */
    private static ThreadFactory mThreadFactory = new ThreadFactory() {
        private final AtomicInteger mInteger = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            // Numbering starts at 0 and counts every thread the pool creates.
            return new Thread(r, "myThreadPool thread:" + mInteger.getAndIncrement());
        }
    };

    /**
     * 线程池
     */
    private static ThreadPoolExecutor mThreadPool = new ThreadPoolExecutor(CORE_POOL_SIZE,
            MAX_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.MILLISECONDS,
            new ArrayBlockingQueue<>(10),
            mThreadFactory);

    private ThreadPoolUtil() {

    }

    /**
     * 线程池去执行任务
     *
     * @param runnable Runnable
     */
    public static void execute(Runnable runnable) {
        // With 20 threads busy and 10 tasks queued, the executor's default policy refuses a
        // further task by throwing RejectedExecutionException here.
        mThreadPool.execute(runnable);
    }
}

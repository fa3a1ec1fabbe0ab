/*
 * Provides one process-wide thread pool, created on the first getInstance call with a fixed thread
 * count, a bounded queue and a caller-runs fallback. Work that exceeds both the threads and the
 * queue slows the submitting thread down instead of failing.
 */
package com.welvitix.base.api.thread;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared pool for background work of the app; sized by the number of processors.
 */
public class DefaultPoolExecutor extends ThreadPoolExecutor {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Core and maximum counts are equal, so the pool never grows past this size. Example: 4
     * processors give 5 threads.
     */
    private static final int INIT_THREAD_COUNT = CPU_COUNT + 1;
    private static final int MAX_THREAD_COUNT = INIT_THREAD_COUNT;
    private static final long SURPLUS_THREAD_LIFE = 30L;

    /**
     * Declared volatile for the double-checked lock in getInstance.
     */
    private static volatile DefaultPoolExecutor sInstance;

    public static DefaultPoolExecutor getInstance() {
        if (sInstance == null) {
            synchronized (DefaultPoolExecutor.class) {
                if (sInstance == null) {
                    // While all 5 threads of a 4-processor device are busy, up to 64 tasks wait in
                    // this queue; a 70th task submitted at that moment runs on the submitting
                    // thread.
                    sInstance = new DefaultPoolExecutor(INIT_THREAD_COUNT, MAX_THREAD_COUNT, SURPLUS_THREAD_LIFE,
                            TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(64), new DefaultThreadFactory());
                }
            }
        }
        return sInstance;
    }

    private DefaultPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                                ArrayBlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        // A task that finds the queue full runs on the caller's thread instead of being dropped.
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, new CallerRunsPolicy());
    }

    private static class DefaultThreadFactory implements ThreadFactory {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            // Threads are named DefaultPool-1, DefaultPool-2 and so on. The counter is atomic
            // because the pool can create threads for tasks arriving from several threads.
            Thread thread = new Thread(runnable, "DefaultPool-" + mCount.getAndIncrement());
            // Non-daemon threads keep a JVM alive while they run.
            thread.setDaemon(false);
            return thread;
        }
    }
}

/*
 * Runs background work: one-shot and delayed tasks share two static pools, while each fixed-rate
 * task gets its own single-thread scheduler that the caller must stop through releaseThreadPool.
 * Futures from the one-shot methods are cancelled through the other releaseThreadPool overload.
 */
package com.zenbefen.android.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 后台线程. 一次性任务用共享线程池; 定时重复任务各自占用一个单线程定时器,
 * 由 {@link #releaseThreadPool(ScheduledExecutorService)} 停止.
 */
public class ThreadPoolUtil {

    /**
     * Cached pool with no upper bound: threads are created on demand and reused, so many
     * concurrent tasks mean many threads.
     */
    private static final ExecutorService CACHED_POOL = Executors.newCachedThreadPool();

    /**
     * Two core threads serve every delayed task, so long-running tasks here can hold back others
     * due at the same time.
     */
    private static final ScheduledExecutorService SCHEDULED_POOL = Executors.newScheduledThreadPool(2);

    /**
     * 立即在后台执行, 返回的 Future 可用于取消, 结果恒为 null
     */
    public static Future<String> executeCachedThread(Runnable runnable) {
        // An exception from the task is kept in the Future rather than rethrown, so it is lost
        // unless get is called.
        return CACHED_POOL.submit(runnable, (String) null);
    }

    /**
     * 延迟 delay 毫秒后在后台执行一次
     */
    public static ScheduledFuture<?> executeScheduledThread(Runnable runnable, long delay) {
        return SCHEDULED_POOL.schedule(runnable, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * 立即开始, 每隔 period 毫秒执行一次
     */
    public static ScheduledExecutorService executeScheduleAtFixedRate(Runnable runnable, long period) {
        return executeScheduleAtFixedRate(runnable, 0L, period);
    }

    /**
     * 延迟 initialDelay 毫秒后开始, 每隔 period 毫秒执行一次. 返回的定时器只运行这个任务.
     */
    public static ScheduledExecutorService executeScheduleAtFixedRate(Runnable runnable, long initialDelay, long period) {
        ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
        // At fixed rate, a run longer than period delays the next instead of overlapping; if a run
        // throws, later runs stop but the thread lives until released.
        service.scheduleAtFixedRate(runnable, initialDelay, period, TimeUnit.MILLISECONDS);
        return service;
    }

    /**
     * 取消还未完成的任务(正在运行的会被中断)
     */
    public static void releaseThreadPool(Future<?> future) {
        if (future != null && !future.isDone()) {
            // cancel(true) interrupts a task already running; a task that ignores interrupts keeps
            // going.
            future.cancel(true);
        }
    }

    /**
     * 停止定时器及其任务
     */
    public static void releaseThreadPool(ScheduledExecutorService service) {
        if (service != null && !service.isShutdown()) {
            // shutdownNow interrupts the running task and drops pending runs; the service cannot
            // be restarted afterwards.
            service.shutdownNow();
        }
    }
}

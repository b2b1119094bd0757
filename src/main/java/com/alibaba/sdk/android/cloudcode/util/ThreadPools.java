/*
 * Supplies one process-wide executor for background work, built once at class load and handed out
 * by getExecutor. Its thread pool keeps no queue, so each task runs at once on an idle or new
 * thread, up to ten at a time. A wrapper logs rejections: the submit and invoke methods rethrow
 * them, while execute swallows any failure and reports it through EventReporter. Threads are named
 * from a shared counter and route uncaught errors to UncaughtHandler, which also reports them.
 */
package com.alibaba.sdk.android.cloudcode.util;

import com.alibaba.sdk.android.cloudcode.CloudCodeLog;
import com.alibaba.sdk.android.logger.ILog;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ThreadPools {
    private static ILog log = CloudCodeLog.getLogger(ThreadPools.class);

    /**
     * Initialized during static class setup, before threadCounter's declaration; that is harmless
     * because threadCounter has no initializer and starts at zero, and threads are only created
     * once tasks arrive.
     */
    private static ExecutorService executor = createExecutor();

    public static ExecutorService getExecutor() {
        return executor;
    }

    private static ExecutorService createExecutor() {
        long JOB_TIMEOUT = 3L;//seconds
        int NUM_THREAD = 10;
        // Zero core threads with a SynchronousQueue means nothing is buffered: a task is handed
        // straight to a waiting thread or a new one, and once ten threads are busy an eleventh
        // concurrent task is refused by AbortPolicy with RejectedExecutionException. Idle threads
        // exit after JOB_TIMEOUT, three seconds, so an idle pool shrinks to no threads.
        final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, NUM_THREAD,
                JOB_TIMEOUT, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                new ThreadFactory() {
                    @Override
                    public synchronized Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "cloudcode" + threadCounter++);
                        // One step below normal priority, favoring normal-priority threads when
                        // the scheduler honours Java priorities.
                        t.setPriority(Thread.NORM_PRIORITY - 1);
                        t.setUncaughtExceptionHandler(new UncaughtHandler());
                        return t;
                    }
                },
                new ThreadPoolExecutor.AbortPolicy());

        // Forwards every call to threadPoolExecutor; the submit and invoke methods only add an
        // error log before rethrowing a rejection, so their callers still see the exception.
        ExecutorService wrapService = new ExecutorService() {
            @Override
            public void shutdown() {
                threadPoolExecutor.shutdown();
            }

            @Override
            public List<Runnable> shutdownNow() {
                return threadPoolExecutor.shutdownNow();
            }

            @Override
            public boolean isShutdown() {
                return threadPoolExecutor.isShutdown();
            }

            @Override
            public boolean isTerminated() {
                return threadPoolExecutor.isTerminated();
            }

            @Override
            public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
                return threadPoolExecutor.awaitTermination(timeout, unit);
            }

            @Override
            public <T> Future<T> submit(Callable<T> task) {
                try {
                    return threadPoolExecutor.submit(task);
                } catch (RejectedExecutionException rejectedExecutionException){
                    log.e("too many request ?", rejectedExecutionException);
                    // Rethrown after logging so submit keeps the ExecutorService contract of
                    // signalling rejection to the caller.
                    throw rejectedExecutionException;
                }
            }

            @Override
            public <T> Future<T> submit(Runnable task, T result) {
                try {
                    return threadPoolExecutor.submit(task, result);
                } catch (RejectedExecutionException rejectedExecutionException){
                    log.e("too many request ?", rejectedExecutionException);
                    throw rejectedExecutionException;
                }
            }

            @Override
            public Future<?> submit(Runnable task) {
                try {
                    return threadPoolExecutor.submit(task);
                } catch (RejectedExecutionException rejectedExecutionException){
                    log.e("too many request ?", rejectedExecutionException);
                    throw rejectedExecutionException;
                }
            }

            @Override
            public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks)
                    throws InterruptedException {
                try {
                    return threadPoolExecutor.invokeAll(tasks);
                } catch (RejectedExecutionException rejectedExecutionException){
                    log.e("too many request ?", rejectedExecutionException);
                    throw rejectedExecutionException;
                }
            }

            @Override
            public <T> List<Future<T>> invokeAll(
                    Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
                    throws InterruptedException {
                try {
                    return threadPoolExecutor.invokeAll(tasks, timeout, unit);
                } catch (RejectedExecutionException rejectedExecutionException){
                    log.e("too many request ?", rejectedExecutionException);
                    throw rejectedExecutionException;
                }
            }

            @Override
            public <T> T invokeAny(Collection<? extends Callable<T>> tasks)
                    throws InterruptedException, ExecutionException {
                try {
                    return threadPoolExecutor.invokeAny(tasks);
                } catch (RejectedExecutionException rejectedExecutionException){
                    log.e("too many request ?", rejectedExecutionException);
                    throw rejectedExecutionException;
                }
            }

            @Override
            public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
                    throws InterruptedException, ExecutionException, TimeoutException {
                try {
                    return threadPoolExecutor.invokeAny(tasks, timeout, unit);
                } catch (RejectedExecutionException rejectedExecutionException){
                    log.e("too many request ?", rejectedExecutionException);
                    throw rejectedExecutionException;
                }
            }

            // Unlike the other methods, execute never throws: a rejection or any other Throwable
            // is logged and sent to EventReporter.reportException, whose report is itself queued
            // back through this method, and the command is lost.
            @Override
            public void execute(Runnable command) {
                try {
                    threadPoolExecutor.execute(command);
                } catch (Throwable throwable){
                    log.e("too many request ?", throwable);
                    EventReporter.reportException(throwable);
                }
            }

        };

        return wrapService;
    }

    /**
     * Only touched inside the synchronized newThread, which keeps the names unique.
     */
    private static int threadCounter;

    private static class UncaughtHandler implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread t, Throwable e) {
            // Logs, prints and reports as cc_thread_2; the outer catch keeps a failure in any of
            // these from escaping the handler on an already dying thread.
            try {
                log.e("Catch an uncaught exception, " + t.getName() + ", error message: " + e.getMessage(), e);
                e.printStackTrace();
                EventReporter.reportThreadException(e);
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
    }
}

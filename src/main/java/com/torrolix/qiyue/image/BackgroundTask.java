/*
 * Minimal AsyncTask-style base. execute stores the params and queues a FutureTask on a shared
 * pool. The worker runs doInBackground and posts the result as message 1 to a shared TaskHandler.
 * finish then runs onPostExecute, or onCancelled if cancel came first, and marks the task
 * FINISHED.
 */
package com.torrolix.qiyue.image;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Runs doInBackground on a pool, so images load side by side, and onPostExecute on the main thread.
 */
abstract class BackgroundTask {
    /**
     * Three workers shared by every task, so at most three doInBackground calls run at once. Later
     * tasks wait in the pool's queue.
     */
    private static final Executor POOL = Executors.newFixedThreadPool(3);
    private static final TaskHandler HANDLER = new TaskHandler();

    private final TaskCallable callable;
    private final FutureTask future;
    private volatile TaskStatus status = TaskStatus.PENDING;
    private volatile boolean cancelled;

    BackgroundTask() {
        callable = new TaskCallable() {
            public Object call() {
                Object result = doInBackground();
                // The result travels only through this message. The FutureTask's own return value
                // is not read anywhere in this class.
                HANDLER.obtainMessage(1, new TaskMessage(BackgroundTask.this, new Object[]{result})).sendToTarget();
                return result;
            }
        };
        future = new FutureTask(callable);
    }

    /**
     * The FutureTask is built once in the constructor and runs at most once, so each instance can
     * be executed only once.
     */
    final BackgroundTask execute(Object... params) {
        status = TaskStatus.RUNNING;
        // Set before queuing, so the worker thread sees the params when call runs.
        callable.params = params;
        POOL.execute(future);
        return this;
    }

    final boolean cancel() {
        // The flag is set before interrupting. finish then skips onPostExecute even when
        // doInBackground has already finished and its message is still pending.
        cancelled = true;
        return future.cancel(true);
    }

    protected abstract Object doInBackground();

    protected void onPostExecute(Object result) {
    }

    static void finish(BackgroundTask task, Object result) {
        if (task.cancelled) {
            onCancelled();
        } else {
            task.onPostExecute(result);
        }
        task.status = TaskStatus.FINISHED;
    }

    static void onProgressUpdate() {
    }

    static void onCancelled() {
    }
}

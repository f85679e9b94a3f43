/*
 * Runs doInBackground on an executor, by default a serial one, and posts the result to a shared
 * handler as message 1. finish then calls onPostExecute unless cancel has run, and marks the task
 * finished. Each task wraps one FutureTask built in the constructor, so its body runs at most
 * once.
 */
package com.torrolix.qiyue.update;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/* 异步任务: doInBackground 在工作线程, onPostExecute 在主线程 */
public abstract class AsyncLoadTask {
    public static final Executor THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool();
    private static final Executor SERIAL_EXECUTOR = new SerialExecutor();
    private static final MessageHandler HANDLER = new MessageHandler();

    private final AsyncWorker worker;
    private final FutureTask future;
    private volatile TaskStatus status = TaskStatus.PENDING;
    private volatile boolean cancelled;

    public AsyncLoadTask() {
        worker = new AsyncWorker() {
            public Object call() {
                Object result = doInBackground();
                // If doInBackground throws, the FutureTask keeps the exception and no message is
                // sent.
                HANDLER.obtainMessage(1, new TaskPayload(AsyncLoadTask.this, new Object[]{result})).sendToTarget();
                return result;
            }
        };
        future = new FutureTask(worker);
    }

    public final AsyncLoadTask execute(Object... params) {
        return executeOnExecutor(SERIAL_EXECUTOR, params);
    }

    public final AsyncLoadTask executeOnExecutor(Executor executor, Object... params) {
        status = TaskStatus.RUNNING;
        onPreExecute();
        // The params are set on the worker before the future is queued, so they are in place when
        // call runs.
        worker.params = params;
        executor.execute(future);
        return this;
    }

    public final TaskStatus getStatus() {
        return status;
    }

    public final boolean cancel() {
        // The flag is set before the future is cancelled, so a result that was already posted
        // still skips onPostExecute.
        cancelled = true;
        return future.cancel(true);
    }

    protected void onPreExecute() {
    }

    protected abstract Object doInBackground();

    protected void onPostExecute(Object result) {
    }

    static void onProgressUpdate() {
    }

    final void finish(Object result) {
        if (!cancelled) {
            onPostExecute(result);
        }
        status = TaskStatus.FINISHED;
    }
}

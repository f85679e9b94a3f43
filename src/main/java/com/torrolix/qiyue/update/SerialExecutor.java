/*
 * Runs submitted runnables one at a time, in submission order, on AsyncLoadTask's thread pool.
 */
package com.torrolix.qiyue.update;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/* 按顺序串行执行异步任务 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
final class SerialExecutor implements Executor {
    final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
    Runnable active;

    public final synchronized void execute(final Runnable runnable) {
        tasks.offer(new Runnable() {
            public final void run() {
                try {
                    runnable.run();
                } finally {
                    // Scheduling from finally starts the next task even when this one throws, so
                    // the queue keeps moving.
                    scheduleNext();
                }
            }
        });
        // active is null only while idle, so only a submission into an idle executor starts work
        // directly.
        if (active == null) {
            scheduleNext();
        }
    }

    protected final synchronized void scheduleNext() {
        if ((active = tasks.poll()) != null) {
            AsyncLoadTask.THREAD_POOL_EXECUTOR.execute(active);
        }
    }
}

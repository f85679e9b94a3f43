/*
 * Delivers task messages on the main looper: code 1 finishes the payload's task with its first
 * argument, code 2 signals progress.
 */
package com.torrolix.qiyue.update;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/* 工作线程与调用线程的处理器 */
final class MessageHandler extends Handler {
    MessageHandler() {
        super(Looper.getMainLooper());
    }

    public final void handleMessage(Message msg) {
        // Every message needs a TaskPayload in obj, since the cast comes before the switch.
        TaskPayload payload = (TaskPayload) msg.obj;
        switch (msg.what) {
            case 1:
                payload.task.finish(payload.args[0]);
                return;
            case 2:
                AsyncLoadTask.onProgressUpdate();
                return;
            default:
                return;
        }
    }
}

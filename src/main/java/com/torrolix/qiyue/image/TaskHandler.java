/*
 * A Handler on the main looper that turns task messages into BackgroundTask callbacks on the UI
 * thread.
 */
package com.torrolix.qiyue.image;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class TaskHandler extends Handler {

    TaskHandler() {
        super(Looper.getMainLooper());
    }

    /**
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public final void handleMessage(Message message) {
        // message.obj must be a TaskMessage or null, or the cast throws ClassCastException; only
        // code 1 reads it and passes args[0] to finish as the result.
        TaskMessage taskMessage = (TaskMessage) message.obj;
        switch (message.what) {
            case 1: // 结果
                BackgroundTask.finish(taskMessage.task, taskMessage.args[0]);
                break;
            case 2: // 进度
                BackgroundTask.onProgressUpdate();
                break;
            case 3: // 取消
                BackgroundTask.onCancelled();
                break;
            default:
                break;
        }
    }
}

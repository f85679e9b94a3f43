/*
 * Pairs a task with the data sent to the main thread for it.
 */
package com.torrolix.qiyue.image;

final class TaskMessage<Data> {

    final BackgroundTask task;
    final Data[] args;

    TaskMessage(BackgroundTask task, Data... args) {
        this.task = task;
        this.args = args;
    }
}

/*
 * Bundles a task with its arguments so one message object carries both.
 */
package com.torrolix.qiyue.update;

/* 设置参数 */
final class TaskPayload<Data> {
    final AsyncLoadTask task;
    final Data[] args;

    TaskPayload(AsyncLoadTask task, Data... args) {
        this.task = task;
        this.args = args;
    }
}

package com.torrolix.qiyue.update;

/* 异步任务的状态 : 准备中 \ 执行中 \ 已完成 */
public enum TaskStatus {
    /**
     * States run in declaration order, from PENDING to RUNNING to FINISHED.
     */
    PENDING,
    RUNNING,
    FINISHED;
}

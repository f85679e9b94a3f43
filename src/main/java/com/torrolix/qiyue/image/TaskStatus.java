package com.torrolix.qiyue.image;

/**
 * Lifecycle states of a background task.
 */
public enum TaskStatus {

    /**
     * Indicates that the task has not been executed yet.
     */
    PENDING,
    /**
     * Indicates that the task is running.
     */
    RUNNING,
    /**
     * Indicates that {@link BackgroundTask#onPostExecute(Object)} has finished.
     */
    FINISHED,
}

package com.torrolix.qiyue.image;

import java.util.concurrent.Callable;

/**
 * Holds the parameters for a task that runs through a Callable.
 */
abstract class TaskCallable<Params, Result> implements Callable<Result> {

    Params[] params;

    private TaskCallable() {
    }

    /**
     * The byte argument only selects this constructor and is never read.
     */
    TaskCallable(byte b) {
        this();
    }
}

/*
 * A Callable that keeps its parameters in the params array.
 */
package com.torrolix.qiyue.image;

import java.util.concurrent.Callable;

abstract class TaskCallable<Params, Result> implements Callable<Result> {

    Params[] params;
}

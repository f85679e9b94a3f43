/*
 * Callable base class carrying a params array alongside its result type.
 */
package com.torrolix.qiyue.update;

import java.util.concurrent.Callable;

/* 异步工作线程的基类 */
abstract class AsyncWorker<Params, Result> implements Callable<Result> {
    Params[] params;
}

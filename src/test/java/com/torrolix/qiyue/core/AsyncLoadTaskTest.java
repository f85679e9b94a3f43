/*
 * Tests the background task base class with a probe subclass that records which thread runs each
 * callback and holds its work on a latch until the test opens it. Each test starts a probe, idles
 * the Robolectric main looper so posted results are delivered, then checks threads, status and how
 * many times the result arrived.
 */
package com.torrolix.qiyue.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.torrolix.qiyue.update.AsyncLoadTask;
import com.torrolix.qiyue.update.TaskStatus;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The task every screen loads through: work off the main thread, result back on it once.
 */
@RunWith(RobolectricTestRunner.class)
public class AsyncLoadTaskTest {

	/**
	 * doInBackground waits on gate until countDown, so a test decides when work ends. The fields
	 * are volatile because the worker thread writes workThread while the test thread reads it.
	 */
	static class Probe extends AsyncLoadTask {
		final CountDownLatch gate = new CountDownLatch(1);
		volatile Thread preThread, workThread, postThread;
		volatile int posts;
		volatile Object result;

		@Override
		protected void onPreExecute() {
			preThread = Thread.currentThread();
		}

		@Override
		protected Object doInBackground() {
			workThread = Thread.currentThread();
			try {
				gate.await();
			} catch (InterruptedException e) {
				return "interrupted";
			}
			return "loaded";
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			postThread = Thread.currentThread();
			posts++;
			this.result = result;
		}
	}

	/**
	 * Idles the main looper up to 100 times with 100 ms sleeps (about 10 s), stopping early once
	 * done holds. It idles once more at the end so a result posted after the last check still
	 * arrives. It does not fail on timeout and leaves that to the caller's asserts.
	 */
	static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void workRunsOffTheMainThreadAndTheResultComesBackOnItOnce() throws Exception {
		Thread main = Looper.getMainLooper().getThread();
		Probe task = new Probe();
		task.gate.countDown();
		task.executeOnExecutor(AsyncLoadTask.THREAD_POOL_EXECUTOR);
		assertSame(main, task.preThread);
		idleUntil(() -> task.posts > 0);

		assertNotSame(main, task.workThread);
		assertSame(main, task.postThread);
		assertEquals("loaded", task.result);
		assertEquals(TaskStatus.FINISHED, task.getStatus());
		// The extra wait and idle give a second delivery time to show up, so posts staying at 1
		// shows the result came once.
		Thread.sleep(200);
		ShadowLooper.idleMainLooper();
		assertEquals(1, task.posts);
	}

	@Test
	public void executeRunsTasksOneAfterAnother() throws Exception {
		Probe first = new Probe();
		Probe second = new Probe();
		second.gate.countDown();
		first.execute();
		second.execute();
		// first is still held on its gate, so after 300 ms second reports RUNNING but has not
		// begun its work: execute queued it behind first.
		Thread.sleep(300);
		assertEquals(TaskStatus.RUNNING, second.getStatus());
		assertNull(second.workThread);

		first.gate.countDown();
		idleUntil(() -> second.posts > 0);
		assertEquals(1, first.posts);
		assertEquals(1, second.posts);
	}

	@Test
	public void aCancelledTaskNeverDeliversItsResult() throws Exception {
		Probe task = new Probe();
		task.executeOnExecutor(AsyncLoadTask.THREAD_POOL_EXECUTOR);
		idleUntil(() -> task.workThread != null);
		assertEquals(TaskStatus.RUNNING, task.getStatus());
		// The gate is never opened, so the task can only reach FINISHED through the cancel, and
		// posts staying 0 shows its result was not delivered.
		assertTrue(task.cancel());

		idleUntil(() -> task.getStatus() == TaskStatus.FINISHED);
		assertEquals(TaskStatus.FINISHED, task.getStatus());
		assertEquals(0, task.posts);
	}
}

/*
 * Checks two things about ThreadLimitedPool. It must run every queued task while never running
 * more than its limit at once, with a limit of 0 meaning no limit. And reset must empty the queue
 * and interrupt the running task. getLeftTaskCount includes tasks still running, as the reset test
 * shows by reading 3 while one task is active.
 */
package com.lordebex.my.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ThreadLimitedPoolTest {

	private void waitForEmpty(IThreadPool pool) throws InterruptedException {
		// Polls at most 200 times at 10 ms, about two seconds, before asserting that the pool
		// drained.
		for (int i = 0; i < 200 && pool.getLeftTaskCount() > 0; i++) {
			Thread.sleep(10);
		}
		assertEquals(0, pool.getLeftTaskCount());
	}

	@Test
	public void runsEveryTaskWithinTheLimit() throws Exception {
		int[] limits = { 2, 0 };
		for (int limit : limits) {
			final AtomicInteger running = new AtomicInteger();
			final AtomicInteger most = new AtomicInteger();
			final AtomicInteger done = new AtomicInteger();
			ThreadLimitedPool pool = new ThreadLimitedPool(limit);
			for (int i = 0; i < 8; i++) {
				// Tasks 0, 3 and 6 throw after counting themselves done, showing that a failing
				// task does not stop the rest.
				final boolean fails = i % 3 == 0;
				pool.addTask(new Runnable() {
					public void run() {
						int now = running.incrementAndGet();
						most.accumulateAndGet(now, Math::max);
						try {
							Thread.sleep(30);
						} catch (InterruptedException e) {
						}
						running.decrementAndGet();
						done.incrementAndGet();
						if (fails) {
							throw new IllegalStateException("task fails");
						}
					}
				});
			}
			// With a limit, eight 30 ms tasks cannot all finish before this check. Unlimited tasks
			// may already be gone, so the count is only asserted in the limited case.
			if (limit > 0) {
				assertEquals(8, pool.getLeftTaskCount());
			}
			waitForEmpty(pool);
			assertEquals(8, done.get());
			// Limit 2 must reach exactly two concurrent tasks; limit 0 must let more than two
			// overlap.
			assertTrue(limit == 0 ? most.get() > 2 : most.get() == limit);
		}
	}

	@Test
	public void resetDropsQueueAndInterrupts() throws Exception {
		final CountDownLatch started = new CountDownLatch(1);
		final CountDownLatch interrupted = new CountDownLatch(1);
		final AtomicInteger ran = new AtomicInteger();
		ThreadLimitedPool pool = new ThreadLimitedPool(1);
		for (int i = 0; i < 3; i++) {
			pool.addTask(new Runnable() {
				public void run() {
					ran.incrementAndGet();
					started.countDown();
					try {
						Thread.sleep(10000);
					} catch (InterruptedException e) {
						interrupted.countDown();
					}
				}
			});
		}
		// With limit 1 only the first task starts, yet all three are still counted as left.
		assertTrue(started.await(2, TimeUnit.SECONDS));
		assertEquals(3, pool.getLeftTaskCount());
		pool.reset();
		assertEquals(0, pool.getLeftTaskCount());
		assertTrue(interrupted.await(2, TimeUnit.SECONDS));
		Thread.sleep(100);
		// Only the first task ever ran; the two queued ones were dropped by reset.
		assertEquals(1, ran.get());
	}
}

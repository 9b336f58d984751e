/*
 * Checks the two looping thread classes: the hook order, that a throwing dorun() doesn't end the
 * loop, and that abort() stops the thread and cuts short the wait between runs. Each test starts a
 * subclass, lets it run a while, aborts and joins with a 2-second bound before asserting.
 */
package common.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class LoopThreadTest {

	@Test
	public void alwaysLifeThread() throws Exception {
		// Synchronized because the loop thread writes while the test thread reads.
		final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
		AlwaysLifeThread t = new AlwaysLifeThread() {
			protected void beforeRun() {
				calls.add("before");
			}

			protected void dorun() {
				calls.add("run");
				// Size 2 means "before" plus this first run, so only the first run throws.
				if (calls.size() == 2) {
					throw new IllegalStateException("first run fails");
				}
			}

			protected void beforeExit() {
				calls.add("exit");
			}
		};
		t.setInterval(20);
		t.start();
		Thread.sleep(150);
		t.abort();
		t.join(2000);
		assertFalse(t.isAlive());
		assertEquals("before", calls.get(0));
		assertEquals("exit", calls.get(calls.size() - 1));
		assertEquals(1, Collections.frequency(calls, "before"));
		// it went on after the failing run, about once an interval
		int runs = Collections.frequency(calls, "run");
		// 150 ms at a 20 ms interval gives about 7 runs; the bounds leave room for scheduling.
		assertTrue(String.valueOf(runs), runs >= 3 && runs <= 10);
	}

	@Test
	public void noDieThread() throws Exception {
		final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
		NoDieThread t = new NoDieThread() {
			protected void dorun() {
				calls.add("run");
				if (calls.size() == 1) {
					throw new IllegalStateException("first run fails");
				}
			}

			protected void beforeExit() {
				calls.add("exit");
			}
		};
		// 300 ms is under one 1000 ms interval, so only the first run has happened.
		t.setInterval(1000);
		t.start();
		Thread.sleep(300);
		long aborted = System.currentTimeMillis();
		t.abort();
		t.join(2000);
		// Stopping within 500 ms shows the 1000 ms wait was broken off.
		assertTrue(System.currentTimeMillis() - aborted < 500);
		// the failed run is followed by the interval, which abort() breaks
		assertEquals("[run, exit]", calls.toString());
	}

	@Test
	public void failingRunsWaitTheInterval() throws Exception {
		final long interval = 100;
		final AtomicInteger always = new AtomicInteger();
		final AtomicInteger noDie = new AtomicInteger();
		AlwaysLifeThread a = new AlwaysLifeThread() {
			protected void beforeRun() {
			}

			protected void dorun() {
				always.incrementAndGet();
				throw new IllegalStateException("always fails");
			}

			protected void beforeExit() {
			}
		};
		NoDieThread n = new NoDieThread() {
			protected void dorun() {
				noDie.incrementAndGet();
				throw new IllegalStateException("always fails");
			}
		};
		a.setInterval(interval);
		n.setInterval(interval);
		a.start();
		n.start();
		Thread.sleep(5 * interval);
		a.abort();
		n.abort();
		a.join(2000);
		n.join(2000);
		assertFalse(a.isAlive() || n.isAlive());
		// one run an interval over five intervals, with room for a late abort
		assertTrue(String.valueOf(always.get()), always.get() >= 1 && always.get() <= 7);
		assertTrue(String.valueOf(noDie.get()), noDie.get() >= 1 && noDie.get() <= 7);
	}
}

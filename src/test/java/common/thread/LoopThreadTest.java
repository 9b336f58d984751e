package common.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class LoopThreadTest {

	@Test
	public void alwaysLifeThread() throws Exception {
		final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
		AlwaysLifeThread t = new AlwaysLifeThread() {
			protected void beforeRun() {
				calls.add("before");
			}

			protected void dorun() {
				calls.add("run");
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
		t.setInterval(1000);
		t.start();
		Thread.sleep(300);
		long aborted = System.currentTimeMillis();
		t.abort();
		t.join(2000);
		assertTrue(System.currentTimeMillis() - aborted < 500);
		assertEquals("[run, run, exit]", calls.toString());
	}
}

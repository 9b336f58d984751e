/*
 * Tests the connection pools: NoConnectionPool opens a connection per fetch and closes it on
 * release; TimerConnectionPool reuses released connections, caps active ones with setMaxCount even
 * under concurrent fetches, and runs a timer that closes long-idle connections and then stops;
 * OracleRacPool closes on release. conf/db.properties is expected to reach a working database.
 */
package com.lordebex.my.db.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

import com.lordebex.my.db.DBAException;
import com.lordebex.my.db.TestDb;

public class PoolTest {

	@Test
	public void noConnectionPool() throws Exception {
		NoConnectionPool pool = new NoConnectionPool("conf/db.properties");
		Connection a = pool.fetchConnection();
		Connection b = pool.fetchConnection();
		// Each fetch opens a new connection.
		assertNotSame(a, b);
		pool.releaseConnection(a);
		assertTrue(a.isClosed());
		assertFalse(b.isClosed());
		pool.releaseConnection(b);
		try {
			// A driver class that can't be loaded is reported as DBAException with a fixed
			// message.
			new NoConnectionPool("no.such.Driver", TestDb.URL, TestDb.USER, TestDb.PASSWORD).fetchConnection();
			fail();
		} catch (DBAException e) {
			assertEquals("DBDriver Error!", e.getMessage());
		}
		try {
			new NoConnectionPool(TestDb.DRIVER, TestDb.URL, "nobody_here", "wrong").fetchConnection();
			fail();
		} catch (DBAException e) {
			assertEquals("Connection create error!", e.getMessage());
			// The driver's own error is chained as the next exception.
			assertTrue(e.getNextException() != null);
		}
	}

	@Test
	public void timerPoolReusesAndLimits() throws Exception {
		TimerConnectionPool pool = new TimerConnectionPool("conf/db.properties");
		pool.setMaxCount(2);
		Connection a = pool.fetchConnection();
		Connection b = pool.fetchConnection();
		try {
			// Two are out and none released, so a third fetch is refused with the limit in the
			// message.
			pool.fetchConnection();
			fail();
		} catch (DBAException e) {
			assertEquals("At MAX active connection count.Max:2", e.getMessage());
		}
		pool.releaseConnection(a);
		// The released connection is handed out again instead of a new one.
		assertSame(a, pool.fetchConnection());
		pool.releaseConnection(a);
		// close shuts every connection the pool made, including b, which was never released.
		pool.close();
		assertTrue(a.isClosed());
		assertTrue(b.isClosed());
	}

	@Test
	public void timerPoolLimitHoldsForConcurrentFetches() throws Exception {
		final TimerConnectionPool pool = new TimerConnectionPool("conf/db.properties");
		pool.setMaxCount(2);
		ExecutorService threads = Executors.newFixedThreadPool(6);
		final CountDownLatch go = new CountDownLatch(1);
		List<Future<Connection>> fetches = new ArrayList<Future<Connection>>();
		for (int i = 0; i < 6; i++) {
			// Six threads wait on the latch and fetch together, so exactly two may succeed and the
			// rest must fail with DBAException.
			fetches.add(threads.submit(() -> {
				go.await();
				return pool.fetchConnection();
			}));
		}
		go.countDown();
		int fetched = 0;
		for (Future<Connection> f : fetches) {
			try {
				f.get();
				fetched++;
			} catch (ExecutionException e) {
				assertTrue(e.getCause() instanceof DBAException);
			}
		}
		threads.shutdown();
		pool.close();
		assertEquals(2, fetched);
	}

	@Test
	public void timerClosesIdleConnections() throws Exception {
		TimerConnectionPool pool = new TimerConnectionPool(TestDb.DRIVER, TestDb.URL, TestDb.USER, TestDb.PASSWORD);
		// The timer checks every 50 ms and closes connections idle for more than 400 ms.
		pool.setInterval(50);
		pool.setMaxIdleMiSeconds(400);
		// Reflection reads the private timer field to see whether the timer is running.
		Field timer = TimerConnectionPool.class.getDeclaredField("timer");
		timer.setAccessible(true);
		Connection a = pool.fetchConnection();
		pool.releaseConnection(a);
		// Releasing a connection starts the timer.
		assertTrue(timer.get(pool) != null);
		Thread.sleep(100);
		// After about 100 ms the connection has been idle well under 400 ms and must still be
		// open.
		assertFalse(a.isClosed());
		// Polls up to 40 times 50 ms = 2 s for the idle close.
		for (int i = 0; i < 40 && !a.isClosed(); i++) {
			Thread.sleep(50);
		}
		assertTrue(a.isClosed());
		Thread.sleep(100);
		// With no idle connections left, the timer stops and the field goes back to null.
		assertNull(timer.get(pool));
		// The closed connection is dropped, so the next fetch opens a new one.
		assertNotSame(a, pool.fetchConnection());
		pool.close();
	}

	@Test
	public void oracleRacPoolReleaseClosesConnection() throws Exception {
		OracleRacPool pool = new OracleRacPool("scott", "tiger", "jdbc:oracle:thin:@127.0.0.1:1521:xe");
		Connection c = mock(Connection.class);
		// A mock connection needs no database; release must call close on it.
		pool.releaseConnection(c);
		verify(c).close();
	}
}

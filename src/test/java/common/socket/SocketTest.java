/*
 * Has ServersideSocket and ClientSocket talk over the configured port, the server side running on
 * one pool thread while the test thread is the client. Each send ends its message with CRLF, as
 * the expected strings show.
 */
package common.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import common.exception.MyException;

public class SocketTest {

	@Test
	public void serverAndClientTalk() throws Exception {
		final ServersideSocket server = new ServersideSocket();
		server.create();
		ExecutorService pool = Executors.newSingleThreadExecutor();
		try {
			Future<String> heard = pool.submit(new Callable<String>() {
				public String call() throws Exception {
					server.listen();
					String line = server.receiveLine();
					String one = new String(server.receiveChar());
					String three = new String(server.receiveChar(3));
					// what has come of the line, not a padded array
					String rest = new String(server.receiveChar(10));
					server.send("got " + line + one + three);
					server.send("late");
					// The pause splits the last two messages into separate arrivals.
					Thread.sleep(200);
					server.send("later");
					server.closeSocket();
					return line + "|" + one + "|" + three + "|" + rest;
				}
			});
			ClientSocket client = new ClientSocket();
			client.create();
			client.send("hello");
			client.send("abcd");
			assertEquals('g', client.receiveChar()[0]);
			assertEquals("ot", new String(client.receiveChar(2)));
			// receiveLine drops the CRLF.
			assertEquals(" helloabcd", client.receiveLine());
			// the second part comes later, and is waited for
			assertEquals("late\r\nlater\r\n", new String(client.receiveChar(13)));
			assertEquals("hello|a|bcd|\r\n", heard.get(5, TimeUnit.SECONDS));
			client.close();
		} finally {
			pool.shutdownNow();
			server.close();
		}
		try {
			// With the server closed, nothing listens on the port.
			new ClientSocket().create();
			fail();
		} catch (MyException e) {
			assertEquals("create socket service error!", e.getMessage());
		}
	}
}

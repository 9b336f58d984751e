/*
 * Drives HttpServer on the SocketConfig port: a single-thread executor plays the server side,
 * calling listen, receive, send and closeSocket for one request, while the test thread is the
 * client. receive() is expected to give the path and query of a GET and the body of a POST,
 * undecoded. read() takes exactly Content-Length bytes of the answer.
 */
package common.http;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import common.socket.SocketConfig;

public class HttpServerTest {

	/** The body as a client that honours Content-Length reads it. */
	private String read(HttpURLConnection c) throws Exception {
		// readFully blocks until the buffer is full, so a body shorter than the header says fails
		// instead of passing as partial text.
		byte[] body = new byte[c.getContentLength()];
		new DataInputStream(c.getInputStream()).readFully(body);
		return new String(body, "UTF-8");
	}

	@Test
	public void getAndPost() throws Exception {
		final HttpServer server = new HttpServer();
		server.create();
		ExecutorService pool = Executors.newSingleThreadExecutor();
		try {
			String base = "http://127.0.0.1:" + SocketConfig.getInstance().getPort();
			// null makes a GET; the other entry is a POST whose percent-escapes must come back as
			// sent.
			String[] bodies = { null, "name=%D5%C5&x=1" };
			for (final String body : bodies) {
				Future<String> received = pool.submit(new Callable<String>() {
					public String call() throws Exception {
						server.listen();
						String got = server.receive();
						server.send("answer to " + got);
						server.closeSocket();
						return got;
					}
				});
				HttpURLConnection c = (HttpURLConnection) new URL(base + "/list?page=2").openConnection();
				if (body != null) {
					c.setDoOutput(true);
					OutputStream out = c.getOutputStream();
					out.write(body.getBytes("UTF-8"));
					out.close();
				}
				assertEquals(200, c.getResponseCode());
				String expected = body == null ? "/list?page=2" : body;
				assertEquals(expected, received.get(5, TimeUnit.SECONDS));
				assertEquals("answer to " + expected, read(c));
				c.disconnect();
			}
			// a header name in lower case still gives the body
			Future<String> received = pool.submit(() -> {
				server.listen();
				String got = server.receive();
				server.closeSocket();
				return got;
			});
			// A raw socket sends a lower-case header name, which HttpURLConnection wouldn't.
			Socket raw = new Socket("127.0.0.1", Integer.parseInt(SocketConfig.getInstance().getPort()));
			raw.getOutputStream().write("POST /x HTTP/1.1\r\ncontent-length: 5\r\n\r\nhello".getBytes("UTF-8"));
			assertEquals("hello", received.get(5, TimeUnit.SECONDS));
			raw.close();
		} finally {
			pool.shutdownNow();
			server.close();
		}
	}

	@Test
	public void packets() throws Exception {
		HttpPacket packet = new HttpPacket();
		assertEquals("/a/b", packet.disperse("/a/b?name=%D5%C5%C8%FD").getProperty("URL"));
		String query = "/a?name=张三&age=3";
		assertEquals("/a", packet.getURL(query));
		assertEquals("张三", packet.getURLValue(query, "name"));
		assertEquals("3", packet.getURLValue(query, "age"));
		// An absent key gives "", not null.
		assertEquals("", packet.getURLValue(query, "none"));
		// Keys match whole, so "username" doesn't answer for "name".
		assertEquals("3", packet.getURLValue("/a?username=x&name=3", "name"));
	}
}

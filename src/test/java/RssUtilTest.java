/*
 * Checks RssUtil.isHtmlOrXml against pages served by an in-process HTTP server on a loopback port.
 * An RSS feed must be classed "xml", while both a loose HTML page with unclosed tags and a
 * well-formed XHTML document must be classed "html". A path with no handler must raise
 * FileNotFoundException.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class RssUtilTest {

	/**
	 * Registers a handler that answers every request on path with status 200 and body as UTF-8;
	 * the length sent is the byte count, which differs from the character count for non-ASCII
	 * text.
	 */
	private void serve(HttpServer server, String path, final String body) {
		server.createContext(path, new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				byte[] bytes = body.getBytes("UTF-8");
				ex.sendResponseHeaders(200, bytes.length);
				OutputStream out = ex.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
	}

	@Test
	public void tellsHtmlFromXml() throws Exception {
		// Port 0 lets the system pick a free port, which is read back through getAddress to build
		// the base URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		serve(server, "/feed", "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>t</title></channel></rss>");
		serve(server, "/page", "<!DOCTYPE html><html><body><p>unclosed<br></body></html>");
		// Well-formed XML with an XHTML namespace must still count as html, not xml.
		serve(server, "/xhtml", "<html xmlns=\"http://www.w3.org/1999/xhtml\"><body/></html>");
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			RssUtil r = new RssUtil();
			assertEquals("xml", r.isHtmlOrXml(base + "/feed"));
			assertEquals("html", r.isHtmlOrXml(base + "/page"));
			assertEquals("html", r.isHtmlOrXml(base + "/xhtml"));
			try {
				// No context matches /missing, so the server answers 404 and the call is expected
				// to throw FileNotFoundException.
				r.isHtmlOrXml(base + "/missing");
				fail();
			} catch (FileNotFoundException e) {
			}
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			server.stop(0);
		}
	}
}

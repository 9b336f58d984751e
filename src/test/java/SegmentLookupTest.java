/*
 * Runs the mobile look-up against Ip138Server, a stub started on a free port from a segments file,
 * with the ip138.url property pointed at it so MobileMarkInfo queries the stub. Covers the test
 * program's file round trip, single look-ups including failures, title extraction and first-link
 * extraction.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import common.file.FileReader;
import common.file.FileWriter;
import common.web.Regex;
import ip138.Ip138Server;

public class SegmentLookupTest {
	private HttpServer server;

	@Before
	public void start() throws Exception {
		server = Ip138Server.start(0, "stubs/ip138/segments.txt");
		// The property must be set after start, since the URL needs the port the stub was given.
		System.setProperty("ip138.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/search.asp");
	}

	@After
	public void stop() {
		server.stop(0);
		// Removes the input and output files programWritesResults makes, so no run sees another's
		// files.
		new File("seg.txt").delete();
		new File("result_seg.txt").delete();
	}

	@Test
	public void programWritesResults() throws Exception {
		// test.main is expected to read segments from seg.txt and write one line per segment to
		// result_seg.txt, in the comma-joined layout of MobileMarkInfo.toString.
		FileWriter.writeForLine(Arrays.asList("1390210"), "seg.txt");
		test.main(new String[0]);
		assertEquals(Arrays.asList("1390210,广东 广州,移动神州行卡,020,510000"), FileReader.ReadForLine("result_seg.txt"));
	}

	@Test
	public void lookUps() throws Exception {
		assertEquals("13800138000,北京,移动全球通卡,010,100000", String.valueOf(MobileMarkInfo.GetMobileMarkFromIP1382("13800138000")));
		// A look-up gives null when the page has no area cell or the page can't be read; either
		// way the whole result is null.
		assertNull(MobileMarkInfo.GetMobileMarkFromIP1382("1999999"));
		// Nothing is expected to listen on loopback port 1, so the connection fails and the
		// IOException path returns null.
		System.setProperty("ip138.url", "http://127.0.0.1:1/search.asp");
		assertNull(MobileMarkInfo.GetMobileMarkFromIP1382("1380013"));
	}

	@Test
	public void titles() {
		// An empty title yields "" rather than being skipped, and attributes on the opening tag
		// are allowed.
		assertEquals(Arrays.asList("ABCD", "", "Little title"),
				test.getContext("<title herf=>ABCD</title>x<title></title><title>Little title</title>"));
	}

	@Test
	public void hrefOfFirstLink() {
		// The match ignores case and stops at the first a tag; the second link is never looked at.
		assertEquals("http://a.example/x?y=1", Regex.getHrefFromATab("<p><A class=k HREF=\"http://a.example/x?y=1\">a</A><a href='b'>"));
		assertEquals("c.html", Regex.getHrefFromATab("<a href=c.html>c</a>"));
		// abbr is not a link because the pattern needs whitespace straight after "<a".
		assertEquals("", Regex.getHrefFromATab("<abbr href=\"no\">no link</abbr>"));
	}
}

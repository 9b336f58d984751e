/*
 * Exercises the three IConfigSet stores, a properties file, an XML file and the Java Preferences
 * user tree, through getValue, setValue and clearCache. Each keeps values it has read in a cache,
 * so edits made behind its back show only after clearCache. Failures surface as ConfigException,
 * whose message prefix assertFails checks.
 */
package com.lordebex.my.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.util.UUID;
import java.util.prefs.Preferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes text in the given charset into a new file under the rule's temporary folder, which
	 * JUnit removes after each test.
	 */
	private File write(String name, String text, String charset) throws IOException {
		File f = tmp.newFile(name);
		OutputStreamWriter w = new OutputStreamWriter(new FileOutputStream(f), charset);
		w.write(text);
		w.close();
		return f;
	}

	/**
	 * Passes only when getValue throws ConfigException with a message starting with message; a
	 * returned value fails with the key as the message.
	 */
	private void assertFails(IConfigSet config, String key, String message) {
		try {
			config.getValue(key);
			fail(key);
		} catch (ConfigException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith(message));
		}
	}

	@Test
	public void propertiesConfig() throws Exception {
		File f = write("app.properties", "# comment\n\nhost = a.local\nport=80\n", "UTF-8");
		PropertiesConfig pc = new PropertiesConfig(f.getPath());
		assertEquals("a.local", pc.getValue("host"));
		assertFails(pc, "user", "Key not found!");
		// Setting a key to the value it already has must not rewrite the file, so its modification
		// time must not move; the short sleep gives a rewrite a chance to show a later time.
		long before = f.lastModified();
		Thread.sleep(20);
		pc.setValue("port", "80");
		assertEquals(before, f.lastModified());
		pc.setValue("port", "8080");
		pc.setValue("user", "root");
		// A rewrite keeps comments and blank lines, writes changed keys as "key = value" and
		// appends new keys at the end.
		assertEquals("# comment\n\nhost = a.local\nport = 8080\nuser = root\n",
				new String(Files.readAllBytes(f.toPath()), "UTF-8"));
		Files.write(f.toPath(), "port=9\n".getBytes("UTF-8"));
		// The cache still holds 8080 although the file now says 9.
		assertEquals("8080", pc.getValue("port"));
		pc.clearCache();
		assertEquals("9", pc.getValue("port"));
		// One line without '=' makes the whole load fail.
		Files.write(f.toPath(), "port=9\nno equals sign\n".getBytes("UTF-8"));
		pc.clearCache();
		assertFails(pc, "port", "Reading from config file error.");
		// nothing of the failed load stays cached, so a set fails too and leaves the file alone
		try {
			pc.setValue("host", "b");
			fail();
		} catch (ConfigException e) {
		}
		assertEquals("port=9\nno equals sign\n", new String(Files.readAllBytes(f.toPath()), "UTF-8"));
	}

	@Test
	public void xmlConfig() throws Exception {
		// Written in gb2312 to match the declaration, so reading must honour the declared
		// encoding.
		File f = write("db.xml", "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n"
				+ "<DBCONFIG><DBUSER>scott</DBUSER><POOL><MAX>10</MAX></POOL></DBCONFIG>", "gb2312");
		XMLConfig xc = new XMLConfig(f.getPath());
		// A key is the element path from the root; '.', '/' and '\' all separate steps, and
		// leading or trailing separators are ignored.
		assertEquals("scott", xc.getValue("DBCONFIG.DBUSER"));
		assertEquals("10", xc.getValue("/DBCONFIG/POOL/MAX/"));
		assertEquals("10", xc.getValue("DBCONFIG\\POOL\\MAX"));
		assertFails(xc, "DBCONFIG.NONE", "Key not found!");
		xc.setValue("DBCONFIG.DBUSER", "张三");
		// Setting a path that doesn't exist creates the missing elements under the root.
		xc.setValue("DBCONFIG.POOL.MIN.VALUE", "2");
		try {
			// A path whose first step is not the document root is refused.
			xc.setValue("OTHER.KEY", "x");
			fail();
		} catch (ConfigException e) {
			assertEquals("Error root name,can not set the value", e.getMessage());
		}
		// Reading back after clearing the cache shows the sets reached the file, non-ASCII text
		// included.
		xc.clearCache();
		assertEquals("张三", xc.getValue("DBCONFIG.DBUSER"));
		assertEquals("2", xc.getValue("DBCONFIG.POOL.MIN.VALUE"));
		// A missing file fails on the first read, not in the constructor.
		assertFails(new XMLConfig(tmp.getRoot() + "/none.xml"), "A", "Reading from xml file error.");
	}

	@Test
	public void registeryConfig() throws Exception {
		// A random node name keeps this test apart from anything else in the shared user tree;
		// finally removes the node.
		String root = "lordebex-test-" + UUID.randomUUID();
		try {
			RegisteryConfig rc = new RegisteryConfig(root);
			assertFails(rc, "DBUSER", "Key not found!");
			rc.setValue("DBUSER", "scott");
			assertEquals("scott", rc.getValue("DBUSER"));
			// Writes straight to the node, bypassing the config object and its cache.
			Preferences.userRoot().node(root).put("DBUSER", "tiger");
			rc.clearCache();
			assertEquals("tiger", new RegisteryConfig(root).getValue("DBUSER"));
		} finally {
			Preferences.userRoot().node(root).removeNode();
		}
	}
}

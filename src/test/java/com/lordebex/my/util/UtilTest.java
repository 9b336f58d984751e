/*
 * Covers the FileUtil path helpers and file copying, DateUtil arithmetic on java.util.Date and its
 * java.sql subclasses, and a DES round trip through Crypt, with files placed in a temporary
 * folder.
 */
package com.lordebex.my.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.security.InvalidKeyException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void fileUtil() throws Exception {
		File src = tmp.newFile("data.tar.gz");
		byte[] data = "some bytes to copy".getBytes("UTF-8");
		Files.write(src.toPath(), data);
		FileUtil.copyFile(src.getPath(), tmp.getRoot() + "/copy");
		assertArrayEquals(data, Files.readAllBytes(new File(tmp.getRoot(), "copy").toPath()));
		assertEquals("data.tar.gz", FileUtil.getFileName(src.getPath()));
		// The directory part keeps its trailing slash, and a bare name with no separator gives an
		// empty string.
		assertEquals(tmp.getRoot() + "/", FileUtil.getFilePath(src.getPath()));
		assertEquals("", FileUtil.getFilePath("plain"));
		// Only the text after the last dot counts as the extension, so data.tar.gz gives gz and
		// main name data.tar; a path without a dot gives "".
		assertEquals("gz", FileUtil.getFileExtName(src.getPath()));
		assertEquals("", FileUtil.getFileExtName("/a/b"));
		assertEquals("data.tar", FileUtil.getFileMainName(src.getPath()));
	}

	@Test
	public void dateUtil() {
		java.sql.Date d = java.sql.Date.valueOf("2005-01-31");
		// add returns a new object of the same class and leaves its input untouched: 31 January
		// plus one day rolls over to 1 February.
		java.sql.Date next = DateUtil.add(d, Calendar.DAY_OF_MONTH, 1);
		assertEquals("2005-02-01", next.toString());
		assertEquals("2005-01-31", d.toString());
		assertEquals(Time.class, DateUtil.add(Time.valueOf("10:00:00"), Calendar.HOUR_OF_DAY, 1).getClass());
		Timestamp t = Timestamp.valueOf("2005-03-12 12:23:22");
		Timestamp set = DateUtil.set(t, Calendar.YEAR, 2010);
		assertEquals("2010-03-12 12:23:22.0", set.toString());
		assertNotSame(t, set);
		assertEquals(Date.class, DateUtil.set(new Date(0), Calendar.YEAR, 2000).getClass());
		// The Self variants change the argument in place: 12:23 plus 40 minutes is 13:03, and day
		// 32 of March rolls over to 1 April.
		DateUtil.addSelf(t, Calendar.MINUTE, 40);
		assertEquals("2005-03-12 13:03:22.0", t.toString());
		DateUtil.setSelf(t, Calendar.DAY_OF_MONTH, 32);
		assertEquals("2005-04-01 13:03:22.0", t.toString());
		// Calendar.MONTH is zero based, so April reads 3.
		assertEquals(4, DateUtil.get(t, Calendar.MONTH) + 1);
		DateUtil.toDayBegin(t);
		assertEquals("2005-04-01 00:00:00.0", t.toString());
		DateUtil.toDayEnd(t);
		assertEquals("2005-04-01 23:59:59.999", t.toString());
		assertTrue(DateUtil.NOW().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void crypt() throws Exception {
		Crypt des = new Crypt("DES");
		byte[] key = "12345678".getBytes("UTF-8");
		// "hello " is 6 bytes and 世界 is 6 more in UTF-8; DES pads those 12 bytes up to two 8-byte
		// blocks, 16 in all.
		byte[] secret = des.encrypt(key, "hello 世界".getBytes("UTF-8"));
		assertEquals(16, secret.length);
		assertEquals("hello 世界", new String(des.decrypt(key, secret), "UTF-8"));
		try {
			// A 5-byte key is too short for DES and raises InvalidKeyException.
			des.encrypt("short".getBytes("UTF-8"), secret);
			fail();
		} catch (InvalidKeyException e) {
		}
	}
}

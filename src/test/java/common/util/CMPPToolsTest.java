/*
 * Pins the byte and text conversions of CMPPTools, plus a few small helpers: MonthDef,
 * ExceptionTools and SysTools.
 */
package common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import common.check.SysTools;
import common.date.MonthDef;
import common.exception.ExceptionTools;

public class CMPPToolsTest {

	@Test
	public void numbers() {
		// byte2int reads little-endian, lowest byte first.
		assertEquals(1, CMPPTools.byte2int(new byte[] { 1, 0, 0, 0 }));
		assertEquals(0x01020304, CMPPTools.byte2int(CMPPTools.int2byte(0x01020304)));
		assertEquals(-2, CMPPTools.byte2int2(CMPPTools.int2byte(-2)));
		assertArrayEquals(new byte[] { 4, 3, 2, 1 }, CMPPTools.int2byte(0x01020304));
		// intMyByte, unlike int2byte, is big-endian.
		assertArrayEquals(new byte[] { 1, 2, 3, (byte) 0xFF }, CMPPTools.intMyByte(0x010203FF));
		assertEquals(0x8000000000000001L, CMPPTools.byte2long(new byte[] { 1, 0, 0, 0, 0, 0, 0, (byte) 0x80 }));
	}

	@Test
	public void msgIds() {
		// Packs month 12, day 31, hour 23, minute 59, second 8, then 123456 and 65535 into v, and
		// lays it out lowest byte first; date fields print as two digits, so second 8 reads "08".
		long v = (12L << 60) | (31L << 55) | (23L << 50) | (59L << 44) | (8L << 38) | (123456L << 16) | 65535L;
		byte[] b = new byte[8];
		for (int i = 0; i < 8; i++) {
			b[i] = (byte) (v >> (8 * i));
		}
		assertEquals("1231235908" + "123456" + "65535", CMPPTools.byte2MsgId(b));
		assertEquals("1231235908" + "123456" + "65535", CMPPTools.byte2MsgId2(b));
		assertEquals("00000000", CMPPTools.byte2MsgId("00000000".getBytes()));
		// The two methods agree on a packed id but not on these eight ASCII '0' bytes.
		assertEquals("0300120300315806412336", CMPPTools.byte2MsgId2("00000000".getBytes()));
	}

	@Test
	public void textHelpers() {
		assertEquals("\n00H\t01 AB ", CMPPTools.arrayToString(new byte[] { 1, (byte) 0xAB }));
		// 17 bytes spill into a second row labelled 01H, so rows hold 16 bytes.
		String rows = CMPPTools.arrayToString(new byte[17]);
		assertTrue(rows, rows.endsWith("\n01H\t00 "));
		assertArrayEquals(new byte[] { 0x0A, (byte) 0xFF }, CMPPTools.txt2bin("0aFF".getBytes()));
		// Bytes pair up big-endian into UTF-16 chars, 0x7528 and 0x0041, and the odd last byte is
		// dropped.
		assertEquals("用A", CMPPTools.byte2String(new byte[] { 0x75, 0x28, 0x00, 0x41, 0x7F }));
	}

	@Test
	public void monthsExceptionsAndSystem() {
		assertEquals("AUGUST", MonthDef.AUG.toString());
		// The array is indexed from 1, so index 12 is DEC.
		assertSame(MonthDef.DEC, MonthDef.monthDef[12]);
		Exception e = new Exception("bad thing");
		String text = ExceptionTools.ExceptionToString(e);
		assertTrue(text, text.startsWith("bad thing\r\n\tcommon.util.CMPPToolsTest.monthsExceptionsAndSystem("));
		assertEquals(e.getStackTrace().length, text.split("\r\n\t").length - 1);
		assertSame(System.getProperties(), SysTools.getSystemProperties());
		assertEquals(System.getenv("PATH"), SysTools.getEnviromentProperties().getProperty("PATH"));
		assertEquals(System.getenv("OS") == null ? "" : System.getenv("OS").toUpperCase(), SysTools.getSysOs());
	}
}

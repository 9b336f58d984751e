/*
 * Checks the line-file helpers (the package's own FileWriter and FileReader, not java.io's) and
 * FileTools' copy and delete, all inside a JUnit temporary folder. The writers report failure by
 * returning false and the reader by an empty list, while FileTools throws MyException.
 */
package common.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import common.exception.MyException;

public class FilesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writeAndReadLines() throws Exception {
		String file = tmp.getRoot() + "/lines.txt";
		// Each item is written as text, null as "null", with a CRLF after every line, the last
		// included.
		assertTrue(FileWriter.writeForLine(Arrays.asList("a", 2, null), file));
		assertEquals("a\r\n2\r\nnull\r\n", new String(Files.readAllBytes(new File(file).toPath())));
		// Reading gives strings with the line endings stripped.
		assertEquals(Arrays.asList("a", "2", "null"), FileReader.ReadForLine(file));
		Map map = new LinkedHashMap();
		map.put("k1", "v1");
		map.put("k2", 2);
		// Only the map's values are written, in the LinkedHashMap's insertion order.
		assertTrue(FileWriter.writeForLine(map, file));
		assertEquals(Arrays.asList("v1", "2"), FileReader.ReadForLine(file));
		assertTrue(FileWriter.writeForLineHasKey(map, file));
		assertEquals(Arrays.asList("k1 v1", "k2 2"), FileReader.ReadForLine(file));
		// The directory doesn't exist, so each call fails without throwing.
		String bad = tmp.getRoot() + "/no/such/dir/x.txt";
		assertFalse(FileWriter.writeForLine(Arrays.asList("a"), bad));
		assertFalse(FileWriter.writeForLine(map, bad));
		assertFalse(FileWriter.writeForLineHasKey(map, bad));
		List none = FileReader.ReadForLine(bad);
		assertTrue(none.isEmpty());
	}

	@Test
	public void copyAndDelete() throws Exception {
		// Byte i holds i mod 256, so a dropped or shifted chunk in the 3000-byte copy shows up.
		byte[] data = new byte[3000];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) i;
		}
		File src = tmp.newFile("src.bin");
		Files.write(src.toPath(), data);
		FileTools.copyFile(src.getPath(), tmp.getRoot() + "/a.bin");
		FileTools.copyFile2(src.getPath(), tmp.getRoot() + "/b.bin");
		assertArrayEquals(data, Files.readAllBytes(new File(tmp.getRoot(), "a.bin").toPath()));
		assertArrayEquals(data, Files.readAllBytes(new File(tmp.getRoot(), "b.bin").toPath()));
		// a file whose size is not known up front (available() is 0) is copied whole
		File proc = new File("/proc/self/cmdline");
		FileTools.copyFile(proc.getPath(), tmp.getRoot() + "/p.bin");
		assertArrayEquals(Files.readAllBytes(proc.toPath()), Files.readAllBytes(new File(tmp.getRoot(), "p.bin").toPath()));
		// A missing source throws nothing and creates no target.
		FileTools.copyFile(tmp.getRoot() + "/missing", tmp.getRoot() + "/c.bin");
		assertFalse(new File(tmp.getRoot(), "c.bin").exists());
		try {
			// A missing target directory, by contrast, throws.
			FileTools.copyFile(src.getPath(), tmp.getRoot() + "/no/dir/d.bin");
			fail();
		} catch (MyException e) {
			assertEquals("copy file failed!", e.getMessage());
		}
		assertTrue(FileTools.delFile(tmp.getRoot() + "/a.bin"));
		assertFalse(new File(tmp.getRoot(), "a.bin").exists());
		try {
			// A directory is refused rather than deleted.
			FileTools.delFile(tmp.getRoot().getPath());
			fail();
		} catch (MyException e) {
			assertEquals("not a file!", e.getMessage());
		}
	}
}

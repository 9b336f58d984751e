/*
 * Captures what Version.main prints by swapping System.out for an in-memory stream, then checks
 * the output for cur, for his, and for no or unknown arguments.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class VersionTest {

	private String run(String... args) {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		try {
			Version.main(args);
		} finally {
			// Restored in finally so a throwing main can't leave later tests printing into the
			// buffer.
			System.setOut(old);
		}
		return out.toString();
	}

	@Test
	public void curHisAndHelp() {
		assertEquals(verconst.CUR_VER, run("cur").trim());
		// Upper-case "HIS" must work too; the history starts with the 3.1.8 constant and runs to
		// nine lines.
		String his = run("HIS");
		assertEquals(verconst.VER_3_1_8, his.split("\\R")[0]);
		assertEquals(9, his.split("\\R").length);
		assertEquals("Input call parameter 'his' or 'cur'.", run().trim());
		assertEquals(run(), run("other"));
	}
}

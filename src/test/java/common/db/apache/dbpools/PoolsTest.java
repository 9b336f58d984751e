/*
 * Runs two pool classes through the same steps by reflection, so one helper serves both without a
 * shared type. exercise() borrows a connection, queries on it, checks the printed active and idle
 * counts before and after giving it back, then shuts the pool down. stats() captures what
 * printDataSourceStats writes to System.out and restores the stream in finally, even if the call
 * throws.
 */
package common.db.apache.dbpools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.sql.Connection;
import java.nio.file.Files;
import java.sql.ResultSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.lordebex.my.db.TestDb;

public class PoolsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String stats(Object pools) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		try {
			pools.getClass().getMethod("printDataSourceStats").invoke(pools);
		} finally {
			System.setOut(old);
		}
		// Dropping \r lets the expected text hold on Windows line endings too.
		return out.toString().replace("\r", "");
	}

	private void query(Connection con) throws Exception {
		ResultSet rs = con.createStatement().executeQuery("select 41 + 1");
		assertTrue(rs.next());
		assertEquals(42, rs.getInt(1));
	}

	/** Takes a connection, queries, gives it back and shuts the pool down, through either pool. */
	private void exercise(Object pools) throws Exception {
		Connection con = (Connection) pools.getClass().getMethod("getConnection").invoke(pools);
		query(con);
		assertEquals("NumActive: 1\nNumIdle: 0\nmaxCon = 10\n", stats(pools));
		con.close();
		// Closing a pooled connection hands it back to the pool, so it moves from active to idle.
		assertEquals("NumActive: 0\nNumIdle: 1\nmaxCon = 10\n", stats(pools));
		pools.getClass().getMethod("shutdownDataSource").invoke(pools);
	}

	@Test
	public void dbcp() throws Exception {
		exercise(new ApacheDbPools());
	}

	@Test(timeout = 60000)
	public void druid() throws Exception {
		exercise(new ApacheDbPoolsAlbb("conf/db.properties"));
		// without a ValidationQuery setting, the checks on borrow and return write nothing
		TestDb.exec("drop table if exists connection_active_test", "create table connection_active_test (cname varchar(10))");
		File conf = tmp.newFile("db.properties");
		// No ValidationQuery key is written, only driver, URL, user and an empty password.
		Files.write(conf.toPath(), ("drivers = " + TestDb.DRIVER + "\nurl = " + TestDb.URL + "\nuser = root\npassword =\n").getBytes("UTF-8"));
		exercise(new ApacheDbPoolsAlbb(conf.getPath()));
		ResultSet rs = TestDb.connect().createStatement().executeQuery("select count(*) from connection_active_test");
		assertTrue(rs.next());
		assertEquals(0, rs.getInt(1));
	}
}

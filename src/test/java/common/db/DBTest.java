/*
 * Tests the database helpers against a live MariaDB schema. table() runs before each test and
 * recreates t_common with (3,'c'), (1,'a') and (2,null), so each test starts from the same rows
 * whatever the last one changed. settings() writes a properties file into the temporary folder for
 * the constructors that take a path. Tests check rows, counts and the exact MyException messages.
 */
package common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Properties;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import common.exception.MyException;

public class DBTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void table() throws MyException {
		DB db = new DB();
		db.execute("drop table if exists t_common");
		db.execute("create table t_common (id int, name varchar(10))");
		// Rows go in out of id order so the later order-by checks prove the sort.
		assertEquals(3, db.execute("insert into t_common values (3,'c'),(1,'a'),(2,null)"));
		db.close();
	}

	private String settings(String name, String url, String user) throws IOException {
		File f = tmp.newFile(name);
		FileWriter w = new FileWriter(f);
		w.write("DBDRIVER=org.mariadb.jdbc.Driver\nDBURL=" + url + "\nDBUSER=" + user + "\nDBPASSWORD=\n");
		w.close();
		return f.getPath();
	}

	@Test
	public void queriesOnDefaultSettings() throws Exception {
		DB db = new DB();
		ResultSet rs = db.query("select id from t_common order by id");
		assertTrue(rs.next());
		assertEquals(1, rs.getInt(1));
		db.CloseStatement();
		// Descending ids are 3, 2, 1, yet last() lands on row 2 holding id 2, so the last argument
		// caps the result at two rows.
		rs = db.query("select id from t_common order by id desc", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY, 2);
		assertTrue(rs.last());
		assertEquals(2, rs.getRow());
		assertEquals(2, rs.getInt(1));
		db.CloseStatement();
		assertTrue(rs.isClosed());
		// Ids 2 and 3 pass the filter; the null name doesn't drop row 2, so the count is 2.
		assertEquals(2, db.count("select id, name from t_common where id > 1 order by name"));
		// The call is only prepared and closed, never run, so the missing procedure raises
		// nothing.
		CallableStatement cs = db.prepareCall("{call no_such_proc_yet()}");
		cs.close();
		db.close();
		try {
			db.count("select 1");
			fail();
		} catch (MyException e) {
			assertEquals("Db sql count failed!", e.getMessage());
		}
	}

	@Test
	public void settingsFiles() throws Exception {
		DB db = new DB(settings("db.properties", "jdbc:mariadb://127.0.0.1:3306/test", "root"));
		assertEquals(1, db.execute("update t_common set name='x' where id=1"));
		db.close();
		// An empty URL, a missing file and a refused user all give the same message, and only once
		// a connection is asked for.
		String[] bad = { settings("db.txt", "", ""), tmp.getRoot() + "/missing.xml",
				settings("refused.properties", "jdbc:mariadb://127.0.0.1:3306/test", "nobody_here") };
		for (String file : bad) {
			try {
				new DB(file).getConnection();
				fail(file);
			} catch (MyException e) {
				assertEquals("Db connect failed!", e.getMessage());
			}
		}
		try {
			new DBConfig("db.ini");
			fail();
		} catch (MyException e) {
			assertEquals("DB config file format unsupport. <db.ini>", e.getMessage());
		}
	}

	@Test
	public void sqlServerDriverStandIn() throws Exception {
		SqlserverDB db = new SqlserverDB(settings("sqlserver.properties",
				"jdbc:microsoft:sqlserver://127.0.0.1:3306;DatabaseName=test", "root"));
		ResultSet rs = db.query("select count(*) from t_common");
		assertTrue(rs.next());
		assertEquals(3, rs.getInt(1));
		db.close();
	}

	@Test
	public void convertResultSets() throws Exception {
		DB db = new DB();
		ResultSet rs = db.query("select id as ID, name as Name from t_common order by id");
		ArrayList rows = ConvertDBSet.ResultSetToArrayList(rs);
		assertTrue(rs.isClosed());
		assertEquals(3, rows.size());
		assertEquals("a", ((Properties) rows.get(0)).getProperty("name"));
		// Row 2's name is null, and Properties can't hold null values, so the key is absent.
		assertFalse(((Properties) rows.get(1)).containsKey("name"));
		assertEquals("2", ((Properties) rows.get(1)).getProperty("id"));
		ArrayList more = new ArrayList();
		more.add("kept");
		// This form appends to the given list, so "kept" stays at index 0.
		ConvertDBSet.ResultSetToArrayList(db.query("select id from t_common where id = 3"), more);
		assertEquals(2, more.size());
		assertEquals("3", ((Properties) more.get(1)).getProperty("id"));
		String columns = ConvertDBSet.PrintColumn(db.query("select id, name from t_common"));
		assertEquals("ColumnName=id,ColumnTypeName=INTEGER,ColumnName=name,ColumnTypeName=VARCHAR,", columns);
		db.close();
	}
}

/*
 * Tests SQLDBAccess over a one-connection TimerConnectionPool on MariaDB: execSQL for updates and
 * for queries into a DataSet, the forward-only DataReader across two result sets, and the refusals
 * for empty SQL, missing DataSet, bad SQL and missing pool. With one connection, any call that
 * kept its connection would make the next fetch fail.
 */
package com.lordebex.my.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.SQLException;

import org.junit.BeforeClass;
import org.junit.Test;

import com.lordebex.my.db.base.TimerConnectionPool;

public class SQLDBAccessTest {

	@BeforeClass
	public static void setUp() throws SQLException {
		// t_sql is recreated per class; p_two returns the rows by id, then their count, giving two
		// result sets.
		TestDb.exec("drop table if exists t_sql",
				"create table t_sql (id int primary key, name varchar(20), price double)",
				"drop procedure if exists p_two",
				"create procedure p_two() begin select id, name from t_sql order by id; select count(*) as n from t_sql; end");
	}

	@Test
	public void updateQueryAndReader() throws SQLException {
		TimerConnectionPool pool = new TimerConnectionPool(TestDb.DRIVER, TestDb.URL, TestDb.USER, TestDb.PASSWORD);
		pool.setMaxCount(1);
		SQLDBAccess db = new SQLDBAccess(pool);
		// Emptied first so the counts below start from nothing.
		db.execSQL("delete from t_sql");
		// For updates the return value is rows affected: three inserted, then two with id below 3.
		assertEquals(3, db.execSQL("insert into t_sql values (1,'a',1.5),(2,'b',2.5),(3,null,3.5)"));
		assertEquals(2, db.execSQL("update t_sql set price=price+1 where id<3"));

		DataSet ds = new DataSet();
		// For a query the return value is rows read over all result sets: three rows plus the one
		// count row = 4.
		assertEquals(4, db.execSQL("call p_two()", ds));
		assertEquals(2, ds.getTablesCount());
		assertEquals("b", ds.getDataTable(0).getRow(1).getString("NAME"));
		assertEquals(3, ds.getDataTable(1).getRow(0).getInt(0));
		// rows read only count the rows this call adds
		assertEquals(1, db.execSQL("select * from t_sql where id=2", ds));
		assertEquals(3, ds.getTablesCount());

		// The reader holds the pool's only connection until close.
		DataReader dr = db.execSQLReader("call p_two()");
		assertTrue(dr.nextResult());
		assertTrue(dr.nextRow());
		assertEquals(1, dr.getInt(0));
		assertEquals("a", dr.getString("name"));
		assertTrue(dr.nextRow());
		assertTrue(dr.nextRow());
		// Row 3 was inserted with a null name.
		assertNull(dr.getString(1));
		assertFalse(dr.nextRow());
		assertTrue(dr.nextResult());
		assertTrue(dr.nextRow());
		assertEquals(3L, dr.getLong("n"));
		// There is no third result set.
		assertFalse(dr.nextResult());
		dr.close();
		// the pool holds one connection: the reader gave it back
		assertEquals(1, db.execSQL("delete from t_sql where id=3"));
		pool.close();
	}

	@Test
	public void refusals() throws SQLException {
		SQLDBAccess db = new SQLDBAccess(TestDb.DRIVER, TestDb.URL, TestDb.USER, TestDb.PASSWORD);
		try {
			// Blank SQL counts as empty.
			db.execSQL(" ");
			fail();
		} catch (DBAException e) {
			assertEquals("SQL is null or empty!", e.getMessage());
		}
		try {
			db.execSQL("select 1", null);
			fail();
		} catch (DBAException e) {
			assertEquals("DataSet should be initalized before call ExecSQL!", e.getMessage());
		}
		try {
			// The driver's error for the missing table reaches the caller as SQLException with its
			// text.
			db.execSQLReader("select * from no_such_table");
			fail();
		} catch (SQLException e) {
			assertTrue(e.getMessage().contains("no_such_table"));
		}
		try {
			// A null pool is refused in the constructor.
			new SQLDBAccess(null);
			fail();
		} catch (DBAException e) {
			assertEquals("ConnectionPool is null!", e.getMessage());
		}
	}

	@Test
	public void readerGettersBeforeResult() throws SQLException {
		SQLDBAccess db = new SQLDBAccess(TestDb.DRIVER, TestDb.URL, TestDb.USER, TestDb.PASSWORD);
		// Getters fail before nextResult has moved onto a result set.
		DataReader dr = db.execSQLReader("select 1 as one");
		try {
			dr.getInt(0);
			fail();
		} catch (DBAException e) {
			assertEquals("Current Result is null", e.getMessage());
		}
		dr.close();
	}
}

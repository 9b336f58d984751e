/*
 * Tests stored-procedure calls through CompactDBAccess and SQLServerDBAccess on the test MariaDB:
 * binding of each Java parameter type, output and in-out parameters through DBParam, several
 * result sets into a DataSet or a DataReader, function return values, and that a failing call
 * still closes its statement. setUp creates the routines once per class.
 */
package com.lordebex.my.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

import org.junit.BeforeClass;
import org.junit.Test;

import com.lordebex.my.db.base.IStatementManager;
import com.lordebex.my.db.base.NoConnectionPool;
import com.lordebex.my.db.base.TimerConnectionPool;
import com.lordebex.my.db.sqlserver.ReturnValueDataReader;
import com.lordebex.my.db.sqlserver.SQLServerDBAccess;

public class ProcedureTest {

	@BeforeClass
	public static void setUp() throws SQLException {
		// Each routine is dropped first if present; p_types joins all inputs into o with '|' and
		// multiplies p by ten, so every binding shows in one output; p_fail raises SQLSTATE 45000
		// with the text boom; f_add is a function, used for return values.
		TestDb.exec("drop procedure if exists p_types",
				"create procedure p_types(in a int, in b tinyint, in c smallint, in d boolean, in e bigint,"
						+ " in f varchar(20), in g varbinary(10), in h float, in i double, in j date, in k time,"
						+ " in l datetime, in m int, in n varchar(5), out o varchar(500), inout p int)"
						+ " begin set o = concat_ws('|', a, b, c, d, e, f, hex(g), h, i, j, k, l, m, ifnull(n, 'NULL'));"
						+ " set p = p * 10; end",
				"drop procedure if exists p_rs",
				"create procedure p_rs(in n int) begin select n as v; select n + 1 as v union select n + 2; end",
				"drop procedure if exists p_out",
				"create procedure p_out(in n int, out twice int) begin set twice = n * 2; end",
				"drop procedure if exists p_fail",
				"create procedure p_fail() begin signal sqlstate '45000' set message_text = 'boom'; end",
				"drop function if exists f_add",
				"create function f_add(a int, b int) returns int deterministic return a + b");
	}

	/**
	 * A pool that opens a connection per fetch and closes it on release.
	 */
	private NoConnectionPool pool() {
		return new NoConnectionPool(TestDb.DRIVER, TestDb.URL, TestDb.USER, TestDb.PASSWORD);
	}

	@Test
	public void outputParams() throws SQLException {
		CompactDBAccess db = new CompactDBAccess(TestDb.DRIVER, TestDb.URL, TestDb.USER, TestDb.PASSWORD);
		// With no value the parameter is output only; the next one passes 7 in and reads the
		// result back from the same DBParam.
		DBParam out = new DBParam(DBParam.OUTPUT_PARAM, Types.VARCHAR);
		DBParam inout = new DBParam(DBParam.OUTPUT_PARAM, Types.INTEGER, 7);
		// Values bind by position to the procedure's parameters; a DBParam with a type carries a
		// null in, which ifnull turns into 'NULL'.
		db.execProcedure("p_types", new Object[] { 1, (byte) 2, (short) 3, true, 4L, "five",
				new byte[] { 6 }, 7.5f, 8.25d, Date.valueOf("2020-01-02"), Time.valueOf("03:04:05"),
				Timestamp.valueOf("2020-01-02 03:04:05"), new DBParam(Types.INTEGER, Integer.valueOf(9)),
				new DBParam(Types.VARCHAR, null), out, inout });
		// The byte array comes back as hex "06" and the boolean as 1.
		assertEquals("1|2|3|1|4|five|06|7.5|8.25|2020-01-02|03:04:05|2020-01-02 03:04:05|9|NULL", out.getValue());
		// 7 in, 7 times 10 = 70 out; read through Number since the driver picks the boxed type.
		assertEquals(70, ((Number) inout.getValue()).intValue());
		try {
			// A bare null among the parameters is refused; a null must be wrapped in a typed
			// DBParam, as above.
			db.execProcedure("p_out", new Object[] { null, out });
			fail();
		} catch (DBAException e) {
			assertEquals("null is invalid parameter value", e.getMessage());
		}
		try {
			db.execProcedure("", null);
			fail();
		} catch (DBAException e) {
			assertEquals("ProcedureName is null or empty!", e.getMessage());
		}
	}

	@Test
	public void failedCallClosesItsStatement() throws SQLException {
		final IStatementManager[] made = new IStatementManager[1];
		// The subclass keeps the statement manager the access object makes, so the test can check
		// its statement after the failure.
		CompactDBAccess db = new CompactDBAccess(new TimerConnectionPool(TestDb.DRIVER, TestDb.URL, TestDb.USER, TestDb.PASSWORD)) {
			protected IStatementManager getProcedureManager(Connection conn, String name, Object[] params) {
				return made[0] = super.getProcedureManager(conn, name, params);
			}
		};
		try {
			db.execProcedure("p_fail", null);
			fail();
		} catch (SQLException e) {
			// The text raised by SIGNAL reaches the caller inside the SQLException.
			assertTrue(e.getMessage(), e.getMessage().contains("boom"));
		}
		assertTrue(made[0].getStatement().isClosed());
	}

	@Test
	public void resultSets() throws SQLException {
		SQLServerDBAccess db = new SQLServerDBAccess(pool());
		DataSet ds = new DataSet();
		// Each result set of the call becomes one DataTable, in order: the first holds 5, the
		// second 6 and 7.
		db.execProcedure("p_rs", new Object[] { 5 }, ds);
		assertEquals(2, ds.getTablesCount());
		assertEquals(5, ds.getDataTable(0).getRow(0).getInt("v"));
		assertEquals(7, ds.getDataTable(1).getRow(1).getInt(0));
		try {
			db.execProcedure("p_rs", new Object[] { 5 }, null);
			fail();
		} catch (DBAException e) {
			assertEquals("DataSet should be initalized before call ExecProcedure!", e.getMessage());
		}

		// The reader starts before any result: nextResult moves onto each result set and nextRow
		// onto each row in it.
		DataReader dr = db.execProcedureReader("p_rs", new Object[] { 1 }, 0);
		assertTrue(dr.nextResult());
		assertTrue(dr.nextRow());
		assertEquals(1, dr.getInt("v"));
		assertTrue(dr.nextResult());
		assertTrue(dr.nextRow());
		assertTrue(dr.nextRow());
		assertEquals(3, dr.getInt(0));
		// The second result set has two rows, 2 and 3, so a third nextRow is false.
		assertFalse(dr.nextRow());
		dr.close();
	}

	@Test
	public void returnValues() throws SQLException {
		SQLServerDBAccess db = new SQLServerDBAccess(pool());
		// The function's value comes back as the return value: 2 + 3 = 5.
		assertEquals(5, db.execProcedureReturnValue("f_add", new Object[] { 2, 3 }));
		DataSet ds = new DataSet();
		assertEquals(11, db.execProcedureReturnValue("f_add", new Object[] { 4, 7 }, ds));
		ReturnValueDataReader dr = db.execProcedureReaderReturnValue("f_add", new Object[] { 10, 20 });
		// closeAndReturn closes the reader and then gives the return value, 10 + 20 = 30.
		assertEquals(30, dr.closeAndReturn());
		try {
			db.execProcedureReturnValue("f_add", new Object[] { 1, 2 }, null);
			fail();
		} catch (DBAException e) {
			assertEquals("DataSet should be initalized before call ExecProcedure!", e.getMessage());
		}
	}
}

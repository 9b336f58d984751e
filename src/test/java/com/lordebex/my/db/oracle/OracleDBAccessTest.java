/*
 * Tests OracleDBAccess procedure calls in two ways: against a real MariaDB procedure with no
 * cursors, and against mocked JDBC objects where extra trailing parameters become cursors that
 * come back as result sets. The mocks confirm three things. The call string has one placeholder
 * per argument plus one per cursor, the connection taken from the pool is given back, and output
 * parameters are copied back into their DBParam objects.
 */
package com.lordebex.my.db.oracle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

import oracle.jdbc.OracleTypes;

import org.junit.Test;

import com.lordebex.my.db.DBParam;
import com.lordebex.my.db.DataReader;
import com.lordebex.my.db.DataSet;
import com.lordebex.my.db.TestDb;
import com.lordebex.my.db.base.IDBConnectionPool;
import com.lordebex.my.db.base.NoConnectionPool;

public class OracleDBAccessTest {

	@Test
	public void withoutCursorsOnMariaDB() throws SQLException {
		TestDb.exec("drop procedure if exists p_out",
				"create procedure p_out(in n int, out twice int) begin set twice = n * 2; end");
		OracleDBAccess db = new OracleDBAccess(new NoConnectionPool(TestDb.DRIVER, TestDb.URL, TestDb.USER, TestDb.PASSWORD));
		DBParam twice = new DBParam(DBParam.OUTPUT_PARAM, Types.INTEGER);
		DataSet ds = new DataSet();
		// p_out doubles its input, so 21 with zero cursors leaves 42 in the output DBParam and
		// adds no tables to the DataSet.
		db.execProcedure("p_out", new Object[] { 21, twice }, 0, ds);
		assertEquals(0, ds.getTablesCount());
		assertEquals(42, ((Number) twice.getValue()).intValue());

		// The same DBParam is reused: the reader call with 4 leaves 8 in it, checked after the
		// reader is closed.
		DataReader dr = db.execProcedureReader("p_out", new Object[] { 4, twice }, 0);
		assertFalse(dr.nextResult());
		dr.close();
		assertEquals(8, ((Number) twice.getValue()).intValue());
	}

	@Test
	public void cursorsComeBackAsResultSets() throws SQLException {
		Connection real = TestDb.connect();
		CallableStatement cs = mock(CallableStatement.class);
		when(cs.getObject(2)).thenReturn("out value");
		when(cs.getObject(3)).thenReturn(real.createStatement().executeQuery("select 1 as a union select 2"));
		when(cs.getObject(4)).thenReturn(real.createStatement().executeQuery("select 'x' as b"));
		Connection conn = mock(Connection.class);
		when(conn.prepareCall(anyString())).thenReturn(cs);
		IDBConnectionPool pool = mock(IDBConnectionPool.class);
		when(pool.fetchConnection()).thenReturn(conn);

		OracleDBAccess db = new OracleDBAccess(pool);
		DBParam out = new DBParam(DBParam.OUTPUT_PARAM, Types.VARCHAR);
		DataSet ds = new DataSet();
		// Two arguments plus two cursors give four placeholders. Positions 3 and 4 are registered
		// as OracleTypes.CURSOR, and their result sets become tables 0 and 1 in that order.
		db.execProcedure("pkg.p", new Object[] { 1, out }, 2, ds);
		verify(conn).prepareCall("{call pkg.p(?,?,?,?) }");
		verify(cs).registerOutParameter(3, OracleTypes.CURSOR);
		verify(cs).registerOutParameter(4, OracleTypes.CURSOR);
		verify(pool).releaseConnection(conn);
		assertEquals("out value", out.getValue());
		assertEquals(2, ds.getTablesCount());
		// The union query yields two rows, so the first cursor's table has two rows.
		assertEquals(2, ds.getDataTable(0).getRowsCount());
		// The column aliased b is read back under the name B.
		assertEquals("x", ds.getDataTable(1).getRow(0).getString("B"));
		real.close();
	}

	@Test
	public void readerWalksCursors() throws SQLException {
		Connection real = TestDb.connect();
		CallableStatement cs = mock(CallableStatement.class);
		when(cs.getObject(1)).thenReturn(null);
		when(cs.getObject(2)).thenReturn(real.createStatement().executeQuery("select 5 as c"));
		when(cs.getConnection()).thenReturn(real);
		Connection conn = mock(Connection.class);
		when(conn.prepareCall(anyString())).thenReturn(cs);
		IDBConnectionPool pool = mock(IDBConnectionPool.class);
		when(pool.fetchConnection()).thenReturn(conn);

		// Null arguments with two cursors: position 1 returns null and is skipped, so the one
		// result set comes from position 2.
		DataReader dr = new OracleDBAccess(pool).execProcedureReader("p", null, 2);
		// a cursor that comes back null is skipped
		assertTrue(dr.nextResult());
		assertTrue(dr.nextRow());
		assertEquals(5, dr.getInt("c"));
		assertFalse(dr.nextResult());
		dr.close();
		// The pool gets back the connection reported by the statement, which the mock makes the
		// real one, not the mocked connection it handed out.
		verify(pool).releaseConnection(real);
		real.close();
	}
}

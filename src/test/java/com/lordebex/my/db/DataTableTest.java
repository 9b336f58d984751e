/*
 * Tests the in-memory DataTable and DataSet: typed row getters by index or by column name ignoring
 * case, range errors as DBAException with fixed messages, paging and iteration over rows, and
 * building a table from a JDBC ResultSet on the test MariaDB.
 */
package com.lordebex.my.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;

import org.junit.Test;

import com.lordebex.my.data.IPageable;

public class DataTableTest {

	/**
	 * Mixed types on purpose: getters must convert, so "2" as text reads as int 2 and the
	 * date-time strings read as Date, Time and Timestamp.
	 */
	private DataTable table() throws SQLException {
		DataTable dt = new DataTable(new String[] { "Id", "Name", "When" });
		dt.addData(new Object[] { 1, "one", "2001-02-03 04:05:06.7" });
		dt.addData(new Object[] { "2", null, "2002-03-04 05:06:07" });
		return dt;
	}

	@Test
	public void rowGetters() throws SQLException {
		DataTable dt = table();
		assertEquals(3, dt.getColumnsCount());
		assertEquals("Name", dt.getColumn(1).getColumnName());
		IDataRowReader r = dt.getRow(0);
		assertEquals(1, r.getInt(0));
		// Column names match ignoring case: "ID", "name" and "when" all find their columns.
		assertEquals(1L, r.getLong("ID"));
		assertEquals("one", r.getString("name"));
		assertEquals(1.0, r.getDouble("id"), 0);
		assertEquals("2001-02-03", r.getDate("when").toString());
		// getTime keeps only the time of day, so the fraction .7 does not appear.
		assertEquals("04:05:06", r.getTime(2).toString());
		assertEquals("2001-02-03 04:05:06.7", r.getTimestamp("When").toString());
		IDataRowReader r2 = dt.getRow(1);
		assertEquals(2, r2.getInt("id"));
		assertNull(r2.getString("name"));
		// A null cell reads as null from getString and getObject instead of throwing.
		assertNull(r2.getObject(1));
	}

	@Test
	public void rangeChecks() throws SQLException {
		DataTable dt = table();
		String[] expected = { "DataTable.getRow(int index):index out of range", "DataTable.getColumn(int index):index out of range",
				"DataTable.getData(int row,int col):col out of range", "Column [nope] no found!",
				"Data column count do not equal to table column count", "New datarow is null" };
		// Each pass makes the bad call at index i of expected; fail catches a call that returns
		// normally.
		for (int i = 0; i < expected.length; i++) {
			try {
				switch (i) {
				case 0: dt.getRow(2); break;
				case 1: dt.getColumn(-1); break;
				// Index 3 is one past the last of three columns.
				case 2: dt.getRow(0).getString(3); break;
				case 3: dt.getRow(0).getString("nope"); break;
				// A row must have exactly as many values as the table has columns.
				case 4: dt.addData(new Object[] { 1 }); break;
				default: dt.addData(null);
				}
				fail(expected[i]);
			} catch (DBAException e) {
				assertEquals(expected[i], e.getMessage());
			}
		}
	}

	@Test
	public void dataSetAndPaging() throws Exception {
		DataSet ds = new DataSet();
		assertEquals(0, ds.getAllRowsCount());
		ds.addDataTable(table());
		ds.addDataTable(new DataTable((String[]) null));
		assertEquals(2, ds.getTablesCount());
		// Rows are summed over all tables: two from the first, none from the table built with null
		// names.
		assertEquals(2, ds.getAllRowsCount());
		try {
			ds.getDataTable(2);
			fail();
		} catch (DBAException e) {
			assertEquals("DataSet.getDataTable(int index):index out of range", e.getMessage());
		}
		// A DataTable also serves as IPageable: size is the row count and get returns the row
		// reader.
		IPageable p = ds.getDataTable(0);
		assertEquals(2, p.size());
		assertEquals("one", ((IDataRowReader) p.get(0)).getString(1));
		// The iterator yields rows in the order they were added.
		Iterator it = ds.getDataTable(0).iterator();
		assertEquals(1, ((IDataRowReader) it.next()).getInt(0));
		assertEquals(2, ((IDataRowReader) it.next()).getInt(0));
		assertFalse(it.hasNext());
	}

	@Test
	public void parseResultSet() throws SQLException {
		Connection c = TestDb.connect();
		// One row: an integer literal, a datetime cast and a null, to check typed reads of parsed
		// results.
		DataTable dt = DataTable.parse(c.createStatement().executeQuery(
				"select 7 as n, cast('2020-05-06 07:08:09' as datetime) as ts, null as nothing"));
		c.close();
		assertEquals(1, dt.getRowsCount());
		IDataRowReader r = dt.getRow(0);
		// Names come from the result set metadata and match ignoring case.
		assertEquals(7, r.getInt("N"));
		assertEquals("2020-05-06", r.getDate("ts").toString());
		assertEquals("07:08:09", r.getTime("ts").toString());
		// Only the prefix is checked, since the driver may add a fractional part.
		assertTrue(r.getTimestamp(1).toString().startsWith("2020-05-06 07:08:09"));
		assertNull(r.getString("nothing"));
	}
}

/*
 * Tests GroupDataFormater, which pivots a DataTable: title columns become result columns, row-key
 * columns become result rows, and the data column fills the cells. A '+' or '-' suffix sorts a key
 * ascending or descending, and a bare name takes its direction from the first two values it meets.
 * Also checks the HTML made by HtmlCreator, the fixed-width console print, and refusals.
 */
package com.lordebex.my.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.SQLException;

import org.junit.Test;

import com.lordebex.my.db.DBAException;
import com.lordebex.my.db.DataTable;
import com.lordebex.my.web.HtmlCreator;

public class GroupDataFormaterTest {

	/**
	 * Builds a four-column table city, kind, year, n from literal rows.
	 */
	private DataTable data(Object[][] rows) throws SQLException {
		DataTable dt = new DataTable(new String[] { "city", "kind", "year", "n" });
		for (Object[] row : rows) {
			dt.addData(row);
		}
		return dt;
	}

	/**
	 * Flattens a table to "c0,c1,...;" per row with getString, so null cells show as "null".
	 */
	private String rows(DataTable dt) throws SQLException {
		StringBuilder sb = new StringBuilder();
		for (int r = 0; r < dt.getRowsCount(); r++) {
			for (int c = 0; c < dt.getColumnsCount(); c++) {
				sb.append(c == 0 ? "" : ",").append(dt.getRow(r).getString(c));
			}
			sb.append(";");
		}
		return sb.toString();
	}

	@Test
	public void pivotWithOrdersAndHtml() throws Exception {
		DataTable dt = data(new Object[][] { { "b", "x", 1, 1 }, { "a", "x", 1, 2 }, { "a", "y", 1, 3 }, { "b", "y", 1, 4 },
				{ "a", "x", 1, 5 } });
		GroupDataFormater gdf = new GroupDataFormater(new String[] { "kind" }, new String[] { "city+" }, "n");
		gdf.format(dt);
		// kind: x then y decides ascending; the default handler keeps the last value of a cell
		assertEquals(" ,x,y;a,5,3;b,1,4;", rows(gdf.getResultTable()));
		assertEquals("\t<table border=\"0\" cellspacing=\"1\" cellpadding=\"2\" bgcolor=\"#E4EBED\" >"
				+ "<tr><td colspan=\"1\" ></td><td colspan=\"1\">x</td><td colspan=\"1\">y</td></tr>"
				+ "<tr align=\"Center\" valign=\"middle\" ><td rowspan=\"1\">a</td><td>5</td><td>3</td></tr>"
				+ "<tr align=\"Center\" valign=\"middle\" ><td rowspan=\"1\">b</td><td>1</td><td>4</td></tr></table>",
				HtmlCreator.getGroupDataHtml(gdf));

		gdf = new GroupDataFormater(new String[] { "kind" }, new String[] { "city-" }, "n");
		// Descending city puts b before a; a city and kind pair with no source row gives a null
		// cell.
		gdf.format(data(new Object[][] { { "a", "y", 1, 1 }, { "b", "x", 1, 2 }, { "a", "z", 1, 3 } }));
		// y then x decides descending
		assertEquals(" ,z,y,x;b,null,null,2;a,3,1,null;", rows(gdf.getResultTable()));

		// no column titles: one data column
		gdf = new GroupDataFormater(new String[0], new String[] { "city+" }, "n");
		gdf.format(data(new Object[][] { { "b", "x", 1, 1 }, { "a", "y", 1, 2 } }));
		// With no title columns there is no header row, only the key and its value.
		assertEquals("a,2;b,1;", rows(gdf.getResultTable()));
	}

	@Test
	public void severalTitlesCombinedAndPinyin() throws Exception {
		DataTable dt = data(new Object[][] { { "滨州", "x", 2001, 1 }, { "东营", "y", 2002, 2 }, { "安庆", "x", 2002, 3 },
				{ "滨州", "x", 2001, 10 }, { "东营", "x", 2001, 4 } });
		// Two title columns give a two-row header with one result column per year and kind pair;
		// two row keys give every city and kind pair, including pairs with no data at all.
		GroupDataFormater gdf = new GroupDataFormater(new String[] { "year+", "kind+" }, new String[] { "city+", "kind" }, "n");
		gdf.setStatDataHandler(new IStatDataHandler() {
			public Object combine(Object oldValue, Object newValue) {
				// Sums instead of keeping the last value: 滨州, x, 2001 appears with 1 and 10, so
				// its cell holds 11.
				return oldValue == null ? newValue : (Integer) oldValue + (Integer) newValue;
			}
		});
		gdf.format(dt);
		DataTable result = gdf.getResultTable();
		// Cities come in pinyin order through PYComparator's China collator: 安庆, 滨州, 东营.
		assertEquals(" , ,2001,2001,2002,2002; , ,x,y,x,y;"
				+ "安庆,x,null,null,3,null;安庆,y,null,null,null,null;"
				+ "滨州,x,11,null,null,null;滨州,y,null,null,null,null;"
				+ "东营,x,4,null,null,null;东营,y,null,null,null,2;", rows(result));

		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// UTF-8 with autoflush, so the Chinese text decodes the same way when read back.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			gdf.print(6);
		} finally {
			System.setOut(old);
		}
		String[] lines = out.toString("UTF-8").split("\n");
		// Two header lines plus six data rows; a year spanning two kind columns is printed once
		// over both, and missing cells print as "-".
		assertEquals(8, lines.length);
		assertEquals("|   year   ||   2001   ||   2002   |", lines[0]);
		assertEquals("|   kind   || x  || y  || x  || y  |", lines[1]);
		assertEquals("| 滨州 || x  || 11 || -  || -  || -  |", lines[4]);
	}

	@Test
	public void refusals() throws Exception {
		// A null data column name makes format refuse with DBAException.
		GroupDataFormater gdf = new GroupDataFormater(new String[] { "kind" }, new String[] { "city" }, null);
		try {
			gdf.format(data(new Object[][] { { "a", "x", 1, 1 } }));
			fail();
		} catch (DBAException e) {
			assertEquals("No enough format parameters", e.getMessage());
		}
		gdf.setDataColName("n");
		// Once the parameters are complete, a null table is accepted and leaves no result and an
		// empty HTML string.
		gdf.format(null);
		assertNull(gdf.getResultTable());
		assertEquals("", HtmlCreator.getGroupDataHtml(gdf));
	}
}

/*
 * Checks the paging and HTML table builders over in-memory DataTables. PageDataFormater and
 * PageTable split rows into pages with a zero-based, clamped current page. HtmlCreator renders
 * page bars and tables with merged header cells, and CellTable merges repeated row-header cells.
 * Page bars show pages one based, while their links carry zero-based indexes.
 */
package com.lordebex.my.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

import com.lordebex.my.data.PageDataFormater;
import com.lordebex.my.db.DataTable;
import com.lordebex.my.db.IDataRowReader;

public class HtmlTest {

	/**
	 * One column "n" holding 0 to count-1, so each row's value equals its index.
	 */
	private DataTable numbers(int count) throws SQLException {
		DataTable dt = new DataTable(new String[] { "n" });
		for (int i = 0; i < count; i++) {
			dt.addData(new Object[] { i });
		}
		return dt;
	}

	/**
	 * Shared opening of the bar for 25 rows in 3 pages; %d is replaced by the one-based current
	 * page.
	 */
	private static final String BAR = "<table border='0'  width='100%'><tr>\n<td width='50%' align=left>&nbsp;总记录数:<font color='red'>25"
			+ "</font>&nbsp;&nbsp;&nbsp;&nbsp;当前页:<font color='red'>%d</font>/<font color='red'>3</font></td>\n<td width='50%' align=right>";

	@Test
	public void pageDataFormaterAndBars() throws Exception {
		// 25 rows at 10 per page give 3 pages; the iterator walks only the current page, index 0
		// at first, so it yields 0 to 9.
		PageDataFormater pdf = new PageDataFormater(numbers(25), 10);
		assertEquals(3, pdf.getPageCount());
		List seen = new ArrayList();
		for (Iterator it = pdf.iterator(); it.hasNext();) {
			seen.add(((IDataRowReader) it.next()).getInt(0));
		}
		assertEquals(10, seen.size());
		assertEquals(9, seen.get(9));
		// On the first page, first and previous are plain text, while next and last link to
		// indexes 1 and 2; the parameter is added with ? since the URL has no query.
		assertEquals(BAR.replace("%d", "1") + "&nbsp;首页&nbsp;&nbsp;前一页&nbsp;&nbsp;<a href='list.jsp?page=1'>后一页</a>&nbsp;"
				+ "&nbsp;<a href='list.jsp?page=2'>末页</a>&nbsp;</td>\n</tr></table>", HtmlCreator.getPageBarHtml(pdf, "list.jsp", "page"));

		// 7 is clamped to the last index, 2, which holds the remaining five rows 20 to 24.
		pdf.setCurrentPage(7);
		assertEquals(2, pdf.getCurrentPage());
		Iterator it = pdf.iterator();
		int count = 0;
		while (it.hasNext()) {
			assertEquals(20 + count++, ((IDataRowReader) it.next()).getInt(0));
		}
		assertEquals(5, count);
		// The URL already has a query, so the page parameter is joined with &.
		assertTrue(HtmlCreator.getPageBarHtml(pdf, "list.jsp?type=a", "p").endsWith("&nbsp;<a href='list.jsp?type=a&p=0'>首页</a>&nbsp;"
				+ "&nbsp;<a href='list.jsp?type=a&p=1'>前一页</a>&nbsp;&nbsp;后一页&nbsp;&nbsp;末页&nbsp;</td>\n</tr></table>"));
		// A negative page is clamped to 0.
		pdf.setCurrentPage(-3);
		assertEquals(0, pdf.getCurrentPage());
		pdf.setCurrentPage(1);
		// With PAGE_IDENTITY in the URL, the marker is replaced by the target index instead of a
		// parameter being appended.
		assertEquals(BAR.replace("%d", "2") + "&nbsp;<a href='go(0)'>首页</a>&nbsp;&nbsp;<a href='go(0)'>前一页</a>&nbsp;"
				+ "&nbsp;<a href='go(2)'>后一页</a>&nbsp;&nbsp;<a href='go(2)'>末页</a>&nbsp;</td>\n</tr></table>",
				HtmlCreator.getPageBarHtml(pdf, "go(" + HtmlCreator.PAGE_IDENTITY + ")"));

		// Null data still reports one page and yields no rows.
		PageDataFormater empty = new PageDataFormater(null, 10);
		assertEquals(1, empty.getPageCount());
		assertFalse(empty.iterator().hasNext());
	}

	@Test
	public void dataTableHtmlMergesTitles() throws Exception {
		DataTable ct = new DataTable(new String[] { "c1", "c2", "c3", "c4" });
		ct.addData(new Object[] { "", "", "开通", "开通" });
		ct.addData(new Object[] { "滨州", "和平路", "2342", "<b>" });
		ct.addData(new Object[] { "滨州", "滨江道", "1213", null });
		// Equal neighbours are merged: in the first row across columns ("" twice and 开通 twice,
		// colspan 2, width 160), and in the first column down rows (滨州 twice, rowspan 2, height
		// 60). Header cells are #C0C0C0 and body rows alternate #FCFCFC and #F9F9F9. Values are
		// HTML-escaped, and null prints as empty.
		String html = HtmlCreator.getDataTableHtml(ct, 1, 1);
		String td = "  style=\"color:Black;background-color:";
		assertEquals("\t<table border=\"0\" cellspacing=\"1\" cellpadding=\"2\" bgcolor=\"#E4EBED\" >"
				+ "<tr align=\"Center\" valign=\"middle\" >"
				+ "<td colspan=2 width=\"160\" height=\"30\"" + td + "#C0C0C0;\" ></td>"
				+ "<td colspan=2 width=\"160\" height=\"30\"" + td + "#C0C0C0;\" >开通</td></tr>"
				+ "<tr align=\"Center\" valign=\"middle\" >"
				+ "<td rowspan=2 width=\"80\" height=\"60\"" + td + "#C0C0C0;\" >滨州</td>"
				+ "<td rowspan=1 width=\"80\" height=\"30\"" + td + "#FCFCFC;\" >和平路</td>"
				+ "<td rowspan=1 width=\"80\" height=\"30\"" + td + "#FCFCFC;\" >2342</td>"
				+ "<td rowspan=1 width=\"80\" height=\"30\"" + td + "#FCFCFC;\" >&lt;b&gt;</td></tr>"
				+ "<tr align=\"Center\" valign=\"middle\" >"
				+ "<td rowspan=1 width=\"80\" height=\"30\"" + td + "#F9F9F9;\" >滨江道</td>"
				+ "<td rowspan=1 width=\"80\" height=\"30\"" + td + "#F9F9F9;\" >1213</td>"
				+ "<td rowspan=1 width=\"80\" height=\"30\"" + td + "#F9F9F9;\" ></td></tr></table>", html);
	}

	@Test
	public void pageTable() throws Exception {
		// 21 rows at 10 per page give 3 pages, the last holding only row 20.
		PageTable pt = new PageTable(numbers(21), 10);
		assertEquals(3, pt.getPageCount());
		pt.setCurrentPage(2);
		List seen = new ArrayList();
		// endOfPage and getNextData walk only the current page.
		while (!pt.endOfPage()) {
			seen.add(pt.getNextData().getInt("n"));
		}
		assertEquals("[20]", seen.toString());
		pt.setCurrentPage(1);
		int count = 0;
		while (!pt.endOfPage()) {
			assertEquals(10 + count++, pt.getNextData().getInt(0));
		}
		assertEquals(10, count);
		assertTrue(pt.getPageBarHtml("t.jsp", "pg").contains("<a href='t.jsp?pg=0'>首页</a>&nbsp;&nbsp;<a href='t.jsp?pg=0'>前一页</a>"
				+ "&nbsp;&nbsp;<a href='t.jsp?pg=2'>后一页</a>&nbsp;&nbsp;<a href='t.jsp?pg=2'>末页</a>"));
		// 99 is clamped to index 2, shown as page 3/3, so next and last become plain text.
		pt.setCurrentPage(99);
		assertTrue(pt.getPageBarHtml("/list.a?page=" + PageTable.PAGE_IDENTITY).contains(
				"当前页:<font color='red'>3</font>/<font color='red'>3</font></td>\n<td width='50%' align=right>&nbsp;<a href='/list.a?page=0'>首页</a>"
						+ "&nbsp;&nbsp;<a href='/list.a?page=1'>前一页</a>&nbsp;&nbsp;后一页&nbsp;&nbsp;末页&nbsp;"));
		assertEquals(1, new PageTable(null, 10).getPageCount());
	}

	@Test
	public void cellTableMergesRowHeaders() {
		CellTable ct = new CellTable();
		// With header level 2, only the first two columns are merged down matching rows; invisible
		// cells are the ones covered by a span above.
		ct.setRowHeaderLevel(2);
		ct.appendRowCombine(new String[] { "A", "x", "1" });
		ct.appendRowCombine(new String[] { "A", "x", "1" });
		ct.appendRowCombine(new String[] { "A", "y", "1" });
		ct.appendRowCombine(new String[] { "B", "y", "1" });
		assertEquals(4, ct.getRowCount());
		// A repeats in rows 0 to 2, so row 0's cell spans 3 and the cells below it are hidden.
		assertEquals(3, ct.getRow(0)[0].getRowSpan());
		assertFalse(ct.getRow(1)[0].visible());
		assertEquals(2, ct.getRow(0)[1].getRowSpan());
		assertEquals(1, ct.getRow(2)[1].getRowSpan());
		// y below y is not merged, since the column before it was not
		assertEquals(1, ct.getRow(3)[1].getRowSpan());
		// only the row header columns are merged
		assertEquals(1, ct.getRow(0)[2].getRowSpan());
		// Removing row 0 shifts the next row up with its own data, x.
		ct.removeRow(0);
		assertEquals("x", ct.getRow(0)[1].getData());
	}
}

/*
 * Builds HTML strings for web pages: a paging bar from a PageDataFormater, a table from a
 * DataTable, and a cross-tab grid from a GroupDataFormater. In the DataTable table, leading
 * columns and top rows merge equal neighbouring cells. Table attributes, row attributes, and
 * DataTable cell attributes and text come from the shared static htf, so replacing it restyles
 * every later call. Grid titles and values are escaped here by escapeHtml instead.
 */
package com.lordebex.my.web;

import com.lordebex.my.data.GroupDataFormater;
import com.lordebex.my.data.PageDataFormater;
import com.lordebex.my.db.DataTable;

import java.sql.SQLException;

/**
 * 负责生成响应的web页面html代码
 *
 */
public class HtmlCreator
{
	/**
	 * 生成为分页做索引的tag<br>
	 * 如果需要在生成分页条时使用页参数的形式显示，则URL中应包含某个固定的参数，保证URL的唯一性如： page.jsp即为形如page.jsp?page=0的风格显示分页条<br>
	 * @param pdf 数据内容
	 * @param URL 页面的url，注意，URL可以包含参数
	 * @param pageParam 页号的参数名
	 * @return
	 */
	public static String getPageBarHtml(PageDataFormater pdf,String URL,String pageParam)
	{
		StringBuffer strOut=new StringBuffer("");
		// The page number is appended directly to the result, so URL is made to end with pageParam
		// and an equals sign: page.jsp becomes page.jsp?page= and page.jsp?a=1 becomes
		// page.jsp?a=1&page=.
		if(URL.indexOf("?")==-1)
			URL=URL+"?"+pageParam+"=";
		else
			URL=URL+"&"+pageParam+"=";
		strOut.append("<table border='0'  width='100%'><tr>\n");
		strOut.append("<td width='50%' align=left>&nbsp;总记录数:<font color='red'>");
		strOut.append(pdf.getRecordCount());
		strOut.append("</font>&nbsp;&nbsp;&nbsp;&nbsp;当前页:<font color='red'>");
		// Pages are zero-based internally and shown one-based.
		strOut.append(pdf.getCurrentPage()+1);
		strOut.append("</font>/<font color='red'>");
		strOut.append(pdf.getPageCount());
		strOut.append("</font></td>\n");
		strOut.append("<td width='50%' align=right>");
		// On page 0 the first and previous labels are plain text; on page pageCount-1 the next and
		// last labels are.
		if(pdf.getCurrentPage()==0)
		{
			strOut.append("&nbsp;首页&nbsp;");
			strOut.append("&nbsp;前一页&nbsp;");
		}
		else
		{
			strOut.append("&nbsp;<a href='");
			strOut.append(URL);
			strOut.append("0'>首页</a>&nbsp;");
			strOut.append("&nbsp;<a href='");
			strOut.append(URL);
			strOut.append(pdf.getCurrentPage()-1);
			strOut.append("'>前一页</a>&nbsp;");
		}
		if(pdf.getCurrentPage()==pdf.getPageCount()-1)
		{
			strOut.append("&nbsp;后一页&nbsp;");
			strOut.append("&nbsp;末页&nbsp;");
		}
		else
		{
			strOut.append("&nbsp;<a href='");
			strOut.append(URL);
			strOut.append(pdf.getCurrentPage()+1);
			strOut.append("'>后一页</a>&nbsp;");
			strOut.append("&nbsp;<a href='");
			strOut.append(URL);
			strOut.append(pdf.getPageCount()-1);
			strOut.append("'>末页</a>&nbsp;");
		}
		strOut.append("</td>\n</tr></table>");
		return strOut.toString();
	}
	/**
	 * Placeholder replaced by the target page number in the script passed to getPageBarHtml.
	 * replaceAll reads it as a regular expression, so any new value must be written as one.
	 */
	public static String PAGE_IDENTITY="<p>";
	/**
	 * 如果页面参数是在页面URL中没有的话，可以使用此方法<br>
	 * 注意<font color='ff3300'>script参数要包括一个唯一标识用来代替页号</font>可以使用String PAGE_IDENTITY的值做一个标识占位符
	 * @param pdf 数据内容
	 * @param script 可以嵌入脚本，比如javascript:void(0)
	 * @return
	 */
	public static String getPageBarHtml(PageDataFormater pdf,String script)
	{
		StringBuffer strOut=new StringBuffer("");
		strOut.append("<table border='0'  width='100%'><tr>\n");
		strOut.append("<td width='50%' align=left>&nbsp;总记录数:<font color='red'>");
		strOut.append(pdf.getRecordCount());
		strOut.append("</font>&nbsp;&nbsp;&nbsp;&nbsp;当前页:<font color='red'>");
		strOut.append(pdf.getCurrentPage()+1);
		strOut.append("</font>/<font color='red'>");
		strOut.append(pdf.getPageCount());
		strOut.append("</font></td>\n");
		strOut.append("<td width='50%' align=right>");
		if(pdf.getCurrentPage()==0)
		{
			strOut.append("&nbsp;首页&nbsp;");
			strOut.append("&nbsp;前一页&nbsp;");
		}
		else
		{
			strOut.append("&nbsp;<a href='");
			// With the script javascript:go(<p>), for example, the first-page link becomes
			// javascript:go(0).
			strOut.append(script.replaceAll(PAGE_IDENTITY,String.valueOf(0)));
			strOut.append("'>首页</a>&nbsp;");
			strOut.append("&nbsp;<a href='");
			strOut.append(script.replaceAll(PAGE_IDENTITY,String.valueOf(pdf.getCurrentPage()-1)));
			strOut.append("'>前一页</a>&nbsp;");
		}
		if(pdf.getCurrentPage()==pdf.getPageCount()-1)
		{
			strOut.append("&nbsp;后一页&nbsp;");
			strOut.append("&nbsp;末页&nbsp;");
		}
		else
		{
			strOut.append("&nbsp;<a href='");
			strOut.append(script.replaceAll(PAGE_IDENTITY,String.valueOf(pdf.getCurrentPage()+1)));
			strOut.append("'>后一页</a>&nbsp;");
			strOut.append("&nbsp;<a href='");
			strOut.append(script.replaceAll(PAGE_IDENTITY,String.valueOf(pdf.getPageCount()-1)));
			strOut.append("'>末页</a>&nbsp;");
		}
		strOut.append("</td>\n</tr></table>");
		return strOut.toString();
	}
	public static IHtmlTableFormater htf=new DefaultTableStyle();
	/**
	 * 将DataTable数据转换成合并了相同标题单元格的HTML表格<br>
	 * @param data 数据表<br>
	 * @param colHeader 作为标题列的列数(表格左侧部分)，相同的值纵向合并
	 * @param rowHeader 作为标题行的行数(表格头部)，相同的值横向合并
	 * @return 组成的HTML表格数据
	 * @throws SQLException
	 */
	public static String getDataTableHtml(DataTable data,int colHeader,int rowHeader) throws SQLException
	{
		StringBuffer sb=new StringBuffer();
		sb.append("\t<table ");
		sb.append(htf.getTableProperties());
		sb.append(" >");
		// cons[c] holds the rowspan still running in column c. A row that sees cons[c] above 1
		// decrements it and emits nothing, so a cell with rowspan 3 hides the next two rows'
		// cells.
		int[] cons=new int[data.getColumnsCount()];
		for(int i=0;i<cons.length;i++)
			cons[i]=1;
		int cspan=1;
		for(int r=0;r<data.getRowsCount();r++)
		{
			sb.append("<tr ");
			sb.append(htf.getTRProperties(r));
			sb.append(" >");
			for(int c=0;c<data.getColumnsCount();c++)
			{
				String curValue=data.getRow(r).getString(c);
				if(r<rowHeader) //标题行
				{
					// In a header row, equal neighbours (ignoring case) are counted in cspan and
					// written as one cell at the end of the run, using the run's last value. The
					// last column always ends the run, so cspan starts at 1 on each row. For
					// example, Q1,Q1,Q2 gives colspan 2 and then colspan 1.
					if(c<data.getColumnsCount()-1&&curValue.equalsIgnoreCase(data.getRow(r).getString(c+1)))
					{
						cspan++;
					}
					else
					{
						sb.append(new StringBuilder("<td colspan=")
								.append(cspan)
								.append(" ").toString());
						sb.append(htf.getTDProperties(r,c,cspan,1,true));
						sb.append(" >");
						sb.append(htf.getTDText(data.getRow(r).getObject(c),r,c,true));
						sb.append("</td>");
						cspan=1;
					}
				}
				else
				{
					if(cons[c]>1) //已经显示了的部分
					{
						cons[c]--;
						continue;
					}
					int sc=1;
					boolean header=false;
					// Only the first colHeader columns merge, over the following rows equal to
					// this one ignoring case, and each column merges regardless of the columns to
					// its left; A,A,B gives a rowspan-2 cell and then B.
					if(c<colHeader) //标题列
					{
						header=true;
						for(int k=r+1;k<data.getRowsCount()&&curValue.equalsIgnoreCase(data.getRow(k).getString(c));k++)
							sc++;
					}
					cons[c]=sc;
					sb.append(new StringBuilder("<td rowspan=")
							.append(sc)
							.append(" ").toString());
					sb.append(htf.getTDProperties(r,c,1,sc,header));
					sb.append(" >");
					sb.append(htf.getTDText(data.getRow(r).getObject(c),r,c,header));
					sb.append("</td>");
				}

			}
			sb.append("</tr>");
		}
		sb.append("</table>");
		return sb.toString();
	}
	/**
	 * 将GroupDataFormater对象转成HTML页面内容
	 * @param gdf
	 * @return
	 */
	public static String getGroupDataHtml(GroupDataFormater gdf)
	{
		StringBuffer sb=new StringBuffer();
		// null data yields an empty string rather than an empty table.
		if(gdf.getFormatData()==null)
			return sb.toString();
		sb.append("\t<table ");
		sb.append(htf.getTableProperties());
		sb.append(" >");
		GroupDataFormater.Title[] colTitles=gdf.getColTitles();
		GroupDataFormater.Title[] rowTitles=gdf.getRowTitles();
		// The grid width comes from the first row, so formatData needs at least one row.
		int dataColnum=gdf.getFormatData()[0].length;
        for(int i=0;i<colTitles.length;i++)
        {
            int cid=0;
            sb.append("<tr>");
            // An empty cell spanning the row title columns sits above them.
            sb.append(new StringBuilder("<td colspan=\"")
	                .append(rowTitles.length)
	                .append("\" ></td>").toString());//为行标题空出空间
            int power=colTitles[i].getPower();
            // Each column title value spans power data columns, and its size values repeat to fill
            // the width. With 12 data columns, a title of size 2 and power 6 gives its two cells
            // once, and one of size 3 and power 2 gives its three cells twice.
            int repeat=dataColnum/power/colTitles[i].getSize();
            for(int x=0;x<repeat;x++)
                for(int j1=0;j1<colTitles[i].getSize();j1++)
                    sb.append(new StringBuilder("<td colspan=\"")
	                    .append(power)
	                    .append("\">")
	                    .append(escapeHtml(String.valueOf(colTitles[i].getValue(j1))))
	                    .append("</td>").toString());
            sb.append("</tr>");
        }
        for(int i=0;i<gdf.getFormatData().length;i++)
        {
			sb.append("<tr ");
			// Row ids passed to htf continue after the column title rows, which get no htf
			// attributes.
			sb.append(htf.getTRProperties(i+colTitles.length));
			sb.append(" >");
            for (int k=0;k<rowTitles.length;k++)
            {
                // A row title cell starts every power rows, spans them and cycles through its
                // values: with power 3 and size 2, rows 0, 3, 6 and 9 show values 0, 1, 0 and 1.
                if(i%rowTitles[k].getPower()==0)
                {
                    int index=i/rowTitles[k].getPower()%rowTitles[k].getSize();
                    sb.append(new StringBuilder("<td rowspan=\"")
                                .append(rowTitles[k].getPower())
                                .append("\">")
                                .append(escapeHtml(String.valueOf(rowTitles[k].getValue(index))))
                                .append("</td>"
									).toString());
                }
            }
			for(int j=0;j<gdf.getFormatData()[i].length;j++)
				sb.append(new StringBuilder("<td>")
	                .append(escapeHtml(String.valueOf(gdf.getFormatData()[i][j])))
	                .append("</td>").toString());
            sb.append("</tr>");
        }
        sb.append("</table>");
		return sb.toString();
	}
	/**
	 * Same escaping as in DefaultTableStyle, used for text this class writes itself.
	 */
	private static String escapeHtml(String s)
	{
		StringBuilder sb=new StringBuilder(s.length());
		for(int i=0;i<s.length();i++)
		{
			char ch=s.charAt(i);
			switch(ch)
			{
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(ch);
			}
		}
		return sb.toString();
	}
	
}

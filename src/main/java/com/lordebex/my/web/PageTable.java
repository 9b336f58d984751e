/*
 * Splits the rows of a DataTable into fixed-size pages, lets a caller walk the rows of one page,
 * and renders an HTML bar showing the record count, the page position and first/previous/next/last
 * links. The constructor fixes recordCount and pageCount once. setCurrentPage selects a 0-based
 * page and resets the row cursor, after which the caller loops on endOfPage and getNextData. Both
 * getPageBarHtml overloads read currentPage and pageCount and put 0-based page numbers in their
 * links, the same index setCurrentPage takes.
 */
package com.lordebex.my.web;

import com.lordebex.my.db.DataTable;
import com.lordebex.my.db.IDataRowReader;

public class PageTable
{
	private int pageSize;
	private int currentPage;
	/**
	 * Always at least 1, even for a null or empty table, so clamping currentPage to pageCount-1
	 * never goes below 0.
	 */
	private int pageCount;
	private int recordCount;
	private DataTable data = null;
	/**
	 * Rows already handed out on the current page; getNextData advances it and setCurrentPage
	 * resets it to 0.
	 */
	private int cursor =0;
	
	/**
	 * Placeholder that the one-argument getPageBarHtml replaces with a page index in its link
	 * template.
	 */
	public final static String PAGE_IDENTITY = "<p>";
	public PageTable(DataTable dt,int pageSize){
	    this.pageSize = pageSize;
	    this.currentPage = 0;
	    this.pageCount =1 ;
	    this.recordCount=0;
	    this.data= dt;
	    if (this.data != null){
		  recordCount= dt.getRowsCount();
	      // Ceiling division: 25 records with pageSize 10 give 24/10+1 = 3 pages, and exactly 20
	      // give 19/10+1 = 2. pageSize must be positive when there are records, or this divides by
	      // zero.
	      if(this.recordCount>0) this.pageCount=(recordCount-1)/pageSize + 1;
		}		
	}

	public int getPageCount(){
	   return this.pageCount;
	}
    //页面索引起始为0
	public void setCurrentPage(int index){
      // Out-of-range indexes are clamped, not rejected: -3 becomes 0, and 7 with 3 pages becomes
      // 2.
      if(index <0 ) { this.currentPage = 0;}
	  else if (index >=this.pageCount) { this.currentPage = this.pageCount -1; }
      else this.currentPage  = index;
      this.cursor = 0; 
    }

	public boolean endOfPage(){
          // The page ends after pageSize rows or at the table's last row: on page 2 with pageSize
          // 10 and 25 records, cursor 5 gives 20+5 >= 25, so only rows 20 to 24 are read.
          if(this.cursor>=this.pageSize ||
    		 this.currentPage*this.pageSize + this.cursor >= this.recordCount)  return true;
    	     return false;
	    }

	public IDataRowReader getNextData() {
		try {
		if (this.data ==null) return null;
		// The cursor moves before indexing, so subtracting 1 gives this call's row. Callers test
		// endOfPage first, because the index is not bounded here.
		this.cursor++;
		int index = this.currentPage *this.pageSize +  this.cursor -1;
        return data.getRow(index);
		} catch(Exception ex) {
		  ex.printStackTrace();
		  return null;
		} 
      }

	public String getPageBarHtml(String URL,String pageParam){
        StringBuffer strOut = new StringBuffer("");
	    // Picks the separator so the page parameter joins any existing query: '/list.a' becomes
	    // '/list.a?page=' and '/list.a?x=1' becomes '/list.a?x=1&page='. Page numbers are then
	    // appended directly.
	    if(URL.indexOf("?")==-1) URL += "?"+pageParam+"="; //分析URL中是否有参数
	    else URL += "&"+pageParam+"=";                     //分析URL中是否有参数
	    //左侧:总记录数,当前页/总页数
	    strOut.append("<table border='0'  width='100%'><tr>\n");
        strOut.append("<td width='50%' align=left>&nbsp;总记录数:<font color='red'>");
        strOut.append(this.recordCount);
        strOut.append("</font>&nbsp;&nbsp;&nbsp;&nbsp;当前页:<font color='red'>");
        // Shown 1-based, while the links below carry 0-based indexes.
        strOut.append(this.currentPage+1);
        strOut.append("</font>/<font color='red'>");
        strOut.append(this.pageCount);
        strOut.append("</font></td>\n");
        
	    //右侧:首页,前一页,后一页,末页
	    strOut.append("<td width='50%' align=right>");
	    // On the first page, first and previous are plain text. With a single page all four
	    // entries are, since currentPage is then both 0 and pageCount-1.
	    if (this.currentPage ==0)
	    	{
	    	strOut.append("&nbsp;首页&nbsp;");
	    	strOut.append("&nbsp;前一页&nbsp;");
	    	}
	    else
	    	{
	    	strOut.append("&nbsp;<a href='");
	    	strOut.append(URL);strOut.append("0");
	    	strOut.append("'>首页</a>&nbsp;");
	    	strOut.append("&nbsp;<a href='");
	    	strOut.append(URL);strOut.append(this.currentPage-1);
	    	strOut.append("'>前一页</a>&nbsp;");
	    	}
	    if (this.currentPage == this.pageCount-1)
	    	{
	    	strOut.append("&nbsp;后一页&nbsp;");
	    	strOut.append("&nbsp;末页&nbsp;");	    	
	    	}
	    else
	    	{
	    	strOut.append("&nbsp;<a href='");
	    	strOut.append(URL);strOut.append(this.currentPage+1);
	    	strOut.append("'>后一页</a>&nbsp;");
	    	strOut.append("&nbsp;<a href='");
	    	strOut.append(URL);strOut.append(this.pageCount-1);
	    	strOut.append("'>末页</a>&nbsp;");
	    	
	    	}
	    strOut.append("</td>\n</tr></table>");
	    return strOut.toString();
	}
	
/**
 * 
 * @param script 链接模板,其中的<p>替换为页码,如:/list.a?page=<p>
 * @return 分页栏的HTML
 */	
public String getPageBarHtml(String script){
    // Builds the same bar as the two-argument overload but fills links from a template:
    // '/list.a?page=<p>' on page 1 of 3 gives first and previous '/list.a?page=0', and next and
    // last '/list.a?page=2'.
    StringBuffer strOut = new StringBuffer("");
    
    //左侧:总记录数,当前页/总页数
    strOut.append("<table border='0'  width='100%'><tr>\n");
    strOut.append("<td width='50%' align=left>&nbsp;总记录数:<font color='red'>");
    strOut.append(this.recordCount);
    strOut.append("</font>&nbsp;&nbsp;&nbsp;&nbsp;当前页:<font color='red'>");
    strOut.append(this.currentPage+1);
    strOut.append("</font>/<font color='red'>");
    strOut.append(this.pageCount);
    strOut.append("</font></td>\n");
    
    //右侧:首页,前一页,后一页,末页
    strOut.append("<td width='50%' align=right>");
    if (this.currentPage ==0)
    	{
    	strOut.append("&nbsp;首页&nbsp;");
    	strOut.append("&nbsp;前一页&nbsp;");
    	}
    else
    	{
    	strOut.append("&nbsp;<a href='");    
    	// replaceAll takes a regex, but '<p>' has no metacharacters and the replacements are
    	// digits, so every '<p>' is replaced literally.
    	strOut.append(script.replaceAll(PageTable.PAGE_IDENTITY,"0"));
    	strOut.append("'>首页</a>&nbsp;");
    	strOut.append("&nbsp;<a href='");    
    	strOut.append(script.replaceAll(PageTable.PAGE_IDENTITY,String.valueOf(this.currentPage-1)));
    	strOut.append("'>前一页</a>&nbsp;");
    	}
    if (this.currentPage == this.pageCount-1)
    	{
    	strOut.append("&nbsp;后一页&nbsp;");
    	strOut.append("&nbsp;末页&nbsp;");	    	
    	}
    else
    	{
    	strOut.append("&nbsp;<a href='");
    	strOut.append(script.replaceAll(PageTable.PAGE_IDENTITY,String.valueOf(this.currentPage+1)));
    	strOut.append("'>后一页</a>&nbsp;");
    	strOut.append("&nbsp;<a href='");
    	strOut.append(script.replaceAll(PageTable.PAGE_IDENTITY,String.valueOf(this.pageCount-1)));
    	strOut.append("'>末页</a>&nbsp;");
    	
    	}
    strOut.append("</td>\n</tr></table>");
    return strOut.toString();
}
	
}

/*
 * Fixed IHtmlTableFormater styling: set table and row attributes, cell sizes scaled by span,
 * shaded backgrounds, and HTML-escaped cell text.
 */
package com.lordebex.my.web;

public class DefaultTableStyle implements IHtmlTableFormater
{
	public String getTableProperties()
	{
		return "border=\"0\" cellspacing=\"1\" cellpadding=\"2\" bgcolor=\"#E4EBED\"";
	}
	public String getTRProperties(int rowId)
	{
		return "align=\"Center\" valign=\"middle\"";
	}
	public String getTDProperties(int rowId, int colId,int colspan,int rowspan, boolean isTitle)
	{
		String bgcolor="#F9F9F9";
		// Odd rows get the second colour.
		if(rowId%2==1)
			bgcolor="#FCFCFC";
		if(isTitle)
			bgcolor="#C0C0C0";
		// Size grows with the span: colspan 3 and rowspan 2 give width 240 and height 60. Title
		// cells are grey whatever the row.
		return new StringBuilder("width=\"")
			.append(80*colspan)
			.append("\" height=\"")
			.append(30*rowspan)
			.append("\"  style=\"color:Black;background-color:").append(bgcolor).append(";\"").toString();
	}
	public String getTDText(Object data, int rowId, int colId,boolean isTitle)
	{
		// null data gives an empty cell; otherwise the five HTML-special characters are escaped.
		return data==null?"":escapeHtml(data.toString());
	}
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

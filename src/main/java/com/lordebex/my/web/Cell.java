package com.lordebex.my.web;

/**
 * 表格的一个单元格; rowSpan 0 means it is merged into the cell above
 */
public class Cell
{
	private String data;
	/**
	 * Starts at 1, so a new cell covers only its own row.
	 */
	private int rowSpan=1;
	public Cell(String data)
	{
		this.data=data;
	}
	public String getData()
	{
		return data;
	}
	public int getRowSpan()
	{
		return rowSpan;
	}
	public void setRowSpan(int rowSpan)
	{
		this.rowSpan=rowSpan;
	}
	public boolean visible()
	{
		// Any span below 1 hides the cell, negatives included.
		return rowSpan>0;
	}
}

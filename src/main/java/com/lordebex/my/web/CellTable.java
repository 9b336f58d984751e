/*
 * Holds a table as a list of Cell arrays, one array per row, where rows may differ in length.
 * appendRowCombine uses rowHeaderLevel to merge the leading columns of a new row into matching
 * cells above by growing their row span. colHeaderLevel is only stored and returned.
 */
package com.lordebex.my.web;

import java.util.ArrayList;

/**
 * 表格，提供了比二维数组更丰富的操作手段
 *
 */
public class CellTable
{
	private ArrayList data=new ArrayList();
	private int rowHeaderLevel=0;
	private int colHeaderLevel=0;
	public CellTable()
	{

	}
	/**
	 * 获取第row行所有的单元格
	 * @param row
	 * @return
	 */
	public Cell[] getRow(int row){
		return (Cell[])data.get(row);
	}
	/**
	 * 获取行数
	 * @return
	 */
	public int getRowCount()
	{
		return data.size();
	}
	/**
	 * 设置行标题栏的层数，缺省为0,在向表格中添加每一行时，程序依赖这个数值判断某一列是标题列还是数据列
	 * @param rowHeaderLevel
	 */
	public void setRowHeaderLevel(int rowHeaderLevel)
	{
		this.rowHeaderLevel=rowHeaderLevel;
	}
	public int getRowHeaderLevel(){
		return this.rowHeaderLevel;
	}
	/**
	 * 设置列标题栏的层数，缺省为0
	 * @param colHeaderLevel
	 */
	public void setColHeaderLevel(int colHeaderLevel)
	{
		this.colHeaderLevel=colHeaderLevel;
	}
	public int getColHeaderLevel(){
		return this.colHeaderLevel;
	}
	/**
	 * 字符串数组组成的一行数据附加到表格的尾部
	 * @param cellData
	 */
	public void appendRow(String[] cellData)
	{
		Cell[] cells=new Cell[cellData.length];
		for(int i=0;i<cellData.length;i++)
		{
			cells[i]=new Cell(cellData[i]);
		}
		appendRow(cells);
	}
	/**
	 * Cell数组组成的一行数据附加到表格的尾部
	 * @param cells
	 */
	public void appendRow(Cell[] cells)
	{
		data.add(cells);
	}
	/**
	 * 删除表格中相应的一行数据
	 * @param index
	 */
	public void removeRow(int index){
		data.remove(index);
	}
	public void appendRowCombine(String[] cellData)
	{
		Cell[] cells=new Cell[cellData.length];
		for(int i=0;i<cellData.length;i++)
		{
			cells[i]=new Cell(cellData[i]);
		}
		appendRowCombine(cells);

	}
	/**
	 * 将新的一行数据合并同类项
	 * @param cells
	 */
	public void appendRowCombine(Cell[] cells)
	{
		// Column i is tried only while every column to its left merged (done equals i). For that
		// column, the nearest row above that is long enough is used, skipping cells with rowSpan 0
		// that were folded into a cell higher up. With level 2, after appending [A,x] and [A,y]
		// this way, appending [A,y] again grows A's span to 3 and y's to 2. On an empty table,
		// last is -1 and the row is appended unchanged.
		int last=getRowCount()-1;
		int done=0;
		for(int i=0;i<cells.length&&i<rowHeaderLevel;i++)
		{
			if(i==done)
			{
				for(int j=last;j>=0;j--)
				{
					if(getRow(j).length>i)
					{
						Cell cur=getRow(j)[i];
						if(cur.getRowSpan()==0)
							continue;
						if(cur.visible()&&cur.getData().equals(cells[i].getData()))
						{
							cur.setRowSpan(cur.getRowSpan()+1);
							cells[i].setRowSpan(0);
							done++;
						}
						break;
					}
				}
			}
		}
		appendRow(cells);
	}
}

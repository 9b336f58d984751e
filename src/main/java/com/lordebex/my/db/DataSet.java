package com.lordebex.my.db;

import java.util.ArrayList;

/**
 * DataSet用于管理多个DataTable类
 * <p>
 * 此类的作用范围是一次数据库访问所返回的所有数据集
 */
public class DataSet{
	/**
	 * Created lazily on the first addDataTable, so an empty DataSet has a null list and a count of
	 * 0.
	 */
	private ArrayList tables=null;
	
	/**
	 * 获取当前DataSet中所含的DataTable的数量
	 * @return int 返回当前所含的DataTable的数量
	 */
	public int getTablesCount(){
		if (tables==null) return 0;
		return tables.size();
	}
	
	
	/**
	 * 获取当前DataSet中所有DataRow的总数
	 * @return int 返回当前DataSet中所有DataRow的总数
	 */
	public int getAllRowsCount(){
		// Summed over all tables each time it is called, so a call costs one pass over the tables.
		int allRowsCount=0;
		for (int i=0;i<getTablesCount();i++){
			allRowsCount=allRowsCount+((DataTable)tables.get(i)).getRowsCount();
		}
		return allRowsCount;
	}
	
	
	/**
	 * 获取当前DataSet中指定的DataTable类
	 * @return DataTable 返回当前DataSet中指定索引值的DataTable类
	 * <p>@param int 索引值,起始值为0
	 * <p>@exception 索引越界
	 */
	public DataTable getDataTable(int inx) throws DBAException{
		// Indices are 0-based; out-of-range values throw a DBAException instead of
		// IndexOutOfBoundsException.
		if (inx<0||inx>=getTablesCount()) throw new DBAException("DataSet.getDataTable(int index):index out of range");
		return (DataTable)tables.get(inx);
	}
	
	/**
	 * 向当前所含的DataTable集合中添加DataTable
	 * 
	 * <p>@param DataTable
	 */
	public void addDataTable(DataTable newItem){
		if (tables==null) tables=new ArrayList();
		tables.add(newItem);
	}

	
}

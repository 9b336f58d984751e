package com.lordebex.my.db;

import java.sql.SQLException;

/**
 * 此类是与rdbms中带有记录集返回（基于SP的ResultSet）等相关的数据库操作的通用方法
 */
public interface IRSDBAccess extends ICompactDBAccess {
	
	/**
	 * 将ProcedureName对应的存储过程的执行结果放入DatatSet返回
	 * <p>@param SPName
	 * <p>@param inputParams(Object[])
	 * <p>@param OutParams的索引
	 * <p>@param 返回的DatatSet
	 */
	public void execProcedure(String ProcedureName,Object[]Params,int outparaIndex,DataSet dataSet) throws SQLException;
	
	/**
	 * 用存储过程直接读取数据
	 * <p>@param ProcedureName存储过程名
	 * <p>@param Params输入参数，Object[]
	 * <p>@param outParams输出参数索引，主要是用来标识存储过程中声明的输出参数位置
	 * <p>@return DataReader
	 */
	public DataReader execProcedureReader(String ProcedureName,Object[] Params,int outParams) throws SQLException;

	
}

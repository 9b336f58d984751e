package com.lordebex.my.db;

import java.sql.SQLException;

/**
 * Plain-SQL access. Every method takes a connection from the pool for the call, except
 * execSQLReader, whose connection is held until the reader is closed.
 */
public interface ISQLDBAccess  {
	
	/**
	 * 执行SQL
	 * <p>@param SQL语句
	 * @return 受影响的行数
	 */
	public int execSQL(String SQL)  throws SQLException;
	/**
	 * 执行SQL,并将执行结果放入DataSet
	 * <p>@param SQL语句
	 * <p>@param 返回的DataSet
	 */
	public int execSQL(String SQL,DataSet dataSet) throws SQLException;
	
	  
	/**
	 * 执行SQL并返回reader
	 * <p>@param SQL语句
	 * @return DataReader
	 */
	public DataReader execSQLReader(String SQL)  throws SQLException;
	
}

package com.lordebex.my.db;

import java.sql.SQLException;

/**
 * 此类用封装从SQL数据库中获取的DataRecord 
 */
public interface IDataReader extends IDataRowReader {
 
	/**
	 * 从SQL中获取下一个记录集
	 */
	public boolean nextResult()  throws SQLException;
	
	/**
	 * 从当前的记录集中获取下一行记录
	 */
	public boolean nextRow()  throws SQLException;
	
	
	/**
	 * 将记录集关闭，同时关闭数据库连接
	 */
	public void close() throws SQLException;
}

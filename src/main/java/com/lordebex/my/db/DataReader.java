/*
 * Gives forward-only, typed access to the result sets of a statement that has already been
 * executed, while keeping that statement's connection checked out of the pool. The caller calls
 * nextResult to move onto the first or next result set, then nextRow for each row, and reads
 * columns of the current row through the getters. close must be called at the end to close the
 * statement manager and return the connection.
 */
package com.lordebex.my.db;

import com.lordebex.my.db.base.IDBConnectionPool;
import com.lordebex.my.db.base.IStatementManager;

import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * 此类用封装从SQL数据库中获取的RecordSet_s 
 * <p>
 */
public class DataReader implements IDataReader{
	/**
	 * Pool the connection goes back to on close; the reader never fetches from it.
	 */
	protected IDBConnectionPool connPool=null;
	protected IStatementManager resultsetparser =null;
	/**
	 * Result set the row getters read from; null until nextResult first finds one, and again once
	 * results run out.
	 */
	protected ResultSet curResult =null;

	public DataReader(IStatementManager resultSetParser,IDBConnectionPool connectionPool){
		this.connPool=connectionPool;
		this.resultsetparser =resultSetParser;
	}

	/**
	 * 从SQL中获取下一个记录集
	 */
	public boolean nextResult() throws SQLException{
			  // Returns false once the manager reports no further result set; curResult is then
			  // null, so row getters throw DBAException.
			  curResult =resultsetparser.getNextResult();
			  if(curResult==null)
				  return false;
			  else
				 return true;
    }
	
	private ResultSet getCurResult() throws DBAException{
		// Guards every row getter, so reading before nextResult or after results run out raises
		// DBAException instead of a NullPointerException.
		if (curResult==null) throw new DBAException("Current Result is null");
		else return curResult ;
	}

	/**
	 * 从当前的记录集中获取下一行记录
	 */
	public boolean nextRow()  throws SQLException{
		 // As with ResultSet.next, the first call moves onto the first row, so it must come before
		 // any getter.
		 return getCurResult().next();
    }
	
	/**
	 * 将记录集关闭，同时关闭数据库连接
	 */
	public void close() throws SQLException {
		// The connection is read from the statement before the manager is closed, since JDBC does
		// not allow getConnection on a closed statement.
		Connection conn = resultsetparser.getStatement().getConnection();
		resultsetparser.close();
		connPool.releaseConnection(conn);
	}
	
	/**
	 * 将当前行中的指定字段的值以二进制形式返回
	 */
	public byte[] getBytes(int columnIndex) throws SQLException {
		// Column indexes here are zero-based and shifted by one for JDBC, so getBytes(0) reads the
		// first column.
		return getCurResult().getBytes(columnIndex+1);
	}
	
	
	/**
	 * 将当前行中的指定字段的值以二进制形式返回
	 */
	public byte[] getBytes(String columnName) throws SQLException {
	    	// Name lookups go straight to the driver, which by the JDBC rules matches column
	    	// labels case-insensitively.
	    	return getCurResult().getBytes(columnName);
	}
	
	/**
	 * 将当前行中的指定字段的值以字节形式返回
	 */
	public byte getByte(int columnIndex) throws SQLException {
	    	// By the JDBC rule a SQL NULL reads as 0 from the numeric primitive getters.
	    	return getCurResult().getByte(columnIndex+1);
	}
	
	
	/**
	 * 将当前行中的指定字段的值以字节形式返回
	 */
	public byte getByte(String columnName) throws SQLException {
	    	return getCurResult().getByte(columnName);
	}

	
	/**
	 * 将当前行中的指定字段的值以短整型形式返回
	 */
	public short getShort(int columnIndex) throws SQLException {
	    	return getCurResult().getShort(columnIndex+1);
	}
	
	
	/**
	 * 将当前行中的指定字段的值以短整型形式返回
	 */
	public short getShort(String columnName) throws SQLException {
	    	return getCurResult().getShort(columnName);
	}

	
	/**
	 * 将当前行中的指定字段的值以长整型形式返回
	 */
	public long getLong(int columnIndex)  throws SQLException{
	    	return getCurResult().getLong(columnIndex+1);
	}

	/**
	 * 将当前行中的指定字段的值以长整型形式返回
	 */
	public long getLong(String columnName)  throws SQLException{
	      	return getCurResult().getLong(columnName);
	}

	/**
	 * 将当前行中的指定字段的值以布尔值形式返回
	 */
	public boolean getBoolean(int columnIndex) throws SQLException {
	    // By the JDBC rule a SQL NULL reads as false.
	    return getCurResult().getBoolean(columnIndex+1);
	}
	
	
	/**
	 * 将当前行中的指定字段的值以布尔值形式返回
	 */
	public boolean getBoolean(String columnName)  throws SQLException{
		return getCurResult().getBoolean(columnName);
	}

	/**
	 * 将当前行中的指定字段的值以日期值形式返回
	 */
	public Date getDate(int columnIndex)  throws SQLException{
		return getCurResult().getDate(columnIndex+1);
	}

	/**
	 * 将当前行中的指定字段的值以日期值形式返回
	 */
	public Date getDate(String columnName) throws SQLException {
		return getCurResult().getDate(columnName);
	}

	/**
	 * 将当前行中的指定字段的值以浮点数形式返回
	 */
	public float getFloat(int columnIndex)  throws SQLException{
		return getCurResult().getFloat(columnIndex+1);
	}

	
	/**
	 * 将当前行中的指定字段的值以浮点数形式返回
	 */
	public float getFloat(String columnName) throws SQLException {
	 	return getCurResult().getFloat(columnName);
	 }
	
	/**
	 * 将当前行中的指定字段的值以双精度浮点数形式返回
	 */
	public double getDouble(int columnIndex)  throws SQLException{
		return getCurResult().getDouble(columnIndex+1);
	}

	
	/**
	 * 将当前行中的指定字段的值以双精度浮点数形式返回
	 */
	public double getDouble(String columnName) throws SQLException {
	 	return getCurResult().getDouble(columnName);
	 }
	
	/**
	 * 将当前行中的指定字段的值以整型形式返回
	 */
	public int getInt(int columnIndex) throws SQLException {
		return getCurResult().getInt(columnIndex+1);
	}
	
	
	/**
	 * 将当前行中的指定字段的值以整型形式返回
	 */
	public int getInt(String columnName)  throws SQLException{
		 return getCurResult().getInt(columnName);
 	}
	
	/**
	 * 将当前行中的指定字段的值以对象形式返回
	 */
	public Object getObject(int columnIndex) throws SQLException {
		// Returns whatever Java type the driver maps the column to, or null for SQL NULL.
		return getCurResult().getObject(columnIndex+1);
	}
	
	/**
	 * 将当前行中的指定字段的值以对象形式返回
	 */
	public Object getObject(String columnName) throws SQLException {
		return getCurResult().getObject(columnName);
	}
	
	/**
	 * 将当前行中的指定字段的值以字符串形式返回
	 */
	public String getString(int columnIndex) throws SQLException {
		// Null for SQL NULL, unlike the primitive getters.
		return getCurResult().getString(columnIndex+1);
	}
	
	/**
	 * 将当前行中的指定字段的值以字符串形式返回
	 */
	public String getString(String columnName) throws SQLException {
		return getCurResult().getString(columnName);
	}
	
	/**
	 * 将当前行中的指定字段的值以时间形式返回
	 */
	public Time getTime(int columnIndex)  throws SQLException{
		return getCurResult().getTime(columnIndex+1);
	}
	
	/**
	 * 将当前行中的指定字段的值以时间形式返回
	 */
	public Time getTime(String columnName) throws SQLException {
		return getCurResult().getTime(columnName);
	}
	
	/**
	 * 将当前行中的指定字段的值以日期时间形式返回
	 */
	public Timestamp getTimestamp(int columnIndex) throws SQLException {
		return getCurResult().getTimestamp(columnIndex+1);
	}

	/**
	 * 将当前行中的指定字段的值以日期时间形式返回
	 */
	public Timestamp getTimestamp(String columnName) throws SQLException {
		return getCurResult().getTimestamp(columnName);
	}

}

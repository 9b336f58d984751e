/*
 * Declares one typed getter per Java type for reading a column of a current row, each in an index
 * form and a column-name form, all able to throw SQLException. In both implementations here the
 * index forms are zero-based. DataReader reads through a live JDBC result set that has to be
 * positioned first, while DataTable.DataRow reads from rows already held in memory, so a caller
 * can read either source through this one type without knowing which it has.
 */
package com.lordebex.my.db;

import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * The two implementations differ on missing data: DataReader follows JDBC and gives 0 or false for
 * a SQL NULL in its primitive getters, while DataRow parses the stored value's text and throws for
 * a null. They also differ in error types, since DataRow's parse failures surface as unchecked
 * exceptions rather than SQLException.
 */
public interface IDataRowReader {
	
	/** 
	 * 将当前行中的指定字段的值以二进制形式返回
	 */
	public byte[] getBytes(int columnIndex) throws SQLException;
	
	
	/** 
	 * 将当前行中的指定字段的值以二进制形式返回
	 */
	public byte[] getBytes(String columnName) throws SQLException;
	
	/** 
	 * 将当前行中的指定字段的值以字节形式返回
	 */
	public byte getByte(int columnIndex) throws SQLException;
	
	
	/** 
	 * 将当前行中的指定字段的值以字节形式返回
	 */
	public byte getByte(String columnName) throws SQLException;

	
	/** 
	 * 将当前行中的指定字段的值以短整型形式返回
	 */
	public short getShort(int columnIndex) throws SQLException;
	
	
	/** 
	 * 将当前行中的指定字段的值以短整型形式返回
	 */
	public short getShort(String columnName) throws SQLException;

	
	/** 
	 * 将当前行中的指定字段的值以长整型形式返回
	 */
	public long getLong(int columnIndex) throws SQLException;

	/** 
	 * 将当前行中的指定字段的值以长整型形式返回
	 */
	public long getLong(String columnName) throws SQLException;

	/** 
	 * 将当前行中的指定字段的值以布尔值形式返回
	 */
	public boolean getBoolean(int columnIndex) throws SQLException;
	
	
	/**
	 * 将当前行中的指定字段的值以布尔值形式返回
	 */
	public boolean getBoolean(String columnName) throws SQLException;

	/**
	 * 将当前行中的指定字段的值以日期值形式返回
	 */
	public Date getDate(int columnIndex) throws SQLException;

	/**
	 * 将当前行中的指定字段的值以日期值形式返回
	 */
	public Date getDate(String columnName) throws SQLException;

	/**
	 * 将当前行中的指定字段的值以浮点数形式返回
	 */
	public float getFloat(int columnIndex) throws SQLException;

	
	/**
	 * 将当前行中的指定字段的值以浮点数形式返回
	 */
	public float getFloat(String columnName) throws SQLException;
	
	/**
	 * 将当前行中的指定字段的值以双精度浮点数形式返回
	 */
	public double getDouble(int columnIndex) throws SQLException;

	
	/**
	 * 将当前行中的指定字段的值以双精度浮点数形式返回
	 */
	public double getDouble(String columnName) throws SQLException;
	
	/**
	 * 将当前行中的指定字段的值以整型形式返回
	 */
	public int getInt(int columnIndex) throws SQLException;
	
	
	/**
	 * 将当前行中的指定字段的值以整型形式返回
	 */
	public int getInt(String columnName) throws SQLException;
	
	/**
	 * 将当前行中的指定字段的值以对象形式返回
	 */
	public Object getObject(int columnIndex) throws SQLException;
	
	/**
	 * 将当前行中的指定字段的值以对象形式返回
	 */
	public Object getObject(String columnName) throws SQLException;
	
	/**
	 * 将当前行中的指定字段的值以字符串形式返回
	 */
	public String getString(int columnIndex) throws SQLException;
	
	/**
	 * 将当前行中的指定字段的值以字符串形式返回
	 */
	public String getString(String columnName) throws SQLException;
	
	/**
	 * 将当前行中的指定字段的值以时间形式返回
	 */
	public Time getTime(int columnIndex) throws SQLException;
	
	/**
	 * 将当前行中的指定字段的值以时间形式返回
	 */
	public Time getTime(String columnName) throws SQLException;
	
	/**
	 * 将当前行中的指定字段的值以日期时间形式返回
	 */
	public Timestamp getTimestamp(int columnIndex) throws SQLException;

	/**
	 * 将当前行中的指定字段的值以日期时间形式返回
	 */
	public Timestamp getTimestamp(String columnName) throws SQLException;

}

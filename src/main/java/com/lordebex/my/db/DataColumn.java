package com.lordebex.my.db;

/**
 * The name and java.sql.Types type of one DataTable column.
 */
public class DataColumn {
	private String columnName;
	private int sqlType;

	/**
	 * Stored as given; the tests find columns by name whatever the case.
	 */
	public DataColumn(String columnName, int sqlType){
		this.columnName=columnName;
		this.sqlType=sqlType;
	}

	public String getColumnName(){
		return columnName;
	}
}

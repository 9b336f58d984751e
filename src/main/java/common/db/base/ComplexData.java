/*
 * Extends SimpleData with list queries that also take an int orderId, with or without a filter
 * map.
 */
package common.db.base;

import common.exception.MyException;

import java.sql.ResultSet;
import java.util.HashMap;

public interface ComplexData extends SimpleData {
	public ResultSet getList(int orderId) throws MyException;	
	public  ResultSet getList(HashMap filter,int orderId) throws MyException;
}

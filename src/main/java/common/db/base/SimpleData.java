/*
 * Contract for data read as a ResultSet, whole or filtered by a HashMap, plus add, modify and
 * delete by int id; every method may throw MyException.
 */
package common.db.base;

import common.exception.MyException;

import java.sql.ResultSet;
import java.util.HashMap;

public interface SimpleData {
	public ResultSet getList() throws MyException;
	public ResultSet getList(HashMap filter) throws MyException;	
	public void add(Object newItem) throws MyException;	
	public void modify(Object modifyItem) throws MyException;
	public void delete(int id) throws MyException;
}

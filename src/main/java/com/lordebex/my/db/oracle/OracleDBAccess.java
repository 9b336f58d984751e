/*
 * Runs stored procedures against Oracle through the inherited AbstractDBAccess methods, with
 * OracleManager as the statement manager for each call. Oracle procedures return result sets
 * through cursor output parameters. The overloads that take a result-set count therefore append
 * that many cursor output slots to the caller's parameters. They then pass the enlarged array to
 * the inherited execution methods, where OracleManager reads the cursors back in order.
 */
package com.lordebex.my.db.oracle;

import com.lordebex.my.db.AbstractDBAccess;
import com.lordebex.my.db.DBAException;
import com.lordebex.my.db.DBParam;
import com.lordebex.my.db.DataReader;
import com.lordebex.my.db.DataSet;
import com.lordebex.my.db.base.IDBConnectionPool;
import com.lordebex.my.db.base.IStatementManager;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;

public  class OracleDBAccess extends AbstractDBAccess {
	public OracleDBAccess(IDBConnectionPool connectionPool)throws SQLException {
		super(connectionPool);				
	}

	public OracleDBAccess(String dbDriver,String dbUrl,String dbUser,String dbPass)throws SQLException {
		super(dbDriver,dbUrl,dbUser,dbPass);	
		// Accepts the driver only if its class name contains OracleDriver after its first
		// character; this check runs after the superclass constructor has finished.
		if (dbDriver.indexOf("OracleDriver")<=0){
			throw new DBAException("Oracle Driver invalid!");
		}
		
	}

	/**
	 * Delegates to the four-argument constructor with fixed connection settings, so the same
	 * driver-name check applies.
	 */
	public OracleDBAccess( ) throws SQLException{
		this("oracle.jdbc.driver.OracleDriver",
			 "jdbc:oracle:thin:@192.168.1.80:1521:ykdh",
			 "supermisscall","YOUR_DB_PASSWORD");					
	}	
	
	protected  IStatementManager  getProcedureManager(Connection conn,String procedureName, Object[] params){
		return new OracleManager(conn,procedureName, params);
	}
	
	public void execProcedure(String procedureName, Object[] params,int resultSetCount,DataSet  dataSet) throws SQLException{
		execProcedure(procedureName,fillCursorParams(params,resultSetCount),dataSet);
	}	
	
	public DataReader execProcedureReader(String procedureName,Object[] params,int resultSetCount)throws SQLException {
		return execProcedureReader(procedureName,fillCursorParams(params,resultSetCount));
	}
	
	
	// 在参数末尾追加游标输出参数
	private Object[] fillCursorParams(Object[] params,int cursorCount) throws SQLException  {
		// A count of zero or less returns the caller's array as it is, including a null one.
		if (cursorCount<1){
			return params;
		}
		
		int pCount=0;
		
		if (params!=null){
			pCount=params.length;
		}
		
		pCount+=cursorCount;
		if (pCount==0){
			return null;
		}
		// Example: two caller values and a count of three give a five-slot array, with the values
		// at 0 and 1 and cursor slots at 2, 3 and 4.
		Object[] newparams=new Object[pCount];
		int index=0;
		if (params!=null){
			for (int i=0;i<params.length;i++){
				newparams[index++]=params[i];
			}
		}
		
		
		for (int i=0;i<cursorCount;i++){
			// Each cursor slot is an output DBParam of type CURSOR, which
			// OracleManager.getNextResult reads back as a ResultSet.
			newparams[index++]=new DBParam(DBParam.OUTPUT_PARAM,OracleTypes.CURSOR);
		}		
		return newparams;
		
	}
	
}

/*
 * Prepares a procedure call whose first parameter position holds the procedure's integer return
 * value, with the caller's parameters following it. getStatement must run before getReturnValue or
 * handleOutParams, since both cast the statement it creates.
 */
package com.lordebex.my.db.sqlserver;

import com.lordebex.my.db.base.ProcedureManager;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class ReturnValueManager extends ProcedureManager {
	public ReturnValueManager(Connection conn,String pName, Object[] params) {
		super(conn, pName,params);
	}
	public PreparedStatement getStatement()throws SQLException{
		// Built once and cached, so later calls return the same statement.
		if (statement==null){
			int paramCount=0;
			if (params!=null){paramCount=params.length;}
			
			statement=connection.prepareCall(getProcedureFromat(sql,paramCount,true)); 
		    ((CallableStatement)statement).registerOutParameter(1,java.sql.Types.INTEGER);
		    SetParam((CallableStatement)statement,params,1);	    
		}
		return statement;
	}
		
	public int getReturnValue() throws SQLException{
		return ((CallableStatement)statement).getInt(1);
	}
	
	public void handleOutParams()throws SQLException{
		getOutParamValue((CallableStatement)statement,params,0,1);
	}
}

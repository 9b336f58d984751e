/*
 * Pulls result sets out of an executed Oracle call by scanning its parameters for cursor outputs.
 * The index field marks a position in the parameter array that persists across calls. Each
 * getNextResult resumes where the previous one stopped, and handleOutParams starts from the last
 * position reached.
 */
package com.lordebex.my.db.oracle;

import com.lordebex.my.db.DBParam;
import com.lordebex.my.db.base.ProcedureManager;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;

public class OracleManager extends ProcedureManager {
	private int index=0;
	
	public OracleManager(Connection conn,String pName, Object[] params) {
		super(conn, pName,params);
	}
	
	public ResultSet getNextResult() throws SQLException{
		int pc=0;
		if (params!=null){
			pc=params.length;
		}
		CallableStatement cs=(CallableStatement)statement;
		// Only objects whose class is exactly DBParam are inspected, and JDBC positions are
		// one-based, hence index+1. A cursor that reads as null or throws is skipped. Other output
		// values are stored on their DBParam as the scan passes them.
		while(index<pc){
			//如果为输出参数
			if (params[index].getClass().getName().equals("com.lordebex.my.db.DBParam")){
				if (((DBParam)params[index]).getParamDirection()==DBParam.OUTPUT_PARAM){
					if (((DBParam)params[index]).getSqlType()==OracleTypes.CURSOR ){
						try{
							ResultSet rs=(ResultSet)cs.getObject(index+1);
							if (rs!=null){
								index++;
								return rs;
							}
						}
						catch(SQLException e){
						}
					}
					else{
						((DBParam)params[index]).setValue(cs.getObject(index+1));
					}
					
				}	
			
			}
			index++;
		}
		return null;
	}
	public void handleOutParams()throws SQLException{
		getOutParamValue((CallableStatement)statement,params,index,0);
	}	
}

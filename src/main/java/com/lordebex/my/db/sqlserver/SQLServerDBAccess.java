/*
 * Runs SQL Server stored procedures and also returns the procedure's integer return value, using
 * ReturnValueManager to reserve the first call position for it. Each method fetches a pooled
 * connection, prepares and executes the call, and then either finishes within the method or hands
 * the open statement and connection to a ReturnValueDataReader. The result-set-count overloads
 * ignore the count and delegate directly, because result sets come straight from the call rather
 * than from cursor parameters.
 */
package com.lordebex.my.db.sqlserver;

import com.lordebex.my.db.AbstractDBAccess;
import com.lordebex.my.db.DBAException;
import com.lordebex.my.db.DBParam;
import com.lordebex.my.db.DataReader;
import com.lordebex.my.db.DataSet;
import com.lordebex.my.db.DataTable;
import com.lordebex.my.db.IRSDBAccess;
import com.lordebex.my.db.base.IDBConnectionPool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class SQLServerDBAccess extends AbstractDBAccess {
	public SQLServerDBAccess(IDBConnectionPool connectionPool )throws SQLException {
		super(connectionPool);
	}

	public SQLServerDBAccess(String dbDriver,String dbUrl,String dbUser,String dbPass)throws SQLException {
		super(dbDriver,dbUrl,dbUser,dbPass);
		// Same substring rule as the Oracle class: SQLServerDriver must appear after the first
		// character of the driver class name.
		if (dbDriver.indexOf("SQLServerDriver")<=0){
			throw new DBAException("SQLServer Driver invalid!");
		}		
	}

	public SQLServerDBAccess()throws SQLException {
		this("com.microsoft.jdbc.sqlserver.SQLServerDriver",
				"jdbc:microsoft:sqlserver://localhost:1433;DatabaseName=Test",
				"sa","YOUR_DB_PASSWORD");
		
	}
	
	private ReturnValueManager getReturnProcManager(Connection conn,String procedureName, Object[] params){
		return new ReturnValueManager(conn,procedureName, params);
	}	
	/**
	 * In every outcome the statement is closed and the connection returned to the pool, including
	 * failures during execution.
	 */
	public  int execProcedureReturnValue(String procedureName, Object[] params) throws SQLException{
		Connection  connection=null;
		PreparedStatement cs=null;
		try {
			connection=connectionPool.fetchConnection();
			
			ReturnValueManager RSP =getReturnProcManager(connection,procedureName, params);
			cs=RSP.getStatement();
			cs.execute();
			int ret=RSP.getReturnValue();
			// Not reached if execution throws; then the finally block closes the statement.
			RSP.close();
			return  ret;
		
		}finally{
			if (cs!=null){
				cs.close();
			}
			if (connection!=null){
				connectionPool.releaseConnection(connection);
			}
		}	
	}
	
	public int execProcedureReturnValue(String procedureName, Object[] params,DataSet dataSet) throws SQLException{
		Connection  connection=null;
		PreparedStatement cs=null;
		// Checked before a connection is fetched, so a null DataSet never touches the pool.
		if (dataSet==null){
			throw new DBAException("DataSet should be initalized before call ExecProcedure!");				
		}

		try {
			connection=connectionPool.fetchConnection();
			
			ReturnValueManager RSP =getReturnProcManager(connection,procedureName, params);
			cs=RSP.getStatement();
			cs.execute();
			ResultSet rs=null;
			DataTable mdt=null;
			rs=RSP.getNextResult();
			// Each result set is copied into a DataTable and closed before the next one is
			// requested. The return value is read only after getNextResult returns null.
			while (rs!=null){
				mdt=DataTable.parse(rs);
				dataSet.addDataTable(mdt);
				rs.close();			
				rs=RSP.getNextResult();
			}	
			int ret=RSP.getReturnValue();
			RSP.close();
			return  ret;
		
		}finally{
			// Closing the statement also closes a result set left open by a failure.
			if (cs!=null){
				cs.close();
			}
			if (connection!=null){
				connectionPool.releaseConnection(connection);
			}
		}	
	}	
	
	public ReturnValueDataReader execProcedureReaderReturnValue(String procedureName,Object[] params)throws SQLException	{
		Connection  connection=null;
		PreparedStatement cs=null;
		try {
			connection=connectionPool.fetchConnection();
			
			ReturnValueManager RSP =getReturnProcManager(connection,procedureName, params);
			cs=RSP.getStatement();
			cs.execute();
			// On success nothing is closed here: the statement and connection stay open and pass,
			// along with the pool, to the returned reader.
			return new ReturnValueDataReader(RSP,connectionPool);

		}catch(Exception ex){
			if (cs!=null){
				cs.close();
			}
			if (connection!=null){
				connectionPool.releaseConnection(connection);
			}
			throw new SQLException(ex.getMessage());
		}
	}	
	
	
	/**
	 * Example call with three output parameters followed by two input values; a return value of 0
	 * prints the user id instead.
	 */
	public static void main(String[] args) {

		try {
			IRSDBAccess DB =new SQLServerDBAccess(
				"com.microsoft.jdbc.sqlserver.SQLServerDriver",
				"jdbc:microsoft:sqlserver://192.168.1.172:1433;DatabaseName=JLXL",
				"sa","YOUR_DB_PASSWORD");
			DBParam ret=new DBParam(DBParam.OUTPUT_PARAM,java.sql.Types.INTEGER);
			
			DBParam userId=new  DBParam(DBParam.OUTPUT_PARAM ,java.sql.Types.INTEGER);	
			
			DBParam userName=new  DBParam(DBParam.OUTPUT_PARAM ,java.sql.Types.VARCHAR);		
			DB.execProcedure("Check_User_Login",new Object[]{ret,userId,userName,"admin","admin"});
			
			int rv=(Integer)ret.getValue();
			if (rv==0){
				rv=(Integer)userId.getValue();
			}
			System.out.println(rv);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}



	@Override
	public void execProcedure(String procedureName,
			Object[] params, int resultSetCount, DataSet dataSet)
			throws SQLException {
		execProcedure(procedureName,params,dataSet);
		
	}



	@Override
	public DataReader execProcedureReader(String procedureName,
			Object[] params, int resultSetCount) throws SQLException {
		return execProcedureReader(procedureName,params);
	}
	
}

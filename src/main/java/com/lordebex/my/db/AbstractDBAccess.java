/*
 * Runs stored procedures whose results come back as result sets, on top of the procedure call
 * inherited from CompactDBAccess. Both methods take a connection from the shared connectionPool,
 * let getProcedureManager build an IStatementManager, and execute its prepared statement.
 * execProcedure drains the results into the caller's DataSet and releases the connection itself,
 * while execProcedureReader hands the connection to a DataReader whose close returns it.
 */
package com.lordebex.my.db;

import com.lordebex.my.db.base.IDBConnectionPool;
import com.lordebex.my.db.base.IStatementManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 此类是与rdbms中存储过程存取（基于SP的Result设置DataSet类型数据）等相关的数据库操作的通用方法
 */
public abstract class AbstractDBAccess  extends  CompactDBAccess implements IRSDBAccess {
	public AbstractDBAccess(IDBConnectionPool connectionPool) throws SQLException {
		super(connectionPool);
	}

	public AbstractDBAccess(String DBDriver, String DBUrl, String DBUser, String DBPass) throws SQLException {
		super(DBDriver, DBUrl, DBUser, DBPass);
	}
	/**
	 * 执行存储过程
	 * <p>
	 * @param ProcedureName 存储过程名
	 * @param Params 参数
	 * @param dataset 执行结果根据存储过程具体执行情况将转化为RecordSet_s存放到此参数中
	 * <br>
	 */
	public void execProcedure(String ProcedureName, Object[] params,	DataSet dataSet) throws SQLException {
		Connection connection=null;
		PreparedStatement cs=null;
		try{		
		   // The check runs before any connection is fetched, so a null DataSet fails with
		   // DBAException and finally has nothing to release.
		   if (dataSet==null) {
				throw new DBAException("DataSet should be initalized before call ExecProcedure!");
			}	
		   connection=connectionPool.fetchConnection();
		    IStatementManager RSP=getProcedureManager(connection,ProcedureName,params);
		   cs=	RSP.getStatement();	
		   cs.execute();
		   ResultSet rs=	RSP.getNextResult();
		   // Each result set is parsed fully into memory and closed before the next is requested,
		   // so a procedure returning two result sets adds two DataTables, even empty ones.
		   while (rs != null) {
			        DataTable mdt=DataTable.parse(rs);
				    dataSet.addDataTable(mdt);
				    rs.close();
				rs=	RSP.getNextResult();
			}
		   // Reached only when no exception was thrown; on failure the finally block closes the
		   // statement, and with it the current result set.
		   RSP.close();
	   }	finally{		
		 	if(cs!=null)	cs.close();
		 	if(connection!=null)	connectionPool.releaseConnection(connection);
		}

	}

	/**
	 * 执行存储过程
	 * <p>
	 * @param ProcedureName 存储过程名
	 * @param Params 参数
	 * <br>
	 */
	public DataReader execProcedureReader(String ProcedureName, Object[] params)
			throws SQLException {
		Connection connection=null;
		PreparedStatement cs=null;
		try{	
		   connection=connectionPool.fetchConnection();
		   IStatementManager RSP=getProcedureManager(connection,ProcedureName,params);
		   cs=	RSP.getStatement();	
		   cs.execute();
		   // On success the connection stays checked out; the returned DataReader owns it until
		   // its close is called.
		   return new DataReader(RSP,connectionPool);
		 } catch (Exception ex) {
			 // Any failure, SQL or not, closes the statement, releases the connection and is
			 // rethrown as a plain SQLException carrying only the message.
			 if(cs!=null) cs.close();
			 if(connection!=null) connectionPool.releaseConnection(connection);
			 throw new SQLException(ex.getMessage());
		} 
	}

	
}

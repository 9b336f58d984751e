/*
 * Adds stored-procedure calls whose results come back through parameters rather than result sets,
 * on top of the plain SQL access in SQLDBAccess. getProcedureManager builds the statement manager
 * for a procedure name and parameter array, and AbstractDBAccess reuses it for its own procedure
 * calls.
 */
package com.lordebex.my.db;

import com.lordebex.my.db.base.IDBConnectionPool;
import com.lordebex.my.db.base.IStatementManager;
import com.lordebex.my.db.base.ProcedureManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * 此类是与rdbms中存储过程存取（基于SP的outparams）等相关的数据库操作的通用方法
 */
public class CompactDBAccess extends SQLDBAccess implements ICompactDBAccess {
	
	public CompactDBAccess(IDBConnectionPool pool) throws SQLException {
		super(pool);
	}

	public CompactDBAccess(String DBDriver, String DBUrl, String DBUser, String DBPass) throws SQLException{
		super(DBDriver,DBUrl,DBUser,DBPass);
	}

	/**
	 * Protected so a subclass can return a different IStatementManager for the procedure calls
	 * made here.
	 */
	protected IStatementManager getProcedureManager(Connection conn,String procedureName,Object[]params){
		return new ProcedureManager(conn,procedureName,params);
	}
	
	/**
	 * 执行存储过程
	 * <p>
	 * @param ProcedureName存储过程名
	 * @param Params参数,Object[],其中的元素类型为DBParam,依次对应存储过程相关参数所在位置
	 */
	public void execProcedure(String ProcedureName, Object[] Params) throws SQLException  {
		Connection connection=null;
		PreparedStatement cs=null;

		try {
			// Each call takes its own connection from the pool and hands it back in finally, so no
			// connection is held between calls.
			connection=connectionPool.fetchConnection();
			
			    IStatementManager ISM=getProcedureManager(connection,ProcedureName,Params);
				cs=ISM.getStatement();	
			    cs.execute();
			    ISM.close();				
		    
		} finally{
			// A failed call closes its statement too before the connection goes back.
			if(cs!=null)	cs.close();
			if(connection!=null)	connectionPool.releaseConnection(connection);
		 }
	}
	


}

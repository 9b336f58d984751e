/*
 * Runs plain SQL text against connections taken from an IDBConnectionPool, and is the base that
 * the procedure-oriented classes extend. Each call fetches a connection, asks getSQLManager for an
 * IStatementManager wrapping the SQL, executes its prepared statement and returns the connection.
 * execSQLReader instead passes the connection on to the DataReader it returns. execSQL reports an
 * update count, while the DataSet form reports how many rows it added.
 */
package com.lordebex.my.db;

import com.lordebex.my.db.base.IDBConnectionPool;
import com.lordebex.my.db.base.IStatementManager;
import com.lordebex.my.db.base.NoConnectionPool;
import com.lordebex.my.db.base.SQLManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 此类实现了SQL等相关的数据库操作的通用方法
 * <p>
 */
public class SQLDBAccess implements ISQLDBAccess{
	/**
	 * Shared by every call on this object and by subclasses; the constructor refuses null, so it
	 * is set from then on.
	 */
	protected IDBConnectionPool connectionPool=null;
	
	
	public SQLDBAccess(IDBConnectionPool pool) throws SQLException{
		if (pool==null) throw new DBAException("ConnectionPool is null!");
		else connectionPool=pool;
	}
	
	public SQLDBAccess(String DBDriver, String DBUrl, String DBUser, String DBPass) throws SQLException{
		// Direct connection details are wrapped in a NoConnectionPool, so the rest of the class
		// deals only with the pool interface.
		this(new NoConnectionPool(DBDriver,DBUrl,DBUser,DBPass));
	}
	
	protected IStatementManager getSQLManager(Connection connection,String SQL){
		return new SQLManager(connection,SQL);
	}

	
	/* (non-Javadoc)
	 * @see com.lordebex.my.db.ISQLDBAccess#execSQLReader(java.lang.String)
	 */
	public DataReader execSQLReader(String SQL) throws SQLException {
		 Connection connection=null;
		 try{
			   connection=connectionPool.fetchConnection();
			   IStatementManager IRP=getSQLManager(connection,SQL);
		       PreparedStatement statement=IRP.getStatement();
		       statement.execute();
		       // On success the connection stays checked out, and the DataReader's close gives it
		       // back.
		       return new DataReader(IRP,connectionPool);
		 } catch (Exception ex) {
			 if(connection!=null)  connectionPool.releaseConnection(connection);
			 // Failures are rewrapped as a plain SQLException carrying only the message.
			 throw new SQLException(ex.getMessage());
		} 
	}
	
	/* (non-Javadoc)
	 * @see com.lordebex.my.db.ISQLDBAccess#execSQL(java.lang.String)
	 */
	public int execSQL(String SQL) throws SQLException {
	    	Connection connection=null; 
			try {
				connection=connectionPool.fetchConnection();
				IStatementManager IRP=getSQLManager(connection,SQL);
				PreparedStatement statement=IRP.getStatement();
				
				int ret = statement.executeUpdate();
				
				// Reached only on success; finally releases the connection either way.
				IRP.close();
				return ret;
		    } finally{
			    if(connection!=null)   connectionPool.releaseConnection(connection);
		    }
	}
	
	

	/* (non-Javadoc)
	 * @see com.lordebex.my.db.ISQLDBAccess#execSQL(java.lang.String, com.lordebex.my.db.DataSet)
	 */
	public int execSQL(String SQL,DataSet dataSet) throws SQLException {
	    		Connection connection=null; 
	   	 		try{
	   	 			if (dataSet==null){
    	 				throw new DBAException("DataSet should be initalized before call ExecSQL!");
    	 			} 
	    	 		
	    	 		// Rows already in the DataSet are counted first, so only added rows are
	    	 		// reported: a DataSet holding 5 rows that gains tables of 3 and 2 rows returns
	    	 		// 10 - 5 = 5.
	    	 		int oldRowsCount = dataSet.getAllRowsCount();
	
	    	 		
	    	 		connection=connectionPool.fetchConnection();
		    	 	IStatementManager RSP=getSQLManager(connection,SQL);
		    	 	PreparedStatement statement=RSP.getStatement();
		    	 	statement.execute();
		    	  	ResultSet rs=	RSP.getNextResult();
		    	  	while (rs != null) {
					        DataTable mdt=DataTable.parse(rs);
						    dataSet.addDataTable(mdt);
						    rs.close();
						    rs=	RSP.getNextResult();
					}
		    		RSP.close();
		    		
		    		return dataSet.getAllRowsCount() - oldRowsCount;
	   	 		
	    	 	}finally{
	    	 		  if(connection!=null)   connectionPool.releaseConnection(connection);
	    	 	}

	}
	


}

/*
 * Wraps one JDBC connection and its latest Statement. Settings come from DBConfig, using the named
 * file or DBConfig's default. connect loads the driver class and opens the connection, and query,
 * execute, count, prepareCall and getConnection connect first when no connection is open. Only one
 * Statement is kept in stmt, and each query or execute reassigns it, so callers close their
 * results, then call CloseStatement, and call close to release the connection. Failures are logged
 * and rethrown as MyException.
 */
package common.db;

import com.lordebex.my.log.MyLogger;

import common.exception.MyException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DB
{
	protected java.sql.Connection conn = null;
	protected String DBDriver = null;
	protected String DBURL = null;
	protected String DBUser = null;
	protected String DBPassword = null;
	protected String ConfFileName = null;
	protected Statement stmt = null;

	public DB()
	{
	}

	public DB(String conFileName)
	{
		ConfFileName = conFileName;
	}

	/**
	 * connect calls this each time, so a new connection uses whatever the configuration file holds
	 * at that moment.
	 */
	public void readConfig() throws MyException
	{
		DBConfig dbc = null;
		if (ConfFileName == null)
		{
			dbc = new DBConfig();
		}
		else
		{
			dbc = new DBConfig(ConfFileName);
		}
		this.DBDriver = dbc.getrDBDriver();
		this.DBURL = dbc.getDBURL();
		this.DBUser = dbc.getDBUser();
		this.DBPassword = dbc.getDBPassword();
	}

	public void connect() throws MyException
	{
		try
		{
			this.readConfig();
			// Loading the driver class lets it register with DriverManager before getConnection is
			// called.
			Class.forName(DBDriver);
			this.conn = DriverManager.getConnection(DBURL, DBUser, DBPassword);
			MyLogger.debug("Database connect success!");
		}
		catch (MyException e)
		{
			MyLogger.error(e);
			throw new MyException("Db connect failed!");
		}
		catch (ClassNotFoundException e)
		{
			MyLogger.error(e);
			throw new MyException("Db connect failed!");
		}
		catch (SQLException e)
		{
			MyLogger.error(e);
			throw new MyException("Db connect failed!");
		}

	}

	public void close()
	{
		if (conn != null)
		{
			try
			{
				this.conn.close();
				// Setting conn to null lets the lazy checks in query, execute and getConnection
				// reconnect later; if close throws, conn keeps its old value.
				this.conn = null;
			}
			catch (SQLException e)
			{
				MyLogger.error(e);
			}
		}
	}
	//get connection,and create a connection if the conn is null
	public Connection getConnection() throws MyException
	{
		if (this.conn == null)
		{
			this.connect();
		}
		return this.conn;
	}
	//query sql
	public ResultSet query(String sql) throws MyException
	{
		if (this.conn == null)
		{
			this.connect();
		}
		ResultSet rs = null;
		try
		{
			this.stmt = this.conn.createStatement();
			rs = stmt.executeQuery(sql);
		}
		catch (SQLException e)
		{
			MyLogger.error(e);
			MyLogger.debug("sql:" + sql);
			throw new MyException("Db sql query failed!");
		}
		return rs;
	}
	//query sql
	public ResultSet query(String sql, int resultSetType, int resultSetConcurrency, int maxRow) throws MyException
	{
		if (this.conn == null)
		{
			this.connect();
		}
		ResultSet rs = null;
		try
		{
			// Kept in the field like query(String), so CloseStatement() closes it.
			this.stmt = this.conn.createStatement(resultSetType, resultSetConcurrency);
			// A maxRow of 0 leaves the driver's row limit as it is.
			if (maxRow != 0)
			{
				stmt.setMaxRows(maxRow);
			}
			rs = stmt.executeQuery(sql);
		}
		catch (SQLException e)
		{
			MyLogger.error(e);
			MyLogger.debug("sql:" + sql);
			throw new MyException("Db sql query failed!");
		}
		return rs;
	}
	
	// rewrites the query into "select count(*) from ..." without its order by clause
	public int count(String sql) throws MyException{
		ResultSet rs = null;
		try
		{
			// The first "from", in any case, marks the cut; pos+5 skips "from" and one following
			// character, so "select a from t order by a" becomes "select count(*) from t " once
			// the order by part is removed below.
			int pos=sql.toLowerCase().indexOf("from");
			if(pos == -1)
			{
				throw new MyException("not correct sql !");
			}
			sql="select count(*) from " + sql.substring(pos+5);
			pos=sql.toLowerCase().indexOf("order by");
			if (pos != -1){
				sql=sql.substring(0,pos);
				}
			rs = this.query(sql);
			if(rs.next())
			{
				// Returns the first column of the first row, and 0 when the count query gives no
				// row.
				return rs.getInt(1);
			}
			return 0;
		}
		catch (Exception e)
		{
			MyLogger.error(e);
			MyLogger.debug("sql:" + sql);
			throw new MyException("Db sql count failed!");
		}finally
		{
			if (rs != null)
			{
				try
				{
					rs.close();
				}
				catch (SQLException e)
				{
					e.printStackTrace();
				}
			}
			// Runs even on failure, releasing the Statement that query stored in stmt.
			this.CloseStatement();
		}
	}
	

	//execute sql
	public int execute(String sql) throws MyException
	{
		if (this.conn == null)
		{
			this.connect();
		}
		int rowNum = 0;
		try
		{
			this.stmt = this.conn.createStatement();
			rowNum = this.stmt.executeUpdate(sql);
		}
		catch (SQLException e)
		{
			MyLogger.error(e);
			MyLogger.debug("sql:" + sql);
			throw new MyException("Db sql execute failed!");
		}
		return rowNum;
	}

	//prepareCall
	public CallableStatement prepareCall(String preSql) throws MyException
	{
		if (this.conn == null)
		{
			this.connect();
		}
		try
		{
			return this.conn.prepareCall(preSql);
		}catch (SQLException e)
		{
			// Closes and reconnects after a failed prepare, then still throws so the caller retries.
			this.close();
			this.connect();
			MyLogger.error(e);
			throw new MyException("Db prepare call execute failed!Connection had been reset.");
		}
	}
	
	//close statement
	public void CloseStatement()
	{
		if (this.stmt != null)
		{
			try
			{
				this.stmt.close();
				// stmt is cleared only when close succeeds; on error it keeps the old Statement
				// until the next query or execute reassigns it.
				this.stmt = null;
			}
			catch (SQLException e)
			{
				MyLogger.info("Close statement error");
			}
		}
	}
}

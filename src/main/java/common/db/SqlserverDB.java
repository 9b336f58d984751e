/*
 * A DB subclass that connects by registering a SQL Server driver instance with DriverManager,
 * instead of loading the driver class named in the configuration. The driver setting is still read
 * but not used here. main runs a sample query using the default configuration file.
 */
package common.db;

import com.lordebex.my.log.MyLogger;
import com.microsoft.jdbc.sqlserver.SQLServerDriver;

import common.exception.MyException;

import java.sql.DriverManager;
import java.sql.SQLException;

public class SqlserverDB extends DB
{
	public SqlserverDB(){
		super();
	}
	public SqlserverDB(String confName){
		super(confName);
		ConfFileName = confName;
	}
	
	public void connect() throws MyException
	{
		try
		{
			this.readConfig();
			DriverManager.registerDriver(new SQLServerDriver());
			// Only the URL and user are logged; the password is left out of the debug line.
			MyLogger.debug("DBURL "+ DBURL + " DBUser "+ DBUser);
			this.conn = DriverManager.getConnection(DBURL, DBUser, DBPassword);
			MyLogger.debug("Database connect success!");
		}
		catch (MyException e)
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
	
	public static void main(String[] args){
        SqlserverDB db=new SqlserverDB();
        try {
			db.query("select * from t_operator ");
		} catch (MyException e) {
			e.printStackTrace();
		}
	}
}

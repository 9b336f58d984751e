/*
 * Builds and hands out pooled JDBC connections through Commons DBCP's BasicDataSource. The
 * constructor loads a properties file into config, by default conf/db.properties. The first
 * getConnection call then builds the pool from that config, and later calls reuse the same pool.
 * printDataSourceStats and shutdownDataSource read bds directly, so they need an earlier
 * getConnection. The two static mains exercise the pool by hand.
 */
package common.db.apache.dbpools;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.dbcp.BasicDataSource;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class ApacheDbPools {
	PropertiesConfiguration config;
	private Logger log = Logger.getLogger(ApacheDbPools.class);
	private String conFile = "conf/db.properties";
	private BasicDataSource bds;

	public ApacheDbPools() {
		readConfig();
	}

	public ApacheDbPools(String configFile) {
		conFile = configFile;
		readConfig();
	}

	/**
	 * If loading fails, the error is only logged and config stays null, so the first getDataSource
	 * call then fails with a NullPointerException.
	 */
	private void readConfig() {
		try {
			log.info("Pools db config file " + conFile);
			config = new PropertiesConfiguration(conFile);
		} catch (ConfigurationException e) {
			log.error("Read db config file failue.", e);
		}

	}

	private BasicDataSource getDataSource() {
		// lazy initialization of the pool
		if (bds == null) {

			 bds = new BasicDataSource();
			 //设置在从连接池获得连接时，测试连接是否有效   .
		 bds.setTestOnBorrow(true);
			 //设置在向连接池中归还连接时，测试该连接是否有效
		 bds.setTestOnReturn(true);
			bds.setDriverClassName(config.getString("drivers"));
			bds.setUsername(config.getString("user"));
			System.out.println(config.getString("user"));
			bds.setPassword(config.getString("password"));
			bds.setUrl(config.getString("url"));
			// MaxCon caps how many connections can be lent out at once, and a missing key gives
			// 10. The validation query set below is what testOnBorrow and testOnReturn run.
			bds.setMaxActive(config.getInt("MaxCon", 10));
			bds.setMinIdle(2);
			bds.setValidationQuery(config.getString("ValidationQuery",
					"select 1 from dual"));
			
			
			//检测间隔
			bds.setTimeBetweenEvictionRunsMillis(10000);
			//多长时间未使用就回收?
			bds.setMinEvictableIdleTimeMillis(15000);
		 
			// A connection borrowed and not returned within 30 seconds counts as abandoned and may
			// be reclaimed, with the stack trace of its borrower logged.
			bds.setLogAbandoned(true);
			bds.setRemoveAbandoned(true);
			bds.setRemoveAbandonedTimeout(30);
			
			// Prepared statements are pooled, with at most 10 open from the statement pool at
			// once.
			bds.setPoolPreparedStatements(true);
			bds.setMaxOpenPreparedStatements(10);
			 
			
		}
		return bds;
	}

	public Connection getConnection() throws SQLException {
		Connection con = getDataSource().getConnection();
		log.debug("<Active:" + bds.getNumActive() + "|Idle:"
				+ bds.getNumIdle() + "|MaxCon:" + bds.getMaxActive()
				+ "|MaxIdel:" + bds.getMaxIdle()  +  ">");
		if (con == null)
			throw new SQLException("SQLException get Connection!");
		return con;
	}

	public void printDataSourceStats() throws SQLException {
		System.out.println("NumActive: " + bds.getNumActive());
		System.out.println("NumIdle: " + bds.getNumIdle());
		System.out.println("maxCon = " + bds.getMaxActive());
	}

	public void shutdownDataSource() throws SQLException {
		bds.close();
	}

	public static void main(String[] args) {
		PropertyConfigurator.configure("conf/log4j.properties");
		ApacheDbPools pools = new ApacheDbPools();
		
		try {
			Connection con = pools.getConnection();			
			con.close();
			Thread.sleep(60000);
		} catch (SQLException e) {
			System.out.println(e.getLocalizedMessage());
		} catch (InterruptedException e) {
			System.out.println(e.getLocalizedMessage());
		}
	}

	/**
	 * Borrows a connection every 3 seconds with no end. The first six (i = 0 to 5) stay open and
	 * remain in the list, and from i = 6 each one is closed right after it is borrowed.
	 */
	public static void main1(String[] args) {
		PropertyConfigurator.configure("conf/log4j.properties");
		ApacheDbPools pools = new ApacheDbPools();
		ArrayList connections = new ArrayList();
		for (int i = 0; i < Integer.MAX_VALUE; i++) {
			try {
				Connection con = pools.getConnection();
				connections.add(con);
				if (i > 5 ) {
					con.close();
				}
				Thread.sleep(3000);
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}

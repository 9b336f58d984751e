/*
 * Follows the same lazy-pool scheme as ApacheDbPools, but is built on Alibaba Druid's
 * DruidDataSource. The constructor loads the properties file, and the first getConnection builds
 * the pool from the keys drivers, user, password, url, MaxCon and ValidationQuery; later calls
 * reuse that pool. Before the pool is used, Druid's config and log4j filters are attached and a
 * fresh set of connect properties replaces the default one. printDataSourceStats and
 * shutdownDataSource read bds directly, so they need an earlier getConnection.
 */
package common.db.apache.dbpools;

import com.alibaba.druid.pool.DruidDataSource;
import com.alibaba.druid.pool.vendor.OracleValidConnectionChecker;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class ApacheDbPoolsAlbb {
	PropertiesConfiguration config;
	private Logger log = Logger.getLogger(ApacheDbPoolsAlbb.class);
	private String conFile = "conf/db.properties";
	private DruidDataSource bds;

	public ApacheDbPoolsAlbb() {
		readConfig();

	}

	public ApacheDbPoolsAlbb(String configFile) {
		conFile = configFile;
		readConfig();
	}

	/**
	 * On a load failure, config stays null after the error is logged, and getDataSource then fails
	 * at its first config read.
	 */
	private void readConfig() {
		try {
			log.info("Pools db config file " + conFile);
			config = new PropertiesConfiguration(conFile);
		} catch (ConfigurationException e) {
			log.error("Read db config file failue.", e);
		}

	}

	private DruidDataSource getDataSource() {
		// lazy initialization of the pool
		if (bds == null) {

			bds = new DruidDataSource();
			// 设置在从连接池获得连接时，测试连接是否有效 .
			bds.setTestOnBorrow(true);

			
			// 设置在向连接池中归还连接时，测试该连接是否有效
			bds.setTestOnReturn(true);
			// 空闲时检测连接是否有效
			bds.setTestWhileIdle(true);
			 
			bds.setDriverClassName(config.getString("drivers"));
			 
			bds.setUsername(config.getString("user"));
			System.out.println(config.getString("user"));
			bds.setPassword(config.getString("password"));
			bds.setUrl(config.getString("url"));
			bds.setMaxActive(config.getInt("MaxCon", 10));
			// At least two idle connections are kept. Eviction, which runs every 10 seconds and
			// targets connections idle for 10 seconds, shrinks the pool only down to this floor.
			bds.setMinIdle(2);
			// The default validation query only reads, like ApacheDbPools', so a check writes no
			// data.
			bds.setValidationQuery(config.getString("ValidationQuery",
					"select 1 from dual"));

			// 检测间隔
			bds.setTimeBetweenEvictionRunsMillis(10000);
			
			// 多长时间未使用就回收?
			bds.setMinEvictableIdleTimeMillis(10000);
			
			// When an abandoned connection is reclaimed, the stack trace of the code that borrowed
			// it is logged.
			bds.setLogAbandoned(true);
			
			bds.setRemoveAbandoned(true);//  超时未归还的连接将被关闭
			bds.setRemoveAbandonedTimeout(30); // 单位秒
			
			//log4j是专门去打印执行的sql ,注册到日志里
			try {
				// The aliases name Druid's config and log4j filters. If setting them throws, the
				// message is printed and pool setup carries on without them.
				bds.setFilters("config,log4j");
			} catch (SQLException e) {
				System.out.println(e.getLocalizedMessage());
			} 
			
			
			   // The connect properties are printed both before and after the replacement below,
			   // which shows what the new set contains.
			   Properties connectProperties		=	bds.getConnectProperties();	
			   System.out.println(connectProperties);
			 Properties	properties = new Properties(); 
			// 不解密配置
			 properties.setProperty("config.decrypt","false");
				
			 //打印sql日志   
			 properties.setProperty("statementExecutableSqlLogEnable","true");
			 
			 properties.setProperty("stat.mergeSql","true"); // 合并参数不同的sql进行统计
			 properties.setProperty("stat.slowSqlMillis","10000"); // 慢sql阈值，10000是十秒
			 
			 // Replaces the whole connect-properties set, so anything read earlier into
			 // connectProperties is dropped.
			 bds.setConnectProperties(properties);
			   connectProperties		=	bds.getConnectProperties();	
			   System.out.println(connectProperties);
		}
		return bds;
	}

	/**
	 * Unlike ApacheDbPools, this class logs no pool counters when a connection is borrowed.
	 */
	public Connection getConnection() throws SQLException {
		Connection con = getDataSource().getConnection();
	
		if (con == null)
			throw new SQLException("SQLException get Connection!");
		return con;
	}

	/**
	 * The active count is the number of connections lent out, and the pooling count is the number
	 * sitting idle in the pool.
	 */
	public void printDataSourceStats() throws SQLException {
		System.out.println("NumActive: " + bds.getActiveCount());
		System.out.println("NumIdle: " + bds.getPoolingCount());
		System.out.println("maxCon = " + bds.getMaxActive());
	}

	public void shutdownDataSource() throws SQLException {
		bds.close();
	}

	/**
	 * Borrows one connection and prints the first column of each row of Oracle's user_tables view.
	 * It then returns the connection to the pool with close and waits 20 seconds.
	 */
	public static void main(String[] args) {
		PropertyConfigurator.configure("conf/log4j.properties");
		ApacheDbPoolsAlbb pools = new ApacheDbPoolsAlbb();

		try {
			Connection con = pools.getConnection();
			 
			OracleValidConnectionChecker checker   = new OracleValidConnectionChecker();
			
			
			System.out.println(checker.isValidConnection(con, "aselect 1 from dual", 3)  );
			CallableStatement pc =con.prepareCall("select * from user_tables ");
			ResultSet rs = pc.executeQuery();
			while (rs.next()){
				System.out.println(rs.getString(1));
			}
			rs.close();
			con.close();
			Thread.sleep(20000);
		} catch (SQLException e) {
			System.out.println(e.getLocalizedMessage());
		} catch (InterruptedException e) {
			System.out.println(e.getLocalizedMessage());
		}
	}
}

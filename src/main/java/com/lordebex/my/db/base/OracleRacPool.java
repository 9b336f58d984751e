package com.lordebex.my.db.base;

import com.lordebex.my.db.DBAException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import oracle.jdbc.pool.OracleDataSource;

/**
 * Delegates pooling to the Oracle implicit connection cache, holding 2 to 10 connections and
 * starting with 5.
 */
public class OracleRacPool implements IDBConnectionPool {
	private String user;

	private String pwd;

	private OracleDataSource ods;

	private String url;

	private String poolName;

	public String getPoolName() {

		// With no pool name set, the user name doubles as the connection cache name.
		if (poolName == null) return getUser();
		return poolName;
	}

	public void setPoolName(String poolName) {

		this.poolName = poolName;
	}

	public String getUser() {

		return user;
	}

	public void setUser(String user) throws OracleRacPoolException {

		if (user == null) throw new OracleRacPoolException();
		this.user = user;
	}

	public String getPwd() {

		return pwd;
	}

	public void setPwd(String pwd) throws OracleRacPoolException {

		if (pwd == null) throw new OracleRacPoolException();
		this.pwd = pwd;
	}

	public String getUrl() {

		return url;
	}

	public void setUrl(String url) throws OracleRacPoolException {

		if (url == null) throw new OracleRacPoolException();
		this.url = url;
	}

	private OracleRacPool() {

		//nothing
	}

	public OracleRacPool(String user, String pwd, String url) throws OracleRacPoolException,
			SQLException {

		setUser(user);
		setPwd(pwd);
		setUrl(url);
		CreateRacPool();
	}

	public OracleRacPool(String user, String pwd, String url, String poolName) throws SQLException,
			OracleRacPoolException {

		// The pool name is set first so that CreateRacPool sees it when it names the cache.
		setPoolName(poolName);
		setUser(user);
		setPwd(pwd);
		setUrl(url);
		CreateRacPool();
	}

	/**
	 * Must run after user, password and url are set, since it copies them into the data source.
	 */
	private void CreateRacPool() throws SQLException {

		//New instance
		ods = new OracleDataSource();
		//set the user name
		ods.setUser(getUser());
		//set the password
		ods.setPassword(getPwd());
		//set the tns name
		ods.setURL(getUrl());
		// Turn on connection management
		ods.setConnectionCachingEnabled(true);
		// set the connection cache name
		ods.setConnectionCacheName(getPoolName());
		// create the pool parameter
		Properties prop = new Properties();
		// set the minimum number of connection
		prop.setProperty("MinLimit", "2");
		// set the maximum number of connection
		prop.setProperty("MaxLimit", "10");
		// set the initial number of connection
		prop.setProperty("InitialLimit", "5");
		// set the connection cache properties.
		ods.setConnectionCacheProperties(prop);
		// set the failover enabled
		ods.setFastConnectionFailoverEnabled(true);
	}

	public static void main(String[] args) {

	}

	public void close() throws DBAException {

		try {
			if (ods != null) ods.close();
		} catch (SQLException e) {
			throw new DBAException(e.getMessage());
		}
	}

	/**
	 * Returns null only if no data source was built; the SQLException cause is reduced to its
	 * message.
	 */
	public Connection fetchConnection() throws DBAException {

		if (ods != null)
			try {
				return ods.getConnection();
			} catch (SQLException e) {
				throw new DBAException(e.getMessage());
			}
		return null;
	}

	/**
	 * Closing the connection gives it back to the implicit connection cache.
	 */
	public void releaseConnection(Connection connection) throws DBAException {

		try {
			if (connection != null) connection.close();
		} catch (SQLException e) {
			throw new DBAException(e.getMessage());
		}
	}
}

/*
 * Implements the pool contract without keeping any connections: each fetch loads the driver class
 * and opens a fresh DriverManager connection, and each release closes that connection. The four
 * settings are held in protected fields so subclasses can open connections the same way, and close
 * has nothing to free.
 */
package com.lordebex.my.db.base;

import com.lordebex.my.config.ConfigException;
import com.lordebex.my.config.PropertiesConfig;
import com.lordebex.my.db.DBAException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class NoConnectionPool implements IDBConnectionPool {

    /**
     * Driver class name, URL and credentials, set once by a constructor and read on every fetch.
     */
    protected String DBDriver = null;
    protected String DBURL = null;
    protected String DBUser = null;
    protected String DBPassword = null;

    /**
     * Constructor
     * 
     * @param dbdriver
     * @param dburl
     * @param dbuser
     * @param dbpassword
     */
    public NoConnectionPool(String dbdriver, String dburl, String dbuser,
            String dbpassword) {
        this.DBDriver = dbdriver;
        this.DBURL = dburl;
        this.DBUser = dbuser;
        this.DBPassword = dbpassword;
    }

    /**
     * Constructor
     * 
     * @param dbConfProptiesFilePath
     * @throws ConfigException
     */
    protected NoConnectionPool(String dbConfProptiesFilePath) throws ConfigException {
        PropertiesConfig pc = new PropertiesConfig(dbConfProptiesFilePath);
        // Reads the keys "drivers", "url", "user" and "password" from the properties file.
        this.DBDriver = pc.getValue("drivers");
        this.DBURL = pc.getValue("url");
        this.DBUser = pc.getValue("user");
        this.DBPassword = pc.getValue("password");
    }

    public Connection fetchConnection() throws DBAException {
        try {
            // Loading the class lets the driver register itself with DriverManager before the
            // connection is requested.
            Class.forName(DBDriver);
            return DriverManager.getConnection(DBURL, DBUser, DBPassword);
        }
        catch (ClassNotFoundException cnfex) {
            throw new DBAException("DBDriver Error!");
        }
        catch (SQLException ex) {
            throw new DBAException("Connection create error!", ex);
        }
    }

    public void releaseConnection(Connection connection) throws DBAException {
        // A null or already closed connection is skipped, and a failure while closing is ignored,
        // so release does not report close errors.
        if (connection != null) {
            try {
                if (!connection.isClosed()) {
                    connection.close();
                }
            }
            catch (SQLException e) {
            }
        }
    }


    public void close() throws DBAException {
        // nothing to do
    }



}

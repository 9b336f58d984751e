/*
 * Contract for lending JDBC connections: fetch one, give it back through releaseConnection, and
 * close the pool when finished.
 */
package com.lordebex.my.db.base;

import com.lordebex.my.db.DBAException;

import java.sql.Connection;

public interface IDBConnectionPool {

    public Connection fetchConnection() throws DBAException;
    public void releaseConnection(Connection connection) throws DBAException;
    public void close() throws DBAException;
    
}

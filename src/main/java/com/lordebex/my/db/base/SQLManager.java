/*
 * Wraps one SQL string and a connection supplied by the caller: getStatement prepares the
 * statement once, the caller executes it, and getNextResult then walks its result sets in order.
 * close closes only the statement, and the connection stays open for its owner to release.
 */
package com.lordebex.my.db.base;

import com.lordebex.my.db.DBAException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class SQLManager implements IStatementManager {

    protected Connection connection;

    protected String sql;

    protected PreparedStatement statement = null;

    /**
     * True until getNextResult has handed out the statement's current result.
     */
    private boolean first = true;

    /**
     * Constructor
     * 
     * @param connection
     * @param sql
     */
    public SQLManager(Connection connection, String sql) {
        this.connection = connection;
        this.sql = sql;
    }


    public ResultSet getNextResult() throws SQLException {
        // The first call returns the result of the execution itself; later calls advance with
        // getMoreResults, which closes the previous result set, and null is returned once no
        // further result set exists.
        if (first) {
            first = false;
            return statement.getResultSet();
        }
        else if (statement.getMoreResults()) {
            return statement.getResultSet();
        }
        return null;
    }


    /**
     * @return PreparedStatement
     */
    public PreparedStatement getStatement() throws SQLException {
        if (statement == null) {
            if (sql == null || sql.trim().equalsIgnoreCase("")) {
                throw new DBAException("SQL is null or empty!");
            }
            statement = connection.prepareStatement(sql);
        }
        return statement;
    }


    /**
     * @see com.lordebex.my.db.base.IStatementManager#close()
     */
    public void close() throws SQLException {
        // Before getStatement the statement is null, and closing is then a no-op.
        if (statement != null) {
            statement.close();
        }
    }


}

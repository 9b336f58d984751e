/*
 * Contract for one prepared statement: build it, step through its result sets in order, then close
 * it.
 */
package com.lordebex.my.db.base;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public interface IStatementManager {

    public PreparedStatement getStatement() throws SQLException;
    
    public ResultSet getNextResult() throws SQLException;
    
    public void close() throws SQLException;
    
}

/*
 * Wraps a ReturnValueManager's executed call as a DataReader, so the caller can read its results
 * and then collect the procedure's integer return value.
 */
package com.lordebex.my.db.sqlserver;

import com.lordebex.my.db.DataReader;
import com.lordebex.my.db.base.IDBConnectionPool;

import java.sql.SQLException;

public class ReturnValueDataReader extends DataReader{
	public ReturnValueDataReader(ReturnValueManager resultSetParser, IDBConnectionPool connectionPool) {
		super(resultSetParser,connectionPool);
	}
	
	public int closeAndReturn()throws SQLException{
		int ret=((ReturnValueManager)resultsetparser).getReturnValue();
		close();
		return ret;
	}
	
}

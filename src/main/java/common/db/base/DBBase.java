/*
 * Each instance builds its own DB; subclasses share rs and sql, and close() calls db.close().
 */
package common.db.base;

import common.db.DB;

import java.sql.ResultSet;

public class DBBase {
	protected DB db = null;
	protected ResultSet rs = null;
	protected String sql = null;
	public DBBase(){
		db = new DB();
	}
	
	public void close(){
		db.close();
	}		
}

package com.lordebex.my.db;

import java.sql.SQLException;

/**
 * 此类是与rdbms中存储过程存取（基于SP的outparams）等相关的数据库操作的通用接口
 */
public interface ICompactDBAccess  extends  ISQLDBAccess {
	
	/**
	 * 执行存储过程
	 * <p>@param ProcedureName存储过程名
	 * <p>@param Params参数，Object[]
	 */
	public void execProcedure(String ProcedureName,Object[]Params) throws SQLException;
	
}

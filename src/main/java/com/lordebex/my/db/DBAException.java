/*
 * Marks failures raised by this package's own checks, keeping an underlying SQLException reachable
 * through getNextException.
 */
package com.lordebex.my.db;

import java.sql.SQLException;

/**
 * 抽象的异常，用于在DBA中抛出的一些自定义的异常
 */
public class DBAException extends SQLException{

	public DBAException(String message) {
		super(message);
	}

	public DBAException(String message,SQLException ex){
		super(message);
		this.setNextException(ex);
	}

}

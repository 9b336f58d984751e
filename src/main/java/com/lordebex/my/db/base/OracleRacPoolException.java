/*
 * Checked exception that the OracleRacPool setters throw when given a null user, password or URL.
 */
package com.lordebex.my.db.base;

public class OracleRacPoolException extends Exception {
	private static final long serialVersionUID = -5352555157241585941L;

	public OracleRacPoolException() {

	}

	/**
	 * @param message
	 */
	public OracleRacPoolException(String message) {

		super(message);
	}
}

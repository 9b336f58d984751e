package com.lordebex.my.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/** The MariaDB that the tests run on, and a way to set up their tables and routines. */
public class TestDb {
	/**
	 * The tests expect this database running locally with these settings.
	 */
	public static final String DRIVER = "org.mariadb.jdbc.Driver";
	public static final String URL = "jdbc:mariadb://127.0.0.1:3306/test";
	public static final String USER = "root";
	public static final String PASSWORD = "";

	public static Connection connect() throws SQLException {
		return DriverManager.getConnection(URL, USER, PASSWORD);
	}

	/**
	 * Runs the statements in order and stops at the first failure; the connection is closed either
	 * way.
	 */
	public static void exec(String... sqls) throws SQLException {
		Connection c = connect();
		try {
			Statement st = c.createStatement();
			for (String sql : sqls) {
				st.execute(sql);
			}
		} finally {
			c.close();
		}
	}
}

// Stand-in for the SQL Server 2000 JDBC driver (not served by any registry). SQL Server can't run
// here, MariaDB can: jdbc:microsoft:sqlserver://host:port;DatabaseName=db is handed on to the
// MariaDB driver as jdbc:mariadb://host:port/db.
package com.microsoft.jdbc.sqlserver;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class SQLServerDriver implements Driver {
	private static final String PREFIX = "jdbc:microsoft:sqlserver://";

	static {
		try {
			DriverManager.registerDriver(new SQLServerDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		String[] parts = url.substring(PREFIX.length()).split(";");
		String db = "";
		for (int i = 1; i < parts.length; i++) {
			if (parts[i].toLowerCase().startsWith("databasename=")) {
				db = parts[i].substring("databasename=".length());
			}
		}
		// Only host:port and DatabaseName carry over; other URL parts are dropped, while the real
		// driver reads such parts as connection settings.
		return DriverManager.getConnection("jdbc:mariadb://" + parts[0] + "/" + db, info);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 2;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}

package com.lordebex.my.db.base;

import com.lordebex.my.config.ConfigException;
import com.lordebex.my.db.DBAException;

import common.rand.RandVals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

/**
 * connection thread in the same connection pool is not thread-safe, but if one
 * thread fetch a connection,process and then release to the pool, it is
 * thread-safe
 * 
 */
public class TimerConnectionPool extends NoConnectionPool {
    /**
     * Keeps released connections in an idle list for reuse, while a daemon timer closes those idle
     * longer than maxIdleMiSeconds.
     */
    private static Logger logger = Logger.getLogger(TimerConnectionPool.class);

    /**
     * Counts the ClearConnection tasks created and is shown only in debug output.
     */
    private static int id = 0;

    private class IdleConnection {
        private Connection connection;

        private Date releaseTime;

        public IdleConnection(Connection connection) {
            this.connection = connection;
            this.releaseTime = new Date();
        }

        public Connection getConnection() {
            return connection;
        }

        /**
         * check whether the idle connection is still usable; a connection
         * idle for too long is closed and reported as invalid.
         */
        public boolean isValid() {
            // check if connection is valid
            if (connection == null)
                return false;
            try {
                if (connection.isClosed()) {
                    return false;
                }

            }
            catch (SQLException ex) {
                return false;
            }

            Date now = new Date();
            long passed = now.getTime() - releaseTime.getTime();
            // With the default of 60000, a connection released more than one minute ago is closed
            // and dropped from childs.
            if (passed > maxIdleMiSeconds) {
                /*
                 * long timeout 
                 */
                closeConnection(connection, true);
                return false;
            }
            else {
                /*
                 * treat as active
                 */
                return true;
            }

        }
    }
    /**
     * A timer task that removes invalid idle connections and stops the timer once none are left
     * idle.
     */
    public class ClearConnection extends TimerTask {
        
    	public ClearConnection(){
    		id++;
    	}
        /**
         * Method ClearConnection.
         * 
         * @see java.lang.Runnable#run()
         */
        public void run() {
            clear();
        }

        /**
         * clear connection on a regular base.
         */
        public void clear() {
            // Locking the pool keeps fetch, release and close from changing the lists or the timer
            // during the scan.
            synchronized (TimerConnectionPool.this) {
                Iterator iterator = idleConns.iterator();
                while (iterator.hasNext()) {
                    IdleConnection ic = (IdleConnection) iterator.next();
                    boolean valid = ic.isValid();
                    if (!valid) {
                    	logger.debug("remove "+ic);
                        iterator.remove();
                       
                    }
                }
                // The timer is null when close() ran while this task waited for the lock.
                if (idleConns.size() == 0 && timer != null) {
                    // Cancelling here lets releaseConnection start a fresh timer when the next
                    // connection comes back idle.
                    timer.cancel();
                    timer = null;
                }
            }

        }
    }

    /**
     * Time in milliseconds between cleanup runs, used both as the first delay and as the period.
     */
    private long interval = 1000;

    /**
     * default maximum count
     */
    private int maxCount = 10;

    /**
     * default maximum interval:1 minute
     */
    private long maxIdleMiSeconds = 60000;

    /**
     * connection not in use; read and changed only under the pool's lock
     */
    private LinkedList idleConns = new LinkedList();

    /**
     * all open connections at the time.
     */
    private HashSet childs = new HashSet();

    /**
     * timer
     */
    private Timer timer = null;

    public long getInterval() {
        return interval;
    }

    /**
     * @param interval
     *            set the interval millisecond to test and clear invalid
     *            connection
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * Returns the maxCount.
     * 
     * @return int
     */
    public int getMaxCount() {
        return maxCount;
    }

    /**
     * @param maxCount
     *            set the maximum allowed count.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Returns the maxIdleMiSeconds.
     * 
     * @return long
     */
    public long getMaxIdleMiSeconds() {
        return maxIdleMiSeconds;
    }

    /**
     * @param maxIdleMiSeconds
     *            set the maximum idle time.
     */
    public void setMaxIdleMiSeconds(long maxIdleMiSeconds) {
        this.maxIdleMiSeconds = maxIdleMiSeconds;
    }

    /**
     * Constructor
     * 
     * @param dbdriver
     * @param dburl
     * @param dbuser
     * @param dbpassword
     */
    public TimerConnectionPool(String dbdriver, String dburl, String dbuser,
            String dbpassword) {
        super(dbdriver, dburl, dbuser, dbpassword);
    }

    /**
     * Constructor
     * 
     * @param dbConfProptiesFilePath
     */
    public TimerConnectionPool(String dbConfProptiesFilePath) throws ConfigException {
        super(dbConfProptiesFilePath);
    }

    /**
     * close connection if possible.
     */
    private void closeConnection(Connection conn, boolean remove) {
        if (conn != null) {
            try {
                if (remove)
                    this.childs.remove(conn);
                if (!conn.isClosed()) {
                    conn.close();
                }
            }
            catch (SQLException e) {
            }
        }
    }

    /**
     * test if a connection is active.
     * 
     * @param conn
     * @return the result
     */
    private boolean isActive(Connection conn) {
        if (conn == null)
            return false;
        try {
            if (!conn.isClosed()) {
                return true;
            }
            else
                return false;
        }
        catch (SQLException se) {
            return false;
        }
    }

    /**
     * create a new connection
     * 
     * @return Connection
     */
    private Connection createNewConnection() throws DBAException {
        try {
            Class.forName(DBDriver);
            return DriverManager.getConnection(DBURL, DBUser, DBPassword);
        }
        catch (ClassNotFoundException cnfex) {
            throw new DBAException("DBDriver Error!" + cnfex.getMessage());
        }
        catch (SQLException ex) {
            throw new DBAException("Connection create error!" + ex.getMessage()
                    + "(" + DBDriver + DBURL + DBUser + ")", ex);
        }
    }

    /**
     * get the next avaliable valid connection and close all invalid
     * connection.Returns null if no idle connection is left.
     */
    public synchronized Connection getAvaliable() {
        // Idle connections are handed out oldest first, and invalid ones are discarded on the way.
        while (idleConns.size() > 0) {
            IdleConnection con = (IdleConnection) idleConns
                    .removeFirst();
            if (con.isValid()) {
                return con.getConnection();
            }
        }
        return null;
    }

    /**
     * Counts every open connection this pool created, both idle and lent out.
     */
    private int getActiveCount() {
        int ret = 0;
        Iterator iterator = childs.iterator();
        while (iterator.hasNext()) {
            Connection connection = (Connection) iterator.next();
            if (isActive(connection)) {
                ret++;
            }
        }
        return ret;
    }

    /*
     * get a valid connection.
     * 
     */
    public synchronized Connection fetchConnection() throws DBAException {

        Connection conn = getAvaliable();
        if (conn == null) {
            // The limit is checked only when no idle connection can be reused; the pool's lock
            // keeps the check and the add together.
            if (maxCount > 0 && getActiveCount() >= maxCount) {
                throw new DBAException(
                        "At MAX active connection count.Max:" + maxCount);
            }
            conn = createNewConnection();
            childs.add(conn);
        }
        logger.debug(id+":idle:"+idleConns.size()+",child:"+childs.size()+"actives:"+getActiveCount());
        return conn;
    }

    /*
     * release a connection.if conn is not in the list,drop it.
     */
    public synchronized void releaseConnection(Connection connection) throws DBAException {

        // A connection that this pool did not create is ignored and left open.
        if (connection != null && childs.contains(connection)) {
            if (isActive(connection)) {
                idleConns.add(new IdleConnection(connection));
            }
            else {
                // A closed connection is forgotten so that it frees a slot under maxCount.
                childs.remove(connection);
            }
        }
        /*
         * start the cleanup timer once idle connections exist
         */
        if (this.idleConns.size() > 0 && timer==null) {
            // The timer thread is a daemon, so it does not keep the JVM alive.
            timer = new Timer(true);
            timer.schedule(new ClearConnection(), interval, interval);
        }
    }

    /*
     * close all connections
     */
    public synchronized void close() throws DBAException {

        // The timer is stopped first so the cleanup task does not run while the connections are
        // being closed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        Iterator iterator = childs.iterator();
        while (iterator.hasNext()) {
            Connection connection = (Connection) iterator.next();
            // The false flag avoids removing entries from childs while it is being iterated; the
            // set is cleared afterwards.
            closeConnection(connection, false);
        }
        childs.clear();
        this.idleConns.clear();
    }

    /**
     * @param args
     */
    public static void main(String[] args) {
    	// Each pass builds a new pool and loops on fetch and release until an exception closes
    	// that pool and the next pass starts.
    	int i;
    	int pool=0;
    	while(pool<Integer.MAX_VALUE)
    	{
        TimerConnectionPool icp = new TimerConnectionPool(
                "oracle.jdbc.driver.OracleDriver",
                "jdbc:oracle:thin:@(description="
                        + "(address_list="
                        + "(address=(host=203.0.113.10)(protocol=tcp)(port=15211))"
                        + "(address=(host=203.0.113.10)(protocol=tcp)(port=15212))"
                        + "(load_balance=yes)"
                        + "(failover=yes)"
                        + ")"
                        + "(connect_data=(service_name=ZZYDB))" + ")",
                "dbuser", "<password>");
        
        try {
            
            for ( i=0;i<Integer.MAX_VALUE;) {
 
                Connection connection=icp.fetchConnection();
                System.out.println(connection);
                int sleep=RandVals.getRandInt();
                System.out.println("sleep seed "+sleep);
                icp.releaseConnection(connection);
                Thread.sleep(sleep*1000);
                

            }
        }
        catch (DBAException e) {
            e.printStackTrace();
            try {
                icp.close();
            }
            catch (DBAException e1) {
                e1.printStackTrace();
            }
        }
        catch (InterruptedException e) {
            e.printStackTrace();
            try {
                icp.close();
            }
            catch (DBAException e1) {
                e1.printStackTrace();
            }
        }
    	} 
    }

}

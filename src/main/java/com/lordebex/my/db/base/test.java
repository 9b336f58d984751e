/*
 * Drives a TimerConnectionPool by repeatedly fetching a connection, printing it, releasing it and
 * sleeping a random number of seconds. It runs either one cycle per dorun call on a thread, or in
 * an endless loop inside the test method.
 */
package com.lordebex.my.db.base;

import com.lordebex.my.db.DBAException;

import common.rand.RandVals;
import common.thread.AlwaysLifeThread;

import java.sql.Connection;

public class test extends AlwaysLifeThread{

	/**
	 * Built with the object; this constructor only stores settings, so no connection opens until
	 * the first fetch.
	 */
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
	public static void main(String[] args){
		new test().start();
	}
	
	@Override
	protected void beforeExit() {
		
	}

	@Override
	protected void beforeRun() {
		
	}

	@Override
	protected void dorun() throws InterruptedException {
		try {
            

                // Releasing before the sleep leaves the connection idle; if the sleep passes the
                // pool's idle limit, 60000 ms by default, the cleanup timer closes it and the next
                // fetch opens a new one.
                Connection connection=icp.fetchConnection();
                System.out.println(connection);
                int sleep=RandVals.getRandInt();
                System.out.println("sleep seed "+sleep);
                if(icp!=null)
                icp.releaseConnection(connection);
                // The random value counts seconds, so a seed of 5 sleeps 5000 ms.
                Thread.sleep(sleep*1000);
                

        }
		catch (Exception e) {
			// Errors from one cycle are printed and not rethrown.
			e.printStackTrace();
		}
	}
	
	public void test(){
    	int i;
    	
        // A local pool, separate from the field, so this loop and the thread never share
        // connections.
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
            
            // i is never advanced, so the loop ends only when fetching, releasing or sleeping
            // throws.
            for ( i=0;i<Integer.MAX_VALUE;) {
 
                Connection connection=icp.fetchConnection();
                System.out.println(connection);
                int sleep=RandVals.getRandInt();
                System.out.println("sleep seed "+sleep);
                if(icp!=null)
                icp.releaseConnection(connection);
                Thread.sleep(sleep*1000);
                

            }
        }
        catch (DBAException e) {
            e.printStackTrace();
            try {
                // On failure the pool is closed, which stops its timer and closes every connection
                // it still tracks.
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

/*
 * Manual database experiments, each in its own static main variant, where only main is the JVM
 * entry point. main1 and main4 call procedures through raw JDBC CallableStatements against SQL
 * Server. main5 times a thousand procedure calls through SQLServerDBAccess. main3 walks the result
 * sets of an Oracle procedure with a DataReader. main2 pages a result table with PageDataFormater.
 * procYearBill calls an Oracle billing procedure and turns its return code into a message string,
 * which main prints.
 */
package com.lordebex.my.test;

import com.lordebex.my.data.PageDataFormater;
import com.lordebex.my.db.DBParam;
import com.lordebex.my.db.DataReader;
import com.lordebex.my.db.DataSet;
import com.lordebex.my.db.IDataRowReader;
import com.lordebex.my.db.oracle.OracleDBAccess;
import com.lordebex.my.db.sqlserver.SQLServerDBAccess;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Date;
import java.util.Iterator;

import oracle.jdbc.OracleTypes;

public class Test
{
  public Test()
  {
  }
  public static void main1(String[] args){
    try{
      Class.forName("com.microsoft.jdbc.sqlserver.SQLServerDriver");
      Connection conn=java.sql.DriverManager.getConnection(
          "jdbc:microsoft:sqlserver://localhost:1433;User=sa;Password=<password>;DatabaseName=Test");
      // The {? = call ...} escape makes parameter 1 the procedure's return value, so the three
      // procedure arguments are indexes 2 to 4.
      java.sql.CallableStatement cs = conn.prepareCall("{? = call query(?,?,?) }");
      cs.registerOutParameter(1,java.sql.Types.INTEGER);
      cs.setInt(2,6);
      // Parameter 3 is both registered for output and given an input value, which makes it an
      // in-out parameter.
      cs.registerOutParameter(3,java.sql.Types.VARCHAR);
      cs.setObject(3,"sdfs",java.sql.Types.VARCHAR);
      cs.setFloat(4,2.3f);
      cs.execute();
      ResultSet rs = cs.getResultSet();
      rs.next();
      System.out.println(rs.getObject(4).getClass().getName());
      ResultSet rs2=cs.getResultSet();
      System.out.println(cs.getInt(1));
      rs2.next();
      System.out.println(rs2.getString(2));
      rs2.close();
      System.out.println(cs.getObject(1).getClass().getName());
      System.out.println(cs.getString(3));
      // The closed state is printed before and after each close to observe when the connection
      // reports itself closed.
      System.out.println(conn.isClosed());
      cs.close();
      System.out.println(conn.isClosed());
      conn.close();
      System.out.println(conn.isClosed());
    }catch(Exception ex){
      ex.printStackTrace();
    }
  }
  public static void main5(String[] args){
    try{
      // Built over a NoConnectionPool with driver class, URL and credentials, unlike main2, which
      // uses the no-argument constructor.
      SQLServerDBAccess dba = new SQLServerDBAccess(new com.lordebex.my.db.base.NoConnectionPool("com.microsoft.jdbc.sqlserver.SQLServerDriver",
          "jdbc:microsoft:sqlserver://localhost:1433;DatabaseName=Test", "sa","<password>"));
      Date s = new Date();
      // Each iteration gets a fresh DataSet and output parameter, and the elapsed milliseconds for
      // all 1000 calls are printed at the end.
      for(int i=0;i<1000;i++){
        DataSet ds=new DataSet();
        DBParam rep = new DBParam(DBParam.OUTPUT_PARAM,Types.VARCHAR,"jjjj");
        // Arguments follow procedure order: integer input, output parameter, float input.
        dba.execProcedure("query",new Object[]{new Integer(6),rep,new Float(2.3)},ds);
      }
      Date e = new Date();
      System.out.print(e.getTime()-s.getTime());
    }catch(Exception ex){
      ex.printStackTrace();
    }
  }
  public static void main4(String[] args){
    try{
      Class.forName("com.microsoft.jdbc.sqlserver.SQLServerDriver");
      Connection conn=java.sql.DriverManager.getConnection(
          "jdbc:microsoft:sqlserver://192.168.1.172:1433;User=sa;Password=<password>;DatabaseName=Test");
      java.sql.CallableStatement cs = conn.prepareCall("{? = call cursortest(?,?,?) }");
      // As in main1, index 1 is the return value, and indexes 3 and 4 are registered for output.
      cs.registerOutParameter(1,java.sql.Types.INTEGER);
      cs.setInt(2,5);
      cs.registerOutParameter(3,java.sql.Types.VARCHAR);
      cs.registerOutParameter(4,java.sql.Types.OTHER);
      cs.execute();
      conn.close();
    }catch(Exception ex){
      ex.printStackTrace();
    }
  }
  public static void main3(String[] args){
    try{
      OracleDBAccess dba = new OracleDBAccess();
      DataSet ds = new DataSet();
      DBParam rep = new DBParam(DBParam.OUTPUT_PARAM,Types.INTEGER);
      DBParam dbp = new DBParam(DBParam.OUTPUT_PARAM,OracleTypes.CURSOR);
      // The last argument is an output parameter of Oracle's CURSOR type.
      DataReader dr =dba.execProcedureReader("supermisscallstat.user_statistics",new Object[]{rep,java.sql.Date.valueOf("2004-5-12"),java.sql.Date.valueOf("2005-7-28"),new Integer(0),dbp});
      // The outer loop runs once per result set the reader reports and the inner loop once per
      // row, printing column 1. rep is read only after the reader has been drained.
      while(dr.nextResult()){
        System.out.println("New:");
        while(dr.nextRow()){
          System.out.println(dr.getString(1));
        }
      }
      System.out.println(rep.getValue());
    }catch(Exception ex){
      ex.printStackTrace();
    }
  }

  public static void main2(String[] args){
       try{
         SQLServerDBAccess  dba =new SQLServerDBAccess();
         DataSet ds = new DataSet();
         DBParam rep = new DBParam(DBParam.OUTPUT_PARAM,Types.VARCHAR,"jjjj");
         dba.execProcedure("query",new Object[]{new Integer(6),rep,new Float(2.3)},ds);
         PageDataFormater pd=new PageDataFormater(ds.getDataTable(0),3);
         System.out.println(pd.getPageCount());
        // Page 0 is selected before iterating, and each element the iterator returns is cast to
        // IDataRowReader.
        pd.setCurrentPage(0);
         Iterator it=pd.iterator();
         while(it.hasNext()){
         IDataRowReader dr = (IDataRowReader)it.next();
         System.out.println(dr.getString(0));
        }
       }catch(Exception ex){
         ex.printStackTrace();
       }

  }
  /**
   * Static connection settings; procYearBill builds its access object from literal values instead.
   */
  private static String driver = "oracle.jdbc.driver.OracleDriver";
  private static String url = "jdbc:oracle:thin:@192.168.1.80:1521:ykdh";
  private static String user = "tqyb";
  private static String pwd = "<password>";
  /**
   * Arguments follow procedure order: return-code output, message output, user number, fee code,
   * then the two dates. Return code 0 gives a fixed success string, any other code gives the
   * procedure's message text, and any exception, including a null message value, gives a fixed
   * failure string, so a string always comes back.
   */
  public static String procYearBill(String userNum,int feeCode,java.sql.Date from,java.sql.Date to){
    try{
      DBParam dbret = new DBParam(DBParam.OUTPUT_PARAM, Types.INTEGER);
      DBParam dbstr = new DBParam(DBParam.OUTPUT_PARAM, Types.VARCHAR);
      // The dates are wrapped with Types.DATE so their SQL type is stated explicitly, while the
      // user number and fee code go in as plain objects.
      DBParam fDate=new DBParam(DBParam.INPUT_PARAM,Types.DATE,from);
      DBParam tDate=new DBParam(DBParam.INPUT_PARAM,Types.DATE,to);
      OracleDBAccess dba = new OracleDBAccess("oracle.jdbc.driver.OracleDriver",
                             "jdbc:oracle:thin:@203.0.113.70:1521:crbtfdb","crbt","<password>");
      dba.execProcedure("SP_LORDEBEX.sp_proc_lordebex_year_bill",
                            new Object[]
                            {dbret, dbstr,userNum,new Integer(feeCode),fDate,
                            tDate});
      // Parsed through toString, so any numeric object returned for the INTEGER output is
      // accepted.
      int ret = Integer.parseInt(dbret.getValue().toString());
      if (ret == 0) return "执行成功！";
      return dbstr.getValue().toString();
    }catch(Exception ex){
      ex.printStackTrace();
      return "过程发生异常，执行失败！";
    }
  }

  public static void main(String[] args){
    try{
      // One year of billing, from the first day of a year to the first day of the next.
      System.out.println(procYearBill("13800000000",100,java.sql.Date.valueOf("2005-01-01"),java.sql.Date.valueOf("2006-01-01")));
    }
    catch (Exception se)
    {
      se.printStackTrace();
    }
  }
}

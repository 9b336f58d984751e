/*
 * Manual test driver for rendering tabular data as HTML. getUserStatistics builds a fixed
 * six-column DataTable, and main2 renders it with HtmlCreator. main fetches rows from an Oracle
 * stored procedure through statEmployees, regroups them with GroupDataFormater and renders the
 * result. Failures are printed rather than thrown.
 */
package com.lordebex.my.test;

import com.lordebex.my.data.GroupDataFormater;
import com.lordebex.my.data.IStatDataHandler;
import com.lordebex.my.db.DBParam;
import com.lordebex.my.db.DataSet;
import com.lordebex.my.db.DataTable;
import com.lordebex.my.db.IRSDBAccess;
import com.lordebex.my.db.oracle.OracleDBAccess;
import com.lordebex.my.web.HtmlCreator;

import java.sql.SQLException;
import java.sql.Types;

public class HtmlTest
{
  public HtmlTest()
  {
  }

  public static DataTable getUserStatistics() throws Exception
  {
    // The first two rows carry label text with blank cells in c1 and c2, and the other four carry
    // data in which the first column repeats across consecutive rows.
    DataTable ct = new DataTable(new String[]
                                 {"c1", "c2", "c3", "c4", "c5", "c6"});
    ct.addData(new Object[]
               {"", "", "开通", "开通", "注销", "注销"});
    ct.addData(new Object[]
               {"", "", "成功", "失败", "成功", "失败"});
    ct.addData(new Object[]
               {"滨州", "和平路", "2342", "3354", "768", "34"});
    ct.addData(new Object[]
               {"滨州", "滨江道", "1213", "3354", "768", "34"});
    ct.addData(new Object[]
               {"东营", "南京路", "5876", "3354", "768", "34"});
    ct.addData(new Object[]
               {"东营", "红旗道", "2234", "3354", "768", "34"});
    return ct;
  }

  public static void main2(String[] args)
  {
    try
    {
     System.out.print(HtmlCreator.getDataTableHtml(getUserStatistics(), 2, 1));
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Returns the first result table, or null when the procedure's return code is nonzero, when no
   * table comes back, or when any exception occurs.
   */
  public static DataTable statEmployees(int did, java.sql.Date from, java.sql.Date to)
  {
    try
    {
      IRSDBAccess dba = new OracleDBAccess("oracle.jdbc.driver.OracleDriver","jdbc:oracle:thin:@192.168.1.80:1521:ykdh", "supermisscall", "<password>");
      DBParam dbret = new DBParam(DBParam.OUTPUT_PARAM, Types.INTEGER);
      DataSet ds = new DataSet();
      // The integer output parameter comes first, followed by the id and the two dates in
      // procedure order.
      dba.execProcedure("supermiscallweb.sp_stat_employees", new Object[]
                          {dbret, new Integer(did),from,to}, 1, ds);
      // The value is parsed through toString, so it works for whatever numeric object the output
      // parameter holds.
      int ret = Integer.parseInt(dbret.getValue().toString());
      if (ret != 0) throw new SQLException("db_return:" + ret);
      if(ds.getTablesCount()<=0) return null;
      return ds.getDataTable(0);

    }
    catch(SQLException se)
    {
      se.printStackTrace();
      return null;
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      return null;
    }
  }

  public static void main(String[] args)
  {
    try
    {
      DataTable  dt = statEmployees(1,java.sql.Date.valueOf("2005-1-1"),java.sql.Date.valueOf("2006-1-1"));
      if(dt==null)
      {
        System.out.println("NULNULNUL");
        return;
      }
      String[] cols = {"command","ret+"};
      String[] rows = {"ename"};
      GroupDataFormater gf=new GroupDataFormater(cols,rows,"uc");
      gf.setStatDataHandler(new IStatDataHandler()
      {
        // When the formatter gives combine an existing value and a new one, they are joined with a
        // dash: null then 3 gives 3, and a following 5 gives "3-5".
        public Object combine(Object oldV,Object newV){
          if(oldV==null) return newV;
          return oldV.toString()+"-"+newV.toString();
        }
      });
      gf.format(dt);
      System.out.println(HtmlCreator.getDataTableHtml(gf.getResultTable(), 2, 1));
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
}

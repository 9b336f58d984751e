/*
 * Manual checks of a regular expression and of the FileUtil path helpers, plus a date-format
 * experiment in main2.
 */
package com.lordebex.my.test;

import com.lordebex.my.util.FileUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StringTest {
  public StringTest() {
  }

  public static void main(String[] args){
    try{
      String src = "E:\\dfs\\sdfsd\\sdfd-sdf.0066";
      // matches needs the whole string to fit: anything, then a dot, then exactly four digits. The
      // sample ends in .0066, so true is printed, while five digits after the dot would not match.
      String mat = ".+\\.(\\d){4}";
      boolean m = src.matches(mat);
      System.out.println(m);
      // The sample name has no dot, which shows how the helpers treat a name without an extension.
      String fn = "E:\\dfd\\sdfs\\qddsdf";
      System.out.println(FileUtil.getFileName(fn));
      System.out.println(FileUtil.getFilePath(fn));
      System.out.println(FileUtil.getFileExtName(fn));
      System.out.println(FileUtil.getFileMainName(fn));

    }catch(Exception ex){
      ex.printStackTrace();
    }
  }

  public static void main2(String[] args){
    try{
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
      System.out.println(Integer.parseInt(sdf.format(new Date())));
    }catch(Exception ex){
      ex.printStackTrace();
    }
  }
}

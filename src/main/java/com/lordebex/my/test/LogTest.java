/*
 * Manual check of MyLogger: loads a properties file, selects a named logger, then logs one
 * MailLogInfo at error level and one exception at debug level.
 */
package com.lordebex.my.test;

import com.lordebex.my.log.MailLogInfo;
import com.lordebex.my.log.MyLogger;

public class LogTest
{
  public LogTest()
  {
  }
  public static void main(String[] args){
    MyLogger.setConfigFile("E:\\mail.properties");
    MyLogger.setLoggerName("test");
    MyLogger.error(new MailLogInfo("你好","buzhid不知道",true,new String[]{"E:\\plus.gif"}));
    MyLogger.debug("hha",new Exception("exex"));
  }
}

/*
 * Sends one HTML test message with a file attachment through SMTPSender, then closes the
 * connection.
 */
package com.lordebex.my.test;

import com.lordebex.my.mail.SMTPSender;

public class MailTest
{
  public MailTest()
  {
  }
  static String msgText1 = "This is a message body中文滴.\n"
      +
      "Here's line two.";

  public static void main(String[] args){

    System.out.println("int to send");
    try{
      System.out.println("asdsssf");
      SMTPSender s = new SMTPSender("net.example");
      s.connect("user1", "<password>");
      String from="张三<user1@net.example>";
      s.sendMessage(new String(from.getBytes("GB2312"),"ISO-8859-1"),
                    "user1@net.example", null, null, "测试",
                    "<html><body><a href='www.sohu.com'>收购</a></body></html>",
                    new String[]
                    {"E:\\noregret.mid"}, true);
      // close is reached only when sending succeeds; an exception skips it and goes straight to
      // the catch.
      s.close();
    }
    catch(Exception e){
      e.printStackTrace();
    }

  }
}

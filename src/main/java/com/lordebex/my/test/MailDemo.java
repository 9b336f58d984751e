/*
 * Sends one HTML test message with a single file attachment through SMTPSender, using credentials,
 * and then closes the connection.
 */
package com.lordebex.my.test;

import com.lordebex.my.mail.SMTPSender;

import java.io.UnsupportedEncodingException;

import javax.mail.MessagingException;

public class MailDemo
{
  public MailDemo()
  {
  }

  public static void main(String[] args)
  {
    SMTPSender s = new SMTPSender("net.example");
    try
    {
      s.connect("user1", "<password>");
      String from="张三<user1@net.example>";
      // The sender string becomes GB2312 bytes read back as ISO-8859-1 chars, one per byte, before
      // parsing. The plain ASCII recipient is passed unchanged.
      s.sendMessage(new String(from.getBytes("GB2312"),"ISO-8859-1"),
                    "user1@net.example", null, null, "测试",
                    "<html><body><a href='www.sohu.com'>收购</a></body></html>",
                    new String[]
                    {"E:\\changchun.jpg"}, true);
      System.out.println("send over");
    }
    catch (MessagingException e)
    {
      e.printStackTrace();
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    finally
    {
      // Closed whether sendMessage succeeded or threw.
      s.close();
    }
  }

}

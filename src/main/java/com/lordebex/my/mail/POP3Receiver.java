/*
 * Connects to a POP3 server with a username and password, opens the INBOX read-only, prints a set
 * of header and size fields for each message to standard output, and returns in-memory copies of
 * the messages. Host and port are fixed at construction, and the one-argument constructor sets the
 * port to 110. Each call to getMessages opens and closes its own store and folder, so no
 * connection is kept between calls. Any error during retrieval is printed and turned into a null
 * return instead of being thrown.
 */
package com.lordebex.my.mail;

import java.util.Properties;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.MimeMessage;

public class POP3Receiver
{
  private String host;
  private int port;
  /**
   * 构造函数
   * @param host String pop3主机地址
   * @param port int pop3服务器端口
   */
  public POP3Receiver(String host, int port)
  {
    this.host = host;
    this.port = port;
  }
  /**
   * 构造函数
   * @param host String pop3主机地址
   */
  public POP3Receiver(String host)
  {
    this(host, 110) ;
  }

  /**
   * 根据用户名与密码获取邮件数组
   * @param username String 用户名
   * @param password String 密码
   * @return Message[] 邮件数组,null-发生错误
   * @throws MessagingException
   */
  public Message[] getMessages(String username, String password) throws MessagingException
  {
    Store store = null;
    Folder folder = null;
    try
    {
      Properties props = System.getProperties();
      // getDefaultInstance returns one shared session for the whole JVM, so the system properties
      // read on the first call are the ones that stay in effect.
      Session session = Session.getDefaultInstance(props, null);
      store = session.getStore("pop3");
      // Host and port come from the constructor, while the credentials are given on each call.
      store.connect(host, port, username, password);
      folder = store.getDefaultFolder();
      if (folder == null) throw new MessagingException("No POP3 default folder");
      folder = folder.getFolder("INBOX");
      // This plain Exception is caught below just like the MessagingException above, so both
      // missing-folder cases end in a null return.
      if (folder == null) throw new Exception("No POP3 INBOX");
      // READ_ONLY leaves the mailbox unchanged, and close(false) below expunges nothing.
      folder.open(Folder.READ_ONLY);
      Message[] msgs = folder.getMessages();

      for (Message msg: msgs)
      {
        System.out.println("msg.getSubject()->" + msg.getSubject());
        System.out.println("msg.getSentDate()->" + msg.getSentDate());
        System.out.println("msg.getReceivedDate()->" + msg.getReceivedDate());
        System.out.println("msg.getContentType()->" + msg.getContentType());
        System.out.println("msg.getDescription()->" + msg.getDescription());
        System.out.println("msg.getDisposition()->" + msg.getDisposition());
        System.out.println("msg.getFileName()->" + msg.getFileName());
        System.out.println("msg.getLineCount()->" + msg.getLineCount());
        System.out.println("msg.getMessageNumber()->" + msg.getMessageNumber());
        System.out.println("msg.getSize()->" + msg.getSize());
      }
      // Detached copies stay readable once the finally block has closed the folder and store.
      Message[] copies = new Message[msgs.length];
      for (int i = 0; i < msgs.length; i++)
      {
        // A message that is not a MimeMessage throws ClassCastException here, and the catch below
        // turns that into a null return.
        copies[i] = new MimeMessage((MimeMessage) msgs[i]);
      }
      return copies;
    }
    catch (Exception ex)
    {
      // Every exception from the steps above, including a failed login, is printed here and
      // reported as null.
      ex.printStackTrace();
      return null;
    }
    finally
    {
      try
      {
        // Either reference can still be null if connect or getDefaultFolder failed, so each is
        // checked. The folder is closed before the store that owns it.
        if (folder != null) folder.close(false);
        if (store != null) store.close();
      }
      catch (Exception ex2)
      {
        ex2.printStackTrace();
      }
    }

  }

  /**
   * Runs one retrieval against a fixed host on the default port, then prints the same fields again
   * from the returned copies after getMessages has closed its connection.
   */
  public static void main(String[] args)
  {
    POP3Receiver pop = new POP3Receiver("corp.example");
    try
    {
      Message[] msgs = pop.getMessages("user1", "<password>");
      System.out.println("---------------------------------");
      // msgs is null when getMessages failed; the error is already printed.
      if (msgs == null) return;
      for (Message msg: msgs)
      {
        System.out.println(msg.getSubject());
        System.out.println("msg.getSentDate()->" + msg.getSentDate());
        System.out.println("msg.getReceivedDate()->" + msg.getReceivedDate());
        System.out.println("msg.getContentType()->" + msg.getContentType());
        System.out.println("msg.getDescription()->" + msg.getDescription());
        System.out.println("msg.getDisposition()->" + msg.getDisposition());
        System.out.println("msg.getFileName()->" + msg.getFileName());
        System.out.println("msg.getLineCount()->" + msg.getLineCount());
        System.out.println("msg.getMessageNumber()->" + msg.getMessageNumber());
        System.out.println("msg.getSize()->" + msg.getSize());
      }
    }
    catch (MessagingException e)
    {
      e.printStackTrace();
    }
  }

}

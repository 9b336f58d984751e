/*
 * Sends MIME mail over SMTP. A caller connects, with or without credentials, calls sendMessage any
 * number of times on that connection, and then calls close. The Transport and Session are kept as
 * fields, and createTrans rebuilds them only when none exists yet, when setHost or setPort has
 * changed the target, or when the authentication mode differs from the last one. Each message body
 * is a multipart with one text or HTML part in the GBK charset, followed by one part per attached
 * file. sendMessage fails unless a connection is open, so connect must be called first.
 */
package com.lordebex.my.mail;

import java.io.UnsupportedEncodingException;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

public class SMTPSender
{
  private String host;
  private int port;
  private Transport trans = null;
  private Session session = null;
  /**
   * Set by setHost and setPort and cleared when createTrans builds a new session, so the next
   * connect uses the new host or port.
   */
  private boolean _hostchanged = false;
  /**
   * The auth flag the current session was built with. Connecting in the other mode needs a new
   * session, because mail.smtp.auth is fixed in the session properties.
   */
  private boolean _lastAuthType = false;

  public SMTPSender(String host, int port)
  {
    this.host = host;
    this.port = port;
  }

  public SMTPSender(String host)
  {
    this(host, 25);
  }

  /**
   * Closes any open connection first, then reuses the existing Transport when it can. For example,
   * after connect(user, pw) has built an auth session, a later connect() finds true versus false
   * and builds a new session without mail.smtp.auth.
   */
  private void createTrans(boolean auth) throws MessagingException
  {
    close();
    if (trans == null || _hostchanged || _lastAuthType != auth)
    {
      java.util.Properties props = new java.util.Properties();
      props.put("mail.smtp.host", host);
      props.put("mail.smtp.port", String.valueOf(port));
      if (auth)
      {
        props.put("mail.smtp.auth", "true");
      }
      // getInstance builds a session from these properties alone, not the JVM-wide default, so
      // each sender keeps its own host, port and auth settings.
      session = Session.getInstance(props, null);
      trans = session.getTransport("smtp");
      _hostchanged = false;
      _lastAuthType = auth;
    }
  }

  public void connect() throws MessagingException
  {
    createTrans(false);
    // This connect takes host and port from mail.smtp.host and mail.smtp.port in the session
    // properties.
    trans.connect();
  }

  public void connect(String username, String password) throws MessagingException
  {
    createTrans(true);
    // Host and port are passed here along with the credentials, and mail.smtp.auth was set by
    // createTrans(true).
    trans.connect(host, port, username, password);
  }

  /**
   * Part one holds the text as text/html or text/plain in GBK. Each filelist entry is read as a
   * file path and becomes one attachment part. A null or empty filelist gives a body with the text
   * part only.
   */
  private Multipart getBody(String text, String[] filelist, boolean isHtml) throws MessagingException, UnsupportedEncodingException
  {
    Multipart body = new MimeMultipart();
    MimeBodyPart bodyText = new MimeBodyPart();
    if (isHtml)
    {
      bodyText.setContent(text, "text/html;charset=GBK");
    }
    else
    {
      bodyText.setText(text, "GBK");
    }
    body.addBodyPart(bodyText);
    if (filelist != null && filelist.length > 0)
    {
      for (int i = 0; i < filelist.length; i++)
      {
        MimeBodyPart fileBody = new MimeBodyPart();
        FileDataSource fds = new FileDataSource(filelist[i]);
        fileBody.setDataHandler(new DataHandler(fds));
        // getName gives the last path component, so only the file name goes into the header,
        // encoded so that non-ASCII names fit.
        fileBody.setFileName(MimeUtility.encodeWord(fds.getName()));
        body.addBodyPart(fileBody);
      }
    }
    return body;
  }

  public void sendMessage(String from, String to, String cc, String bcc, String subject, String text, String[] filelist, boolean isHtml) throws MessagingException
  {
    // Any call made before connect, or after close, fails with the MessagingException at the end
    // instead of a NullPointerException.
    if (trans != null && trans.isConnected())
    {
      // A blank from or to is rejected before any message is built. cc and bcc may be null, and
      // then no header of that kind is added.
      if (to == null || to.trim().equals("")) throw new MessagingException("TO address should not be empty!");
      if (from == null || from.trim().equals("")) throw new MessagingException("FROM address should not be empty!");
      try
      {
        MimeMessage msg = new MimeMessage(session);
        msg.setFrom(new InternetAddress(from));
        // parse accepts a comma-separated list, so one string can carry several recipients.
        msg.addRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
        if (cc != null) msg.addRecipients(Message.RecipientType.CC, InternetAddress.parse(cc));
        if (bcc != null) msg.addRecipients(Message.RecipientType.BCC, InternetAddress.parse(bcc));
        // The single-argument encodeWord uses the platform default charset to make a non-ASCII
        // subject fit in a header.
        msg.setSubject(MimeUtility.encodeWord(subject));
        msg.setSentDate(new java.util.Date());
        msg.setContent(getBody(text, filelist, isHtml));
        // TO, CC and BCC all become envelope recipients, sent over the connection that is already
        // open.
        trans.sendMessage(msg, msg.getAllRecipients());
      }
      catch (UnsupportedEncodingException ue)
      {
        // The encoding failure is rewrapped so callers only have to handle MessagingException.
        throw new MessagingException("UnsupportedEncodingException:" + ue.getMessage());
      }
    }
    else
    {
      throw new MessagingException("Transport is not connect!");
    }
  }

  /**
   * Errors while closing are ignored. trans and session are kept, so createTrans can reuse them on
   * the next connect.
   */
  public void close()
  {
    if (trans != null && trans.isConnected())
    {
      try
      {
        trans.close();
      }
      catch (MessagingException e)
      {
      }
    }
  }

  public void setHost(String host)
  {
    // The new host takes effect on the next connect, not on a connection that is already open.
    _hostchanged = true;
    this.host = host;
  }

  public String getHost()
  {
    return this.host;
  }

  public void setPort(int port)
  {
    _hostchanged = true;
    this.port = port;
  }

  public int getPort()
  {
    return this.port;
  }
  //main
  public static void main(String[] args)
  {
    SMTPSender send = new SMTPSender("mail.net.example");
    String str = "<table >";
    str += "<tr><td><font color=#ff0000>";
    str += " 我啊 ";
    str += "</font></td></tr></table>";
    try
    {
      send.connect("tcadmin", "<password>");
      String from = "user1@net.example";
      String to = "张<user2@webmail.example>,三<user1@corp.example>";
      // Each address is encoded to GB2312 bytes, and those bytes are read back as ISO-8859-1, one
      // char per byte, before InternetAddress parses them.
      send.sendMessage(new String(from.getBytes("GB2312"), "ISO-8859-1"), new String(to.getBytes("GB2312"), "ISO-8859-1"), null, null, "test", str, null, true);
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
      // Runs even if connect or send threw, and does nothing when no connection is open.
      send.close();
    }

  }
}

/*
 * Log4j appender that emails each event at or above a configured level over SMTP. append turns the
 * event into a MailLogInfo, which is either the message itself or a text body built from the
 * level, message and stack trace. It hands that to a new MailSender thread, so logging does not
 * wait for the mail server. log4j fills the connection settings through the setters when the
 * appender is configured from properties.
 */
package com.lordebex.my.log;

import com.lordebex.my.mail.SMTPSender;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;

public class MailAppender extends AppenderSkeleton{
	private String host="smtp.tom.com";
	private int port=25;
	private String userName="logsender";
	private String password="YOUR_SMTP_PASSWORD";
	private String from="logsender@mail.example";
	private String to="logsender@mail.example";
	private String subject="Log4j日志";
	/**
	 * ALL_INT is the lowest level value, so by default every event is mailed.
	 */
	private int level=Level.ALL_INT;
	/* (非 Javadoc)
	 * @see org.apache.log4j.Appender#close()
	 */
	public void close() {
	}

	/**
	 * Builds a body with an empty subject, which makes MailSender fall back to the subject field.
	 * It returns null on any failure, and a null mail is not sent.
	 */
	private	MailLogInfo getBody(LoggingEvent event){
		
		try {
			StringBuffer sb=new StringBuffer();
			
			sb.append(event.getLevel().toString());
			sb.append(" - ");
			sb.append(String.valueOf(event.getMessage()));
			sb.append("\n\r");
			String[] mes=event.getThrowableStrRep();
			if (mes!=null){
				for (int i=0;i<mes.length;i++){
					sb.append(mes[i]);
					sb.append("\n\r");
				}	
			}
			return new MailLogInfo("",sb.toString());
			
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	/* (非 Javadoc)
	 * @see org.apache.log4j.Appender#requiresLayout()
	 */
	public boolean requiresLayout() {
		// getBody formats the text itself, so no layout is needed.
		return false;
	}

	protected class MailSender implements Runnable {
		private MailLogInfo mail;
		public MailSender(MailLogInfo  mail){
			this.mail=mail;
		}
		public void run() {
			SMTPSender sender=null;
			try {
				if (mail!=null){
					sender=new SMTPSender(host,port);
					// Logs in only when a non-blank user name is set.
					boolean auth=!userName.trim().equals("");	
					if (auth){
						sender.connect(userName, password);
					}
					else{
						sender.connect();
					}
					
					String sub=mail.getSubject().trim().equals("")?subject:mail.getSubject();
					sender.sendMessage(from, to,null,null,sub,mail.getContent(),mail.getAttachments(),mail.isHtml());
				}
					
				
				
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			finally{
				if (sender!=null){
					sender.close();
				}
			}
		}
	}
		

	private void sendMail(){		
	}
	/* (非 Javadoc)
	 * @see org.apache.log4j.AppenderSkeleton#append(org.apache.log4j.spi.LoggingEvent)
	 */
	protected void append(LoggingEvent event) {
		if (event.getLevel().toInt() >= level){
			MailLogInfo mli=null;
			// A MailLogInfo passed as the log message is sent as given, keeping its own subject,
			// attachments and HTML flag.
			if (event.getMessage() instanceof MailLogInfo){
				mli=(MailLogInfo)event.getMessage();
			}
			else{
				mli=getBody(event);
			}
			
			MailSender ms=new MailSender(mli);
			Thread t=new Thread(ms);
			t.start();
		}
		
	}
	
	/**
	 * Takes a level name; log4j maps an unrecognised name to DEBUG.
	 */
	public void setLevel(String level){
		this.level=Level.toLevel(level).toInt();
	}

	/**
	 * @param from The from to set.
	 */
	public void setFrom(String from) {
		this.from = from;
	}

	/**
	 * @param host The host to set.
	 */
	public void setHost(String host) {
		this.host = host;
	}

	/**
	 * @param password The password to set.
	 */
	public void setPassword(String password) {
		this.password = password;
	}
	/**
	 * @param port The port to set.
	 */
	public void setPort(int port) {
		this.port = port;
	}
	/**
	 * @param subject The subject to set.
	 */
	public void setSubject(String subject) {
		this.subject = subject;
	}

	/**
	 * @param to The to to set.
	 */
	public void setTo(String to) {
		this.to = to;
	}
	/**
	 * @param userName The userName to set.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
}

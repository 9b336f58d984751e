/*
 * Sends plain-text mail, optionally with one file attachment, over SMTP using JavaMail. Settings
 * are copied from the MailConfig singleton when a Mail is built. Each send puts the host and auth
 * flag into the JVM system properties, creates a session (with MyAuthenticator when authentication
 * is required), wraps the text in a multipart message and hands it to Transport.
 * MessagingException is logged and replaced by MyException with a fixed message.
 */
package common.mail;

import common.exception.MyException;
import common.log.Log;

import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class Mail {
    String host = null; //发送邮件服务器
    boolean needAuthentication = false; //是否需要认证
    String defaultFrom = null; //默认的Mail From地址

    //认证用户名／密码
    String authUser = null;
    String authPassword = null;

    /**
     * Fails with MyException when the mail configuration cannot be read.
     */
    public Mail() throws MyException {
        MailConfig config = MailConfig.getInstance();
        this.host = config.getHost();
        this.needAuthentication = config.isNeedAuthentication();
        this.defaultFrom = config.getDefaultFrom();
        this.authUser = config.getAuthUser();
        this.authPassword = config.getAuthPassword();
    }

    /**
     * Sends with the configured defaultFrom as sender.
     */
    public void send(String to, String subject, String msg) throws MyException {
        this.send(this.defaultFrom, to, subject, msg);
    }

    public void send(String from, String to, String subject, String msg) throws MyException {
        // System.getProperties returns the JVM-wide object, so these puts change system properties
        // seen by the whole process.
        Properties props = System.getProperties();
        props.put("mail.smtp.host", host);
        // The flag goes in as "true" or "false", matching the choice of authenticator below.
        props.put("mail.smtp.auth", String.valueOf(this.needAuthentication));

        Session mailSession = null;
        if (this.needAuthentication) {
            MyAuthenticator authenticator = new MyAuthenticator(authUser, authPassword);
            mailSession = Session.getInstance(props, authenticator);
        } else {
            mailSession = Session.getInstance(props, null);
        }

        mailSession.setDebug(false);

        try {
            MimeMessage message = new MimeMessage(mailSession);

            message.setFrom(new InternetAddress(from));

            // A malformed address throws AddressException, a MessagingException subtype, so it
            // ends in the catch below.
            InternetAddress[] to_address = {new InternetAddress(to) };
            message.setRecipients(Message.RecipientType.TO, to_address);

            message.setSubject(subject);

            MimeBodyPart mbp = new MimeBodyPart();
            mbp.setText(msg);
            // Even a single text part is wrapped in a multipart body.
            MimeMultipart mmp = new MimeMultipart();
            mmp.addBodyPart(mbp);
            message.setContent(mmp);

            message.setSentDate(new Date());

            Transport.send(message);
       } catch (MessagingException e) {
            Log.error(e);
            throw new MyException("send mail failed.");
        }
    }

    public void send(String from, String to, String subject, String msg, String fileName) throws MyException {
        Properties props = System.getProperties();
        props.put("mail.smtp.host", host);
        props.put("mail.smtp.auth", String.valueOf(this.needAuthentication));

        Session mailSession = null;
        if (this.needAuthentication) {
            MyAuthenticator authenticator = new MyAuthenticator(authUser, authPassword);
            mailSession = Session.getInstance(props, authenticator);
        } else {
            mailSession = Session.getInstance(props, null);
        }

        mailSession.setDebug(false);

        try {
            MimeMessage message = new MimeMessage(mailSession);

            message.setFrom(new InternetAddress(from));

            InternetAddress[] to_address = {new InternetAddress(to) };
            message.setRecipients(Message.RecipientType.TO, to_address);

            message.setSubject(subject);

            MimeBodyPart mbp = new MimeBodyPart();
            mbp.setText(msg);

            MimeBodyPart mbpfile = new MimeBodyPart();
            // The file is not opened here; it is read when the message content is written during
            // sending.
            FileDataSource fds = new FileDataSource(fileName);
            mbpfile.setDataHandler(new DataHandler(fds));
            // getName gives only the last path component, so the attachment carries no
            // directories.
            mbpfile.setFileName(fds.getName());
            MimeMultipart mmp = new MimeMultipart();
            mmp.addBodyPart(mbp);
            mmp.addBodyPart(mbpfile);
            message.setContent(mmp);

            message.setSentDate(new Date());

            Transport.send(message);
        } catch (MessagingException e) {
            Log.error(e);
            throw new MyException("send mail failed.");
        }
    }

    public static void main(String[] args) {
    }
}

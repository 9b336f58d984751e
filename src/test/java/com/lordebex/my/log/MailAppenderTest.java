/*
 * Runs MailAppender against a local GreenMail SMTP server that requires login, configuring it
 * entirely through log4j properties written to a temporary file. It logs one event below the
 * appender's level, one MailLogInfo event and one warning with an exception. It then checks that
 * exactly two mails arrived and what each contains. The server is stopped in finally, so a failed
 * assertion does not leave it running.
 */
package com.lordebex.my.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.Properties;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

public class MailAppenderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void mailsEventsAtOrAboveItsLevel() throws Exception {
		// Port 0 lets the server pick a free port, which is read back for the appender's port
		// property.
		GreenMail greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp"));
		greenMail.start();
		greenMail.setUser("ops@localhost", "ops", "pw");
		greenMail.getManagers().getUserManager().setAuthRequired(true);
		try {
			Properties p = new Properties();
			p.setProperty("log4j.logger.mailtest", "DEBUG, MAIL");
			p.setProperty("log4j.appender.MAIL", MailAppender.class.getName());
			p.setProperty("log4j.appender.MAIL.host", "127.0.0.1");
			p.setProperty("log4j.appender.MAIL.port", String.valueOf(greenMail.getSmtp().getPort()));
			p.setProperty("log4j.appender.MAIL.userName", "ops");
			p.setProperty("log4j.appender.MAIL.password", "pw");
			p.setProperty("log4j.appender.MAIL.from", "app@localhost");
			p.setProperty("log4j.appender.MAIL.to", "ops@localhost");
			p.setProperty("log4j.appender.MAIL.subject", "App log");
			// The logger passes DEBUG but the appender's own level is WARN, so the info event
			// reaches the appender yet is not mailed.
			p.setProperty("log4j.appender.MAIL.level", "WARN");
			File conf = tmp.newFile("mail.properties");
			FileOutputStream out = new FileOutputStream(conf);
			p.store(out, null);
			out.close();
			File gif = tmp.newFile("plus.gif");
			FileWriter w = new FileWriter(gif);
			// Only a GIF header is written; the file serves as an attachment, and its content is
			// never checked.
			w.write("GIF89a");
			w.close();
			PropertyConfigurator.configure(conf.getPath());

			Logger log = Logger.getLogger("mailtest");
			log.info("below the level");
			// A MailLogInfo carries its own subject, HTML body, HTML flag and attachment paths, so
			// this mail's subject is "你好", part 0 is text/html and part 1 is named plus.gif.
			log.error(new MailLogInfo("你好", "<i>不知道</i>", true, new String[] { gif.getPath() }));
			assertTrue(greenMail.waitForIncomingEmail(5000, 1));
			log.warn("disk full", new IllegalStateException("no space"));
			assertTrue(greenMail.waitForIncomingEmail(5000, 2));
			// The pause after two mails arrive lets any further mail land, so the count of exactly
			// two below is meaningful.
			Thread.sleep(300);

			MimeMessage[] got = greenMail.getReceivedMessages();
			assertEquals(2, got.length);
			assertEquals("你好", got[0].getSubject());
			Multipart body = (Multipart) got[0].getContent();
			assertTrue(body.getBodyPart(0).getContentType().startsWith("text/html"));
			assertEquals("plus.gif", body.getBodyPart(1).getFileName());
			assertEquals("App log", got[1].getSubject());
			String text = GreenMailUtil.getBody(((Multipart) got[1].getContent()).getBodyPart(0));
			// A plain event uses the configured subject, and its body starts with "LEVEL -
			// message" followed by the exception's toString.
			assertTrue(text, text.startsWith("WARN - disk full"));
			assertTrue(text, text.contains("java.lang.IllegalStateException: no space"));
		} finally {
			greenMail.stop();
		}
	}
}

/*
 * Exercises SMTPSender and POP3Receiver against a GreenMail instance with SMTP and POP3 on free
 * local ports. The instance is rebuilt before each test with the single user bob and stopped after
 * it. A sender must connect before sendMessage, which takes from, to, cc, bcc, subject, body,
 * attachment paths and an HTML flag. The result is a multipart message whose first part is the
 * body and later parts are attachments.
 */
package com.lordebex.my.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

public class MailTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private GreenMail greenMail;

	@Before
	public void start() {
		greenMail = new GreenMail(new ServerSetup[] { new ServerSetup(0, "127.0.0.1", "smtp"),
				new ServerSetup(0, "127.0.0.1", "pop3") });
		greenMail.start();
		greenMail.setUser("bob@localhost", "bob", "secret");
	}

	@After
	public void stop() {
		greenMail.stop();
	}

	private int smtpPort() {
		return greenMail.getSmtp().getPort();
	}

	@Test
	public void sendWithoutLogin() throws Exception {
		File file = tmp.newFile("report.txt");
		FileWriter w = new FileWriter(file);
		w.write("attached text");
		w.close();
		// Connecting without credentials works here because this test leaves authentication off.
		SMTPSender sender = new SMTPSender("127.0.0.1", smtpPort());
		sender.connect();
		sender.sendMessage("alice@localhost", "bob@localhost", "carol@localhost", "dave@localhost", "你好 subject",
				"<b>html</b>", new String[] { file.getPath() }, true);
		sender.close();
		MimeMessage[] got = greenMail.getReceivedMessages();
		// One copy is delivered per mailbox, and to, cc and bcc are three different users, so
		// three messages arrive.
		assertEquals(3, got.length);
		MimeMessage m = got[0];
		assertEquals("你好 subject", m.getSubject());
		assertEquals("carol@localhost", m.getRecipients(Message.RecipientType.CC)[0].toString());
		Multipart body = (Multipart) m.getContent();
		assertTrue(body.getBodyPart(0).getContentType().startsWith("text/html"));
		assertEquals("<b>html</b>", body.getBodyPart(0).getContent());
		assertEquals("report.txt", body.getBodyPart(1).getFileName());
		assertEquals("attached text", GreenMailUtil.getBody(body.getBodyPart(1)));
	}

	@Test
	public void sendWithLoginAndErrors() throws Exception {
		greenMail.getManagers().getUserManager().setAuthRequired(true);
		SMTPSender sender = new SMTPSender("127.0.0.1", smtpPort());
		try {
			// sendMessage before connect fails with a MessagingException instead of connecting by
			// itself.
			sender.sendMessage("bob@localhost", "bob@localhost", null, null, "s", "t", null, false);
			fail();
		} catch (MessagingException e) {
			assertEquals("Transport is not connect!", e.getMessage());
		}
		sender.connect("bob", "secret");
		sender.sendMessage("bob@localhost", "bob@localhost", null, null, "plain", "文本", null, false);
		// A blank to address and an empty from address are each rejected with a message ending
		// "address should not be empty!", and the sender stays usable afterwards.
		String[][] bad = { { "bob@localhost", " " }, { "", "bob@localhost" } };
		for (int i = 0; i < bad.length; i++) {
			try {
				sender.sendMessage(bad[i][0], bad[i][1], null, null, "s", "t", null, false);
				fail();
			} catch (MessagingException e) {
				assertTrue(e.getMessage().endsWith("address should not be empty!"));
			}
		}
		sender.close();
		// Only the one valid send was delivered, so index 0 is the plain message; the false flag
		// makes its body text/plain.
		MimeMessage m = greenMail.getReceivedMessages()[0];
		Multipart body = (Multipart) m.getContent();
		assertTrue(body.getBodyPart(0).getContentType().startsWith("text/plain"));
		assertEquals("文本", body.getBodyPart(0).getContent());
	}

	@Test
	public void receiveReadableMessages() throws Exception {
		GreenMailUtil.sendTextEmail("bob@localhost", "alice@localhost", "first", "hello bob", greenMail.getSmtp().getServerSetup());
		POP3Receiver pop = new POP3Receiver("127.0.0.1", greenMail.getPop3().getPort());
		Message[] msgs = pop.getMessages("bob", "secret");
		assertEquals(1, msgs.length);
		assertEquals("first", msgs[0].getSubject());
		assertEquals("hello bob", String.valueOf(msgs[0].getContent()).trim());
		// A wrong password yields null rather than an exception.
		assertNull(pop.getMessages("bob", "wrong"));
	}
}

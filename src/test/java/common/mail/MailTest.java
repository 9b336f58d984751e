package common.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;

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

import common.exception.MyException;

public class MailTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private GreenMail greenMail;

	@Before
	public void start() throws Exception {
		greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp"));
		greenMail.start();
		greenMail.setUser("sender@localhost", "sender", "pw");
		// The property stays set for the rest of the JVM.
		System.setProperty("mail.smtp.port", String.valueOf(greenMail.getSmtp().getPort()));
	}

	@After
	public void stop() {
		greenMail.stop();
	}

	@Test
	public void sendFromConfiguredSettings() throws Exception {
		Mail mail = new Mail();
		// With no sender given, the configured one, backend@localhost, is used.
		mail.send("bob@localhost", "default from", "hello");
		// In this form the sender comes first, then the recipient.
		mail.send("alice@localhost", "bob@localhost", "given from", "hi");
		File file = tmp.newFile("data.csv");
		FileWriter w = new FileWriter(file);
		w.write("a,b");
		w.close();
		mail.send("alice@localhost", "bob@localhost", "with file", "see file", file.getPath());
		MimeMessage[] got = greenMail.getReceivedMessages();
		assertEquals(3, got.length);
		assertEquals("backend@localhost", got[0].getFrom()[0].toString());
		// Even plain text arrives as a multipart, with the text in part 0.
		assertEquals("hello", GreenMailUtil.getBody(((Multipart) got[0].getContent()).getBodyPart(0)));
		assertEquals("alice@localhost", got[1].getFrom()[0].toString());
		Multipart body = (Multipart) got[2].getContent();
		// The attachment is part 1, named after the file.
		assertEquals("data.csv", body.getBodyPart(1).getFileName());
		assertEquals("a,b", GreenMailUtil.getBody(body.getBodyPart(1)));
		try {
			// An unparsable address surfaces as MyException.
			mail.send("not an address", "s", "m");
			fail();
		} catch (MyException e) {
			assertEquals("send mail failed.", e.getMessage());
		}
	}

	@Test
	public void sendWithAuthentication() throws Exception {
		greenMail.getManagers().getUserManager().setAuthRequired(true);
		Mail mail = new Mail();
		// The fields are set directly before send.
		mail.needAuthentication = true;
		mail.authUser = "sender";
		mail.authPassword = "pw";
		mail.send("bob@localhost", "checked", "with login");
		assertTrue(greenMail.waitForIncomingEmail(1000, 1));
		mail.authPassword = "wrong";
		try {
			mail.send("bob@localhost", "checked", "with login");
			fail();
		} catch (MyException e) {
			assertEquals("send mail failed.", e.getMessage());
		}
	}
}

/*
 * Tests mail sending, templating, history and receiving against GreenMail SMTP and POP3 servers,
 * started once for the class on the ServerSetupTest ports. Before each test the mailboxes are
 * purged and both sending history tables are emptied, since nothing is rolled back. NoticeSender
 * fills the subject and body templates the sender looks up by message type. GreenMail keeps one
 * copy per recipient, so the delivery counts include to, cc and bcc addresses.
 */
package ecp.bsp.system.framework.mail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ecp.bsp.system.Printed;
import ecp.bsp.system.framework.mail.core.MailReceive;
import ecp.bsp.system.framework.mail.data.dto.EmailSendDTO;
import ecp.bsp.system.framework.mail.data.dto.EmailSendingHistoryDTO;
import ecp.bsp.system.framework.mail.data.dto.MailModeDTO;
import ecp.bsp.system.framework.mail.data.dto.ReceiverAccountDTO;
import ecp.bsp.system.framework.mail.data.entity.MailMessageEntity;
import ecp.bsp.system.framework.mail.data.myenum.MailMessageTypeEnum;
import ecp.bsp.system.framework.mail.impl.EmailDAO;
import ecp.bsp.system.framework.mail.impl.EmailSender;
import ecp.bsp.system.framework.mail.impl.EmailSendingTask;
import ecp.bsp.system.framework.mail.impl.EmailService;
import ecp.bsp.system.framework.thread.ThreadPool;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.annotation.Resource;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:configs/spring/applicationContext.xml")
public class MailTest {

	private static GreenMail greenMail;

	@Resource
	private EmailService emailService;

	@Resource
	private EmailDAO emailDAO;

	@Resource
	private JdbcTemplate jdbcTemplate;

	/** A caller's sender: fills the stored templates with MessageFormat. */
	public static class NoticeSender extends EmailSender<String> {
		@Override
		public String formatEmailSubject(String subjectTemplate, String emailNotice) {
			// MessageFormat replaces {0} in the stored template with the notice text.
			return MessageFormat.format(subjectTemplate, emailNotice);
		}

		@Override
		public String formatEmailContext(String contextTemplate, String emailNotice) {
			return MessageFormat.format(contextTemplate, emailNotice);
		}
	}

	@BeforeClass
	public static void startMailServer() {
		// MailReceive's session is JavaMail's default one: made here, before GreenMail makes it.
		System.setProperty("mail.pop3.port", String.valueOf(ServerSetupTest.POP3.getPort()));
		MailUtil.getReceiveSession();
		greenMail = new GreenMail(new ServerSetup[] {ServerSetupTest.SMTP, ServerSetupTest.POP3});
		greenMail.start();
		// The mailbox that mailReceiveMainPrintsTheInbox reads from.
		greenMail.setUser("bsp@localhost", "bsp@localhost", "secret");
	}

	@AfterClass
	public static void stopMailServer() {
		greenMail.stop();
	}

	@Before
	public void clear() throws Exception {
		greenMail.purgeEmailFromAllMailboxes();
		jdbcTemplate.update("DELETE FROM PMS_EMAIL_SENDING_REVEICER");
		jdbcTemplate.update("DELETE FROM PMS_EMAIL_SENDING_HISTORY");
	}

	/**
	 * receiverIds and ccIds hold comma-separated addresses, and the NOTICE type chooses which
	 * stored template is used.
	 */
	private static EmailSendDTO<String> notice(String sendId, String receiverIds, String ccIds) {
		EmailSendDTO<String> dto = new EmailSendDTO<String>();
		dto.setSendId(sendId);
		dto.setReceiverIds(receiverIds);
		dto.setCcIds(ccIds);
		dto.setMailMessageType(MailMessageTypeEnum.NOTICE);
		dto.setEmailNotice("the build is green");
		return dto;
	}

	/** The first of the deliveries, one per receiver. */
	private static MimeMessage delivered(int deliveries) {
		MimeMessage[] received = greenMail.getReceivedMessages();
		// One to, one cc and one bcc address give 3 deliveries, of which the first is returned.
		assertEquals(deliveries, received.length);
		return received[0];
	}

	@Test
	public void sendsTextHtmlAndBothToTheGivenAddresses() throws Exception {
		File file = File.createTempFile("report", ".txt");
		Files.write(file.toPath(), "report body".getBytes("UTF-8"));
		// Starts as "old" to show that a successful send overwrites the builder with "successful".
		StringBuilder sendException = new StringBuilder("old");
		assertTrue(emailService.send("text", "plain", "plain text", new String[] {"to@to.test"}, new String[] {"cc@cc.test"},
				new String[] {"bcc@bcc.test"}, new String[] {file.getPath()}, sendException));
		assertEquals("successful", sendException.toString());
		MimeMessage plain = delivered(3);
		assertEquals("to@to.test", plain.getHeader("To")[0]);
		assertEquals("cc@cc.test", plain.getHeader("Cc")[0]);
		// The bcc address receives a copy, but no Bcc header is sent.
		assertNull(plain.getHeader("Bcc"));
		assertEquals("plain", plain.getSubject());
		// The body is the first part and the attachment the second, carrying the file's name.
		Multipart parts = (Multipart) plain.getContent();
		assertTrue(parts.getBodyPart(0).isMimeType("text/plain"));
		assertEquals(file.getName(), parts.getBodyPart(1).getFileName());

		greenMail.purgeEmailFromAllMailboxes();
		// Type "html" makes the first part text/html; type "both" makes it multipart/alternative.
		assertTrue(emailService.send("html", "page", "<b>bold</b>", new String[] {"to@to.test"}, null, null, sendException));
		assertTrue(((Multipart) delivered(1).getContent()).getBodyPart(0).isMimeType("text/html"));

		greenMail.purgeEmailFromAllMailboxes();
		assertTrue(emailService.send("both", "mixed", "text", new String[] {"to@to.test"}, null, null, sendException));
		assertTrue(((Multipart) delivered(1).getContent()).getBodyPart(0).isMimeType("multipart/alternative"));

		// An invalid address makes send return false instead of throwing.
		assertFalse(emailService.send("text", "bad", "text", new String[] {"not an address@@"}, null, null, sendException));
		file.delete();
	}

	@Test
	public void sendsTemplatedMailAndKeepsItsHistory() throws Exception {
		NoticeSender sender = new NoticeSender();
		// Two to addresses and one cc address give 3 deliveries and 3 history rows, one per
		// receiver.
		assertTrue(sender.sendEmail(notice("send-1", "a@a.test,b@b.test", "c@c.test")));
		MimeMessage mail = delivered(3);
		assertEquals("通知：the build is green", mail.getSubject());
		// The To header joins the addresses with ", ".
		assertEquals("a@a.test, b@b.test", mail.getHeader("To")[0]);
		assertEquals("c@c.test", mail.getHeader("Cc")[0]);
		assertEquals("您好，the build is green", ((Multipart) mail.getContent()).getBodyPart(0).getContent());

		List<EmailSendingHistoryDTO> history = emailService.getEmailSendingHistory();
		assertEquals(3, history.size());
		assertEquals("通知：the build is green", history.get(0).getMailMessageSubject());
		assertTrue(history.get(0).getSendSuccessful());

		// A MailModeDTO set on the DTO replaces the stored templates for this send.
		MailModeDTO mode = new MailModeDTO();
		mode.setMailModeSubject("custom subject");
		mode.setMailModeContent("custom body");
		EmailSendDTO<String> again = notice("send-1", "d@d.test", null);
		again.setMailModeDTO(mode);
		greenMail.purgeEmailFromAllMailboxes();
		assertTrue(sender.sendEmail(again));
		assertEquals("custom subject", delivered(1).getSubject());
		// Resending under the same send id raises the existing rows' resend count to 1 and adds no
		// rows; the count stays 3.
		assertEquals(Integer.valueOf(1), emailDAO.getEmailSendingHistoryDTOById(history.get(0).getEmailSendingHistoryId()).getResendCount());
		assertEquals(3, emailService.getEmailSendingHistory().size());
	}

	@Test
	public void missingTemplateStopsBeforeSending() {
		// The test relies on NOTICE templates being stored with type '0'. Moving them away makes
		// the template lookup fail, and the finally block puts them back because nothing is rolled
		// back.
		jdbcTemplate.update("UPDATE PMS_MAIL_MESSAGE SET MAIL_MESSAGE_TYPE = 'moved' WHERE MAIL_MESSAGE_TYPE = '0'");
		try {
			new NoticeSender().sendEmail(notice("send-2", "a@a.test", null));
			fail("sent without a template");
		} catch (RuntimeException expected) {
			// Failing before the send means no mail was delivered and no history was recorded.
			assertEquals(0, greenMail.getReceivedMessages().length);
			assertTrue(emailService.getEmailSendingHistory().isEmpty());
		} finally {
			jdbcTemplate.update("UPDATE PMS_MAIL_MESSAGE SET MAIL_MESSAGE_TYPE = '0' WHERE MAIL_MESSAGE_TYPE = 'moved'");
		}
	}

	@Test
	public void sendingTaskSendsInThePool() throws Exception {
		// Waits up to 10 seconds for the mail. The history row may be written after delivery, so
		// it is polled for up to another 10 seconds.
		ThreadPool.getInstance(3).addTask(new EmailSendingTask<String>(new NoticeSender(), notice("send-3", "task@task.test", null)));
		assertTrue(greenMail.waitForIncomingEmail(10000, 1));
		assertEquals("task@task.test", greenMail.getReceivedMessages()[0].getHeader("To")[0]);
		for (int i = 0; i < 100 && emailService.getEmailSendingHistory().isEmpty(); i++) {
			Thread.sleep(100);
		}
		assertEquals(1, emailService.getEmailSendingHistory().size());
	}

	private static ReceiverAccountDTO receiver(String email, boolean employed) {
		ReceiverAccountDTO dto = new ReceiverAccountDTO();
		dto.setEmail(email);
		dto.setEmployed(employed);
		return dto;
	}

	@Test
	public void resendHistoryListsFailedSendsWithTheirReceivers() throws Exception {
		MailMessageEntity message = new MailMessageEntity();
		message.setMailMessageSubject("failed one");
		message.setMailMessageAttachment("a.pdf;b.doc");
		List<ReceiverAccountDTO> receivers = Arrays.asList(receiver("x@localhost", true), receiver("y@localhost", false));
		// Recorded as failed, so getResendHistory lists it. Its receivers come back joined with
		// commas, and its attachment count of 2 comes from the two ';'-separated names.
		emailService.recordHadSendEmailInfo("send-4", "group", message, receivers, false, new Date(), "refused");

		List<EmailSendingHistoryDTO> resend = emailDAO.getResendHistory();
		assertEquals(1, resend.size());
		EmailSendingHistoryDTO failed = resend.get(0);
		assertEquals(new HashSet<String>(Arrays.asList("x@localhost", "y@localhost")),
				new HashSet<String>(Arrays.asList(failed.getMailReceiverId().split(","))));
		assertEquals(Integer.valueOf(2), failed.getAttachmentCount());

		// Once the row is marked successful it leaves the resend list, and the stored resend count
		// of 5 is read back.
		failed.setSendSuccessful(true);
		failed.setResendCount(5);
		failed.setLastResendTime(new Date());
		emailDAO.updateEmailSendingHistory(failed);
		assertTrue(emailDAO.getResendHistory().isEmpty());
		assertEquals(Integer.valueOf(5), emailDAO.getEmailSendingHistoryDTOById(failed.getEmailSendingHistoryId()).getResendCount());
	}

	@Test
	public void splitsAndMergesReceiverAccounts() {
		// A blank address is counted among the not-employed receivers but left out of the merged
		// addresses. An empty list merges to one empty string.
		List<ReceiverAccountDTO> receivers = Arrays.asList(receiver("x@localhost", true), receiver("", false), receiver("y@localhost", false));
		assertEquals(1, emailService.getEmployedReceiverAccount(receivers).size());
		assertEquals(2, emailService.getNotEmployedReceiverAccount(receivers).size());
		assertArrayEquals(new String[] {"x@localhost", "y@localhost"}, emailService.mergeEmail(receivers));
		assertArrayEquals(new String[] {""}, emailService.mergeEmail(Arrays.<ReceiverAccountDTO>asList()));
	}

	@Test
	public void mailReceiveMainPrintsTheInbox() throws Exception {
		File file = File.createTempFile("inbox", ".txt");
		// MailReceive.main saves the attachment into a fixed directory; the test deletes it there,
		// and that delete succeeding shows the file was written.
		assertTrue(emailService.send("text", "receive me", "inbox text", new String[] {"bsp@localhost"}, null,
				new String[] {file.getPath()}, new StringBuilder()));
		assertTrue(greenMail.waitForIncomingEmail(5000, 1));
		String printed = Printed.by(() -> MailReceive.main(new String[0]));
		// The last two printed lines are the message's tab-separated header fields and then its
		// body text.
		String[] lines = printed.trim().split("\n");
		String[] fields = lines[lines.length - 2].split("\t");
		assertEquals("<bsp@localhost>", fields[0].trim());
		assertEquals("receive me", fields[1]);
		assertEquals("bsp@localhost", fields[3]);
		assertEquals("inbox text", lines[lines.length - 1].trim());
		File saved = new File("D:\\email\\attach\\" + file.getName());
		assertTrue(saved.delete());
		file.delete();
	}

	@Test
	public void readsTheSubjectAndAttachmentsOfAnyMail() throws Exception {
		// A raw MIME message whose attachment part sits beside a nested multipart/alternative
		// part; the subject and the attachment must both be found.
		String mail = "Subject: hello\r\nContent-Type: multipart/mixed; boundary=XX\r\n\r\n--XX\r\n"
				+ "Content-Type: application/octet-stream; name=a.txt\r\nContent-Disposition: attachment\r\n\r\nalpha\r\n--XX\r\n"
				+ "Content-Type: multipart/alternative; boundary=YY\r\n\r\n--YY\r\nContent-Type: text/plain\r\n\r\ntext\r\n--YY--\r\n--XX--\r\n";
		MimeMessage message = new MimeMessage(Session.getInstance(new Properties()), new ByteArrayInputStream(mail.getBytes("US-ASCII")));
		assertEquals("hello", new MailReceive().getSubject(message));
		assertTrue(new MailReceive().isContainAttach(message));
	}

	@Test
	public void fillsVelocityTemplates() throws Exception {
		MailModeDTO dto = new MailModeDTO();
		dto.setMailModeName("weekly");
		// Velocity replaces $mailModeName with the DTO's property of that name.
		assertEquals("Report weekly", MailModeUtil.getMailText(dto, "Report $mailModeName"));
	}

	@Test
	public void fillsEachTemplateWhenMailsAreBuiltTogether() throws Exception {
		final MailModeDTO dto = new MailModeDTO();
		dto.setMailModeName("weekly");
		// Fills a different template on a second thread while this thread fills its own, 100 times
		// each. Every result must match its own template, so getMailText must not let concurrent
		// calls share state.
		Callable<Boolean> other = new Callable<Boolean>() {
			public Boolean call() throws Exception {
				boolean filled = true;
				for (int i = 0; i < 100; i++) {
					filled &= "Other weekly".equals(MailModeUtil.getMailText(dto, "Other $mailModeName"));
				}
				return filled;
			}
		};
		ExecutorService executor = Executors.newSingleThreadExecutor();
		Future<Boolean> otherFilled = executor.submit(other);
		for (int i = 0; i < 100; i++) {
			assertEquals("Report weekly", MailModeUtil.getMailText(dto, "Report $mailModeName"));
		}
		assertTrue(otherFilled.get());
		executor.shutdown();
	}
}

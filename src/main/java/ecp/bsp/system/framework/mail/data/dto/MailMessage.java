/*
 * Collects the parts of an outgoing mail through setters and assembles them into a JavaMail
 * MimeMessage bound to the session given at construction. getMessage sets the headers first, then
 * picks a body part by content type, then wraps that body with one attachment part per file path
 * in a mixed multipart. The fields are read only at build time, so a setter called after a build
 * affects only later builds. A null recipient array or a null file list is simply skipped.
 */
package ecp.bsp.system.framework.mail.data.dto;

import ecp.bsp.system.framework.mail.data.constant.MailConst;
import ecp.bsp.system.framework.mail.data.myenum.MailContextTypeEnum;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

/**
 * 邮件: what a mail holds, built into a MimeMessage of the session
 */
public class MailMessage {

	private static final String CHARSET = "UTF-8";

	private Session session;
	private String from;
	private String subject;
	private String context;
	private String[] toEmailAddress;
	private String[] cc;
	private String[] bcc;
	private String[] filePaths;

	public MailMessage(Session session) {
		this.session = session;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public void setToEmailAddress(String[] toEmailAddress) {
		this.toEmailAddress = toEmailAddress;
	}

	public void setCc(String[] cc) {
		this.cc = cc;
	}

	public void setBcc(String[] bcc) {
		this.bcc = bcc;
	}

	public void setFilePaths(String[] filePaths) {
		this.filePaths = filePaths;
	}

	/**
	 * Builds the message: a mixed multipart of the text (plain, HTML or both) and the files as
	 * attachments. The subject is also written to the EMAIL_SUBJECT header.
	 */
	public Message getMessage(MailContextTypeEnum contextType) throws MessagingException, IOException {
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(from));
		setRecipients(message, Message.RecipientType.TO, toEmailAddress);
		setRecipients(message, Message.RecipientType.CC, cc);
		setRecipients(message, Message.RecipientType.BCC, bcc);
		message.setSubject(subject, CHARSET);
		// The subject is also placed, Base64-encoded in UTF-8, under the header named by
		// MailConst.EMAIL_SUBJECT; setSubject has already encoded the standard Subject header.
		message.setHeader(MailConst.EMAIL_SUBJECT, MimeUtility.encodeText(subject, CHARSET, "B"));
		// The sent date is the time of building, not the time of sending.
		message.setSentDate(new Date());

		MimeBodyPart body = new MimeBodyPart();
		// TEXT and HTML each give a single-part body. Any other value, including null, gives a
		// multipart/alternative that carries the same context both as plain text and as HTML.
		if (contextType == MailContextTypeEnum.TEXT) {
			body.setText(context, CHARSET);
		} else if (contextType == MailContextTypeEnum.HTML) {
			body.setContent(context, "text/html;charset=" + CHARSET);
		} else {
			MimeBodyPart text = new MimeBodyPart();
			text.setText(context, CHARSET);
			MimeBodyPart html = new MimeBodyPart();
			html.setContent(context, "text/html;charset=" + CHARSET);
			body.setContent(new MimeMultipart("alternative", text, html));
		}
		// The body is always the first part of the mixed multipart, so the attachments follow it
		// in the order of filePaths.
		MimeMultipart mixed = new MimeMultipart(body);
		if (filePaths != null) {
			for (String filePath : filePaths) {
				MimeBodyPart file = new MimeBodyPart();
				// attachFile takes the part's file name from the last element of the path.
				file.attachFile(new File(filePath));
				// The file name is re-encoded as Base64 UTF-8, so non-ASCII names keep their
				// characters in the header.
				file.setFileName(MimeUtility.encodeText(file.getFileName(), CHARSET, "B"));
				mixed.addBodyPart(file);
			}
		}
		message.setContent(mixed);
		return message;
	}

	private void setRecipients(MimeMessage message, Message.RecipientType type, String[] addresses) throws MessagingException {
		if (addresses != null) {
			// The array is joined with commas and parsed as a single address list; an address that
			// cannot be parsed throws AddressException.
			message.setRecipients(type, InternetAddress.parse(String.join(",", addresses)));
		}
	}
}

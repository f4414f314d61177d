/*
 * JPA entity for one row of PMS_EMAIL_SENDING_HISTORY in schema PMSWEB_DBA, recording a sent
 * mail's subject, body, attachment count, outcome, resend count, send times and failure text. The
 * mapping annotations sit on the getters, so the persistence provider reads and writes each column
 * through these accessors. The primary key is the id inherited from BaseEntity, exposed here as
 * EmailSendingHistoryId.
 */
package ecp.bsp.system.framework.mail.data.entity;

import ecp.bsp.system.core.BaseEntity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "PMS_EMAIL_SENDING_HISTORY", schema = "PMSWEB_DBA")
public class EmailSendingHistoryEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	/**
	 * The send and group identifiers are plain 32-character columns; no relationship to another
	 * entity is mapped, so callers fill them in and join on them themselves.
	 */
	private String sendId;
	private String sendGroupId;
	private String mailMessageSubject;
	private String mailMessageContext;
	private int attachmentCount;
	private boolean sendSuccessful;
	/**
	 * Primitive ints and the boolean default to 0 and false on a new object until they are set.
	 */
	private int resendCount;
	private Date sendTime;
	private Date lastResendTime;
	private String exceptionRecord;

	@Id
	@Column(name = "EMAIL_SENDING_HISTORY_ID", unique = true, nullable = false, length = 32)
	public String getEmailSendingHistoryId() {
		return getId();
	}

	public void setEmailSendingHistoryId(String emailSendingHistoryId) {
		setId(emailSendingHistoryId);
	}

	@Column(name = "SEND_ID", length = 32)
	public String getSendId() {
		return sendId;
	}

	public void setSendId(String sendId) {
		this.sendId = sendId;
	}

	@Column(name = "SEND_GROUP_ID", length = 32)
	public String getSendGroupId() {
		return sendGroupId;
	}

	public void setSendGroupId(String sendGroupId) {
		this.sendGroupId = sendGroupId;
	}

	@Column(name = "MAIL_MESSAGE_SUBJECT", length = 200)
	public String getMailMessageSubject() {
		return mailMessageSubject;
	}

	public void setMailMessageSubject(String mailMessageSubject) {
		this.mailMessageSubject = mailMessageSubject;
	}

	@Column(name = "MAIL_MESSAGE_CONTEXT", length = 1024)
	public String getMailMessageContext() {
		return mailMessageContext;
	}

	public void setMailMessageContext(String mailMessageContext) {
		this.mailMessageContext = mailMessageContext;
	}

	@Column(name = "ATTACHMENT_COUNT", precision = 22, scale = 0)
	public int getAttachmentCount() {
		return attachmentCount;
	}

	public void setAttachmentCount(int attachmentCount) {
		this.attachmentCount = attachmentCount;
	}

	/**
	 * The boolean uses a get prefix and maps to a numeric column declared with precision 1 and
	 * scale 0.
	 */
	@Column(name = "SEND_SUCCESSFUL", precision = 1, scale = 0)
	public boolean getSendSuccessful() {
		return sendSuccessful;
	}

	public void setSendSuccessful(boolean sendSuccessful) {
		this.sendSuccessful = sendSuccessful;
	}

	@Column(name = "RESEND_COUNT", precision = 22, scale = 0)
	public int getResendCount() {
		return resendCount;
	}

	public void setResendCount(int resendCount) {
		this.resendCount = resendCount;
	}

	@Column(name = "SEND_TIME", length = 19)
	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	@Column(name = "LAST_RESEND_TIME", length = 19)
	public Date getLastResendTime() {
		return lastResendTime;
	}

	public void setLastResendTime(Date lastResendTime) {
		this.lastResendTime = lastResendTime;
	}

	/**
	 * The failure text is limited to 4000 characters by the column length.
	 */
	@Column(name = "EXCEPTION_RECORD", length = 4000)
	public String getExceptionRecord() {
		return exceptionRecord;
	}

	public void setExceptionRecord(String exceptionRecord) {
		this.exceptionRecord = exceptionRecord;
	}
}

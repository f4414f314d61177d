/*
 * JPA entity for PMS_EMAIL_SENDING_REVEICER, holding one recipient of a recorded send: employee
 * id, username, address and a type string. The link to the history row is a plain
 * EMAIL_SENDING_HISTORY_ID column rather than a mapped association, so the caller must set and
 * join it.
 */
package ecp.bsp.system.framework.mail.data.entity;

import ecp.bsp.system.core.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "PMS_EMAIL_SENDING_REVEICER", schema = "PMSWEB_DBA")
public class EmailSendingReveicerEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private String emailSendingHistoryId;
	private String paaEmployeeId;
	private String paaUsername;
	private String email;
	private String email_sending_reveicer_type;
	

	/**
	 * JPA needs a no-argument constructor to create instances when it loads rows.
	 */
	public EmailSendingReveicerEntity() {
	}

	/**
	 * The primary key goes through the inherited setId, and the type is left null.
	 */
	public EmailSendingReveicerEntity(String emailSendingReveicerId, String emailSendingHistoryId,
			String paaEmployeeId, String paaUsername, String email) {
		setId(emailSendingReveicerId);
		this.emailSendingHistoryId = emailSendingHistoryId;
		this.paaEmployeeId = paaEmployeeId;
		this.paaUsername = paaUsername;
		this.email = email;
	}

	@Id
	@Column(name = "EMAIL_SENDING_REVEICER_ID", unique = true, nullable = false, length = 32)
	public String getEmailSendingReveicerId() {
		return getId();
	}

	public void setEmailSendingReveicerId(String emailSendingReveicerId) {
		setId(emailSendingReveicerId);
	}

	@Column(name = "EMAIL_SENDING_HISTORY_ID", length = 32)
	public String getEmailSendingHistoryId() {
		return emailSendingHistoryId;
	}

	public void setEmailSendingHistoryId(String emailSendingHistoryId) {
		this.emailSendingHistoryId = emailSendingHistoryId;
	}

	/**
	 * The employee id, username and email are declared non-null in the mapping, so they must be
	 * filled before the row is persisted.
	 */
	@Column(name = "PAA_EMPLOYEE_ID", nullable = false, length = 32)
	public String getPaaEmployeeId() {
		return paaEmployeeId;
	}

	public void setPaaEmployeeId(String paaEmployeeId) {
		this.paaEmployeeId = paaEmployeeId;
	}

	@Column(name = "PAA_USERNAME", nullable = false, length = 50)
	public String getPaaUsername() {
		return paaUsername;
	}

	public void setPaaUsername(String paaUsername) {
		this.paaUsername = paaUsername;
	}

	@Column(name = "EMAIL", nullable = false, length = 100)
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * The property name comes from this getter, so it is email_sending_reveicer_type exactly as
	 * written.
	 */
	@Column(name = "EMAIL_SENDING_REVEICER_TYPE", length = 32)
	public String getEmail_sending_reveicer_type() {
		return email_sending_reveicer_type;
	}

	public void setEmail_sending_reveicer_type(String email_sending_reveicer_type) {
		this.email_sending_reveicer_type = email_sending_reveicer_type;
	}
	
}

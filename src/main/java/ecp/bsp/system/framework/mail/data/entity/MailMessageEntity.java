package ecp.bsp.system.framework.mail.data.entity;

import ecp.bsp.system.core.BaseEntity;
import ecp.bsp.system.framework.mail.data.myenum.MailMessageTypeEnum;

/**
 * Carries no JPA annotations, so it is a plain value object for composing a message and is never
 * stored as a table row.
 */
public class MailMessageEntity extends BaseEntity {
	/** UID */
	private static final long serialVersionUID = 1L;
	private String mailMessageSubject;// 邮箱主题
	private String mailMessageContext;// 邮箱正文
	/**
	 * The attachment is a single string, so one message carries one attachment value.
	 */
	private String mailMessageAttachment;// 邮箱附件
	private MailMessageTypeEnum mailMessageType;

	/**
	 * mailMessageSubject
	 * 
	 * @return the mailMessageSubject
	 */

	public String getMailMessageSubject() {
		return mailMessageSubject;
	}

	/**
	 * @param mailMessageSubject
	 *            the mailMessageSubject to set
	 */

	public void setMailMessageSubject(String mailMessageSubject) {
		this.mailMessageSubject = mailMessageSubject;
	}

	/**
	 * mailMessageContext
	 * 
	 * @return the mailMessageContext
	 */

	public String getMailMessageContext() {
		return mailMessageContext;
	}

	/**
	 * @param mailMessageContext
	 *            the mailMessageContext to set
	 */

	public void setMailMessageContext(String mailMessageContext) {
		this.mailMessageContext = mailMessageContext;
	}

	/**
	 * mailMessageAttachment
	 * 
	 * @return the mailMessageAttachment
	 */

	public String getMailMessageAttachment() {
		return mailMessageAttachment;
	}

	/**
	 * @param mailMessageAttachment
	 *            the mailMessageAttachment to set
	 */

	public void setMailMessageAttachment(String mailMessageAttachment) {
		this.mailMessageAttachment = mailMessageAttachment;
	}

	
	public MailMessageTypeEnum getMailMessageType() {
		return mailMessageType;
	}

	
	public void setMailMessageType(MailMessageTypeEnum mailMessageType) {
		this.mailMessageType = mailMessageType;
	}

}

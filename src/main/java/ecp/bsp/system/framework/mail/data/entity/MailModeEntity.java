/*
 * JPA entity for PMS_MAIL_MODE that stores a mail template: its name, type, description, subject
 * and content. As in the other entities, the annotations on the getters select property access,
 * and the key is stored in the inherited id from BaseEntity.
 */
package ecp.bsp.system.framework.mail.data.entity;

import ecp.bsp.system.core.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "PMS_MAIL_MODE", schema = "PMSWEB_DBA")
public class MailModeEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private String mailModeName; // 模板名称
	private String mailModeType; // 模板类型
	private String mailModeDesc; // 模板描述
	private String mailModeSubject; // 邮件主题
	private String mailModeContent; // 邮件内容

	/**
	 * Both the getter and the setter delegate to the inherited getId and setId.
	 */
	@Id
	@Column(name = "MAIL_MODE_ID", unique = true, nullable = false, length = 32)
	public String getMailModeId() {
		return getId();
	}

	public void setMailModeId(String mailModeId) {
		this.setId(mailModeId);
	}

	/**
	 * The name is the only required column besides the key.
	 */
	@Column(name = "MAIL_MODE_NAME", nullable = false, length = 50)
	public String getMailModeName() {
		return mailModeName;
	}

	public void setMailModeName(String mailModeName) {
		this.mailModeName = mailModeName;
	}

	@Column(name = "MAIL_MODE_TYPE", length = 50)
	public String getMailModeType() {
		return mailModeType;
	}

	public void setMailModeType(String mailModeType) {
		this.mailModeType = mailModeType;
	}

	@Column(name = "MAIL_MODE_DESC", length = 50)
	public String getMailModeDesc() {
		return mailModeDesc;
	}

	public void setMailModeDesc(String mailModeDesc) {
		this.mailModeDesc = mailModeDesc;
	}

	/**
	 * The subject and the content are both mapped to 50-character columns, the same length as the
	 * name and the description.
	 */
	@Column(name = "MAIL_MODE_SUBJECT", length = 50)
	public String getMailModeSubject() {
		return mailModeSubject;
	}

	public void setMailModeSubject(String mailModeSubject) {
		this.mailModeSubject = mailModeSubject;
	}

	@Column(name = "MAIL_MODE_CONTENT", length = 50)
	public String getMailModeContent() {
		return mailModeContent;
	}

	public void setMailModeContent(String mailModeContent) {
		this.mailModeContent = mailModeContent;
	}

}

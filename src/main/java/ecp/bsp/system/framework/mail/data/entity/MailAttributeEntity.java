/*
 * JPA entity for PMS_MAIL_ATTRIBUTE that stores configuration as name/value string pairs. Unlike
 * the sibling entities, its key is kept in its own mailAttributeId field instead of the inherited
 * id.
 */
package ecp.bsp.system.framework.mail.data.entity;

import ecp.bsp.system.core.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 相关配置属性实体类
 */
@Entity
@Table(name = "PMS_MAIL_ATTRIBUTE", schema = "PMSWEB_DBA")
public class MailAttributeEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	/** 属性ID **/
	private String mailAttributeId;
	/** 属性名称 **/
	private String mailAttributeName;
	/** 属性值 **/
	private String mailAttributeValue;

	public MailAttributeEntity() {
		super();
	}

	/**
	 * setMailAttributeId does not call setId, so the inherited id stays unset unless it is
	 * assigned separately.
	 */
	@Id
	@Column(name = "MAIL_ATTRIBUTE_ID", unique = true, nullable = false, length = 32)
	public String getMailAttributeId() {
		return mailAttributeId;
	}

	public void setMailAttributeId(String mailAttributeId) {
		this.mailAttributeId = mailAttributeId;
	}

	@Column(name = "MAIL_ATTRIBUTE_NAME", length = 50)
	public String getMailAttributeName() {
		return mailAttributeName;
	}

	public void setMailAttributeName(String mailAttributeName) {
		this.mailAttributeName = mailAttributeName;
	}

	@Column(name = "MAIL_ATTRIBUTE_VALUE", length = 300)
	public String getMailAttributeValue() {
		return mailAttributeValue;
	}

	public void setMailAttributeValue(String mailAttributeValue) {
		this.mailAttributeValue = mailAttributeValue;
	}

}

package ecp.bsp.system.framework.mail.data.dto;

import ecp.bsp.system.core.BaseDTO;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component, so the container makes a default singleton that holds mutable
 * fields, as well as instances built by hand.
 */
@Component
public class MailModeDTO extends BaseDTO{
	
	
	private String mailModeId;
	/**
	 * id and text sit beside mailModeId and mailModeName as separate fields; nothing here keeps
	 * the pairs in step.
	 */
	private String id;
	private String text;
	private String mailModeName;
	private String mailModeType;
	private String mailModeDesc;
	private String mailModeSubject;
	private String mailModeContent;
	
	/**
	 * @return the mailModeId
	 */
	public String getMailModeId() {
		return mailModeId;
	}
	/**
	 * @param mailModeId the mailModeId to set
	 */
	public void setMailModeId(String mailModeId) {
		this.mailModeId = mailModeId;
	}
	
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return the text
	 */
	public String getText() {
		return text;
	}
	/**
	 * @param text the text to set
	 */
	public void setText(String text) {
		this.text = text;
	}
	/**
	 * @return the mailModeName
	 */
	public String getMailModeName() {
		return mailModeName;
	}
	/**
	 * @param mailModeName the mailModeName to set
	 */
	public void setMailModeName(String mailModeName) {
		this.mailModeName = mailModeName;
	}
	/**
	 * @return the mailModeType
	 */
	public String getMailModeType() {
		return mailModeType;
	}
	/**
	 * @param mailModeType the mailModeType to set
	 */
	public void setMailModeType(String mailModeType) {
		this.mailModeType = mailModeType;
	}
	/**
	 * @return the mailModeDesc
	 */
	public String getMailModeDesc() {
		return mailModeDesc;
	}
	/**
	 * @param mailModeDesc the mailModeDesc to set
	 */
	public void setMailModeDesc(String mailModeDesc) {
		this.mailModeDesc = mailModeDesc;
	}
	
	/**
	 * @return the mailModeSubject
	 */
	public String getMailModeSubject() {
		return mailModeSubject;
	}
	/**
	 * @param mailModeSubject the mailModeSubject to set
	 */
	public void setMailModeSubject(String mailModeSubject) {
		this.mailModeSubject = mailModeSubject;
	}
	/**
	 * @return the mailModeContent
	 */
	public String getMailModeContent() {
		return mailModeContent;
	}
	/**
	 * @param mailModeContent the mailModeContent to set
	 */
	public void setMailModeContent(String mailModeContent) {
		this.mailModeContent = mailModeContent;
	}
	
	
	
	
}

package ecp.bsp.system.framework.mail.data.entity;

import ecp.bsp.system.core.BaseEntity;
import ecp.bsp.system.framework.mail.data.myenum.EmailReceiverGroupEnum;

/**
 * A plain value object with no JPA mapping, describing one recipient.
 */
public class MailReceiverEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	/**
	 * Card and process ids are primitive ints, so an unset value reads as zero, not null.
	 */
	private int cardId;
	private String receiverName;
	private int processId;
	private String email;
	/**
	 * Despite the name, this holds a group enum constant, not a numeric id.
	 */
	private EmailReceiverGroupEnum receiverGroupId;

	/**
	 * cardId
	 * 
	 * @return the cardId
	 */

	public int getCardId() {
		return cardId;
	}

	/**
	 * @param cardId
	 *            the cardId to set
	 */

	public void setCardId(int cardId) {
		this.cardId = cardId;
	}

	/**
	 * receiverName
	 * 
	 * @return the receiverName
	 */

	public String getReceiverName() {
		return receiverName;
	}

	/**
	 * @param receiverName
	 *            the receiverName to set
	 */

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	/**
	 * processId
	 * 
	 * @return the processId
	 */

	public int getProcessId() {
		return processId;
	}

	/**
	 * @param processId
	 *            the processId to set
	 */

	public void setProcessId(int processId) {
		this.processId = processId;
	}

	/**
	 * email
	 * 
	 * @return the email
	 */

	public String getEmail() {
		return email;
	}

	/**
	 * @param email
	 *            the email to set
	 */

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * receiverGroupId
	 * 
	 * @return the receiverGroupId
	 */

	public EmailReceiverGroupEnum getReceiverGroupId() {
		return receiverGroupId;
	}

	/**
	 * @param receiverGroupId
	 *            the receiverGroupId to set
	 */

	public void setReceiverGroupId(EmailReceiverGroupEnum receiverGroupId) {
		this.receiverGroupId = receiverGroupId;
	}
}

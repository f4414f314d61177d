/*
 * Describes one mail recipient: the address to send to, a card id, a display name and an
 * employment flag.
 */
package ecp.bsp.system.framework.mail.data.dto;

/**
 * 邮件接收者账号
 */
public class ReceiverAccountDTO {

	private String email;

	private String cardId;

	private String receiverName;

	/**
	 * A primitive boolean, so a recipient built without setting this flag counts as not employed.
	 */
	private boolean employed;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public boolean isEmployed() {
		return employed;
	}

	public void setEmployed(boolean employed) {
		this.employed = employed;
	}
}

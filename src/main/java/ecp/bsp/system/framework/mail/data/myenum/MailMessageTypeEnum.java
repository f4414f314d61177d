package ecp.bsp.system.framework.mail.data.myenum;

/**
 * 邮件内容模板类型, stored by ordinal in MAIL_MESSAGE_TYPE
 */
public enum MailMessageTypeEnum {
	/**
	 * Stored by ordinal, so new types go after NOTICE, which stays 0.
	 */
	NOTICE	//通知
}

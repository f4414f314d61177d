package ecp.bsp.system.framework.mail.data.myenum;

/**
 * Description : 邮件内容格式
 *
 */
public enum MailContextTypeEnum {
	/**
	 * Constant names are matched case-insensitively against the content type string in
	 * EmailService.send, so renaming one changes which strings select it.
	 */
	TEXT,		//邮件内容格式为普通文本
	HTML,		//邮件内容格式为HTML
	TEXT_HTML   //邮件内容格式为普通文本和HTML组合
}

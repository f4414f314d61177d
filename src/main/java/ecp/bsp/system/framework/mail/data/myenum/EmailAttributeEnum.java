package ecp.bsp.system.framework.mail.data.myenum;

/**
 * 邮件属性名, matched against MAIL_ATTRIBUTE_NAME
 */
public enum EmailAttributeEnum {
	/**
	 * Renaming a constant changes the name compared with MAIL_ATTRIBUTE_NAME.
	 */
	ACCOUNT,				//账号
	PASSWORD,				//密码
	EMAILAUTH,				//安全认证属性名
	EMAILPROTOCOL,			//协议属性名
	EMAILHOST,				//主机属性名
	EMAILPORT,				//端口属性名
	EMAILSENDPORT,			//发送端口
	EMAILTYPEPLAIN,			//文本类型
	EMAILTYPEHTML,			//HTML类型
	EMAILSENDPROTOCOL,		//发送协议
	EMAILRECEPROTOCOL,		//接收协议
	EMAILAUTHVALIDATION,	//是否需要SMTP身份验证
	EMAILINBOX,				//接收文件夹
	EMAILFILEMAXSIZE,		//附件大小（MB）
	EMAILSENDHOST,			//发送主机
	EMAILRECEIVEHOST		//接收主机
}

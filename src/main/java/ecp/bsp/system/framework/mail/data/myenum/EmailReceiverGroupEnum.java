package ecp.bsp.system.framework.mail.data.myenum;

/**
 * 邮件接收者分组
 */
public enum EmailReceiverGroupEnum {
}

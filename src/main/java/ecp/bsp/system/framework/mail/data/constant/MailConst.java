/*
 * Fixed settings for mail sending: an attachment size limit, an SMTP timeout key and value, and
 * Velocity template locations.
 */
package ecp.bsp.system.framework.mail.data.constant;

public class MailConst {
  public static final String EMAIL_AUTH_VALUE = "true";
  /**
   * 1024 * 1024 * 20 = 20,971,520 bytes.
   */
  public static final int    FILE_MAX_SIZE = 1024 * 1024 * 20;// 最大文件20M
  public static final String EMAIL_SUBJECT = "EMAIL_SUBJECT";
  /**
   * In milliseconds, the unit JavaMail uses for mail.smtp.timeout, so 60000 is one minute.
   */
  public static final int    EMAIL_TIME_OUT_VALUE = 60000;
  public static final String EMAIL_TIME_OUT = "mail.smtp.timeout";
  
  /*velocity*/
  public static final String VM_TEMPLATES_PATH = " D:\\vmtemplates ";
  public static final String VM_MODE_PATH = "D:\\vmtemplates\\mode.vm";
  public static final String VM_MODE_NAME = "mode.vm";
}

/*
 * Builds JavaMail sessions from the mail attributes held by EmailAttributeUtil. One authenticated
 * session is for sending and one default session is for receiving. Each is created on first
 * request and cached in a static field for later calls.
 */
package ecp.bsp.system.framework.mail;

import ecp.bsp.system.framework.mail.data.constant.MailConst;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;

/**
 * ClassName: MailUtil <br/>
 * Function:邮件工具.
 */
public class MailUtil {

    private static Session session = null;

    private static Session receSession = null;

    private static boolean validation = false;

    public static boolean isValidation() {
        return validation;
    }

    /**
     * 获取properties
     * 
     * @param validation
     * @return
     */
    private static Properties getProperties(boolean validation) {

        // System.getProperties returns the live JVM property set, so these settings become system
        // properties for the whole process, including the receiving session built from the same
        // object.
        Properties prop = System.getProperties();
        if (validation) {
            // Attribute values serve as property names here: the EMAILHOST row's value is the key,
            // and the EMAILSENDHOST row's value is stored under it.
            prop.setProperty(EmailAttributeUtil.getEmailAuth(), MailConst.EMAIL_AUTH_VALUE);
        }
        prop.setProperty(EmailAttributeUtil.getEmailProtocol(),
                         EmailAttributeUtil.getEmailSendProtocol());
        prop.setProperty(EmailAttributeUtil.getEmailHost(),
                         EmailAttributeUtil.getEmailSendHost());
        prop.put(EmailAttributeUtil.getEmailPort(),
                 EmailAttributeUtil.getEmailSendPort());

        // 设置连接邮件服务器的超时时间
        prop.put(MailConst.EMAIL_TIME_OUT, MailConst.EMAIL_TIME_OUT_VALUE);

        return prop;
    }

    /**
     * 获取验证session
     * 
     * @return
     */
    public static synchronized Session getValidationSession() {
        if (session == null) {
            session =
                    Session.getInstance(MailUtil.getProperties(true), new Authenticator() {
                        @Override
                        protected PasswordAuthentication getPasswordAuthentication() {
                            // The account and password are read when the server asks for
                            // authentication, not when the session is built.
                            return new PasswordAuthentication(EmailAttributeUtil.getAccount(),
                                                              EmailAttributeUtil.getPassword());
                        }
                    });
            session.setDebug(true);
        }

        return session;
    }

    /**
     * 获取接收session
     * 
     * @return
     */
    public static synchronized Session getReceiveSession() {

        if (receSession == null) {
            Properties props = System.getProperties();
            // getDefaultInstance returns JavaMail's shared default session, built from these
            // properties on first use. The null authenticator means no credentials are supplied.
            receSession = Session.getDefaultInstance(props, null);
            receSession.setDebug(false);
        }
        return receSession;
    }

}

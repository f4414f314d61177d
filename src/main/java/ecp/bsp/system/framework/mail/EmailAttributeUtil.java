/*
 * Serves mail settings from name/value attribute rows that EmailDAO loads once and keeps in a
 * static list. Each public getter first calls getInstance, which creates the singleton and fills
 * the list on first use. getAttribute then scans the list for the row whose name matches an
 * EmailAttributeEnum constant. The DAO itself is looked up lazily through ContextBeanFactory and
 * kept in a static field.
 */
package ecp.bsp.system.framework.mail;

import ecp.bsp.system.framework.context.ContextBeanFactory;
import ecp.bsp.system.framework.mail.data.entity.MailAttributeEntity;
import ecp.bsp.system.framework.mail.data.myenum.EmailAttributeEnum;
import ecp.bsp.system.framework.mail.impl.EmailDAO;

import java.util.List;

/**
 * 邮件属性工具类
 * 
 * 
 */
public class EmailAttributeUtil {

    /**
     * mail的DAO
     */
    private static EmailDAO emailDAO;

    /**
     * mail的属性值
     */
    private static List<MailAttributeEntity> emailAttributeList;
    
    /**
     * 静态实例
     */
    private static EmailAttributeUtil instance = null;

    /**
     * The private constructor leaves getInstance as the only way to create the instance. The
     * instance carries no state of its own, because all data lives in static fields.
     */
    private EmailAttributeUtil() {
    }
    
    /**
     * @return
     */
    public static synchronized EmailAttributeUtil getInstance() {
        // Lazy singleton; the attribute list is loaded on first use and cached for the life of
        // the class.
        if (instance == null) {
            instance = new EmailAttributeUtil();
            // The list is loaded through getEmailAttributeList, so a list already loaded by a
            // direct call to that method is reused instead of queried again.
            emailAttributeList = EmailAttributeUtil.getEmailAttributeList();
        }
        return instance;
    }
    
    /**
     * @return
     */
    public static EmailDAO getEmailDAO() {
        // The DAO is resolved from the bean factory on the first call and kept in the static field
        // afterwards.
        if (emailDAO == null) {
            emailDAO =
                    (EmailDAO) ContextBeanFactory.getBeanByClass(EmailDAO.class);
        }
        return emailDAO;
    }

    public static List<MailAttributeEntity> getEmailAttributeList() {
        if (emailAttributeList == null) {
            // The attribute table is queried once. This list is assigned only here and in
            // getInstance, in each case only while it is null, so the shown code never reloads it
            // and later changes to the rows are not seen.
            emailAttributeList = EmailAttributeUtil.getEmailDAO().getEmailAttribute();
        }
        return emailAttributeList;
    }

    /**
     * 获得账号
     * 
     * @return
     */
    public static String getAccount() {
        // Calling getInstance first makes sure the attribute list is loaded before getAttribute
        // reads the field directly.
        EmailAttributeUtil.getInstance();
        return EmailAttributeUtil.getAttribute(EmailAttributeEnum.ACCOUNT);
    }

    /**
     * 获得密码
     * 
     * @return
     */
    public static String getPassword() {
        EmailAttributeUtil.getInstance();
        return EmailAttributeUtil.getAttribute(EmailAttributeEnum.PASSWORD);
    }

    /**
     * 获得邮件属性() 安全认证 是否安全认证属性
     * 
     * @return
     */
    public static String getEmailAuth() {
        EmailAttributeUtil.getInstance();
        // The value returned is the value stored in the attribute row; MailUtil uses this value as
        // a property name for the mail session.
        return EmailAttributeUtil.getAttribute(EmailAttributeEnum.EMAILAUTH);
    }

    /**
     * 获得邮件属性() 协议属性
     * 
     * @return
     */
    public static String getEmailProtocol() {
        EmailAttributeUtil.getInstance();
        return EmailAttributeUtil.getAttribute(EmailAttributeEnum.EMAILPROTOCOL);
    }

    /**
     * 获得邮件属性() 邮件发送与 接收主机IP
     * 
     * @return
     */
    public static String getEmailHost() {
        EmailAttributeUtil.getInstance();
        return EmailAttributeUtil.getAttribute(EmailAttributeEnum.EMAILHOST);
    }

    /**
     * 获得邮件属性() 邮件接收端口号
     * 
     * @return
     */
    public static String getEmailPort() {
        EmailAttributeUtil.getInstance();
        // MailUtil uses this value as the key under which it stores the send port.
        return EmailAttributeUtil.getAttribute(EmailAttributeEnum.EMAILPORT);
    }

    /**
     * 获得邮件属性() 邮件发送端口号
     * 
     * @return
     */
    public static String getEmailSendPort() {
        EmailAttributeUtil.getInstance();
        return EmailAttributeUtil.getAttribute(EmailAttributeEnum.EMAILSENDPORT);
    }

    /**
     * 获得邮件属性() 邮件文本类型(text)
     * 
     * @return
     */
    public static String getEmailTypePlain() {
        EmailAttributeUtil.getInstance();
        return EmailAttributeUtil.getAttribute(EmailAttributeEnum.EMAILTYPEPLAIN);
    }

    /**
     * 获得邮件属性() 邮件文本类型(html)
     * 
     * @return
     */
    public static String getEmailTypeHtml() {
        EmailAttributeUtil.getInstance();
        return EmailAttributeUtil.getAttribute(EmailAttributeEnum.EMAILTYPEHTML);
    }

    /**
     * 获得邮件属性() 邮件发送协议(SMTP)
     * 
     * @return
     */
    public static String getEmailSendProtocol() {
        EmailAttributeUtil.getInstance();
        return EmailAttributeUtil.getAttribute(EmailAttributeEnum.EMAILSENDPROTOCOL);
    }

    /**
     * 获得邮件属性() 邮件接收协议(POP3)
     * 
     * @return
     */
    public static String getEmailReceProtocol() {
        EmailAttributeUtil.getInstance();
        return EmailAttributeUtil.getAttribute(EmailAttributeEnum.EMAILRECEPROTOCOL);
    }

    /**
     * 获得邮件属性() 邮件服务器是否需要SMTP身份验证
     * 
     * @return
     */
    public static String getEmailAuthValidation() {
        EmailAttributeUtil.getInstance();
        return EmailAttributeUtil.getAttribute(EmailAttributeEnum.EMAILAUTHVALIDATION);
    }

    /**
     * 获得邮件属性() 邮件接收文件夹
     * 
     * @return
     */
    public static String getEmailInbox() {
        EmailAttributeUtil.getInstance();
        return EmailAttributeUtil.getAttribute(EmailAttributeEnum.EMAILINBOX);
    }

    /**
     * 获得邮件属性() 邮件附件大小（MB）
     * 
     * @return
     */
    public static String getEmailFileMaxSize() {
        EmailAttributeUtil.getInstance();
        return EmailAttributeUtil.getAttribute(EmailAttributeEnum.EMAILFILEMAXSIZE);
    }
    
    /**
     * 获得邮件属性() 邮件发送主机IP
     * 
     * @return
     */
    public static String getEmailSendHost(){
        EmailAttributeUtil.getInstance();
        return EmailAttributeUtil.getAttribute(EmailAttributeEnum.EMAILSENDHOST);
    }
    
    /**
     *  获得邮件属性() 邮件接收主机IP
     * 
     * @return
     */
    public static String getEmailReceiveHost(){
        EmailAttributeUtil.getInstance();
        return EmailAttributeUtil.getAttribute(EmailAttributeEnum.EMAILRECEIVEHOST);
    }

    /**
     * 获得属性值
     * 
     * @return
     */
    private static String getAttribute(EmailAttributeEnum emailAttributeEnum) {
        // The result starts empty, so a missing attribute returns an empty string, not null.
        String attribute = "";
        for (MailAttributeEntity mailAttributeEntity : emailAttributeList) {
            // Names are compared case-insensitively with the enum constant's text, e.g. a row
            // named emailHost matches EMAILHOST. The loop does not stop at a match, so with
            // duplicate names the last matching row wins.
            if ((mailAttributeEntity.getMailAttributeName().toUpperCase()).equals(emailAttributeEnum.toString().toUpperCase())) {
                attribute = mailAttributeEntity.getMailAttributeValue();
            }
        }
        return attribute;
    }
}

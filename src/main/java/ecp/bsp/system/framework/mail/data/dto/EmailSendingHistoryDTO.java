/*
 * Models one row of mail send history: the message subject and body, attachment count, success
 * flag, resend count, last error and timestamps. Its fields line up with the columns read and
 * written by the history queries in MailDAOConst. Both dates pass through custom Jackson date
 * serializers when converted to and from JSON.
 */
package ecp.bsp.system.framework.mail.data.dto;

import ecp.bsp.system.commons.utils.jackson.deserilizer.JsonDateDeSerializer;
import ecp.bsp.system.commons.utils.jackson.serializer.JsonDateSerializer;
import ecp.bsp.system.core.BaseDTO;

import java.io.Serializable;
import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class EmailSendingHistoryDTO extends BaseDTO implements Serializable{
  
  private static final long serialVersionUID = 1L;
  
  private String sendId;
  private String sendGroupId;
  /**
   * The resend-history query aliases a WM_CONCAT list of the receivers' emails as
   * MAIL_RECEIVER_ID, so this value may hold several addresses joined by commas.
   */
  private String mailReceiverId;
  private String emailSendingHistoryId;
  private String mailMessageSubject;
  private String mailMessageContext;
  /**
   * An Integer rather than an int, so a missing value stays null instead of becoming 0.
   */
  private Integer attachmentCount;
  /**
   * A primitive, so it stays false until set. setIsSendSuccessful and setSendSuccessful both write
   * it, and isSendSuccessful and getSendSuccessful both read it, which covers either property
   * naming.
   */
  private boolean sendSuccessful;
  private Integer resendCount;
  /**
   * Corresponds to the EXCEPTION_RECORD column set by the history update statement.
   */
  private String exceptionRecord;
  /**
   * Primitive ints read as 0 when never set.
   */
  private int projectId;
  private int processId;
  /**
   * Jackson 1 annotations: JsonDateSerializer and JsonDateDeSerializer decide the date text used
   * in JSON.
   */
  @JsonSerialize(using = JsonDateSerializer.class) 
  @JsonDeserialize(using = JsonDateDeSerializer.class)
  private Date sendTime;
  @JsonSerialize(using = JsonDateSerializer.class) 
  @JsonDeserialize(using = JsonDateDeSerializer.class)
  private Date lastResendTime;
  
  public String getMailReceiverId() {
    return mailReceiverId;
  }
  public void setMailReceiverId(String mailReceiverId) {
    this.mailReceiverId = mailReceiverId;
  }
  public String getEmailSendingHistoryId() {
    return emailSendingHistoryId;
  }
  public void setEmailSendingHistoryId(String emailSendingHistoryId) {
    this.emailSendingHistoryId = emailSendingHistoryId;
  }
  public String getMailMessageSubject() {
    return mailMessageSubject;
  }
  public void setMailMessageSubject(String mailMessageSubject) {
    this.mailMessageSubject = mailMessageSubject;
  }
  public String getMailMessageContext() {
    return mailMessageContext;
  }
  public void setMailMessageContext(String mailMessageContext) {
    this.mailMessageContext = mailMessageContext;
  }
  public Integer getAttachmentCount() {
    return attachmentCount;
  }
  public void setAttachmentCount(Integer attachmentCount) {
    this.attachmentCount = attachmentCount;
  }
  public boolean isSendSuccessful() {
    return sendSuccessful;
  }
  public void setIsSendSuccessful(boolean sendSuccessful) {
    this.sendSuccessful = sendSuccessful;
  }

  public void setSendSuccessful(boolean sendSuccessful) {
    this.sendSuccessful = sendSuccessful;
  }
  public Integer getResendCount() {
    return resendCount;
  }
  public void setResendCount(Integer resendCount) {
    this.resendCount = resendCount;
  }
  public String getExceptionRecord() {
    return exceptionRecord;
  }
  public void setExceptionRecord(String exceptionRecord) {
    this.exceptionRecord = exceptionRecord;
  }
  public int getProjectId() {
    return projectId;
  }
  public void setProjectId(int projectId) {
    this.projectId = projectId;
  }
  public int getProcessId() {
    return processId;
  }
  public void setProcessId(int processId) {
    this.processId = processId;
  }
  public Date getSendTime() {
    return sendTime;
  }
  public void setSendTime(Date sendTime) {
    this.sendTime = sendTime;
  }
  public Date getLastResendTime() {
    return lastResendTime;
  }
  public void setLastResendTime(Date lastResendTime) {
    this.lastResendTime = lastResendTime;
  }
  public boolean getSendSuccessful() {
    return sendSuccessful;
  }
  public String getSendId() {
    return sendId;
  }
  public void setSendId(String sendId) {
    this.sendId = sendId;
  }
  public String getSendGroupId() {
    return sendGroupId;
  }
  public void setSendGroupId(String sendGroupId) {
    this.sendGroupId = sendGroupId;
  }
  
  
}

/*
 * Carries one send request: the recipients (receiverIds, ccIds, sendGroupId), the message type and
 * notice payload, attachment paths, a resend count and a mail mode template. It is Serializable,
 * and its own fields are plain values read and written through getter and setter pairs.
 */
package ecp.bsp.system.framework.mail.data.dto;

import ecp.bsp.system.core.BaseDTO;
import ecp.bsp.system.framework.mail.data.myenum.MailMessageTypeEnum;

import java.io.Serializable;

/**
 * T types only the emailNotice payload.
 */
public class EmailSendDTO<T> extends BaseDTO implements Serializable{

  private static final long serialVersionUID = 1L;
  
  private String sendId;
  private String sendGroupId;
  private String receiverIds;
  private MailMessageTypeEnum mailMessageType;
  private T emailNotice;
  private String ccIds;
  /**
   * The getter and setter pass the array itself, so later changes made by whoever holds it show up
   * in this DTO.
   */
  private String[] filePaths;
  /**
   * A primitive int, so a count that was never set reads as 0.
   */
  private int resendCount;
  private MailModeDTO mailModeDTO;
  
  
  
  public String getReceiverIds() {
    return receiverIds;
  }
  public void setReceiverIds(String receiverIds) {
    this.receiverIds = receiverIds;
  }
  public MailMessageTypeEnum getMailMessageType() {
    return mailMessageType;
  }
  public void setMailMessageType(MailMessageTypeEnum mailMessageType) {
    this.mailMessageType = mailMessageType;
  }
  public T getEmailNotice() {
    return emailNotice;
  }
  public void setEmailNotice(T emailNotice) {
    this.emailNotice = emailNotice;
  }

  public String getCcIds() {
    return ccIds;
  }
  public void setCcIds(String ccIds) {
    this.ccIds = ccIds;
  }
  public String[] getFilePaths() {
    return filePaths;
  }
  public void setFilePaths(String[] filePaths) {
    this.filePaths = filePaths;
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
  public int getResendCount() {
    return resendCount;
  }
  public void setResendCount(int resendCount) {
    this.resendCount = resendCount;
  }
public MailModeDTO getMailModeDTO() {
	return mailModeDTO;
}
public void setMailModeDTO(MailModeDTO mailModeDTO) {
	this.mailModeDTO = mailModeDTO;
}



}

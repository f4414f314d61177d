/*
 * Reads and writes the mail tables through the inherited query, insert, excuteSQL and getEntity
 * helpers, each statement taken from a MailDAOConst SQL constant. It supplies mail templates by
 * message type, the full sending history and the failed sends to resend. It stores a history row
 * together with its receiver rows, or updates the resend fields of an existing row.
 */
package ecp.bsp.system.framework.mail.impl;

import ecp.bsp.system.core.BaseDAO;
import ecp.bsp.system.framework.mail.data.constant.MailDAOConst;
import ecp.bsp.system.framework.mail.data.dto.EmailSendingHistoryDTO;
import ecp.bsp.system.framework.mail.data.entity.EmailSendingHistoryEntity;
import ecp.bsp.system.framework.mail.data.entity.EmailSendingReveicerEntity;
import ecp.bsp.system.framework.mail.data.entity.MailAttributeEntity;
import ecp.bsp.system.framework.mail.data.entity.MailMessageEntity;
import ecp.bsp.system.framework.mail.data.myenum.MailMessageTypeEnum;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 邮件相关DAO服务
 */
@Repository
public class EmailDAO extends BaseDAO {
	
	/**
	 * 获得邮箱的一般配置
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<MailAttributeEntity> getEmailAttribute() {
		return (List<MailAttributeEntity>)query(MailDAOConst.SQL_GET_MAIL_ATTRIBUTE_LIST, MailAttributeEntity.class);
	}
	
	/**
	 * 根据邮件内容的类型，查询数据库返回相应的邮件内容
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public MailMessageEntity getEmailMessage(MailMessageTypeEnum mailMessageType) {
		// The type is bound as its ordinal in string form, so the first MailMessageTypeEnum
		// constant matches the stored value "0". Reordering the enum constants changes which
		// template each type reads.
		List<MailMessageEntity> mailMessageEntityList = (List<MailMessageEntity>)
				query(MailDAOConst.SQL_GET_OA_MAIL_MESSAGE_BY_TYPE, 
						new Object[] {String.valueOf(mailMessageType.ordinal())}, MailMessageEntity.class);
		// Only the first matching row is used. No row yields null, which EmailSender.sendEmail
		// turns into a RuntimeException.
		return mailMessageEntityList.size() > 0 ? mailMessageEntityList.get(0) : null;
	}
	
	/**
	 * 获得邮件发送的历史记录
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<EmailSendingHistoryDTO> getEmailSendingHistory() {
		return (List<EmailSendingHistoryDTO>)query(MailDAOConst.SQL_GET_EMAIL_SENDING_HISTORY, EmailSendingHistoryDTO.class);
	}
	
	/**
	 * 记录新发出邮件的基本情况以及发邮件的基本信息，将邮件历史的邮箱详情记录在邮件接收者表中
	 * @param emailSendingHistoryEntity 邮件发送历史实体对象
	 * @param reveicerList 邮件接收者的List
	 * @throws Exception
	 */
	public void newSendEmailHistory (EmailSendingHistoryEntity emailSendingHistoryEntity, 
			List<EmailSendingReveicerEntity> reveicerList) throws Exception {
		
		//将发送历史报存至数据库
		insert(emailSendingHistoryEntity);
		
		//将邮件接收者信息录存入数据库
		for (EmailSendingReveicerEntity entity : reveicerList) {
			// Receivers are inserted after the history row, one statement per receiver. An empty
			// list stores the history row alone.
			insert(entity);
		}
		
	}
	
	/**
	 * 获取发送但没有成功的邮件
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<EmailSendingHistoryDTO> getResendHistory() {
		return (List<EmailSendingHistoryDTO>)query(MailDAOConst.SQL_GET_EMAIL_RESENDING_HISTORY, EmailSendingHistoryDTO.class);
	}
	
	/**
	 * 更新邮件发送的信息
	 * @param dto 发送邮件信息DTO
	 */
	public void updateEmailSendingHistory (EmailSendingHistoryDTO dto) throws Exception {
		// The argument order must match the placeholders of the update constant: success flag,
		// resend count, last resend time, exception text, and then the history id as the key.
		excuteSQL(MailDAOConst.SQL_UPDATE_EMAIL_RESENDING_HISTORY_INFO, new Object[] {
			dto.getSendSuccessful(), dto.getResendCount(),
			dto.getLastResendTime(), dto.getExceptionRecord(), 
			dto.getEmailSendingHistoryId()
		});
	}
	
	/**
	 * 根据邮件发送历史主键获得邮件发送历史DTO对象
	 * @param emailSendingHistoryId
	 * @return
	 */
	public EmailSendingHistoryDTO getEmailSendingHistoryDTOById (String emailSendingHistoryId) {
		// get(0) throws IndexOutOfBoundsException when no row matches, so callers must pass the id
		// of an existing history row.
		return (EmailSendingHistoryDTO)query(MailDAOConst.SQL_GET_EMAIL_RESENDING_HISTORY_DTO_LIST, 
			new Object[]{emailSendingHistoryId}, EmailSendingHistoryDTO.class).get(0);
	}
	
	/**
	 * 根据邮件发送id获得邮件发送历史实体对象
	 * @param sendId
	 * @return
	 */
	public EmailSendingHistoryEntity getEmailSendingHistoryEntityBySendInfo(String sendId, String sendGroupId) {
		return getEntity(EmailSendingHistoryEntity.class, new String[]{MailDAOConst.PARAM_ENTITY_SEND_ID}, new String[]{sendId});
	}
	
	
	
}

/*
 * Sends mail through javax.mail and keeps the sending history. Both send overloads build a
 * MailMessage on a session from MailUtil with the configured account as sender, and add
 * recipients, copies and attachments only when StringUtils.judgeStringArrayNotNull accepts each
 * array. They pick text, HTML or mixed format from the contentType string and hand the message to
 * MailSend; a thrown failure is logged and reported as false. recordHadSendEmailInfo inserts a
 * history row with its receivers on the first send of a sendId and updates that row on later
 * sends.
 */
package ecp.bsp.system.framework.mail.impl;

import ecp.bsp.system.commons.utils.LoggerUtil;
import ecp.bsp.system.commons.utils.StringUtils;
import ecp.bsp.system.commons.utils.SystemDate;
import ecp.bsp.system.core.BaseService;
import ecp.bsp.system.framework.mail.EmailAttributeUtil;
import ecp.bsp.system.framework.mail.MailUtil;
import ecp.bsp.system.framework.mail.core.MailSend;
import ecp.bsp.system.framework.mail.data.dto.EmailSendingHistoryDTO;
import ecp.bsp.system.framework.mail.data.dto.MailMessage;
import ecp.bsp.system.framework.mail.data.dto.ReceiverAccountDTO;
import ecp.bsp.system.framework.mail.data.entity.EmailSendingHistoryEntity;
import ecp.bsp.system.framework.mail.data.entity.EmailSendingReveicerEntity;
import ecp.bsp.system.framework.mail.data.entity.MailMessageEntity;
import ecp.bsp.system.framework.mail.data.myenum.MailContextTypeEnum;
import ecp.bsp.system.framework.mail.data.myenum.MailMessageTypeEnum;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.mail.Message;
import javax.mail.Session;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.stereotype.Service;

@Service
public class EmailService extends BaseService {
	
	/**
	 * Injected by Spring. Every read and write of templates and history goes through it.
	 */
	@Resource
	private EmailDAO emailDAO;
	
	/**
	 * 封装后的发邮件方法
	 */
	public boolean send(String contentType, String subject, String content, String[] toAddresses,
			String[] cc, String[] bcc, String[] files, StringBuilder sendException) {
		//用于检查邮件发送的错误，并记录，存入到sendException中，传出
		//如果sendException有值，则计算有异常，则清空，以便记录以后错误信息
		if (sendException.length() > 0) {
			// Clearing the builder first means it holds only errors from this call when it is
			// handed back.
			sendException.delete(0, sendException.length());
		}
		
	
		//获得发送邮件的session对象
		Session session = MailUtil.getValidationSession();

		//发送邮件的基本单位，此处调用get/set方法
		MailMessage message = new MailMessage(session);
		
		//基本面通用的邮件信息
		message.setFrom(EmailAttributeUtil.getAccount());
		message.setSubject(subject);
		message.setContext(content);
		//设置邮件的收件人员姓名
		if (StringUtils.judgeStringArrayNotNull(toAddresses)) {
			
			message.setToEmailAddress(toAddresses);
		}
		//设置邮件群发的抄送人、暗送人
		if (StringUtils.judgeStringArrayNotNull(cc)) {
			message.setCc(cc);
		}
		if (StringUtils.judgeStringArrayNotNull(bcc)) {
			message.setBcc(bcc);
		}
		//设置附件内容的路径
		if (StringUtils.judgeStringArrayNotNull(files)) {
			message.setFilePaths(files);
		}
		
		MailSend mailSend = new MailSend();
		
		// The type string is compared upper-cased: null or "text" in any case gives TEXT, "html"
		// gives HTML, and every other value, including "text_html", gives TEXT_HTML.
		try {
			//设置邮件内容格式
			Message msg = null;
			//根据邮件内容类型，获得邮件对象
			if (contentType == null || contentType.toUpperCase().equals(MailContextTypeEnum.TEXT.toString())) {
				msg = message.getMessage(MailContextTypeEnum.TEXT);
			} else if (contentType.toUpperCase().equals(MailContextTypeEnum.HTML.toString())) {
				msg = message.getMessage(MailContextTypeEnum.HTML);
			} else {
				//默认文本和HTML混合
				msg = message.getMessage(MailContextTypeEnum.TEXT_HTML);
			}
			// The flag from MailUtil.isValidation() is passed along with the same session built
			// above. Only an exception thrown while building or sending leads to false.
			mailSend.send(MailUtil.isValidation(), session, msg, sendException);
		} catch (Exception e) {
			LoggerUtil.instance(this.getClass()).error(e.getMessage());
			return false;
		}
		
		return true;
	}
	
	/**
	 * 封装后的发邮件方法
	 */
	public boolean send(String contentType, String subject, String content, String[] toAddresses,
			String[] copyAddresses, String[] filePaths, StringBuilder sendException) {
		
		//获得发送邮件的session对象
		Session session = MailUtil.getValidationSession();

		// Follows the same steps as the eight-argument form, without a blind-copy list. Nothing
		// here clears sendException, and EmailSender supplies a new builder for each call.
		MailMessage message = new MailMessage(session);
		
		message.setFrom(EmailAttributeUtil.getAccount());
		message.setSubject(subject);
		message.setContext(content);
		//设置邮件的收件人员姓名
		if (StringUtils.judgeStringArrayNotNull(toAddresses)) {
			
			message.setToEmailAddress(toAddresses);
		}
		//设置邮件群发的抄送人、暗送人
		if (StringUtils.judgeStringArrayNotNull(copyAddresses)) {
			message.setCc(copyAddresses);
		}
		//设置附件内容的路径
		if (StringUtils.judgeStringArrayNotNull(filePaths)) {
			message.setFilePaths(filePaths);
		}
		
		

		//初始化邮件发送类对象
		MailSend mailSend = new MailSend();
		//邮件发送对象
		Message msg = null;
		
		try {

			//根据邮件内容类型，获得邮件对象
			if (contentType == null || contentType.toUpperCase().equals(MailContextTypeEnum.TEXT.toString())) {
				msg = message.getMessage(MailContextTypeEnum.TEXT);
			} else if (contentType.toUpperCase().equals(MailContextTypeEnum.HTML.toString())) {
				msg = message.getMessage(MailContextTypeEnum.HTML);
			} else {
				//默认文本和HTML混合
				msg = message.getMessage(MailContextTypeEnum.TEXT_HTML);
			}
			// For EmailSender's "text" argument the TEXT branch is taken, so that mail goes out as
			// plain text.
			mailSend.send(MailUtil.isValidation(), session, msg, sendException);
		} catch (Exception e) {
			LoggerUtil.instance(this.getClass()).error(e.getMessage());
			return false;
		}
		return true;
	}
	
	
	

	
	/**
	 * 根据邮件发送内容的类型，获得相应的邮件内容
	 * @return
	 */
	public MailMessageEntity getMailMessage(MailMessageTypeEnum mailMessageType) {
		return emailDAO.getEmailMessage(mailMessageType);
	}
	
	/**
	 * 获得发送邮件的历史情况
	 * @return
	 */
	public List<EmailSendingHistoryDTO> getEmailSendingHistory() {
		return emailDAO.getEmailSendingHistory();
	}
	
	/**
	 * 用于记录已经发送的邮件基本情况,将邮件历史的邮箱详情记录在邮件接收者表中
	 * @param sendId
	 * @param sendGroupId
	 * @param mailMessageEntity
	 * @param receiverAccountList
	 * @param isSendSuccessful
	 * @param sendTime
	 * @param exceptionRecord
	 * @throws Exception
	 */
	public void recordHadSendEmailInfo (String sendId, String sendGroupId, 
			MailMessageEntity mailMessageEntity, 
			List<ReceiverAccountDTO> receiverAccountList, boolean isSendSuccessful, Date sendTime, 
			String exceptionRecord) throws Exception {
	
		// The lookup on sendId decides between the insert branch and the resend update branch.
		EmailSendingHistoryEntity emailSendingHistoryEntity = 
			emailDAO.getEmailSendingHistoryEntityBySendInfo(sendId, sendGroupId);
			 
		if (emailSendingHistoryEntity == null) {
			//生成发送邮件事务的主记录单
			emailSendingHistoryEntity = new EmailSendingHistoryEntity();
			emailSendingHistoryEntity.setSendId(sendId);			
			emailSendingHistoryEntity.setSendGroupId(sendGroupId);			
			emailSendingHistoryEntity.setMailMessageSubject(mailMessageEntity.getMailMessageSubject());
			emailSendingHistoryEntity.setMailMessageContext(mailMessageEntity.getMailMessageContext());

			emailSendingHistoryEntity.setSendSuccessful(isSendSuccessful);
			
			emailSendingHistoryEntity.setLastResendTime(SystemDate.datetimeToTimestamp(sendTime));
			emailSendingHistoryEntity.setSendTime(SystemDate.datetimeToTimestamp(sendTime));
			emailSendingHistoryEntity.setExceptionRecord(exceptionRecord);
			//设置附件的个数
			int attachmentCount = 0;
			if (mailMessageEntity.getMailMessageAttachment() != null) {
				// Attachments are counted from the template's semicolon-separated list; for
				// example, "a.pdf;b.doc" gives 2, and a null list gives 0.
				String[] attachments = mailMessageEntity.getMailMessageAttachment().split(";");
				attachmentCount = attachments.length;
			}
			emailSendingHistoryEntity.setAttachmentCount(attachmentCount);

			
			// The history row is inserted before its receivers, because each receiver row copies
			// getEmailSendingHistoryId() from this entity.
			emailDAO.insert(emailSendingHistoryEntity);
			
			//保存邮件接收人员信息
			for (ReceiverAccountDTO dto : receiverAccountList) {
				EmailSendingReveicerEntity emailSendingReveicerEntity = new EmailSendingReveicerEntity();
				emailSendingReveicerEntity.setEmailSendingHistoryId(emailSendingHistoryEntity.getEmailSendingHistoryId());
				emailSendingReveicerEntity.setEmail(dto.getEmail());
				emailSendingReveicerEntity.setPaaEmployeeId(dto.getCardId());
				emailSendingReveicerEntity.setPaaUsername(dto.getReceiverName());
				emailDAO.insert(emailSendingReveicerEntity);
			}
		} else {
			emailSendingHistoryEntity.setSendSuccessful(isSendSuccessful);
			// A repeat send with the same sendId adds one to the resend count and overwrites the
			// success flag, last resend time and exception text. The original send time, subject
			// and receivers stay as first stored.
			emailSendingHistoryEntity.setResendCount(
					emailSendingHistoryEntity.getResendCount() + 1);
			emailSendingHistoryEntity.setLastResendTime(SystemDate.datetimeToTimestamp(sendTime));
			emailSendingHistoryEntity.setExceptionRecord(exceptionRecord);
			emailDAO.update(emailSendingHistoryEntity);
		}
			
	}
	
	/**
	 * 获得所有在职员工的邮箱账号
	 * @param receiverAccountList
	 * @return
	 */
	public List<ReceiverAccountDTO> getEmployedReceiverAccount(List<ReceiverAccountDTO> receiverAccountList) {
		List<ReceiverAccountDTO> employedReceiverAccountList = new ArrayList<ReceiverAccountDTO>();
		
		for (ReceiverAccountDTO dto : receiverAccountList) {
			// Together with getNotEmployedReceiverAccount, this split on isEmployed() places each
			// DTO in exactly one result, keeping input order.
			if (dto.isEmployed()) {
				employedReceiverAccountList.add(dto);
			}
		}
		return employedReceiverAccountList;
	}
	
	/**
	 * 获得所以离职员工的邮箱账号
	 * @param receiverAccountList
	 * @return
	 */
	public List<ReceiverAccountDTO> getNotEmployedReceiverAccount(List<ReceiverAccountDTO> receiverAccountList) {
		List<ReceiverAccountDTO> notEmployedReceiverAccountList = new ArrayList<ReceiverAccountDTO>();
		
		for (ReceiverAccountDTO dto : receiverAccountList) {
			if (!dto.isEmployed()) {
				notEmployedReceiverAccountList.add(dto);
			}
		}
		return notEmployedReceiverAccountList;
	}
	
	public String[] mergeEmail(List<ReceiverAccountDTO> receiverAccountList){
		StringBuilder emailList = new StringBuilder();
		for(ReceiverAccountDTO receiverAccount:receiverAccountList){
			// Null and empty addresses are skipped, and the rest are joined with semicolons and
			// split back. For example, "a@x" and "b@y" become "a@x;b@y;" and then two elements,
			// because split drops trailing empty strings; with no usable address, split returns
			// one empty string.
			if(receiverAccount.getEmail()!=null&&!receiverAccount.getEmail().equals("")){
				emailList.append(receiverAccount.getEmail()).append(";");
			}
		}
		return emailList.toString().split(";");
	}
	
	public static void main(String[] arg) {
		// Builds a Spring context from the classpath XML file, fetches the bean named emailService
		// and prints the subject of each history entry.
		ApplicationContext context =
	        new ClassPathXmlApplicationContext("configs/spring/applicationContext.xml");
		EmailService emailService = (EmailService) context.getBean("emailService");
		List<EmailSendingHistoryDTO> lists = emailService.getEmailSendingHistory();
		for (EmailSendingHistoryDTO et : lists) {
			System.out.println(et.getMailMessageSubject());
		}
	}
	
}

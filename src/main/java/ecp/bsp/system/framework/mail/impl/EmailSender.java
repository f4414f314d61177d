/*
 * Template-driven mail sending, where subclasses fill the subject and body for their notice type
 * T. sendEmail loads the stored template for the DTO's message type and prefers a complete
 * personalised subject and body from the DTO; otherwise the two format methods fill the template.
 * It then turns the comma-separated receiver and copy strings into addresses, sends as plain text
 * through EmailService, and records the outcome in the sending history.
 */
package ecp.bsp.system.framework.mail.impl;

import ecp.bsp.system.commons.utils.CollectionUtil;
import ecp.bsp.system.commons.utils.LoggerUtil;
import ecp.bsp.system.commons.utils.StringUtils;
import ecp.bsp.system.core.BaseDTO;
import ecp.bsp.system.framework.context.ContextBeanFactory;
import ecp.bsp.system.framework.mail.data.dto.EmailSendDTO;
import ecp.bsp.system.framework.mail.data.dto.ReceiverAccountDTO;
import ecp.bsp.system.framework.mail.data.entity.MailMessageEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 邮件通用过程发送服务，在项目中使用需要继承该类，实现formatEmailSubject(String subjectTemplate, T emailNotice)和
 * formatEmailContext(String contextTemplate, T emailNotice)两个方法，完成邮件内容模板的格式化填充。
 * 
 * 完成对发送邮件内容的格式化后，可以调用父类的sendEmail(EmailSendDTO<T> emailSendDTO)发送邮件。
 * 
 * 在发送邮件之后，将发送的邮件记录到历史记录信息中，以便查询。
 * 
 *
 * @param <T> 填充到邮件模板中运用到的数据子对象，可能涉及到流程信息
 */
@Service
public abstract class EmailSender<T> {
	
	private EmailService emailService;
	
	public EmailService getEmailService() {
		// Resolved from ContextBeanFactory on first use and cached in the field, so later calls
		// reuse the same instance.
		if (emailService == null) {
			emailService = (EmailService) ContextBeanFactory.getBeanByClass(EmailService.class);
		}
		return emailService;
	}
	
	/**
	 * 格式化emailSubject的相关内容
	 * @param subjectTemplate
	 * @param emailNotice
	 * @return
	 */
	public abstract String formatEmailSubject(String subjectTemplate, T emailNotice);
	
	/**
	 * 格式化emailContext的相关内容
	 * @param contextTemplate
	 * @param emailNotice
	 * @return
	 */
	public abstract String formatEmailContext(String contextTemplate, T emailNotice);

	
	/**
	 * 发送相关的邮件，并且将邮件的内容和邮件发送的结构记录到相关的表中
	 * @param emailSendDTO
	 * @return
	 */
	public boolean sendEmail(EmailSendDTO<T> emailSendDTO) {
		//提取相关的邮件模板内容
		MailMessageEntity mailMessageEntity = getEmailService().getMailMessage(emailSendDTO.getMailMessageType());
		// A missing template stops the send before anything is sent or recorded. The error is
		// logged and rethrown as an unchecked exception.
		if (mailMessageEntity == null) {
			String exceptionMessage = "没有找到对应的邮件内容模板，请联系管理员.";
			LoggerUtil.instance(this.getClass()).error(exceptionMessage);
			throw new RuntimeException(exceptionMessage);
		}
		
		String emailSubject = null, emailContext = null;

		//如果有个性化模板存在的话，优先使用个性化模板
		if (emailSendDTO.getMailModeDTO() != null) {
			// The personalised pair is kept only when both subject and content are non-null and
			// non-empty. If either is missing, both are rebuilt from the stored template, so a
			// personalised subject is never mixed with a templated body.
			emailSubject = emailSendDTO.getMailModeDTO().getMailModeSubject();
			emailContext = emailSendDTO.getMailModeDTO().getMailModeContent();
		}
		//如果个性化模板替换没有成功，则再进行自动常用模板替换。
		if (emailSubject == null || emailContext == null || emailSubject.equals("") ||
				emailContext.equals("")) {
			//替换邮件标题与邮件内容中相应的字符
			emailSubject = formatEmailSubject(mailMessageEntity.getMailMessageSubject(), emailSendDTO.getEmailNotice());
			//替换邮件内容中相应的字符
			emailContext = formatEmailContext(mailMessageEntity.getMailMessageContext(), emailSendDTO.getEmailNotice());
		}
		
		//获得邮件接收者的邮箱账号
		List<ReceiverAccountDTO> employedEmailReceiver = getEmployeeReceiverAccountList(emailSendDTO.getReceiverIds());
		// Each list holds DTOs with only the address set. A null or invalid id string gives an
		// empty list.
		List<ReceiverAccountDTO> copySendingEmailReceiver = getEmployeeReceiverAccountList(emailSendDTO.getCcIds());
	
		
		// The DTO lists are flattened to address arrays, which drops entries without an address,
		// and duplicates are removed before sending.
		String[] employedEmailReceivers = StringUtils.removeDuplitiedElement(getEmailService().mergeEmail(employedEmailReceiver)); 
		String[] copySendingEmailReceivers = StringUtils.removeDuplitiedElement(getEmailService().mergeEmail(copySendingEmailReceiver));
		
		//发送邮件，并接收捕捉到的异常信息
		StringBuilder sbException = new StringBuilder();
		// The "text" content type makes EmailService build a plain-text message. A thrown failure
		// returns false, and any error text written into sbException is stored with the history.
		Boolean isSendSuccessful = getEmailService().send("text", emailSubject, emailContext, employedEmailReceivers,
						copySendingEmailReceivers, emailSendDTO.getFilePaths(), sbException);
		
		//对于新发送的邮件，将邮件历史保存到历史记录信息表中
		MailMessageEntity historyEmailMessageEntity = new MailMessageEntity();
		//将相应的邮件信息保存至MailMessageEntity对象中
		BaseDTO.copyObjectPropertys(mailMessageEntity, historyEmailMessageEntity);
		// The template's properties are copied first and then the subject and body are replaced,
		// so the history stores the text actually sent rather than the raw template.
		historyEmailMessageEntity.setMailMessageSubject(emailSubject);
		historyEmailMessageEntity.setMailMessageContext(emailContext);
		
		List<ReceiverAccountDTO> haveSendEmailReceiver = new ArrayList<ReceiverAccountDTO>();
		// History receivers combine the to and copy DTO lists before deduplication, so an address
		// present in both lists is recorded for each.
		CollectionUtil.appendList(employedEmailReceiver, haveSendEmailReceiver);
		CollectionUtil.appendList(copySendingEmailReceiver, haveSendEmailReceiver);
		
		// A failure while recording is logged and swallowed, so the return value reflects only the
		// send itself.
		try {
			//记录相关的邮件发送的历史信息
			getEmailService().recordHadSendEmailInfo(emailSendDTO.getSendId(), emailSendDTO.getSendGroupId(),
				historyEmailMessageEntity, haveSendEmailReceiver, isSendSuccessful, new Date(), sbException.toString());
		} catch (Exception e) {
			LoggerUtil.instance(this.getClass()).error(e.getMessage());
			e.printStackTrace();
		}
		
		return isSendSuccessful;
	}
	

	/**
	 * 将String类，的PaaEmployeeID转化为ReceiverAccountDTO列表
	 * @param employeeIdString
	 * @return
	 */
	public List<ReceiverAccountDTO> getEmployeeReceiverAccountList(String employeeIdString) {
		
		List<ReceiverAccountDTO> receiverAccountList = new ArrayList<ReceiverAccountDTO>();
		
		if (StringUtils.isValidateString(employeeIdString)) {
			String[] emailAddress = employeeIdString.split(",");
			for (int i=0; i < emailAddress.length; i++) {
				ReceiverAccountDTO receiverAccountDTO = new ReceiverAccountDTO();
				//此处把PA_EMAIL,paa_employee_id视为一样的了
				receiverAccountDTO.setEmail(emailAddress[i]);
				receiverAccountList.add(receiverAccountDTO);
			}
			return receiverAccountList;
		} else {
			return receiverAccountList;
		}
	}
	
	
}

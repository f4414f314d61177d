/*
 * Wraps one EmailSender and its EmailSendDTO as a framework Task. taskCore performs a single
 * sendEmail call, discards its boolean result and returns null.
 */
package ecp.bsp.system.framework.mail.impl;

import ecp.bsp.system.framework.mail.data.dto.EmailSendDTO;
import ecp.bsp.system.framework.thread.Task;

/**
 * Description : 邮件发送任务
 *
 */
public class EmailSendingTask<T> extends Task{
	private EmailSender<T> emailSender;
	private EmailSendDTO<T> emailSendDTO;
	
	/**
	 * Leaves both fields null, so taskCore then throws NullPointerException; tasks that send mail
	 * need the two-argument constructor.
	 */
	public EmailSendingTask() {
		super();
	}
	
	public EmailSendingTask(EmailSender<T> emailSender, 
			EmailSendDTO<T> emailSendDTO) {
		super();
		this.emailSender = emailSender;
		this.emailSendDTO = emailSendDTO;
	}

	@Override
	public Task[] taskCore() throws Exception {
		this.emailSender.sendEmail(emailSendDTO);
		return null;
	}

	@Override
	protected boolean useDb() {
		return false;
	}

	@Override
	protected boolean needExecuteImmediate() {
		return false;
	}

	@Override
	public String info() {
		return "邮件发送完成！";
	}
}

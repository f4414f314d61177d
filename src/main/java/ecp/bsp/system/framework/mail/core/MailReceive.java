/*
 * Connects to a mailbox using settings from EmailAttributeUtil, opens the inbox read-only, and
 * prints each message's sender, subject, sent date, To addresses, Message-ID and body text to
 * standard output, saving attachments to a local directory. receiveMail drives the loop. The
 * header helpers cast each Message to MimeMessage. getMailContent, isContainAttach and
 * getAttachMent walk the MIME tree recursively through multipart and nested message parts.
 * getMailContent collects text in the shared mailContext buffer, so the caller must read and then
 * clear it once per message. main builds the Spring application context before calling
 * receiveMail.
 */
package ecp.bsp.system.framework.mail.core;

import ecp.bsp.system.commons.utils.StringUtils;
import ecp.bsp.system.framework.mail.EmailAttributeUtil;
import ecp.bsp.system.framework.mail.MailUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.mail.BodyPart;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import org.springframework.context.support.ClassPathXmlApplicationContext;

public class MailReceive {
	
	/**
	 * Two-digit year and 24-hour clock; read only by getSendDate.
	 */
	private String dateFormat ="yy-MM-dd HH:mm:ss";
	
	/**
	 * saveFile appends the file name by plain string concatenation, so this value must end with a
	 * path separator.
	 */
	private String saveAttachPath="D:\\email\\attach\\";

	//默认的邮件发送时间
	private String noSendDate = "1840-04-12 00:00:00";
	
	/**
	 * Collects the text of every text part that getMailContent finds across its recursive calls;
	 * receiveMail empties it after each message.
	 */
	private StringBuffer mailContext=new StringBuffer();
	
	
	
	/**
	 * 邮件接收方法
	 * */
	public void receiveMail() throws Exception{
		// Declared outside the try so the finally block can close whatever was opened before a
		// failure.
		Folder folder=null;
		Store store=null;
		//创建接受Session
		Session session = MailUtil.getReceiveSession();
		try {
			//通过Session获取一个Store对象
			store = session.getStore(EmailAttributeUtil.getEmailReceProtocol());
			//连接至邮件服务器
			store.connect(EmailAttributeUtil.getEmailReceiveHost(), 
					EmailAttributeUtil.getAccount(),EmailAttributeUtil.getPassword());
			//获取收件箱的“文件夹”对象
			folder= store.getFolder(EmailAttributeUtil.getEmailInbox());
			// A null folder ends the whole JVM with status 1 instead of throwing; System.exit does
			// not run the finally block.
			if(folder==null){
				System.exit(1);
			}
			//以只读模式打开文件夹
			folder.open(Folder.READ_ONLY);
			//如果邮箱中邮件个数为0
			if(folder.getMessageCount()==0){
				//关闭文件夹
				folder.close(false);
				//关闭和邮件服务器的连接
				store.close();
				// An empty inbox also exits the JVM, after closing the folder and store by hand.
				System.exit(1);
			}
			//得到邮箱中所有的邮件
			Message[] message = folder.getMessages();
			int n = message.length;
			//遍历处理每一封邮件
			for(int i=0;i<n;i++){
				//解析邮件发件人地址
				String from= getFromNameAndAddress(message[i]);
				//解析邮件主题
				String subject = getSubject(message[i]);
				//解析邮件的发送时间
				String sendDate = getSendDate(message[i]);
				//解析邮件的接收者地址
				String receAddr = getReceiverAddr(message[i]);
				//下面开始解析邮件的内容
				String msgId = getMessageId(message[i]);
				// The returned string is taken before the buffer is cleared on the next line, so
				// each printed body holds only this message's text.
				String context = getMailContent(message[i]);
				//清空mailContext内容，防止循环读取邮件时邮件中的内容会不停追加到StringBuffer的末尾
				mailContext.delete(0, mailContext.length());
				// Attachments are saved under their own names, so a later attachment with the same
				// name overwrites an earlier file.
				if(isContainAttach(message[i])){
					getAttachMent(message[i]);
				}
				
				System.out.println(from+"\t"
						+ subject + "\t"
						+ sendDate + "\t"
						+ receAddr + "\t" 
						+ msgId);
				System.out.println(context);
			}
		} finally {
			if(folder != null){
				folder.close(false);
			}
			if(store != null){
				store.close();
			}
		}
	}
	
	/**
	 * @功能 解析邮件的发件人-格式为人名<address>,人名已被解码
	 */
	private String getFromNameAndAddress(Message msg) throws Exception{
		// Builds comma-joined "name <address>" entries; personal names are decoded with
		// MimeUtility, and a sender with no personal name yields " <address>" with a leading
		// space.
		MimeMessage mmsg = getMimeMessage(msg);
		if(mmsg==null){
			return "";
		}
		InternetAddress[] addresses = 
			(InternetAddress[])mmsg.getFrom();
		if(addresses!=null && addresses.length>0){
			StringBuffer sb = new StringBuffer();
			for(int i=0;i<addresses.length;i++){
				String address = addresses[i].getAddress();
				if(address==null){
					address="";
				}
				String name = addresses[i].getPersonal();
				if(name==null){
					name = "";
				} else {
					name = MimeUtility.decodeText(name);
				}
				if(i>0){
					sb.append(",");
				}
				sb.append(name+" <"+address+">");
			}
			return sb.toString();
		}
		return "";
	}
	
	/**
	 * @功能 解析邮件的主题
	 */
	public String getSubject(Message msg) throws Exception{
		MimeMessage mmsg = getMimeMessage(msg);
		if(mmsg==null){
			return "";
		}
		//定义返回结果
		String subject = "";
		//获取此邮件的Subject列头
		try {
			//获取邮件主题
			String[] sub = mmsg.getHeader("Subject");
			if(sub!=null && sub.length>0){
				subject = sub[0];
			}
			//解码
			if(subject!=null){
				// Encoded-word subjects starting with "=?" are decoded by MimeUtility; any other
				// subject is turned back into its ISO-8859-1 bytes and decoded with the platform
				// default charset, which restores raw 8-bit header bytes.
				if(subject.startsWith("=?")){
					subject = MimeUtility.decodeText(subject);
				} else {
					subject = new String(subject.getBytes("ISO-8859-1"));
				}	
			} else {
				subject = "";
			}
			return subject;
		}catch(Exception e){
			// The exception is rethrown unchanged; the catch adds no handling.
			throw e;
		}
	}
	
	/**
	 * @功能 获取MimeMessage对象例
	 */
	private MimeMessage getMimeMessage(Message msg){
		if(msg==null){
			return null;
		}
		// Unchecked cast: a Message that is not a MimeMessage throws ClassCastException here.
		return (MimeMessage)msg;
	}

	/**
	 * @功能 获取邮件的发送日期
	 */
	public String getSendDate(Message msg) throws Exception{
		MimeMessage mmsg = getMimeMessage(msg);
		if(mmsg==null){
			return "";
		}
		Date sendDate = mmsg.getSentDate();
		if(sendDate == null){
			// A message with no Date header gets the fixed noSendDate string, so the printed field
			// is never blank.
			return noSendDate;
		}
		// A new formatter on each call, because SimpleDateFormat holds mutable state.
		SimpleDateFormat format = new SimpleDateFormat(dateFormat);
		return format.format(sendDate);
	}

	/**
	 * @功能 获取邮件的接收地址--格式为人名<address>
	 */
	public String getReceiverAddr(Message msg) throws Exception{
		MimeMessage mmsg = getMimeMessage(msg);
		if(mmsg==null){
			return "";
		}
		InternetAddress[] addresses = 
			(InternetAddress[])mmsg.getRecipients(Message.RecipientType.TO);
		if(addresses!=null && addresses.length>0){
			StringBuffer sb = new StringBuffer();
			for(int i=0;i<addresses.length;i++){
				// Unlike the From and CC paths, each entry is handled by its string form: one
				// starting with an encoded word is split into a decoded name and an address, and
				// any other is re-decoded whole from ISO-8859-1 bytes (newStr).
				String str = addresses[i].toString();
				String newStr = new String(str.getBytes("ISO-8859-1"));
				if(str.startsWith("=?")){
					String address = addresses[i].getAddress();
					if(address==null){
						address="";
					}
					String name = addresses[i].getPersonal();
					if(name==null){
						name = "";
					} else {
						name = MimeUtility.decodeText(name);
					}
					if(i>0){
						sb.append(",");
					}
					sb.append(name+" <"+address+">");
				} else {
					if(i>0){
						sb.append(",");
					}
					sb.append(newStr);
				}
			}
			return sb.toString();
		}
		return "";
	}
	
	/**
	 * @功能 获取邮件的抄送地址--格式为人名<address>
	 */
	public String getCCAddr(Message msg) throws Exception{
		// Same "name <address>" format and decoding as getFromNameAndAddress, applied to the CC
		// header.
		MimeMessage mmsg = getMimeMessage(msg);
		if(mmsg==null){
			return "";
		}
		InternetAddress[] addresses = 
			(InternetAddress[])mmsg.getRecipients(Message.RecipientType.CC);
		if(addresses!=null && addresses.length>0){
			StringBuffer sb = new StringBuffer();
			for(int i=0;i<addresses.length;i++){
				String address = addresses[i].getAddress();
				if(address==null){
					address="";
				}
				String name = addresses[i].getPersonal();
				if(name==null){
					name = "";
				} else {
					name = MimeUtility.decodeText(name);
				}
				if(i>0){
					sb.append(",");
				}
				sb.append(name+" <"+address+">");
			}
			return sb.toString();
		}
		return "";
	}
	
	/**
	 * @功能 获取邮件的暗送地址--格式为人名<address>
	 */
	public String getBCCAddr(Message msg) throws Exception{
		// Same format as getCCAddr, applied to the BCC header.
		MimeMessage mmsg = getMimeMessage(msg);
		if(mmsg==null){
			return "";
		}
		InternetAddress[] addresses = 
			(InternetAddress[])mmsg.getRecipients(Message.RecipientType.BCC);
		if(addresses!=null && addresses.length>0){
			StringBuffer sb = new StringBuffer();
			for(int i=0;i<addresses.length;i++){
				String address = addresses[i].getAddress();
				if(address==null){
					address="";
				}
				String name = addresses[i].getPersonal();
				if(name==null){
					name = "";
				} else {
					name = MimeUtility.decodeText(name);
				}
				if(i>0){
					sb.append(",");
				}
				sb.append(name+" <"+address+">");
			}
			return sb.toString();
		}
		return "";
	}
	
	/**
	 * @功能 获取邮件的唯一标志
	 */
	public String getMessageId(Message msg) throws MessagingException{
		MimeMessage mmsg = getMimeMessage(msg);
		if(mmsg==null){
			return "";
		}
		String msgId = mmsg.getMessageID();
		if(msgId==null){
			msgId = "";
		}
		return msgId;
	}

	/**
	 * @功能 判断此邮件是否为已读邮件
	 */
	public boolean isNew(Message msg) throws MessagingException{
		MimeMessage mmsg = getMimeMessage(msg);
		if(mmsg==null){
			return false;
		}
		boolean isnew = false;
		Flags flags = mmsg.getFlags();
		Flags.Flag[] flag = flags.getSystemFlags();
		for(int i=0;i<flag.length;i++){
			// Returns true exactly when SEEN is among the system flags; a message with no system
			// flags skips the loop and gives false.
			if(flag[i] == Flags.Flag.SEEN){
				isnew = true;
				break;
			}
		}
		return isnew;
	}

	
	
	/**
	 * @功能 获得邮件内容
	 * @装载body
	 */
	public String getMailContent(Part part) throws Exception{
		if(part==null){
			return "";
		}
		String contenttype = part.getContentType();
		// Any "name" substring in the content type, such as a name= parameter, marks the part as
		// an attachment and keeps it out of the body text.
		int index = contenttype.indexOf("name");
		// 判断此邮件是否包含附件
		boolean isAttachment = false;
		if(index!=-1){
			isAttachment = true;
		}
		// 默认contect为空 防止returen后str却不存在
		String context = "";
		if(part.isMimeType("text/plain") && (isAttachment==false)){
			if(part.getContent()!=null){
				context = (String)part.getContent();
			}
			// A text part's content string has already been decoded with its charset, so
			// decodeText only expands encoded words; without a charset the text is re-decoded from
			// ISO-8859-1 bytes.
			if(contenttype.indexOf("charset")!=-1){
				mailContext.append(MimeUtility.decodeText(context));
			}else{
				String newContext = new String(context.getBytes("ISO-8859-1"));
				mailContext.append(newContext);
			}
		}else if(part.isMimeType("text/html") && (isAttachment==false)){
			if(part.getContent()!=null){
				context = (String)part.getContent();
			}
			if(contenttype.indexOf("charset")!=-1){
				mailContext.append(MimeUtility.decodeText(context));

			}else{
				String newContext = new String(context.getBytes("ISO-8859-1"));
				mailContext.append(newContext);
			}
		}else if(part.isMimeType("multipart/*")){
			//如果是复合消息
			//强制转换为复合包装
			Multipart multipart = (Multipart)part.getContent();
			// Each sub-part appends to the same buffer, so the return values of the recursive
			// calls are not needed.
			int counts = multipart.getCount();
			for(int i=0;i<counts;i++){
				//取出复合消息中的指定的一个部分
				getMailContent(multipart.getBodyPart(i));
			}
		}else if(part.isMimeType("message/rfc822")){
			//如果是内嵌消息
			getMailContent((Part)part.getContent());
		}else{
			//不解析附件
			return "";
		}
		// Returns the whole buffer, including text appended by earlier recursive calls; a
		// top-level part of any other type returns "" through the else branch instead.
		return mailContext.toString();
	}

	/**
	 * @功能 判断此邮件是否包含附件
	 */
	public boolean isContainAttach(Part part) throws Exception{
		if(part==null){
			return false;
		}
		//默认为无附件
		boolean attachflag = false;
		//复合型消息
		if(part.isMimeType("multipart/*")){
			//复合包装
			Multipart mp = (Multipart)part.getContent();
			for(int i=0;i<mp.getCount();i++){
				//取出body
				BodyPart mpart = mp.getBodyPart(i);
				//如果不是bodyPart形式的文件，就附件
				String disposition = mpart.getDisposition();
				// A sub-part counts when its disposition is attachment or inline. Otherwise nested
				// multiparts recurse, and leaf parts count when their lowercased content type
				// contains "application" or "name".
				if((disposition!=null)&&
						((disposition.equals(Part.ATTACHMENT))||
								(disposition.equals(Part.INLINE)))){
					attachflag = true;
				//是正文
				//如果bodyPart又是复合类型（该例不为此例）
				}else if(mpart.isMimeType("multipart/*")){
					//递归调用，已找到的附件不被后面的部分覆盖
					attachflag = attachflag || isContainAttach(mpart);
				}else{
					//正文与附件的区别跟判断有关，待完善
					String contype = mpart.getContentType();
					if(contype.toLowerCase().indexOf("application")!=-1){
						attachflag = true;
					}
					if(contype.toLowerCase().indexOf("name")!=-1){
						attachflag = true;
					}
				}
			}
		//内嵌型消息
		}else if(part.isMimeType("message/rfc822")){
			//如果是内嵌消息
			attachflag = isContainAttach((Part)part.getContent());
		}
		return attachflag;
	}

	
	/**
	* 前提：内嵌消息属于rfc822类型
	* 说明：put 代表此行调用一子程序，而下属行表示并没有切实调用
	* put 子程序的开始
	* getAttachMent(message[i])
	* put 认为isContainAttachment(message[i])不是multipart/*也非message/rfc822
	* getAttachMent(message[i])
	* 附件处理已完成
	* put 如果是多附件的
	* getAttchMent(message[i])
	* put	1). 子程序中伴随isContainAttachment(Part part)为非附件类型
	* getAttachMent(part) -- put
	* getAttachMent(有附件文件）-- 处理完成
	* put	2). 子程序中伴随isContainAttachment(Part part)为内嵌消息类型
	* getAttachMent(part)  --put
	* getAttachMent(有附件的文件)  --处理完成
	* put	3). 子程序中伴随isContainAttachment(Part part)为普通正文类型
	* getAttachMent(part) -- put 
	* end 
	*/ 
	//保存附件
	public void getAttachMent(Part part) throws Exception{
		// Walks the same tree as isContainAttach. Parts with an attachment or inline disposition
		// are always saved; other leaf parts are handed to saveFile too, and only those with a
		// usable file name get written.
		if(part==null){
			return;
		}
		//初始化文件名
		String fileName = "";
		//复合模式
		if(part.isMimeType("multipart/*")){
			//取包装
			Multipart mp = (Multipart)part.getContent();
			for(int i=0;i<mp.getCount();i++){
				//消息中的分部即为附件
				BodyPart mpart = mp.getBodyPart(i); 
				String disposition = mpart.getDisposition();
				//如果是附件类型，回调saveFile方法实现保存
				if((disposition!=null)&&
						((disposition.equals(Part.ATTACHMENT))||
								(disposition.equals(Part.INLINE)))){
					fileName = mpart.getFileName();
					if((fileName!=null)&&
							(fileName.toLowerCase().indexOf("=?")!=-1)){
						// Only names that contain an encoded word ("=?") are decoded.
						fileName = MimeUtility.decodeText(fileName);
					}
					// getInputStream yields the part's content with its transfer encoding removed,
					// so the file holds the original bytes.
					saveFile(fileName,mpart.getInputStream());
				//如果是Multipart/related类型，递归
				}else if(mpart.isMimeType("multipart/*")){
					getAttachMent(mpart);
				}else{
					//怀疑此为正文的Body（包括正文和嵌套的另一multipart）
					fileName = mpart.getFileName();
					//注：以文件名作为是否是附件的依据
					if((fileName!=null)&&
							(fileName.toLowerCase().indexOf("=?")!=-1)){
						//解码
						fileName = MimeUtility.decodeText(fileName);
					}
					//有文件名的才保存，无文件名时saveFile直接返回
					saveFile(fileName,mpart.getInputStream());
				}
			}
		}else if(part.isMimeType("message/rfc822")){
			getAttachMent((Part)part.getContent());
		}
	}

	//读文件的内容并保存
	private void saveFile(String fileName, InputStream in)
		throws Exception{
		if(in==null){
			return;
		}
		// Parts whose name fails StringUtils.isValidateString are skipped; this is how body parts
		// reaching here are left unsaved.
		if(!StringUtils.isValidateString(fileName)){
			return;
		}
		String storeDir = saveAttachPath;
		if(storeDir==null){
			storeDir="c:/temp";
		}
		//打开本地目录文件
		File file=new File(storeDir);
		//不存在，创建
		if(!file.exists()){
			// Also creates any missing parent directories.
			file.mkdirs();
		}
		//只保留文件名部分，防止附件名中的路径跳出保存目录
		File storefile = new File(storeDir + new File(fileName).getName());
		BufferedOutputStream out = null;
		BufferedInputStream input = null;
		try{
			input =  new BufferedInputStream(in);
			out = new BufferedOutputStream(
				new FileOutputStream(storefile));
			int c ;
			// Copies one byte at a time and flushes after every byte.
			while((c=input.read())!=-1){
				out.write(c);
				out.flush();
			}
		}catch(Exception exception){
			// Any read or write failure is replaced by a generic exception, and the original cause
			// is not attached.
			throw new Exception("文件保存失败!");
		}finally{
			// Closing the buffered input also closes the part's stream that it wraps.
			if(out!=null){
				out.close();
			}
			if(input!=null){
				input.close();
			}
		}
	}
	public static void main(String[] args) {
		new ClassPathXmlApplicationContext("configs/spring/applicationContext.xml");
		MailReceive mailReceive = new MailReceive();
		try {
			mailReceive.receiveMail();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

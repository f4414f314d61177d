/*
 * Sends prepared JavaMail messages, either through the static Transport.send or through a
 * Transport taken from a given Session. handleMessageException turns a chain of
 * MessagingExceptions into a text report of invalid, valid-unsent and valid-sent addresses. Both
 * send methods are synchronized on the instance, so sends through one MailSend run one at a time.
 * The second send writes its outcome into a caller-supplied StringBuilder and still rethrows the
 * failure.
 */
package ecp.bsp.system.framework.mail.core;

import ecp.bsp.system.commons.utils.StringUtils;
import ecp.bsp.system.framework.mail.EmailAttributeUtil;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;

public class MailSend {
	
	/**
	 * 发送由create创建的Message对象
	 * */
	public synchronized void send(Message msg) throws MessagingException {
		// A null message is ignored without error.
		if(null == msg){
			return;
		}
		try{
			Transport.send(msg);
		}catch (MessagingException e) {
			// The report text returned here is not used; the exception is rethrown unchanged.
			handleMessageException(e);
		    throw e;
		}
	}

	/**
	 * 发送消息review
	 * @param validation
	 * @param session
	 * @param msg
	 * @param sendException
	 * @throws MessagingException
	 */
	public synchronized void send(boolean validation,Session session, Message msg, StringBuilder sendException) throws MessagingException {
        // Cleared first, even when msg is null, so the buffer holds only this call's outcome:
        // "successful", or the exception message followed by the address report.
        if(sendException.length() > 0){
            sendException.delete(0, sendException.length()); 
        }
		if(null == msg){
		    return;
		}
		Transport transport = null;
        try {
            // 保存以上更改
            msg.saveChanges();
            transport = session.getTransport();
            // With validation, connects with the configured host, account and password and a port
            // parsed as an integer, which throws NumberFormatException if it is not numeric.
            // Otherwise it connects using the session's own properties.
            if(validation){
            	transport.connect(EmailAttributeUtil.getEmailSendHost(),
            			Integer.parseInt(EmailAttributeUtil.getEmailSendPort()), 
            			EmailAttributeUtil.getAccount(), EmailAttributeUtil.getPassword());
            }else{
            	transport.connect();
            }
            // getAllRecipients combines the To, CC and BCC addresses.
            transport.sendMessage(msg, msg.getAllRecipients());
            sendException.append("successful");
        } catch (MessagingException mex) {
            String exception = mex.getMessage();
            if(StringUtils.isValidateString(exception)){
                sendException.append(exception);
            }
            exception = handleMessageException(mex);
            if(StringUtils.isValidateString(exception)){
                sendException.append("\n\r").append(exception);
            }
            mex.printStackTrace();
            throw mex;
        } finally {
            // transport stays null if getTransport threw, so nothing is closed in that case.
            if (transport != null) {
            	transport.close(); 
            }
        }
	}
	  
	  private String handleMessageException(MessagingException mex) {
	      StringBuilder stringbuilder =  new StringBuilder();
	      Exception ex = mex;
	      // Follows the next-exception chain. At each SendFailedException it appends up to three
	      // sections, each one only when its address array is non-null, with entries ending in
	      // "\n\r". The walk stops at the end of the chain.
	      do {
	          if (ex instanceof SendFailedException) {
	              SendFailedException sfex = (SendFailedException) ex;
	              // Invalid Addresses
	              Address[] invalid = sfex.getInvalidAddresses();
	              if (invalid != null) {
	                  stringbuilder.append("    ** Invalid Addresses").append("\n\r");
	                  if (invalid != null) {
	                      for (int i = 0; i < invalid.length; i++) {
	                    	  stringbuilder.append("  " + invalid[i]).append("\n\r");
	                      }
	                  }
	              }
	              // ValidUnsent Addresses
	              Address[] validUnsent = sfex.getValidUnsentAddresses();
	              if (validUnsent != null) {
	                  stringbuilder.append("    ** ValidUnsent Addresses").append("\n\r");
	                  if (validUnsent != null) {
	                      for (int i = 0; i < validUnsent.length; i++) {
	                    	  stringbuilder.append("         " + validUnsent[i]).append("\n\r");
	                      }
	                  }
	              }
	              // ValidSent Addresses
	              Address[] validSent = sfex.getValidSentAddresses();
	              if (validSent != null) {
	                  stringbuilder.append("    ** ValidSent Addresses").append("\n\r");
	                  if (validSent != null) {
	                      for (int i = 0; i < validSent.length; i++) {
	                    	  stringbuilder.append("         " + validSent[i]).append("\n\r");
	                      }
	                  }
	              }
	          }
	          if (ex instanceof MessagingException) {
	              ex = ((MessagingException) ex).getNextException();
	          } else {
	              ex = null;
	          }
	      } while (ex != null);
	      return stringbuilder.toString();
	 }
}

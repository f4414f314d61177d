/*
 * SQL text and parameter key names for mail data access: reading mail settings, message templates
 * by type and receivers, and reading and updating send history for resends. The queries with ?
 * take JDBC parameters. The receiver query instead carries {0} and {1} placeholders that must be
 * filled in as text first.
 */
package ecp.bsp.system.framework.mail.data.constant;

public class MailDAOConst {
  
  public final static String PARAM_ENTITY_SEND_ID = "sendId";
  public final static String EMAIL_SENDING_HISTORY_ID = "emailSendingHistoryId";
  public final static String EMAIL_RESEND_CONTENT_TYPE = "text";
  
  public final static String SQL_GET_MAIL_ATTRIBUTE_LIST = "SELECT MAIL_ATTRIBUTE_ID, MAIL_ATTRIBUTE_NAME, MAIL_ATTRIBUTE_VALUE FROM PMS_MAIL_ATTRIBUTE";
  
  /**
   * The single ? is the message type.
   */
  public final static String SQL_GET_OA_MAIL_MESSAGE_BY_TYPE = "SELECT MAIL_MESSAGE_ID, "
      + "MAIL_MESSAGE_SUBJECT, MAIL_MESSAGE_CONTEXT, MAIL_MESSAGE_ATTACHMENT "
      + "FROM PMS_MAIL_MESSAGE WHERE MAIL_MESSAGE_TYPE = ?";
    
  /**
   * The first branch takes receivers of groups other than 4, with details from the employee table.
   * The second takes group 4 receivers from MAIL_RECEIVER alone and pads the missing columns with
   * -1 so both branches line up for UNION ALL. NVL(..., 'N') <> 'N' drops rows with no email, and
   * NVL(PROCESSID, -1) = {1} lets -1 match receivers with no process. {0} is a list of group ids:
   * "1,4" feeds both branches. The doubled quotes follow java.text.MessageFormat quoting, where ''
   * yields one '.
   */
  public final static String SQL_GET_MAIL_RECEIVER = "SELECT B.MAIL_RECEIVER_ID, A.REALNAME AS RECEIVERNAME, A.EMAIL, A.CARDID, "
      + "A.DID AS DEPARTMENTID, A.IID AS SUBDEPARTMENTID, A.DUTYID, A.STATUS, B.RECEIVERGROUPID "
      + "FROM EMPLOYEE_INFOR A, MAIL_RECEIVER B "
      + "WHERE A.CARDID = B.CARDID AND NVL(A.EMAIL, ''N'') <> ''N'' AND NVL(B.CARDID, -1) <> -1 "
      + "AND B.RECEIVERGROUPID IN ({0}) AND B.RECEIVERGROUPID <> 4 AND NVL(B.PROCESSID, -1) = {1} "
      + "UNION ALL "
      + "SELECT B.MAIL_RECEIVER_ID, B.RECEIVERNAME, B.EMAIL, -1 AS CARDID, "
      + "-1 AS DEPARTMENTID, -1 AS SUBDEPARTMENTID, -1 AS DUTYID, ''-1'' AS STATUS, B.RECEIVERGROUPID "
      + "FROM MAIL_RECEIVER B "
      + "WHERE NVL(B.EMAIL, ''N'') <> ''N'' AND B.RECEIVERGROUPID IN ({0}) AND B.RECEIVERGROUPID = 4 AND NVL(B.PROCESSID, -1) = {1} ";
  
  
  
  /**
   * Joins each history row to its receivers, so a message with three receivers yields three rows.
   */
  public final static String SQL_GET_EMAIL_SENDING_HISTORY = "SELECT A.EMAIL_SENDING_HISTORY_ID, A.MAIL_MESSAGE_SUBJECT, A.MAIL_MESSAGE_CONTEXT, A.ATTACHMENT_COUNT, "
      + "A.SEND_SUCCESSFUL, A.RESEND_COUNT, B.RECEIVERNAME, B.EMAIL "
      + "FROM OA_EMAIL_SENDING_HISTORY A, OA_EMAIL_SENDING_REVEICER B "
      + "WHERE A.EMAIL_SENDING_HISTORY_ID = B.EMAIL_SENDING_HISTORY_ID ";
  //重发邮件SQL
 public final static String SQL_GET_EMAIL_RESENDING_HISTORY = " SELECT DISTINCT A.EMAIL_SENDING_HISTORY_ID, "
     + "    A.MAIL_MESSAGE_SUBJECT, "
     + "    A.MAIL_MESSAGE_CONTEXT, " 
     + "    A.ATTACHMENT_COUNT, " 
     + "    A.SEND_SUCCESSFUL, "
     + "    A.RESEND_COUNT, " 
     + "   (SELECT WMSYS.WM_CONCAT(TO_CHAR(T.EMAIL)) "
     + "        FROM (SELECT DISTINCT S.EMAIL, S.EMAIL_SENDING_HISTORY_ID "
     + "                FROM OA_EMAIL_SENDING_REVEICER S) T "
     + "        WHERE T.EMAIL_SENDING_HISTORY_ID = A.EMAIL_SENDING_HISTORY_ID) AS MAIL_RECEIVER_ID "
     + " FROM OA_EMAIL_SENDING_HISTORY A "
     + " WHERE A.SEND_SUCCESSFUL='0' " 
     + "   and A.RESEND_COUNT<='71' ";

 /**
  * The ? is the history id.
  */
 public final static String SQL_GET_EMAIL_RESENDING_HISTORY_DTO_LIST =" SELECT DISTINCT * "
									 + " FROM OA_EMAIL_SENDING_HISTORY "
									 + " WHERE EMAIL_SENDING_HISTORY_ID = ? ";
  
 /**
  * Parameters in order: success flag, resend count, last resend time, exception record, then the
  * history id.
  */
 public final static String SQL_UPDATE_EMAIL_RESENDING_HISTORY_INFO = " UPDATE OA_EMAIL_SENDING_HISTORY SET "
		 + " SEND_SUCCESSFUL =? , "
		 + " RESEND_COUNT =? , "
		 + " LAST_RESEND_TIME =? , "
		 + " EXCEPTION_RECORD =?  "
		 + " WHERE EMAIL_SENDING_HISTORY_ID = ? ";
  
  
  
    
}

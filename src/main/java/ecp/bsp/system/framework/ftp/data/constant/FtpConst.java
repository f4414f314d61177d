/*
 * Holds the request parameter keys for FTP connection settings and the SQL that reads sync history
 * rows joined with their status and type names.
 */
package ecp.bsp.system.framework.ftp.data.constant;

public class FtpConst {

	/*
	 * ftp参数常量
	 */
	public static final String PARAM_ENTITY_FTP_USER_NAME = "ftpUserName";
	
	public static final String PARAM_ENTITY_FTP_PASSWORD = "ftpPassword";
	
	public static final String PARAM_ENTITY_FTP_HOSTNAME = "ftpHostname";
	
	public static final String PARAM_ENTITY_FTP_PORT = "ftpPort";
	
	public static final String PARAM_ENTITY_SYNC_ID = "syncId";
	
	/*
	 * ftp同步查询sql常量
	 */
	public static final String SQL_GET_FTP_SYNC_HISTORY_LIST = 
		new StringBuffer().append(" SELECT A.*,B.FTP_SYNC_STATUS_NAME ,C. FTP_SYNC_TYPE_NAME")
			.append(" FROM PMS_FTP_SYNC_HISTORY A, PMS_FTP_SYNC_STATUS B, PMS_FTP_SYNC_TYPE C")
			.append(" WHERE A.FTP_SYNC_STATUS_ID = B.FTP_SYNC_STATUS_ID ")
			.append(" AND   A.FTP_SYNC_TYPE_ID= C.FTP_SYNC_TYPE_ID").toString();
	
	/**
	 * Appends an AND clause to the base query, which works because the base already ends inside
	 * its WHERE; bind the single ? to a history ID.
	 */
	public static final String SQL_GET_FTP_SYNC_HISTORY_LIST_BY_ID = 
		new StringBuffer().append(SQL_GET_FTP_SYNC_HISTORY_LIST)
			.append(" AND A.FTP_SYNC_HISTORY_ID = ? ").toString();
}

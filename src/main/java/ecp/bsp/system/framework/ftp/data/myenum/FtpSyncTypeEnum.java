package ecp.bsp.system.framework.ftp.data.myenum;

/**
 * FTP同步类型, stored by ordinal
 */
public enum FtpSyncTypeEnum {
	/**
	 * Stored by ordinal: UPLOAD is 0 and DOWNLOAD is 1, so keep this order.
	 */
	UPLOAD,		//上传
	DOWNLOAD	//下载
}

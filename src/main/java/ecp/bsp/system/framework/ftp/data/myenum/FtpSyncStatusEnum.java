package ecp.bsp.system.framework.ftp.data.myenum;

/**
 * FTP同步状态, stored by ordinal
 */
public enum FtpSyncStatusEnum {
	/**
	 * Stored by ordinal, so inserting or reordering values changes what stored rows mean.
	 */
	SYNC_SUCCESS,	//同步成功
	SYNC_FAIL		//同步失败
}

/*
 * Maps one row of PMSWEB_DBA.PMS_FTP_SYNC_HISTORY through JPA. Mapping annotations sit on the
 * getters, so the provider reads and writes every column through the getter and setter pairs
 * rather than the fields. The key has no field of its own here; it lives in the id inherited from
 * BaseEntity. Every column is declared with length 32.
 */
package ecp.bsp.system.framework.ftp.data.entity;

import ecp.bsp.system.core.BaseEntity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "PMS_FTP_SYNC_HISTORY", schema = "PMSWEB_DBA")
public class FtpSyncHistoryEntity extends BaseEntity {

	/**
	 * Fixed so serialized forms stay readable across recompiles as long as the fields do not
	 * change.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 同步Id
	 */
	private String syncId;

	/**
	 * 同步文件组Id
	 */
	private String syncGroupId;
	
	/**
	 * 文件同步状态Id, 查看FTP_SYNC_STATUS表中具体字段信息
	 */
	private String ftpSyncStatusId;
	
	/**
	 * 同步类型ID  PMS_FTP_SYNC_TYPE
	 */
	private String ftpSyncTypeId;

	/**
	 * ftp用户名
	 */
	private String ftpUserName;
	/**
	 * ftp密码
	 */
	private String ftpPassword;
	/**
	 * 端口
	 */
	private Integer ftpPort;
	/**
	 * ftp 主机名称
	 */
	private String ftpHostname;
	/**
	 * ftp 远程文件路径
	 */
	private String ftpPath;
	/**
	 * ftp 本地主机
	 */
	private String localHostname;
	/**
	 * ftp 本地文件路径
	 */
	private String localPath;
	/**
	 * 同步内容的说明
	 */
	private String syncContext;

	/**
	 * 同步中的同步相关附件数量
	 */
	private Integer syncAttachmentCount;

	/**
	 * 重新同步次数，默认为0
	 */
	private Integer repeatSyncCount = 0;

	/**
	 * 同步时间
	 */
	private Date syncTime;

	/**
	 * 最后一次同步操作时间
	 */
	private Date lastSyncTime;

	/**
	 * 同步异常信息
	 */
	private String syncExceptionRecord;

	@Id
	@Column(name = "FTP_SYNC_HISTORY_ID", unique = true, nullable = false, length = 32)
	public String getFtpSyncHistoryId() {
		// Delegates to the inherited id, so this getter and getId() return the same value.
		return getId();
	}

	/**
	 * Writes through to BaseEntity's id; under property access JPA calls this when loading a row.
	 */
	public void setFtpSyncHistoryId(String ftpSyncHistoryId) {
		setId(ftpSyncHistoryId);
	}

	@Column(name = "SYNC_ID", length = 32)
	public String getSyncId() {
		return syncId;
	}

	public void setSyncId(String syncId) {
		this.syncId = syncId;
	}

	@Column(name = "SYNC_GROUP_ID", length = 32)
	public String getSyncGroupId() {
		return syncGroupId;
	}

	public void setSyncGroupId(String syncGroupId) {
		this.syncGroupId = syncGroupId;
	}

	@Column(name = "FTP_SYNC_STATUS_ID", length = 32)
	public String getFtpSyncStatusId() {
		return ftpSyncStatusId;
	}

	public void setFtpSyncStatusId(String ftpSyncStatusId) {
		this.ftpSyncStatusId = ftpSyncStatusId;
	}

	@Column(name = "SYNC_CONTEXT", length = 32)
	public String getSyncContext() {
		return syncContext;
	}

	public void setSyncContext(String syncContext) {
		this.syncContext = syncContext;
	}

	/**
	 * In JPA, length applies only to string columns, so on this Integer it does not affect the
	 * schema.
	 */
	@Column(name = "SYNC_ATTACHMENT_COUNT", length = 32)
	public Integer getSyncAttachmentCount() {
		return syncAttachmentCount;
	}

	public void setSyncAttachmentCount(Integer syncAttachmentCount) {
		this.syncAttachmentCount = syncAttachmentCount;
	}

	/**
	 * A new entity reads 0 from the field initializer until set; passing null to the setter still
	 * stores null.
	 */
	@Column(name = "REPEAT_SYNC_COUNT", length = 32)
	public Integer getRepeatSyncCount() {
		return repeatSyncCount;
	}

	public void setRepeatSyncCount(Integer repeatSyncCount) {
		this.repeatSyncCount = repeatSyncCount;
	}

	@Column(name = "SYNC_TIME", length = 32)
	public Date getSyncTime() {
		return syncTime;
	}

	public void setSyncTime(Date syncTime) {
		this.syncTime = syncTime;
	}

	@Column(name = "LAST_SYNC_TIME", length = 32)
	public Date getLastSyncTime() {
		return lastSyncTime;
	}

	public void setLastSyncTime(Date lastSyncTime) {
		this.lastSyncTime = lastSyncTime;
	}

	/**
	 * The exception record is stored in the SYNC_EXCEPTION_DESC column; no other property maps
	 * that column.
	 */
	@Column(name = "SYNC_EXCEPTION_DESC", length = 32)
	public String getSyncExceptionRecord() {
		return syncExceptionRecord;
	}

	public void setSyncExceptionRecord(String syncExceptionRecord) {
		this.syncExceptionRecord = syncExceptionRecord;
	}

	/**
	 * Holds only the type ID; the type name is joined in from PMS_FTP_SYNC_TYPE by FtpConst's
	 * query.
	 */
	@Column(name = "FTP_SYNC_TYPE_ID", length = 32)
	public String getFtpSyncTypeId() {
		return ftpSyncTypeId;
	}

	public void setFtpSyncTypeId(String ftpSyncTypeId) {
		this.ftpSyncTypeId = ftpSyncTypeId;
	}

	@Column(name = "FTP_USER_NAME", length = 32)
	public String getFtpUserName() {
		return ftpUserName;
	}

	public void setFtpUserName(String ftpUserName) {
		this.ftpUserName = ftpUserName;
	}

	@Column(name = "FTP_PASSWORD", length = 32)
	public String getFtpPassword() {
		return ftpPassword;
	}

	public void setFtpPassword(String ftpPassword) {
		this.ftpPassword = ftpPassword;
	}

	/**
	 * As with the other Integer columns, length has no effect here; a null port is stored as SQL
	 * NULL.
	 */
	@Column(name = "FTP_PORT", length = 32)
	public Integer getFtpPort() {
		return ftpPort;
	}

	public void setFtpPort(Integer ftpPort) {
		this.ftpPort = ftpPort;
	}

	@Column(name = "FTP_HOSTNAME", length = 32)
	public String getFtpHostname() {
		return ftpHostname;
	}

	public void setFtpHostname(String ftpHostname) {
		this.ftpHostname = ftpHostname;
	}

	@Column(name = "FTP_PATH", length = 32)
	public String getFtpPath() {
		return ftpPath;
	}

	public void setFtpPath(String ftpPath) {
		this.ftpPath = ftpPath;
	}

	@Column(name = "LOCAL_HOSTNAME", length = 32)
	public String getLocalHostname() {
		return localHostname;
	}

	public void setLocalHostname(String localHostname) {
		this.localHostname = localHostname;
	}

	@Column(name = "LOCAL_PATH", length = 32)
	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}
	
	

}

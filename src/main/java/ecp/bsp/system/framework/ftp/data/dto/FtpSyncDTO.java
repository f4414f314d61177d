/*
 * Carries one FTP sync history record together with data no table column holds: the status and
 * type names joined in by the history query, an FtpDTO, and remote and local file lists. All
 * fields are plain bean properties whose setters store the value as given, with no checks or
 * defaults. Both dates use custom Jackson serializer and deserializer classes, so their JSON
 * format comes from those classes.
 */
package ecp.bsp.system.framework.ftp.data.dto;

import ecp.bsp.system.commons.utils.jackson.deserilizer.JsonDateDeSerializer;
import ecp.bsp.system.commons.utils.jackson.serializer.JsonDateSerializer;
import ecp.bsp.system.core.BaseDTO;
import ecp.bsp.system.framework.file.data.dto.AttachmentDTO;

import java.util.Date;
import java.util.List;

import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.springframework.stereotype.Component;

@Component
public class FtpSyncDTO extends BaseDTO {

	/**
	 * Key of the history row; the by-ID query in FtpConst filters on this column,
	 * FTP_SYNC_HISTORY_ID.
	 */
	private String ftpSyncHistoryId;
	
	/**
	 * 同步文件ftp
	 */
	private FtpDTO ftpDTO;

	/**
	 * 远程文件列表
	 */
	private List<Object> remoteFileList;

	/**
	 * 本地文件列表
	 */
	private List<AttachmentDTO> localFileList;
	/**
	 * 同步Id
	 */
	private String syncId;

	/**
	 * 同步文件组Id
	 */
	private String syncGroupId;
	
	/**
	 * FTP_SYNC_STATUS的状态ID
	 */
	private String ftpSyncStatusId;
	
	/**
	 * 同步状态信息PMS_FTP_SYNC_STATUS
	 */
	private String ftpSyncStatusName;
	
	/**
	 * 同步类型ID PMS_FTP_SYNC_TYPE
	 */
	private String ftpSyncTypeId;
	
	/**
	 * 同步类型PMS_FTP_SYNC_TYPE
	 */
	private String ftpSyncTypeName;
	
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
	 * 重新同步次数
	 */
	private Integer repeatSyncCount;

	/**
	 * 同步时间
	 */
	@JsonSerialize(using = JsonDateSerializer.class)
	@JsonDeserialize(using = JsonDateDeSerializer.class)
	private Date syncTime;

	/**
	 * 最后一次同步操作时间
	 */
	@JsonSerialize(using = JsonDateSerializer.class)
	@JsonDeserialize(using = JsonDateDeSerializer.class)
	private Date lastSyncTime;

	/**
	 * 同步异常信息
	 */
	private String syncExceptionRecord;

	/**
	 * 同步异常详细描述
	 */
	private String syncExceptionDesc;

	public String getFtpSyncHistoryId() {
		return ftpSyncHistoryId;
	}

	public void setFtpSyncHistoryId(String ftpSyncHistoryId) {
		this.ftpSyncHistoryId = ftpSyncHistoryId;
	}

	/**
	 * The nested FtpDTO travels alongside the flat ftpUserName, ftpPassword, ftpPort and
	 * ftpHostname fields; setting one does not update the other.
	 */
	public FtpDTO getFtpDTO() {
		return ftpDTO;
	}

	public void setFtpDTO(FtpDTO ftpDTO) {
		this.ftpDTO = ftpDTO;
	}

	/**
	 * Elements are typed only as Object, so callers cast them to whatever type was stored.
	 */
	public List<Object> getRemoteFileList() {
		return remoteFileList;
	}

	public void setRemoteFileList(List<Object> remoteFileList) {
		this.remoteFileList = remoteFileList;
	}

	/**
	 * Each entry is an AttachmentDTO, unlike the untyped remote list.
	 */
	public List<AttachmentDTO> getLocalFileList() {
		return localFileList;
	}

	public void setLocalFileList(List<AttachmentDTO> localFileList) {
		this.localFileList = localFileList;
	}

	public String getSyncId() {
		return syncId;
	}

	public void setSyncId(String syncId) {
		this.syncId = syncId;
	}

	public String getSyncGroupId() {
		return syncGroupId;
	}

	public void setSyncGroupId(String syncGroupId) {
		this.syncGroupId = syncGroupId;
	}

	public String getFtpSyncStatusId() {
		return ftpSyncStatusId;
	}

	/**
	 * Filled from the PMS_FTP_SYNC_STATUS join in FtpConst's history query; the history entity has
	 * no column for it.
	 */
	public String getFtpSyncStatusName() {
		return ftpSyncStatusName;
	}

	public void setFtpSyncStatusName(String ftpSyncStatusName) {
		this.ftpSyncStatusName = ftpSyncStatusName;
	}

	public void setFtpSyncStatusId(String ftpSyncStatusId) {
		this.ftpSyncStatusId = ftpSyncStatusId;
	}

	public String getFtpSyncTypeId() {
		return ftpSyncTypeId;
	}

	public void setFtpSyncTypeId(String ftpSyncTypeId) {
		this.ftpSyncTypeId = ftpSyncTypeId;
	}

	/**
	 * Filled from the PMS_FTP_SYNC_TYPE join in the same query, as the entity stores only the type
	 * ID.
	 */
	public String getFtpSyncTypeName() {
		return ftpSyncTypeName;
	}

	public void setFtpSyncTypeName(String ftpSyncTypeName) {
		this.ftpSyncTypeName = ftpSyncTypeName;
	}

	public String getFtpUserName() {
		return ftpUserName;
	}

	public void setFtpUserName(String ftpUserName) {
		this.ftpUserName = ftpUserName;
	}

	public String getFtpPassword() {
		return ftpPassword;
	}

	public void setFtpPassword(String ftpPassword) {
		this.ftpPassword = ftpPassword;
	}

	/**
	 * May be null; unboxing it into an int throws NullPointerException.
	 */
	public Integer getFtpPort() {
		return ftpPort;
	}

	public void setFtpPort(Integer ftpPort) {
		this.ftpPort = ftpPort;
	}

	public String getFtpHostname() {
		return ftpHostname;
	}

	public void setFtpHostname(String ftpHostname) {
		this.ftpHostname = ftpHostname;
	}

	public String getFtpPath() {
		return ftpPath;
	}

	public void setFtpPath(String ftpPath) {
		this.ftpPath = ftpPath;
	}

	public String getLocalHostname() {
		return localHostname;
	}

	public void setLocalHostname(String localHostname) {
		this.localHostname = localHostname;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getSyncContext() {
		return syncContext;
	}

	public void setSyncContext(String syncContext) {
		this.syncContext = syncContext;
	}

	public Integer getSyncAttachmentCount() {
		return syncAttachmentCount;
	}

	public void setSyncAttachmentCount(Integer syncAttachmentCount) {
		this.syncAttachmentCount = syncAttachmentCount;
	}

	/**
	 * Starts null here, whereas the entity starts this count at 0.
	 */
	public Integer getRepeatSyncCount() {
		return repeatSyncCount;
	}

	public void setRepeatSyncCount(Integer repeatSyncCount) {
		this.repeatSyncCount = repeatSyncCount;
	}

	/**
	 * Returns the stored Date itself, so a caller that changes it changes this DTO's value too.
	 */
	public Date getSyncTime() {
		return syncTime;
	}

	public void setSyncTime(Date syncTime) {
		this.syncTime = syncTime;
	}

	public Date getLastSyncTime() {
		return lastSyncTime;
	}

	public void setLastSyncTime(Date lastSyncTime) {
		this.lastSyncTime = lastSyncTime;
	}

	public String getSyncExceptionRecord() {
		return syncExceptionRecord;
	}

	public void setSyncExceptionRecord(String syncExceptionRecord) {
		this.syncExceptionRecord = syncExceptionRecord;
	}

	/**
	 * The entity has no field by this name; it keeps syncExceptionRecord in its
	 * SYNC_EXCEPTION_DESC column.
	 */
	public String getSyncExceptionDesc() {
		return syncExceptionDesc;
	}

	public void setSyncExceptionDesc(String syncExceptionDesc) {
		this.syncExceptionDesc = syncExceptionDesc;
	}
	
}

/*
 * Maps the columns that the stored and temporary attachment tables share, with the JPA annotations
 * placed on the getters. The primary key has no field of its own: attachmentId reads and writes
 * the id kept by BaseEntity, which starts as a fresh UUID. Subclasses add only their table
 * mapping, so a column change made here applies to both tables.
 */
package ecp.bsp.system.framework.file.data.entity;

import ecp.bsp.system.core.BaseEntity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * The columns that the attachment and the temp attachment tables share.
 */
@MappedSuperclass
public class AttachmentBaseEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private String attachmentCreateId;
	private String attachmentName;
	private Date attachmentCreateTime;
	private String attachmentStatusId;
	private Long attachmentSize;
	private String attachmentType;
	private String paaEmployeeId;
	private String attachmentTempPath;
	private String attachmentPath;

	@Id
	@Column(name = "ATTACHMENT_ID", unique = true, nullable = false, length = 36)
	public String getAttachmentId() {
		// Delegates to BaseEntity, so an entity that was never given an id already has a
		// 32-character key, which fits this 36-character column.
		return getId();
	}

	public void setAttachmentId(String attachmentId) {
		// There is only one stored id: replacing the key here also changes what getId returns.
		setId(attachmentId);
	}

	@Column(name = "ATTACHMENT_CREATE_ID", length = 100)
	public String getAttachmentCreateId() {
		return attachmentCreateId;
	}

	public void setAttachmentCreateId(String attachmentCreateId) {
		this.attachmentCreateId = attachmentCreateId;
	}

	@Column(name = "ATTACHMENT_NAME", length = 200)
	public String getAttachmentName() {
		return attachmentName;
	}

	public void setAttachmentName(String attachmentName) {
		this.attachmentName = attachmentName;
	}

	@Column(name = "ATTACHMENT_CREATE_TIME")
	public Date getAttachmentCreateTime() {
		return attachmentCreateTime;
	}

	public void setAttachmentCreateTime(Date attachmentCreateTime) {
		this.attachmentCreateTime = attachmentCreateTime;
	}

	@Column(name = "ATTACHMENT_STATUS_ID", length = 32)
	public String getAttachmentStatusId() {
		return attachmentStatusId;
	}

	public void setAttachmentStatusId(String attachmentStatusId) {
		this.attachmentStatusId = attachmentStatusId;
	}

	/**
	 * A Long rather than a long, so a missing size maps to NULL instead of 0.
	 */
	@Column(name = "ATTACHMENT_SIZE")
	public Long getAttachmentSize() {
		return attachmentSize;
	}

	public void setAttachmentSize(Long attachmentSize) {
		this.attachmentSize = attachmentSize;
	}

	@Column(name = "ATTACHMENT_TYPE", length = 100)
	public String getAttachmentType() {
		return attachmentType;
	}

	public void setAttachmentType(String attachmentType) {
		this.attachmentType = attachmentType;
	}

	/**
	 * Mapped here, so FileEntity's paaEmployeeId has a persistent counterpart with the same name.
	 */
	@Column(name = "PAA_EMPLOYEE_ID", length = 32)
	public String getPaaEmployeeId() {
		return paaEmployeeId;
	}

	public void setPaaEmployeeId(String paaEmployeeId) {
		this.paaEmployeeId = paaEmployeeId;
	}

	@Column(name = "ATTACHMENT_TEMP_PATH", length = 500)
	public String getAttachmentTempPath() {
		return attachmentTempPath;
	}

	public void setAttachmentTempPath(String attachmentTempPath) {
		this.attachmentTempPath = attachmentTempPath;
	}

	@Column(name = "ATTACHMENT_PATH", length = 500)
	public String getAttachmentPath() {
		return attachmentPath;
	}

	public void setAttachmentPath(String attachmentPath) {
		this.attachmentPath = attachmentPath;
	}
}

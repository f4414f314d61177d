/*
 * Carries attachment details: who created the attachment, its name, its stored and temporary
 * paths, and its creation time. It has no behaviour beyond its getters and setters.
 */
package ecp.bsp.system.framework.file.data.dto;

import java.util.Date;

/**
 * 附件信息
 */
public class AttachmentDTO {

	/**
	 * These property names match those of AttachmentBaseEntity, so a bean copy such as
	 * BaseDTO.copyObjectPropertys can move the values between the two by name.
	 */
	private String attachmentCreateId;

	private String attachmentName;

	private String attachmentPath;

	/**
	 * Kept apart from attachmentPath, as the entity also maps the temporary and final paths to
	 * separate columns.
	 */
	private String attachmentTempPath;

	private Date attachmentCreateTime;

	public String getAttachmentCreateId() {
		return attachmentCreateId;
	}

	public void setAttachmentCreateId(String attachmentCreateId) {
		this.attachmentCreateId = attachmentCreateId;
	}

	public String getAttachmentName() {
		return attachmentName;
	}

	public void setAttachmentName(String attachmentName) {
		this.attachmentName = attachmentName;
	}

	public String getAttachmentPath() {
		return attachmentPath;
	}

	public void setAttachmentPath(String attachmentPath) {
		this.attachmentPath = attachmentPath;
	}

	public String getAttachmentTempPath() {
		return attachmentTempPath;
	}

	public void setAttachmentTempPath(String attachmentTempPath) {
		this.attachmentTempPath = attachmentTempPath;
	}

	public Date getAttachmentCreateTime() {
		return attachmentCreateTime;
	}

	public void setAttachmentCreateTime(Date attachmentCreateTime) {
		this.attachmentCreateTime = attachmentCreateTime;
	}
}

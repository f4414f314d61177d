/*
 * Carries the details of an uploaded file: creator, name, size, type and an employee id. It has no
 * persistence mapping.
 */
package ecp.bsp.system.framework.file.data.dto;

/**
 * 上传文件信息
 */
public class FileEntity {

	private String createId;

	private String fileName;

	/**
	 * A Long rather than a long, so an unknown size can stay null; it lines up with attachmentSize
	 * in AttachmentBaseEntity.
	 */
	private Long size;

	private String type;

	private String paaEmployeeId;

	public String getCreateId() {
		return createId;
	}

	public void setCreateId(String createId) {
		this.createId = createId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public Long getSize() {
		return size;
	}

	public void setSize(Long size) {
		this.size = size;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPaaEmployeeId() {
		return paaEmployeeId;
	}

	public void setPaaEmployeeId(String paaEmployeeId) {
		this.paaEmployeeId = paaEmployeeId;
	}
}

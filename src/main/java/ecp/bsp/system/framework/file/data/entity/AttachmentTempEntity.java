package ecp.bsp.system.framework.file.data.entity;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 临时附件: an uploaded attachment not yet stored
 */
@Entity
@Table(name = "PMS_ATTACHMENT_TEMP", schema = "PMSWEB_DBA")
public class AttachmentTempEntity extends AttachmentBaseEntity {

	/**
	 * Same columns as AttachmentEntity, kept in a table of their own.
	 */
	private static final long serialVersionUID = 1L;
}

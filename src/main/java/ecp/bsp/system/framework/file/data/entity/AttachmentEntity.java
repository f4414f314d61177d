/*
 * Maps the shared attachment columns onto the stored-attachment table; all of its mapping comes
 * from AttachmentBaseEntity.
 */
package ecp.bsp.system.framework.file.data.entity;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 附件: a stored attachment
 */
@Entity
@Table(name = "PMS_ATTACHMENT", schema = "PMSWEB_DBA")
public class AttachmentEntity extends AttachmentBaseEntity {

	private static final long serialVersionUID = 1L;
}

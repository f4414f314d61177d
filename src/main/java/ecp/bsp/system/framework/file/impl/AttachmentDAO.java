/*
 * Persists temporary attachment rows by passing them to the inherited insert; any failure
 * propagates to the caller.
 */
package ecp.bsp.system.framework.file.impl;

import ecp.bsp.system.core.BaseDAO;
import ecp.bsp.system.framework.file.data.entity.AttachmentTempEntity;

import org.springframework.stereotype.Repository;

/**
 * 附件DAO
 */
@Repository
public class AttachmentDAO extends BaseDAO {

	public void saveAttachmentTemp(AttachmentTempEntity attachmentTempEntity) throws Exception {
		insert(attachmentTempEntity);
	}
}

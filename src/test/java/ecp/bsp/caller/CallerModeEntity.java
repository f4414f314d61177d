/*
 * A test entity outside ecp.bsp.system that the model scan under ecp.bsp still finds. As with the
 * attachment entities, its key is BaseEntity's id exposed through an annotated getter.
 */
package ecp.bsp.caller;

import ecp.bsp.system.core.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/** A caller's own entity, outside ecp.bsp.system, over the template rows. */
@Entity
@Table(name = "PMS_MAIL_MODE", schema = "PMSWEB_DBA")
public class CallerModeEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private String name;
	private String type;

	/**
	 * The getter is named getModeId, so the property that ModelHelper records is modeId, mapped to
	 * MAIL_MODE_ID.
	 */
	@Id
	@Column(name = "MAIL_MODE_ID")
	public String getModeId() {
		return getId();
	}

	public void setModeId(String modeId) {
		setId(modeId);
	}

	@Column(name = "MAIL_MODE_NAME")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "MAIL_MODE_TYPE")
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}

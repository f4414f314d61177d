package ecp.bsp.system.core;

import ecp.bsp.system.commons.utils.StringUtils;

import java.io.Serializable;

/**
 * Base of the entities: holds the key that each entity maps through its own id getter. A new
 * entity carries a fresh 32-character id until one is set.
 */
public class BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Every instance draws a new random UUID first, even one whose id setId then overwrites.
	 */
	private String id = StringUtils.getUUID();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}

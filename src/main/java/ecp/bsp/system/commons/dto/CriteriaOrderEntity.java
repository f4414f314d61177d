package ecp.bsp.system.commons.dto;

/**
 * 排序条件: property name and type ("asc" or "desc")
 */
public class CriteriaOrderEntity {

	private String name;

	/**
	 * Kept as given; nothing here checks that it is "asc" or "desc".
	 */
	private String type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}

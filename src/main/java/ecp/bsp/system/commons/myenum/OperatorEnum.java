/*
 * Query comparison operators, each carrying the symbol or keyword that getValue returns.
 */
package ecp.bsp.system.commons.myenum;

/**
 * 查询条件操作符
 */
public enum OperatorEnum {
	like("like"), lt("<"), le("<="), gt(">"), ge(">="), eq("=="), in("in"), between("between");

	private final String value;

	private OperatorEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}

/*
 * Holds one query condition: a property name, an OperatorEnum comparison and a value.
 */
package ecp.bsp.system.commons.dto;

import ecp.bsp.system.commons.myenum.OperatorEnum;

/**
 * 查询条件: property name, operator and value
 */
public class CriteriaConditionEntity {

	private String name;

	private OperatorEnum operator;

	/**
	 * Typed as Object, so any value is accepted; nothing here checks that it fits the chosen
	 * operator.
	 */
	private Object value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public OperatorEnum getOperator() {
		return operator;
	}

	public void setOperator(OperatorEnum operator) {
		this.operator = operator;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}

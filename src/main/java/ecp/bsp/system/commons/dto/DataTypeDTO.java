package ecp.bsp.system.commons.dto;

import ecp.bsp.system.core.BaseDTO;

import java.io.Serializable;

import org.springframework.stereotype.Component;

/**
 * 
 * 重要因子类型DTO类
 *
 */
@Component
public class DataTypeDTO extends BaseDTO implements Serializable {
	
	/**
	 * Fixed serialization version; changing it makes instances serialized earlier fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	//因子类型名称
	private String dataTypeName;
	
	//因子类型值
	private String dataTypeValue;

	/**
	 * @return the dataTypeName
	 */
	public String getDataTypeName() {
		return dataTypeName;
	}

	/**
	 * @param dataTypeName the dataTypeName to set
	 */
	public void setDataTypeName(String dataTypeName) {
		this.dataTypeName = dataTypeName;
	}

	/**
	 * @return the dataTypeValue
	 */
	public String getDataTypeValue() {
		return dataTypeValue;
	}

	/**
	 * @param dataTypeValue the dataTypeValue to set
	 */
	public void setDataTypeValue(String dataTypeValue) {
		this.dataTypeValue = dataTypeValue;
	}
	
}

package ecp.bsp.system.commons.dto;

/**
 * 
 * 操作异常
 *
 */

public class ActionException {
	
	//异常参数
	private String exceptionCode;//异常代码
	
	/**
	 * Shown to the user only when the level id is the user level; other levels get a fixed message
	 * instead.
	 */
	private String exceptionMessage;//异常信息
	
	private String exceptionLevelName;//异常级别名称
	
	private String exceptionTypeName;//异常类型名称
	
	private Integer exceptionTypeId;//异常类型编号
	
	/**
	 * Compared with ExceptionLevelEnum.USER_LEVEL.ordinal() when attached to an ActionResult, so
	 * it must be set first: a null here fails unboxing with NullPointerException, and reordering
	 * the enum changes which id counts as user level.
	 */
	private Integer exceptionLevelId;//异常级别编号


	/**
	 * @return the exceptionCode
	 */
	public String getExceptionCode() {
		return exceptionCode;
	}

	/**
	 * @param exceptionCode the exceptionCode to set
	 */
	public void setExceptionCode(String exceptionCode) {
		this.exceptionCode = exceptionCode;
	}

	/**
	 * @return the exceptionMessage
	 */
	public String getExceptionMessage() {
		return exceptionMessage;
	}

	/**
	 * @param exceptionMessage the exceptionMessage to set
	 */
	public void setExceptionMessage(String exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

	/**
	 * @return the exceptionLevelName
	 */
	public String getExceptionLevelName() {
		return exceptionLevelName;
	}

	/**
	 * @param exceptionLevelName the exceptionLevelName to set
	 */
	public void setExceptionLevelName(String exceptionLevelName) {
		this.exceptionLevelName = exceptionLevelName;
	}

	/**
	 * @return the exceptionTypeName
	 */
	public String getExceptionTypeName() {
		return exceptionTypeName;
	}

	/**
	 * @param exceptionTypeName the exceptionTypeName to set
	 */
	public void setExceptionTypeName(String exceptionTypeName) {
		this.exceptionTypeName = exceptionTypeName;
	}

	/**
	 * @return the exceptionTypeId
	 */
	public Integer getExceptionTypeId() {
		return exceptionTypeId;
	}


	/**
	 * @param exceptionTypeId the exceptionTypeId to set
	 */
	public void setExceptionTypeId(Integer exceptionTypeId) {
		this.exceptionTypeId = exceptionTypeId;
	}


	/**
	 * @return the exceptionLevelId
	 */
	public Integer getExceptionLevelId() {
		return exceptionLevelId;
	}


	/**
	 * @param exceptionLevelId the exceptionLevelId to set
	 */
	public void setExceptionLevelId(Integer exceptionLevelId) {
		this.exceptionLevelId = exceptionLevelId;
	}

}

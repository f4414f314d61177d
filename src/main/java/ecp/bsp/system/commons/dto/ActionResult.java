package ecp.bsp.system.commons.dto;

import ecp.bsp.system.commons.myenum.ExceptionLevelEnum;

/**
 * 
 * 业务处理执行结果
 *
 */
public class ActionResult {
	
	/**
	 * 执行结果是否成功，true---是，false---否
	 */
	private boolean isSuccessful;
	
	/**
	 * 实体主键值
	 */
	private Object entityKeyValue;
	
	/**
	 * 执行结果消息
	 */
	private String actionResultMessage;
	
	/**
	 * 异常对象
	 */
	private ActionException actionException;
	
	/**
	 * 结果类型
	 */
	private int resultType;

	/**
	 * @return the isSuccessful
	 */
	public boolean getIsSuccessful() {
		return isSuccessful;
	}

	/**
	 * @param isSuccessful the isSuccessful to set
	 */
	public void setIsSuccessful(boolean isSuccessful) {
		this.isSuccessful = isSuccessful;
	}

	/**
	 * @return the entityKeyValue
	 */
	public Object getEntityKeyValue() {
		return entityKeyValue;
	}

	/**
	 * @param entityKeyValue the entityKeyValue to set
	 */
	public void setEntityKeyValue(Object entityKeyValue) {
		this.entityKeyValue = entityKeyValue;
	}

	/**
	 * @return the actionResultMessage
	 */
	public String getActionResultMessage() {
		return actionResultMessage;
	}

	/**
	 * @param actionResultMessage the actionResultMessage to set
	 */
	public void setActionResultMessage(String actionResultMessage) {
		// Setting a message always marks success and drops any exception, so on a failed result
		// call this before setActionException, never after.
		this.actionResultMessage = actionResultMessage;
		this.isSuccessful = true;
		this.actionException = null;
	}

	/**
	 * @return the actionException
	 */
	public ActionException getActionException() {
		return actionException;
	}

	/**
	 * @param actionException the actionException to set
	 */
	public void setActionException(ActionException actionException) {
		// Marks failure and overwrites the message; actionException and its level id must be
		// non-null, or this throws NullPointerException.
		this.actionException = actionException;
		this.isSuccessful = false;
		if(actionException.getExceptionLevelId() == ExceptionLevelEnum.USER_LEVEL.ordinal()){
			this.actionResultMessage = actionException.getExceptionMessage();
		}else{
			// Non-user levels never expose their own message; the caller sees only this fixed
			// text.
			this.actionResultMessage = "系统异常，请联系管理员.";
		}
	}

	/**
	 * @return the resultType
	 */
	public int getResultType() {
		return resultType;
	}

	/**
	 * @param resultType the resultType to set
	 */
	public void setResultType(int resultType) {
		this.resultType = resultType;
	}


}

package ecp.bsp.system.commons.myenum;

/**
 * 异常级别, stored by ordinal in ActionException's level id.
 */
public enum ExceptionLevelEnum {
	/**
	 * The level id holds the ordinal, so SYSTEM_LEVEL is 0 and this order must stay.
	 */
	SYSTEM_LEVEL,	//系统级异常
	USER_LEVEL		//用户级异常
}

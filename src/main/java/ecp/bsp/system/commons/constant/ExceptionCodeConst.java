/*
 * Code prefixes for system errors and for user errors: duplicate record, record that may not be
 * updated, and record that may not be deleted.
 */
package ecp.bsp.system.commons.constant;

public class ExceptionCodeConst {

	//系统级异常
	public static final String SYSTEM_EXCEPTION_CODE = "SYSTEM-00000:";
	
	//用户级异常(用户可解决的) 用于前台的提示
	//提交的数据在表中已存才
	public static final String REPEATING_ENTITY_CODE_HEAD = "USER-00000-";
	//不允许更新的记录
	public static final String NOT_ALLOW_UPATE_ENTITY_CODE = "USER-00001:";
	//不允许删除的记录
	public static final String NOT_ALLOW_DELETE_ENTITY_CODE = "USER-00002:";
	
}

package ecp.bsp.system.commons.utils;

import ecp.bsp.system.commons.dto.ActionResult;

/**
 * 
 * Action执行结果工具类
 * 
 *
 */
public class ActionResultUtil {
	
	/**
	 * 设置Action结果信息
	 * @param key 实体主键
	 * @param message 结果信息
	 * @return
	 */
	public static <T> ActionResult getActionResult(T key,String message){
		ActionResult actionResult = new ActionResult();
		actionResult.setEntityKeyValue(key);
		// Through setActionResultMessage, the returned result is always successful and carries no
		// exception.
		actionResult.setActionResultMessage(message);
		return actionResult;
	}

}

/*
 * Hands out a log4j Logger named after the given class.
 */
package ecp.bsp.system.commons.utils;

import org.apache.log4j.Logger;

/**
 * 日志工具类
 */
public final class LoggerUtil {

	public static Logger instance(Class<?> cls) {
		return Logger.getLogger(cls);
	}
}

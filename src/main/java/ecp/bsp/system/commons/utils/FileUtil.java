package ecp.bsp.system.commons.utils;

import java.io.File;

/**
 * 文件工具类
 */
public final class FileUtil {

	/**
	 * Makes the folder and its missing parents.
	 */
	public static void generateDerectory(String path) {
		// An existing folder is fine. mkdirs returns false then, and the result is not used.
		new File(path).mkdirs();
	}
}

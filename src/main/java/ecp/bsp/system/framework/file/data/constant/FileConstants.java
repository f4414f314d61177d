package ecp.bsp.system.framework.file.data.constant;

import java.io.File;

/**
 * 附件目录: the upload and temp folders of this machine
 */
public class FileConstants {

	/**
	 * Resolved once, at class load, from java.io.tmpdir. The folders are not created here.
	 */
	public static final String uploadPath = new File(System.getProperty("java.io.tmpdir"), "bsp-upload").getPath();

	public static final String tempPath = new File(System.getProperty("java.io.tmpdir"), "bsp-temp").getPath();
}

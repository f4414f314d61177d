/*
 * Wraps one Apache Commons Net FTP client for downloading, uploading, deleting and listing files
 * on a server. The constructor connects and logs in, and every later call works through that one
 * client. Most calls first change the server's working directory, which persists between calls.
 * Each public method appends its progress to the caller's StringBuilder and to the log4j logger.
 * Most failures are returned as false or null, but a download error is rethrown as a
 * RuntimeException.
 */
package ecp.bsp.system.framework.ftp;

import ecp.bsp.system.commons.utils.FileUtil;
import ecp.bsp.system.framework.ftp.data.dto.FtpDTO;
import ecp.bsp.system.framework.ftp.data.dto.FtpSyncDTO;
import ecp.bsp.system.framework.ftp.data.myenum.FtpSyncStatusEnum;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.log4j.Logger;

public class FtpUtil {
	static Logger logger = Logger.getLogger(FtpUtil.class);
	/**
	 * The connection that all transfer, delete and listing methods use; it is null when the
	 * constructor could not connect.
	 */
	private FTPClient ftpClient = null;
	/**
	 * The cache is per instance, so a connected client is reused only when the same thread calls
	 * getFTPClient again on the same FtpUtil.
	 */
	private ThreadLocal<FTPClient> ftpClientThreadLocal = new ThreadLocal<FTPClient>();

	public FtpUtil(FtpDTO ftpDTO, StringBuilder ftpLog) {
		ftpClient = getFTPClient(ftpDTO, ftpLog);
	}

	/**
	 * Returns the cached client while it is still connected; otherwise opens, configures and logs
	 * in a new one. It returns null when the server's last reply is not a positive completion or
	 * when connecting throws.
	 */
	public FTPClient getFTPClient(FtpDTO ftpDTO, StringBuilder ftpLog) {
		try {
			if (ftpClientThreadLocal.get() != null && ftpClientThreadLocal.get().isConnected()) {
				return (ftpClientThreadLocal.get());
			}
			FTPClient ftpClient = new FTPClient();
			ftpClient.configure(getFtpConfig());
			ftpClient.connect(ftpDTO.getFtpHostname(), ftpDTO.getFtpPort());
			ftpClient.login(ftpDTO.getFtpUserName(), ftpDTO.getFtpPassword());
			ftpClient.setControlEncoding("UTF-8");
			ftpClient.setBufferSize(1024);
			ftpClient.setDefaultPort(ftpDTO.getFtpPort());
			ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
			ftpClient.setDataTimeout(120000);
			if (ftpDTO.isLocalPassiveMode()) {
				ftpClient.enterLocalPassiveMode();
			}
			// The reply is read only after the setup commands, so it is the reply to the last
			// command sent.
			int reply = ftpClient.getReplyCode();
			if (!FTPReply.isPositiveCompletion(reply)) {
				ftpClient.disconnect();
				ftpLog.append("\n\r").append("FTP服务器" + ftpDTO.getFtpHostname() + "拒绝连接.");
				logger.info("FTP服务器" + ftpDTO.getFtpHostname() + "拒绝连接.");
				return null;
			}
			ftpLog.append("\n\r").append("登录FTP服务器" + ftpDTO.getFtpHostname() + "成功.");
			logger.info("登录ftp服务器 " + ftpDTO.getFtpHostname() + "成功.");
			// Only a client that passed the reply check is cached.
			ftpClientThreadLocal.set(ftpClient);
			return (ftpClient);
		} catch (SocketException e) {
			ftpLog.append("\n\r").append("登录ftp服务器 " + ftpDTO.getFtpHostname() + " 失败,连接超时.");
			logger.error("登录ftp服务器 " + ftpDTO.getFtpHostname() + " 失败,连接超时.", e);
		} catch (IOException e) {
			ftpLog.append("\n\r").append("登录ftp服务器 " + ftpDTO.getFtpHostname() + " 失败，FTP服务器无法打开.");
			logger.error("登录ftp服务器 " + ftpDTO.getFtpHostname() + " 失败，FTP服务器无法打开.", e);
		}
		return (null);
	}

	/**
	 * Logout and disconnect errors are only logged, so closing never throws.
	 */
	public void closeConnect() {
		try {
			if (ftpClient != null) {
				ftpClient.logout();
				ftpClient.disconnect();
			}
		} catch (Exception e) {
			logger.error("关闭ftp服务器失败，FTP服务器无法打开.", e);
		}
	}

	/**
	 * The local target is localDir joined with the remote name. A failed transfer returns false,
	 * but an exception while creating the local file or during the transfer is rethrown unchecked.
	 */
	public boolean downloadFile(String remoteDir, String localDir, String remoteFileName, StringBuilder ftpLog) {
		BufferedOutputStream buffOut = null;
		boolean success = false;
		String localFileName = localDir + File.separator + remoteFileName;
		File file = new File(localFileName);
		// A remote name such as "../x" resolves outside localDir and is refused here, before any
		// local file or directory is created.
		if (!isInsideDirectory(new File(localDir + File.separator), file)) {
			ftpLog.append("\n\r").append("文件下载失败：" + remoteFileName);
			logger.info("文件下载失败：" + remoteFileName);
			return false;
		}
		if (!file.exists()) {
			FileUtil.generateDerectory(file.getParentFile().toString());
		}
		try {
			// A remote directory that cannot be entered fails the download.
			success = changeWorkingDirectory(remoteDir, ftpLog);

			// The local file is opened even when the directory change failed, so the finally block
			// can remove it again.
			buffOut = new BufferedOutputStream(new FileOutputStream(localFileName));

			// The short-circuit skips the transfer when the directory change failed.
			success = success && ftpClient.retrieveFile(utf8ToIso88591(remoteFileName), buffOut);
			if (success) {
				ftpLog.append("\n\r").append("文件下载成功：" + remoteFileName);
				logger.info("文件下载成功：" + remoteFileName);
			} else {
				ftpLog.append("\n\r").append("文件下载失败：" + remoteFileName);
				logger.info("文件下载失败：" + remoteFileName);
			}
		} catch (Exception e) {
			ftpLog.append("\n\r").append("FTP客户端出错.");
			logger.error("FTP客户端出错.");
			throw new RuntimeException("FTP客户端出错.", e);
		} finally {
			IOUtils.closeQuietly(buffOut);
			try {
				if (buffOut != null) {
					buffOut.close();
				}

				// a failed transfer leaves no partial local file
				if (!success) {
					file.delete();
				}
			} catch (IOException e) {
				ftpLog.append("\n\r").append("关闭FTP连接发生异常.");
				logger.error("关闭FTP连接发生异常.");
				throw new RuntimeException("关闭FTP连接发生异常.", e);
			}
		}
		return success;
	}

	/**
	 * Path.startsWith compares whole name elements, so "/data/in2/a" is not inside "/data/in"
	 * although the strings share a prefix. A path that cannot be resolved counts as outside.
	 */
	private static boolean isInsideDirectory(File baseDir, File file) {
		try {
			return file.getCanonicalFile().toPath().startsWith(baseDir.getCanonicalFile().toPath());
		} catch (IOException e) {
			logger.error("文件路径解析失败：" + file.getPath(), e);
			return false;
		}
	}

	/**
	 * Returns an empty list when the directory cannot be listed. Otherwise it returns one entry
	 * per regular file, each marked success or fail, and a RuntimeException from downloadFile
	 * stops the loop.
	 */
	public List<FtpSyncDTO> downloadFiles(String remoteDir, String localDir, StringBuilder ftpLog) {
		String[] remotefiles = this.listRemoteFiles(remoteDir, ftpLog);
		List<FtpSyncDTO> downloadFileList = new ArrayList<FtpSyncDTO>();
		if (remotefiles == null) {
			return downloadFileList;
		}
		for (int i = 0; i < remotefiles.length; i++) {
			boolean success = this.downloadFile(remoteDir, localDir, remotefiles[i], ftpLog);
			FtpSyncDTO ftpSyncDTO = new FtpSyncDTO();
			ftpSyncDTO.setSyncContext(remotefiles[i]);
			if (success) {
				// The status id is the enum ordinal written as text, so reordering
				// FtpSyncStatusEnum changes the stored ids.
				ftpSyncDTO.setFtpSyncStatusId(String.valueOf(FtpSyncStatusEnum.SYNC_SUCCESS.ordinal()));
			} else {
				ftpSyncDTO.setFtpSyncStatusId(String.valueOf(FtpSyncStatusEnum.SYNC_FAIL.ordinal()));
			}
			downloadFileList.add(ftpSyncDTO);
		}
		return downloadFileList;
	}

	public boolean uploadFile(String localFilePath, String remoteDir, String fileName, StringBuilder ftpLog) {
		BufferedInputStream inStream = null;
		boolean success = false;
		try {
			// A missing local file ends in the FileNotFoundException branch before the server is
			// contacted, and the method returns false.
			inStream = new BufferedInputStream(new FileInputStream(localFilePath));
			success = changeWorkingDirectory(remoteDir, ftpLog) && ftpClient.storeFile(utf8ToIso88591(fileName), inStream);
			if (success) {
				ftpLog.append("\n\r").append("文件上传成功：" + fileName);
				logger.info("文件上传成功：" + fileName);
			} else {
				ftpLog.append("\n\r").append("文件上传失败：" + fileName);
				logger.info("文件上传失败：" + fileName);
			}
		} catch (FileNotFoundException e) {
			ftpLog.append("\n\r").append("文件未找到.");
			logger.error("文件未找到", e);
		} catch (IOException e) {
			ftpLog.append("\n\r").append("IO异常.");
			logger.error("IO异常", e);
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					ftpLog.append("\n\r").append("IO异常.");
					logger.error("IO异常.", e);
				}
			}
		}
		return success;
	}

	public boolean deleteFile(String remoteFileName, String remoteDir, StringBuilder ftpLog) {
		boolean success = false;
		try {
			// Nothing is deleted when the directory cannot be entered.
			success = changeWorkingDirectory(remoteDir, ftpLog) && ftpClient.deleteFile(utf8ToIso88591(remoteFileName));
			if (success) {
				ftpLog.append("\n\r").append("文件删除成功：" + remoteFileName);
				logger.info("文件删除成功：" + remoteFileName);
			} else {
				ftpLog.append("\n\r").append("删除文件失败：" + remoteFileName);
				logger.info("删除文件失败：" + remoteFileName);
			}
		} catch (IOException e) {
			ftpLog.append("\n\r").append("删除文件失败.");
			logger.error("删除文件失败.", e);
		}
		return success;
	}

	/**
	 * Returns null when the directory cannot be entered or listing throws. An empty directory
	 * gives an empty array. Subdirectories and other non-file entries are left out.
	 */
	public String[] listRemoteFiles(String remoteDir, StringBuilder ftpLog) {
		String[] files = null;
		List<String> fileList = null;
		try {
			if (!changeWorkingDirectory(remoteDir, ftpLog)) {
				return null;
			}
			fileList = new ArrayList<String>();
			FTPFile[] ftpFiles = ftpClient.listFiles();
			for (FTPFile file : ftpFiles) {
				if (file.isFile()) {
					fileList.add(file.getName());
				}
			}
			files = fileList.toArray(new String[fileList.size()]);
			if (files == null) {
				return null;
			}
		} catch (Exception e) {
			ftpLog.append("\n\r").append("访问服务器上文件或目录[" + remoteDir + "]失败.");
			logger.error("访问服务器上文件或目录[" + remoteDir + "]失败.", e);
		}
		return files;
	}

	public String[] listRemoteAllFiles(StringBuilder ftpLog) {
		String[] names = null;
		try {
			// Lists whatever the working directory is at this moment, which is where the last
			// changeWorkingDirectory call left it.
			names = ftpClient.listNames();
		} catch (Exception e) {
			ftpLog.append("\n\r").append("访问Ftp服务器上的所有文件和目录失败.");
			logger.error("访问Ftp服务器上的所有文件和目录 失败.", e);
		}
		return names;
	}

	private static FTPClientConfig getFtpConfig() {
		// The UNIX system type selects the parser used to read LIST replies in listFiles.
		FTPClientConfig ftpConfig = new FTPClientConfig(FTPClientConfig.SYST_UNIX);
		ftpConfig.setServerLanguageCode("ISO-8859-1");
		return ftpConfig;
	}

	/**
	 * A null directory keeps the current working directory and counts as success. A relative path
	 * is resolved against the directory left by the previous call on the same client.
	 */
	public boolean changeWorkingDirectory(String directory, StringBuilder ftpLog) {
		boolean isExist = false;
		try {
			if (directory == null) {
				isExist = true;
			} else {
				isExist = ftpClient.changeWorkingDirectory(utf8ToIso88591(directory));
			}
			if (isExist) {
				ftpLog.append("\n\r").append("登录ftp服务器目录 " + directory + " 成功.");
				logger.info("登录ftp服务器目录 " + directory + " 成功.");
			} else {
				ftpLog.append("\n\r").append("登录ftp服务器目录 " + directory + " 失败.");
				logger.info("登录ftp服务器目录 " + directory + " 失败.");
			}
		} catch (IOException ioe) {
			ftpLog.append("\n\r").append("登录ftp服务器目录 " + directory + " 失败.");
			logger.error("登录ftp服务器目录 " + directory + " 失败.", ioe);
		}
		return isExist;
	}

	// re-reads the UTF-8 bytes as ISO-8859-1 so that non-ASCII names pass through the control connection
	public String utf8ToIso88591(String obj) throws UnsupportedEncodingException {
		// For example, a Chinese character that takes three bytes in UTF-8 becomes three
		// ISO-8859-1 characters, one per byte.
		return new String(obj.getBytes("utf-8"), "iso-8859-1");
	}

	public static void main(String[] args) {
		FtpDTO ftpDTO = new FtpDTO();
		// The server is named by system properties; each defaults to the value written here.
		ftpDTO.setFtpUserName(System.getProperty("ftp.user", "ftpuser"));
		ftpDTO.setFtpPassword(System.getProperty("ftp.password", "<password>"));
		ftpDTO.setFtpHostname(System.getProperty("ftp.host", "192.168.9.235"));
		ftpDTO.setFtpPort(Integer.getInteger("ftp.port", 21));
		FtpUtil ftpUtil = new FtpUtil(ftpDTO, new StringBuilder());
		// Lists the regular files in "//test" and prints one per line; nothing is printed when the
		// listing returns null.
		String[] names = ftpUtil.listRemoteFiles("//test", new StringBuilder());
		for (int i = 0; names != null && i < names.length; i++) {
			System.out.println(names[i]);
		}
	}
}

/*
 * Carries what is needed to reach an FTP server: the credentials, host, port, remote path and a
 * passive-mode flag. It has no behaviour of its own.
 */
package ecp.bsp.system.framework.ftp.data.dto;

/**
 * FTP服务器连接信息
 */
public class FtpDTO {

	private String ftpUserName;

	private String ftpPassword;

	private String ftpHostname;

	/**
	 * An Integer rather than an int, so a port that was never set is null, not 0, and the caller
	 * has to pick a default.
	 */
	private Integer ftpPort;

	private String ftpPath;

	/**
	 * A primitive boolean, so it is false until set, which means active mode unless the caller
	 * turns passive mode on.
	 */
	private boolean localPassiveMode;

	public String getFtpUserName() {
		return ftpUserName;
	}

	public void setFtpUserName(String ftpUserName) {
		this.ftpUserName = ftpUserName;
	}

	public String getFtpPassword() {
		return ftpPassword;
	}

	public void setFtpPassword(String ftpPassword) {
		this.ftpPassword = ftpPassword;
	}

	public String getFtpHostname() {
		return ftpHostname;
	}

	public void setFtpHostname(String ftpHostname) {
		this.ftpHostname = ftpHostname;
	}

	public Integer getFtpPort() {
		return ftpPort;
	}

	public void setFtpPort(Integer ftpPort) {
		this.ftpPort = ftpPort;
	}

	public String getFtpPath() {
		return ftpPath;
	}

	public void setFtpPath(String ftpPath) {
		this.ftpPath = ftpPath;
	}

	public boolean isLocalPassiveMode() {
		return localPassiveMode;
	}

	public void setLocalPassiveMode(boolean localPassiveMode) {
		this.localPassiveMode = localPassiveMode;
	}
}

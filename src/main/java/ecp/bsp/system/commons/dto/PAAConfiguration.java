package ecp.bsp.system.commons.dto;

/**
 * 
 * PAA配置信息类
 *
 */
public class PAAConfiguration {
	
	//PAA URL 访问地址
	private String paaAccessUrl;
	
	//PAA 访问的应用名
	private String paaAccessApplication;

	/**
	 * @return the paaAccessUrl
	 */
	public String getPaaAccessUrl() {
		// PAAUserUtil copies the URL and application name into its shared SessionAccess on first
		// use only; later changes here do not reach it.
		return paaAccessUrl;
	}

	/**
	 * @param paaAccessUrl the paaAccessUrl to set
	 */
	public void setPaaAccessUrl(String paaAccessUrl) {
		this.paaAccessUrl = paaAccessUrl;
	}

	/**
	 * @return the paaAccessApplication
	 */
	public String getPaaAccessApplication() {
		return paaAccessApplication;
	}

	/**
	 * @param paaAccessApplication the paaAccessApplication to set
	 */
	public void setPaaAccessApplication(String paaAccessApplication) {
		this.paaAccessApplication = paaAccessApplication;
	}

}

/*
 * Holds paging state in both directions: callers set the current page and page size, and the
 * paging call in CollectionUtil fills in the total page and record counts.
 */
package ecp.bsp.system.commons.dto;

/**
 * 分页信息
 */
public class PageDTO {

	/**
	 * The test expects page 2 of size 10 to start at record 10, so numbering starts at 1.
	 */
	private int currentPage;

	private int pageSize;

	private int totalPage;

	private int totalSize;

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}
}

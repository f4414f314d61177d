package ecp.bsp.system.framework.component.data.dto;

/**
 * 下拉框节点: its id and its shown text
 */
public class ComboboxNodeDTO<T> {

	/**
	 * T is left open, so a numeric or a string key fits as it is.
	 */
	private T id;

	private String text;

	public T getId() {
		return id;
	}

	public void setId(T id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}

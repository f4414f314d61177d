package ecp.bsp.system.framework.context;

import java.util.HashMap;
import java.util.Map;

/**
 * For each model class's simple name, its property names mapped to their column names.
 */
public class ModelAnnotationDefinition {

	/**
	 * Keyed by simple name, so same-named classes in two packages share one entry.
	 */
	private Map<String, Map<String, String>> classFieldMap = new HashMap<String, Map<String, String>>();

	public Map<String, Map<String, String>> getClassFieldMap() {
		return classFieldMap;
	}
}

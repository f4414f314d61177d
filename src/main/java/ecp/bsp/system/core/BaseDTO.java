package ecp.bsp.system.core;

import org.springframework.beans.BeanUtils;

/**
 * Base of the data transfer objects.
 */
public class BaseDTO {

	/**
	 * Copies the properties that the source can read and the target can write.
	 */
	public static void copyObjectPropertys(Object source, Object target) {
		// Spring matches properties by name, and a null source or target throws.
		BeanUtils.copyProperties(source, target);
	}
}

package ecp.bsp.system.commons.utils;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * 反射工具类
 */
public final class ReflectUtils {

	/**
	 * Adds the fields of the class and of its superclasses, up to stopClass (excluded), or up to
	 * Object when stopClass is null.
	 */
	public static void getBeanAllFields(Collection<Field> fields, Class<?> cls, Class<?> stopClass) {
		// A class's own fields come before its superclasses' fields. A stopClass that is not an
		// ancestor lets the walk run on up to Object.
		for (Class<?> c = cls; c != null && c != Object.class && c != stopClass; c = c.getSuperclass()) {
			fields.addAll(Arrays.asList(c.getDeclaredFields()));
		}
	}

	/**
	 * Sets the property through its setter.
	 */
	public static void setPropertyUtilByName(Object bean, String name, Object value) throws Exception {
		// Throws when the bean has no setter for that name.
		PropertyUtils.setProperty(bean, name, value);
	}
}

package ecp.bsp.system.commons.utils;

import java.util.LinkedHashSet;
import java.util.UUID;

/**
 * 字符串工具类
 */
public final class StringUtils {

	/**
	 * 32 hex characters, without dashes.
	 */
	public static String getUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	public static int toInteger(String value, int defaultValue) {
		try {
			// Null, blank or non-numeric text gives defaultValue, because trim() on null throws
			// into the catch. " 42 " gives 42.
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * A numeric column value, such as a BigDecimal, as Integer; null stays null.
	 */
	public static Integer toInteger(Object value) {
		// intValue() cuts fractions toward zero, so 3.9 gives 3. A value that is not a Number
		// throws ClassCastException.
		return value == null ? null : Integer.valueOf(((Number) value).intValue());
	}

	/**
	 * Not null and not blank.
	 */
	public static boolean isValidateString(String value) {
		return value != null && value.trim().length() > 0;
	}

	public static String toString(Object value) {
		return value == null ? "" : value.toString();
	}

	/**
	 * Keeps the first occurrence of each element, in order.
	 */
	public static String[] removeDuplitiedElement(String[] elements) {
		LinkedHashSet<String> set = new LinkedHashSet<String>();
		for (String element : elements) {
			set.add(element);
		}
		return set.toArray(new String[set.size()]);
	}

	/**
	 * True only when some element is not blank.
	 */
	public static boolean judgeStringArrayNotNull(String[] elements) {
		if (elements != null) {
			for (String element : elements) {
				if (isValidateString(element)) {
					return true;
				}
			}
		}
		return false;
	}
}

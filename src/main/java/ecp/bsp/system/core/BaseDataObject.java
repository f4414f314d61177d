/*
 * Declares an empty base class with no fields or methods.
 */
package ecp.bsp.system.core;

public class BaseDataObject {
}

/*
 * Stand-in for the sign-in service client (not rebuilt here): only the members PAAUserUtil calls.
 */
package com.eastcompeace.paapermit.common.exception;

public class PaaCommonException extends Exception {

	private static final long serialVersionUID = 1L;
}

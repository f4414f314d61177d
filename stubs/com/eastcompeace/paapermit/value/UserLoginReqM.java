/*
 * Stand-in for the sign-in service client (not rebuilt here): only the members PAAUserUtil calls.
 */
package com.eastcompeace.paapermit.value;

public class UserLoginReqM {

	private String username;

	private String password;

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}

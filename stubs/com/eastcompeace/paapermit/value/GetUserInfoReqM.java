/*
 * Stand-in for the sign-in service client (not rebuilt here): only the members PAAUserUtil calls.
 */
package com.eastcompeace.paapermit.value;

public class GetUserInfoReqM {

	private String user_staffid;

	private Integer user_id;

	public void setUser_staffid(String user_staffid) {
		this.user_staffid = user_staffid;
	}

	public void setUser_id(Integer user_id) {
		this.user_id = user_id;
	}
}

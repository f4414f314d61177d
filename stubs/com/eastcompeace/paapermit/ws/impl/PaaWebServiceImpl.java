/*
 * Stand-in for the sign-in service client (not rebuilt here): only the members PAAUserUtil calls.
 */
package com.eastcompeace.paapermit.ws.impl;

import com.eastcompeace.paapermit.value.GetClientInfoReqM;
import com.eastcompeace.paapermit.value.GetUserInfoReqM;
import com.eastcompeace.paapermit.value.GetUserInfoResM;
import com.eastcompeace.paapermit.value.GetUserListReqM;
import com.eastcompeace.paapermit.value.GetUserListResM;
import com.eastcompeace.paapermit.value.UserLoginReqM;
import com.eastcompeace.paapermit.value.UserLoginResM;
import com.eastcompeace.paapermit.value.UserLogoutReqM;
import com.eastcompeace.paapermit.value.UserLogoutResM;
import com.eastcompeace.paapermit.ws.PaaWebService;
import com.eastcompeace.paapermit.ws.SessionAccess;

/**
 * Reaches no service: each call answers a new, empty response.
 */
public class PaaWebServiceImpl implements PaaWebService {

	private SessionAccess sessionAccess;

	public PaaWebServiceImpl(SessionAccess sessionAccess) {
		this.sessionAccess = sessionAccess;
	}

	public void getClientInfo(GetClientInfoReqM request) {
	}

	public UserLoginResM userLogin(UserLoginReqM request) {
		return new UserLoginResM();
	}

	public GetUserInfoResM getUserInfo(GetUserInfoReqM request) {
		return new GetUserInfoResM();
	}

	public GetUserListResM getUserList(GetUserListReqM request) {
		return new GetUserListResM();
	}

	public UserLogoutResM userLogout(UserLogoutReqM request) {
		return new UserLogoutResM();
	}
}

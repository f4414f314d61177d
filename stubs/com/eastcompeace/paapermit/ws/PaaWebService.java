/*
 * Stand-in for the sign-in service client (not rebuilt here): only the members PAAUserUtil calls.
 */
package com.eastcompeace.paapermit.ws;

import com.eastcompeace.paapermit.common.exception.PaaCommonException;
import com.eastcompeace.paapermit.value.GetClientInfoReqM;
import com.eastcompeace.paapermit.value.GetUserInfoReqM;
import com.eastcompeace.paapermit.value.GetUserInfoResM;
import com.eastcompeace.paapermit.value.GetUserListReqM;
import com.eastcompeace.paapermit.value.GetUserListResM;
import com.eastcompeace.paapermit.value.UserLoginReqM;
import com.eastcompeace.paapermit.value.UserLoginResM;
import com.eastcompeace.paapermit.value.UserLogoutReqM;
import com.eastcompeace.paapermit.value.UserLogoutResM;

import java.text.ParseException;

public interface PaaWebService {

	void getClientInfo(GetClientInfoReqM request);

	UserLoginResM userLogin(UserLoginReqM request);

	GetUserInfoResM getUserInfo(GetUserInfoReqM request) throws PaaCommonException, ParseException;

	GetUserListResM getUserList(GetUserListReqM request);

	UserLogoutResM userLogout(UserLogoutReqM request);
}

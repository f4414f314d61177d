/*
 * Wraps calls to the PAA web service for login, logout, one user's details by staff id or by user
 * id, and the full user list. Every call builds a new PaaWebServiceImpl over one shared
 * SessionAccess. getSessionAccess creates that session on first use from the PAAConfiguration
 * bean's URL and application name. The configuration is read from ContextBeanFactory once, while
 * the class initializes, so that bean has to be available before any method here is first called.
 */
package ecp.bsp.system.commons.utils;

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
import com.eastcompeace.paapermit.ws.PaaWebService;
import com.eastcompeace.paapermit.ws.SessionAccess;
import com.eastcompeace.paapermit.ws.impl.PaaWebServiceImpl;

import ecp.bsp.system.commons.dto.PAAConfiguration;
import ecp.bsp.system.framework.context.ContextBeanFactory;

import java.text.ParseException;

/**
 * 
 * PAA帮助类
 * 
 *
 */
public class PAAUserUtil {
	/**
	 * Created lazily by getSessionAccess and then shared by every request this class makes.
	 */
	private static SessionAccess sessionAccess;

	/**
	 * Private, so the class is used only through its static methods.
	 */
	private PAAUserUtil() {
	}

	/**
	 * Looked up once during class initialization, before getSessionAccess can run.
	 */
	static PAAConfiguration paaConfiguration = (PAAConfiguration) ContextBeanFactory.getBeanByClass(PAAConfiguration.class);

	public static SessionAccess getSessionAccess() {
		// Settings are copied from paaConfiguration only on this first call; the language is
		// always cn.
		if (sessionAccess == null) {
			sessionAccess = new SessionAccess();
			sessionAccess.setStrURL(paaConfiguration.getPaaAccessUrl());
			sessionAccess.setApplication(paaConfiguration.getPaaAccessApplication());
			sessionAccess.setLanguage("cn");
		}
		return sessionAccess;
	}

	/**
	 * 用户登录
	 * 
	 * @param username
	 * @param password
	 * @return
	 */
	public static UserLoginResM getUserLogin(String username, String password) {
		SessionAccess sessionAccess = getSessionAccess();
		PaaWebService webServiceImpl = new PaaWebServiceImpl(sessionAccess);
		// The client info request goes out before the login, on the same service object, and its
		// response is discarded.
		webServiceImpl.getClientInfo(new GetClientInfoReqM());
		UserLoginReqM userLoginReqM = new UserLoginReqM();
		userLoginReqM.setUsername(username);
		userLoginReqM.setPassword(password);
		UserLoginResM userLoginResM = webServiceImpl.userLogin(userLoginReqM);
		return userLoginResM;
	}

	/**
	 * 根据条件查询员工信息
	 * 
	 * @param staffId
	 * @return
	 * @throws PaaCommonException
	 * @throws ParseException
	 */
	public static GetUserInfoResM getUserInfoByStaffId(String staffId) throws PaaCommonException, ParseException {
		PaaWebService webServiceImpl = new PaaWebServiceImpl(getSessionAccess());
		GetUserInfoReqM getUserInfoReqM = new GetUserInfoReqM();
		getUserInfoReqM.setUser_staffid(staffId);
		GetUserInfoResM getUserInfoResM = webServiceImpl.getUserInfo(getUserInfoReqM);
		return getUserInfoResM;
	}

	/**
	 * Same lookup as getUserInfoByStaffId, but keyed on the numeric user id.
	 */
	public static GetUserInfoResM getUserInfoByUserId(Integer userId) throws PaaCommonException, ParseException {
		PaaWebService webServiceImpl = new PaaWebServiceImpl(getSessionAccess());
		GetUserInfoReqM getUserInfoReqM = new GetUserInfoReqM();
		getUserInfoReqM.setUser_id(userId);
		GetUserInfoResM getUserInfoResM = webServiceImpl.getUserInfo(getUserInfoReqM);
		return getUserInfoResM;
	}

	/**
	 * 获取用户列表。包含离职员工
	 * @return
	 */
	public static GetUserListResM getUserList () {
		PaaWebService webServiceImpl = new PaaWebServiceImpl(getSessionAccess());
		GetUserListReqM getUserListReqM = new GetUserListReqM();
		// The request is sent empty, so no filter is set.
		GetUserListResM getUserListResM = webServiceImpl.getUserList(getUserListReqM);
		return getUserListResM;
	}
	
	public static UserLogoutResM userLogout(String userName) {
		// Logs out by user name through the same shared session.
		PaaWebService webServiceImpl = new PaaWebServiceImpl(getSessionAccess());
		UserLogoutReqM userLogoutReqM = new UserLogoutReqM();
		userLogoutReqM.setUsername(userName);
		UserLogoutResM userLogoutResM = webServiceImpl.userLogout(userLogoutReqM);
		return userLogoutResM;
	}
}

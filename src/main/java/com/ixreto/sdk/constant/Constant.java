/*
 * Shared constants in two kinds. The int fields hold Android string-resource ids for server
 * addresses and must be resolved through a Context. The String fields are fixed code strings and
 * Chinese dialog texts for login, registration and save results.
 */
package com.ixreto.sdk.constant;

import com.ixreto.business.R;

/**
 * 常用常量
 */
public class Constant {
	/**
	 * These ints are resource ids, not the address text itself; use Context.getString on them to
	 * get the configured value.
	 */
	public final static int WEB_SERVER_IP = R.string.web_server_ip;
	public final static int WEB_SERVER_PORT = R.string.web_server_port;
	public final static int WEB_SERVER_CONTEXT = R.string.web_server_context;

	public final static int XZSP_SERVER_IP = R.string.xzsp_server_ip;
	public final static int XZSP_SERVER_PORT = R.string.xzsp_server_port;
	public final static int XZSP_SERVER_CONTEXT = R.string.xzsp_server_context;

	public final static int UN_URL_STRING = R.string.un_url_string;

	public final static String LOGIN_SUCCESS = "loginSuccess";
	public final static String LOGIN_UNSUCCESS = "loginUnSuccess";
	public final static String LOGIN_UNSUCCESS_UnPass = "loginUnSuccessUnPass";
	public final static String LOGIN_UNSUCCESS_UnApprove = "loginUnSuccessUnApprove";

	public final static String NAME_REPEAT = "nameRepeat";
	public final static String SAVE_UN_SUCCESS = "saveUnsuccess";

	public final static String REGISTER_SUCCESS = "registerSuccess";

	/**
	 * Text meant for display, unlike the camelCase code strings around it.
	 */
	public final static String USER_NO_LOGIN_MSG = "用户名密码错误！";

	public final static String USER_NO_EXIST = "userNoExist";
	public final static String PSW_NO_RIGHT = "pswNoRight";

	public final static String USER_LOGIN_LIMIT_EXPIRE = "user_login_limit_expire";

	/**
	 * Title and button labels for the system prompt dialogs, including the expired-login dialog
	 * that offers re-login or exit.
	 */
	public final static String DIALOG_PROMPT = "系统提示";
	public final static String SURE = "确定";
	public final static String DIALOG_CLOSE = "关闭";
	public final static String EXIT_SYS = "退出";
	public final static String USER_UN_LOGIN = "unLogin";
	public final static String USER_UN_LOGIN_MSG = "你登录的用户信息已过期，请重新登录或者退出系统！";
	public final static String RELOGIN = "重新登录";

}

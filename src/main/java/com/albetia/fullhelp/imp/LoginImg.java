/*
 * Login outcome callbacks: success with a ParmInfo, failure with a message, or cancel.
 */
package com.albetia.fullhelp.imp;

import com.albetia.fullhelp.model.ParmInfo;

/**
 * 登录回调方法
 * 
 */

public interface LoginImg {


	void loginSuccess(ParmInfo params);

	void loginFaild(String result_msg);

	void loginCancel();

}

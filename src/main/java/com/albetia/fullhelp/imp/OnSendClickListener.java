/*
 * Callback that hands a Bundle of data on for a detail page.
 */
package com.albetia.fullhelp.imp;

import android.os.Bundle;

/**
 * 发送数据到详情页面
 * 
 */
public interface OnSendClickListener {
	void onSendClick(Bundle info);
}

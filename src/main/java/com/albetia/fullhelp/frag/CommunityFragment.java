/*
 * Supplies empty bodies for every hook the base data fragment requires, returning no view from
 * initView and false from initOnCreate.
 */
package com.albetia.fullhelp.frag;

import android.os.Message;
import android.view.View;

import com.albetia.hhbaseutils.frag.HHBaseDataFragment;

public class CommunityFragment extends HHBaseDataFragment {

	@Override
	public boolean initOnCreate() {
		return false;
	}

	@Override
	public View initView() {
		return null;
	}

	@Override
	public void initValues() {

	}

	@Override
	public void initListeners() {

	}

	@Override
	public void processHandlerMsg(Message msg) {

	}

	@Override
	public void onPageLoad() {

	}
}

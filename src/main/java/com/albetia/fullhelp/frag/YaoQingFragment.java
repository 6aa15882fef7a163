/*
 * Shows a paged list of invited users through BaseListViewFragment. Each page is fetched by
 * MainDataManager.inviteuserlist, using the page index, the stored user id and the fragment's
 * "type" argument. On code 100 the result is parsed, and a share model is built from its share
 * fields and handed to the hosting YaoQingLieBiaoActivity. An empty page is reported as code 101.
 */
package com.albetia.fullhelp.frag;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.YaoQingLieBiaoActivity;
import com.albetia.fullhelp.adapter.YaoQingLieBiaoAdapter;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.MainDataManager;
import com.albetia.fullhelp.model.YaoQingLieBiaoModel;
import com.albetia.fullhelp.model.YaoQingListModel;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.model.HHShareModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好友
 *
 */
public class YaoQingFragment extends BaseListViewFragment<YaoQingListModel> {

	private YaoQingLieBiaoModel model;
	private String userid;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	protected void loadActivityInfo() {
		// The user id is read once here and reused for every page request.
		userid = UserInfoUtils.getUserID(getPageContext());
		getBaseTopLayout().removeAllViews();
		// addHeader is set true here and cleared again in addListViewHeader, which adds no view.
		addHeader=true;
	}

	@Override
	protected void addListViewHeader() {
		addHeader=false;
	}

	@Override
	protected List<YaoQingListModel> getListDataInThread(int pageIndex) {
		// The page index is sent as text; for example, page 2 becomes "2".
		String shi=new StringBuilder().append(pageIndex).toString();
		String result = MainDataManager.inviteuserlist(shi, userid, getArguments().getString("type"));
		code = JsonParse.getResponceCode(result);
		ArrayList<YaoQingListModel> user_list=null;
		if(code==100){
			model = HHModelUtils.getModel("code", "result", YaoQingLieBiaoModel.class, result, true);
			HHShareModel shareModel = new HHShareModel();
			shareModel.setTitle(model.getShare_title());
			shareModel.setDescription(model.getShare_content());
			YaoQingLieBiaoActivity activity = (YaoQingLieBiaoActivity)getActivity();
			// The logo thumbnail and setShareModel are skipped when the fragment has no activity.
			// A host of any other activity type makes the cast fail.
			Bitmap bitmap = activity == null ? null : BitmapFactory.decodeResource(activity.getResources(), R.drawable.logo);
			if(bitmap != null){
				shareModel.setThumpBitmap(bitmap);
			}
			shareModel.setLinkUrl(model.getShare_url());
			if(activity != null){
				activity.setShareModel(shareModel,model.getShare_img());
			}
			// An empty list turns code 100 into 101 but is still returned. Any code other than 100
			// returns null.
			if(model.getUser_list().size() ==0){
				code=101;
			}
			user_list=model.getUser_list();
		}
		return user_list;
	}

	@Override
	protected BaseAdapter instanceAdapter(List<YaoQingListModel> list) {
		return new YaoQingLieBiaoAdapter(getPageContext(), list);
	}

	@Override
	protected int getPageSize() {
		// Each page requests 30 items.
		return 30;
	}

}

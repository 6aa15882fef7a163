/*
 * Lists the current user's published items, 30 per page. Every row gets a swipe delete button that
 * asks for confirmation first. Tapping a row opens FaBuActivity with request code 111, and a
 * RESULT_OK return calls onRefresh. Deletion runs on a new thread, which posts a DELETE message
 * carrying the response code and the row index; processHandlerMsg then removes that index from the
 * page data. Link, video and share taps arrive through onAdapterClick from the adapter.
 */
package com.albetia.fullhelp;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.albetia.fullhelp.adapter.NeedAndNoticeListAdapter;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.imp.AdapterClickListener;
import com.albetia.fullhelp.imp.OnOptionDialogClickListener;
import com.albetia.fullhelp.model.XuQiuHongBaoModel;
import com.albetia.fullhelp.utils.CommonUtils;
import com.albetia.fullhelp.utils.DialogUtils;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.model.HHShareModel;
import com.albetia.hhbaseutils.share.ShareUtils;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;
import com.albetia.hhbaseutils.view.swipe.SwipeMenu;
import com.albetia.hhbaseutils.view.swipe.SwipeMenuCreator;
import com.albetia.hhbaseutils.view.swipe.SwipeMenuItem;
import com.albetia.hhbaseutils.view.swipe.SwipeRefreshListView;

import java.util.List;

/**
 * 我的发布列表
 */
public class MyPublishListActivity extends HHBaseListViewActivity<XuQiuHongBaoModel> implements AdapterClickListener{
	/** 删除 */
	private static final int DELETE = 1;
	/**
	 * Kept so the delete result handler can notify the adapter after removing an item.
	 */
	private NeedAndNoticeListAdapter adapter;
	
	@Override
	protected void loadActivityInfo() {
		setPageTitle(R.string.user_my_publish);
	}
	
	@Override
	public void initValues() {
		super.initValues();
		// create ignores the position and returns true, so every row gets the same red 90dp delete
		// item.
		getPageListView().setMenuCreator(new SwipeMenuCreator() {
			
			@Override
			public boolean create(SwipeMenu menu,int posi) {
					SwipeMenuItem deleteItem = new SwipeMenuItem(getPageContext());
					deleteItem.setBackground(R.color.red);
					deleteItem.setWidth(HHDensityUtils.dip2px(getPageContext(), 90));
					deleteItem.setTitle(R.string.delete);
					deleteItem.setTitleSize(18);
					deleteItem.setTitleColor(Color.WHITE);
					menu.addMenuItem(deleteItem);
				return true;
			}
		});
	}
	@Override
	public void initListeners() {
		super.initListeners();
		getPageListView().setOnMenuItemClickListener(new SwipeRefreshListView.OnMenuItemClickListener() {

			
			@Override
			public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
				// The swipe position is passed straight to the confirmation dialog and later used
				// as the data index to delete.
				showDeleteDialog(position);
				return false;
			}
		});
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clicks on header rows, or past the last data row, are ignored. For example, with 1
		// header and 5 items, positions 1 to 5 are valid and map to indexes 0 to 4.
		if(position < getPageListView().getHeaderViewsCount() || position > getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()){
			return;
		}
		int posi = position - getPageListView().getHeaderViewsCount();
		Intent intent = new Intent(getPageContext(), FaBuActivity.class);
		intent.putExtra("id", getPageDataList().get(posi).getDemand_notice_id());
		// The item's type string is sent as an int.
		intent.putExtra("type", TurnsUtils.getInt(getPageDataList().get(posi).getDemand_notice_type(),1));
		// 111 is the request code that onActivityResult matches before calling onRefresh.
		startActivityForResult(intent,111);
	}
	
	/**
	 * 删除对话框
	 * @param posi 删除对象条目
	 */
	private void showDeleteDialog(final int posi){
		// The first listener deletes the item and then closes the dialog; the second only closes
		// it.
		DialogUtils.showOptionDialog(getPageContext(), getString(R.string.make_del), new OnOptionDialogClickListener() {
			
			@Override
			public void onClick(Dialog dialog, View view) {
				delete(posi);
				dialog.dismiss();
			}
		}, new OnOptionDialogClickListener() {
			
			@Override
			public void onClick(Dialog dialog, View view) {
				dialog.dismiss();
			}
		}, true);
	}

	@Override
	protected List<XuQiuHongBaoModel> getListDataInThread(int pageIndex) {
		// The list is limited to the stored user_type and user id of the signed-in user.
		String type = UserInfoUtils.getUserInfo(getPageContext(), "user_type");
		String userId = UserInfoUtils.getUserID(getPageContext());
		String jsonResult = UserDataManager.getMyPublishList(type,userId, pageIndex);
		List<XuQiuHongBaoModel> tempList = HHModelUtils.getModelList("code", "result", XuQiuHongBaoModel.class, jsonResult, true);
		return tempList;
	}
	
	@Override
	protected BaseAdapter instanceAdapter(List<XuQiuHongBaoModel> list) {
		 adapter = new NeedAndNoticeListAdapter(getPageContext(), list);
		 adapter.setAdapterClickListener(this);
		return adapter;
	}

	@Override
	protected int getPageSize() {
		return 30;
	}

	private void delete(final int position){
		// The id is read on the UI thread before the thread starts; the position travels on in
		// arg2 so the handler removes the same index.
		final String noticId = getPageDataList().get(position).getDemand_notice_id();
		final String userId = UserInfoUtils.getUserID(getPageContext());
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String jsonResult = UserDataManager.delMyPublish(userId,noticId);
				int responceCode = JsonParse.getResponceCode(jsonResult);
				// code有三种情况，1、删除成功；2、该条信息不存在或不属于该用户；3、其他错误
				Message msg = getNewHandlerMessage();
				msg.what = DELETE;
				msg.arg1 = responceCode;
				msg.arg2 = position;
				sendHandlerMessage(msg);
			}
		}).start();
	}
	
	@Override
	public void onAdapterClick(final int position, View view) {
		switch (view.getId()) {
		case R.id.ll_nan_list_link:
			Intent intent = new Intent(getPageContext(),WebViewActivity.class);
			intent.putExtra("url", getPageDataList().get(position).getLink_url());
			intent.putExtra("title", getPageDataList().get(position).getLink_title());
			startActivity(intent);
			break;
		case R.id.fl_nan_list_video:
			CommonUtils.startVedio(getPageContext(), getPageDataList().get(position).getLink_url(), getPageDataList().get(position).getLink_title());
			break;
		case R.id.tv_nan_list_share:
			HHShareModel shareModel = new HHShareModel();
			shareModel.setTitle(getPageDataList().get(position).getShare_title());
			shareModel.setDescription(getPageDataList().get(position).getShare_content());
			// demand_class picks the share thumbnail. "0" uses the first gallery thumbnail, or the
			// app logo when there is none. "1" uses the video cover with a play icon drawn over
			// it. "2" uses the link icon.
			switch (getPageDataList().get(position).getDemand_class()) {
			case "0":
				if(getPageDataList().get(position).getNotice_gallery_list() == null || getPageDataList().get(position).getNotice_gallery_list().size() <= 0){
					Bitmap thumpBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.logo);
					if (thumpBitmap != null) {
						shareModel.setThumpBitmap(thumpBitmap);
					}
					break;
				}
				shareModel.setImageUrl(getPageDataList().get(position).getNotice_gallery_list().get(0).getThumb_img());
				break;
			case "1":
				try {
					// Glide loads the cover as a bitmap, and modifyLogo draws the play icon on it.
					// If that returns null, or the load call throws, the share uses the video_img
					// URL instead.
					Glide.with(getPageContext()).load(getPageDataList().get(position).getVideo_img()).asBitmap().into(new SimpleTarget<Bitmap>() {

						@Override
						public void onResourceReady(Bitmap resource,
								GlideAnimation glideAnimation) {
							if (resource != null) {
								Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.jz_play_normal);
								Bitmap bitmap = CommonUtils.modifyLogo(resource, logoBitmap);
								if (bitmap == null) {
									shareModel.setImageUrl(getPageDataList().get(position).getVideo_img());
									return;
								}
								
								shareModel.setThumpBitmap(bitmap);
							}
						}
					});
				} catch (Exception e) {
					shareModel.setImageUrl(getPageDataList().get(position).getVideo_img());
				}
				break;
			case "2":
				Bitmap thumpBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.need_and_notice_link);
				if (thumpBitmap != null) {
					shareModel.setThumpBitmap(thumpBitmap);
				}
				break;
			default:
				break;
			}
			// The share link is set for every class, including unknown ones.
			shareModel.setLinkUrl(getPageDataList().get(position).getShare_url());
			ShareUtils.getInstance().showShareWindow(this, shareModel);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case 111:
				onRefresh();
				break;
			default:
				break;
			}
		}
	
	}
	
	@Override
	public void processHandlerMsg(Message msg) {
		// The progress dialog is closed before the base class handles the message.
		HHTipUtils.getInstance().dismissProgressDialog();
		super.processHandlerMsg(msg);
		switch (msg.what) {
		case DELETE:
			switch (msg.arg1) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
				break;
			case 100:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.del_su);
				// The row at arg2 is removed locally. If rows remain, the adapter is notified; if
				// the list is now empty, the page switches to the no-data state.
				getPageDataList().remove(msg.arg2);
				if(getPageDataList().size() > 0){
					adapter.notifyDataSetChanged();
				}else{
					changeLoadState(HHLoadState.NODATA);
				}
				break;
			case 103:
				// No row is removed for this code; only a toast is shown.
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.error_publish);
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.del_fa);
				break;
			}
			break;
		default:
			break;
		}
		
	}
}

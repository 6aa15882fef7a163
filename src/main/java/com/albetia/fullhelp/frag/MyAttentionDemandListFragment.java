/*
 * Shows the user's followed demand notices as a refreshable paged list. It uses the same
 * multi-select delete flow as the followed adverts list, plus per-row share, video and link
 * actions. Tapping a row opens the detail screen and records that row's index. Later local
 * broadcasts named need_praise and need_praised adjust the praise flag and count of that recorded
 * row. The broadcast receiver is registered in initValues and unregistered in onDestroy. The host
 * is cast to MyAttentionListActivity.
 */
package com.albetia.fullhelp.frag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.albetia.fullhelp.MyAttentionListActivity;
import com.albetia.fullhelp.R;
import com.albetia.fullhelp.WebViewActivity;
import com.albetia.fullhelp.XuQiuXiangQingActivity;
import com.albetia.fullhelp.adapter.MyAttentionDemandListAdapter;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.imp.AdapterClickListener;
import com.albetia.fullhelp.model.MyAttentionDemandListModel;
import com.albetia.fullhelp.model.NoticeGalleryListModel;
import com.albetia.fullhelp.utils.CommonUtils;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.frag.HHBaseRefreshListViewFragement;
import com.albetia.hhbaseutils.model.HHShareModel;
import com.albetia.hhbaseutils.share.ShareUtils;

import java.util.List;

/**
 * 我的关注 需求 列表
 * 
 */
public class MyAttentionDemandListFragment extends HHBaseRefreshListViewFragement<MyAttentionDemandListModel> implements AdapterClickListener{

	private MyAttentionDemandListAdapter adapter;
	/**
	 * Both fields are set together in registerReceiver, so a non-null localReceiver means manager
	 * is set too.
	 */
	private LocalReceiver localReceiver;
	private LocalBroadcastManager manager;
	/**
	 * Defaults to "1" but is overwritten from the arguments in loadActivityInfo. It is sent with
	 * the detail screen intent and with every page request.
	 */
	private String type = "1";
	/**
	 * Data index of the row last opened through onItemClick, 0 until then. The praise receiver
	 * updates this row.
	 */
	private int position = 0;
	
	/**
	 * Listens for the two praise actions on the app-local broadcast manager.
	 */
	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("need_praised");
		intentFilter.addAction("need_praise");
		manager = LocalBroadcastManager.getInstance(getPageContext());
		localReceiver = new LocalReceiver();
		manager.registerReceiver(localReceiver, intentFilter);
	}
	
	private void unRegisterReceiver() {
		// Skips unregistering when initValues never registered the receiver.
		if (localReceiver!=null) {
			manager.unregisterReceiver(localReceiver);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unRegisterReceiver();
	}
	
	@Override
	protected void loadActivityInfo() {
		getBaseTopLayout().removeAllViews();
		type = getArguments().getString("type");
	}
	
	@Override
	public void onRefresh() {
		super.onRefresh();
		((MyAttentionListActivity)getActivity()).setBottomGone();
		((MyAttentionListActivity)getActivity()).setMoreText(getString(R.string.edit));
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rejects header positions and positions past the last item, then subtracts the header
		// count to get the data index.
		if (position<getPageListView().getHeaderViewsCount()||position>getPageDataList().size()-1+getPageListView().getHeaderViewsCount()) {
			return;
		}
		int posi = position- getPageListView().getHeaderViewsCount();
		Intent intent = new Intent(getPageContext(), XuQiuXiangQingActivity.class);
		intent.putExtra("id",getPageDataList().get(posi).getDemand_notice_id());
		intent.putExtra("type",type);
		startActivity(intent);
		// Recorded so that later praise broadcasts are applied to the row just opened.
		this.position = posi;
	}
	
	public int getListSize() {
		int size = 0;
		if (getPageDataList()!=null) {
			size = getPageDataList().size();
		}
		return size;
	}
	
	//设置选择框选择或取消
	public void setChooseAndCancel(boolean isChoose) {
		// A missing or empty list returns before the loop and the notify call.
		if (getPageDataList()==null||getPageDataList().size()==0) {
			return;
		}
		for (int i = 0; i < getPageDataList().size(); i++) {
			if (isChoose) {
				getPageDataList().get(i).setChoose(true);
			}else {
				getPageDataList().get(i).setChoose(false);
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	//刷新数据
	public void refreshData() {
		onRefresh();
	}
	
	//遍历找出被选中的收藏ID
	public String setDelIds() {
		// For example, chosen rows with collect IDs 7 and 9 give "7,9". With nothing chosen the
		// result is empty.
		String delIds = "";
		if (getPageDataList()==null||getPageDataList().size()==0) {
			return delIds;
		}
		for (int i = 0; i < getPageDataList().size(); i++) {
			if (getPageDataList().get(i).isChoose()) {
				String id = getPageDataList().get(i).getCollect_id();
				if (TextUtils.isEmpty(delIds)) {
					delIds = id;
				}else {
					delIds = delIds +","+id;
				}
			}
		}
		return delIds;
	}
	
	//删除前显示复选框
	public void setChooseVisibleAndGone(int visible) {
		if (getPageDataList()==null||getPageDataList().size()==0) {
			return;
		}
		for (int i = 0; i < getPageDataList().size(); i++) {
			// Showing the checkboxes with 1 also clears every choice. Any other value only hides
			// them.
			if (visible==1) {
				getPageDataList().get(i).setShow(true);
				//布局重新刷新数据 需要重置选择状态
				getPageDataList().get(i).setChoose(false);
			}else {
				getPageDataList().get(i).setShow(false);
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onAdapterClick(int position, View view) {
		// Handles taps on views inside a row, dispatched by view ID. The position is a data index
		// with no header offset.
		MyAttentionDemandListModel listModel;
		switch (view.getId()) {
		case R.id.tv_is_select:
			if (getPageDataList().get(position).isChoose()) {
				getPageDataList().get(position).setChoose(false);
			}else {
				getPageDataList().get(position).setChoose(true);
			}
			// After the toggle, no chosen rows switches the host button to the cancel label. All
			// rows chosen ticks the host's select-all box, and any other count clears it.
			int count = 0;
			for (int i = 0; i < getPageDataList().size(); i++) {
				if (getPageDataList().get(i).isChoose()) {
					count++;
				}
			}
			//点击后清空选择框，将文字改为取消
			if (count==0) {
				((MyAttentionListActivity)getActivity()).setMoreText(getString(R.string.cancel));
			}
			
			if (count==getPageDataList().size()) {
				((MyAttentionListActivity)getActivity()).setAllChooseBox(true);
			}else {
				((MyAttentionListActivity)getActivity()).setAllChooseBox(false);
			}
			adapter.notifyDataSetChanged();
			break;
		case R.id.tv_nan_collect_list_share:
			// Builds the share data from the row: title, description, an image chosen by demand
			// class, and the share URL.
			HHShareModel shareModel = new HHShareModel();
			listModel = getPageDataList().get(position);
			//分享标题
			shareModel.setTitle(listModel.getShare_title());
			//分享内容
			shareModel.setDescription(listModel.getShare_content());
			//分享图片
			switch (listModel.getDemand_class()) {
			// Class "0" uses the first gallery thumbnail URL. With no gallery images it uses the
			// bundled logo bitmap, set only if decoding returns non-null.
			case "0":
				//有图片时取第一张做分享图，否则用logo
				if (listModel.getNotice_gallery_list()!=null&&listModel.getNotice_gallery_list().size()>0) {
					shareModel.setImageUrl(listModel.getNotice_gallery_list().get(0).getThumb_img());
				}else {
					Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
					if (bitmap!=null) {
						shareModel.setThumpBitmap(bitmap);
					}
				}
				break;
			case "1":
				try {
					// Class "1" loads the video cover as a bitmap through Glide and overlays the
					// play icon using CommonUtils.modifyLogo. The callback sets the image only
					// when the load delivers a non-null bitmap. A null merge result, or an
					// exception while starting the load, falls back to the cover image URL.
					Glide.with(getPageContext()).load(getPageDataList().get(position).getVideo_img()).asBitmap().into(new SimpleTarget<Bitmap>() {
						@Override
						public void onResourceReady(final Bitmap resource, GlideAnimation glideAnimation) {
							if (resource != null) {
								final Bitmap playBitmap = BitmapFactory.decodeResource(
										getResources(), R.drawable.jz_play_normal);
								Bitmap bitmap = CommonUtils.modifyLogo(resource, playBitmap);
								if (bitmap == null) {
									shareModel.setImageUrl(getPageDataList().get(position).getVideo_img());
								}else {
									shareModel.setThumpBitmap(bitmap);
								}
							}
						}
					});
				} catch (Exception e) {
					shareModel.setImageUrl(getPageDataList().get(position).getVideo_img());
				}
				break;
			case "2":
				// Class "2" uses the bundled link icon. Any other class is shared without an
				// image.
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.need_and_notice_link);
				if (bitmap!=null) {
					shareModel.setThumpBitmap(bitmap);
				}
				break;
			default:
				break;
			}
			//分享链接
			shareModel.setLinkUrl(getPageDataList().get(position).getShare_url());
			
			ShareUtils.getInstance().showShareWindow(getActivity(), shareModel);
			break;
		case R.id.fl_nan_collect_list_video:
			listModel = getPageDataList().get(position);
			// Plays the row's link URL with its title.
			CommonUtils.startVedio(getPageContext(), listModel.getLink_url(), listModel.getLink_title());
			break;
		case R.id.ll_nan_collect_list_link:
			listModel = getPageDataList().get(position);
			// Opens the row's link in WebViewActivity with its title.
			Intent intent = new Intent(getPageContext(),WebViewActivity.class);
			intent.putExtra("url", listModel.getLink_url());
			intent.putExtra("title", listModel.getLink_title());
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected List<MyAttentionDemandListModel> getListDataInThread(int pageIndex) {
		String userId = UserInfoUtils.getUserID(getPageContext());
		String result = UserDataManager.getMyAtentionDemandList(type,userId,pageIndex);
		// Parses the response with "code" and "result" as key names.
		List<MyAttentionDemandListModel> list = HHModelUtils.getModelList("code", "result", MyAttentionDemandListModel.class, result, true);
		return list;
	}

	@Override
	protected BaseAdapter instanceAdapter(List<MyAttentionDemandListModel> list) {
		// Passes this fragment as the listener so taps inside rows reach onAdapterClick.
		adapter = new MyAttentionDemandListAdapter(getPageContext(), list,this);
		return adapter;
	}
	
	@Override
	public void initValues() {
		super.initValues();
		// Registers after base initialization and pairs with the unregister call in onDestroy.
		registerReceiver();
	}

	@Override
	protected int getPageSize() {
		return 30;
	}
	
	/**
	 * Applies praise changes made elsewhere to the row recorded in position without reloading the
	 * list.
	 */
	private class LocalReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Ignores broadcasts while the list is missing or empty.
			if (getPageDataList()==null||getPageDataList().size()<=0) {
				return;
			}
			// need_praise marks the row as not praised and lowers its count by one, e.g. "5"
			// becomes "4". The count is parsed with TurnsUtils.getInt, which is passed 0 as its
			// fallback argument.
			if ("need_praise".equals(intent.getAction())) {
				getPageDataList().get(position).setIs_praise("0");
				int praise = TurnsUtils.getInt(getPageDataList().get(position).getPraise_count(), 0);
				getPageDataList().get(position).setPraise_count(new StringBuilder(praise-1+"").toString());
				adapter.notifyDataSetChanged();
			}else if ("need_praised".equals(intent.getAction())) {
				getPageDataList().get(position).setIs_praise("1");
				int praise = TurnsUtils.getInt(getPageDataList().get(position).getPraise_count(), 0);
				getPageDataList().get(position).setPraise_count(new StringBuilder(praise+1+"").toString());
				adapter.notifyDataSetChanged();
			}
			
		}

	}

}

/*
 * Lists the comments of one notice, thirty per page, with a bottom bar for new comments and reply,
 * delete or report actions on each row. The notice model arrives as a serializable extra, and its
 * comment_count is kept in step locally. It goes up by one when a top-level comment posts and down
 * by one after a delete, and it is handed back under "count" when the back key or the top back
 * button closes the screen. Network calls run on worker threads guarded by loading and report back
 * through ADD_COMMENT or DEL messages to processHandlerMsg. Tapping a row opens
 * NewsCommentDetailActivity with request 111, and a RESULT_OK from it reloads the list.
 */
package com.albetia.fullhelp;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albetia.fullhelp.adapter.NewsCommentAdapter;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.MainDataManager;
import com.albetia.fullhelp.imp.AdapterClickListener;
import com.albetia.fullhelp.imp.OnOptionDialogClickListener;
import com.albetia.fullhelp.imp.OnSendClickListener;
import com.albetia.fullhelp.model.NewsCommentModel;
import com.albetia.fullhelp.model.XuQiuXiangQingModel;
import com.albetia.fullhelp.utils.CommentDialogFragment;
import com.albetia.fullhelp.utils.DialogUtils;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻评论列表
 * 
 */
public class NewsCommentListActivity extends
		BaseListViewActivity<NewsCommentModel> implements
		AdapterClickListener, OnSendClickListener, View.OnClickListener {
	//新闻model
	private XuQiuXiangQingModel model;
	
	//用户id
	private String userid;
	
	//发布评论的消息标识
	private static final int ADD_COMMENT = 0;
	//底部的评论按钮
	private TextView toCommentTextView;
	
	/**
	 * Kept so processHandlerMsg can call notifyDataSetChanged after bumping a row's reply count in
	 * place.
	 */
	private NewsCommentAdapter adapter;

	/**
	 * Set before a worker starts and cleared in processHandlerMsg, so only one add or delete
	 * request runs at a time.
	 */
	private boolean loading = false;
	
	@Override
	protected void loadActivityInfo() {
		setPageTitle(R.string.ping_lun_lie_biao);
		userid = UserInfoUtils.getUserID(getPageContext());
		// Guests are sent as "0", so the list request always carries a user id.
		if(TextUtils.isEmpty(userid)){
			userid = "0";
		}
		model = (XuQiuXiangQingModel) getIntent().getSerializableExtra("model");
		// Sends the top back button to onClick, so that exit also returns the comment count.
		HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
		manager.getBackTextView().setOnClickListener(this);
	}
	
	@Override
	public void initValues() {
		super.initValues();
		View bottomView = View.inflate(getPageContext(),
				R.layout.bottom_news_info, null);
		TextView cont = getViewByID(bottomView, R.id.tv_news_comment_count);
		cont.setVisibility(View.GONE);
		toCommentTextView = getViewByID(bottomView, R.id.tv_input);
		getBaseBottomLayout().addView(bottomView);
		
	}

	@Override
	public void initListeners() {
		super.initListeners();
		toCommentTextView.setOnClickListener(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 111 matches the request made in onItemClickListener; the detail screen returns -1
		// (RESULT_OK) after deleting its head comment.
		if(requestCode == 111 && resultCode == RESULT_OK){
			mPageIndex = 1;
			getPageListView().onManualRefresh();
		}
	}

	@Override
	protected List<NewsCommentModel> getListDataInThread(int page) {
		String json = MainDataManager.demandnoticecommentlist(model.getDemand_notice_id(), userid, page + "");
		code = JsonParse.getResponceCode(json);
		List<NewsCommentModel> list = null;
		// Any code other than 100 yields a null page.
		if (code == 100) {
			list = HHModelUtils.getModelList("code", "result",
					NewsCommentModel.class, json, true);
		}
		return list;
	}

	@Override
	protected BaseAdapter instanceAdapter(List<NewsCommentModel> list) {
		adapter = new NewsCommentAdapter(getPageContext(), list,this,true);
		return adapter;
	}

	@Override
	protected void onItemClickListener(int position) {
		Intent intent = new Intent(getPageContext(),NewsCommentDetailActivity.class);
		intent.putExtra("id", getPageDataList().get(position).getComment_id());
		// Started for a result so that deleting the head comment on the detail screen triggers a
		// reload here.
		startActivityForResult(intent, 111);
	}

	@Override
	protected int getPageSize() {
		return 30;
	}

	/**
	 * The DEL message carries no position, so the handler reloads the whole list rather than
	 * removing one row.
	 */
	private void delete(final int position) {
		//先判断当前线程是否已经启动，避免重复触发多个网络请求子线程
		if (!loading) {
			HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.hh_loading);
			//获取网络数据要在子线程中进行
			loading = true;
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// The row id is read on the worker thread when it runs, not when the dialog
					// was confirmed.
					String json = MainDataManager.delreply(getPageDataList().get(position).getComment_id(), userid);
					int code = JsonParse.getResponceCode(json);
					//得到一个消息对象，用于在主线程处理数据
					Message msg = getHandler().obtainMessage();
					//将消息对象的what值改为DEL，Handler为通过判断该值来执行不同的数据更新
					msg.what = DEL;
					msg.arg1 = code;
					sendHandlerMessage(msg);
				}
			}).start();
		}
		
	}
	
	/**
	 * Must differ from ADD_COMMENT (0), because processHandlerMsg tells the two results apart by
	 * this value.
	 */
	private static final int DEL = 512;

	@Override
	public void onSendClick(Bundle bundle) {
		addComment(bundle);
		
	}

	/**
	 * The progress dialog is shown in both branches, but a request starts only when loading is
	 * false.
	 */
	private void addComment(final Bundle bundle) {
		if(loading){
			HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.fa_bu_ping_lun);
		}else{
			HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.fa_bu_ping_lun);
			//获取网络数据要在子线程中进行
			loading = true;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				// keyId is the parent comment id, "0" for a top-level comment from the bottom bar.
				// The first argument is always "0" on this screen.
				String keyId = bundle.getString("keyId");
				String content = bundle.getString("content");
				String p_user_id = bundle.getString("p_user_id");
				String json = MainDataManager.adddemandnoticecomment("0", content, p_user_id,keyId, model.getDemand_notice_id(), userid);
				int code = JsonParse.getResponceCode(json);
				//得到一个消息对象，用于在主线程处理数据
				Message msg = getHandler().obtainMessage();
				//将消息对象的what值改为ADD_COMMENT，Handler为通过判断该值来执行不同的数据更新
				msg.what = ADD_COMMENT;
				msg.arg1 = code;
				// p_user_id must be a numeric string for parseInt. "0" comes from the bottom bar,
				// and the handler uses 0 to tell a top-level comment from a reply.
				msg.arg2 = Integer.parseInt(p_user_id);
				// The boxed position: -1 for a top-level comment, otherwise the row whose reply
				// count is raised.
				msg.obj = bundle.get("position");
				sendHandlerMessage(msg);
			}
		}).start();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// The back key returns the current count with RESULT_OK; other keys keep the default
		// handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent();
			intent.putExtra("count", model.getComment_count());
			setResult(RESULT_OK, intent);
			finish();
			flag = true;
		}else{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag; 
	}

	@Override
	public void onAdapterClick(final int position, View v) {
		if (!UserInfoUtils.isLogin(getPageContext())) {
			Intent loingIntent = new Intent(getPageContext(), LoginActivity.class);
			startActivity(loingIntent);
			return;
		}
		switch (v.getId()) {
		// The row's comment id, author and position are passed so that a successful reply can
		// raise that row's count without a reload.
		case R.id.tv_comment_comemnt:
			Bundle bundle = new Bundle();
			bundle.putString("hint", getString(R.string.hint_comment));
			bundle.putString("keyId", getPageDataList().get(position).getComment_id());
			bundle.putString("p_user_id", getPageDataList().get(position).getUser_id());
			bundle.putInt("position", position);
			bundle.putBoolean("first", false);
			bundle.putBoolean("tu",false);
			CommentDialogFragment fragment = CommentDialogFragment.newInstance(bundle);
			fragment.setSendClickListener(NewsCommentListActivity.this);
			fragment.show(getSupportFragmentManager(), "tag");
			break;
		case R.id.tv_comment_delete:
			// Authors confirm a delete; anyone else opens the report screen with the comment id.
			if (getPageDataList().get(position).getUser_id()
					.equals(userid)) {
				showDeleteDialog(position);
			} else {
				Intent intent = new Intent(getPageContext(),
						JuBaoActivity.class);
				intent.putExtra("id", getPageDataList().get(position).getComment_id());
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	private void showDeleteDialog(final int position) {
		DialogUtils.showOptionDialog(getPageContext(), getString(R.string.be_sure_to_delete),
				new OnOptionDialogClickListener() {

					@Override
					public void onClick(Dialog dialog, View v) {
						dialog.dismiss();
						delete(position);
					}
				}, null);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Returns the count in the same way as the back key.
		case R.id.hh_tv_top_back:
			Intent intent = new Intent();
			intent.putExtra("count", model.getComment_count());
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.tv_input:
			if (!UserInfoUtils.isLogin(getPageContext())) {
				Intent loingIntent = new Intent(getPageContext(), LoginActivity.class);
				startActivity(loingIntent);
				return;
			}
			// "0" ids, first set to true and position -1 mark a new top-level comment.
			Bundle bundle = new Bundle();
			bundle.putString("hint", getString(R.string.hint_comment));
			bundle.putString("keyId", "0");
			bundle.putString("p_user_id", "0");
			bundle.putBoolean("first", true);
			bundle.putBoolean("tu",false);
			bundle.putInt("position", -1);
			CommentDialogFragment fragment = CommentDialogFragment.newInstance(bundle);
			fragment.setSendClickListener(NewsCommentListActivity.this);
			fragment.show(getSupportFragmentManager(), "tag");
			break;
		default:
			break;
		}
		
	}

	@Override
	public void processHandlerMsg(Message msg) {
		super.processHandlerMsg(msg);
		loading = false;
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case ADD_COMMENT:
			switch (msg.arg1) {
			//没有检测到网络
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), getString(R.string.net_error));
				break;
			//评论成功
			case 100:
				HHTipUtils.getInstance().showToast(getPageContext(), getString(R.string.ping_lun_cheng_gong));
				//评论成功后需要将评论框的dialog关掉
				CommentDialogFragment.newInstance().dismiss();
				//重置页码为1,并刷新列表界面，这样便会去服务器加载数据
				if("0".equals(String.valueOf(msg.arg2))){
					mPageIndex = 1;
					getPageListView().onManualRefresh();
					String count = TurnsUtils.getInt(model.getComment_count(), 0)+1+"";
					model.setComment_count(count);
				}else{
					String commentCount = getPageDataList().get((Integer) msg.obj).getComment_count();
					commentCount = TurnsUtils.getInt(commentCount, 0)+1+""; 
					getPageDataList().get((Integer) msg.obj).setComment_count(commentCount);
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				//只要不是以上已知的情况，一律视为评论失败
				HHTipUtils.getInstance().showToast(getPageContext(), getString(R.string.ping_lun_shi_bai));
				break;
			}
			break;
		case DEL:
			switch (msg.arg1) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), getString(R.string.net_error));
				break;
			case 100:
				mPageIndex = 1;
				getPageListView().onManualRefresh();
				// Any successful delete lowers the notice count by one, for example "5" to "4",
				// alongside a reload from page 1.
				String count = TurnsUtils.getInt(model.getComment_count(), 0)-1+"";
				model.setComment_count(count);
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(), getString(R.string.del_fa));
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onImageSelectFinish(ArrayList<String> photoList) {
	}

	@Override
	protected void onShareFinishListener(int snsPlatform, int resultCode) {
	}

	@Override
	protected void addListViewHeader() {
	}
}

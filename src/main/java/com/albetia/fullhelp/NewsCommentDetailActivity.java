/*
 * Shows one comment as a list header with its replies paged below it, and lets a signed-in user
 * reply, delete or report. getListDataInThread fetches the comment and one page of replies,
 * storing detailModel, which initValues and addListViewHeader then read to fill the header.
 * Replies and deletions run on their own worker threads and post ADD_COMMENT or DEL messages to
 * processHandlerMsg. That handler clears the shared loading flag, shows a toast and reloads from
 * page 1. Position -1 stands for the head comment itself: deleting it ends the screen with result
 * -1 so the caller can refresh.
 */
package com.albetia.fullhelp;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.fullhelp.adapter.NewsCommentAdapter;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.MainDataManager;
import com.albetia.fullhelp.imp.AdapterClickListener;
import com.albetia.fullhelp.imp.OnOptionDialogClickListener;
import com.albetia.fullhelp.imp.OnSendClickListener;
import com.albetia.fullhelp.model.NewsCommentDetailModel;
import com.albetia.fullhelp.model.NewsCommentModel;
import com.albetia.fullhelp.utils.CommentDialogFragment;
import com.albetia.fullhelp.utils.DialogUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.fullhelp.utils.glide.GlideImageUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻评论详情界面
 * 
 */
public class NewsCommentDetailActivity extends BaseListViewActivity<NewsCommentModel> implements
		AdapterClickListener, View.OnClickListener, OnSendClickListener {
	private TextView nameTextView;
	private TextView contentTextView;
	private TextView timeTextView;
	private TextView commentTextView;
	private TextView deleteTextView;
	private ImageView headImageView;
	//评论id
	private String comment_id;
	//用户id
	private String userid;
	//评论详情
	private NewsCommentDetailModel detailModel;
	//评论回复列表适配器
	private NewsCommentAdapter adapter;
	private TextView toCommentTextView;
	//评论回复数量提示
	private TextView countTextView;
	/**
	 * Values for Message.what; processHandlerMsg switches on them to tell an add-reply result from
	 * a delete result.
	 */
	private static final int ADD_COMMENT = 0;
	private static final int DEL = 1;
	
	/**
	 * Blocks a second add or delete request while one is running. It is set on the main thread
	 * before a worker starts and cleared when processHandlerMsg receives the result.
	 */
	private boolean loading = false;

	@Override
	public void initValues() {
		super.initValues();
		// Needs detailModel to be filled already by getListDataInThread; if it is still null, the
		// header binding below throws.
		View headView = View.inflate(getPageContext(),
				R.layout.item_news_comment, null);
		
		headImageView = getViewByID(headView, R.id.img_news_comment);
		nameTextView = getViewByID(headView, R.id.tv_comment_name);
		timeTextView = getViewByID(headView, R.id.tv_comment_time);
		contentTextView = getViewByID(headView, R.id.tv_comment_content);
		commentTextView = getViewByID(headView, R.id.tv_comment_comemnt);
		deleteTextView = getViewByID(headView, R.id.tv_comment_delete);
		countTextView = getViewByID(headView, R.id.tv_comment_count);
		// The count line is shown only on this screen's header; addListViewHeader chooses its text
		// from the reply count.
		countTextView.setVisibility(View.VISIBLE);
		
		getPageListView().addHeaderView(headView);
		
		GlideImageUtils.Builder.getNewInstance(headImageView, detailModel.getUser_image()).shape(GlideImageUtils.ImageShape.CIRCLE).load();
		nameTextView.setText(detailModel.getNick_name());
		contentTextView.setText(detailModel.getContent());
		timeTextView.setText(detailModel.getAdd_time());
		// The head comment's own reply button is hidden, so replies to it go through the bottom
		// input bar (tv_input in onClick).
		commentTextView.setVisibility(View.GONE);
		// The author sees a delete label and anyone else sees report; onClick branches on the same
		// comparison. Calling equals on the model's id means a null userid simply falls into the
		// report branch.
		if (detailModel.getUser_id().equals(userid)) {
			deleteTextView.setText(getString(R.string.del));
			deleteTextView.setTextColor(getResources().getColor(R.color.gray_text));
		}else{
			deleteTextView.setText(getString(R.string.report));
			deleteTextView.setTextColor(getResources().getColor(R.color.main_base_color));
		}
		
		
		
		View bottomView = View.inflate(getPageContext(),
				R.layout.bottom_news_info, null);
		toCommentTextView = getViewByID(bottomView, R.id.tv_input);
		TextView cont = getViewByID(bottomView, R.id.tv_news_comment_count);
		// Only the input field of the bottom bar is used here, so its count view is hidden.
		cont.setVisibility(View.GONE);
		getBaseBottomLayout().addView(bottomView);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		headImageView.setOnClickListener(this);
		commentTextView.setOnClickListener(this);
		deleteTextView.setOnClickListener(this);
		toCommentTextView.setOnClickListener(this);
	}

	@Override
	protected void loadActivityInfo() {
		setPageTitle(R.string.comment_detail);
		// The "id" extra is the comment id that NewsCommentListActivity puts in when a row is
		// tapped.
		comment_id = getIntent().getStringExtra("id");
		// Read once here, so a login made later on this screen does not update the field.
		userid = UserInfoUtils.getUserID(getPageContext());
		addHeader = true;
		
	}

	@Override
	protected List<NewsCommentModel> getListDataInThread(int page) {
		// When the code is not 100, this returns null and leaves detailModel as it was.
		String json = MainDataManager.demandnoticecommentdetail(comment_id, page + "");
		code = JsonParse.getResponceCode(json);
		ArrayList<NewsCommentModel> list = null;
		if (code == 100) {
			// Every page response replaces detailModel, so the header data follows the latest page
			// fetched.
			detailModel = HHModelUtils.getModel("code", "result", NewsCommentDetailModel.class, json, true);
			list = detailModel.getComment_reply_list();
		}
		return list;
	}

	@Override
	protected BaseAdapter instanceAdapter(List<NewsCommentModel> list) {
		adapter = new NewsCommentAdapter(getPageContext(), list,this,false);
		return adapter;
	}

	@Override
	protected void onItemClickListener(int position) {
	}

	@Override
	protected int getPageSize() {
		// Thirty replies are requested per page.
		return 30;
	}

	/**
	 * Position -1 deletes the head comment using detailModel's id; any other position deletes the
	 * reply at that index. The result travels as arg1 (server code) and arg2 (position).
	 */
	private void delete(final int position) {
		//先判断当前线程是否已经启动
		if (!loading) {
			HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.hh_loading);
			//获取网络数据要在子线程中进行
			loading = true;
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					String id = "";
					if(position == -1){
						id = detailModel.getComment_id();
					}else{
						id = getPageDataList().get(position).getComment_id();
					}
					
					String json = MainDataManager.delreply(id, userid);
					int code = JsonParse.getResponceCode(json);
					//得到一个消息对象，用于在主线程处理数据
					Message msg = getHandler().obtainMessage();
					//将消息对象的what值改为DEL，Handler为通过判断该值来执行不同的数据更新
					msg.what = DEL;
					msg.arg1 = code;
					// Keeping -1 in arg2 tells processHandlerMsg to close the screen instead of
					// reloading.
					msg.arg2 = position;
					sendHandlerMessage(msg);
				}
			}).start();
		}
		
	}
	

	@Override
	public void onSendClick(Bundle bundle) {
		addComment(bundle);
		
	}

	/**
	 * The bundle comes back from CommentDialogFragment's send callback. It carries the typed
	 * content and the parent ids set by whichever opener was used: "0" for the head comment, or a
	 * row's ids. The head comment id and the intent id are sent along with them.
	 */
	private void addComment(final Bundle bundle) {
		//先判断当前线程是否已经启动
		if (!loading) {
			HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.hh_loading);
			//获取网络数据要在子线程中进行
			loading = true;
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					
					String content = bundle.getString("content");
					String p_comment_id = bundle.getString("p_comment_id");
					String p_user_id = bundle.getString("p_user_id");
					String json = MainDataManager.adddemandnoticecomment(p_comment_id, content, p_user_id, detailModel.getComment_id(), comment_id, userid);
					int code = JsonParse.getResponceCode(json);
					//得到一个消息对象，用于在主线程处理数据
					Message msg = getHandler().obtainMessage();
					//将消息对象的what值改为ADD_COMMENT，Handler为通过判断该值来执行不同的数据更新
					msg.what = ADD_COMMENT;
					msg.arg1 = code;
					sendHandlerMessage(msg);
				}
			}).start();
		}
	}

	@Override
	public void onAdapterClick(final int position, View v) {
		// Guests are redirected to login and no action is taken.
		if(!UserInfoUtils.isLogin(getPageContext())){
			Intent intent = new Intent(getPageContext(),LoginActivity.class);
			startActivity(intent);
			return;
		}
		switch (v.getId()) {
		// Replying to a single reply takes the parent comment and user ids from the row at this
		// position.
		case R.id.tv_comment_comemnt:
			Bundle bundle = new Bundle();
			
			bundle.putString("hint", getString(R.string.hint_comment));
			bundle.putString("p_user_id", getPageDataList().get(position).getUser_id());
			bundle.putBoolean("tu", false);
			bundle.putString("p_comment_id", getPageDataList().get(position).getComment_id());
			CommentDialogFragment fragment = CommentDialogFragment.newInstance(bundle);
			fragment.setSendClickListener(NewsCommentDetailActivity.this);
			fragment.show(getSupportFragmentManager(), "tag");
			break;
		case R.id.tv_comment_delete:
			if (getPageDataList().get(position).getUser_id()
					.equals(userid)) {
				showDeleteDialog(position);
			} else {
				Intent intent = new Intent(getPageContext(),
						JuBaoActivity.class);
				intent.putExtra("id", getPageDataList().get(position)
						.getComment_id());
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Delete runs only from the confirm button; no listener is given for the other option.
	 */
	private void showDeleteDialog(final int position){
		DialogUtils.showOptionDialog(getPageContext(), getString(R.string.be_sure_to_delete), new OnOptionDialogClickListener() {
			
			@Override
			public void onClick(Dialog dialog, View v) {
				dialog.dismiss();
				delete(position);
			}
		}, null);
	}
	@Override
	public void onClick(View v) {
		if(!UserInfoUtils.isLogin(getPageContext())){
			Intent intent = new Intent(getPageContext(),LoginActivity.class);
			startActivity(intent);
			return;
		}
		Bundle bundle = new Bundle();
		CommentDialogFragment fragment = CommentDialogFragment.newInstance(bundle);
		switch (v.getId()) {
		case R.id.tv_input:
		case R.id.tv_comment_comemnt:
			// "0" for both parent ids marks the reply as aimed at the head comment rather than at
			// one of its replies.
			bundle = new Bundle();
			bundle.putString("hint", getString(R.string.hint_comment));
			bundle.putString("p_user_id", "0");
			bundle.putBoolean("tu",false);
			bundle.putString("p_comment_id", "0");
			fragment = CommentDialogFragment.newInstance(bundle);
			fragment.setSendClickListener(NewsCommentDetailActivity.this);
			fragment.show(getSupportFragmentManager(), "tag");
			break;
		case R.id.tv_comment_delete:
			if (detailModel.getUser_id()
					.equals(userid)) {
				// -1 makes delete use the head comment's id.
				showDeleteDialog(-1);
			} else {
				Intent intent = new Intent(getPageContext(),
						JuBaoActivity.class);
				intent.putExtra("id", detailModel.getComment_id());
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// This runs for every message received, so the progress dialog and the loading flag are
		// reset whatever the what value is.
		super.processHandlerMsg(msg);
		HHTipUtils.getInstance().dismissProgressDialog();
		loading = false;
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
				mPageIndex = 1;
				getPageListView().onManualRefresh();
				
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
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
				break;
			case 100:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.del_su);
				// With the head comment gone there is nothing left to show. -1 is
				// Activity.RESULT_OK, which makes NewsCommentListActivity's onActivityResult
				// (request 111) reload. The break leaves the inner switch before the refresh
				// below.
				if(msg.arg2 == -1){
					setResult(-1);
					finish();
					break;
				}
				mPageIndex = 1;
				getPageListView().onManualRefresh();
				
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

	@Override
	protected void onImageSelectFinish(ArrayList<String> photoList) {
	}

	@Override
	protected void onShareFinishListener(int snsPlatform, int resultCode) {
	}

	@Override
	protected void addListViewHeader() {
		// For example, a count of "" or "0" shows the no-replies text, while "3" shows the
		// all-replies label. The value comes from detailModel, so it must already be loaded.
		if(TextUtils.isEmpty(detailModel.getComment_count()) || detailModel.getComment_count().equals("0")) {
			countTextView.setText(getString(R.string.zan_wu_hui_fu));
		}else {
			countTextView.setText(getString(R.string.all_reply));
		}
	}
}

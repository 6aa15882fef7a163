/*
 * Lets the user post a comment with a star rating, text and up to maxCount photos. imgList holds
 * the picked photos followed by a trailing entry whose thumb is "add", which marks the add tile.
 * Picking, deleting and tapping all keep that entry last, and they drop it once the list is full.
 * On submit the input is checked, a second submit is blocked while one is running, and the upload
 * runs on a worker thread. processHandlerMsg then reports the code, and on 100 it returns the
 * parsed model to the caller.
 */
package com.albetia.fullhelp;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.albetia.fullhelp.adapter.AddImgAdapter;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.RedPacketDataManager;
import com.albetia.fullhelp.imp.ImgDelListener;
import com.albetia.fullhelp.model.CommentAddModel;
import com.albetia.fullhelp.model.CommentGalleyListModel;
import com.albetia.fullhelp.utils.CommonUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseImageActivity;
import com.albetia.hhbaseutils.view.HHAtMostGridView;

import java.util.ArrayList;

/**
 * 发表评论
 * 
 */
public class AdvertDetailCommentAddActivity extends HHBaseImageActivity
		implements View.OnClickListener, ImgDelListener, AdapterView.OnItemClickListener {

	/**
	 * 说明内容
	 */
	private EditText contentEditText;

	/**
	 * 评分
	 */
	private RatingBar scoreBar;
	/**
	 * 添加评论
	 */
	private static final int ADD_COMMENT = 1;

	/**
	 * 发表
	 */
	private TextView sureTextView;

	/**
	 * 适配器
	 */
	private AddImgAdapter adapter;
	/**
	 * Filled by the upload thread; on success it is handed back in the result intent under
	 * "model".
	 */
	private CommentAddModel model;

	/**
	 * 图片列表
	 */
	private ArrayList<CommentGalleyListModel> imgList;

	private HHAtMostGridView gridView;

	/** 最多上传9 张照片 */
	private int maxCount = 9;

	/**
	 * Set just before the upload thread starts and cleared when its ADD_COMMENT message arrives,
	 * so repeated taps cannot start parallel uploads.
	 */
	private boolean isExecute = false;

	@Override
	public boolean initOnCreate() {
		setPageTitle(R.string.comment);
		changeLoadState(HHLoadState.SUCCESS);
		return true;
	}

	@Override
	public void onPageLoad() {
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(),
				R.layout.activity_red_packet_comment_add, null);
		scoreBar = (RatingBar) getViewByID(view, R.id.rat_score);
		contentEditText = (EditText) getViewByID(view, R.id.et_content);
		gridView = (HHAtMostGridView) getViewByID(view, R.id.gv_feed_back);
		sureTextView = (TextView) getViewByID(view, R.id.tv_sure);
		return view;
	}

	@Override
	public void initValues() {
		imgList = new ArrayList<CommentGalleyListModel>();
		// The list starts with only the "add" entry, so the grid first shows just the add tile.
		imgList.add(0, new CommentGalleyListModel("add"));
		adapter = new AddImgAdapter(getPageContext(), imgList, this);
		gridView.setAdapter(adapter);
	}

	@Override
	protected void onImageSelectFinish(ArrayList<String> photoList) {

		// Each picked photo is inserted at index 0, which keeps the "add" entry last. Picking p1
		// then p2 onto [add] gives [p2, p1, add].
		for (int i = 0; i < photoList.size(); i++) {
			imgList.add(0, new CommentGalleyListModel(photoList.get(i)));
		}
		// With nine photos the size reaches 10 (maxCount + 1), and the last element, the "add"
		// entry, is removed so the grid offers no more adding.
		if (imgList.size() >= maxCount + 1) {
			// 去掉"+"的图片
			imgList.remove(imgList.size() - 1);
		}
		adapter = new AddImgAdapter(getPageContext(), imgList, this);
		gridView.setAdapter(adapter);
	}

	@Override
	public void initListeners() {
		gridView.setOnItemClickListener(this);
		sureTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sure:
			addComment();

			break;
		default:
			break;
		}

	}

	@Override
	public void onImgDel(int posi) {
		imgList.remove(posi);
		// If the list was full there is no "add" entry, so one is appended after a delete: nine
		// photos minus one gives eight photos plus the add tile.
		if (!"add".equals(imgList.get(imgList.size() - 1).getThumb_img())) {
			imgList.add(imgList.size(), new CommentGalleyListModel("add"));
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if ("add".equals(imgList.get(position).getThumb_img())) {
			// Requests only the remaining slots. For [p1, p2, add] the size is 3, so 9 - 3 + 1 = 7
			// more photos may be picked.
			getImage(maxCount - imgList.size() + 1, R.color.gray_text);

		} else {
			// The viewer gets a copy without the "add" entry. position still indexes the same
			// photo because the photos come before that entry.
			ArrayList<CommentGalleyListModel> list = new ArrayList<CommentGalleyListModel>();
			list.addAll(imgList);
			if (list.get(list.size() - 1).getThumb_img().equals("add")) {
				list.remove(list.size() - 1);
			}
			CommonUtils.LookBigImg(getPageContext(), list, position);
		}
	}

	private void addComment() {
		final String merchantUserId = getIntent().getStringExtra(
				"merchantUserId");
		final String userId = UserInfoUtils.getUserID(getPageContext());

		final String content = contentEditText.getText().toString().trim();
		// The rating is rounded to a whole number, so 3.5 becomes 4. A rating below 0.5 rounds to
		// 0 and is rejected below.
		final String score = Math.round(scoreBar.getRating()) + "";

		if (Math.round(scoreBar.getRating()) == 0) {
			HHTipUtils.getInstance().showToast(getPageContext(),
					R.string.hint_comment_score);
			return;
		}
		if (TextUtils.isEmpty(content)) {
			HHTipUtils.getInstance().showToast(getPageContext(),
					R.string.hint_comment_content);
			return;
		}
		// The guard comes after validation, so invalid input never sets the flag and leaves it
		// stuck.
		if (isExecute) {
			return;
		}
		isExecute = true;
		HHTipUtils.getInstance().showProgressDialog(getPageContext(),
				R.string.waiting);
		new Thread(new Runnable() {

			@Override
			public void run() {
				String jsonContent = RedPacketDataManager.addComment(content,
						score, merchantUserId, userId, imgList);
				model = HHModelUtils.getModel("code",
						"result", CommentAddModel.class, jsonContent,
						true);
				int code = JsonParse.getResponceCode(jsonContent);
				Message msg = getNewHandlerMessage();
				msg.what = ADD_COMMENT;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// The progress dialog is dismissed for every message, before the code is examined.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case ADD_COMMENT:
			// The flag is cleared for every result, failures included, so the user can submit
			// again.
			isExecute = false;

			switch (msg.arg1) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.net_error);
				break;
			case 100:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.comment_su);
				Intent intent = new Intent();
				intent.putExtra("model", model);
				this.setResult(RESULT_OK, intent);
				this.finish();
				break;
			// Codes 103 and 104 show the two image-upload error toasts; any other unlisted code
			// shows the generic comment failure.
			case 103:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.error_img_upload);
				break;
			case 104:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.error_img_no_upload);
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.comment_fa);
				break;
			}
			break;
		default:
			break;
		}
	}
}

/*
 * Shows a form for publishing a new demand or notice, or for editing an existing one, chosen by
 * the boolean intent extra "fa_bu". Publish mode prefills phone and address from the user's last
 * post, while edit mode fetches the record by the "id" extra and fills the form from it. The
 * chosen publish type switches between an image grid, a video picker or recorder, and a link
 * field. Saving validates the form, maps the type to a server class and sends the request on a
 * worker thread. Every network result comes back as a handler message to processHandlerMsg, which
 * updates the page or closes it.
 */
package com.albetia.fullhelp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.fullhelp.adapter.AddImgAdapter;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.MainDataManager;
import com.albetia.fullhelp.imp.ImgDelListener;
import com.albetia.fullhelp.imp.OnOptionDialogClickListener;
import com.albetia.fullhelp.model.HHSystemVideoModel;
import com.albetia.fullhelp.model.NewStoryPosiInfoModel;
import com.albetia.fullhelp.model.NoticeGalleryListModel;
import com.albetia.fullhelp.model.XuQiuXiangQingModel;
import com.albetia.fullhelp.utils.CommonUtils;
import com.albetia.fullhelp.utils.DialogUtils;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.fullhelp.utils.glide.GlideImageUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseImageActivity;
import com.albetia.hhbaseutils.view.HHAtMostGridView;

import java.util.ArrayList;

/**
 * 发布界面
 */
public class FaBuActivity extends HHBaseImageActivity implements View.OnClickListener, ImgDelListener, AdapterView.OnItemClickListener {
	private TextView backText,biaoText,moreText;
	private EditText biaoEdit,dianEdit,addressEditText,xiangEdit,wechatEditText;
	private Context context;
	private HHTipUtils tipUtils;
	/**
	 * Read once in initOnCreate from the stored user info and sent with each request; industry_id
	 * is sent only when publishing.
	 */
	private String userid,industry_id;
	private TextView tiText;
	/**
	 * Gallery entries backing the grid; while fewer than maxCount images are present, the last
	 * entry is a placeholder whose thumb is "add" and opens the image picker. Stays null until the
	 * gallery type is chosen or setData fills it.
	 */
	private ArrayList<NoticeGalleryListModel> list;
	private HHAtMostGridView gridView;
	private AddImgAdapter adapter;
	/**
	 * "0" means no type chosen yet, "1" gallery, "2" pick an existing video, "3" record a video,
	 * "4" link; faBu and xiuGai map these onto the server's demand class.
	 */
	private String publishType = "0";
	private LinearLayout typeLinearLayout,linkLinearLayout;//展示发布类型，图集，视频，路径选择布局
	private TextView typeTextView;
	private LinearLayout videoLinearLayout;//选择视频布局
	private ImageView videoImageView;
	/**
	 * Local path from the picker or recorder, or the existing link_url when editing a video
	 * record; types "2" and "3" refuse to submit while it is empty.
	 */
	private String videoPath = "";
	private int maxCount = 9;//选择图集的最大数量
	/**
	 * FA_BU and GET_DATA are handler message codes, and ADDRESS is the request code for the
	 * address picker, kept apart from CHOOSE_VIDEO and RECORD_VIDEO.
	 */
	private final int FA_BU = 111,GET_DATA = 112,ADDRESS = 12;
	private static final int CHOOSE_VIDEO = 0;// 请求相册
	private static final int RECORD_VIDEO = 1;// 请求录制
	/**
	 * Used as a handler message code, not as an activity request code.
	 */
	private static final int GET_ADDRESS = 3;//发布需求获取地址
	private boolean fa;
	/**
	 * Filled on the getData worker thread and read by setData.
	 */
	private XuQiuXiangQingModel model;
	private String id;
	/**
	 * Each server-side gallery id is appended with a trailing comma, e.g. deleting ids 5 then 8
	 * gives "5,8,", and xiuGai strips the last comma before sending.
	 */
	private String tuId = "";//所删除的图集id
	private EditText linkEditText;// 路径编辑框
	/**
	 * Written on the submit worker thread and read in processHandlerMsg once the FA_BU message
	 * arrives.
	 */
	private String tian,zhou;//当天/周发布次数
	/**
	 * Last place chosen in the address picker, handed back to it on the next open so the picker
	 * can start from it.
	 */
	private NewStoryPosiInfoModel poiInfo;
	@Override
	public void onPageLoad() {
		// Publish mode needs no server record, so the page is marked loaded at once while the
		// address lookup runs on its own thread; edit mode waits for the GET_DATA message to set
		// the load state.
		if (fa) {
			getUserLastAddress();
			changeLoadState(HHLoadState.SUCCESS);
		} else {
			getData();
		}
	}
	@Override
	public boolean initOnCreate() {
		context = getPageContext();
		tipUtils = HHTipUtils.getInstance();
		userid = UserInfoUtils.getUserID(context);
		industry_id = UserInfoUtils.getUserInfo(context, "industry_id");
		id = getIntent().getStringExtra("id");
		HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
		backText = manager.getBackTextView();
		moreText = manager.getMoreTextView();
		moreText.setTextSize(16);
		moreText.setTextColor(getResources().getColor(R.color.main_base_color));
		// The right-hand button gets 8dp of padding on every side so its text is easier to tap.
		int p = HHDensityUtils.dip2px(getPageContext(), 8);
		moreText.setPadding(p, p, p, p);
		// The mode flag decides both the title and the label of the right-hand button, which
		// triggers faBu or xiuGai in onClick.
		fa = getIntent().getBooleanExtra("fa_bu", false);
		if (fa) {
			setPageTitle(getIntent().getStringExtra("title"));
			moreText.setText(getString(R.string.fa_bu));
		}else {
			setPageTitle(R.string.xiu_gai_xu_qiu);
			moreText.setText(getString(R.string.sure));
		}
		return false;
	}
	@Override
	public View initView() {
		View view = View.inflate(context, R.layout.activity_fa_bu, null);
		biaoText = (TextView) getViewByID(view, R.id.tv_fa_bu_biao);
		biaoEdit = (EditText) getViewByID(view, R.id.et_fa_bu_biao);
		tiText = (TextView) getViewByID(view, R.id.tv_fa_bu_ti_shi);
		dianEdit = (EditText) getViewByID(view, R.id.et_fa_bu_dian);
		wechatEditText = (EditText) getViewByID(view, R.id.et_publish_wechat_num);
		addressEditText = (EditText) getViewByID(view,
				R.id.et_fa_bu_di_zhi);
		xiangEdit = (EditText) getViewByID(view, R.id.et_fa_bu_xiang);
		
		typeLinearLayout = (LinearLayout) getViewByID(view, R.id.ll_publish_type);
		typeTextView = (TextView) getViewByID(view, R.id.tv_publish_type);
		gridView = (HHAtMostGridView) getViewByID(view, R.id.amgv_fa_bu);
		linkLinearLayout = (LinearLayout) getViewByID(view, R.id.ll_publish_link);
		linkEditText = (EditText) getViewByID(view, R.id.et_publish_link);
		videoLinearLayout = (LinearLayout) getViewByID(view, R.id.ll_publish_video);
		videoImageView = (ImageView) getViewByID(view, R.id.iv_publish_video_add);
		return view;
	}

	@Override
	public void initValues() {
		// The "type" extra defaults to 1; the value 1 selects demand wording, and any other value
		// selects notice wording and hides the tip. faBu, xiuGai and processHandlerMsg repeat the
		// same test.
		if (1 == getIntent().getIntExtra("type", 1)) {
			biaoText.setText(getString(R.string.xu_qiu_biao_ti));
			biaoEdit.setHint(getString(R.string.shu_ru_xu_qiu));
			typeTextView.setText(getString(R.string.please_publish_type));
		}else {
			biaoText.setText(getString(R.string.gong_gao_biao_ti));
			biaoEdit.setHint(getString(R.string.shu_ru_gong_gao));
			tiText.setVisibility(View.GONE);
			typeTextView.setText(getString(R.string.please_publish_notice_type));
		}
		/**
		 * 修改需求页面设置数据
		 */
		if (fa) {
			// In publish mode all three media sections stay hidden until a type is picked from the
			// type dialog.
			videoLinearLayout.setVisibility(View.GONE);
			gridView.setVisibility(View.GONE);
			linkLinearLayout.setVisibility(View.GONE);
		}else {
			setData();
		}
	}

	@Override
	public void initListeners() {
		backText.setOnClickListener(this);
		moreText.setOnClickListener(this);
		typeLinearLayout.setOnClickListener(this);
		videoImageView.setOnClickListener(this);
		addressEditText.setOnClickListener(this);
		gridView.setOnItemClickListener(this);
	}

	@Override
	protected void onImageSelectFinish(ArrayList<String> list1) {
		// Each path is inserted at index 0, so the new images land before the existing ones and in
		// reverse order, e.g. picks [a, b] give [b, a, ...].
		for (int i = 0; i < list1.size(); i++) {
			list.add(0, new NoticeGalleryListModel(list1.get(i), "", "", ""));
		}
		// A full grid holds 9 images plus the placeholder, 10 entries, so the last entry, the
		// placeholder, is dropped. For example, 7 images + add = 8, picking 2 gives 10, and
		// removing the placeholder leaves 9 images.
		if (list.size() >= maxCount + 1) {
			list.remove(list.size() - 1);
		}
		// A new adapter is built each time instead of notifying the old one, so the grid always
		// reflects the current list object.
		adapter = new AddImgAdapter(getPageContext(), list,
				FaBuActivity.this);
		gridView.setAdapter(adapter);
	}

	@Override
	public void onImgDel(int posi) {
			// An entry counts as already stored on the server when it has a gallery id or an
			// "http" thumb; its id is queued in tuId so the edit request can delete it. Locally
			// picked images are only removed from the list.
			if (!TextUtils.isEmpty(list.get(posi).getDemand_notice_gallery_id()) 
					|| list.get(posi).getThumb_img().startsWith("http")) {
				tuId += list.get(posi).getDemand_notice_gallery_id()+",";
				HHLog.i("zsj", "tuId=="+tuId);
			}
			list.remove(posi);
			// The placeholder is restored when the deletion emptied the list or when the grid had
			// been full, because then the last entry is a real image.
			if (list.isEmpty() || !"add".equals(list.get(list.size() - 1).getThumb_img())) {
				list.add(list.size(), new NoticeGalleryListModel("add", "", "",
						""));
			}
			adapter = new AddImgAdapter(getPageContext(), list, this);
			gridView.setAdapter(adapter);
	}
	private void getUserLastAddress() {
		new Thread(new Runnable(){
			@Override
			public void run() {
				String userAddress = MainDataManager.getUserLastAddress(userid);
				int responceCode = JsonParse.getResponceCode(userAddress);
				// Only response code 100 sends a message; on any other code the phone and address
				// fields simply stay empty.
				if (100 == responceCode) {
					Bundle data = new Bundle();
					// Address and phone travel to processHandlerMsg in a Bundle, which fills the
					// two fields on GET_ADDRESS.
					String address_detail = JsonParse.getResult(userAddress, "result", "address_detail");
					String demand_notice_tel = JsonParse.getResult(userAddress, "result", "demand_notice_tel");
					data.putString("address_detail", address_detail);
					data.putString("demand_notice_tel", demand_notice_tel);
					Message msg = getHandler().obtainMessage();
					msg.what = GET_ADDRESS;
					msg.obj = data;
					sendHandlerMessage(msg);
				}
			}
		}).start();
	}
	/**
	 * 需求详情
	 */
	private void getData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String data = MainDataManager.demandnoticeinfo(id, userid);
				// The model is parsed before the code is checked, and processHandlerMsg turns the
				// code into a success, no-data or failed load state.
				model = HHModelUtils.getModel("code", "result", XuQiuXiangQingModel.class, data, true);
				int code = JsonParse.getResponceCode(data);
				Message msg = getHandler().obtainMessage();
				msg.what = GET_DATA;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	/**
	 * 设置要修改的信息
	 */
	private void setData() {
		// Reads the model that getData stored, so the record must already be loaded when this
		// runs.
		biaoEdit.setText(model.getDemand_notice_name());
		wechatEditText.setText(model.getWechat_num());
		dianEdit.setText(model.getDemand_notice_tel());
		addressEditText.setText(model.getAddress_detail());
		xiangEdit.setText(model.getDemand_notice_content());
		/**
		 * 发布类型
		 */
		switch (model.getDemand_class()) {
		case "0":
			publishType = "1";
			typeTextView.setText(R.string.gallery);
			gridView.setVisibility(View.VISIBLE);
			videoLinearLayout.setVisibility(View.GONE);
			linkLinearLayout.setVisibility(View.GONE);
			list = new ArrayList<>();
			list.addAll(model.getDemand_notice_gallery());
			// The placeholder is added only when the stored gallery has fewer than 9 images,
			// matching the limit kept by onImageSelectFinish.
			if (list.size() < maxCount) {
				list.add(new NoticeGalleryListModel("add", "", "", ""));
			}
			adapter = new AddImgAdapter(getPageContext(), list, this);
			gridView.setAdapter(adapter);
			break;
		case "1":
			publishType = "3";
			typeTextView.setText(R.string.video);
			videoLinearLayout.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
			linkLinearLayout.setVisibility(View.GONE);
			GlideImageUtils.getInstance().loadImage(getPageContext(),
							R.drawable.default_img, model.getVideo_img(),
							videoImageView);
			// Keeping the stored video URL in videoPath lets the edit pass the empty-video check
			// without choosing a new video.
			videoPath = model.getLink_url();
			break;
		case "2":
				publishType = "4";
				typeTextView.setText(R.string.link_url);
				linkLinearLayout.setVisibility(View.VISIBLE);
				videoLinearLayout.setVisibility(View.GONE);
				gridView.setVisibility(View.GONE);
				linkEditText.setText(model.getLink_url());
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, so the video path, the thumbnail and the address keep
		// their previous values.
		if (resultCode != RESULT_OK) {
			return;
		}
		// 判断请求返回的标识
		switch (requestCode) {
		case RECORD_VIDEO:
			// 录制视频后返回视频的保存路径
			videoImageView.setVisibility(View.VISIBLE);
			// The recorder returns its file path under "flag_result"; a 120dp square thumbnail is
			// made from it, with the play icon used when no frame could be extracted.
			videoPath = data.getStringExtra("flag_result");
			int x = HHDensityUtils.dip2px(getPageContext(), 120);
			int y = HHDensityUtils.dip2px(getPageContext(), 120);
			Bitmap bitmap = CommonUtils.createVideoThumbnail(videoPath,x,y);
			if (null != bitmap) {
				videoImageView.setImageBitmap(bitmap);
			}else {
				videoImageView.setImageResource(R.drawable.play);
			}
			break;
		// 选择视频后显示缩略图
		case CHOOSE_VIDEO:
			videoImageView.setVisibility(View.VISIBLE);
			// This local model shadows the field of the same name; the record fetched for editing
			// is not changed.
			HHSystemVideoModel model = (HHSystemVideoModel) data.getSerializableExtra("model");
			videoPath = model.getFilePath();
			// When the picker supplies no thumbnail path, Glide loads a frame from the video file
			// itself.
			if (TextUtils.isEmpty(model.getThumbImage())) {
				GlideImageUtils.getInstance().loadImageForVideo(getPageContext(), R.drawable.default_img, model.getFilePath(), videoImageView);
			}else {
				GlideImageUtils.getInstance().loadImage(getPageContext(), R.drawable.default_img, model.getThumbImage(), videoImageView);
			}
			break;
		case ADDRESS:
			// The place is kept in poiInfo for the next picker launch, and only its name is shown
			// in the address field.
			poiInfo = (NewStoryPosiInfoModel) data.getSerializableExtra("model");
			addressEditText.setText(poiInfo.getName());
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of the back key opens the confirm dialog, so holding the key
		// does not stack dialogs; returning true consumes the key, and the page closes only
		// through the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
			DialogUtils.showOptionDialog(context, getString(R.string.cancel_edit), new OnOptionDialogClickListener() {
				@Override
				public void onClick(Dialog dialog, View v) {
					finish();
				}
			});
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int posi, long id) {
		// The grid count includes the placeholder, hence the + 1. For example, 3 images + add =
		// size 4, so 9 - 4 + 1 = 6 more images may be picked.
		if ("add".equals(list.get(posi).getThumb_img())) {
			getImage(maxCount - list.size() + 1 , R.color.gray_text);
		} else {
			// The preview gets a copy without the trailing placeholder; since the placeholder is
			// always last, posi still points at the same image.
			ArrayList<NoticeGalleryListModel> mylist = new ArrayList<>();
			mylist.addAll(list);
			if (mylist.get(mylist.size() - 1).getThumb_img().equals("add")) {
				mylist.remove(mylist.size() - 1);
			}
			CommonUtils.LookBigImg(getPageContext(), mylist, posi);
		}
	}
	
	/**
	 * 发布
	 */
	private void faBu() {
		// Checks run in order: title, phone present and exactly 11 characters, address, then
		// details. The first failure shows a toast and returns before anything is sent, and the
		// WeChat number is optional.
		final String biao = biaoEdit.getText().toString().trim();
		if (TextUtils.isEmpty(biao)) {
			if (1 == getIntent().getIntExtra("type", 1)) {
				tipUtils.showToast(getPageContext(), R.string.shu_ru_xu_qiu);
			}else {
				tipUtils.showToast(getPageContext(), R.string.shu_ru_gong_gao);
			}
			return;
		}
		final String dian = dianEdit.getText().toString().trim();
		if (TextUtils.isEmpty(dian)) {
			tipUtils.showToast(getPageContext(), R.string.shu_ru_dian_hua);
			return;
		}
		if (dian.length() != 11) {
			tipUtils.showToast(getPageContext(), R.string.shou_ji_hao_bu_zheng_que);
			return;
		}
		final String wechatNum = wechatEditText.getText().toString().trim();
		final String address = addressEditText.getText().toString().trim();
		if (TextUtils.isEmpty(address)) {
			tipUtils.showToast(getPageContext(), R.string.xuan_ze_di_zhi);
			return;
		}
		final String xinxi = xiangEdit.getText().toString().trim();
		if (TextUtils.isEmpty(xinxi)) {
			tipUtils.showToast(getPageContext(), R.string.shu_ru_xin_xi);
			return;
		}
		final String demand_class;
		String linkUrl = "";
		// Types "0" and "1" both send class "0", the two video types send "1" once a path exists,
		// and the link type sends "2" once the field is non-empty.
		switch (publishType) {
		case "0":
			demand_class = "0";
			break;
		case "1":
			demand_class = "0";
			break;
		case "2":
			if (TextUtils.isEmpty(videoPath)) {
				tipUtils.showToast(getPageContext(), R.string.please_choose_video);
				return;
			}
			demand_class = "1";
			break;
		case "3":
			if (TextUtils.isEmpty(videoPath)) {
				tipUtils.showToast(getPageContext(), R.string.please_choose_video);
				return;
			}
			demand_class = "1";
			break;
		case "4":
			linkUrl = linkEditText.getText().toString().trim();
			if (TextUtils.isEmpty(linkUrl)) {
				tipUtils.showToast(getPageContext(), R.string.please_input_link_address);
				return;
			}
			demand_class = "2";
			break;
		default:
			demand_class = "";
			break;
		}
		final String type = new StringBuilder().append(getIntent().getIntExtra("type", 1)).toString();
		final String url = linkUrl;
		// The progress dialog cannot be cancelled by the user; processHandlerMsg dismisses it at
		// the start for every message.
		tipUtils.showProgressDialog(context, R.string.waiting, false);
			new Thread(new Runnable() {
				@Override
				public void run() {
					String adddemandnoticeinfo = MainDataManager.adddemandnoticeinfo(biao, xinxi, address, wechatNum, dian, userid, type, industry_id, demand_class, list, videoPath, url);
					int code = JsonParse.getResponceCode(adddemandnoticeinfo);
					// tian is the remaining daily count shown in the success toast, and zhou is
					// the weekly count that decides whether the new id is returned to the caller.
					tian = JsonParse.getResult(adddemandnoticeinfo, "result", "day_leave_count");
					zhou = JsonParse.getResult(adddemandnoticeinfo, "result", "week_count");
					Message msg = getNewHandlerMessage();
					msg.what = FA_BU;
					msg.arg1 = code;
					// The new record's id rides in msg.obj so that processHandlerMsg can hand it
					// back through the activity result.
					msg.obj = JsonParse.getResult(adddemandnoticeinfo, "result", "demand_notice_id");
					sendHandlerMessage(msg);
				}
			}).start();
	}
	/**
	 * 修改
	 */
	private void xiuGai() {
		// Uses the same validation and class mapping as faBu, but sends the record id and the
		// queued gallery deletions instead of the type and industry.
		final String biao = biaoEdit.getText().toString().trim();
		if (TextUtils.isEmpty(biao)) {
			if (1 == getIntent().getIntExtra("type", 1)) {
				tipUtils.showToast(getPageContext(), R.string.shu_ru_xu_qiu);
			}else {
				tipUtils.showToast(getPageContext(), R.string.shu_ru_gong_gao);
			}
			return;
		}
		final String dian = dianEdit.getText().toString().trim();
		if (TextUtils.isEmpty(dian)) {
			tipUtils.showToast(getPageContext(), R.string.shu_ru_dian_hua);
			return;
		}
		final String wechatNum = wechatEditText.getText().toString().trim();
		if (dian.length() != 11) {
			tipUtils.showToast(getPageContext(), R.string.shou_ji_hao_bu_zheng_que);
			return;
		}
		final String address = addressEditText.getText().toString().trim();
		if (TextUtils.isEmpty(address)) {
			tipUtils.showToast(getPageContext(), R.string.xuan_ze_di_zhi);
			return;
		}
		final String xinxi = xiangEdit.getText().toString().trim();
		if (TextUtils.isEmpty(xinxi)) {
			tipUtils.showToast(getPageContext(), R.string.shu_ru_xin_xi);
			return;
		}
		final String demand_class;
		String linkUrl = "";
		switch (publishType) {
		case "0":
			demand_class = "0";
			break;
		case "1":
			demand_class = "0";
			break;
		case "2":
			if (TextUtils.isEmpty(videoPath)) {
				tipUtils.showToast(getPageContext(), R.string.please_choose_video);
				return;
			}
			demand_class = "1";
			break;
		case "3":
			if (TextUtils.isEmpty(videoPath)) {
				tipUtils.showToast(getPageContext(), R.string.please_choose_video);
				return;
			}
			demand_class = "1";
			break;
		case "4":
			linkUrl = linkEditText.getText().toString().trim();
			if (TextUtils.isEmpty(linkUrl)) {
				tipUtils.showToast(getPageContext(), R.string.please_input_link_address);
				return;
			}
			demand_class = "2";
			break;
		default:
			demand_class = "";
			break;
		}
		// 去掉末尾的逗号
		final String tu;
		// Strips the trailing comma left by onImgDel, e.g. "5,8," becomes "5,8"; an empty tuId is
		// sent unchanged.
		if (!TextUtils.isEmpty(tuId)) {
			tu = tuId.substring(0, tuId.length() - 1);
		} else {
			tu = tuId;
		}
		final String url = linkUrl;
		tipUtils.showProgressDialog(context, R.string.waiting, false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String editdemandnoticeinfo = MainDataManager.editdemandnoticeinfo(id, biao, xinxi, address, wechatNum, dian, userid, tu, demand_class, list, videoPath, url);
				int code = JsonParse.getResponceCode(editdemandnoticeinfo);
				tian = JsonParse.getResult(editdemandnoticeinfo, "result", "day_leave_count");
				zhou = JsonParse.getResult(editdemandnoticeinfo, "result", "week_count");
				Message msg = getNewHandlerMessage();
				msg.what = FA_BU;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_publish_type:
			// The four listeners, in order, handle gallery, pick video, record video and link.
			// Choosing gallery starts a fresh list holding only the placeholder, which discards
			// any images already in the grid.
			DialogUtils.showTypeOptionDialog(context, new OnOptionDialogClickListener() {
						@Override
						public void onClick(Dialog dialog, View v) {
							dialog.dismiss();
							publishType = "1";
							typeTextView.setText(R.string.gallery);
							gridView.setVisibility(View.VISIBLE);
							videoLinearLayout.setVisibility(View.GONE);
							linkLinearLayout.setVisibility(View.GONE);
							list = new ArrayList<>();
							list.add(new NoticeGalleryListModel("add", "", "",
									""));
							adapter = new AddImgAdapter(context, list,
									FaBuActivity.this);
							gridView.setAdapter(adapter);
						}
					}, new OnOptionDialogClickListener() {
						@Override
						public void onClick(Dialog dialog, View v) {
							dialog.dismiss();
							// Unlike the record and link options, this keeps the current videoPath
							// and thumbnail.
							publishType = "2";
							typeTextView.setText(R.string.video);
							videoLinearLayout.setVisibility(View.VISIBLE);
							gridView.setVisibility(View.GONE);
							linkLinearLayout.setVisibility(View.GONE);
						}
					}, new OnOptionDialogClickListener() {
						@Override
						public void onClick(Dialog dialog, View v) {
							dialog.dismiss();
							publishType = "3";
							videoPath = "";
							typeTextView.setText(R.string.video);
							videoLinearLayout.setVisibility(View.VISIBLE);
							gridView.setVisibility(View.GONE);
							linkLinearLayout.setVisibility(View.GONE);
							videoImageView.setImageResource(R.drawable.add_img);
						}
					}, new OnOptionDialogClickListener() {
						@Override
						public void onClick(Dialog dialog, View v) {
							dialog.dismiss();
							publishType = "4";
							videoPath = "";
							typeTextView.setText(R.string.link_url);
							linkLinearLayout.setVisibility(View.VISIBLE);
							gridView.setVisibility(View.GONE);
							videoLinearLayout.setVisibility(View.GONE);
							videoImageView.setImageResource(R.drawable.add_img);
						}
					});
			break;
			/**
			 * 选择或录制视频
			 */
		case R.id.iv_publish_video_add:
			// Type "2" opens the video selector limited to one file; any other type, including "3"
			// set by setData for an existing video, opens the recorder.
			if ("2".equals(publishType)) {
				Intent intent1 = new Intent(getPageContext(), VideoSelectActivity.class);
				intent1.putExtra("flag_select_count", "1");
				startActivityForResult(intent1, CHOOSE_VIDEO);
			}else {
				Intent intent = new Intent(getPageContext(), VideoRecordActivity.class);
				startActivityForResult(intent, RECORD_VIDEO);
			}
			break;
		case R.id.et_fa_bu_di_zhi:
			Intent intent2 = new Intent(getPageContext(), StoryAddressListActivity.class);
			// After an earlier choice, the picker receives mark 1 and that place.
			if (poiInfo != null) {
				intent2.putExtra("mark", 1);
				intent2.putExtra("model", poiInfo);
			}
			startActivityForResult(intent2, ADDRESS);
			break;
		case R.id.hh_tv_top_back:
			DialogUtils.showOptionDialog(context, getString(R.string.cancel_edit), new OnOptionDialogClickListener() {
						@Override
						public void onClick(Dialog dialog, View v) {
							finish();
						}
					});
			break;
		case R.id.hh_tv_top_more:
			// The same button publishes a new record or saves the edit, depending on the mode
			// flag.
			if (fa) {
				faBu();
			} else {
				xiuGai();
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void processHandlerMsg(Message msg) {
		// Runs for every message, including GET_ADDRESS and GET_DATA when no progress dialog was
		// shown.
		tipUtils.dismissProgressDialog();
		switch (msg.what) {
		case GET_ADDRESS:
			Bundle data = (Bundle) msg.obj;
			dianEdit.setText(data.getString("demand_notice_tel"));
			addressEditText.setText(data.getString("address_detail"));
			break;
		case GET_DATA:
			switch (msg.arg1) {
			case 100:
				// 成功
				changeLoadState(HHLoadState.SUCCESS);
				break;
			case 101:
				// 没有数据
				changeLoadState(HHLoadState.NODATA);
				break;
			default:
				changeLoadState(HHLoadState.FAILED);
			}
			break;
		case FA_BU:
			switch (msg.arg1) {
			// The code -1 is shown as a network error.
			case -1:
				tipUtils.showToast(getPageContext(), R.string.net_error);
				break;
			case 100:
				// After a publish, the toast formats tian into the success text. Demands return
				// result 123 with the new id only when zhou, read as an int, is 3 or less, and
				// notices return 121; an edit returns RESULT_OK. Every success path then closes
				// the page.
				if (fa) {
					String fa_bu_cheng_gong = String.format(getString(R.string.fa_bu_cheng_gong), tian);
					tipUtils.showToast(getPageContext(),fa_bu_cheng_gong);
					if (1 == getIntent().getIntExtra("type", 1)) {
						if (TurnsUtils.getInt(zhou, 4) <= 3) {
							Intent intent = new Intent();
							intent.putExtra("id", msg.obj.toString());
							setResult(123, intent);
						}
					}else {
						setResult(121, null);
					}
				} else {
					tipUtils.showToast(getPageContext(),
							getString(R.string.update_su));
					setResult(RESULT_OK);
				}
				finish();
				break;
			case 103:
				// Code 103 means a wrong phone number when publishing but a failed image upload
				// when editing.
				if (fa) {
					tipUtils.showToast(getPageContext(),R.string.shou_ji_hao_bu_zheng_que);
				} else {
					tipUtils.showToast(getPageContext(),getString(R.string.error_img_upload));
				}
				break;
			case 104:
				tipUtils.showToast(getPageContext(),
						R.string.error_img_upload);
				break;
			case 106:
				tipUtils.showToast(getPageContext(),
						R.string.zui_duo_san_tiao);
				break;
			case 107:
				tipUtils.showToast(getPageContext(), R.string.deng_ji_xiao);
				break;
			case 108:
				tipUtils.showToast(getPageContext(),
						R.string.video_upload_fa);
				break;
			case 109:
				tipUtils.showToast(getPageContext(),
						R.string.link_url_error);
				break;
			case 110:
				tipUtils.showToast(getPageContext(),
						R.string.publish_count_10);
				break;
			default:
				// Any code not listed above shows the generic failure message for the current
				// mode.
				if (fa) {
					tipUtils.showToast(getPageContext(),
							R.string.fa_bu_shi_bai);
				} else {
					tipUtils.showToast(getPageContext(),
							getString(R.string.xiu_gai_shi_bai));
				}
				break;
			}
			break;
		default:
			break;
		}
	}
}

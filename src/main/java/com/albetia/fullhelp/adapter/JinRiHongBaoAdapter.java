/*
 * Shows a list of JinRiHongBaoModel items whose state string picks one of three row layouts: a
 * countdown, a progress ring with a claim button, or a status badge. Tapping the claim button,
 * once UserInfoUtils.deng passes, stores the row index in posi and shows a dialog; opening that
 * dialog starts a frame animation and a worker thread that calls MainDataManager.opentodayredinfo.
 * The thread posts the response code to handler, which stops the animation, updates the row's
 * state and redraws the list. The flags hong and getData keep a second dialog or a second request
 * from starting while one is pending.
 */
package com.albetia.fullhelp.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.RedPacketReceiverDetailActivity;
import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.MainDataManager;
import com.albetia.fullhelp.imp.OnOptionDialogClickListener;
import com.albetia.fullhelp.model.JinRiHongBaoModel;
import com.albetia.fullhelp.utils.RedPacketOpenDialogUtils;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.fullhelp.view.CircleProgressView;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.view.roundimageview.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JinRiHongBaoAdapter extends HHBaseAdapter<JinRiHongBaoModel> {

	private AnimationDrawable animationDrawable;	//拆红包的帧动画
	private ImageView openImageView;	//打开红包图片
	/**
	 * The Message.what value that openRedPacket sends and handler matches.
	 */
	private  final int OPEN_RED_PACKET=5;
	/**
	 * Index of the row whose claim button was last tapped; the worker thread and handler both read
	 * it later, so it must be set before lingHongBao runs.
	 */
	private int posi;
	private HHImageUtils imageUtils;
	/**
	 * Set when a request starts and cleared when handler receives its result, so repeated taps on
	 * the open view send one request.
	 */
	private boolean getData=false;
	/**
	 * Set while the claim dialog is up; cleared by the dialog's second listener or by handler when
	 * a result closes the dialog.
	 */
	private boolean hong=false;
	public JinRiHongBaoAdapter(Context context, List<JinRiHongBaoModel> list) {
		super(context, list);
		// One image loader is fetched here and reused for every row.
		imageUtils = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder holder = null;
		if (view==null) {
			holder = new ViewHolder();
			view = View.inflate(getContext(), R.layout.item_jin_ri_hong_bao, null);
			holder.imageView = (RoundedImageView) HHViewHelper.getViewByID(view, R.id.riv_jin_ri);
			holder.textView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_jin_ri);
			holder.shengText = (TextView) HHViewHelper.getViewByID(view, R.id.tv_jin_ri_qiang);
			holder.jishiLayout =(LinearLayout) HHViewHelper.getViewByID(view, R.id.ll_jin_ri_ji_shi);
			holder.shiText = (TextView) HHViewHelper.getViewByID(view, R.id.tv_jin_ri_shi);
			holder.fenText = (TextView) HHViewHelper.getViewByID(view, R.id.tv_jin_ri_fen);
			holder.miaoText = (TextView) HHViewHelper.getViewByID(view, R.id.tv_jin_ri_miao);
			holder.jinLayout = (RelativeLayout) HHViewHelper.getViewByID(view, R.id.rl_jin_ri_jin_du);
			holder.jinText = (TextView) HHViewHelper.getViewByID(view, R.id.tv_jin_ri_fen_e);
			holder.progressView = (CircleProgressView) HHViewHelper.getViewByID(view, R.id.cpv_jin_ri);
			holder.lingText  = (TextView) HHViewHelper.getViewByID(view, R.id.tv_jin_ri_qu);
			holder.stateImage =(ImageView) HHViewHelper.getViewByID(view, R.id.iv_jin_ri_zhang);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}
		JinRiHongBaoModel model = getList().get(position);
		imageUtils.loadImage(R.drawable.default_img_2_1, model.getBig_img(), holder.imageView);
		holder.textView .setText(model.getToday_red_title());
		// getState is compared to "4" and "0" in the branches below; setTime treats this value as
		// seconds, and 0 is passed as the fallback argument to TurnsUtils.getInt.
		int time = TurnsUtils.getInt(model.getDistance_start_time(), 0);  //距离红包开始时间
		// State "4" with no time left hides the countdown, progress, claim button and badge.
		if (model.getState().equals("4")) { //倒计时
			if (time>0) {
				holder.shengText.setVisibility(View.VISIBLE);
				holder.jishiLayout.setVisibility(View.VISIBLE);
				holder.jinLayout.setVisibility(View.GONE);
				holder.lingText.setVisibility(View.GONE);
				holder.stateImage.setVisibility(View.GONE);
				// The remaining time is drawn once for this bind; nothing in this adapter updates
				// it afterwards.
				setTime(time,holder.shiText,holder.fenText,holder.miaoText);//获取时间
			} else {
				holder.shengText.setVisibility(View.GONE);
				holder.jishiLayout.setVisibility(View.GONE);
				holder.jinLayout.setVisibility(View.GONE);
				holder.lingText.setVisibility(View.GONE);
				holder.stateImage.setVisibility(View.GONE);
			}
		}else if (model.getState() .equals("0")) { //红包进度条数
			holder.shengText.setVisibility(View.GONE);
			holder.jishiLayout.setVisibility(View.GONE);
			holder.jinLayout.setVisibility(View.VISIBLE);
			holder.lingText.setVisibility(View.VISIBLE);
			holder.stateImage.setVisibility(View.GONE);
			float gong = TurnsUtils.getFloat(model.getRed_num(), 0);
			float qiang = TurnsUtils.getFloat(model.getSend_red_num(), 0);
			// The share already taken, as a whole percent truncated toward zero; for example, 5
			// taken of 20 gives 5 / 20 * 100 = 25.
			int pro = (int) (qiang/gong * 100);
			  holder.progressView.setProgress(pro);
			holder.jinText.setText(pro+"%");
			// A new listener is attached on every bind so that it captures this bind's position.
			holder.lingText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// posi is stored before lingHongBao because the later request reads the row
					// from it.
					if (UserInfoUtils.deng(getContext())) {
						posi=position;
						lingHongBao();
					}
				}
			});
		}else {  
			holder.shengText.setVisibility(View.GONE);
			holder.jishiLayout.setVisibility(View.GONE);
			holder.jinLayout.setVisibility(View.GONE);
			holder.lingText.setVisibility(View.GONE);
			holder.stateImage.setVisibility(View.VISIBLE);
			// The badge image is picked by state; any other value leaves the image as it was.
			switch (model.getState()) {
			case "1":
				holder.stateImage.setImageResource(R.drawable.yi_jie_shu);
				break;
			case "2":
				holder.stateImage.setImageResource(R.drawable.yi_ling_qu);
				break;
			case "3":
				holder.stateImage.setImageResource(R.drawable.yi_qiang_guang);
				break;
			default:
				break;
			}
		}
		return view;
	}
	private class ViewHolder {
		RoundedImageView imageView;
		TextView textView;//标题
		TextView shengText; //离红包开始倒计时
		LinearLayout jishiLayout; //倒计时布局
		TextView shiText; //时
		TextView fenText; //分
		TextView miaoText;//秒
		RelativeLayout jinLayout;//红包进度
		TextView jinText; //红包份额，百分比
		CircleProgressView progressView;//圆形进度条
		TextView lingText;//领取文字
		ImageView stateImage;//红包已经结束等标志；
	}
	/**
	 * Splits a second count into hours, minutes and seconds, each padded to at least two digits.
	 * For example, 3725 gives 1 hour, then 3725 % 3600 = 125 gives 2 minutes and 5 seconds, shown
	 * as 01, 02 and 05. An hour count of 100 or more keeps all its digits.
	 */
	private  void setTime(int time,TextView shiText,TextView fenText,TextView miaoText	){//显示时间核心方法
		int shi = time/3600; //时
		String shi_s = shi+"";
		int fen_m = time%3600; //分钟和秒钟
		int fen = fen_m/60;
		String fen_s = fen + "";
		int miao = fen_m%60;
		String miao_s = miao +"";
		if (shi_s.length() == 1) {
			shi_s ="0"+ shi_s;
		}
		if (fen_s.length() == 1) {
			fen_s ="0"+ fen_s;
		}
		if (miao_s.length() == 1) {
			miao_s ="0"+ miao_s;
		}
		shiText.setText(shi_s);
		fenText.setText(fen_s);
		miaoText.setText(miao_s);	
	}
	/**
	 * Opens the claim dialog only if none is already showing; hong is set before the dialog is
	 * shown.
	 */
	private void lingHongBao(){
		if (!hong) {
			hong =true;
			Map<String, String> map = new HashMap<String,String>();
			// The dialog gets the logo key, the app name and redType 3, the same values passed to
			// the detail screen on success.
			map.put("image", "logo");
			map.put("nickName", getContext().getString(R.string.app_name));
			map.put("redType", "3");
			RedPacketOpenDialogUtils.showOptionDialog(getContext(), map, new OnOptionDialogClickListener() {

				@Override
				public void onClick(Dialog paramDialog, View paramView) {// 打开拆红包
					// The clicked view is cast to ImageView, and its drawable becomes the
					// animation that handler stops when the result arrives.
					openImageView = (ImageView) paramView;
					openImageView.setImageResource(R.drawable.open_red_packet_anim);//设置帧动画的资源
					animationDrawable = (AnimationDrawable) openImageView.getDrawable();//获取帧动画对象
					animationDrawable.start();
					openRedPacket(paramDialog);
				}
			}, new OnOptionDialogClickListener() {
				@Override
				public void onClick(Dialog paramDialog, View paramView) {
					hong = false;
				}
			});
		}

	}
	/**
	 * Bound to the Looper of the thread that created the adapter, so results from openRedPacket's
	 * worker thread are handled there; the progress dialog is dismissed for every message.
	 */
	private Handler handler = new Handler(){
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			HHTipUtils.getInstance().dismissProgressDialog();
			switch (msg.what) {
			case OPEN_RED_PACKET:
				getData = false;
				animationDrawable.stop(); //停止动画
				Map<String, Object> map = (Map<String, Object>) msg.obj;
				Dialog dialog = (Dialog) map.get("dialog");
				// For codes 100 and 103 to 107 the dialog closes and hong is cleared, and all but
				// 104 also rewrite the tapped row's state so getView draws the matching badge.
				// Code -1 and any other code only show a toast and leave the dialog open.
				switch (msg.arg1) {
				case -1:
					HHTipUtils.getInstance().showToast(getContext(), R.string.net_error);
					break;
				case 100:  //红包领取成功
					String money = (String) map.get("redMoney");
					Intent intent = new Intent(getContext(), RedPacketReceiverDetailActivity.class);
					intent.putExtra("money", money);
					intent.putExtra("image", "logo");
					intent.putExtra("nickName", getContext().getString(R.string.app_name));
					intent.putExtra("redType", "3");
					getContext().startActivity(intent);
					dialog.dismiss();
					hong=false;
					getList().get(posi).setState("2");
					notifyDataSetChanged();
					break;
				case 103:
					HHTipUtils.getInstance().showToast(getContext(), R.string.huo_dong_jie_shu);
					getList().get(posi).setState("1");
					notifyDataSetChanged();
					dialog.dismiss();
					hong=false;
					break;
				case 104:
					HHTipUtils.getInstance().showToast(getContext(), R.string.bu_shi_ben_hang_ye);
					dialog.dismiss();
					hong=false;
					break;
				case 105:
					HHTipUtils.getInstance().showToast(getContext(), R.string.hong_bao_yi_qiang_guang);
					getList().get(posi).setState("3");
					notifyDataSetChanged();
					dialog.dismiss();
					hong=false;
					break;
				case 106:
					HHTipUtils.getInstance().showToast(getContext(), R.string.gai_hang_ye_yi_ling_wan);
					getList().get(posi).setState("3");
					notifyDataSetChanged();
					dialog.dismiss();
					hong=false;
					break;
				case 107:
					HHTipUtils.getInstance().showToast(getContext(), R.string.hong_bao_yi_ling_qu);
					getList().get(posi).setState("2");
					notifyDataSetChanged();
					dialog.dismiss();
					hong=false;
					break;
				default:
					HHTipUtils.getInstance().showToast(getContext(), R.string.receive_fa);
					break;
				}
				break;
			}
		};
	};
	/**
	 * Starts one request at a time, guarded by getData. The user id is read on the calling thread,
	 * while posi is read on the worker thread when the request runs.
	 */
	private void openRedPacket( final Dialog dialog) {// 拆开红包
		if (!getData) {
			getData = true;
			HHTipUtils.getInstance().showProgressDialog(getContext(), R.string.waiting);
			final String userid = UserInfoUtils.getUserID(getContext());
			new Thread(new Runnable() {
				public void run() {
					String string = MainDataManager.opentodayredinfo(getList().get(posi).getToday_red_id(),userid);
					int code = JsonParse.getResponceCode(string);
					String redMoney = "";
					// The amount is parsed only for code 100; every other code sends an empty
					// string.
					if (code == 100) {
						redMoney = JsonParse.getResult(string, "result","red_amount");
					}
					Message msg = new Message();
					msg.what = OPEN_RED_PACKET;
					msg.arg1 = code;
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("redMoney", redMoney);
					// The dialog travels with the result so that handler can dismiss it.
					map.put("dialog", dialog);
					msg.obj = map;
					handler.sendMessage(msg);
				}
			}).start();
		}

	}
}

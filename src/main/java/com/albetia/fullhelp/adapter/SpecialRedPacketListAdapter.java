/*
 * Shows each special red packet row according to its model state and runs the claim flow for rows
 * in state "0". A claim click in getView stores the row index in posi and calls lingHongBao, which
 * opens the packet dialog unless hong is already set. The dialog's open button starts the
 * animation and calls openRedPacket, which requests the packet on a worker thread unless getData
 * is already set and posts the response code to handler. handler stops the animation, updates the
 * row state for known codes and refreshes the list. posi, hong, getData and animationDrawable are
 * shared across these steps, so only one claim can be in flight at a time.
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
import com.albetia.fullhelp.data.RedPacketDataManager;
import com.albetia.fullhelp.imp.OnOptionDialogClickListener;
import com.albetia.fullhelp.model.SpecialRedPacketListModel;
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

/**
 * 限时红包适配器
 */
public class SpecialRedPacketListAdapter extends HHBaseAdapter<SpecialRedPacketListModel>{
	//也就就是打开红包
	private final int OPEN_RED_PACKET = 5;
	/**
	 * Set by the open button before openRedPacket runs, so it is never null by the time handler
	 * calls stop on it.
	 */
	private AnimationDrawable animationDrawable;
	private ImageView openImageView;
	/**
	 * True while a claim request is in flight; openRedPacket does nothing while it is set, and
	 * handler clears it for every result message.
	 */
	private boolean getData = false;
	private HHImageUtils imageUtils;
	/**
	 * Set when the open dialog is shown and cleared by the dialog's second listener or by some
	 * handler results; while set, lingHongBao shows no second dialog.
	 */
	private boolean hong = false;
	/**
	 * Row index of the current claim, written on click and read later by the worker thread and by
	 * handler; it indexes getList(), so it names whichever model sits at that index when the
	 * result arrives.
	 */
	private int posi;

	public SpecialRedPacketListAdapter(Context context,
			List<SpecialRedPacketListModel> list) {
		super(context, list);
		imageUtils = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(),
					R.layout.item_jin_ri_hong_bao, null);
			holder.imageView = HHViewHelper.getViewByID(convertView,
					R.id.riv_jin_ri);
			holder.textView = HHViewHelper.getViewByID(convertView,
					R.id.tv_jin_ri);
			holder.shengText = HHViewHelper.getViewByID(convertView,
					R.id.tv_jin_ri_qiang);
			
			holder.jishiLayout = HHViewHelper.getViewByID(convertView,
					R.id.ll_jin_ri_ji_shi);
			holder.shiText = HHViewHelper.getViewByID(convertView,
					R.id.tv_jin_ri_shi);
			holder.lanText = HHViewHelper.getViewByID(convertView,
					R.id.tv_jin_ri_lan);
			holder.fenText = HHViewHelper.getViewByID(convertView,
					R.id.tv_jin_ri_fen);
			holder.miaoText = HHViewHelper.getViewByID(convertView,
					R.id.tv_jin_ri_miao);
			holder.jinLayout = HHViewHelper.getViewByID(convertView,
					R.id.rl_jin_ri_jin_du);
			holder.jinText = HHViewHelper.getViewByID(convertView,
					R.id.tv_jin_ri_fen_e);
			holder.progressView = HHViewHelper.getViewByID(convertView,
					R.id.cpv_jin_ri);
			holder.lingText = HHViewHelper
					.getViewByID(convertView, R.id.tv_jin_ri_qu);
			holder.stateImage = HHViewHelper.getViewByID(convertView,
					R.id.iv_jin_ri_zhang);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SpecialRedPacketListModel model = getList().get(position);
		imageUtils.loadImage(R.drawable.default_img_2_1, 
				model.getBig_img(), holder.imageView);
		holder.textView.setText(model.getRed_advert_title());
		holder.lanText.setVisibility(View.VISIBLE);
		
		holder.lanText.setText(String.format(getContext().getString(R.string.liu_lan), model.getVisit_count()));
		// Remaining time in seconds, as setTime reads it, with 0 as the fallback passed to
		// TurnsUtils.
		int time = TurnsUtils.getInt(model.getStart_time(), 0);
		// State "4" with no time left hides the countdown, progress, claim button and badge.
		if (model.getState().equals("4")) {
			if (time > 0) {
				holder.shengText.setVisibility(View.VISIBLE);
				holder.jishiLayout.setVisibility(View.VISIBLE);
				holder.jinLayout.setVisibility(View.GONE);
				holder.lingText.setVisibility(View.GONE);
				holder.stateImage.setVisibility(View.GONE);
				setTime(time, holder.shiText, holder.fenText, holder.miaoText);
			} else {
				holder.shengText.setVisibility(View.GONE);
				holder.jishiLayout.setVisibility(View.GONE);
				holder.jinLayout.setVisibility(View.GONE);
				holder.lingText.setVisibility(View.GONE);
				holder.stateImage.setVisibility(View.GONE);
			}
		} else if(model.getState().equals("0")){
			holder.shengText.setVisibility(View.GONE);
			holder.jishiLayout.setVisibility(View.GONE);
			holder.jinLayout.setVisibility(View.VISIBLE);
			holder.lingText.setVisibility(View.VISIBLE);
			holder.stateImage.setVisibility(View.GONE);
			float zong = TurnsUtils.getFloat(model.getSpecial_red_num(), 0);
			float qiang = TurnsUtils.getFloat(model.getSpecial_send_red_num(), 0);
			// Claimed share as a whole percent truncated toward zero, e.g. 50 of 200 gives 25; if
			// both counts are 0, 0f/0f is NaN and the int cast yields 0.
			int bili = (int) ((qiang/zong)*100);
			holder.progressView.setProgress(bili);
			holder.jinText.setText(bili+"%");
			// A fresh listener is set on each bind so the captured position belongs to the row now
			// shown.
			holder.lingText.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The click continues only when deng returns true; posi is set first, then
					// user_type "1" opens the dialog, "2" shows a toast, and any other value does
					// nothing.
					if (UserInfoUtils.deng(getContext())) {
						posi = position;
						String user_type = UserInfoUtils.getUserInfo(getContext(), "user_type");
						if ("1".equals(user_type)) {
							lingHongBao(position);
						}else if ("2".equals(user_type)) {
							HHTipUtils.getInstance().showToast(getContext(), R.string.error_provider_no_open_special);
						}
					}
				}
			});
		}else{
			holder.shengText.setVisibility(View.GONE);
			holder.jishiLayout.setVisibility(View.GONE);
			holder.jinLayout.setVisibility(View.GONE);
			holder.lingText.setVisibility(View.GONE);
			holder.stateImage.setVisibility(View.VISIBLE);
			// Any state other than "1", "2" or "3" shows the badge with whatever image the
			// recycled view last held.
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
		return convertView;
	}

	private class ViewHolder {
		RoundedImageView imageView;
		TextView textView;
		TextView shengText, shiText, lanText, fenText, miaoText, jinText;
		LinearLayout jishiLayout;
		RelativeLayout jinLayout;
		CircleProgressView progressView;
		TextView lingText;
		ImageView stateImage;
	}

	/**
	 * Splits seconds into zero-padded hours, minutes and seconds, e.g. 3725 gives "01", "02",
	 * "05"; hours of 100 or more are shown in full.
	 */
	private void setTime(int lastTime, TextView shiText, TextView fenText,
			TextView miaoText) {
		String shiStr = lastTime / 3600 + "";
		String fenStr = (lastTime % 3600) / 60 + "";
		String miaoStr = (lastTime % 3600) % 60 + "";
		if (shiStr.length() == 1) {
			shiStr = "0" + shiStr;
		}
		if (fenStr.length() == 1) {
			fenStr = "0" + fenStr;
		}
		if (miaoStr.length() == 1) {
			miaoStr = "0" + miaoStr;
		}
		shiText.setText(shiStr);
		fenText.setText(fenStr);
		miaoText.setText(miaoStr);
	}
	
	/**
	 * 领取红包方法
	 */
	private void lingHongBao(final int posi) {
		if (!hong) {
			hong = true;
		Map<String, String> map = new HashMap<>();
		map.put("image", getList().get(posi).getHead_image());
		map.put("nickName", getList().get(posi).getMerchant_name());
		map.put("redType", "2");
		RedPacketOpenDialogUtils.showOptionDialog(getContext(), map, new OnOptionDialogClickListener() {

			@Override
			public void onClick(Dialog paramDialog, View paramView) {
				// The dialog's clicked view is cast to ImageView, and its drawable is cast to
				// AnimationDrawable once the animation resource is set.
				openImageView = (ImageView)paramView;
				openImageView.setImageResource(R.drawable.open_red_packet_anim);
				animationDrawable = (AnimationDrawable)openImageView.getDrawable();
				animationDrawable.start();
				openRedPacket(paramDialog);
			}
		}, new OnOptionDialogClickListener() {
			
			@Override
			public void onClick(Dialog paramDialog, View paramView) {
				// Closing the dialog clears hong only; getData is left as it is.
				hong = false;
			}
		});
		}
	}
	
	// ======================打开红包的显示等一系列操作==================================
		private Handler handler = new Handler() {
			// Every message first dismisses the progress dialog shown by openRedPacket.
			public void handleMessage(android.os.Message msg) {
				HHTipUtils.getInstance().dismissProgressDialog();
				switch (msg.what) {
				case OPEN_RED_PACKET:
					getData = false;
					animationDrawable.stop();
					Map<String, Object> map = (Map<String, Object>) msg.obj;
					Dialog dialog = (Dialog) map.get("dialog");
					// Codes 100 and 103 to 107 dismiss the dialog and clear hong, and all of them
					// but 104 also change the row state; 108, 109, -1 and any other code only show
					// a toast, leaving the dialog open and hong set.
					switch (msg.arg1) {
					case 100:
						// 跳转到领取红包显示列表
						String redMoney = (String) map.get("redMoney");
						Intent intent = new Intent(getContext(), RedPacketReceiverDetailActivity.class);
						intent.putExtra("money", redMoney);
						intent.putExtra("image", getList().get(posi).getHead_image());
						intent.putExtra("nickName", getList().get(posi).getMerchant_name());
						intent.putExtra("redType", "2");
						getContext().startActivity(intent);
						dialog.dismiss();
						hong = false;
						// Changing the model before notifyDataSetChanged makes getView redraw this
						// row with the received badge instead of the claim button.
						getList().get(posi).setState("2");
						notifyDataSetChanged();
						break;
					case 103:
						HHTipUtils.getInstance().showToast(getContext(), R.string.huo_dong_jie_shu);
						getList().get(posi).setState("1");
						notifyDataSetChanged();
						dialog.dismiss();
						hong = false;
						break;
					case 104:
						HHTipUtils.getInstance().showToast(getContext(), R.string.bu_shi_ben_hang_ye);
						dialog.dismiss();
						hong = false;
						break;
					case 105:
						HHTipUtils.getInstance().showToast(getContext(), R.string.hong_bao_yi_qiang_guang);
						getList().get(posi).setState("3");
						notifyDataSetChanged();
						dialog.dismiss();
						hong = false;
						break;
					case 106:
						HHTipUtils.getInstance().showToast(getContext(), R.string.gai_hang_ye_yi_ling_wan);
						getList().get(posi).setState("3");
						notifyDataSetChanged();
						dialog.dismiss();
						hong = false;
						break;
					case 107:
						HHTipUtils.getInstance().showToast(getContext(), R.string.hong_bao_yi_ling_qu);
						getList().get(posi).setState("2");
						notifyDataSetChanged();
						dialog.dismiss();
						hong = false;
						break;
					case 108:
						HHTipUtils.getInstance().showToast(getContext(), R.string.error_no_comment_no_receiver);
						break;
					case 109:
						HHTipUtils.getInstance().showToast(getContext(), R.string.error_provider_no_open_special);
						break;
					case -1:
						HHTipUtils.getInstance().showToast(getContext(), R.string.net_error);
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
		 * 打开红包方法
		 */
		private void openRedPacket(final Dialog dialog) {
			// Shows the progress dialog, then runs the network request off the calling thread; the
			// result reaches handler as a single message.
			if (!getData) {
				getData = true;
				HHTipUtils.getInstance().showProgressDialog(getContext(), R.string.waiting);
				final String userid = UserInfoUtils.getUserID(getContext());
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						String request = RedPacketDataManager.openSpecialRedPacket(userid, getList().get(posi).getRed_advert_id());
						int code = JsonParse.getResponceCode(request);
						String money = "";
						// The amount is parsed only on success; every other code sends an empty
						// string.
						if (code == 100) {
							money = JsonParse.getResult(request, "result", "red_amount");
						}
						Message msg = new Message();
						msg.what = OPEN_RED_PACKET;
						msg.arg1 = code;
						Map<String, Object> map = new HashMap<>();
						map.put("redMoney", money);
						// The dialog travels in the message so handler dismisses the same dialog
						// that started the request.
						map.put("dialog", dialog);
						msg.obj = map;
						handler.sendMessage(msg);
					}
				}).start();
			}
		}
		// =======================一系列操作的结束了====================================
	
}

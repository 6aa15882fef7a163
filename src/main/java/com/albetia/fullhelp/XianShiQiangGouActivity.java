/*
 * Lists time-limited advert items page by page, 30 per page, under a countdown header.
 * getListDataInThread fetches a page for the user's industry_id and keeps the parsed response in
 * model. addListViewHeader reads model's start time, so a page must have loaded before the header
 * is added. A Timer ticks once a second, posting SHOW_TIME to redraw hours, minutes and seconds,
 * and KAI_SHI to hide the countdown at zero.
 */
package com.albetia.fullhelp;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.fullhelp.adapter.XianShiQiangGouAdapter;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.MainDataManager;
import com.albetia.fullhelp.model.XianShiModel;
import com.albetia.fullhelp.model.XianShiQiangGouModel;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class XianShiQiangGouActivity extends BaseListViewActivity<XianShiModel> {
private Context context;
private String industry_id;
private LinearLayout layout;
private TextView shiText,fenText,miaoText;
private XianShiQiangGouModel model;
private View touView;
private Timer timer;
private final int SHOW_TIME=3;
private final int KAI_SHI=4;
private int time;
	@Override
	protected void loadActivityInfo() {
		setPageTitle(R.string.xian_shi);
		context=getPageContext();
		industry_id=UserInfoUtils.getUserInfo(getPageContext(), "industry_id");
		// Asks the base list to add a header, and addListViewHeader clears the flag once the
		// header is in place.
		addHeader=true;
	}
	@Override
	protected void addListViewHeader() {
		touView=View.inflate(context, R.layout.include_xian_shi, null);
		layout=getViewByID(touView, R.id.ll_xian_shi);
		shiText=getViewByID(touView, R.id.tv_xian_shi_shi);
		fenText=getViewByID(touView, R.id.tv_xian_shi_fen);
		miaoText=getViewByID(touView, R.id.tv_xian_shi_miao);
		getPageListView().addHeaderView(touView);
		addHeader=false;
		// The countdown shows only when start_time is non-empty, not "0", and parses to a positive
		// number of seconds; otherwise the countdown row is hidden.
		if (!TextUtils.isEmpty(model.getStart_time()) && !model.getStart_time().equals("0")) {
			layout.setVisibility(View.VISIBLE);
			time=TurnsUtils.getInt(model.getStart_time(), 0);
			if (time>0) {
				showTime();
			}else{
				layout.setVisibility(View.GONE);
			}
		}else{
			layout.setVisibility(View.GONE);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer so no more messages are posted after the activity is gone.
		if (timer!=null) {
			timer.cancel();
		}
	}


	@Override
	protected void onShareFinishListener(int type, int state) {

	}

	@Override
	protected void onImageSelectFinish(ArrayList<String> selectList) {

	}

	@Override
	protected List<XianShiModel> getListDataInThread(int pageIndex) {
		String json = MainDataManager.redadvertseckilllist(industry_id, pageIndex+"");
		List<XianShiModel> list=null;
		// Stores the response code in the inherited code field, and any code other than 100
		// returns null.
		code = JsonParse.getResponceCode(json);
		if (code == 100) {
			 model=HHModelUtils.getModel("code", "result", XianShiQiangGouModel.class, json, true);
			 list=model.getRed_advert_list();
		}
		return list;
	}

	@Override
	protected BaseAdapter instanceAdapter(List<XianShiModel> list) {
		return new XianShiQiangGouAdapter(context, list);
	}

	@Override
	protected int getPageSize() {
		return 30;
	}
	
	
	public void showTime(){//秒
		timer=new Timer();
		// The first tick runs at once and subtracts one, so a start time of 5 first shows
		// 00:00:04. When time reaches 0, the timer cancels itself and posts KAI_SHI.
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				Message msg=getHandler().obtainMessage();
				if (time==0) {
					timer.cancel();
					msg.what=KAI_SHI;
				}else{
					time--;
					msg.what=SHOW_TIME;
				}
				sendHandlerMessage(msg);
			}
		}, 0, 1000);
	}
	
	private void setTime(){
		// Works on a copy so time stays untouched. For example, 3725 seconds gives 1 hour, a
		// remainder of 125 gives 2 minutes, and 5 seconds are left, showing 01:02:05.
		int sTime = time;
		String shi=sTime/3600+"";
		sTime=sTime%3600;
		String fen=sTime/60+"";
		sTime=sTime%60;
		String miao=sTime+"";
		// Single digits get a leading zero, and hours are not capped, so 100 hours shows as 100.
		if (shi.length()==1) {
			shi="0"+shi;
		}
		if (fen.length()==1) {
			fen="0"+fen;
		}
		if (miao.length()==1) {
			miao="0"+miao;
		}
		shiText.setText(shi);
		fenText.setText(fen);
		miaoText.setText(miao);
	}
	@Override
	public void processHandlerMsg(Message msg) {
		// The base class handles its own messages first.
		super.processHandlerMsg(msg);
		switch (msg.what) {
		case SHOW_TIME:
			setTime();
			break;
			
		case KAI_SHI:
			layout.setVisibility(View.GONE);
			break;
		}
	}
	@Override
	protected void onItemClickListener(int position) {
		Intent intent=new Intent(getPageContext(),AdvertDetailActivity.class);
		// Opens the advert detail screen, passing the tapped item's red_advert_id as "redId".
		intent.putExtra("redId", getPageDataList().get(position).getRed_advert_id());
		startActivity(intent);
	}

}

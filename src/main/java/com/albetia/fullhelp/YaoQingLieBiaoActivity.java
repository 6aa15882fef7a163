/*
 * Shows an invite list split across two YaoQingFragment tabs, which a PagerSlidingTabStrip drives
 * over a ViewPager. The fragments receive type "1" and "2" as arguments. The top-bar share button
 * does nothing until setShareModel stores a share model. That call also posts message 111, which
 * shows an image ad dialog at most once per activity instance. initOnCreate reports success
 * immediately, so the page's own content comes only from the fragments.
 */
package com.albetia.fullhelp;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.albetia.fullhelp.adapter.CommonPSTAdapter;
import com.albetia.fullhelp.frag.YaoQingFragment;
import com.albetia.fullhelp.utils.DialogUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.model.HHShareModel;
import com.albetia.hhbaseutils.ui.HHShareActivity;
import com.albetia.hhbaseutils.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 	邀请列表
 */
public class YaoQingLieBiaoActivity extends HHShareActivity {

	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;

	private List<Fragment> list;
	
	private CommonPSTAdapter adapter;

	/*
	 * 图片地址
	 */
	private String image;

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_yao_qing_lie_biao, null);
		tabStrip = (PagerSlidingTabStrip) getViewByID(view, R.id.psts_yao_qing);
		viewPager = (ViewPager) getViewByID(view, R.id.vp_yao_qing);
		return view;
	}

	@Override
	public void initValues() {
		setPageTitle(R.string.yao_qing_lie_biao);
		HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
		TextView moreTextView = manager.getMoreTextView();
		moreTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.share, 0, 0, 0);
		int padding = HHDensityUtils.dip2px(getPageContext(), 10);
		moreTextView.setPadding(padding, 0, padding, 0);
		manager.getMoreLayout().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Taps are ignored until setShareModel has supplied a model.
				if(shareModel!=null){
					showShareWindow(shareModel);
				}
			}
		});
		initPST();
		
	}

	@Override
	public void initListeners() {

	}

	private void initPST() {
		String[] typeArray = getResources().getStringArray(R.array.yao_qing_lie_biao);
		list = new ArrayList<Fragment>();
		// Tab order follows this list, and the titles come from typeArray in the same order.
		list.add(0, bundleFragment("1"));
		list.add(1, bundleFragment("2"));
		adapter = new CommonPSTAdapter(getSupportFragmentManager(), getPageContext(), list, typeArray);
		// The limit equals the number of tabs (2), so both fragments stay alive and switching tabs
		// does not recreate them.
		viewPager.setOffscreenPageLimit(list.size());
		viewPager.setAdapter(adapter);
		// 10 dp of gap between pages, converted to pixels for the current display.
		int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
				.getDisplayMetrics());
		viewPager.setPageMargin(pageMargin);
		// 配置
		tabStrip.setSingleLine(false);
		tabStrip.setViewPager(viewPager);
		tabStrip.setUnderlineColorResource(R.color.main_base_color);
		tabStrip.setIndicatorHeight(HHDensityUtils.dip2px(getPageContext(), 2));
		tabStrip.setUnderlineHeight(0);
		tabStrip.setIndicatorColorResource(R.color.main_base_color);
		// 未选中的文字颜色
		tabStrip.setTextColorResource(R.color.gray_text);
		// 选中的文字颜色
		tabStrip.setSelectedTextColorResource(R.color.black_text);
		// 平分屏幕
		tabStrip.setShouldExpand(true);
		tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	private HHShareModel shareModel;

	public void setShareModel(HHShareModel share, String image) {
		shareModel = share;
		this.image = image;
		// The ad is shown through the handler as message 111 rather than directly.
		sendHandlerMessage(111);
	}

	/**
	 * Set by the first showTip call. Later calls are ignored even when a different image is
	 * passed.
	 */
	private boolean guangGao = false;

	private void showTip(String image) {
		if (!guangGao) {
			guangGao = true;
			// 活动图片广告
			DialogUtils.guangGao(getPageContext(), image, null, null);
		}
	}

	/**
	 * 创建fragment并携带参数
	 */
	private Fragment bundleFragment(String msg) {
		Fragment fragment = new YaoQingFragment();
		Bundle bundle = new Bundle();
		// The tab's type is stored under the key "type" for the fragment to read.
		bundle.putString("type", msg);
		// 把参数传入fragment中
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void processHandlerMsg(Message msg) {

		if (msg.what == 111) {
			// 显示广告
			showTip(image);
		}

	}

	@Override
	public void onPageLoad() {
	}

	@Override
	public boolean initOnCreate() {
		// There is no page-level request, so the load state is set to success right away.
		changeLoadState(HHLoadState.SUCCESS);
		return true;
	}

	@Override
	protected void onShareFinishListener(int type, int state) {
		HHTipUtils.getInstance().dismissProgressDialog();
	}

	@Override
	protected void onImageSelectFinish(ArrayList<String> photoList) {
	}
}

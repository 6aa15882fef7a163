/*
 * Shows the guide screen: a three-page image pager with a dot indicator, plus an enter button that
 * is visible only on the last page. initValues creates the image and video cache folders when the
 * image folder is missing, then setImage wires the pager, dots and button. Tapping the button
 * records "first" as "1" and opens the region list with mark 0, and this screen is finished.
 */
package com.albetia.fullhelp;

import android.content.Intent;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.albetia.fullhelp.adapter.FirstPagerAdapter;
import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHFileUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.albetia.hhbaseutils.view.HHSelectCircleView;

import java.io.File;

/**
 * 欢迎界面
 * 
 */
public class StartActivity extends HHBaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * Guide pages in display order; the length also sets how many dots the indicator gets.
	 */
	private int[] pics = { R.drawable.start_1, R.drawable.start_2,
			R.drawable.start_3 };
	private ViewPager vp;
	private FirstPagerAdapter pagerAdapter;
	private HHSelectCircleView circleView;
	private TextView startTextView;
	boolean isShow = true;

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_load,
				null);
		startTextView = (TextView) HHViewHelper.getViewByID(view,
				R.id.tv_first);
		vp = (ViewPager) HHViewHelper.getViewByID(view, R.id.vp_load);
		circleView = (HHSelectCircleView) HHViewHelper.getViewByID(view,
				R.id.scv_view_posi);
		return view;
	}

	@Override
	public void initValues() {
		// The guide page hides the base top bar.
		getBaseTopLayout().setVisibility(View.GONE);
		
		File imaFile = new File(ConstantParam.IMAGE_SAVE_CACHE);
		// The video cache folder is created only when the image cache folder is missing.
		if (!imaFile.exists()) {
			imaFile.mkdirs();
			HHFileUtils.createDir(ConstantParam.VIDEO_SAVE_CACHE);
		}
		setImage();
	}

	@Override
	public void initListeners() {

	}



	private void setImage() {
		// This looks the pager up again by the same id used in initView.
		vp = (ViewPager) findViewById(R.id.vp_load);
		circleView.addChild(pics.length);
		pagerAdapter = new FirstPagerAdapter(pics, getPageContext());
		vp.setAdapter(pagerAdapter);
		vp.addOnPageChangeListener(this);
		startTextView.setOnClickListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the dot indicator in step with the current page.
		circleView.setSelectPosition(position);
		// 最后一页显示进入按钮
		if (position == 2) {
			// The hard-coded 2 is the last index of the three-element pics array.
			startTextView.setVisibility(View.VISIBLE);
		} else {
			startTextView.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.tv_first:
			// 记录已看过引导页，跳转到选择地区界面
			UserInfoUtils.saveUserInfo(getPageContext(), "first","1");
			Intent intent = new Intent(getPageContext(),
					ContactMyRegionListActivity.class);
			// mark 0 identifies this entry to the region list; the splash screen passes 1 or 2
			// instead.
			intent.putExtra("mark", 0);
			startActivity(intent);
			finish();
			break;
		}

	}

	@Override
	public void processHandlerMsg(Message msg) {

	}

}

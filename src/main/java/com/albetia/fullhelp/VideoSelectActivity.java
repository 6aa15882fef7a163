/*
 * Lets the user pick one video from the device and returns it to the caller. onPageLoad starts a
 * background thread that loads the device's videos, reverses their order and posts
 * GET_SYSTEM_PHOTO. processHandlerMsg then either fills a three-column grid with the whole list or
 * shows the no-data state. Tapping the folder-name button slides a folder list up over the grid,
 * and picking a folder swaps the grid adapter for that folder's videos. Tapping any video puts it
 * in the result Intent under "model" with RESULT_OK and finishes.
 */
package com.albetia.fullhelp;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.fullhelp.adapter.HHSelectVideoTypeAdapter;
import com.albetia.fullhelp.adapter.VideoSelectAdapter;
import com.albetia.fullhelp.model.HHSelectVideoTypeModel;
import com.albetia.fullhelp.model.HHSystemVideoModel;
import com.albetia.fullhelp.utils.CommonUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.anim.AnimationAdapter;
import com.albetia.hhbaseutils.anim.CustomTransAnimation;
import com.albetia.hhbaseutils.imp.OnItemClickListener;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHGridItemDecoration;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.model.HHSelectPhotoHolder;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoSelectActivity extends HHBaseDataActivity implements OnItemClickListener {

	/**
	 * 返回选择的结果
	 */

	public static final String FLAG_RESULT = "flag_result";

	/**
	 * 选择的个数
	 */
	public static final String FLAG_SELECT_COUNT = "flag_select_count";
/**
	 * 确定按钮颜色
	 */
	public static final String SURE_COLOR = "flag_sure_color";

	/**
	 * 窗口动画执行时间
	 */
	private static final int WINDOW_ANIMATION_DURATION = 200;
	/**
	 * 依附在activity上显示视频的recyclerView
	 */
	private RecyclerView mRecyclerView;
	/**
	 * recyclerview的适配器
	 */
	private VideoSelectAdapter mAdapter;
	/**
	 * 显示相册名字的按钮
	 */
	private TextView mTypeTextView;
	/**
	 * 标题栏的右边按钮
	 */
	private TextView mSureTextView;

	/**
	 * 选择相册的依附的布局
	 */
	private RelativeLayout mTypeLayout;
	/**
	 * 显示相册的listView
	 */
	private ListView mTypeListView;

	/**
	 * 保存路径
	 */
	private String mSavePath = "";
	/**
	 * 存储 文件夹 路径与视频映射关系的map
	 */
	private Map<String, List<HHSystemVideoModel>> mTypeMap = new HashMap<>();
	/**
	 * 获取系统视频
	 */
	private static final int GET_SYSTEM_PHOTO = 0;
	/**
	 * 存储系统的所有视频的集合
	 */
	private List<HHSystemVideoModel> mSystemPhotoModels;
	/**
	 * Bottom bar of the shared layout; initValues always hides it here.
	 */
	private RelativeLayout layout;
private String path;
	@Override
	public boolean initOnCreate() {
		setPageTitle(R.string.choose_video);
		return false;
	}

	@Override
	public void onPageLoad() {
		// Loading runs off the UI thread, and the grid is filled only once the handler receives
		// GET_SYSTEM_PHOTO.
		getSystemPhoto();

	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.hh_activity_select_photo, null);

		mRecyclerView = (RecyclerView) HHViewHelper.getViewByID(view, R.id.hh_rv_select_photo);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.addItemDecoration(new HHGridItemDecoration(getPageContext()));

		mTypeTextView = (TextView) HHViewHelper.getViewByID(view, R.id.hh_tv_select_photo_name);
		mTypeLayout = (RelativeLayout) HHViewHelper.getViewByID(view, R.id.hh_rl_select_photo_type);
		mTypeListView = (ListView) HHViewHelper.getViewByID(view, R.id.hh_lv_photo_type);
		layout = (RelativeLayout) HHViewHelper.getViewByID(view, R.id.hh_rl_select_photo_bottom);
		return view;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void initValues() {

		HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
		mSureTextView = manager.getMoreTextView();
		// The folder adapter is built from mTypeMap and the video list as they stand at this
		// point.
		mTypeListView.setAdapter(new HHSelectVideoTypeAdapter(this, mTypeMap, mSystemPhotoModels));

		// INVISIBLE, not GONE, is the closed state that the folder button's toggle in
		// initListeners tests for.
		mTypeLayout.setVisibility(View.INVISIBLE);

		// The top bar's right button stays disabled and gets no listener, because tapping a video
		// returns the result directly.
		mSureTextView.setEnabled(false);
		layout.setVisibility(View.GONE);

		// Routes the top bar's back button through onBackPressed, so an open folder list closes
		// before the page does.
		manager.getBackTextView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back closes the folder list first, and only a press with the list hidden finishes the
		// activity.
		if (mTypeLayout != null && mTypeLayout.getVisibility() == View.VISIBLE) {
			hideTypeList();
		} else {
			finish();
		}
	}

	@Override
	public void initListeners() {
		mTypeTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mTypeLayout.getVisibility() == View.INVISIBLE) {
					showTypeList();
				} else {
					hideTypeList();
				}
			}
		});
		// Tapping the dimmed area around the list closes it.
		mTypeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideTypeList();
			}
		});
		mTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HHSelectVideoTypeAdapter typeAdapter = (HHSelectVideoTypeAdapter) mTypeListView.getAdapter();
				// Marks the tapped row as checked in the folder adapter before that folder's
				// videos replace the grid.
				typeAdapter.setNewCheckPosition(position);

				// A new adapter is built for each folder pick, so onItemClicked always indexes
				// into the list currently shown.
				mAdapter = new VideoSelectAdapter(getPageContext(),((HHSelectVideoTypeModel) typeAdapter.getDataList().get(position)).getPhotoList(),1);
				mRecyclerView.setAdapter(mAdapter);
				mAdapter.setOnItemClickListener(VideoSelectActivity.this);
				hideTypeList();
			}
		});
	}

	/**
	 * 显示相册名字列表
	 */
	private void showTypeList() {
		// 禁用按钮避免重复点击
		mTypeTextView.setEnabled(false);
		// The layout is made visible before animating so the list can be seen sliding in.
		mTypeLayout.setVisibility(View.VISIBLE);

		// 从下往上弹出动画
		CustomTransAnimation anim = new CustomTransAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		// The list slides up from one own-height below into place over 200 ms, and setFillAfter
		// keeps it at the end position.
		anim.setDuration(WINDOW_ANIMATION_DURATION);
		anim.setFillAfter(true);

		// The folder button is re-enabled only when the slide ends, so taps during the animation
		// are ignored.
		anim.setAnimationListener(new AnimationAdapter() {
				@Override
				public void onAnimationEnd(Animation animation) {
					super.onAnimationEnd(animation);
					mTypeTextView.setEnabled(true);
				}
			});
		anim.setOnAnimUpdateListener(new CustomTransAnimation.OnAnimUpdateListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onAnimUpdate(float factor) {
				Drawable bg = mTypeLayout.getBackground();
				if (null != bg) {
					// Background alpha rises from 25 at factor 0 to 255 at factor 1; for example,
					// 0.5 gives 230*0.5+25 = 140.
					bg.setAlpha((int) (230 * factor + 25));
				}
			}
		});
		mTypeListView.startAnimation(anim);
	}

	/**
	 * 隐藏相册名字列表
	 */
	private void hideTypeList() {

		// 禁用布局，避免重复点击
		mTypeLayout.setEnabled(false);

		// 向下收起动画
		CustomTransAnimation anim = new CustomTransAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		anim.setDuration(WINDOW_ANIMATION_DURATION);
		anim.setFillAfter(true);

		anim.setOnAnimUpdateListener(new CustomTransAnimation.OnAnimUpdateListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onAnimUpdate(float factor) {
				Drawable bg = mTypeLayout.getBackground();
				if (null != bg) {
					// Alpha falls from 230 at factor 0 to 0 at factor 1; for example, 0.5 gives
					// 255-140 = 115.
					bg.setAlpha(255 - (int) (230 * factor + 25));
				}
			}
		});
		anim.setAnimationListener(new AnimationAdapter() {

				@Override
				public void onAnimationEnd(Animation animation) {
					super.onAnimationEnd(animation);
					// 隐藏布局
					mTypeLayout.setVisibility(View.INVISIBLE);
					// The overlay becomes INVISIBLE, the state the folder button checks to reopen
					// it, only after the slide-down finishes, and it is re-enabled here after
					// being disabled at the start.
					mTypeLayout.setEnabled(true);
				}
			});
		mTypeListView.startAnimation(anim);
	}

	@SuppressWarnings({ "deprecation", "ConstantConditions" })
	private void setData() {
		changeLoadState(HHLoadState.SUCCESS);
		// The grid first shows every video, laid out in three columns.
		mAdapter = new VideoSelectAdapter(getPageContext(),mSystemPhotoModels,1);


		GridLayoutManager layoutManager = new GridLayoutManager(this,3);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(this);
	}

	@Override
	public void processHandlerMsg(Message msg) {
		switch (msg.what){
			case GET_SYSTEM_PHOTO:
				// A null list and an empty list both lead to the no-data state.
				if(mSystemPhotoModels != null && mSystemPhotoModels.size() > 0) {
					setData();
				}else {
					changeLoadState(HHLoadState.NODATA);
				}
				break;
		}
	}

	/**
	 * 获取手机上的视频
	 */
	private void getSystemPhoto() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				long start = System.currentTimeMillis();

				mSystemPhotoModels = CommonUtils.getSystemVideoList(getPageContext());

				// Reverses in place the order returned by getSystemVideoList, so the grid shows it
				// last-to-first.
				Collections.reverse(mSystemPhotoModels);
				sendHandlerMessage(GET_SYSTEM_PHOTO);
			}
		}).start();
	}

	@Override
	public void onItemClicked(HHSelectPhotoHolder viewHolder, int position) {
		// Reads from whichever adapter is set, either the full list or the chosen folder's list,
		// so position matches the tapped cell.
		List<HHSystemVideoModel> models = mAdapter.getDataList();
		HHSystemVideoModel model = models.get(position);

		setSelectPhotoResult(model);
	}

	/**
	 * 设置Intent中返回的数据，并关闭activity
	 */
	private void setSelectPhotoResult(HHSystemVideoModel model) {


		Intent intent = new Intent();
		// The caller reads the chosen video from the "model" extra.
		intent.putExtra("model", model);
		setResult(RESULT_OK, intent);
		finish();
	}
	protected void setInfoStyle(TextView infoView) {

	}

}

/*
 * Shows a swipeable full-screen gallery of the images passed in the launching Intent, and leaves
 * the action items and their click handling to subclasses. initView must run before initValues,
 * because initValues sets an adapter on the ViewPager that initView looks up. initValues reads
 * three Intent extras: the image list, the fallback drawable and the start page. It then builds a
 * pager adapter that creates one ScaleImageView per page and moves to the start page. Subclasses
 * reach the list and the pager through the protected getters.
 */
package com.albetia.fullhelp;

import android.graphics.Color;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.adapter.HHPagerAdapter;
import com.albetia.hhbaseutils.imp.HHSmallBigImageImp;
import com.albetia.hhbaseutils.model.HHFabActionModel;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.albetia.utils.view.scaleimage.ScaleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图的基类：左右滑动浏览"flag_image_list"中的图片，从"flag_image_position"开始，
 * 未加载出的图片显示"flag_default_image_id"
 */
public abstract class BaseImageBrowerActivity extends HHBaseActivity {
	private ViewPager viewPager;
	private List<HHSmallBigImageImp> imageList;

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_image_brower, null);
		viewPager = getViewByID(view, R.id.svp_image_brower);
		return view;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initValues() {
		// The extra is cast to ArrayList, so the sender must put a Serializable ArrayList; a
		// missing extra becomes an empty list, so the adapter never gets null.
		imageList = (ArrayList<HHSmallBigImageImp>) getIntent().getSerializableExtra("flag_image_list");
		if (imageList == null) {
			imageList = new ArrayList<HHSmallBigImageImp>();
		}
		// Final so the anonymous adapter can capture it; it is the placeholder drawable handed to
		// loadImage for every page.
		final int defaultImageId = getIntent().getIntExtra("flag_default_image_id", R.drawable.default_img);
		final HHImageUtils imageUtils = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);
		viewPager.setAdapter(new HHPagerAdapter<HHSmallBigImageImp>(imageList, getPageContext()) {
			@Override
			public Object instantiateItem(ViewGroup container, int position, HHSmallBigImageImp model) {
				// A new view per page with a black background, added to fill the whole container.
				ScaleImageView imageView = new ScaleImageView(getContext());
				imageView.setBackgroundColor(Color.BLACK);
				// 优先显示大图
				String image = TextUtils.isEmpty(model.getBigImage()) ? model.getDefaultImage() : model.getBigImage();
				imageUtils.loadImage(defaultImageId, image, imageView);
				container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return imageView;
			}
		});
		// Defaults to page 0; ViewPager clamps an index past the end to the last page and ignores
		// the call when the list is empty.
		viewPager.setCurrentItem(getIntent().getIntExtra("flag_image_position", 0));
	}

	/**
	 * 浏览的图片
	 */
	protected List<HHSmallBigImageImp> getImageList() {
		return imageList;
	}

	protected ViewPager getViewPager() {
		return viewPager;
	}

	/**
	 * 操作项（无操作时返回null）
	 */
	protected abstract List<HHFabActionModel> getActionTextsAndImages();

	/**
	 * 点击了第position个操作项
	 */
	public abstract void onActionItemClicked(int position);

	/**
	 * No handler messages are used by this screen.
	 */
	@Override
	public void processHandlerMsg(Message msg) {

	}
}

package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.albetia.fullhelp.NewsVideoActivity;
import com.albetia.fullhelp.R;
import com.albetia.fullhelp.TuPianZiXunActivity;
import com.albetia.fullhelp.ZiXunXiangQingActivity;
import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.model.HangYeTouBuModel;
import com.albetia.fullhelp.utils.PagerTask;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHScreenUtils;

import java.util.List;

public class HangYeTouBuAdapter extends PagerAdapter {
	private List<HangYeTouBuModel> list;
	private Context context;
	private HHImageUtils imageUtils;
	private PagerTask pagerTask;
	private List<ImageView> imageViewList;

	public HangYeTouBuAdapter(List<HangYeTouBuModel> list, Context context, PagerTask paTask, List<ImageView> im) {
		this.list = list;
		this.context = context;
		imageUtils = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);
		this.pagerTask = paTask;
		this.imageViewList = im;
	}

	@Override
	public int getCount() {
		// With an image list the pager is near endless, so paging wraps round the items; without
		// one it shows one page.
		return imageViewList == null ? 1 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {

		return arg0 == arg1;
	}

	/**
	 * Views of the image list are not removed here; instantiateItem detaches each one from its old
	 * parent before adding it again. A view made for one page goes with its page.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (imageViewList == null || list.size() < 3) {
			container.removeView((View) object);
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Maps the large page index onto the data list; the list must not be empty or this divides
		// by zero. The negative check brings any negative remainder back into range.
		int i = position % list.size();
		if (i < 0) {
			i = i + list.size();
		}
		ImageView imageView;
		// The pager keeps the page on screen and one on either side alive; with fewer than three
		// items two of them would share one view, so each page gets its own.
		if (imageViewList == null || list.size() < 3) {
			imageView = new ImageView(context);
		} else {
			// A reused image list is taken to hold one view per data item, in the same order.
			imageView = imageViewList.get(i);
		}
		ViewParent vp = imageView.getParent();
		// A view can only have one parent, so it is detached before being added again, or addView
		// would throw.
		if (vp != null) {
			ViewGroup parent = (ViewGroup) vp;
			parent.removeView(imageView);
		}
		final HangYeTouBuModel model = list.get(i);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		int width = HHScreenUtils.getScreenWidth(context);
		// The banner is full screen width and two fifths as tall, e.g. 1080 wide gives 432 high.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, (width * 2 / 5));
		imageView.setLayoutParams(params);
		imageUtils.loadImage(R.drawable.default_img_5_2, model.getBig_img(), imageView);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				String news_type = model.getNews_type();
				// Types 2 and 4 open the same detail screen. A null type throws in the string
				// switch, and an unknown type opens nothing.
				switch (news_type) {
				case "1":
					intent.setClass(context, NewsVideoActivity.class);
					intent.putExtra("newsId", model.getNews_id());
					intent.putExtra("info_id", "0");
					break;
				case "2":
					intent.setClass(context, ZiXunXiangQingActivity.class);
					intent.putExtra("id", model.getNews_id());
					intent.putExtra("info_id", "0");
					break;
				case "3":
					intent.setClass(context, TuPianZiXunActivity.class);
					intent.putExtra("id", model.getNews_id());
					intent.putExtra("info_id", "0");
					break;
				case "4":
					intent.setClass(context, ZiXunXiangQingActivity.class);
					intent.putExtra("id", model.getNews_id());
					intent.putExtra("info_id", "0");
					break;

				default:

					return;
				}
				context.startActivity(intent);
			}
		});
		imageView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// A long press stops the auto-paging task. Returning false lets the press go on to
				// other handling.
				if (pagerTask != null) {
					pagerTask.cancelTask();
				}
				return false;
			}
		});
		container.addView(imageView);
		return imageView;
	}
}

/*
 * Shows a list of images. Each view is as wide as the list allows and as tall as the aspect ratio
 * parsed from the item's source image name requires. getView sizes the view through
 * getLayoutParams, then loads the item's big image into it.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.model.XuQiuTuPianModel;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class XuQiuXiangQingAdapter extends HHBaseAdapter<XuQiuTuPianModel> {
	private HHImageUtils imageUtils;
	/**
	 * The constructor later subtracts 40 dp from this screen width.
	 */
	private int width=HHScreenUtils.getScreenWidth(getContext());
	public XuQiuXiangQingAdapter(Context context, List<XuQiuTuPianModel> list) {
		super(context, list);
		width-=HHDensityUtils.dip2px(getContext(), 40);
		imageUtils = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = View.inflate(getContext(),R.layout.item_xu_qiu, null);
			viewHolder.imageView = (ImageView) HHViewHelper.getViewByID(convertView,R.id.iv_xu_qiu_xiang);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		XuQiuTuPianModel imageModel = getList().get(position);
		Log.i("debug_tag","p--"+position+"=="+imageModel.getSource_img());
		viewHolder.imageView.setLayoutParams(getLayoutParams(imageModel.getSource_img()));
		imageUtils.loadImage(R.drawable.default_img, imageModel.getBig_img(), viewHolder.imageView);
		return convertView;
	}

	/**
	 * 从形如 xxx_宽x高.后缀 的图片名中解析宽高，按比例计算布局参数
	 */
	private LinearLayout.LayoutParams getLayoutParams(String big_img) {
		// Example: "abc_640x480.jpg" leaves "640x480.jpg" as the last part, then "640x480" before
		// the dot, then w = 640 and h = 480.
		String[] split = big_img.split("_");
		int w = 0;
		int h = 0;
		// A name made only of underscores splits to an empty array, which this check skips,
		// leaving w and h at 0.
		if(split.length>0){
			String lastName = split[split.length - 1];
			String[] lastHou = lastName.split("\\.");
			// Exactly one dot must follow the last underscore. A name like "a_1x2.min.jpg" gives
			// three parts and falls back to the square size.
			if(lastHou.length==2){
				String wh= lastHou[0];
				String[] whSplit=wh.split("x");
				if(whSplit.length==2){
					// A non-numeric part such as "12a" counts as 0, so the image falls back to a square.
					w=TurnsUtils.getInt(whSplit[0], 0);
					h=TurnsUtils.getInt(whSplit[1], 0);
				}
			}
		}
		LinearLayout.LayoutParams params=null;
		int imageViewHeight=0;
		if(w==0||h==0){
			//指定宽高
			params=new LinearLayout.LayoutParams(width,width);
		}else {
			float indexWH=(float) w/h;
			// Height is width divided by w/h, truncated to an int. With width 1000 and 640x480,
			// 1000 / 1.333... gives 750.
			imageViewHeight= (int) (width/indexWH);
			params=new LinearLayout.LayoutParams(width,imageViewHeight);
		}
		Log.i("debug_tag","w="+w+"=h="+h+"===="+width+"===="+imageViewHeight);
		return params;
	}

	private class ViewHolder{
		ImageView imageView;
	}
}

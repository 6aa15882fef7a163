/*
 * Builds a non-cancelable image advert dialog. Its width is the screen width minus 50dp, and the
 * image height follows the aspect ratio encoded in the image URL's file name. The dialog is shown
 * only when the image loader calls back, so the caller gets a Dialog that is not yet visible.
 * Tapping the close image dismisses it, and tapping the advert image passes the dialog and image
 * view to the supplied listener.
 */
package com.albetia.fullhelp.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.imp.OnOptionDialogClickListener;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.imp.LoadImageListener;

public class YouXiGuangGaoDialogUtils {
	public static Dialog showOptionDialog(Context context,String url,final OnOptionDialogClickListener sureListener) {
		final Dialog dialog = new Dialog(context,R.style.albetia_dialog);
		View view = View.inflate(context, R.layout.dialog_you_xi_guang_gao, null);
		final ImageView guangImage = (ImageView) HHViewHelper.getViewByID(view, R.id.iv_you_xi);
		ImageView guanImage = (ImageView) HHViewHelper.getViewByID(view, R.id.iv_you_xi_guan);
		dialog.setContentView(view);
		WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
		attributes.width=HHScreenUtils.getScreenWidth(context)
				- HHDensityUtils.dip2px(context, 50);
		
		dialog.getWindow().setAttributes(attributes);
		RelativeLayout.LayoutParams layoutParams = getLayoutParams(context,attributes.width,url);

		
		guangImage.setLayoutParams(layoutParams);
		// show() is called in the callback for both a loaded and a null bitmap; with null, the
		// image area keeps its size but becomes invisible.
		HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.drawable.default_img_2_1, url,guangImage , new LoadImageListener() {
			
			@Override
			public void onSizeChangedListener(int total, int current) {
			}
			
			@Override
			public void onGetBitmap(Bitmap bitmap) {
				if (bitmap!=null) {
					guangImage.setImageBitmap(bitmap);
					
				}else {
					guangImage.setVisibility(View.INVISIBLE);
				}
				dialog.show();
			}
		});
		
		
		
		guanImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		guangImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (sureListener != null) {
					sureListener.onClick(dialog, guangImage);
				}
			}
		});
		// With cancel turned off, the back key and outside taps do nothing, leaving the close
		// image as the built-in way to dismiss the dialog.
		dialog.setCancelable(false);
	    return dialog;
	}

	
	/**
	 * Reads the size from the last "_"-separated piece of the URL, expecting WIDTHxHEIGHT.ext with
	 * a lowercase x. For example, ".../ad_600x300.jpg" gives 600 and 300, a ratio of 2.0, so a
	 * 980px width gets a height of 490. Any other shape, such as an extra dot or a zero size,
	 * falls back to a square of width by width.
	 */
	private static  RelativeLayout.LayoutParams getLayoutParams(Context context,
			int width,String url) {
		String[] image1 = url.split("_");
		int image_width=0;
		int image_height=0;
		if (image1.length>0) {
			String[] image2 = image1[image1.length-1].split("\\.");
			if (image2.length==2) {
				String[] image3 = image2[0].split("x");
				if (image3.length==2) {
					image_width = TurnsUtils.getInt(image3[0], 0);
					image_height = TurnsUtils.getInt(image3[1], 0);
				}
			}
		}
		RelativeLayout.LayoutParams layoutParams = null;
		if (image_width!=0&&image_height!=0) {
			
			float proportion = (float) image_width/(float)image_height;
			
		    int heght= (int) (width/proportion);
			layoutParams = 
					new RelativeLayout.LayoutParams(width, heght);
		}else {
		
			layoutParams = 
					new RelativeLayout.LayoutParams(width,width );
		
		}
		return layoutParams;
	}
}

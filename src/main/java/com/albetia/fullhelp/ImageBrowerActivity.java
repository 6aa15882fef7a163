/*
 * Shows a pager of large images, keeps the title in step with the shown page and saves the shown
 * image to local storage. The intent supplies the image count and the start position. showPosition
 * tracks the current page: it is set at start and in onPageSelected, and the save button reads it.
 * The download runs on a new thread and posts a message, which processHandlerMsg turns into a
 * toast after closing the progress dialog.
 */
package com.albetia.fullhelp;

import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHDownLoadHelper;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHFabActionModel;

import java.util.List;

/**
 * @ClassName: ImageBrowerActivity
 * @Description: 查看大图
 * 
 */
public class ImageBrowerActivity extends BaseImageBrowerActivity implements
		ViewPager.OnPageChangeListener {
	/**
	 * 多少张图片的key
	 */
	public static final String FLAG_IMAGE_LENGTH = "flag_image_length";
	/**
	 * Total image count for the title; it defaults to 1 when the intent lacks it.
	 */
	private int length = 0;
	private int showPosition = 0;

	@Override
	public void onActionItemClicked(int arg0) {
	}

	@Override
	public void initValues() {

		length = getIntent().getIntExtra(FLAG_IMAGE_LENGTH, 1);
		int posi = getIntent().getIntExtra("flag_image_position", 1);
		showPosition = posi;
		// The title gets the position plus one and the count, so position 0 of 5 images passes 1
		// and 5.
		String format = String.format(getString(R.string.selection_img),
				posi + 1, length);
		setPageTitle(format);
		super.initValues();
		HHDefaultTopViewManager instance = (HHDefaultTopViewManager) getTopManager()
				.getAvalibleManager();
		// The top bar's extra text view is reused as the save button.
		TextView moreTextView = instance.getMoreTextView();
		moreTextView.setText(R.string.save);
		int pad = HHDensityUtils.dip2px(getPageContext(), 8);
		// Left padding is twice the others: 8 dp in pixels on top, right and bottom, and double
		// that on the left.
		moreTextView.setPadding(pad * 2, pad, pad, pad);
		moreTextView.setTextColor(getResources().getColor(R.color.gray_text));
		moreTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				HHTipUtils.getInstance().showProgressDialog(getPageContext(),
						R.string.downloading, false);
				// Saves the big image when present, otherwise the default one; if both are empty
				// nothing is downloaded and the progress dialog is closed again.
				String defaultImage = getImageList().get(showPosition)
						.getDefaultImage();
				String bigImage = getImageList().get(showPosition)
						.getBigImage();
				if (!TextUtils.isEmpty(defaultImage)
						|| !TextUtils.isEmpty(bigImage)) {
					downImage(TextUtils.isEmpty(bigImage) ? defaultImage
							: bigImage);
				} else {
					HHTipUtils.getInstance().dismissProgressDialog();
				}
			}
		});
	}

	@Override
	protected List<HHFabActionModel> getActionTextsAndImages() {
		return null;
	}

	/**
	 * Message codes shared between downImage and processHandlerMsg.
	 */
	private final int DOWN_LOAD_SU = 0x02;
	private final int DOWN_LOAD_FA = 0x03;

	private void downImage(final String path) {
		// The click handler has already shown this dialog; showing it again replaces it, so
		// processHandlerMsg dismisses the one that is left.
		HHTipUtils.getInstance().showProgressDialog(getPageContext(),
				R.string.downloading, false);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The current time in milliseconds names the file, so each save gets its own name
				// in the cache folder.
				String savePath = ConstantParam.IMAGE_SAVE_CACHE
						+ System.currentTimeMillis() + ".jpg";
				boolean download = HHDownLoadHelper.download(path, savePath);
				Message msg = getNewHandlerMessage();
				// The text carries the save path and is shown only on success; a failure shows a
				// fixed string instead.
				String msgtext = getString(R.string.down_finish_save_to)
						+ savePath;
				if (download) {
					msg.what = DOWN_LOAD_SU;
				} else {
					msg.what = DOWN_LOAD_FA;
				}
				msg.obj = msgtext;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	@Override
	public void initListeners() {
		// Registers this activity, so onPageSelected updates showPosition and the title.
		getViewPager().setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		showPosition = arg0;
		String format = String.format(getString(R.string.selection_img),
				arg0 + 1, length);
		setPageTitle(format);
	}

	@Override
	public void processHandlerMsg(Message msg) {
		super.processHandlerMsg(msg);
		// The progress dialog is closed for every message before any result toast is shown.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case DOWN_LOAD_SU:
			HHTipUtils.getInstance().showToast(getPageContext(),
					msg.obj + "");
			break;
		case DOWN_LOAD_FA:
			HHTipUtils.getInstance().showToast(getPageContext(),
					R.string.down_image_failed);
			break;
		}
	}

}

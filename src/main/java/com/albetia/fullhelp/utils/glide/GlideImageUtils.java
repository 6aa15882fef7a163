/*
 * Front end for Glide loading. The public load methods and Builder all go through load, which
 * picks a request chain by ImageShape, each with the same placeholder and error image. It also
 * reads image dimensions without decoding pixels, either from a local file or over HTTP on one
 * background thread, and returns a width/height map or null.
 */
package com.albetia.fullhelp.utils.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.albetia.fullhelp.utils.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Glide加载图片：普通、圆角、圆形、视频缩略图，以及获取图片的宽高
 */
public class GlideImageUtils {
	/**
	 * 圆角的大小（dp）
	 */
	private static final int ROUND_DP = 5;
	/**
	 * 获取网络图片宽高的超时时间（毫秒）
	 */
	private static final int SIZE_TIME_OUT = 5000;
	/**
	 * Lazily created singleton. getInstance is synchronized, so two threads cannot each create an
	 * instance.
	 */
	private static GlideImageUtils instance;
	/**
	 * A single worker thread, so network size lookups run one at a time and queue behind each
	 * other.
	 */
	private final ExecutorService sizeExecutor = Executors.newSingleThreadExecutor();

	/**
	 * 图片的形状
	 */
	public enum ImageShape {
		NORMAL, ROUND, CIRCLE
	}

	private GlideImageUtils() {
	}

	public static synchronized GlideImageUtils getInstance() {
		if (instance == null) {
			instance = new GlideImageUtils();
		}
		return instance;
	}

	/**
	 * 加载图片
	 */
	public void loadImage(Context context, int defaultImageId, String url, ImageView imageView) {
		load(context, defaultImageId, url, imageView, ImageShape.NORMAL);
	}

	/**
	 * 加载圆角图片
	 */
	public void loadRoundImage(Context context, int defaultImageId, String url, ImageView imageView) {
		load(context, defaultImageId, url, imageView, ImageShape.ROUND);
	}

	/**
	 * 加载圆形图片
	 */
	public void loadCircleImage(Context context, int defaultImageId, String url, ImageView imageView) {
		load(context, defaultImageId, url, imageView, ImageShape.CIRCLE);
	}

	/**
	 * 加载本地视频的第一帧作为缩略图
	 */
	public void loadImageForVideo(Context context, int defaultImageId, String filePath, ImageView imageView) {
		// filePath must be non-null, because new File(null) throws before Glide is reached.
		Glide.with(context).load(Uri.fromFile(new File(filePath))).asBitmap().placeholder(defaultImageId)
				.error(defaultImageId).centerCrop().into(imageView);
	}

	private void load(Context context, int defaultImageId, String url, ImageView imageView, ImageShape shape) {
		switch (shape) {
			case ROUND:
				// CenterCrop runs first, so the rounded corners are cut from the already cropped
				// bitmap.
				Glide.with(context).load(url).placeholder(defaultImageId).error(defaultImageId)
						.transform(new CenterCrop(context), new GlideRoundTransform(context)).into(imageView);
				break;
			case CIRCLE:
				Glide.with(context).load(url).placeholder(defaultImageId).error(defaultImageId)
						.transform(new GlideCircleTransform(context)).into(imageView);
				break;
			default:
				Glide.with(context).load(url).placeholder(defaultImageId).error(defaultImageId).into(imageView);
				break;
		}
	}

	/**
	 * 是否为gif图片
	 */
	public boolean isGif(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		String path = url.toLowerCase();
		// The query string is dropped before the suffix test, so "a.GIF?w=100" becomes "a.gif" and
		// counts as a gif.
		int query = path.indexOf('?');
		if (query >= 0) {
			path = path.substring(0, query);
		}
		return path.endsWith(".gif");
	}

	/**
	 * 获取本地图片的宽高
	 * @return key为width和height，获取失败为null
	 */
	public Map<String, Integer> setLocalImageSize(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inJustDecodeBounds fills only outWidth and outHeight and allocates no bitmap, so large
		// images cost no pixel memory here.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		return sizeMap(options);
	}

	/**
	 * 获取网络图片的宽高，只读取图片头；在后台线程读取，最多等待SIZE_TIME_OUT
	 * @return key为width和height，获取失败为null
	 */
	public Map<String, Integer> setNetImageSize(final String url) {
		try {
			// The caller blocks in get for up to SIZE_TIME_OUT. A timeout, a malformed URL, or an
			// HTTP or decode failure all surface as exceptions and end in null.
			return sizeExecutor.submit(new Callable<Map<String, Integer>>() {
				@Override
				public Map<String, Integer> call() throws Exception {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// Connect and read each get the full timeout, but the outer get caps the total
					// wait at the same value.
					conn.setConnectTimeout(SIZE_TIME_OUT);
					conn.setReadTimeout(SIZE_TIME_OUT);
					InputStream is = conn.getInputStream();
					try {
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeStream(is, null, options);
						return sizeMap(options);
					} finally {
						is.close();
						conn.disconnect();
					}
				}
			}).get(SIZE_TIME_OUT, TimeUnit.MILLISECONDS);
		} catch (Exception e) {
			return null;
		}
	}

	private static Map<String, Integer> sizeMap(BitmapFactory.Options options) {
		// A failed decode leaves the sizes non-positive, so any side of 0 or less means failure
		// and returns null.
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("width", options.outWidth);
		map.put("height", options.outHeight);
		return map;
	}

	/**
	 * 链式加载：GlideImageUtils.Builder.getNewInstance(imageView, url).defaultImgaeId(id).shape(shape).load()
	 */
	public static class Builder {
		private final ImageView imageView;
		private final String url;
		/**
		 * defaultImageId stays 0 unless defaultImgaeId is called, and shape stays NORMAL unless
		 * shape is called.
		 */
		private int defaultImageId;
		private ImageShape shape = ImageShape.NORMAL;

		private Builder(ImageView imageView, String url) {
			this.imageView = imageView;
			this.url = url;
		}

		public static Builder getNewInstance(ImageView imageView, String url) {
			return new Builder(imageView, url);
		}

		public Builder defaultImgaeId(int defaultImageId) {
			this.defaultImageId = defaultImageId;
			return this;
		}

		public Builder shape(ImageShape shape) {
			this.shape = shape;
			return this;
		}

		public void load() {
			// Takes the Context from the ImageView itself, so the request follows whatever Context
			// the view was created with.
			getInstance().load(imageView.getContext(), defaultImageId, url, imageView, shape);
		}
	}

	/**
	 * Glide加载圆角图片
	 */
	private static class GlideRoundTransform extends BitmapTransformation {
		private final float radius;

		GlideRoundTransform(Context context) {
			super(context);
			// The radius in pixels is density times ROUND_DP, so density 3 gives 15 px. It reads
			// system display metrics, not the passed Context.
			radius = Resources.getSystem().getDisplayMetrics().density * ROUND_DP;
		}

		@Override
		protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
			// The output keeps the source size and does no cropping, which is why load applies
			// CenterCrop first.
			Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
			if (result == null) {
				result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
			}
			Canvas canvas = new Canvas(result);
			Paint paint = new Paint();
			paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
			paint.setAntiAlias(true);
			canvas.drawRoundRect(new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight()), radius, radius, paint);
			return result;
		}

		@Override
		public String getId() {
			return getClass().getName();
		}
	}
}

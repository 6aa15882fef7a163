/*
 * Helpers for an Android app that launch the image-browser and video screens, format numbers and
 * durations into text views, pick level badge images, save a downloaded image to a file, list
 * device videos with their thumbnails, grab a scaled frame from a video file, and stamp a centred
 * watermark onto a square crop of a bitmap. The methods are independent static calls with no
 * shared state. The ones that start activities pass their data as intent extras keyed by fixed
 * strings.
 */
package com.albetia.fullhelp.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.fullhelp.ImageBrowerActivity;
import com.albetia.fullhelp.R;
import com.albetia.fullhelp.VedioActivity;
import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.imp.HSmallBigImageImp;
import com.albetia.fullhelp.model.HHSystemVideoModel;
import com.albetia.hhbaseutils.imp.HHSmallBigImageImp;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CommonUtils {
	
	/**
	 * 重定义显示大图的方法
	 * @param context
	 * @param imgList
	 * @param position
	 */
	public static void LookBigImg(Context context,List<? extends HHSmallBigImageImp> imgList,int position){
		Intent intent = new Intent(context, ImageBrowerActivity.class);
		// The cast means the caller must pass an ArrayList, or this throws ClassCastException; the
		// list's size is also sent separately as the image length.
		ArrayList<? extends HHSmallBigImageImp> modelList=(ArrayList<? extends HHSmallBigImageImp>) imgList;
		intent.putExtra("flag_default_image_id", R.drawable.default_img);
		intent.putExtra("flag_image_list", modelList);
		intent.putExtra("flag_image_position", position);
		intent.putExtra("flag_image_length", modelList.size());
		intent.putExtra("flag_load_image_not_wifi", true);
		// NEW_TASK lets this start from a non-Activity context such as an application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	
	/**
	 * * 处理小数位数保留 *
	 * */
	 public  static String setDecimalCount(double data, int decimalCount)
    {
        // The pattern always has at least one decimal place, so decimalCount 0 or 1 both give
        // "0.0"; decimalCount 3 builds "0.000", and 3.14159 then formats as "3.142".
        String formatStr = "0.0";
        for (int i = 1; i < decimalCount; i++)
            formatStr += "0";
        DecimalFormat dfMoneyType = new DecimalFormat(formatStr);
        String dataStr = dfMoneyType.format(data);
        return dataStr;
    }
	 
	 
	 
	 
	 
	 /** 
	 * * 处理星级显示，user代表的是普通用户 big是大老板，small是小老板 * 
	 * 第一个参数为用户类型：1 user，2 big，3 small 
	 * 第二个参数为等级(1-5)，第三个参数为显示等级的ImageView * */
	 public static void setLevel(int level, int father_int, ImageView img){
		 // The outer switch on father_int picks the numeric suffix 1–5, and the inner switch on
		 // level picks the user, big or small drawable; any value outside those ranges leaves the
		 // ImageView unchanged.
		 switch (father_int) {
		 case 1:
			 switch (level) {
			 	case 1:
			 		img.setImageResource(R.drawable.level_user_1);
			 		break;
			 	case 2:
			 		img.setImageResource(R.drawable.level_big_1);
			 		break;
			 	case 3:
			 		img.setImageResource(R.drawable.level_small_1);
			 		break;
			 }
			 break;
		 case 2:
			 switch (level) {
			 	case 1:
			 		img.setImageResource(R.drawable.level_user_2);
			 		break;
			 	case 2:
			 		img.setImageResource(R.drawable.level_big_2);
			 		break;
			 	case 3:
			 		img.setImageResource(R.drawable.level_small_2);
			 		break;
			 	}
			 	break;
		 case 3:
			 switch (level) {
			 	case 1:
			 		img.setImageResource(R.drawable.level_user_3);
			 		break;
			 	case 2:
			 		img.setImageResource(R.drawable.level_big_3);
			 		break;
			 	case 3:
			 		img.setImageResource(R.drawable.level_small_3);
			 		break;
			 	}
			 	break;
		 case 4:
			 switch (level) {
			 	case 1:
			 		img.setImageResource(R.drawable.level_user_4);
			 		break;
			 	case 2:
			 		img.setImageResource(R.drawable.level_big_4);
			 		break;
			 	case 3:
			 		img.setImageResource(R.drawable.level_small_4);
			 		break;
			 }
			 break;
		 case 5:
			 switch (level) {
			 	case 1:
			 		img.setImageResource(R.drawable.level_user_5);
			 		break;
			 	case 2:
			 		img.setImageResource(R.drawable.level_big_5);
			 		break;
			 	case 3:
			 		img.setImageResource(R.drawable.level_small_5);
			 		break;
			 }
			 break;
		 }
	 }
	 
	 
	 
	 
	 
	
	 
	 /**
	 * * 将秒数转化为时、分、秒 * */
	 public static void setTime(int second, TextView hour_textview, TextView minute_textview, TextView second_textview)
	 {
		 // Splits total seconds into hours, minutes and seconds, e.g. 3725 gives 1, 2 and 5, which
		 // are shown as "01", "02" and "05".
		 String hour = new StringBuilder(String.valueOf(second / 3600))
		 .toString();
		 String minute = new StringBuilder(String
		 .valueOf((second % 3600) / 60)).toString();
		 String second_text = new StringBuilder(String.valueOf(
		 (second % 3600) % 60)).toString();
		 // Only one-character values are padded, so hours above 99 keep all their digits.
		 if (hour.length() == 1)
		 {
		 hour = "0" + hour;
		 }
		 if (minute.length() == 1)
		 {
		 minute = "0" + minute;
		 }
		 if (second_text.length() == 1)
		 {
		 second_text = "0" + second_text;
		 }
		 hour_textview.setText(hour);
		 minute_textview.setText(minute);
		 second_textview.setText(second_text);
	 }
	 
	 
	 /**将网络图片保存到本地*/
	 public static void writeNetImageToLocal(String net_img_url, String save_img_addr) {
			try {
				URL url;
				url = new URL(net_img_url);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				DataInputStream dis = new DataInputStream(conn.getInputStream());
				DataOutputStream fos = new DataOutputStream(new FileOutputStream(save_img_addr));
				// Copies the response body in 4096-byte chunks until read returns no more data.
				byte[] buffer = new byte[4096];
				int count = 0;
				while ((count = dis.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				dis.close();
				conn.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	
	
	/***------------------------------视频的相关操作---------------------------*/
	//启动视频播放界面
		/**
		 * path是视频文件地址，title是视频播放界面需要显示的标题
		 * @param context
		 * @param path 视频播放地址可能是网络路径，也可能是本地的路径
		 * @param title
		 */
		public static void startVedio(Context context,String path,String title){
			// The video cache directory is created before the player starts; the result of mkdirs
			// is not checked.
			File imaFile=new File(ConstantParam.VIDEO_SAVE_CACHE);//新建视频保存的地址
			if(!imaFile.exists()){
				imaFile.mkdirs();
			}
			
			Intent intent = new Intent();
			intent.setClass(context, VedioActivity.class);
			intent.putExtra("url", path);
			intent.putExtra("title",title);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	//获取系统视频列表
		public static List<HHSystemVideoModel> getSystemVideoList(Context context){
			List<HHSystemVideoModel> sysVideoList=new ArrayList<HHSystemVideoModel>();
			String[] thumbColumns = new String[] {
					MediaStore.Video.Thumbnails.DATA,
					MediaStore.Video.Thumbnails.VIDEO_ID
			};

			String[] mediaColumns = new String[] { MediaStore.Video.Media._ID,
					MediaStore.Video.Media.DATA,
					MediaStore.Video.Media.DURATION };

			// Queries external video media for id, file path and duration; a null cursor yields an
			// empty list.
			Cursor cursor = context.getContentResolver().query(
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
					mediaColumns, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						HHSystemVideoModel info = new HHSystemVideoModel();
						int id = cursor.getInt(cursor
								.getColumnIndex(MediaStore.Video.Media._ID));

						// Runs one extra thumbnail query per video, matched on VIDEO_ID; when no
						// thumbnail row exists, that model's thumb image is simply left unset.
						Cursor thumbCursor = context.getContentResolver().query(
								MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
								thumbColumns, MediaStore.Video.Thumbnails.VIDEO_ID
										+ "=" + id, null, null);
						// thumbCursor is used without a null check, unlike the outer cursor.
						if (thumbCursor.moveToFirst()) {
							String thumbPath = thumbCursor.getString(thumbCursor
									.getColumnIndex(MediaStore.Video.Thumbnails.DATA));

							info.setThumbImage(thumbPath);
						}
						thumbCursor.close();
						// getColumnIndexOrThrow makes a missing DATA or DURATION column throw
						// rather than return -1.
						String filePath = cursor.getString(cursor
								.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
						info.setFilePath(filePath);

						int duration = cursor.getInt(cursor
								.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));

						info.setDuration(duration);
						sysVideoList.add(info);
					} while (cursor.moveToNext());
				}

				cursor.close();
			}
			return sysVideoList;
		}
		
		public static Bitmap createVideoThumbnail(String url,int width, int height) {
			Bitmap bitmap = null;
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			// Returns null for an empty path, a missing file, or a frame that cannot be read.
			if (!TextUtils.isEmpty(url)) {
				File file = new File(url);
				if (file.exists()) {
					try {
						retriever.setDataSource(url);
						// A negative time asks MediaMetadataRetriever for a representative frame
						// rather than one at a set position.
						bitmap = retriever.getFrameAtTime(-1);
					} catch (Exception ex) {
						// Assume this is a corrupt video file
					} finally {
						try {
							// The retriever is released whether or not extraction succeeded.
							retriever.release();
						} catch (Exception ex) {
							// Ignore failures while cleaning up.
						}
					}
					if (bitmap != null) {
						// Scaling is to the exact width and height given, so the frame's aspect
						// ratio is not kept.
						bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
					}
					return bitmap;
				} else {
					return null;
				}
			}
			return null;

		}
			
	/*****************************Gif的相关方法******************************************************/
		/**
		 * 查看大图的方法，关于是否显示gif
		 * @param context
		 * @param imgList
		 * @param position
		 * @param isShowGif 是否显示gif，true  显示 false不显示
		 */
		public static void lookBigImgWithGif(Context context,List<? extends HSmallBigImageImp> imgList,int position,boolean isShowGif){
			Intent intent = new Intent(context, ImageBrowerActivity.class);
			// Same extras as LookBigImg, but without the not-wifi flag or NEW_TASK, so the context
			// must be able to start an activity on its own.
			ArrayList<? extends HSmallBigImageImp> modelList=(ArrayList<? extends HSmallBigImageImp>) imgList;
			intent.putExtra("flag_default_image_id", R.drawable.default_img);
			intent.putExtra("flag_image_list", modelList);
			intent.putExtra("flag_image_position", position);
			intent.putExtra("flag_image_length", modelList.size());
			context.startActivity(intent);
		}
		
	
	
		/**
		 * 水印图片
		 * @param bgBitmap 背景图片
		 * @param bitmap 水印
		 */
		public static Bitmap modifyLogo(Bitmap bgBitmap,Bitmap bitmap){
			int width=bgBitmap.getWidth();
			int heigh=bgBitmap.getHeight();
			// The output is a square whose side is the shorter edge of the background, e.g.
			// 1000x600 gives 600.
			int b_width=width>heigh?heigh:width;
			// The watermark is resized to two fifths of that side, 240x240 for a 600 side.
			// OPTIONS_RECYCLE_INPUT recycles the bitmap passed in, so the caller must not use it
			// afterwards.
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, b_width*2/5, b_width*2/5,ThumbnailUtils.OPTIONS_RECYCLE_INPUT);//水印的大小
			
			
			Bitmap cvBitmap = Bitmap.createBitmap(b_width, b_width, Bitmap.Config.ARGB_8888);  
            // 生成合成后的图片  
			Canvas canvas = new Canvas(cvBitmap);  
            // The background is drawn at the origin, so only its top-left square survives in the
            // result.
            canvas.drawBitmap(bgBitmap, 0, 0, null);  
            // Centres the watermark; with a 600 side and a 240 mark, it is drawn at (180, 180).
            canvas.drawBitmap(bitmap, (b_width-bitmap.getWidth())/2, (b_width-bitmap.getHeight())/2, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);  
            canvas.restore();  
            if (cvBitmap.isRecycled()) {  
            	cvBitmap.recycle();  
            }
			return  cvBitmap;
		}
}

/*
 * Checks for a newer app build and downloads it, showing progress in a status-bar notification. A
 * subclass supplies getNewVersionInfo, which runs on a worker thread, and uploadFinish, which
 * receives the download result. All view and notification work happens on the Handler, which is
 * bound to the thread that constructs this object. The flow is getNewVersion, a GET_NEW_VERSION
 * message that compares version codes, a WindowManager dialog and, on confirmation,
 * showNotification, which starts a second thread that streams the APK to savePath and posts
 * progress, completion or failure back. The shared versionModel and notification fields must be
 * set before the messages that read them arrive.
 */
package com.albetia.fullhelp.utils.version;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.model.VersionModel;
import com.albetia.hhbaseutils.HHAppUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHSystemUtils;
import com.albetia.hhbaseutils.HHTipUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class NewVersionUtils {

	public static final String tag = NewVersionUtils.class.getName();
	/**
	 * Message codes for the handler; NOTIFY_ID is the single notification slot reused for
	 * progress, completion and cancel.
	 */
	public static final int GET_NEW_VERSION = 2000;
	public static final int APP_DOWNLOAD_COMPLETE = 2001;
	public static final int APP_DOWNLOAD_ING = 2002;
	public static final int APP_DOWNLOAD_FAILED = 2003;
	public static final int NOTIFY_ID = 10000;

	private String savePath;
	private Context context;
	private int processTextID;
	private int processBarID;
	private VersionModel versionModel;
	private NotificationManager manager;
	/**
	 * Set to true when a download starts; the copy loop stops early, and no completion is sent,
	 * whenever it reads false.
	 */
	private boolean flag = false;

	/**
	 * When false, the check runs silently, with no progress dialog and no toasts for network
	 * errors, a missing version or an up-to-date build.
	 */
	private boolean isShow;
	private boolean installDirect = false;//是否直接安装

	private Notification notification;

	public abstract VersionModel getNewVersionInfo();

	public abstract void uploadFinish(int result);

	/**
	 * Built with the no-argument constructor during object construction, so it runs on the
	 * constructing thread's looper; both worker threads depend on it to touch the UI and
	 * notifications.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GET_NEW_VERSION:
				HHTipUtils.getInstance().dismissProgressDialog();
				// A null result from getNewVersionInfo is treated as a network error.
				if (msg.obj == null) {
					if (isShow) {
						int errorID = HHSystemUtils.getResourceID(context,
								"net_error", "string");
						HHTipUtils.getInstance().showToast(context, errorID);
					}
				} else {
					versionModel = (VersionModel) msg.obj;
					String code = versionModel.getVersion_num();
					if (TextUtils.isEmpty(code)) {
						if (isShow) {
							int versionNullID = HHSystemUtils.getResourceID(
									context, "version_null", "string");
							HHTipUtils.getInstance().showToast(context,
									versionNullID);
						}
					} else {
						// version_num must parse as a decimal integer, because Integer.valueOf
						// throws otherwise. An update is offered only for a strictly greater code:
						// installed 12 with offered 13 shows the dialog, while 12 against 12
						// reports the latest version.
						int oldCode = HHAppUtils.getVerCode(context, null);
						int newCode = Integer.valueOf(versionModel
								.getVersion_num());
						if (newCode > oldCode) {
							getVersionUpdateDialog(versionModel);
						} else {
							if (isShow) {
								int newVersionID = HHSystemUtils
										.getResourceID(context,
												"new_last_version", "string");
								HHTipUtils.getInstance().showToast(context,
										newVersionID);
							}
						}
					}
				}
				break;
			case APP_DOWNLOAD_COMPLETE:
				uploadFinish(APP_DOWNLOAD_COMPLETE);
				// When installDirect is true, the package installer opens at once. Otherwise the
				// ongoing progress notification is replaced by an auto-cancel one, and tapping it
				// launches the same installer intent.
				if (installDirect) {
					Intent intent = new Intent(Intent.ACTION_VIEW);   

					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					intent.setDataAndType(   

					Uri.parse("file://" + savePath),   

					"application/vnd.android.package-archive");   

					context.startActivity(intent);   
				}else {
					int downFinishID = HHSystemUtils.getResourceID(context,
							"down_finish", "string");
					int clickID = HHSystemUtils.getResourceID(context,
							"click_install", "string");
					RemoteViews contentView = notification.contentView;
					// 3.修改contentView的字段
					contentView.setTextViewText(processTextID,
							context.getString(downFinishID));
					contentView.setProgressBar(processBarID, 100, 100, false);
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					notification.defaults = Notification.DEFAULT_SOUND
							| Notification.DEFAULT_VIBRATE;

					Intent intent = new Intent(Intent.ACTION_VIEW);   

					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					intent.setDataAndType(   

					Uri.parse("file://" + savePath),   

					"application/vnd.android.package-archive");   

					PendingIntent pi = PendingIntent.getActivity(context
							.getApplicationContext(), 0, intent,
							PendingIntent.FLAG_UPDATE_CURRENT);
					Notification.Builder builder = new Notification.Builder(
							context.getApplicationContext());
					builder.setContentTitle(context.getString(downFinishID));
					builder.setContentText(context.getString(clickID));
					builder.setSmallIcon(R.drawable.logo);
					builder.setContentIntent(pi);
					// This replaces the notification object, and notifying under the same
					// NOTIFY_ID swaps the progress entry in place.
					notification = builder.getNotification();
					manager.notify(NOTIFY_ID, notification);
				}


				break;
			case APP_DOWNLOAD_ING:
				// Relies on showNotification having created notification; msg.obj is the integer
				// percentage posted by getNewApk.
				RemoteViews contentViewing = notification.contentView;
				contentViewing.setTextViewText(processTextID,
						getProgressString((Integer) msg.obj));
				contentViewing.setProgressBar(processBarID, 100,
						(Integer) msg.obj, false);
				manager.notify(NOTIFY_ID, notification);
				break;
			case APP_DOWNLOAD_FAILED:
				uploadFinish(APP_DOWNLOAD_FAILED);
				// Removes the ongoing, no-clear progress entry, which the user cannot swipe away.
				manager.cancel(NOTIFY_ID);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * The notification view ids are looked up by name at runtime, so the notify layout must
	 * contain views named tv_progress and pb_version_count.
	 */
	public NewVersionUtils(Context context, String savePath, boolean isShow) {
		this.context = context;
		this.isShow = isShow;
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		processTextID = HHSystemUtils.getResourceID(context, "tv_progress", "id");
		processBarID = HHSystemUtils.getResourceID(context, "pb_version_count", "id");
		this.savePath = savePath;
	}

	/**
	 * 提示的对话框
	 * 
	 * @param versionModel
	 *            要更新的版本信息
	 */
	private void getVersionUpdateDialog(VersionModel versionModel) {
		int viewID = HHSystemUtils.getResourceID(context,
				"dialog_version_update", "layout");
		int cancelID = HHSystemUtils.getResourceID(context,
				"tv_update_cancel", "id");
		int contentID = HHSystemUtils.getResourceID(context,
				"tv_update_content", "id");
		int sureID = HHSystemUtils.getResourceID(context,
				"tv_update_sure", "id");

		final WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		final View view = View.inflate(context, viewID, null);
		TextView cancel_tv = (TextView) view.findViewById(cancelID);
		TextView content_tv = (TextView) view.findViewById(contentID);
		TextView update_tv = (TextView) view.findViewById(sureID);
		content_tv.setText(versionModel.getUpdate_content());
		cancel_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only removes the window; nothing is downloaded and uploadFinish is not
				// called.
				wm.removeView(view);

			}
		});
		// 确定按钮的监听
		update_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The view was added straight to the WindowManager, so it stays on screen until
				// removed here, before the download starts.
				wm.removeView(view);
				VersionUtils.getInstence().setVariableValue(true);
				showNotification();
			}
		});
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.width = HHScreenUtils.getScreenWidth(context)
				- HHDensityUtils.dip2px(context, 40);
		lp.height = HHScreenUtils.getScreenHeight(context) / 2;
		// 使背景变暗
		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		// 设置窗口背景暗淡程度
		lp.dimAmount = 0.5f;
		wm.addView(view, lp);

	}

	/**
	 * 显示通知
	 */
	protected void showNotification() {
		int downID = HHSystemUtils.getResourceID(context, "downloading", "string");
		int removeViewID = HHSystemUtils.getResourceID(context,
				"dialog_version_notify", "layout");
		int imageID = HHSystemUtils.getResourceID(context,
				"img_app_icon", "id");
		ApplicationInfo applicationInfo = context.getApplicationInfo();
		// 1.通知栏的icon:显示在上方的icon
		// tickertext:显示状态栏上的文字
		// when:显示通知栏时间
		notification = new Notification(applicationInfo.icon, context.getString(downID),
				System.currentTimeMillis());
		// Ongoing and no-clear flags keep the progress entry in place for as long as the download
		// runs.
		notification.flags = Notification.FLAG_ONGOING_EVENT
				| Notification.FLAG_NO_CLEAR;// 不能被删除

		// 2.实例化remoteViews
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				removeViewID);
		// 更改RemoveViews中控件的属性
		remoteViews.setTextViewText(processTextID, getProgressString(0));
		remoteViews.setProgressBar(processBarID, 100, 0, false);
		remoteViews.setImageViewResource(imageID,
				applicationInfo.icon);

		// 3.实例化PendingIntent：将remoteViews放入到通知栏
		Intent intent = new Intent("xxx");
		PendingIntent pi = PendingIntent.getBroadcast(
				context.getApplicationContext(), 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// 4.设置notification对象的信息
		notification.contentView = remoteViews;
		notification.contentIntent = pi;

		// 5.启动通知栏显示Notification
		manager.notify(NOTIFY_ID, notification);
		// 6.在新线程中下载新的apk
		downLoadApk();
	}

	private void downLoadApk() {
		// With no download URL, the notification just posted is cancelled and uploadFinish is
		// never called.
		if (TextUtils.isEmpty(versionModel.getItunes_url())) {
			manager.cancel(NOTIFY_ID);
		} else {
			new Thread(new Runnable() {
				public void run() {
					getNewApk();
				}
			}).start();
		}
	}

	/**
	 * 获取新的文件
	 */
	private void getNewApk() {
		try {
			flag = true;
			URL url = new URL(versionModel.getItunes_url());
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Only a read timeout is set. getContentLength returns -1 when the server sends no
			// length, which turns progress reporting off.
			conn.setReadTimeout(6000);
			conn.setRequestMethod("GET");
			int filecount = conn.getContentLength();
			InputStream is = conn.getInputStream();
			File file = new File(savePath);
			FileOutputStream fos = new FileOutputStream(file);
			byte buf[] = new byte[1024];
			long down = 0;
			while (true) {
				int len = is.read(buf);
				if (len == -1 || !flag) {
					break;
				}
				// Percentages are truncated, and a message is posted only when the value changes
				// and is even. With 10000 bytes read 1024 at a time, steps 0→10 and 10→20 are
				// posted, but a step landing on 15 would not be.
				int pass = filecount > 0 ? (int) ((down * 100) / filecount) : 0;
				down += len;
				int now = filecount > 0 ? (int) ((down * 100) / filecount) : 0;
				if (now % 2 == 0 && pass != now) {
					Message msg = handler.obtainMessage();
					msg.what = APP_DOWNLOAD_ING;
					msg.obj = now;
					handler.sendMessage(msg);
				}
				fos.write(buf, 0, len);
			}
			// Completion needs the full declared length, or an unknown length; a stream that ends
			// short sends neither completion nor failure.
			if (flag && (filecount < 0 || down == filecount)) {
				handler.sendEmptyMessage(APP_DOWNLOAD_COMPLETE);
			}
			is.close();
			fos.close();
			conn.disconnect();
		} catch (Exception e) {
			// Any exception, such as a bad URL, a connection error or a write error, reports
			// failure to the handler.
			handler.sendEmptyMessage(APP_DOWNLOAD_FAILED);
			e.printStackTrace();
		}
	}

	/**
	 * 获得进度的文字信息
	 * 
	 * @param progress
	 *            进度
	 * @return
	 */
	private String getProgressString(int progress) {
		int downCountID = HHSystemUtils.getResourceID(context,
				"version_down_count", "string");
		// The format string's placeholder receives the percentage, and a "%" is appended to the
		// result.
		String now = String.format(context.getString(downCountID), progress);
		return now + "%";
	}

	/**
	 * 获得新版本信息
	 */
	public void getNewVersion() {
		if (isShow) {
			int tipID = HHSystemUtils.getResourceID(context,
					"check_version_update", "string");
			HHTipUtils.getInstance().showProgressDialog(context, tipID);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// getNewVersionInfo runs on this background thread, so it may block on the
				// network; its result goes back to the handler thread.
				Message msg = handler.obtainMessage();
				msg.what = GET_NEW_VERSION;
				msg.obj = getNewVersionInfo();
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	/**
	 * 是否安装（下载成功之后）
	 * @param installDirect 
	 */
	public void installDirect(boolean installDirect) {
		// Must be set before APP_DOWNLOAD_COMPLETE is handled, because the handler reads it only
		// at that moment.
		this.installDirect = installDirect;
	}
}

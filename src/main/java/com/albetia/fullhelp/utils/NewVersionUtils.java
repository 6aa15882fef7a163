/*
 * Checks for a newer app version and downloads it. getNewVersion runs the subclass's
 * getNewVersionInfo on a worker thread and posts the result to a Handler, which compares version
 * codes and, if newer, adds an update view to the window. Confirming calls showNotification, which
 * posts an ongoing progress notification and starts a download thread. That thread reports
 * progress, completion or failure through the same handler, which updates the notification or
 * opens the package installer. The version model, notification and flag are shared across threads,
 * and versionModel is only set by a successful check, so a check must come before any download.
 */
package com.albetia.fullhelp.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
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

/**
 * 获取新版本信息类
 * 
 */
public abstract class NewVersionUtils {
	// 标签
	public final static String tag = NewVersionUtils.class.getName();

	/**
	 * The manager is obtained in the constructor; the notification is created by showNotification
	 * and replaced on completion, so progress messages require showNotification to have run first.
	 */
	private NotificationManager manager;
	private Notification notification;

	/**
	 * Message codes the handler switches on.
	 */
	public static final int GET_NEW_VERSION = 2000;
	public static final int APP_DOWNLOAD_COMPLETE = 2001;
	public static final int APP_DOWNLOAD_ING = 2002;
	private static final int APP_DOWNLOAD_FAILED = 2003;
	/**
	 * The same id is used for progress, completion and cancel, so each call replaces or removes
	 * the one notification.
	 */
	public static final int NOTIFY_ID = 10000;
	/**
	 * View ids inside the notification layout, resolved by name once in the constructor.
	 */
	private int processTextId;
	private int processBarId;

	private Context context;
	private VersionModel versionModel;

	/**
	 * Set true when a download starts; the read loop and the completion check both require it to
	 * be true.
	 */
	private boolean flag = false;
	private String savePath;
	/**
	 * Chooses between launching the installer at once and posting a tap-to-install notification;
	 * it also makes the cancel button finish the activity.
	 */
	private boolean installDirect;
	/**
	 * When false the check is silent: no progress dialog and no toasts, only the update view if a
	 * newer version exists.
	 */
	private boolean isShow;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {

			case GET_NEW_VERSION:
				HHTipUtils.getInstance().dismissProgressDialog();
				// A null result from getNewVersionInfo is reported as a network error.
				if (msg.obj == null) {
					if (isShow) {
						int str_net_error_id = HHSystemUtils.getResourceID(
								context, "net_error", "string");
						HHTipUtils.getInstance().showToast(context,
								str_net_error_id);
					}
				} else {
					versionModel = (VersionModel) msg.obj;
					String code = versionModel.getVersion_num();
					if (TextUtils.isEmpty(code)) {
						if (isShow) {
							int str_version_null_id = HHSystemUtils
									.getResourceID(context, "version_null",
											"string");
							HHTipUtils.getInstance().showToast(context,
									str_version_null_id);
						}
					} else {
						int oldCode = HHAppUtils.getVerCode(context,
								null);
						// The version number must be a decimal integer or valueOf throws; e.g.
						// installed code 12 with "13" shows the update view, while "12" counts as
						// already up to date.
						int newCode = Integer
								.valueOf(versionModel.getVersion_num());
						if (newCode > oldCode) {// 获取更新版本成功
							getVersionUpdateDialog(versionModel);
						} else {// 最新版本
							if (isShow) {
								int str_last_version_id = HHSystemUtils
										.getResourceID(context,
												"new_last_version", "string");
								HHTipUtils.getInstance().showToast(context,
										str_last_version_id);
							}
						}
					}
				}
				break;

			case APP_DOWNLOAD_ING:
				// App正在下载
				RemoteViews contentView = notification.contentView;
				// msg.obj holds the integer percentage sent by the download loop.
				contentView.setTextViewText(processTextId,
						getProgressString((Integer) msg.obj));
				contentView.setProgressBar(processBarId, 100,
						(Integer) msg.obj, false);
				manager.notify(NOTIFY_ID, notification);
				break;

			case APP_DOWNLOAD_COMPLETE:
				// App下载完成
				if (installDirect) { // 直接安装
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// The installer is given a file URI built directly from savePath.
					intent.setDataAndType(Uri.parse("file://" + savePath),
							"application/vnd.android.package-archive");
					context.startActivity(intent);
				} else { // 通知提示下载
					// 下载完成
					int complete_str_id = HHSystemUtils.getResourceID(context,
							"down_finish", "string");
					int click_str_id = HHSystemUtils.getResourceID(context,
							"click_install", "string");
					RemoteViews contentView2 = notification.contentView;
					contentView2.setTextViewText(processTextId,
							context.getString(complete_str_id));
					contentView2.setProgressBar(processBarId, 100, 100, false);
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					notification.defaults = Notification.DEFAULT_SOUND
							| Notification.DEFAULT_VIBRATE;

					Intent notificationIntent = new Intent(
							Intent.ACTION_VIEW);
					notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					notificationIntent.setDataAndType(
							Uri.parse("file://" + savePath),
							"application/vnd.android.package-archive");
					PendingIntent contentItent = PendingIntent.getActivity(
							context.getApplicationContext(), 0,
							notificationIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);

					// Builds the notification that replaces the progress one; tapping it opens the
					// installer through the pending intent, and FLAG_UPDATE_CURRENT refreshes any
					// earlier intent with the same request code.
					Notification.Builder builder = new Notification.Builder(
							context.getApplicationContext());
					builder.setContentTitle(context
							.getString(complete_str_id));
					builder.setContentText(context.getString(click_str_id));
					builder.setSmallIcon(R.drawable.logo);
					builder.setContentIntent(contentItent);
					notification = builder.getNotification();

					// 设置通知事件
					manager.notify(NOTIFY_ID, notification);
				}

				break;
			case APP_DOWNLOAD_FAILED:
				// 取消通知
				manager.cancel(NOTIFY_ID);
				break;

			default:
				break;
			}
		};
	};

	/**
	 * savePath is where the downloaded package is written and then installed from.
	 */
	public NewVersionUtils(Context context,String savePath,boolean isShow) {
		this.context = context;
		this.isShow = isShow;
		manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		processTextId = HHSystemUtils.getResourceID(context, "tv_progress",
				"id");
		processBarId = HHSystemUtils.getResourceID(context, "pb_version_count",
				"id");
		this.savePath=savePath;
 	}

	/**
	 * 获取新版本信息，需要子类实现
	 */
	public abstract VersionModel getNewVersionInfo();

	/**
	 * The update view is added straight to the WindowManager rather than shown in a Dialog, so
	 * each button must remove it explicitly. Cancel finishes the activity only in direct-install
	 * mode, while confirming always finishes it after starting the download; both casts require
	 * the context to be an Activity.
	 */
	private void getVersionUpdateDialog(final VersionModel model) {
		int dialog_id = HHSystemUtils.getResourceID(context,
				"dialog_version_update", "layout");
		int tv_update_cancel_id = HHSystemUtils.getResourceID(context,
				"tv_update_cancel", "id");
		int tv_update_content_id = HHSystemUtils.getResourceID(context,
				"tv_update_content", "id");
		int tv_update_sure_id = HHSystemUtils.getResourceID(context,
				"tv_update_sure", "id");
		final WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// 加载布局文件
		final View view = View.inflate(context, dialog_id, null);
		TextView tv_update_cancel = (TextView) view
				.findViewById(tv_update_cancel_id);
		TextView tv_update_sure = (TextView) view
				.findViewById(tv_update_sure_id);
		TextView tv_update_content = (TextView) view
				.findViewById(tv_update_content_id);
		tv_update_content.setText(model.getUpdate_content());
		/** 设置监听 */
		tv_update_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				windowManager.removeView(view);
				if (installDirect) {
					((Activity) context).finish();
				}
			}
		});
		tv_update_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				windowManager.removeView(view);
				showNotification();
				((Activity) context).finish();
			}
		});
		// 设置窗体参数
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = HHScreenUtils.getScreenWidth(context)
				- HHDensityUtils.dip2px(context, 40);
		// The window is the screen width minus 40dp and half the screen height, with the content
		// behind it dimmed by half.
		params.height = HHScreenUtils.getScreenHeight(context) / 2;
		params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

		// 设置黑暗度
		params.dimAmount = 0.5f;
		windowManager.addView(view, params);
	}

	/**
	 * 显示提示信息 显示更新下载进度的通知
	 */
	protected void showNotification() {
		int tip_text_id = HHSystemUtils.getResourceID(context, "downloading",
				"string");
		int layout_notify_id = HHSystemUtils.getResourceID(context,
				"dialog_version_notify", "layout");
		int imgid = HHSystemUtils.getResourceID(context, "img_app_icon", "id");

		// 获取应用信息
		ApplicationInfo applicationInfo = context.getApplicationInfo();
		// 通知图标
		int icon = applicationInfo.icon;
		// 时间
		long when = System.currentTimeMillis();

		// 构建一个Notification
		notification = new Notification(icon,
				context.getString(tip_text_id), when);
		// Ongoing and no-clear, so the user cannot swipe it away until it is replaced or
		// cancelled.
		notification.flags = Notification.FLAG_ONGOING_EVENT
				| Notification.FLAG_NO_CLEAR;

		// 自定义的Notification视图,自定义布局
		RemoteViews view = new RemoteViews(context.getPackageName(),// 包名
				layout_notify_id);
		// The custom view starts at 0% and is updated in place by later progress messages.
		view.setTextViewText(processTextId, getProgressString(0));
		view.setProgressBar(processBarId, 100, 0, false);
		view.setImageViewResource(imgid, icon);
		Intent targetIntent = new Intent("xxx");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				context.getApplicationContext(), 0, targetIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// 通知视图
		notification.contentView = view;
		// 挂起意图
		notification.contentIntent = pendingIntent;
		// 显示通知信息
		manager.notify(NOTIFY_ID, notification);
		// 下载apk
		downLoadApk();
	}

	/**
	 * 下载Apk
	 */
	private void downLoadApk() {
		// apk path is empty
		if (TextUtils.isEmpty(versionModel.getItunes_url())) {// 没有apk文件的路径信息
			// 取消通知
			manager.cancel(NOTIFY_ID);
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					getNewApk();
				}
			}).start();
		}
	}

	/**
	 * 下载新版本
	 */
	private void getNewApk() {
		try {
			flag = true;
			// 发起一个获取新版本的链接
			URL url = new URL(versionModel.getItunes_url());
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(6 * 1000);
			conn.setRequestMethod("GET");
			// The length is -1 when the server does not send it; then every rate stays 0, so no
			// progress messages are sent.
			int filecount = conn.getContentLength();
			// 获取一个输入流
			InputStream is = conn.getInputStream();
			// 写入到本地文件中
			File file = new File(savePath);
			FileOutputStream fos = new FileOutputStream(file);
			byte[] buf = new byte[1024];
			int temp;
			// 当前已下载文件的长度
			int down_current = 0;
			while ((temp = is.read(buf)) != -1 && flag) {
				// 之前下载百分比
				int before_rate = filecount > 0 ? down_current * 100 / filecount : 0;
				// 在写入到本地文件之前,当前的长度
				down_current += temp;
				// 此次百分比
				int rate = filecount > 0 ? down_current * 100 / filecount : 0;
				if ((rate % 2 == 0) && (before_rate != rate)) {
					// 发送消息更新
					Message msg = handler.obtainMessage();
					msg.what = APP_DOWNLOAD_ING;
					msg.obj = rate;
					handler.sendMessage(msg);
				}
				fos.write(buf, 0, temp);
			}

			// 下载完成
			if (flag && (filecount < 0 || down_current == filecount)) {
				handler.sendEmptyMessage(APP_DOWNLOAD_COMPLETE);
			}
			is.close();
			fos.close();
			conn.disconnect();

		} catch (Exception e) {
			// Any exception during connect, read or write cancels the progress notification.
			handler.sendEmptyMessage(APP_DOWNLOAD_FAILED);
			e.printStackTrace();
		}
	}

	/**
	 * 获取String资源文件的百分比
	 * 
	 * @param progress
	 * @return
	 */
	private String getProgressString(int progress) {
		int progress_str_id = HHSystemUtils.getResourceID(context,
				"version_down_count", "string");
		// Formats the percentage into the named string resource and appends a percent sign.
		String complete = String.format(context.getString(progress_str_id),
				progress);
		return complete + "%";
	}

	/**
	 * 获取最新版本
	 */
	public void getNewVersion() {
		// The progress dialog is shown only for a visible check, while the handler dismisses it in
		// every case.
		if (isShow) {
			int str_update_id = HHSystemUtils.getResourceID(context,
					"check_version_update", "string");
			HHTipUtils.getInstance().showProgressDialog(context, str_update_id);
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				msg.what = GET_NEW_VERSION;
				// getNewVersionInfo runs on this worker thread, so it may block on the network; it
				// may return null to signal failure.
				msg.obj = getNewVersionInfo();
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 设置是否直接安装，而不通过通知栏安装
	 * 
	 * @param install
	 */
	public void installDirect(boolean install) {
		// Read when the download completes and when cancel is tapped, so it must be set before
		// either to take effect.
		this.installDirect = install;
	}
}

/*
 * Records a video with the back camera and returns the file path to the caller. The camera opens
 * and starts previewing when the surface is created. The record button toggles: the first tap
 * starts a MediaRecorder on the camera and the second stops it. While recording, a Timer posts a
 * message each second and the handler updates the elapsed time label. release frees the timer,
 * recorder and camera in that order, and it runs on failure, on stop, when the surface is
 * destroyed and in onDestroy, so it has to tolerate repeated calls.
 */
package com.albetia.fullhelp;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.hhbaseutils.HHFileUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 录制视频：相机预览在SurfaceView上，录制/停止按钮；停止后在"flag_result"中返回视频路径
 */
public class VideoRecordActivity extends HHBaseActivity implements SurfaceHolder.Callback, View.OnClickListener {
	public static final String FLAG_RESULT = "flag_result";
	private static final int TIME = 1;
	private SurfaceView surfaceView;
	private TextView timeTextView;
	private TextView recordTextView;
	private Camera camera;
	private MediaRecorder recorder;
	private Timer timer;
	/**
	 * Elapsed seconds, changed only on the UI thread in processHandlerMsg and reset at each start.
	 */
	private int second = 0;
	private String path;

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_video_record, null);
		surfaceView = getViewByID(view, R.id.sv_video_record);
		timeTextView = getViewByID(view, R.id.tv_video_record_time);
		recordTextView = getViewByID(view, R.id.tv_video_record);
		return view;
	}

	@Override
	public void initValues() {
		setPageTitle("录制视频");
		surfaceView.getHolder().addCallback(this);
	}

	@Override
	public void initListeners() {
		recordTextView.setOnClickListener(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera = Camera.open();
			// Rotates the preview for portrait display; startRecord gives the recording the
			// matching 90-degree orientation hint.
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			HHTipUtils.getInstance().showToast(getPageContext(), "无法打开相机");
			finish();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		release();
	}

	@Override
	public void onClick(View v) {
		// recorder is non-null exactly while a recording runs, so it doubles as the toggle state.
		if (recorder == null) {
			startRecord();
		} else {
			stopRecord();
		}
	}

	private void startRecord() {
		HHFileUtils.createDir(ConstantParam.VIDEO_SAVE_CACHE);
		// Named by the current time in milliseconds, so each recording gets a new file in the
		// cache directory.
		path = ConstantParam.VIDEO_SAVE_CACHE + System.currentTimeMillis() + ".mp4";
		try {
			// The camera must be unlocked before MediaRecorder can use it; release locks it again
			// before stopping the preview.
			camera.unlock();
			recorder = new MediaRecorder();
			recorder.setCamera(camera);
			// MediaRecorder needs this order: sources, then output format, then encoders and
			// output file, then prepare and start; calls out of order throw.
			recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			recorder.setOrientationHint(90);
			recorder.setOutputFile(path);
			recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			release();
			HHTipUtils.getInstance().showToast(getPageContext(), "录制失败");
			finish();
			return;
		}
		recordTextView.setText("停止");
		second = 0;
		timer = new Timer();
		// The first tick comes after one second and then every second; the task runs on the timer
		// thread, so it only posts a message.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				sendHandlerMessage(TIME);
			}
		}, 1000, 1000);
	}

	private void stopRecord() {
		boolean success = true;
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// 录制时间过短时没有有效数据
			success = false;
		}
		// Everything is released in both cases before the result is set and the page closes.
		release();
		if (success) {
			Intent intent = new Intent();
			intent.putExtra(FLAG_RESULT, path);
			setResult(RESULT_OK, intent);
		} else {
			HHTipUtils.getInstance().showToast(getPageContext(), "录制失败");
		}
		finish();
	}

	private void release() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
		if (camera != null) {
			camera.lock();
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	protected void onDestroy() {
		release();
		super.onDestroy();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		if (msg.what == TIME) {
			second++;
			// Minutes and seconds, two digits each; e.g. 75 seconds shows 01:15.
			timeTextView.setText(String.format("%02d:%02d", second / 60, second % 60));
		}
	}
}

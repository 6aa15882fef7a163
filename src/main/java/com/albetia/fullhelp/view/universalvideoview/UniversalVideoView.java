/*
 * Plays one video path into its own surface with a MediaPlayer, creating the player only when both
 * a path and a live surface exist. Preparation is asynchronous and the surface can be destroyed at
 * any time, so start and seek requests are kept in startWhenPrepared and seekWhenPrepared and
 * applied in onPrepared. When the surface goes away, the position and playing state are saved and
 * the player is released; surfaceCreated then reopens the same path and resumes from there. The
 * linked controller reads its state from here, and the callback hears about start, pause,
 * buffering and fullscreen changes.
 */
package com.albetia.fullhelp.view.universalvideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * 类描述:播放视频的SurfaceView,由UniversalMediaController控制播放/暂停/进度/全屏,
 * 全屏切换、播放、暂停与缓冲通过VideoViewCallback通知页面
 */
public class UniversalVideoView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = UniversalVideoView.class.getSimpleName();
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private String videoPath;
    /**
     * True only between onPrepared and release; every query and control method checks it, so none
     * of them touches an unprepared or absent player.
     */
    private boolean prepared;
    /**
     * Pending requests that onPrepared applies; a saved seek of 0 means none, since onPrepared
     * seeks only for positive values.
     */
    private boolean startWhenPrepared;
    private int seekWhenPrepared;
    private boolean fullscreen;
    private UniversalMediaController mediaController;
    private VideoViewCallback videoViewCallback;

    public UniversalVideoView(Context context) {
        this(context, null);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Registers for surface lifecycle events; the player is opened in surfaceCreated, not
        // here.
        getHolder().addCallback(this);
    }

    public void setMediaController(UniversalMediaController mediaController) {
        this.mediaController = mediaController;
        // Links both ways, so the controller reads state from this view and this view can refresh
        // the controller when playback completes.
        mediaController.setVideoView(this);
    }

    public void setVideoViewCallback(VideoViewCallback videoViewCallback) {
        this.videoViewCallback = videoViewCallback;
    }

    public void setVideoPath(String path) {
        videoPath = path;
        // A new path starts from the beginning, dropping any saved position; startWhenPrepared is
        // kept as it was.
        seekWhenPrepared = 0;
        openVideo();
    }

    /**
     * 路径和Surface都就绪后创建播放器并异步准备
     */
    private void openVideo() {
        // If either piece is missing, nothing happens yet: setVideoPath and surfaceCreated both
        // call this, and whichever comes second opens the player.
        if (videoPath == null || surfaceHolder == null) {
            return;
        }
        // Any previous player is released first, so only one exists at a time and prepared starts
        // again as false.
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (seekWhenPrepared > 0) {
                    // The saved position is restored before playback starts, then cleared so a
                    // later preparation does not jump back to it.
                    mp.seekTo(seekWhenPrepared);
                    seekWhenPrepared = 0;
                }
                if (startWhenPrepared) {
                    start();
                }
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (videoViewCallback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    videoViewCallback.onBufferingStart(mp);
                } else if (videoViewCallback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    videoViewCallback.onBufferingEnd(mp);
                }
                return false;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mediaController != null) {
                    // Refreshes the controller so the play label shows the stopped text when
                    // playback ends.
                    mediaController.updateViews();
                }
            }
        });
        try {
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {
            Log.w(TAG, "openVideo: " + videoPath, e);
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
        }
    }

    public void start() {
        if (prepared) {
            mediaPlayer.start();
            if (videoViewCallback != null) {
                videoViewCallback.onStart(mediaPlayer);
            }
        } else {
            // Before preparation the request is stored, and onPrepared calls start again.
            startWhenPrepared = true;
        }
    }

    public void pause() {
        // Clearing the flag also cancels a start that was requested before preparation finished.
        startWhenPrepared = false;
        if (isPlaying()) {
            mediaPlayer.pause();
            if (videoViewCallback != null) {
                videoViewCallback.onPause(mediaPlayer);
            }
        }
    }

    public boolean isPlaying() {
        // False while unprepared, which also covers the case of no player.
        return prepared && mediaPlayer.isPlaying();
    }

    public int getDuration() {
        // Duration and position both read 0 until the player is prepared.
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(int msec) {
        // Seeks before preparation are dropped, not queued; only a position saved in
        // surfaceDestroyed is restored later.
        if (prepared) {
            mediaPlayer.seekTo(msec);
        }
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * 切换全屏,由页面在onScaleChange中调整布局和方向
     */
    public void setFullscreen(boolean fullscreen) {
        // Only the flag and the callback change here; sizing and orientation are up to the
        // callback.
        this.fullscreen = fullscreen;
        if (videoViewCallback != null) {
            videoViewCallback.onScaleChange(fullscreen);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        openVideo();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (prepared) {
            // Saves where playback was and whether it was playing, so the next surfaceCreated
            // resumes the same way.
            seekWhenPrepared = mediaPlayer.getCurrentPosition();
            startWhenPrepared = mediaPlayer.isPlaying();
        }
        release();
    }

    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);
    }
}

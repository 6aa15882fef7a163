/*
 * Builds a player overlay in code: a title row at the top, and a bottom bar with a play toggle, a
 * seek bar, a time label and a fullscreen toggle. All shown state is read from the linked video
 * view in updateViews, which runs after every action and every 500 ms while the overlay is
 * attached. Taps on the play and fullscreen labels drive the video view, and a tap anywhere else
 * on the overlay toggles both bars. Dragging the seek bar seeks the video in milliseconds, because
 * the bar's maximum is set to the duration.
 */
package com.albetia.fullhelp.view.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * 类描述:覆盖在UniversalVideoView上的控制条:标题、播放/暂停、进度、时间、全屏;点击画面显示/隐藏控制条
 */
public class UniversalMediaController extends FrameLayout implements View.OnClickListener {
    private UniversalVideoView videoView;
    private TextView titleTextView, playTextView, timeTextView, fullscreenTextView;
    private LinearLayout bottomLayout;
    private SeekBar seekBar;
    /**
     * Refreshes the labels and seek bar, then reposts itself; it runs from attach until detach.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateViews();
            postDelayed(this, 500);
        }
    };

    public UniversalMediaController(Context context) {
        this(context, null);
    }

    public UniversalMediaController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalMediaController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        titleTextView = newText(context, padding);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        bottomLayout = new LinearLayout(context);
        bottomLayout.setGravity(Gravity.CENTER_VERTICAL);
        bottomLayout.setBackgroundColor(0x80000000);
        playTextView = newText(context, padding);
        bottomLayout.addView(playTextView);
        seekBar = new SeekBar(context);
        bottomLayout.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        timeTextView = newText(context, padding);
        bottomLayout.addView(timeTextView);
        fullscreenTextView = newText(context, padding);
        bottomLayout.addView(fullscreenTextView);
        addView(bottomLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        playTextView.setOnClickListener(this);
        fullscreenTextView.setOnClickListener(this);
        // The overlay itself is clickable, so taps outside the two labels reach onClick and toggle
        // the bars.
        setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser filters out the setProgress calls made by updateViews, which would
                // otherwise seek to where playback already is.
                if (fromUser && videoView != null) {
                    videoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Fills in the labels before any video view is set, showing a stopped state at 00:00.
        updateViews();
    }

    private TextView newText(Context context, int padding) {
        TextView textView = new TextView(context);
        textView.setTextColor(0xFFFFFFFF);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    /**
     * Package-private; UniversalVideoView.setMediaController calls it so that each side holds the
     * other.
     */
    void setVideoView(UniversalVideoView videoView) {
        this.videoView = videoView;
        updateViews();
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    /**
     * 正在播放则暂停,否则开始播放
     */
    public void startOrStop() {
        // Assumes a video view has been set; unlike updateViews, this reads it without a null
        // check.
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
        updateViews();
    }

    public void pauseVedio() {
        videoView.pause();
        updateViews();
    }

    void updateViews() {
        // Each value falls back to a stopped, zero-length state when no video view is linked.
        boolean playing = videoView != null && videoView.isPlaying();
        int position = videoView == null ? 0 : videoView.getCurrentPosition();
        int duration = videoView == null ? 0 : videoView.getDuration();
        playTextView.setText(playing ? "暂停" : "播放");
        fullscreenTextView.setText(videoView != null && videoView.isFullscreen() ? "退出全屏" : "全屏");
        // The seek bar counts in milliseconds: its maximum is the duration and its progress the
        // position, so a progress value goes straight to seekTo.
        seekBar.setMax(duration);
        seekBar.setProgress(position);
        timeTextView.setText(formatTime(position) + "/" + formatTime(duration));
    }

    private String formatTime(int msec) {
        // Minutes are not wrapped at 60, so 3,725,000 ms shows as 62:05.
        return String.format(Locale.getDefault(), "%02d:%02d", msec / 60000, msec / 1000 % 60);
    }

    @Override
    public void onClick(View v) {
        if (v == playTextView) {
            startOrStop();
        } else if (v == fullscreenTextView) {
            // Only flips the flag, which reaches the page through the video view's callback; the
            // layout change itself is left to that callback.
            videoView.setFullscreen(!videoView.isFullscreen());
            updateViews();
        } else {
            // Both bars share one visibility, taken from the bottom bar's current state.
            int visibility = bottomLayout.getVisibility() == VISIBLE ? GONE : VISIBLE;
            bottomLayout.setVisibility(visibility);
            titleTextView.setVisibility(visibility);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(progressRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the refresh loop so a detached overlay no longer polls the player.
        removeCallbacks(progressRunnable);
        super.onDetachedFromWindow();
    }
}

/*
 * Animates a batch of falling, spinning shapes over the view and notifies a listener once every
 * one has dropped past the bottom edge. addFlakes appends entries to the shared flakes list and,
 * when no loop is active, starts the frame Runnable, which reposts itself. Each frame advances
 * every entry by the elapsed time and invalidates, and onDraw paints each entry from the same
 * list. The Runnable stops itself, clears the list and fires the listener once all entries are
 * out; pause stops it early without clearing the list.
 */
package com.albetia.fullhelp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.albetia.fullhelp.imp.OnAnimatorFinishListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 类描述:红包飘落动画,全部落出视图底部后回调OnAnimatorFinishListener
 */
public class FlakeView extends View {
    /**
     * Entries start with a y between -1 and 0, i.e. up to one full view height above the top edge,
     * and 1.0 is the bottom edge.
     */
    private List<float[]> flakes = new ArrayList<>();// 每个红包:x(宽度比例), y(高度比例), 速度(高度/秒), 角度, 角速度
    private Random random = new Random();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private long lastTime;
    private float flakeWidth;
    private OnAnimatorFinishListener onFinishListener;

    public FlakeView(Context context) {
        this(context, null);
    }

    public FlakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Shape width is a fixed 30dp; at density 3 that is 90px, and the drawn body is 4/3 of it
        // tall (120px).
        flakeWidth = 30 * getResources().getDisplayMetrics().density;
    }

    /**
     * 每帧按经过的时间移动红包,全部落出底部后结束
     */
    private Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            // Motion is scaled by the real elapsed time rather than counted per frame, so a late
            // frame moves entries further instead of slowing them down.
            float seconds = (now - lastTime) / 1000f;
            lastTime = now;
            boolean allOut = true;
            for (float[] flake : flakes) {
                flake[1] += flake[2] * seconds;
                flake[3] += flake[4] * seconds;
                // An entry counts as out only once its centre is more than one shape width below
                // the bottom; while the view has no height, nothing counts as out.
                allOut &= getHeight() > 0 && flake[1] * getHeight() > getHeight() + flakeWidth;
            }
            invalidate();
            if (!allOut) {
                postDelayed(this, 16);
            } else {
                running = false;
                flakes.clear();
                if (onFinishListener != null) {
                    onFinishListener.onAnimatorFinish();
                }
            }
        }
    };

    /**
     * 从视图上方随机位置落下count个红包
     */
    public void addFlakes(int count) {
        for (int i = 0; i < count; i++) {
            flakes.add(new float[]{random.nextFloat(), -random.nextFloat(), 0.5f + random.nextFloat() * 0.5f,
                    random.nextFloat() * 360, random.nextFloat() * 180 - 90});
        }
        // Adding while a loop is active only extends the list; the running Runnable picks up the
        // new entries, so no second loop is posted.
        if (!running) {
            running = true;
            // Resetting lastTime keeps the first frame from counting the time since the previous
            // run.
            lastTime = SystemClock.uptimeMillis();
            post(frame);
        }
    }

    public void pause() {
        running = false;
        removeCallbacks(frame);
    }

    public void setOnFinishListener(OnAnimatorFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = flakeWidth * 4 / 3;
        RectF body = new RectF(-flakeWidth / 2, -h / 2, flakeWidth / 2, h / 2);
        for (float[] flake : flakes) {
            canvas.save();
            canvas.translate(flake[0] * getWidth(), flake[1] * getHeight());
            canvas.rotate(flake[3]);
            paint.setColor(0xFFE8453C);
            canvas.drawRoundRect(body, flakeWidth / 8, flakeWidth / 8, paint);
            paint.setColor(0xFFFFD24C);
            canvas.drawCircle(0, 0, flakeWidth / 5, paint);
            canvas.restore();
        }
    }
}

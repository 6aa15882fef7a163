/*
 * An ImageView that shows its image fitted and centered, with a user matrix on top for zoom and
 * pan. Pinch zoom scales about the fingers within 1x to 4x of the fitted size, double tap switches
 * between fit and 2x at the tap point, and dragging pans. After every change applyMatrix pulls the
 * translation back so the image leaves no gap, or centers it in a direction where it is smaller
 * than the view, then sets the fit matrix followed by the user matrix. A new image or view size
 * resets the user matrix, and canScrollHorizontally tells a parent pager whether a drag should pan
 * instead.
 */
package com.albetia.utils.view.scaleimage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 类描述:可双指缩放、双击放大/还原、放大后拖动的ImageView
 */
public class ScaleImageView extends ImageView {
    private static final float MAX_SCALE = 4f, DOUBLE_TAP_SCALE = 2f;
    private Matrix matrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the resulting scale rather than the step: at scale 3.5 with a gesture
                // factor 1.5, 5.25 is clamped to 4, so the step is 4 / 3.5 ≈ 1.14.
                float factor = Math.max(1f, Math.min(MAX_SCALE, getScale() * detector.getScaleFactor())) / getScale();
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Above fit it returns to 1, otherwise it goes to 2: at scale 2.5 the step is 1 /
                // 2.5 = 0.4.
                float factor = (getScale() > 1f ? 1f : DOUBLE_TAP_SCALE) / getScale();
                matrix.postScale(factor, factor, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll distances are old position minus new, so they are negated to make the
                // image follow the finger.
                matrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    /**
     * 相对于居中适应视图时的缩放倍数
     */
    private float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Reading only the x scale is enough because every postScale here uses the same factor for
        // both axes.
        return values[Matrix.MSCALE_X];
    }

    /**
     * 图片在视图中的显示区域(适应视图后再叠加缩放与平移)
     */
    private RectF getImageRect() {
        Drawable drawable = getDrawable();
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The intrinsic bounds are mapped through the fit and then the user matrix to get where
        // the image lies on screen.
        Matrix image = fitMatrix();
        image.postConcat(matrix);
        image.mapRect(rect);
        return rect;
    }

    private Matrix fitMatrix() {
        Matrix fit = new Matrix();
        Drawable drawable = getDrawable();
        fit.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        return fit;
    }

    /**
     * 限制平移,使图片不留空白(小于视图的方向居中),再把缩放叠加到适应视图的矩阵上
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        // Skipped when there is no image, no intrinsic size, or no layout yet; onSizeChanged runs
        // it again once the view has a size.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || getWidth() == 0) {
            return;
        }
        RectF rect = getImageRect();
        // Example with a 1080 px view: an image 2160 wide at left 100 gives -100 + 0, moving its
        // left edge to 0; an image 800 wide at left 50 gives 140 - 50 = 90, centering it.
        float dx = rect.width() <= getWidth() ? (getWidth() - rect.width()) / 2 - rect.left
                : Math.min(0, -rect.left) + Math.max(0, getWidth() - rect.right);
        float dy = rect.height() <= getHeight() ? (getHeight() - rect.height()) / 2 - rect.top
                : Math.min(0, -rect.top) + Math.max(0, getHeight() - rect.bottom);
        matrix.postTranslate(dx, dy);
        // The displayed matrix is rebuilt from a fresh fit so the view size at this moment is
        // used.
        Matrix image = fitMatrix();
        image.postConcat(matrix);
        setImageMatrix(image);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // matrix is still null when the ImageView constructor sets an image from attributes, since
        // field initializers run only after the super constructor returns.
        if (matrix == null) {
            return;
        }
        matrix.reset();
        applyMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Reset here as well as in setImageDrawable, so both ways of setting an image start from
        // the fitted view.
        matrix.reset();
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes the fit, so any zoom and pan start over.
        matrix.reset();
        applyMatrix();
    }

    /**
     * 放大后还能向该方向拖动时返回true,ViewPager据此不翻页
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        // At fit scale or below, the image never pans sideways, so the parent may take the drag.
        if (getDrawable() == null || getScale() <= 1f) {
            return false;
        }
        RectF rect = getImageRect();
        // The 1 px margin absorbs float rounding at the edges; a positive direction asks whether
        // image remains beyond the right edge.
        return direction > 0 ? rect.right > getWidth() + 1 : rect.left < -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always true so both detectors get the whole gesture, from down to up.
        return true;
    }
}

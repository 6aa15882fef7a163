/*
 * Inflates the default top bar and styles it from an HHTopViewInfo: title size, color and
 * placement, the back button's background and left icon, the bar background and the bottom line.
 * Resource fields left at 0 keep the layout's own drawables. Tapping back finishes the activity
 * that was passed in. The inner views are exposed through getters so callers can change them
 * further.
 */
package com.albetia.hhbaseutils.manager;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.R;
import com.albetia.hhbaseutils.imp.HHTopViewManagerImp;
import com.albetia.hhbaseutils.model.HHTopViewInfo;

/**
 * 默认的顶部布局：返回、标题、右侧的“更多”，底部一条线
 */
public class HHDefaultTopViewManager implements HHTopViewManagerImp {
    private View topView;
    private TextView backTextView;
    private TextView titleTextView;
    private TextView moreTextView;
    private LinearLayout moreLayout;
    private View lineView;

    public HHDefaultTopViewManager(final Activity activity, HHTopViewInfo info) {
        topView = View.inflate(activity, R.layout.hh_include_top, null);
        backTextView = HHViewHelper.getViewByID(topView, R.id.hh_tv_top_back);
        titleTextView = HHViewHelper.getViewByID(topView, R.id.hh_tv_top_title);
        moreTextView = HHViewHelper.getViewByID(topView, R.id.hh_tv_top_more);
        moreLayout = HHViewHelper.getViewByID(topView, R.id.hh_ll_top_more);
        lineView = HHViewHelper.getViewByID(topView, R.id.hh_view_top_line);

        titleTextView.setTextSize(info.titleSize);
        titleTextView.setTextColor(info.titleTextColor);
        // For LEFT, passing 0 to addRule clears CENTER_IN_PARENT, and the title is then anchored
        // to the right of the back button; CENTER keeps the layout's own centering.
        if (info.titleMode == HHUiTopManager.TitleMode.LEFT) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleTextView.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.hh_tv_top_back);
        }
        if (info.backDrawable != 0) {
            backTextView.setBackgroundResource(info.backDrawable);
        }
        if (info.backLeftDrawable != 0) {
            backTextView.setCompoundDrawablesWithIntrinsicBounds(info.backLeftDrawable, 0, 0, 0);
        }
        if (info.topBackgroundDrawable != 0) {
            topView.setBackgroundResource(info.topBackgroundDrawable);
        }
        // The line color is always applied, even when the height set below hides the line.
        lineView.setBackgroundColor(info.topLineColor);
        setTopLineHeight(info.topLineHeight);

        backTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public View getTopView() {
        return topView;
    }

    public TextView getBackTextView() {
        return backTextView;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getMoreTextView() {
        return moreTextView;
    }

    public LinearLayout getMoreLayout() {
        return moreLayout;
    }

    /**
     * 设置底部线的高度，0 表示不显示
     *
     * @param height 像素
     */
    public void setTopLineHeight(int height) {
        // Edits the existing layout params in place, so requestLayout is needed for the new height
        // to apply; for example, 2 gives a visible 2 px line and 0 hides it with GONE.
        lineView.getLayoutParams().height = height;
        lineView.setVisibility(height == 0 ? View.GONE : View.VISIBLE);
        lineView.requestLayout();
    }
}

/*
 * Builds a tip dialog with a title, a message and one or two buttons. Builder gathers settings
 * into an HHDialogParams through chained setters, each returning the builder. createOptionDialog
 * then inflates the layout, sizes the window and applies only the values that were set, leaving
 * the layout's defaults for the rest. Each call creates a new Dialog from the same params. The
 * builder never dismisses the dialog; a button listener has to do that, and the caller has to show
 * the returned dialog.
 */
package com.albetia.hhbaseutils;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.model.HHDialogParams;

/**
 * dialog 工具类，执行dialog的设置
 *
 */

public class HHDialogUtils {

    /**
     * dialog的构造类
     */
    public static class Builder {
        private final Context mContext;
        /**
         * Shared by every setter and read by createOptionDialog; the click handlers read their
         * listener from it at click time, so a listener replaced later through the builder is the
         * one that runs on an already created dialog.
         */
        final HHDialogParams param;

        public Builder(Context context) {
            this.mContext = context;
            this.param = new HHDialogParams();
        }

        /**
         * Static factory equivalent to calling the constructor, convenient for starting a setter
         * chain.
         */
        public static Builder getNewInstance(Context context) {
            return new Builder(context);
        }

        /**
         * 设置是否显示title
         *
         * @param isShowTitle
         * @return
         */
        public Builder isShowTitle(boolean isShowTitle) {
            this.param.setShowTitle(isShowTitle);
            return this;
        }

        /**
         * 设置是否显示按钮
         *
         * @param isShowAllBotton true :两个按钮都显示 中间有分隔线
         * @return
         */
        public Builder isShowAllBotton(boolean isShowAllBotton) {
            // Passing false makes createOptionDialog hide the cancel button and the divider,
            // leaving only the right button.
            this.param.setShowAll(isShowAllBotton);
            return this;
        }

        /**
         * 设置标题
         *
         * @param title
         * @return
         */
        public Builder setTitle(String title) {
            this.param.setTitle(title);
            return this;
        }

        /**
         * 设置dialog 的提示语
         *
         * @param message
         * @return
         */
        public Builder setMessage(String message) {
            this.param.setMessage(message);
            return this;
        }

        /**
         * 设置左边按钮的文案
         *
         * @param leftBottonText
         * @return
         */
        public Builder setLeftBottonText(String leftBottonText) {
            this.param.setLeftMsg(leftBottonText);
            return this;
        }

        /**
         * 设置左边按钮的字体颜色
         *
         * @param leftBottonTextColor R.color
         * @return
         */
        public Builder setLeftBottonTextColor(int leftBottonTextColor) {
            // Takes a color resource id, not an ARGB value; it is passed to
            // ContextCompat.getColorStateList, and 0 means unset.
            this.param.setLeftColor(leftBottonTextColor);
            return this;
        }

        /**
         * 设置右边按钮的文案
         *
         * @param rightBottonText
         * @return
         */
        public Builder setRightBottonText(String rightBottonText) {
            this.param.setRightMsg(rightBottonText);
            return this;
        }

        /**
         * 设置右边按钮的字体颜色
         *
         * @param rightBottonTextColor R.color
         * @return
         */
        public Builder setRightBottonTextColor(int rightBottonTextColor) {
            this.param.setRightColor(rightBottonTextColor);
            return this;
        }

        /**
         * 设置左边按钮的点击事件
         *
         * @param negativeListener
         * @return
         */
        public Builder setNegativeListener(HHDialogListener negativeListener) {
            this.param.setNegativeListener(negativeListener);
            return this;
        }

        /**
         * 设置右边按钮的点击事件
         *
         * @param positiveListener
         * @return
         */
        public Builder setPositiveListener(HHDialogListener positiveListener) {
            this.param.setPositiveListener(positiveListener);
            return this;
        }

        /**
         * 设置属性后通过此方法创建dialog
         *
         * @return
         */
        public Dialog createOptionDialog() {
            // A fresh Dialog is built on every call, so repeated calls give independent dialogs.
            final Dialog dialog = new Dialog(mContext, R.style.hh_dialog);
            View view = View.inflate(mContext, R.layout.hh_dialog_base_tip, null);
            TextView titleTextView = (TextView) HHViewHelper.getViewByID(view, R.id.hh_tv_dialog_title);
            TextView msgTextView = (TextView) HHViewHelper.getViewByID(view, R.id.hh_tv_dialog_msg);
            final TextView cancelTextView = (TextView) HHViewHelper.getViewByID(view, R.id.hh_tv_dialog_cancel);
            final TextView sureTextView = (TextView) HHViewHelper.getViewByID(view, R.id.hh_tv_dialog_sure);
            View lineView = (View) HHViewHelper.getViewByID(view, R.id.hh_view);

            // The content view is set before reading the window attributes, so the width below
            // applies to the window holding this layout.
            dialog.setContentView(view);
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            // Width is screen width minus 30dp; for example, on a 1080px screen where dip2px
            // returns 90, the dialog is 990px wide.
            attributes.width = HHScreenUtils.getScreenWidth(mContext) - HHDensityUtils.dip2px(mContext, 30);
            dialog.getWindow().setAttributes(attributes);

            // Visibility depends only on the flag; a shown title with an empty text keeps the
            // layout's own text.
            titleTextView.setVisibility(this.param.isShowTitle() ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(this.param.getTitle())) {
                titleTextView.setText(this.param.getTitle());
            }

            // Null or empty strings are skipped, so the layout's default text remains.
            if (!TextUtils.isEmpty(this.param.getMessage())) {
                msgTextView.setText(this.param.getMessage());
            }

            if (!TextUtils.isEmpty(this.param.getRightMsg())) {
                sureTextView.setText(this.param.getRightMsg());
            }

            // Resource ids are positive, so 0 (the unset value) keeps the layout's color.
            if (this.param.getRightColor() > 0) {
                sureTextView.setTextColor(ContextCompat.getColorStateList(mContext, this.param.getRightColor()));
            }

            if (!TextUtils.isEmpty(this.param.getLeftMsg())) {
                cancelTextView.setText(this.param.getLeftMsg());
            }

            if (this.param.getLeftColor() > 0) {
                cancelTextView.setTextColor(ContextCompat.getColorStateList(mContext, this.param.getLeftColor()));
            }

            // In single-button mode the right button gets the selector background in place of its
            // two-button look.
            if (!this.param.isShowAll()) {
                lineView.setVisibility(View.GONE);
                cancelTextView.setVisibility(View.GONE);
                sureTextView.setBackgroundResource(R.drawable.hh_selector_dialog_click);
            }

            // Without a listener no click handler is attached, so tapping the button does nothing
            // and the dialog stays open.
            if (this.param.getNegativeListener() != null) {
                cancelTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener gets the dialog so it can dismiss it, plus the tapped view.
                        param.getNegativeListener().onClick(dialog, cancelTextView);

                    }
                });
            }

            if (this.param.getPositiveListener() != null) {
                sureTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        param.getPositiveListener().onClick(dialog, sureTextView);

                    }
                });
            }
            // Returned unshown; the caller must call show().
            return dialog;

        }
    }
}

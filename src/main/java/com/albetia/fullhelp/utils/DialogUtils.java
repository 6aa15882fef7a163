/*
 * Static helpers that build and show modal dialogs, one new Dialog per call, with no state shared
 * between calls. Each method inflates a layout, looks up its views, sets it as the dialog content,
 * and then usually writes a new window width (and sometimes height) back into the window
 * attributes. It wires each button to an OnOptionDialogClickListener, which receives the dialog
 * and a view, and shows the dialog last. Closing works differently across methods: some dismiss
 * after calling the listener, while in others the listener is handed the dialog and must dismiss
 * it itself.
 */
package com.albetia.fullhelp.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.imp.OnOptionDialogClickListener;
import com.albetia.fullhelp.view.ProgressWebView;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.view.roundimageview.RoundedImageView;

/**
 * 操作弹出框
 */
public class DialogUtils {

    /**
     * 显示对话框，可以自定义提示语，确定和关闭监听
     *
     * @param context
     * @param msg            自定义提示
     * @param sureListener   确定监听
     * @param cancelListener 关闭监听
     * @param showAll        是否显示取消按钮 true为显示 false不显示
     */
    public static void showOptionDialog(Context context, String msg, final OnOptionDialogClickListener sureListener
            , final OnOptionDialogClickListener cancelListener, boolean showAll) {

        // A fresh dialog is created each time, so calling this twice shows two stacked dialogs;
        // the caller keeps no reference except through the listener argument.
        final Dialog dialog = new Dialog(context, R.style.albetia_dialog);
        View view = View.inflate(context, R.layout.dialog_capture_tip, null);
        // The casts assume the ids in dialog_capture_tip belong to TextViews; a layout change that
        // swaps the view type fails here with ClassCastException.
        TextView msgTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_dialog_msg);
        final TextView cancelTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_dialog_cancel);
        final TextView sureTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_dialog_sure);
        dialog.setContentView(view);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // Width is the screen width less a 30 dp margin run through dip2px; for example, if dip2px
        // returns 90 on a 1080 px screen, the dialog is 990 px wide.
        attributes.width = HHScreenUtils.getScreenWidth(context) - HHDensityUtils.dip2px(context, 30);
        // The modified attributes are passed back to the window so the new width takes effect.
        dialog.getWindow().setAttributes(attributes);
        msgTextView.setText(msg);
        // Neither button closes the dialog here; each listener gets the dialog and must call
        // dismiss itself, otherwise the dialog stays on screen.
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes the button a no-op, and because nothing dismisses, that
                // button then does nothing visible.
                if (cancelListener != null) {
                    cancelListener.onClick(dialog, cancelTextView);
                }
            }
        });
        sureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureListener != null) {
                    sureListener.onClick(dialog, sureTextView);
                }
            }
        });
        //false为不显示取消按钮 true为显示
        View lineView = (View) HHViewHelper.getViewByID(view, R.id.view);
        // With showAll false, the cancel button and the divider view are both removed with GONE,
        // leaving only the sure button.
        if (false == showAll) {
            lineView.setVisibility(View.GONE);
            cancelTextView.setVisibility(View.GONE);
        }
        dialog.show();
    }
    /**
     * 显示对话框，可以自定义提示语，确定监听和关闭监听（对话框关闭时回调关闭监听）
     */
    public static void showOptionDialog(Context context, String msg, final OnOptionDialogClickListener sureListener,final OnOptionDialogClickListener dismissListener) {
        final Dialog dialog = new Dialog(context, R.style.albetia_dialog);
        // Uses the single-button layout dialog_tishi, so there is no cancel button or showAll
        // switch.
        View view = View.inflate(context, R.layout.dialog_tishi, null);
        TextView msgTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_tishi_neirong);
        final TextView sureTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_tishi_queding);
        dialog.setContentView(view);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // Margin is 50 dp here, narrower than the 30 dp two-button variant.
        attributes.width = HHScreenUtils.getScreenWidth(context) - HHDensityUtils.dip2px(context, 50);
        dialog.getWindow().setAttributes(attributes);
        msgTextView.setText(msg);
        // The dismiss listener fires on every dismissal, whether from the sure button below or
        // from any other way the dialog closes, such as back or an outside touch if the style
        // allows it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    // The dialog argument is passed as null because the dialog is already closing;
                    // callers must not call dismiss on it.
                    dismissListener.onClick(null, sureTextView);
                }
            }
        });
        sureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sure listener runs before dismiss, so on a sure click the order is sure
                // listener first, then the dismiss listener with a null dialog.
                if (sureListener != null) {
                    sureListener.onClick(dialog, sureTextView);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * 显示对话框，自定义显示网页
     */
    public static void showWebDialog(Context context, String msg) {

        final Dialog dialog = new Dialog(context, R.style.albetia_dialog);
        // dialog_gui_ze holds a close image and a ProgressWebView, which is used here through the
        // standard WebView settings and client calls.
        View view = View.inflate(context, R.layout.dialog_gui_ze, null);
        ImageView imageView = (ImageView) HHViewHelper.getViewByID(view, R.id.iv_gui_ze_guan);
        ProgressWebView webView = (ProgressWebView) HHViewHelper.getViewByID(view, R.id.wv_gui_ze);
        dialog.setContentView(view);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // Height is two thirds of the screen height in integer math; multiplying first keeps
        // precision, e.g. 1001 * 2 / 3 = 667, whereas 1001 / 3 * 2 = 666.
        int h = HHScreenUtils.getScreenHeight(context) * 2 / 3;
        attributes.width = HHScreenUtils.getScreenWidth(context) - HHDensityUtils.dip2px(context, 50);
        attributes.height = h;
        dialog.getWindow().setAttributes(attributes);
        // Logs the computed height under the tag DialogUtils with the prefix hhh===.
        Log.i("DialogUtils", "hhh===" + h);
        //设置WebView属性，能够执行Javascript脚本
        webView.getSettings().setJavaScriptEnabled(true);
        // Returning false from shouldOverrideUrlLoading lets the WebView load clicked links itself
        // instead of passing them to another app.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        //设置要加载的网页
        webView.loadUrl(msg);

        // The close image is the only control that dismisses this dialog from the code, and it
        // reports nothing to the caller.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 显示对话框，可以自定义提示语，仅有确定监听
     *
     * @param context
     * @param msg          自定义提示
     * @param sureListener 确定监听
     */
    public static void showOptionDialog(Context context, String msg, final OnOptionDialogClickListener sureListener) {
        // Same layout and width as the dismiss-listener variant, but without a dismiss listener;
        // closing by back or an outside touch gives the caller no callback.
        final Dialog dialog = new Dialog(context, R.style.albetia_dialog);
        View view = View.inflate(context, R.layout.dialog_tishi, null);
        TextView msgTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_tishi_neirong);
        final TextView sureTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_tishi_queding);
        dialog.setContentView(view);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = HHScreenUtils.getScreenWidth(context) - HHDensityUtils.dip2px(context, 50);
        dialog.getWindow().setAttributes(attributes);
        msgTextView.setText(msg);
        sureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureListener != null) {
                    sureListener.onClick(dialog, sureTextView);
                }
                // Dismiss always follows the listener, so the listener sees the dialog still
                // showing and need not close it.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 显示对话框，可以自定义名称，内容和确定和关闭监听
     *
     * @param context
     * @param title          自定义标题
     * @param msg            自定义提示
     * @param sureListener   确定监听
     * @param cancelListener 关闭监听
     * @param showAll        是否显示取消按钮 true为显示 false不显示
     */
    public static void showOptionDialog(Context context, String title, String msg, final OnOptionDialogClickListener sureListener
            , final OnOptionDialogClickListener cancelListener, boolean showAll) {

        final Dialog dialog = new Dialog(context, R.style.albetia_dialog);
        View view = View.inflate(context, R.layout.dialog_capture_tip, null);
        TextView titleText = (TextView) HHViewHelper.getViewByID(view, R.id.tv_dialog_title);
        TextView msgTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_dialog_msg);
        // tv_dialog_msg_height is hidden and tv_dialog_msg is forced visible, so the message
        // always shows in the left-aligned text view of this layout.
        TextView contentText = (TextView) HHViewHelper.getViewByID(view, R.id.tv_dialog_msg_height);
        final TextView cancelTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_dialog_cancel);
        final TextView sureTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_dialog_sure);
        dialog.setContentView(view);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = HHScreenUtils.getScreenWidth(context) - HHDensityUtils.dip2px(context, 30);
        dialog.getWindow().setAttributes(attributes);
        // The title goes into tv_dialog_title, which the plain two-button variant leaves
        // untouched.
        titleText.setText(title);
        msgTextView.setText(msg);
        msgTextView.setGravity(Gravity.LEFT);
        contentText.setVisibility(View.GONE);
        msgTextView.setVisibility(View.VISIBLE);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(dialog, cancelTextView);
                }
            }
        });
        sureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureListener != null) {
                    sureListener.onClick(dialog, sureTextView);
                }
            }
        });
        //false为不显示取消按钮 true为显示
        View lineView = (View) HHViewHelper.getViewByID(view, R.id.view);
        // Besides hiding the cancel button and divider, this variant gives the lone sure button
        // the selector_tv_dialog_click background.
        if (false == showAll) {
            lineView.setVisibility(View.GONE);
            cancelTextView.setVisibility(View.GONE);
            sureTextView.setBackgroundResource(R.drawable.selector_tv_dialog_click);
        }
        dialog.show();
    }

    /**
     * 显示对话框，可以自定标题，内容和按钮
     *
     * @param context
     * @param msg          自定义内容
     * @param hint         自定义标题
     * @param hint_sure    确定按钮内容
     * @param sureListener 确定监听
     * @param showAll      是否显示取消按钮 true为显示 false不显示
     */
    public static void showOptionDialog(Context context, String msg, String hint, String hint_sure, final OnOptionDialogClickListener sureListener
            , final OnOptionDialogClickListener cancelListener, boolean showAll) {

        // Here msg is the body, hint fills the title view and hint_sure replaces the sure button
        // label.
        final Dialog dialog = new Dialog(context, R.style.albetia_dialog);
        View view = View.inflate(context, R.layout.dialog_capture_tip, null);
        TextView msgTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_dialog_msg);
        TextView hintTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_dialog_title);
        final TextView cancelTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_dialog_cancel);
        final TextView sureTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_dialog_sure);
        dialog.setContentView(view);
        // setCancelable(false) blocks back-key dismissal; since neither button dismisses either, a
        // listener must call dismiss or the dialog cannot be closed.
        dialog.setCancelable(false);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = HHScreenUtils.getScreenWidth(context) - HHDensityUtils.dip2px(context, 30);
        dialog.getWindow().setAttributes(attributes);
        msgTextView.setText(msg);
        hintTextView.setText(hint);
        sureTextView.setText(hint_sure);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    // If cancelListener is null, the cancel button does nothing, and with the
                    // dialog non-cancelable that button cannot close it.
                    cancelListener.onClick(dialog, cancelTextView);
                }
            }
        });
        sureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureListener != null) {
                    sureListener.onClick(dialog, sureTextView);
                }
            }
        });
        //false为不显示取消按钮 true为显示

        View lineView = (View) HHViewHelper.getViewByID(view, R.id.view);
        if (false == showAll) {
            lineView.setVisibility(View.GONE);
            cancelTextView.setVisibility(View.GONE);
        }
        dialog.show();
    }

    /**
     * 显示对话框，可以自定统一提示语，确定和关闭监听，提示隐藏，添加按钮颜色，按钮内容等
     *
     * @param context
     * @param msg            自定义提示
     * @param sureListener   确定监听
     * @param cancelListener 关闭监听
     * @param showAll        是否显示取消按钮
     */
    public static void showOptionDialog(Context context, String msg, final OnOptionDialogClickListener sureListener
            , final OnOptionDialogClickListener cancelListener, boolean showAll, boolean hint, String left, String right, int leftColor, int rightColor) {
        final Dialog dialog = new Dialog(context, R.style.albetia_dialog);
        View view = View.inflate(context, R.layout.dialog_capture_tip, null);
        TextView msgTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_dialog_msg);
        final TextView cancelTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_dialog_cancel);
        final TextView sureTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_dialog_sure);
        final TextView hintTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_dialog_title);
        dialog.setContentView(view);
        // With hint false the title view is removed with GONE; with true it keeps whatever text
        // the layout gives it, since no title text is set.
        if (!hint) {
            hintTextView.setVisibility(View.GONE);
        }
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = HHScreenUtils.getScreenWidth(context) - HHDensityUtils.dip2px(context, 30);
        dialog.getWindow().setAttributes(attributes);
        msgTextView.setText(msg);
        // TextView.setTextSize(float) uses scaled pixels, so this is 25 sp.
        msgTextView.setTextSize(25);
        int dip2px = HHDensityUtils.dip2px(context, 20);
        // Padding is 20 dp (through dip2px) on the left, top and right and half that on the
        // bottom; e.g. 60 px becomes 60, 60, 60, 30.
        msgTextView.setPadding(dip2px, dip2px, dip2px, dip2px / 2);
        // The left text and color go to the sure button and the right ones to the cancel button.
        // Both colors are resource ids read through getResources().getColor, so a raw ARGB int
        // fails with a resource-not-found error.
        sureTextView.setTextColor(context.getResources().getColor(leftColor));
        sureTextView.setText(left);
        cancelTextView.setTextColor(context.getResources().getColor(rightColor));
        cancelTextView.setText(right);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(dialog, cancelTextView);
                }
            }
        });
        sureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureListener != null) {
                    sureListener.onClick(dialog, sureTextView);
                }
            }
        });
        //false为不显示取消按钮 true为显示
        View lineView = (View) HHViewHelper.getViewByID(view, R.id.view);
        // Hiding cancel with showAll false still applies the right text and color first, so they
        // are simply not shown.
        if (false == showAll) {
            lineView.setVisibility(View.GONE);
            cancelTextView.setVisibility(View.GONE);
        }
        dialog.show();
    }


    /**
     * 主页面推荐弹窗
     */
    public static void shouYeTuiJian(Context context, final OnOptionDialogClickListener sureListener) {
        // Uses the shou_ye_dialog style and sets no window size, so the size comes from the style
        // and the dialog_tui_jian layout.
        final Dialog dialog = new Dialog(context, R.style.shou_ye_dialog);
        View view = View.inflate(context, R.layout.dialog_tui_jian, null);

        final TextView houText = (TextView) HHViewHelper.getViewByID(view, R.id.tv_shou_ye_hou);
        final TextView xianText = (TextView) HHViewHelper.getViewByID(view, R.id.tv_shou_ye_xian);
        dialog.setContentView(view);
        // houText only dismisses and reports nothing to the caller.
        houText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        xianText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called while the dialog is still showing, and the dialog is
                // dismissed right after it returns.
                if (sureListener != null) {
                    sureListener.onClick(dialog, houText);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 主页面弹出广告
     */
    public static void guangGao(Context context, String image,final OnOptionDialogClickListener sureListener,final OnOptionDialogClickListener diss) {
        // Shows a closable image with a rounded-corner view; the caller learns of a click through
        // sureListener and of closing through diss.
        final Dialog dialog = new Dialog(context, R.style.shou_ye_dialog);

        View view = View.inflate(context, R.layout.dialog_guang_gao, null);
        RelativeLayout viewByID = (RelativeLayout) HHViewHelper.getViewByID(view, R.id.rl_guang_gao);
        RoundedImageView imageView = (RoundedImageView) HHViewHelper.getViewByID(view, R.id.riv_guang_gao);
        ImageView guanImage = (ImageView) HHViewHelper.getViewByID(view, R.id.iv_guang_gao_guan);
        dialog.setContentView(view);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // The window and image are two thirds of the screen width; e.g. 1080 * 2 / 3 = 720 px.
        int w = HHScreenUtils.getScreenWidth(context) * 2 / 3;
        attributes.width = w;
        dialog.getWindow().setAttributes(attributes);
        // Image height is five fourths of the width, giving a 4:5 frame; for 720 px wide that is
        // 720 * 5 / 4 = 900 px. This matches the default_img_4_5 drawable used below.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, w * 5 / 4);
        imageView.setLayoutParams(params);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (diss != null) {
                    // diss is called with null for both arguments, so it cannot use the dialog or
                    // a view; it runs for every dismissal, including the close image.
                    diss.onClick(null, null);
                }
            }
        });
        guanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Loads the image string into imageView through the shared HHImageUtils instance keyed by
        // ConstantParam.IMAGE_SAVE_CACHE, passing default_img_4_5 as the first argument.
        HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.drawable.default_img_4_5, image,imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureListener != null) {
                    // A click on the image leaves the dialog open and passes a null view; the
                    // listener must dismiss if the ad should close.
                    sureListener.onClick(dialog, null);
                }
            }
        });
        dialog.show();
    }

    /**
     * 显示发布信息类型的dialog
     *
     * @param context                    上下文
     * @param imgClickListener           图片点击监听
     * @param videoLocationClickListener 从相册中选取视频的点击监听
     * @param videoRecordClickListener   录制视频监听
     */

    public static void showTypeOptionDialog(Context context, final OnOptionDialogClickListener imgClickListener,
                                            final OnOptionDialogClickListener videoLocationClickListener,
                                            final OnOptionDialogClickListener videoRecordClickListener,
                                            final OnOptionDialogClickListener linkClickListener) {
        // Offers four publish options; each button passes its own clicked view v to its listener,
        // so one listener can tell the buttons apart by v.
        final Dialog dialog = new Dialog(context, R.style.albetia_dialog);
        View view = View.inflate(context, R.layout.dialog_publish_type, null);
        final TextView imgTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_publish_type_gallery);
        final TextView videoLocationTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_publish_type_video_location);
        final TextView videoRecordTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_publish_type_video_record);
        final TextView linkTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_publish_type_link);
        dialog.setContentView(view);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = HHScreenUtils.getScreenWidth(context) - HHDensityUtils.dip2px(context, 50);
        dialog.getWindow().setAttributes(attributes);
        // None of the four option handlers dismisses the dialog; the chosen listener must call
        // dismiss on the dialog it receives.
        imgTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgClickListener != null) {
                    imgClickListener.onClick(dialog, v);
                }
            }
        });
        videoLocationTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoLocationClickListener != null) {
                    videoLocationClickListener.onClick(dialog, v);
                }
            }
        });
        videoRecordTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoRecordClickListener != null) {
                    videoRecordClickListener.onClick(dialog, v);
                }
            }
        });
        linkTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linkClickListener != null) {
                    linkClickListener.onClick(dialog, v);
                }
            }
        });
        dialog.show();
    }

    /**
     * 显示需求和通知类型的dialog
     *
     * @param context              上下文
     * @param className            需求和通知的自定义类型名称
     * @param needClickListener    需求类型监听
     * @param noticeClickListener  通知类型监听
     */
    public static void showTypeOptionDialog(Context context,  String[] className, final OnOptionDialogClickListener
            needClickListener, final OnOptionDialogClickListener noticeClickListener) {
        final Dialog dialog = new Dialog(context, R.style.albetia_dialog);
        View view = View.inflate(context, R.layout.dialog_type, null);
        final TextView needTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_type_need);
        final TextView noticeTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_type_notice);
        // The labels are replaced only when className has exactly two entries and both are
        // non-empty. For example, {"A", "B"} sets both; {"A", ""}, null or a three-item array keep
        // the layout's default labels for both.
        if (className != null && className.length == 2) {
            if (!TextUtils.isEmpty(className[0]) && !TextUtils.isEmpty(className[1])) {
                needTextView.setText(className[0]);
                noticeTextView.setText(className[1]);
            }
        }
        dialog.setContentView(view);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = HHScreenUtils.getScreenWidth(context) - HHDensityUtils.dip2px(context, 50);
        dialog.getWindow().setAttributes(attributes);
        // The need and notice listeners, like the publish options, get the dialog and the clicked
        // view and must dismiss the dialog themselves.
        needTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (needClickListener != null) {
                    needClickListener.onClick(dialog, v);
                }
            }
        });
        noticeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noticeClickListener != null) {
                    noticeClickListener.onClick(dialog, v);
                }
            }
        });
        dialog.show();
    }

}

/*
 * Plain holder of a dialog's settings: whether to show the title and both buttons, the title and
 * message text, each button's text and color, and the two button callbacks. It sets no defaults of
 * its own, so the flags start false, texts and listeners start null, and colors start at 0,
 * meaning no color is set. Callers fill it through the setters and the dialog code reads it back
 * through the getters.
 */
package com.albetia.hhbaseutils.model;

import com.albetia.hhbaseutils.imp.HHDialogListener;

/**
 * dialog 的参数
 */

public class HHDialogParams {
    private boolean showTitle;
    /**
     * true：两个按钮都显示
     */
    private boolean showAll;
    private String title;
    private String message;
    private String leftMsg;
    /**
     * R.color，0表示不设置
     */
    private int leftColor;
    private String rightMsg;
    /**
     * Follows the same rule as leftColor: 0 means the color is not set.
     */
    private int rightColor;
    private HHDialogListener negativeListener;
    private HHDialogListener positiveListener;

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLeftMsg() {
        return leftMsg;
    }

    public void setLeftMsg(String leftMsg) {
        this.leftMsg = leftMsg;
    }

    public int getLeftColor() {
        return leftColor;
    }

    public void setLeftColor(int leftColor) {
        this.leftColor = leftColor;
    }

    public String getRightMsg() {
        return rightMsg;
    }

    public void setRightMsg(String rightMsg) {
        this.rightMsg = rightMsg;
    }

    public int getRightColor() {
        return rightColor;
    }

    public void setRightColor(int rightColor) {
        this.rightColor = rightColor;
    }

    public HHDialogListener getNegativeListener() {
        return negativeListener;
    }

    public void setNegativeListener(HHDialogListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    public HHDialogListener getPositiveListener() {
        return positiveListener;
    }

    public void setPositiveListener(HHDialogListener positiveListener) {
        this.positiveListener = positiveListener;
    }
}

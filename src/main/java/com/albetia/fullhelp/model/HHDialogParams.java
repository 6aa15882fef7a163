package com.albetia.fullhelp.model;

import com.albetia.hhbaseutils.imp.HHDialogListener;

/**
 * 提示Dialog的参数，颜色为R.color，0为未设置
 */
public class HHDialogParams {
    private boolean showTitle;
    private boolean showAll;
    private String title;
    private String message;
    private String leftMsg;
    private int leftColor;
    private String rightMsg;
    private int rightColor;
    private boolean canCancel;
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

    public boolean isCanCancel() {
        return canCancel;
    }

    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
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

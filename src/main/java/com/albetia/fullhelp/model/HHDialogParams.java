/*
 * Adds a single canCancel flag on top of the base library's dialog parameters.
 */
package com.albetia.fullhelp.model;

/**
 * 提示Dialog的参数，颜色为R.color，0为未设置；比基础库的参数多了能否取消
 */
public class HHDialogParams extends com.albetia.hhbaseutils.model.HHDialogParams {
    /**
     * A primitive boolean, so it is false until setCanCancel(true) is called.
     */
    private boolean canCancel;

    public boolean isCanCancel() {
        return canCancel;
    }

    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }
}

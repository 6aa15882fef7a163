/*
 * Holds display settings, one of three item sources and a click listener, with nothing but plain
 * getters and setters. Every setter returns the same instance, so settings chain in one
 * expression, e.g. new HHDialogOperParams().setResList(list).setTextSize(16). Any field not set
 * keeps the default written beside it.
 */
package com.albetia.fullhelp.model;

import com.albetia.fullhelp.imp.HHDialogOperListener;

import java.util.List;

/**
 * 弹出框操作参数封装实体
 */
public class HHDialogOperParams {
    // 数据源类型
    private int sourcesType;
    // 文本颜色
    private int textColor = 0;
    // 文本位置
    private int textPosition = 0;
    // 文字大小
    private int textSize = 14;
    // 公用属性
    private int dpPadding = 12;
    private int dpMargin = 16;
    // 各种数据源
    private int resId;
    /**
     * All three sources start empty (resId 0, array and list null); each setter stores only its
     * own value, so setting one never clears the others.
     */
    private String[] resArray;
    private List<String> resList;
    // 点击事件
    private HHDialogOperListener itemClickListener;
    // 边线颜色
    private int dividerColor = 0;

    public int getDividerColor() {
        return dividerColor;
    }

    /**
     * dividerColor, textColor and textPosition default to 0 and textSize to 14; every setter
     * stores what it is given with no range check.
     */
    public HHDialogOperParams setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public int getTextSize() {
        return textSize;
    }

    public HHDialogOperParams setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public int getDpPadding() {
        return dpPadding;
    }

    public HHDialogOperParams setDpPadding(int dpPadding) {
        this.dpPadding = dpPadding;
        return this;
    }

    public int getSourcesType() {
        return sourcesType;
    }

    public HHDialogOperParams setSourcesType(int sourcesType) {
        this.sourcesType = sourcesType;
        return this;
    }

    public int getResId() {
        return resId;
    }

    public HHDialogOperParams setResId(int resId) {
        this.resId = resId;
        return this;
    }

    public String[] getResArray() {
        return resArray;
    }

    /**
     * Keeps the caller's array itself, so changing its elements afterwards changes what
     * getResArray returns.
     */
    public HHDialogOperParams setResArray(String[] resArray) {
        this.resArray = resArray;
        return this;
    }

    public List<String> getResList() {
        return resList;
    }

    public HHDialogOperParams setResList(List<String> resList) {
        this.resList = resList;
        return this;
    }

    public int getDpMargin() {
        return dpMargin;
    }

    public HHDialogOperParams setDpMargin(int dpMargin) {
        this.dpMargin = dpMargin;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public HHDialogOperParams setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public int getTextPosition() {
        return textPosition;
    }

    public HHDialogOperParams setTextPosition(int textPosition) {
        this.textPosition = textPosition;
        return this;
    }

    public HHDialogOperListener getItemClickListener() {
        return itemClickListener;
    }

    /**
     * Returns this like every other setter; the listener stays null unless set here, so readers of
     * getItemClickListener must allow for null.
     */
    public HHDialogOperParams setItemClickListener(HHDialogOperListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }
}

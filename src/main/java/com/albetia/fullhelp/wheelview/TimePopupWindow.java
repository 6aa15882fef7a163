/*
 * Shows a popup date picker with year, month and day wheels, plus hour and minute wheels for
 * Type.ALL, and cancel and confirm labels above them. Each wheel holds an index into a
 * NumericWheelAdapter, so a value is rebuilt as the adapter minimum plus the index, with years
 * stored as offsets from startYear. Changing the year or month rebuilds the day wheel to that
 * month's length. Confirming builds a Date from the wheel indexes and passes it to the listener,
 * and any button tap then dismisses the window.
 */
package com.albetia.fullhelp.wheelview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 类描述:底部弹出的日期(时间)选择窗口,点击"确定"回调选中的时间
 */
public class TimePopupWindow extends PopupWindow implements View.OnClickListener, OnWheelChangedListener {
    private WheelView yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel;
    private TextView sureTextView;
    /**
     * Year shown at index 0 of the year wheel; every year read and write adds or subtracts it.
     */
    private int startYear = 1900;
    private OnTimeSelectListener timeSelectListener;

    public enum Type {
        /** 年月日时分 */
        ALL,
        /** 年月日 */
        YEAR_MONTH_DAY
    }

    public TimePopupWindow(Context context, Type type) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancelTextView = addButton(context, bar, "取消");
        View space = new View(context);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        sureTextView = addButton(context, bar, "确定");
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        root.addView(wheels);
        yearWheel = addWheel(context, wheels, false);
        monthWheel = addWheel(context, wheels, true);
        dayWheel = addWheel(context, wheels, true);
        // Hour and minute wheels exist only for Type.ALL; otherwise they stay null and are read as
        // 0.
        if (type == Type.ALL) {
            hourWheel = addWheel(context, wheels, true);
            minuteWheel = addWheel(context, wheels, true);
            hourWheel.setAdapter(new NumericWheelAdapter(0, 23, "时"));
            minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, "分"));
        }
        // Month index 0 is January, the same as Calendar.MONTH, so the index is passed to Calendar
        // unchanged.
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12, "月"));
        // The default range runs from 1900 to 2100.
        setRange(startYear, 2100);
        // Fills the day wheel once before any listener is attached; onChanged reads only the
        // wheels' current positions, so any arguments serve.
        onChanged(yearWheel, 0, 0);
        // Only year and month are watched, since only they change the number of days.
        yearWheel.addChangingListener(this);
        monthWheel.addChangingListener(this);
        cancelTextView.setOnClickListener(this);
        sureTextView.setOnClickListener(this);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A color drawable of 0 gives the popup a transparent background.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    private TextView addButton(Context context, LinearLayout bar, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(16);
        textView.setTextColor(0xFF333333);
        // Padding comes out at 12dp vertically and 24dp horizontally.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding * 2, padding, padding * 2, padding);
        bar.addView(textView);
        return textView;
    }

    private WheelView addWheel(Context context, LinearLayout wheels, boolean cyclic) {
        WheelView wheel = new WheelView(context);
        wheel.setCyclic(cyclic);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /**
     * 可选的年份范围
     */
    public void setRange(int startYear, int endYear) {
        // Keeps the same calendar year across the change: the year is read against the old start
        // and re-indexed against the new one. Example: start 1900 at index 100 is 2000; with a new
        // start of 1950 the index becomes 50.
        int year = this.startYear + yearWheel.getCurrentItem();
        this.startYear = startYear;
        yearWheel.setAdapter(new NumericWheelAdapter(startYear, endYear, "年"));
        yearWheel.setCurrentItem(year - startYear);
    }

    /**
     * 年或月改变时更新当月天数
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Day 1 of the selected month; getActualMaximum gives that month's length, so a leap-year
        // February yields 29 and any other February 28.
        Calendar calendar = new GregorianCalendar(startYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayWheel.setAdapter(new NumericWheelAdapter(1, days, "日"));
        // Clamps the selected day to the new length; for example index 30 (day 31) becomes index
        // 29 when switching to a 30-day month.
        dayWheel.setCurrentItem(Math.min(dayWheel.getCurrentItem(), days - 1));
    }

    /**
     * 以date为初始选中时间显示
     */
    public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The year is stored as an offset from startYear, so the date's year should lie within the
        // set range.
        yearWheel.setCurrentItem(calendar.get(Calendar.YEAR) - startYear);
        monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
        // Day of month counts from 1, so the index is one less.
        dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        if (hourWheel != null) {
            hourWheel.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
            minuteWheel.setCurrentItem(calendar.get(Calendar.MINUTE));
        }
        // Ends in PopupWindow's own showAtLocation, which displays the window.
        showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void onClick(View v) {
        if (v == sureTextView && timeSelectListener != null) {
            // Rebuilds the date from the indexes: year offset plus startYear, month index as it
            // is, day index plus 1, and 0 for any missing hour or minute; seconds are 0.
            Calendar calendar = new GregorianCalendar(startYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(),
                    dayWheel.getCurrentItem() + 1, hourWheel == null ? 0 : hourWheel.getCurrentItem(),
                    minuteWheel == null ? 0 : minuteWheel.getCurrentItem());
            timeSelectListener.onTimeSelect(calendar.getTime());
        }
        // A tap on either label closes the window, whether or not a time was reported.
        dismiss();
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private static class NumericWheelAdapter implements WheelAdapter {
        private int min, max;
        private String label;

        NumericWheelAdapter(int min, int max, String label) {
            this.min = min;
            this.max = max;
            this.label = label;
        }

        @Override
        public int getItemsCount() {
            // The range is inclusive: 1 to 12 gives 12 items.
            return max - min + 1;
        }

        @Override
        public String getItem(int index) {
            // Each item shows the number followed by the label text.
            return (min + index) + label;
        }

        @Override
        public int getMaximumLength() {
            // Digits of the largest value plus the label length; 2100 with a one-character label
            // gives 5.
            return String.valueOf(max).length() + label.length();
        }
    }
}

/*
 * Shows the year-month-day TimePopupWindow at a leap day in a Robolectric activity and moves the
 * year wheel to a year without one. The confirm click must then report the day clamped to the
 * month's last day.
 */
package com.albetia.fullhelp.wheelview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.GregorianCalendar;

/**
 * The date picker of UserInfoActivity: shown at a date, moved on the wheels, "确定" returns the chosen date.
 */
@RunWith(RobolectricTestRunner.class)
public class TimePopupWindowTest {
    private Date chosen;

    @Test
    public void returnsTheChosenDateAndKeepsTheDayInTheMonth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimePopupWindow window = new TimePopupWindow(activity, TimePopupWindow.Type.YEAR_MONTH_DAY);
        window.setRange(1900, 2030);
        window.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                chosen = date;
            }
        });
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0,
                new GregorianCalendar(2000, 1, 29).getTime());
        // Child 1 of the content view holds the wheels, with year at 0 and day at 2. Child 0 holds
        // the bar whose child 2 confirms.
        ViewGroup root = (ViewGroup) window.getContentView();
        ViewGroup wheels = (ViewGroup) root.getChildAt(1);
        WheelView year = (WheelView) wheels.getChildAt(0);
        WheelView day = (WheelView) wheels.getChildAt(2);
        // Wheel indexes are zero-based from the range start, so year index 100 is 1900 plus 100,
        // and day index 28 is the 29th.
        assertEquals(100, year.getCurrentItem());
        assertEquals(28, day.getCurrentItem());
        // 2001 has no 29 February: the day wheel keeps to the 28th
        year.setCurrentItem(101);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        // Months in GregorianCalendar count from 0, so month 1 here is February.
        assertEquals(new GregorianCalendar(2001, 1, 28).getTime(), chosen);
    }
}

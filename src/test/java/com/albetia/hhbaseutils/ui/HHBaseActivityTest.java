/*
 * Builds ChooseUserTypeActivity through Robolectric and checks what its page set up inside the
 * base container and top bar.
 */
package com.albetia.hhbaseutils.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.albetia.fullhelp.ChooseUserTypeActivity;
import com.albetia.fullhelp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A plain page runs initView (its view goes into the container), then initValues, then initListeners, on create;
 * ChooseUserTypeActivity's initValues and initListeners use the views of its initView.
 */
@RunWith(RobolectricTestRunner.class)
public class HHBaseActivityTest {

    @Test
    public void plainPageIsBuiltInOrderOnCreate() {
        // setup runs create through resume, so the page must be fully built before any assertion.
        ChooseUserTypeActivity activity = Robolectric.buildActivity(ChooseUserTypeActivity.class).setup().get();
        View container = activity.findViewById(R.id.hh_fl_base_container);
        // Views are looked up inside the container, not the activity, which shows that initView's
        // layout was placed there.
        View type1 = container.findViewById(R.id.tv_user_type_1);
        // initValues hid the second marker and emptied the top bar, initListeners set the clicks
        assertEquals(View.GONE, container.findViewById(R.id.img_type_2).getVisibility());
        assertEquals(0, activity.getBaseTopLayout().getChildCount());
        assertTrue(type1.hasOnClickListeners());
    }
}

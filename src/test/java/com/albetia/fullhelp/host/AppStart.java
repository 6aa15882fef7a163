/*
 * Runs AppHost.start under Robolectric with native graphics and a fixed 360 × 640 dp xhdpi screen,
 * so drawing gives real pixels of one size, then checks the first two screens of a launch.
 */
package com.albetia.fullhelp.host;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The start command (see README "Start"); in the suite it checks that a first launch leads from the splash to the region list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void firstLaunchReachesTheRegionList() throws Exception {
        List<Activity> shown = AppHost.start();
        List<String> names = new ArrayList<String>();
        // Only the first two screens are compared; min keeps subList in range when fewer were
        // shown, so the comparison then fails instead of throwing.
        for (Activity activity : shown.subList(0, Math.min(2, shown.size()))) {
            names.add(activity.getClass().getName());
        }
        assertEquals(Arrays.asList("com.albetia.fullhelp.SplashActivity", "com.albetia.fullhelp.ContactMyRegionListActivity"), names);
    }
}

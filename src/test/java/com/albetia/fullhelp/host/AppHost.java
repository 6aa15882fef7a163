package com.albetia.fullhelp.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.albetia.hhbaseutils.ui.HHBaseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Server;

/**
 * Plays the app's host under Robolectric: starts the backend stand-in on loopback, points the app's hosts at it
 * (http.proxyHost/http.proxyPort), launches the launcher activity of the manifest, lets each screen settle, prints
 * its visible texts, saves it as target/start/N-Name.png and follows the screen it opens. The setting start.clicks
 * (comma-separated resource ids or visible texts) names views to click in turn when a screen opens nothing by itself.
 */
public final class AppHost {

    /** Rounds of 100 ms on the main looper's clock: quiet for 1.5 s, at most 10 s. */
    private static final int QUIET_ROUNDS = 15;
    private static final int MAX_ROUNDS = 100;
    /**
     * Caps the screens followed, so two screens that keep opening each other still end the run.
     */
    private static final int MAX_SCREENS = 20;

    private AppHost() {
    }

    /** Runs the start; returns the screens shown, in order. */
    public static List<Activity> start() throws Exception {
        Server server = Server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.out.println("backend stand-in on 127.0.0.1:" + server.port());
        try {
            List<String> clicks = new ArrayList<String>();
            // An unset property splits into one empty item, and blanks between commas are dropped,
            // so " btn_ok, ,同意" gives [btn_ok, 同意] and an unset one gives an empty list.
            for (String id : System.getProperty("start.clicks", "").split(",")) {
                if (!id.trim().isEmpty()) {
                    clicks.add(id.trim());
                }
            }
            Context app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            List<Activity> shown = new ArrayList<Activity>();
            // Ends when a screen opens nothing and no click is left, or after MAX_SCREENS screens.
            while (intent != null && shown.size() < MAX_SCREENS) {
                // The class named in the intent is built with that same intent through setup(), so
                // extras put in by the previous screen reach the new one.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                shown.add(activity);
                settle(activity);
                show(activity, shown.size());
                // getNextStartedActivity removes the intent it returns, so the next call sees the
                // one started after it.
                intent = shadowOf(activity).getNextStartedActivity();
                // Each key is used up on its try, even when the view is not found on this screen;
                // clicking stops as soon as one opens a screen.
                while (intent == null && !clicks.isEmpty()) {
                    String key = clicks.remove(0);
                    // The key is first tried as an id name in the app's package; getIdentifier
                    // gives 0 for an unknown name, and find then matches by text only.
                    int id = activity.getResources().getIdentifier(key, "id", activity.getPackageName());
                    View view = find(activity.getWindow().getDecorView(), key, id);
                    System.out.println("click " + key + (view == null ? ": not on this screen" : ""));
                    if (view != null) {
                        click(view);
                        settle(activity);
                        intent = shadowOf(activity).getNextStartedActivity();
                    }
                }
                // An intent without a component names no class to build, so it is printed and the
                // next started intent is tried in its place.
                while (intent != null && intent.getComponent() == null) {
                    System.out.println("not followed (no component): " + intent);
                    intent = shadowOf(activity).getNextStartedActivity();
                }
            }
            return shown;
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop();
        }
    }

    /**
     * Runs the main looper (its clock along with real time) while the app's threads work, until the screen opens
     * another one, or for QUIET_ROUNDS its texts (digits aside) stop changing and its own handler gets no message, at
     * most MAX_ROUNDS. Messages to other handlers don't count: timers of screens that earlier tests left open keep
     * posting to the looper.
     */
    public static void settle(Activity activity) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        int quiet = 0;
        String last = "";
        // The first round never counts as quiet: now is at least "[]" while last starts as "", so
        // the quiet count only begins in the second round.
        for (int round = 0; round < MAX_ROUNDS && quiet < QUIET_ROUNDS; round++) {
            // a message of this screen's own handler (its timers) keeps it busy; other screens' timers don't
            boolean busy = !looper.isIdle() && activity instanceof HHBaseActivity && ((HHBaseActivity) activity).getHandler().hasMessagesOrCallbacks();
            // busy is read before this idle, from what was queued as the round began; a screen
            // that is not an HHBaseActivity is never busy and settles on its texts alone.
            looper.idleFor(Duration.ofMillis(100));
            // peek leaves the intent queued, so start can still take it with
            // getNextStartedActivity.
            if (shadowOf(activity).peekNextStartedActivity() != null) {
                return;
            }
            // The real sleep gives the app's worker threads time to post their results before the
            // texts are compared.
            Thread.sleep(100);
            // Digits are stripped, so a countdown doesn't count as change: "59秒后重新获取" and
            // "58秒后重新获取" compare equal.
            String now = texts(activity.getWindow().getDecorView(), new ArrayList<String>()).toString().replaceAll("\\d", "");
            // Any change resets the count, so the texts must stay the same for QUIET_ROUNDS rounds
            // in a row.
            if (busy || !now.equals(last)) {
                quiet = 0;
                last = now;
            } else {
                quiet++;
            }
        }
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    public static List<String> texts(View view, List<String> out) {
        // A view that is INVISIBLE or GONE cuts off its whole subtree, so no child's text is taken
        // either.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty TextViews add nothing, so blank fields don't make empty lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /** The first visible view with the resource id, or else with the text. */
    static View find(View view, String key, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // && binds tighter than ||, so a view matches on its id, only when the key named a real
        // id, or, being a TextView, on its exact full text.
        if (id != 0 && view.getId() == id || view instanceof TextView && key.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Children are searched depth first in child order, so the first match in layout order
        // wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), key, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the view, or the list row that holds it when the view has no listener of its own. */
    static void click(View view) {
        // The walk runs only while the view itself has no listener, and it stops at the top, where
        // the parent is no longer a View; if no AdapterView is met on the way, performClick on the
        // view is the fallback.
        for (View row = view; !view.hasOnClickListeners() && row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                // row is a direct child of the list, so getPositionForView gives its adapter
                // position and performItemClick reaches the list's item listener.
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        view.performClick();
    }

    /** Prints the screen's class and visible texts and saves a PNG of it. */
    static void show(Activity activity, int n) throws Exception {
        View decor = activity.getWindow().getDecorView();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The decor is measured and laid out to the display's pixel size before drawing, so the
        // picture matches the bitmap; under AppStart's w360dp-h640dp-xhdpi that is 720 × 1280.
        decor.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, dm.widthPixels, dm.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // n numbers the files in screen order, e.g. 1-SplashActivity.png for the first screen.
        File png = new File("target/start", n + "-" + activity.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A screen that has already called finish is marked, since it is still captured and
        // printed.
        System.out.println("== " + n + " " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : "") + "  " + png);
        for (String text : texts(decor, new ArrayList<String>())) {
            // Newlines are flattened so each text stays on one output line.
            System.out.println("   " + text.replace('\n', ' '));
        }
    }
}

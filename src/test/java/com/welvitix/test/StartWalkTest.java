/*
 * Walks the app's screens by touch on a 360 by 740 dp configuration and fails on any control that
 * cannot be reached. check saves a PNG of a window and walks its views. Each wired control must
 * have a size and a place on the screen, and hit must show that a touch at its centre lands on it
 * or inside it. tap sends a down and up pair to the window. tapOpens then reads the intent the
 * application started and, for a screen not derived from AppBaseActivity, opens and checks that
 * screen too. tab hosts each route's fragment in its own activity, waits for it and checks it. The
 * router's context has to point at the current application before any tap, since tapOpens reads
 * started intents from that application.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welvitix.base.framework.AppBaseActivity;
import com.welvitix.ft_hospital.ConfigMockMenusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The walk from the start on a phone of 360 by 740 dp, by touch: behind the sign-in screen's signature check (README), the
 * seeded account logs in through the login presenter as the start does; then each of the main screen's four tabs opens from its
 * route, and every control that its code wires (a click listener, a text field, a check box) must have a size, lie on the
 * screen and take a touch at its centre. Touches on the tabs' entries must open their screens; a screen without the check
 * (README) is opened and walked the same way. Pictures of the screens go to app/target/screens/walk-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class StartWalkTest extends LoggedInSupport {

    @Test
    public void everyControlWithinReachOfTheStartShowsAndTakesATouch() throws Exception {
        // the sign-in screen runs the check, so its layout is laid out in a host with the controls that LoginActivity wires
        AppCompatActivity signIn = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The layout is looked up by name at run time; a name with no layout gives 0, and
        // setContentView then fails.
        signIn.setContentView(signIn.getResources().getIdentifier("activity_login2", "layout", signIn.getPackageName()));
        List<String> tapped = new ArrayList<>();
        for (String control : new String[]{"et_account", "et_password", "cbRecordPwd", "cbAutoLogin", "tv_login",
                "tv_set_network", "tv_forget_password", "tv_auth"}) {
            // Setting a click listener also makes each control clickable, so hit below can find
            // it. Each touch that reaches a control adds its id name.
            signIn.findViewById(id(control)).setOnClickListener(v -> tapped.add(control));
        }
        waitFor(() -> true);
        check(signIn, "walk-sign-in");
        tap(signIn, signIn.findViewById(id("tv_login")));
        // Exactly one name: the touch at tv_login's centre reached it and no other control.
        assertEquals("[tv_login]", tapped.toString());
        login();
        // a device process has one Application, which the router keeps from its start; a test run makes one per test
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        // Without this the router keeps an earlier test's application. The intents it starts would
        // then not show in this application's shadow, which is where tapOpens looks for them.
        context.set(null, RuntimeEnvironment.getApplication());

        tapOpens(tab("/ft_main/MainActivity"), "iv_need_process_more");

        AppCompatActivity grid = tab("/ft_hospital/MainActivity");
        RecyclerView tiles = grid.findViewById(id("menu_list"));
        List<Integer> seen = new ArrayList<>();
        // Each pass scrolls by half the list's height and waits, so a tile partly cut off on one
        // pass lies whole on a later one.
        for (boolean more = true; more; tiles.scrollBy(0, tiles.getHeight() / 2), waitFor(() -> true)) {
            // Read before this pass's taps. When the list can scroll no further, this last pass
            // still taps the tiles in view, and then the loop ends.
            more = tiles.canScrollVertically(1);
            for (int i = 0; i < tiles.getChildCount(); i++) {
                View tile = tiles.getChildAt(i);
                // Adapter positions, not views, mark a tile as done. Recycled views show other
                // tiles after a scroll, and a tile still in view after half a scroll must not be
                // tapped twice.
                int position = tiles.getChildAdapterPosition(tile);
                // Only tiles wholly on the screen are tapped; a tile cut off at the edge waits for
                // a later pass.
                if (tile.hasOnClickListeners() && onScreen(tile) && !seen.contains(position)) {
                    seen.add(position);
                    tapOpens(grid, tile);
                }
            }
        }
        // More than 30 distinct tiles must each have opened a screen.
        assertTrue(seen.size() > 30);

        // The contacts tab is only checked, with no tap.
        tab("/ft_contacts/MainActivity");
        tapOpens(tab("/ft_my/MainActivity"), "ll_app_setting");
    }

    /** Opens a tab's fragment from its route in a host, as the main screen's pager does, and checks its controls. */
    private static AppCompatActivity tab(String route) throws Exception {
        Fragment tab = (Fragment) ARouter.getInstance().build(route).navigation();
        // A null fragment means the route yields nothing, and the route is used as the failure
        // message.
        assertNotNull(route, tab);
        // the home tab is a Hilt fragment, which needs a Hilt activity: the one without the check (README) hosts it
        Class<? extends AppCompatActivity> hostClass = tab instanceof dagger.hilt.internal.GeneratedComponentManager
                ? ConfigMockMenusActivity.class : AppCompatActivity.class;
        AppCompatActivity host = Robolectric.buildActivity(hostClass).setup().get();
        FrameLayout box = new FrameLayout(host);
        // A generated id gives the container an id that cannot clash with ids from the app's
        // layouts.
        box.setId(View.generateViewId());
        host.setContentView(box);
        host.getSupportFragmentManager().beginTransaction().add(box.getId(), tab).commitNow();
        // A fixed 1.5 s of wall time lets the tab settle; waitFor keeps checking until that time
        // has passed.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        // The picture's name keeps the route, e.g. /ft_my/MainActivity gives
        // walk-ft_my-MainActivity.
        check(host, "walk" + route.replace('/', '-'));
        return host;
    }

    /** Saves a picture of the screen and fails on a control that is 0 px, off the screen or covered. */
    private static void check(Activity screen, String name) throws Exception {
        View root = screen.getWindow().getDecorView();
        // Saved before checking, so a failing screen still leaves its picture.
        save(root, name);
        List<String> faults = new ArrayList<>();
        check(root, root, faults);
        // All faults of a screen are gathered first, so one failure names every unreachable
        // control.
        assertTrue(name + ": " + faults, faults.isEmpty());
    }

    private static void check(View v, View root, List<String> faults) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // A RecyclerView or ListView with an adapter counts as a control too, but only for size
        // and place, because its centre may sit on one of its items.
        boolean filledList = v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null
                || v instanceof AbsListView && ((AbsListView) v).getAdapter() != null;
        if (v.hasOnClickListeners() || v instanceof EditText || v instanceof CompoundButton || filledList) {
            Rect r = new Rect();
            int[] at = new int[2];
            v.getLocationInWindow(at);
            // The rect is in window coordinates. For example, a 100 by 40 px button at (10, 20)
            // gives (10, 20, 110, 60), with its centre at (60, 40).
            r.set(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
            String name = name(v) + " " + r.toShortString();
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                faults.add(name + " is 0 px");
            } else if (!inScrolling(v) && !new Rect(0, 0, root.getWidth(), root.getHeight()).contains(r)) {
                faults.add(name + " is off the screen");
            } else if (!filledList && new Rect(0, 0, root.getWidth(), root.getHeight()).contains(r)) {
                View hit = hit(root, r.centerX(), r.centerY());
                // A hit on a view inside the control, such as a child that takes the touch first,
                // still counts as reaching the control.
                if (hit != v && !(hit != null && isWithin(hit, v))) {
                    faults.add(name + " is covered by " + (hit == null ? "nothing that takes a touch" : name(hit)));
                }
            }
        }
        // Children are checked even under a control, so nested controls are each held to the same
        // rules.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                check(((ViewGroup) v).getChildAt(i), root, faults);
            }
        }
    }

    /** The view that a touch at (x, y) of the window reaches: the last drawn clickable view under it, deepest first. */
    private static View hit(View v, int x, int y) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Bounds are half-open: x equal to left plus width lies outside, as with Rect.contains.
        if (x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) {
            return null;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Last child first, because a later child is drawn over an earlier one and gets the
            // touch first.
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View hit = hit(g.getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        // When no child takes the point, the view itself counts only if it can take a touch.
        // Otherwise the search goes on with the siblings drawn beneath it.
        return v.isClickable() || v.isLongClickable() || v instanceof EditText ? v : null;
    }

    private static boolean isWithin(View v, View ancestor) {
        // Starts at the view itself, so a view counts as within itself.
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c == ancestor) {
                return true;
            }
        }
        return false;
    }

    private static boolean inScrolling(View v) {
        // Only ancestors are looked at, never the view itself. A ViewPager counts because its
        // pages can be swiped in.
        for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
            View p = (View) c.getParent();
            if (p instanceof ScrollView || p instanceof NestedScrollView || p instanceof HorizontalScrollView
                    || p instanceof RecyclerView || p instanceof AbsListView || p instanceof ViewPager) {
                return true;
            }
        }
        return false;
    }

    private static boolean onScreen(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The root view bounds the screen, so a tile wholly inside it is one the user sees
        // entirely.
        View root = v.getRootView();
        return new Rect(0, 0, root.getWidth(), root.getHeight())
                .contains(new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight()));
    }

    /** Taps a control by its id and expects a screen to open. */
    private static void tapOpens(Activity host, String idName) throws Exception {
        View v = host.findViewById(id(idName));
        assertNotNull(idName, v);
        tapOpens(host, v);
    }

    /**
     * Taps a control and expects a screen to open (the screens open through the router, which starts them from the
     * application); a screen without the check (README) is opened and checked in turn.
     */
    private static void tapOpens(Activity host, View control) throws Exception {
        tap(host, control);
        // Read from the application, not the host, because the router starts screens from the
        // application context set at the top of the test. Each read removes that intent from the
        // queue.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(name(control) + " opened nothing", next);
        Class<?> screen = Class.forName(next.getComponent().getClassName());
        // Screens that extend AppBaseActivity only have to be started; they are not opened. Any
        // other screen is built with the same intent, given a second to settle, and checked.
        if (!AppBaseActivity.class.isAssignableFrom(screen)) {
            @SuppressWarnings("unchecked")
            Activity opened = Robolectric.buildActivity((Class<? extends Activity>) screen, next).setup().get();
            long end = System.currentTimeMillis() + 1000;
            waitFor(() -> System.currentTimeMillis() > end);
            check(opened, "walk-" + screen.getSimpleName());
        }
    }

    /** A touch down and up at the centre of the view, dispatched to the window as the screen would. */
    private static void tap(Activity host, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, so the views see a plain tap rather than a
        // long press or a drag.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        // Sent to the decor view, so parents may intercept and the touch reaches whichever view
        // lies on top, as on a device.
        host.getWindow().getDecorView().dispatchTouchEvent(down);
        host.getWindow().getDecorView().dispatchTouchEvent(up);
        waitFor(() -> true);
    }

    private static int id(String name) {
        // getIdentifier gives 0 for a name that is not a resource id.
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    private static String name(View v) {
        try {
            // getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for a
            // view without a resource id, which leaves only the class name.
            return v.getClass().getSimpleName() + "#" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException noId) {
            return v.getClass().getSimpleName();
        }
    }

    private static void save(View root, String file) throws Exception {
        // Sized from the root as laid out, so the picture is the window at its real pixel size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, file + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

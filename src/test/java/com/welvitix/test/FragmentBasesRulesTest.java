/*
 * Checks when BaseFragment and BaseLazyFragment attach their Ui, with no BaseActivity as host.
 * Each fragment returns its own Noting controller, which appends "attach name" or "detach name" to
 * a shared list. Each test compares that list as a string after lifecycle moves. Screens are added
 * through the FragmentManager, and pages through a FragmentPagerAdapter on a ViewPager.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welvitix.base.framework.controller.BaseDisplay;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.base.framework.fragment.BaseLazyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment bases in a plain host, each screen with its own controller (the host's controller that a BaseActivity would
 * give): a screen's Ui is attached once while its view lives, also when another screen covers it and it comes back; a lazy
 * page is attached while it is the shown page of its pager.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentBasesRulesTest {
    /**
     * JUnit makes a new instance for each test, so every test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void aScreenKeepsItsUiWhileCoveredAndAttachesAnewWithANewView() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        Screen screen = new Screen("list", events);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        // Pause and stop leave the view alive, so the screen keeps its Ui and no detach is noted.
        host.pause().stop();          // another screen opened over it
        host.start().resume();        // and closed
        assertEquals("[attach list]", events.toString());

        // Replacing with a back-stack entry destroys the list's view and attaches detail; the
        // plain commit only runs once the looper is idled.
        host.get().getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Screen("detail", events))
                .addToBackStack(null).commit();
        ShadowLooper.idleMainLooper();
        // Popping destroys detail and gives the list a new view, which attaches it again.
        host.get().getSupportFragmentManager().popBackStackImmediate();
        assertEquals("[attach list, detach list, attach detail, detach detail, attach list]", events.toString());
    }

    @Test
    public void aLazyPageIsAttachedWhileShownInItsPager() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // Built before the adapter, so getItem hands back these same instances and their notes can
        // be told apart.
        Page[] pages = {new Page("pending", events), new Page("approved", events)};
        ViewPager pager = new ViewPager(host.get());
        // FragmentPagerAdapter names its fragments by the pager's id, so the pager needs one.
        pager.setId(View.generateViewId());
        host.get().setContentView(pager);
        pager.setAdapter(new FragmentPagerAdapter(host.get().getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        // Runs the adapter's pending fragment transactions.
        ShadowLooper.idleMainLooper();
        host.pause().stop();
        host.start().resume();
        // The adapter also builds the second page beside the first, yet only the shown page
        // attaches.
        assertEquals("[attach pending]", events.toString());

        pager.setCurrentItem(1, false);
        pager.setCurrentItem(0, false);
        // Switching without animation detaches the page that leaves and attaches the one shown.
        assertEquals("[attach pending, detach pending, attach approved, detach approved, attach pending]", events.toString());
    }

    @Test
    public void aLazyPageWithACollapseViewOpensInAPlainHost() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CollapsingPage(events)).commitNow();
        // The page still attaches once in a host that is not a BaseActivity.
        assertEquals("[attach collapsing]", events.toString());
    }

    interface NamedUi extends Controller.Ui<Object> {
        /**
         * A no-op default, so fragments need not store a callback; the callback type is plain
         * Object.
         */
        @Override
        default void setCallback(Object callback) {
        }
    }

    /** The controller a screen joins, noting each attach and detach of its Ui. */
    static class Noting extends Controller<NamedUi, Object, BaseDisplay> {
        private final String name;
        private final List<String> events;

        Noting(String name, List<String> events) {
            this.name = name;
            this.events = events;
        }

        @Override
        protected void onAttached() {
            events.add("attach " + name);
        }

        @Override
        protected void onDetached() {
            events.add("detach " + name);
        }

        @Override
        protected Object createUiCallback(NamedUi ui) {
            // A fresh Object each attach; no Ui here uses it.
            return new Object();
        }
    }

    public static class Screen extends BaseFragment<NamedUi> implements NamedUi {
        private final Noting controller;

        Screen(String name, List<String> events) {
            controller = new Noting(name, events);
        }

        @Override
        protected Controller getController() {
            return controller;
        }

        @Override
        protected int getLayoutId() {
            // Any layout serves; the tests only need a view to exist.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void onInitView(View view) {
        }
    }

    public static class Page extends BaseLazyFragment<NamedUi> implements NamedUi {
        private final Noting controller;

        Page(String name, List<String> events) {
            controller = new Noting(name, events);
        }

        @Override
        protected Controller getController() {
            return controller;
        }

        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void onInitView(View view) {
        }
    }

    /** A page with a collapsing header, which only a BaseActivity host takes. */
    public static class CollapsingPage extends Page {
        CollapsingPage(List<String> events) {
            super("collapsing", events);
        }

        @Override
        protected CollapseViewHolder addCollapseView() {
            // The holder gives a layout for the collapsing header.
            return new CollapseViewHolder() {
                @Override
                public int setLayout() {
                    return android.R.layout.simple_list_item_1;
                }
            };
        }
    }
}

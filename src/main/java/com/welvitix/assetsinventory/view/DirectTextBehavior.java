/*
 * Animates a TextView from the app bar's scroll in a CoordinatorLayout: toolbar callbacks record
 * reference positions once, and app bar callbacks turn the app bar's offset into a fraction that
 * fades, shrinks and slides the text, hiding it past halfway.
 */
package com.welvitix.assetsinventory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.welvitix.assetsinventory.R;

public  class DirectTextBehavior extends CoordinatorLayout.Behavior<TextView> {

    public  static final String TAG="DirectTextBehavior";

    /**
     * 用来控制布局的上下偏移
     */

    private int distance;

    /**
     * 按钮能所移动的最小的Y位置
     */

    private int minY;

    private final DisplayMetrics outMetrics;

    float maxY;

    public DirectTextBehavior(Context context, AttributeSet attrs) {

        super(context, attrs);

        outMetrics = new DisplayMetrics();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        wm.getDefaultDisplay().getMetrics(outMetrics);

    }

    @Override

    public boolean layoutDependsOn(CoordinatorLayout parent, TextView child, View dependency) {

        return dependency.getId() == R.id.appBarLayout || dependency.getId() == R.id.toolbar;

    }

    @Override

    public void onAttachedToLayoutParams(CoordinatorLayout.LayoutParams params) {

        super.onAttachedToLayoutParams(params);

    }

    @Override

    public boolean onDependentViewChanged(CoordinatorLayout parent, TextView child, View dependency) {

        if (dependency.getId() == R.id.toolbar) {

            //第一次初始化，取AppBarLayout 的移动的最小Y为此时toolBar的底部Y值

            if (minY == 0) {

                // Zero means unrecorded, so the toolbar's bottom edge is captured once and kept
                // afterwards.
                minY = (int) (dependency.getY() + dependency.getHeight());

            }

            //第一次初始化，取按钮相对toolBar中线的纵向距离

            if (distance == 0) {

                // The text's centre minus the toolbar's centre, computed once; translationY later
                // scales it by the scrolled fraction.
                distance = (int) (child.getY() - (dependency.getY() + dependency.getHeight() / 2) + child.getHeight() / 2);

            }

        } else if (dependency.getId() == R.id.appBarLayout) {

            if (maxY <= 0) {

                //最终AppBarLayout的Y + AppBarLayout 的高度

                maxY = dependency.getY() + dependency.getHeight();

            }

            //总距离

            int totalDepart = (int) maxY - minY;

            //已经移动的距离

            float dy = Math.abs(dependency.getY());

            //移动比例

            float percent = 1 - dy / totalDepart;

            // Example: maxY 600 and minY 200 give a 400 px range; the app bar at Y -100 gives
            // percent 0.75, so alpha 0.5 and scale 0.75. Past 200 px scrolled the text is GONE.
            // minY stays 0 until a toolbar callback has run.
            if (percent >= 0.5) {

                if (!child.isShown()) {

                    child.setVisibility(View.VISIBLE);

                }

                //percent = 0.5 - 1.0 .
                child.setAlpha(2 * (percent-0.5f));

                child.setScaleX(percent);

                child.setScaleY(percent);

                child.setTranslationY((distance * (percent - 1)));

                // 横向偏移为屏幕宽的一半乘以已移动的比例

                float translatX = (outMetrics.widthPixels / 2 * (1 - percent));

                // Half the width is an integer before scaling: a 1080 px screen at percent 0.75
                // gives 540 * 0.25 = 135 px.
                child.setTranslationX(translatX);

            } else {

                child.setVisibility(View.GONE);

            }

            // Only app bar changes report the child as moved; toolbar updates just record values
            // and return false.
            return true;

        }

        return false;

    }

}

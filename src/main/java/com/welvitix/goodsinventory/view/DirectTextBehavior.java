/*
 * Shrinks and fades a TextView as the app bar scrolls away. Toolbar changes record the toolbar's
 * bottom and a centering offset once. App bar changes turn the app bar's scroll into a scale
 * factor that sets the text's alpha, size and position, and the text is removed from layout below
 * half scale.
 */
package com.welvitix.goodsinventory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.welvitix.goodsinventory.R;

public class DirectTextBehavior extends CoordinatorLayout.Behavior<TextView> {
  public static final String TAG = DirectTextBehavior.class.getSimpleName();
  /**
   * App bar bottom, taken from its first reported change; zero or less means it has not been
   * measured yet.
   */
  float maxY;
  private int minY;
  private int distance;

  /**
   * Filled once in the constructor from the default display; only widthPixels is read, for the
   * horizontal shift.
   */
  private final DisplayMetrics outMetrics = new DisplayMetrics();

  public DirectTextBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

    Display display = windowManager.getDefaultDisplay();
    display.getMetrics(outMetrics);

  }

  @Override public void onAttachedToLayoutParams(@NonNull CoordinatorLayout.LayoutParams params) {
    super.onAttachedToLayoutParams(params);
  }

  @Override
  public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull TextView child,
      @NonNull View dependency) {
    // Both views must be listed so CoordinatorLayout calls onDependentViewChanged for each.
    if (dependency.getId() == R.id.appBarLayout || dependency.getId() == R.id.toolbar) {
      return true;
    }
    return false;
  }

  @Override public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent,
      @NonNull TextView child, @NonNull View dependency) {
    if (dependency.getId() == R.id.toolbar) {
      // Zero means unset, so each value comes from the first toolbar change. The offset uses
      // integer halves of both heights.
      if (minY == 0) {
        minY = (int) (dependency.getY() + dependency.getHeight());
      }

      if (distance == 0) {
        distance = (int) (child.getY()
            - (dependency.getY() + dependency.getHeight() / 2)
            + child.getHeight() / 2);
      }
      return false;
    }

    if(dependency.getId() == R.id.appBarLayout){
      if (maxY <= 0) {
        maxY = dependency.getY() + dependency.getHeight();
      }

      // Example: maxY 600, minY 200 and app bar y -100 give 1 - 100/400 = 0.75, so alpha is 0.5.
      // Until the toolbar has reported, minY is 0 and the divisor is maxY alone.
      float scaling = 1f - (Math.abs(dependency.getY()) / ((int) maxY - minY));
      if (scaling >= 0.5) {
        if (!child.isShown()) {
          child.setVisibility(View.VISIBLE);
        }
        child.setAlpha(2 * scaling - 1);
        child.setScaleX(scaling);
        child.setScaleY(scaling);
        child.setTranslationY(distance * (scaling - 1));
        child.setTranslationX((outMetrics.widthPixels / 2) * (1 - scaling));
      } else {
        child.setVisibility(View.GONE);
      }

      // True tells CoordinatorLayout that the text's appearance changed; the toolbar branch
      // changes nothing and returns false.
      return true;
    }

    return false;
  }
}

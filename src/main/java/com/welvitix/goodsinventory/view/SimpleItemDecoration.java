/*
 * Draws a solid strip below each list item and reserves room for it through the item offsets.
 * getItemOffsets gives every item the same fixed top, bottom, left and right space. onDrawOver
 * paints a rectangle of the bottom height just under each visible child, spanning the list's
 * padded width minus the extra side paddings.
 */
package com.welvitix.goodsinventory.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleItemDecoration extends RecyclerView.ItemDecoration {
  private int top;
  private int bottom;
  private int left;
  private int right;

  private Paint mPaint;
  private int paddingLeft;
  private int paddingRight;


  /**
   * The other two constructors pass zero top, left and right, so only their height becomes a
   * bottom offset.
   */
  public SimpleItemDecoration(int top, int bottom, int left, int right, int color) {
    this.top = top;
    this.bottom = bottom;
    this.left = left;
    this.right = right;

    if (color == 0) {
      color = 0;
    }

    mPaint = new Paint();
    mPaint.setColor(color);
  }

  public SimpleItemDecoration(int height, int paddingLeft, int paddingRight) {
    // Color 0 is fully transparent in ARGB, so this form reserves the gap but draws nothing
    // visible.
    this(0, height, 0, 0, 0);
    this.paddingLeft = paddingLeft;
    this.paddingRight = paddingRight;
  }

  public SimpleItemDecoration(int height, int color, int paddingLeft, int paddingRight) {
    this(0, height, 0, 0, color);

    this.paddingLeft = paddingLeft;
    this.paddingRight = paddingRight;
  }

  @Override public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
      @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);

    outRect.bottom = bottom;
    outRect.top = top;
    outRect.left = left;
    outRect.right = right;
  }

  @Override public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent,
      @NonNull RecyclerView.State state) {
    if (mPaint != null) {
      int left = parent.getPaddingLeft() + paddingLeft;
      int right = parent.getWidth() - parent.getPaddingRight() - paddingRight;

      final int childCount = parent.getChildCount();
      for (int i = 0; i < childCount; i++) {
        final View child = parent.getChildAt(i);

        final RecyclerView.LayoutParams layoutParams =
            (RecyclerView.LayoutParams) child.getLayoutParams();
        // Adding the child's translationY keeps the strip attached while items animate. Example:
        // bottom 300, margin 0, translation 0 and height 2 paint rows 300 to 302.
        final int top = child.getBottom()
            + layoutParams.bottomMargin
            + Math.round(ViewCompat.getTranslationY(child));
        // Locals shadow the fields, so this.bottom is needed for the strip height.
        final int bottom = top + this.bottom;

        c.drawRect(left, top, right, bottom, mPaint);
      }
    } else {
      super.onDrawOver(c, parent, state);
    }
  }
}

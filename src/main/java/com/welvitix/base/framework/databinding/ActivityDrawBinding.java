/*
 * Inflates the activity_draw layout and keeps typed references to seven of its views, found by id
 * under a RelativeLayout root. Both inflate overloads end in bind. bind looks up each id once, in
 * a fixed order, and passes every result to the private constructor, so an instance exists only
 * when all seven views were found. The fields are final and set once, so callers read the views
 * straight from the binding.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.base.framework.R;
import com.welvitix.libs.view.DrawPanelView;

public final class ActivityDrawBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is the view that bind received, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final TextView drawClear;

  @NonNull
  public final TextView drawEraser;

  @NonNull
  public final DrawPanelView drawPanel;

  @NonNull
  public final TextView drawSave;

  @NonNull
  public final SeekBar seekbarPensize;

  @NonNull
  public final LinearLayout top;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityDrawBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottom,
      @NonNull TextView drawClear, @NonNull TextView drawEraser, @NonNull DrawPanelView drawPanel,
      @NonNull TextView drawSave, @NonNull SeekBar seekbarPensize, @NonNull LinearLayout top) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.drawClear = drawClear;
    this.drawEraser = drawEraser;
    this.drawPanel = drawPanel;
    this.drawSave = drawSave;
    this.seekbarPensize = seekbarPensize;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so no parent is used to build the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent.
    // The parent, when given, still lets the inflater build the root's layout params, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_draw, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrawBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // Lookups stop at the first miss. For example, if bottom is found but draw_clear is not, id
    // holds R.id.draw_clear at the break and that name goes into the exception.
    missingId: {
      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.draw_clear;
      TextView drawClear = ViewBindings.findChildViewById(rootView, id);
      if (drawClear == null) {
        break missingId;
      }

      id = R.id.draw_eraser;
      TextView drawEraser = ViewBindings.findChildViewById(rootView, id);
      if (drawEraser == null) {
        break missingId;
      }

      id = R.id.draw_panel;
      // findChildViewById is generic, so the DrawPanelView type is enforced at this assignment. A
      // view of another class under draw_panel fails with ClassCastException instead of reaching
      // the break.
      DrawPanelView drawPanel = ViewBindings.findChildViewById(rootView, id);
      if (drawPanel == null) {
        break missingId;
      }

      id = R.id.draw_save;
      TextView drawSave = ViewBindings.findChildViewById(rootView, id);
      if (drawSave == null) {
        break missingId;
      }

      id = R.id.seekbar_pensize;
      SeekBar seekbarPensize = ViewBindings.findChildViewById(rootView, id);
      if (seekbarPensize == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, so any other root type fails here after
      // all seven lookups succeed.
      return new ActivityDrawBinding((RelativeLayout) rootView, bottom, drawClear, drawEraser,
          drawPanel, drawSave, seekbarPensize, top);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

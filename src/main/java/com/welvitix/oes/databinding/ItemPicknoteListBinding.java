/*
 * Binds the item_picknote_list row, a CardView with five child views: date, department and order
 * text, a state image and a background row. inflate creates the tree and calls bind. bind checks
 * each child, then either builds the instance with final fields or throws on the first missing id.
 * Unlike ItemPicknoteList2Binding, bind does not look up time, datetime, split or plan name views,
 * so this layout is not required to have them.
 */
package com.welvitix.oes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.oes.R;

public final class ItemPicknoteListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView picknoteDate;

  @NonNull
  public final TextView picknoteDepart;

  @NonNull
  public final LinearLayout picknoteItemBackground;

  @NonNull
  public final TextView picknoteOrder;

  @NonNull
  public final ImageView picknoteState;

  /**
   * Only bind reaches this constructor, so each view has already been confirmed non-null.
   */
  private ItemPicknoteListBinding(@NonNull CardView rootView, @NonNull TextView picknoteDate,
      @NonNull TextView picknoteDepart, @NonNull LinearLayout picknoteItemBackground,
      @NonNull TextView picknoteOrder, @NonNull ImageView picknoteState) {
    this.rootView = rootView;
    this.picknoteDate = picknoteDate;
    this.picknoteDepart = picknoteDepart;
    this.picknoteItemBackground = picknoteItemBackground;
    this.picknoteOrder = picknoteOrder;
    this.picknoteState = picknoteState;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPicknoteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPicknoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params. The row is added by hand below, so the returned
    // root is always the row itself.
    View root = inflater.inflate(R.layout.item_picknote_list, parent, false);
    // A true attachToParent requires parent to be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPicknoteListBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break reports the missing view.
    int id;
    // With only picknote_depart missing, picknote_date succeeds, id becomes R.id.picknote_depart,
    // and the break skips the last three lookups.
    missingId: {
      id = R.id.picknote_date;
      TextView picknoteDate = ViewBindings.findChildViewById(rootView, id);
      if (picknoteDate == null) {
        break missingId;
      }

      id = R.id.picknote_depart;
      TextView picknoteDepart = ViewBindings.findChildViewById(rootView, id);
      if (picknoteDepart == null) {
        break missingId;
      }

      id = R.id.picknote_item_background;
      LinearLayout picknoteItemBackground = ViewBindings.findChildViewById(rootView, id);
      if (picknoteItemBackground == null) {
        break missingId;
      }

      id = R.id.picknote_order;
      TextView picknoteOrder = ViewBindings.findChildViewById(rootView, id);
      if (picknoteOrder == null) {
        break missingId;
      }

      id = R.id.picknote_state;
      ImageView picknoteState = ViewBindings.findChildViewById(rootView, id);
      if (picknoteState == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a CardView.
      return new ItemPicknoteListBinding((CardView) rootView, picknoteDate, picknoteDepart,
          picknoteItemBackground, picknoteOrder, picknoteState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An attached root stays in parent when this throws from within inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the nine child views of the item_picknote_list2 row: date, time and
 * datetime views, department, order, a state image, a background row, a split view and a plan
 * name. Both inflate overloads create the view tree and route it to bind, and bind also accepts
 * views created elsewhere. bind resolves the children in a fixed order and builds the binding once
 * all nine exist; otherwise it throws with the first missing id. Each field is final, so binding a
 * different tree means calling bind again for a new instance.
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

public final class ItemPicknoteList2Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView picknoteDate;

  @NonNull
  public final LinearLayout picknoteDatetime;

  @NonNull
  public final TextView picknoteDepart;

  @NonNull
  public final LinearLayout picknoteItemBackground;

  @NonNull
  public final TextView picknoteOrder;

  @NonNull
  public final ImageView picknoteState;

  @NonNull
  public final TextView picknoteTime;

  /**
   * This field is declared as a plain View, so a view of any type with the split_view id satisfies
   * bind.
   */
  @NonNull
  public final View splitView;

  @NonNull
  public final TextView tvPlanname;

  private ItemPicknoteList2Binding(@NonNull CardView rootView, @NonNull TextView picknoteDate,
      @NonNull LinearLayout picknoteDatetime, @NonNull TextView picknoteDepart,
      @NonNull LinearLayout picknoteItemBackground, @NonNull TextView picknoteOrder,
      @NonNull ImageView picknoteState, @NonNull TextView picknoteTime, @NonNull View splitView,
      @NonNull TextView tvPlanname) {
    this.rootView = rootView;
    this.picknoteDate = picknoteDate;
    this.picknoteDatetime = picknoteDatetime;
    this.picknoteDepart = picknoteDepart;
    this.picknoteItemBackground = picknoteItemBackground;
    this.picknoteOrder = picknoteOrder;
    this.picknoteState = picknoteState;
    this.picknoteTime = picknoteTime;
    this.splitView = splitView;
    this.tvPlanname = tvPlanname;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPicknoteList2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root carries no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPicknoteList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is needed here: inflating with attach true would return parent instead of the row
    // root, and bind would then look up ids in the wrong tree.
    View root = inflater.inflate(R.layout.item_picknote_list2, parent, false);
    // attachToParent true assumes a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPicknoteList2Binding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break reports the missing view.
    int id;
    // Checks run in field order, from picknote_date through tv_planname. If picknote_time and
    // tv_planname are both missing, the first six lookups succeed, the break leaves id at
    // R.id.picknote_time, and tv_planname is never examined.
    missingId: {
      id = R.id.picknote_date;
      TextView picknoteDate = ViewBindings.findChildViewById(rootView, id);
      if (picknoteDate == null) {
        break missingId;
      }

      id = R.id.picknote_datetime;
      LinearLayout picknoteDatetime = ViewBindings.findChildViewById(rootView, id);
      if (picknoteDatetime == null) {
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

      id = R.id.picknote_time;
      TextView picknoteTime = ViewBindings.findChildViewById(rootView, id);
      if (picknoteTime == null) {
        break missingId;
      }

      id = R.id.split_view;
      View splitView = ViewBindings.findChildViewById(rootView, id);
      if (splitView == null) {
        break missingId;
      }

      id = R.id.tv_planname;
      TextView tvPlanname = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanname == null) {
        break missingId;
      }

      // This runs only when all nine lookups returned non-null. The cast throws if the layout root
      // is not a CardView.
      return new ItemPicknoteList2Binding((CardView) rootView, picknoteDate, picknoteDatetime,
          picknoteDepart, picknoteItemBackground, picknoteOrder, picknoteState, picknoteTime,
          splitView, tvPlanname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // When inflate attached the root before bind threw, the row remains inside parent even though
    // no binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

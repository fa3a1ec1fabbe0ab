/*
 * Gives typed access to the item_checkbill_new layout: a CardView root holding a divider and
 * label-and-value text view pairs for department, delivery date, ratio, store and supplier, plus
 * bill code and tag text views. inflate builds the tree and passes it to bind. bind resolves the
 * thirteen child ids in a fixed order and stops at the first one missing, throwing with its
 * resource name; otherwise it returns a binding whose fields are all non-null. The binding holds
 * references only and changes nothing in the views.
 */
package com.welvitix.hightrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.hightrack.R;

public final class ItemCheckbillNewBinding implements ViewBinding {
  /**
   * The CardView root, reached only through getRoot; there is no public field for it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView applyDept;

  @NonNull
  public final TextView applyDeptTitle;

  @NonNull
  public final TextView billCode;

  @NonNull
  public final TextView deliveryDate;

  @NonNull
  public final TextView deliveryDateTitle;

  /**
   * Typed as plain View, so callers get only View methods on it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView ratio;

  @NonNull
  public final TextView ratioTitle;

  @NonNull
  public final TextView responseStore;

  @NonNull
  public final TextView responseStoreTitle;

  @NonNull
  public final TextView supplyComp;

  @NonNull
  public final TextView supplyCompTitle;

  @NonNull
  public final TextView tag;

  /**
   * Private, so bind is the only way to obtain an instance, and by then each of the thirteen views
   * has passed its null check.
   */
  private ItemCheckbillNewBinding(@NonNull CardView rootView, @NonNull TextView applyDept,
      @NonNull TextView applyDeptTitle, @NonNull TextView billCode, @NonNull TextView deliveryDate,
      @NonNull TextView deliveryDateTitle, @NonNull View divider, @NonNull TextView ratio,
      @NonNull TextView ratioTitle, @NonNull TextView responseStore,
      @NonNull TextView responseStoreTitle, @NonNull TextView supplyComp,
      @NonNull TextView supplyCompTitle, @NonNull TextView tag) {
    this.rootView = rootView;
    this.applyDept = applyDept;
    this.applyDeptTitle = applyDeptTitle;
    this.billCode = billCode;
    this.deliveryDate = deliveryDate;
    this.deliveryDateTitle = deliveryDateTitle;
    this.divider = divider;
    this.ratio = ratio;
    this.ratioTitle = ratioTitle;
    this.responseStore = responseStore;
    this.responseStoreTitle = responseStoreTitle;
    this.supplyComp = supplyComp;
    this.supplyCompTitle = supplyCompTitle;
    this.tag = tag;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so no container LayoutParams are applied and the root stays unattached.
   */
  @NonNull
  public static ItemCheckbillNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckbillNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the CardView itself comes back for bind, while a non-null parent
    // still supplies LayoutParams; attaching is done separately below.
    View root = inflater.inflate(R.layout.item_checkbill_new, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckbillNewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Each lookup breaks out of this block on a miss and skips all later lookups; with a layout
    // lacking ratio, the first six checks pass, id is R.id.ratio at the break, and ratio_title
    // through tag are never searched.
    missingId: {
      id = R.id.apply_dept;
      TextView applyDept = ViewBindings.findChildViewById(rootView, id);
      if (applyDept == null) {
        break missingId;
      }

      id = R.id.apply_dept_title;
      TextView applyDeptTitle = ViewBindings.findChildViewById(rootView, id);
      if (applyDeptTitle == null) {
        break missingId;
      }

      id = R.id.bill_code;
      TextView billCode = ViewBindings.findChildViewById(rootView, id);
      if (billCode == null) {
        break missingId;
      }

      id = R.id.delivery_date;
      TextView deliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDate == null) {
        break missingId;
      }

      id = R.id.delivery_date_title;
      TextView deliveryDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDateTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ratio;
      TextView ratio = ViewBindings.findChildViewById(rootView, id);
      if (ratio == null) {
        break missingId;
      }

      id = R.id.ratio_title;
      TextView ratioTitle = ViewBindings.findChildViewById(rootView, id);
      if (ratioTitle == null) {
        break missingId;
      }

      id = R.id.response_store;
      TextView responseStore = ViewBindings.findChildViewById(rootView, id);
      if (responseStore == null) {
        break missingId;
      }

      id = R.id.response_store_title;
      TextView responseStoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (responseStoreTitle == null) {
        break missingId;
      }

      id = R.id.supply_comp;
      TextView supplyComp = ViewBindings.findChildViewById(rootView, id);
      if (supplyComp == null) {
        break missingId;
      }

      id = R.id.supply_comp_title;
      TextView supplyCompTitle = ViewBindings.findChildViewById(rootView, id);
      if (supplyCompTitle == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      // The root is cast only after all thirteen lookups succeed; a root that is not a CardView
      // throws ClassCastException here instead of the missing-view exception.
      return new ItemCheckbillNewBinding((CardView) rootView, applyDept, applyDeptTitle, billCode,
          deliveryDate, deliveryDateTitle, divider, ratio, ratioTitle, responseStore,
          responseStoreTitle, supplyComp, supplyCompTitle, tag);
    }
    // The message uses the resource name of the first missing id, e.g.
    // com.welvitix.hightrack:id/apply_dept.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown during bind, before the caller can read any field, so there is never
    // a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

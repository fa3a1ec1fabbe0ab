/*
 * Binds the children of the ft_hightrack_item_check_bill_new2 layout, a CardView, to public final
 * fields. The inflate overloads build the view tree and pass it to bind. bind finds each child by
 * id and stops at the first one that is absent; if none is absent, it calls the private
 * constructor with all of them. Failure is reported by throwing, never by a null result.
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

/**
 * Holds no state beyond the fourteen references set in the constructor; all are final.
 */
public final class FtHightrackItemCheckBillNew2Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView deliveryDate;

  @NonNull
  public final TextView deliveryDateTitle;

  @NonNull
  public final TextView deliveryOrderNo;

  /**
   * Plain View rather than TextView, so only base View methods apply without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView ratio;

  @NonNull
  public final TextView ratioTitle;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView stateTitle;

  @NonNull
  public final TextView store;

  @NonNull
  public final TextView storeTitle;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView venName;

  @NonNull
  public final TextView venNameTitle;

  /**
   * Only bind calls this; it passes views already checked for null. Twelve of the parameters are
   * TextViews, so arguments in the wrong order still compile.
   */
  private FtHightrackItemCheckBillNew2Binding(@NonNull CardView rootView,
      @NonNull TextView deliveryDate, @NonNull TextView deliveryDateTitle,
      @NonNull TextView deliveryOrderNo, @NonNull View divider, @NonNull TextView ratio,
      @NonNull TextView ratioTitle, @NonNull TextView state, @NonNull TextView stateTitle,
      @NonNull TextView store, @NonNull TextView storeTitle, @NonNull TextView type,
      @NonNull TextView venName, @NonNull TextView venNameTitle) {
    this.rootView = rootView;
    this.deliveryDate = deliveryDate;
    this.deliveryDateTitle = deliveryDateTitle;
    this.deliveryOrderNo = deliveryOrderNo;
    this.divider = divider;
    this.ratio = ratio;
    this.ratioTitle = ratioTitle;
    this.state = state;
    this.stateTitle = stateTitle;
    this.store = store;
    this.storeTitle = storeTitle;
    this.type = type;
    this.venName = venName;
    this.venNameTitle = venNameTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Parentless inflation: the root gets no layout parameters from a container and is returned
   * unattached.
   */
  @NonNull
  public static FtHightrackItemCheckBillNew2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtHightrackItemCheckBillNew2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root even when parent is given; parent then
    // only shapes the layout parameters.
    View root = inflater.inflate(R.layout.ft_hightrack_item_check_bill_new2, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on a root inflated elsewhere; the CardView cast happens only after all thirteen
   * children are found.
   */
  @NonNull
  public static FtHightrackItemCheckBillNew2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup leaves this block with id naming the view that was not found. Lookups
    // follow the listed order, so with both state and venName absent the error names state.
    missingId: {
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

      id = R.id.delivery_order_no;
      TextView deliveryOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (deliveryOrderNo == null) {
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

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.state_title;
      TextView stateTitle = ViewBindings.findChildViewById(rootView, id);
      if (stateTitle == null) {
        break missingId;
      }

      id = R.id.store;
      TextView store = ViewBindings.findChildViewById(rootView, id);
      if (store == null) {
        break missingId;
      }

      id = R.id.store_title;
      TextView storeTitle = ViewBindings.findChildViewById(rootView, id);
      if (storeTitle == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.ven_name;
      TextView venName = ViewBindings.findChildViewById(rootView, id);
      if (venName == null) {
        break missingId;
      }

      id = R.id.ven_name_title;
      TextView venNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (venNameTitle == null) {
        break missingId;
      }

      // Every argument is non-null at this point; a rootView that is not a CardView fails here
      // with ClassCastException.
      return new FtHightrackItemCheckBillNew2Binding((CardView) rootView, deliveryDate,
          deliveryDateTitle, deliveryOrderNo, divider, ratio, ratioTitle, state, stateTitle, store,
          storeTitle, type, venName, venNameTitle);
    }
    // Converts the numeric id of the first missing view into its resource name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

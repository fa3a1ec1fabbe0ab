/*
 * Wraps an inflated contract-list item, a CardView root holding a checkbox and thirteen text
 * views, so callers reach each child through a field instead of repeated ID lookups. Both inflate
 * overloads end in bind, which resolves every child by ID and only then calls the private
 * constructor. A missing child stops binding with an exception naming its ID. The fields are final
 * and set once, in bind.
 */
package com.welvitix.contractapproval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.contractapproval.R;

/**
 * A view binding class for the layout file item_contract_list.xml.
 */
public final class ItemContractListBinding implements ViewBinding {
  /**
   * The root view of the layout file.
   * This field is final and non-null.
   */
  private final CardView rootView;

  /**
   * The view with ID cb_select.
   */
  public final CheckBox cbSelect;

  /**
   * The view with ID tv_buss_type.
   */
  public final TextView tvBussType;

  /**
   * The view with ID tv_con_code.
   */
  public final TextView tvConCode;

  /**
   * The view with ID tv_con_code_title.
   */
  public final TextView tvConCodeTitle;

  /**
   * The view with ID tv_con_name.
   */
  public final TextView tvConName;

  /**
   * The view with ID tv_con_name_title.
   */
  public final TextView tvConNameTitle;

  /**
   * The view with ID tv_con_type.
   */
  public final TextView tvConType;

  /**
   * The view with ID tv_con_type_title.
   */
  public final TextView tvConTypeTitle;

  /**
   * The view with ID tv_sign_date.
   */
  public final TextView tvSignDate;

  /**
   * The view with ID tv_sign_date_title.
   */
  public final TextView tvSignDateTitle;

  /**
   * The view with ID tv_sign_dept.
   */
  public final TextView tvSignDept;

  /**
   * The view with ID tv_sign_dept_title.
   */
  public final TextView tvSignDeptTitle;

  /**
   * The view with ID tv_ven.
   */
  public final TextView tvVen;

  /**
   * The view with ID tv_ven_title.
   */
  public final TextView tvVenTitle;

  private ItemContractListBinding(@NonNull CardView rootView, @Nullable CheckBox cbSelect,
      @Nullable TextView tvBussType, @Nullable TextView tvConCode, @Nullable TextView tvConCodeTitle,
      @Nullable TextView tvConName, @Nullable TextView tvConNameTitle, @Nullable TextView tvConType,
      @Nullable TextView tvConTypeTitle, @Nullable TextView tvSignDate,
      @Nullable TextView tvSignDateTitle, @Nullable TextView tvSignDept,
      @Nullable TextView tvSignDeptTitle, @Nullable TextView tvVen, @Nullable TextView tvVenTitle) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.tvBussType = tvBussType;
    this.tvConCode = tvConCode;
    this.tvConCodeTitle = tvConCodeTitle;
    this.tvConName = tvConName;
    this.tvConNameTitle = tvConNameTitle;
    this.tvConType = tvConType;
    this.tvConTypeTitle = tvConTypeTitle;
    this.tvSignDate = tvSignDate;
    this.tvSignDateTitle = tvSignDateTitle;
    this.tvSignDept = tvSignDept;
    this.tvSignDeptTitle = tvSignDeptTitle;
    this.tvVen = tvVen;
    this.tvVenTitle = tvVenTitle;
  }

  /**
   * Returns the same CardView that was passed to bind; when the binding comes from inflate, this
   * is the root inflated from item_contract_list.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the card's root are not turned into layout
   * params until some container adds the card.
   */
  @NonNull
  public static ItemContractListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContractListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the inflater build layout params from
    // parent while still returning the card itself, not parent. bind needs the card as its root.
    View root = inflater.inflate(R.layout.item_contract_list, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it. The
    // add happens before bind, so a layout missing a child is already inside parent when bind
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContractListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID just tried,
    // so the lookup order decides which missing view is reported. Example: if cb_select and
    // tv_buss_type exist but tv_con_code does not, id ends as R.id.tv_con_code, and the later
    // views are never looked up.
    missingId: {
      id = R.id.cb_select;
      // findChildViewById searches beneath rootView, not rootView itself, and returns null when no
      // descendant has this ID.
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.tv_buss_type;
      TextView tvBussType = ViewBindings.findChildViewById(rootView, id);
      if (tvBussType == null) {
        break missingId;
      }

      id = R.id.tv_con_code;
      TextView tvConCode = ViewBindings.findChildViewById(rootView, id);
      if (tvConCode == null) {
        break missingId;
      }

      id = R.id.tv_con_code_title;
      TextView tvConCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConCodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_con_name;
      TextView tvConName = ViewBindings.findChildViewById(rootView, id);
      if (tvConName == null) {
        break missingId;
      }

      id = R.id.tv_con_name_title;
      TextView tvConNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_con_type;
      TextView tvConType = ViewBindings.findChildViewById(rootView, id);
      if (tvConType == null) {
        break missingId;
      }

      id = R.id.tv_con_type_title;
      TextView tvConTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConTypeTitle == null) {
        break missingId;
      }

      id = R.id.tv_sign_date;
      TextView tvSignDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSignDate == null) {
        break missingId;
      }

      id = R.id.tv_sign_date_title;
      TextView tvSignDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSignDateTitle == null) {
        break missingId;
      }

      id = R.id.tv_sign_dept;
      TextView tvSignDept = ViewBindings.findChildViewById(rootView, id);
      if (tvSignDept == null) {
        break missingId;
      }

      id = R.id.tv_sign_dept_title;
      TextView tvSignDeptTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSignDeptTitle == null) {
        break missingId;
      }

      id = R.id.tv_ven;
      TextView tvVen = ViewBindings.findChildViewById(rootView, id);
      if (tvVen == null) {
        break missingId;
      }

      id = R.id.tv_ven_title;
      TextView tvVenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVenTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The cast requires the bound root to be a
      // CardView and throws ClassCastException otherwise.
      return new ItemContractListBinding((CardView) rootView, cbSelect, tvBussType, tvConCode,
          tvConCodeTitle, tvConName, tvConNameTitle, tvConType, tvConTypeTitle, tvSignDate,
          tvSignDateTitle, tvSignDept, tvSignDeptTitle, tvVen, tvVenTitle);
    }
    // getResourceName turns the integer ID into its package:type/entry name, so the message names
    // the absent layout element rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

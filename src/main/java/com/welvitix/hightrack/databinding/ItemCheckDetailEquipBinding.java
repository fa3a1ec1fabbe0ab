/*
 * Gives typed access to the children of the item_check_detail_equip layout: a CardView root
 * holding text rows, a divider, a NumEditView and a check text view. Both inflate methods build
 * the view tree and pass it to bind. bind resolves each required id in a fixed order and either
 * returns a binding whose fields are all non-null or throws with the name of the first id it could
 * not find. The binding only keeps references to the views; it sets no text or listeners itself.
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

import com.welvitix.base.framework.widget.NumEditView;
import com.welvitix.hightrack.R;

public final class ItemCheckDetailEquipBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView barCode;

  @NonNull
  public final TextView barCodeTitle;

  @NonNull
  public final TextView btnCheck;

  @NonNull
  public final View divider;

  @NonNull
  public final NumEditView etRatioChecked;

  @NonNull
  public final TextView invCode;

  @NonNull
  public final TextView invDate;

  @NonNull
  public final TextView invDateTitle;

  @NonNull
  public final TextView invName;

  @NonNull
  public final TextView invNameTitle;

  @NonNull
  public final TextView model;

  @NonNull
  public final TextView modelTitle;

  @NonNull
  public final TextView ratioTitle;

  @NonNull
  public final TextView ratioTotal;

  /**
   * Same object as rootView; bind casts the root instead of looking it up by id, so this field
   * cannot fail the missing-view check.
   */
  @NonNull
  public final CardView rootCardview;

  @NonNull
  public final TextView spec;

  @NonNull
  public final TextView specTitle;

  @NonNull
  public final TextView tag;

  private ItemCheckDetailEquipBinding(@NonNull CardView rootView, @NonNull TextView barCode,
      @NonNull TextView barCodeTitle, @NonNull TextView btnCheck, @NonNull View divider,
      @NonNull NumEditView etRatioChecked, @NonNull TextView invCode, @NonNull TextView invDate,
      @NonNull TextView invDateTitle, @NonNull TextView invName, @NonNull TextView invNameTitle,
      @NonNull TextView model, @NonNull TextView modelTitle, @NonNull TextView ratioTitle,
      @NonNull TextView ratioTotal, @NonNull CardView rootCardview, @NonNull TextView spec,
      @NonNull TextView specTitle, @NonNull TextView tag) {
    this.rootView = rootView;
    this.barCode = barCode;
    this.barCodeTitle = barCodeTitle;
    this.btnCheck = btnCheck;
    this.divider = divider;
    this.etRatioChecked = etRatioChecked;
    this.invCode = invCode;
    this.invDate = invDate;
    this.invDateTitle = invDateTitle;
    this.invName = invName;
    this.invNameTitle = invNameTitle;
    this.model = model;
    this.modelTitle = modelTitle;
    this.ratioTitle = ratioTitle;
    this.ratioTotal = ratioTotal;
    this.rootCardview = rootCardview;
    this.spec = spec;
    this.specTitle = specTitle;
    this.tag = tag;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so no container LayoutParams are applied during inflation and nothing is
   * attached.
   */
  @NonNull
  public static ItemCheckDetailEquipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckDetailEquipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root itself rather than parent,
    // while a non-null parent still supplies LayoutParams; attaching is done separately below so
    // bind always receives the CardView root.
    View root = inflater.inflate(R.layout.item_check_detail_equip, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckDetailEquipBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // missing.
    int id;
    // A failed lookup breaks out of this block and skips every later lookup, so only the first
    // missing id is reported; for example, if bar_code and bar_code_title resolve but btn_check
    // does not, id is R.id.btn_check at the break and the message names btn_check.
    missingId: {
      id = R.id.bar_code;
      TextView barCode = ViewBindings.findChildViewById(rootView, id);
      if (barCode == null) {
        break missingId;
      }

      id = R.id.bar_code_title;
      TextView barCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (barCodeTitle == null) {
        break missingId;
      }

      id = R.id.btn_check;
      TextView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.et_ratio_checked;
      NumEditView etRatioChecked = ViewBindings.findChildViewById(rootView, id);
      if (etRatioChecked == null) {
        break missingId;
      }

      id = R.id.inv_code;
      TextView invCode = ViewBindings.findChildViewById(rootView, id);
      if (invCode == null) {
        break missingId;
      }

      id = R.id.inv_date;
      TextView invDate = ViewBindings.findChildViewById(rootView, id);
      if (invDate == null) {
        break missingId;
      }

      id = R.id.inv_date_title;
      TextView invDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (invDateTitle == null) {
        break missingId;
      }

      id = R.id.inv_name;
      TextView invName = ViewBindings.findChildViewById(rootView, id);
      if (invName == null) {
        break missingId;
      }

      id = R.id.inv_name_title;
      TextView invNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (invNameTitle == null) {
        break missingId;
      }

      id = R.id.model;
      TextView model = ViewBindings.findChildViewById(rootView, id);
      if (model == null) {
        break missingId;
      }

      id = R.id.model_title;
      TextView modelTitle = ViewBindings.findChildViewById(rootView, id);
      if (modelTitle == null) {
        break missingId;
      }

      id = R.id.ratio_title;
      TextView ratioTitle = ViewBindings.findChildViewById(rootView, id);
      if (ratioTitle == null) {
        break missingId;
      }

      id = R.id.ratio_total;
      TextView ratioTotal = ViewBindings.findChildViewById(rootView, id);
      if (ratioTotal == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root that is not a CardView but has all earlier
      // children throws ClassCastException here instead of the missing-view exception.
      CardView rootCardview = (CardView) rootView;

      id = R.id.spec;
      TextView spec = ViewBindings.findChildViewById(rootView, id);
      if (spec == null) {
        break missingId;
      }

      id = R.id.spec_title;
      TextView specTitle = ViewBindings.findChildViewById(rootView, id);
      if (specTitle == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      // rootView is cast again for the private field, so rootView and rootCardview reference the
      // same CardView.
      return new ItemCheckDetailEquipBinding((CardView) rootView, barCode, barCodeTitle, btnCheck,
          divider, etRatioChecked, invCode, invDate, invDateTitle, invName, invNameTitle, model,
          modelTitle, ratioTitle, ratioTotal, rootCardview, spec, specTitle, tag);
    }
    // Reached only through a break. getResourceName gives the full name, e.g.
    // com.welvitix.hightrack:id/bar_code, so the message shows which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown type is NullPointerException even though no null was dereferenced, and it
    // surfaces at inflate or bind time, before any field can be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

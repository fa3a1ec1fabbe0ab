/*
 * Binds the fragment_material_edit_2 layout, whose root is a RelativeLayout, to eight typed child
 * views. inflate creates the view tree and passes it to bind, which resolves each required id in
 * order and throws on the first one absent. Otherwise the private constructor stores the views in
 * final fields that stay set for the binding's lifetime.
 */
package com.welvitix.highvaluerecycling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welvitix.highvaluerecycling.R;

public final class FragmentMaterialEdit2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabGun;

  @NonNull
  public final FloatingActionButton fabScan;

  /**
   * The view with id rl_top1 must be a LinearLayout; any other class fails in bind with a
   * ClassCastException, and the same holds for rl_top2 and rl_top3.
   */
  @NonNull
  public final LinearLayout rlTop1;

  @NonNull
  public final LinearLayout rlTop2;

  @NonNull
  public final LinearLayout rlTop3;

  /**
   * Declared as EditText, so this is the one field here whose text the user can change.
   */
  @NonNull
  public final EditText tvBeizhu;

  @NonNull
  public final TextView tvRecipient;

  @NonNull
  public final TextView tvWare;

  private FragmentMaterialEdit2Binding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabGun, @NonNull FloatingActionButton fabScan,
      @NonNull LinearLayout rlTop1, @NonNull LinearLayout rlTop2, @NonNull LinearLayout rlTop3,
      @NonNull EditText tvBeizhu, @NonNull TextView tvRecipient, @NonNull TextView tvWare) {
    this.rootView = rootView;
    this.fabGun = fabGun;
    this.fabScan = fabScan;
    this.rlTop1 = rlTop1;
    this.rlTop2 = rlTop2;
    this.rlTop3 = rlTop3;
    this.tvBeizhu = tvBeizhu;
    this.tvRecipient = tvRecipient;
    this.tvWare = tvWare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching; the caller decides where the root
   * goes.
   */
  @NonNull
  public static FragmentMaterialEdit2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMaterialEdit2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can build matching layout params. Attaching happens
    // separately below, so the return value is always the inflated root.
    View root = inflater.inflate(R.layout.fragment_material_edit_2, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMaterialEdit2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out with id still set to the id that failed, so the message below names
    // it. For example, if only rl_top2 is absent, fab_gun, fab_scan and rl_top1 are found first
    // and the exception names rl_top2.
    missingId: {
      id = R.id.fab_gun;
      FloatingActionButton fabGun = ViewBindings.findChildViewById(rootView, id);
      if (fabGun == null) {
        break missingId;
      }

      id = R.id.fab_scan;
      FloatingActionButton fabScan = ViewBindings.findChildViewById(rootView, id);
      if (fabScan == null) {
        break missingId;
      }

      id = R.id.rl_top1;
      LinearLayout rlTop1 = ViewBindings.findChildViewById(rootView, id);
      if (rlTop1 == null) {
        break missingId;
      }

      id = R.id.rl_top2;
      LinearLayout rlTop2 = ViewBindings.findChildViewById(rootView, id);
      if (rlTop2 == null) {
        break missingId;
      }

      id = R.id.rl_top3;
      LinearLayout rlTop3 = ViewBindings.findChildViewById(rootView, id);
      if (rlTop3 == null) {
        break missingId;
      }

      id = R.id.tv_beizhu;
      EditText tvBeizhu = ViewBindings.findChildViewById(rootView, id);
      if (tvBeizhu == null) {
        break missingId;
      }

      id = R.id.tv_recipient;
      TextView tvRecipient = ViewBindings.findChildViewById(rootView, id);
      if (tvRecipient == null) {
        break missingId;
      }

      id = R.id.tv_ware;
      TextView tvWare = ViewBindings.findChildViewById(rootView, id);
      if (tvWare == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded. The cast requires the layout root to be a
      // RelativeLayout.
      return new FragmentMaterialEdit2Binding((RelativeLayout) rootView, fabGun, fabScan, rlTop1,
          rlTop2, rlTop3, tvBeizhu, tvRecipient, tvWare);
    }
    // Converts the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

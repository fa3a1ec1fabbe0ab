/*
 * Binds the fragment_auth_step5_set_alias layout, whose LinearLayout root holds the AppEditText
 * etName, the ImageView ivBack and the TextView tvSetting. The inflate overloads create the tree
 * and hand it to bind, which resolves the three views in a fixed order. bind either returns a
 * binding with every field set or throws for the first id it cannot find.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.base.framework.R;
import com.welvitix.base.framework.widget.AppEditText;

public final class FragmentAuthStep5SetAliasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppEditText etName;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvSetting;

  private FragmentAuthStep5SetAliasBinding(@NonNull LinearLayout rootView,
      @NonNull AppEditText etName, @NonNull ImageView ivBack, @NonNull TextView tvSetting) {
    this.rootView = rootView;
    this.etName = etName;
    this.ivBack = ivBack;
    this.tvSetting = tvSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so the returned root has
   * no parent.
   */
  @NonNull
  public static FragmentAuthStep5SetAliasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthStep5SetAliasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the view is attached by addView only after
    // inflation, and that call needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_auth_step5_set_alias, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthStep5SetAliasBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.et_name;
      // The generic lookup result is cast to AppEditText on assignment, so a view with this id of
      // another type fails with ClassCastException rather than being treated as missing.
      AppEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      return new FragmentAuthStep5SetAliasBinding((LinearLayout) rootView, etName, ivBack,
          tvSetting);
    }
    // If etName is absent, the block is left at once with id equal to R.id.et_name, and neither
    // iv_back nor tv_setting is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

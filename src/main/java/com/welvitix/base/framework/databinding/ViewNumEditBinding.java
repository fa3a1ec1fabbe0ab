/*
 * Wraps the view_num_edit layout, giving typed access to its ConstraintLayout root, the two
 * AppCompatTextView buttons and the AppCompatEditText number field. Both inflate methods end in
 * bind, which resolves each child by ID once, so callers read the public fields instead of calling
 * findViewById.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.base.framework.R;

public final class ViewNumEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnAdd;

  @NonNull
  public final AppCompatTextView btnMinus;

  @NonNull
  public final AppCompatEditText etNumEdit;

  private ViewNumEditBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView btnAdd,
      @NonNull AppCompatTextView btnMinus, @NonNull AppCompatEditText etNumEdit) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnMinus = btnMinus;
    this.etNumEdit = etNumEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNumEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNumEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root still gets its layout params from
    // parent, then adds it by hand when asked. Passing attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_num_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNumEditBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up. When a lookup fails and the labeled block is left
    // early, the message below names the first missing child, checked in the order add, minus,
    // edit.
    int id;
    missingId: {
      id = R.id.btn_add;
      AppCompatTextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_minus;
      AppCompatTextView btnMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.et_num_edit;
      AppCompatEditText etNumEdit = ViewBindings.findChildViewById(rootView, id);
      if (etNumEdit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new ViewNumEditBinding((ConstraintLayout) rootView, btnAdd, btnMinus, etNumEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the fragment_checknum_input layout, rooted in a ScrollView, to typed fields.
 * Among them are an EditTextWithDelete and a DrawableCenterTextView from the shared view library.
 * Callers obtain an instance through inflate, which inflates the layout and passes its root to
 * bind, or through bind on a root that is already inflated. bind looks up eleven child views by id
 * in a fixed order and takes the root itself as scrollLayout. It builds the binding only once
 * every lookup has succeeded, and otherwise throws a NullPointerException naming the first id not
 * found.
 */
package com.welvitix.hightrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.hightrack.R;
import com.welvitix.libs.view.DrawableCenterTextView;
import com.welvitix.libs.view.EditTextWithDelete;

/**
 * Instances never change: each field is final and set once by the private constructor. bind calls
 * that constructor only after all eleven lookups returned a view.
 */
public final class FragmentChecknumInputBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DrawableCenterTextView btnConfirm;

  @NonNull
  public final TextView picknoteInputBatch;

  @NonNull
  public final TextView picknoteInputDate;

  @NonNull
  public final EditTextWithDelete picknoteInputInput;

  @NonNull
  public final TextView picknoteInputModel;

  @NonNull
  public final TextView picknoteInputName;

  @NonNull
  public final TextView picknoteInputRemind;

  /**
   * Same object as rootView: bind casts the root into this field instead of searching for a child.
   */
  @NonNull
  public final ScrollView scrollLayout;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView tvInput;

  private FragmentChecknumInputBinding(@NonNull ScrollView rootView,
      @NonNull DrawableCenterTextView btnConfirm, @NonNull TextView picknoteInputBatch,
      @NonNull TextView picknoteInputDate, @NonNull EditTextWithDelete picknoteInputInput,
      @NonNull TextView picknoteInputModel, @NonNull TextView picknoteInputName,
      @NonNull TextView picknoteInputRemind, @NonNull ScrollView scrollLayout,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull TextView tvInput) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.picknoteInputBatch = picknoteInputBatch;
    this.picknoteInputDate = picknoteInputDate;
    this.picknoteInputInput = picknoteInputInput;
    this.picknoteInputModel = picknoteInputModel;
    this.picknoteInputName = picknoteInputName;
    this.picknoteInputRemind = picknoteInputRemind;
    this.scrollLayout = scrollLayout;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.tvInput = tvInput;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the root's layout params are not resolved
   * against any container.
   */
  @NonNull
  public static FragmentChecknumInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only so the inflater can create matching layout params. attach stays
   * false so that inflate returns the layout root that bind expects rather than the parent.
   */
  @NonNull
  public static FragmentChecknumInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_checknum_input, parent, false);
    // Attaching is done by hand here, and it requires a non-null parent when attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChecknumInputBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup under way. After a break it still names the view that was
    // not found.
    int id;
    // A failed lookup breaks out of this block and skips construction. For instance, with
    // picknote_input_date absent, id is left at R.id.picknote_input_date, and the views after it,
    // from picknote_input_input to tv_input, are never searched.
    missingId: {
      id = R.id.btn_confirm;
      DrawableCenterTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.picknote_input_batch;
      TextView picknoteInputBatch = ViewBindings.findChildViewById(rootView, id);
      if (picknoteInputBatch == null) {
        break missingId;
      }

      id = R.id.picknote_input_date;
      TextView picknoteInputDate = ViewBindings.findChildViewById(rootView, id);
      if (picknoteInputDate == null) {
        break missingId;
      }

      id = R.id.picknote_input_input;
      EditTextWithDelete picknoteInputInput = ViewBindings.findChildViewById(rootView, id);
      if (picknoteInputInput == null) {
        break missingId;
      }

      id = R.id.picknote_input_model;
      TextView picknoteInputModel = ViewBindings.findChildViewById(rootView, id);
      if (picknoteInputModel == null) {
        break missingId;
      }

      id = R.id.picknote_input_name;
      TextView picknoteInputName = ViewBindings.findChildViewById(rootView, id);
      if (picknoteInputName == null) {
        break missingId;
      }

      id = R.id.picknote_input_remind;
      TextView picknoteInputRemind = ViewBindings.findChildViewById(rootView, id);
      if (picknoteInputRemind == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since findChildViewById searches only the root's
      // descendants. A root that is not a ScrollView fails here with ClassCastException before
      // textView4 is searched.
      ScrollView scrollLayout = (ScrollView) rootView;

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.tv_input;
      TextView tvInput = ViewBindings.findChildViewById(rootView, id);
      if (tvInput == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The same root is passed twice, as rootView and
      // as scrollLayout.
      return new FragmentChecknumInputBinding((ScrollView) rootView, btnConfirm, picknoteInputBatch,
          picknoteInputDate, picknoteInputInput, picknoteInputModel, picknoteInputName,
          picknoteInputRemind, scrollLayout, textView4, textView5, textView6, tvInput);
    }
    // Reached only through a break. It resolves the id to its package:type/entry resource name so
    // the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

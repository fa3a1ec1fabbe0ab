/*
 * Holds typed references to the views of the activity_picknote_input layout, whose root is a
 * ScrollView. A caller either inflates the layout through one of the two inflate methods or passes
 * an already inflated root to bind. Both routes end in bind, which finds every required child by
 * id and throws a NullPointerException naming the first one that is absent. Once built, each field
 * is final and non-null, so callers read views straight from the fields instead of looking them up
 * again.
 */
package com.welvitix.oes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.libs.view.DrawableCenterTextView;
import com.welvitix.oes.R;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class ActivityPicknoteInputBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot, which returns it typed as
   * ScrollView rather than View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DrawableCenterTextView button;

  @NonNull
  public final TextView picknoteInputBatch;

  @NonNull
  public final TextView picknoteInputDate;

  @NonNull
  public final EditText picknoteInputInput;

  @NonNull
  public final RelativeLayout picknoteInputLayout;

  @NonNull
  public final TextView picknoteInputModel;

  @NonNull
  public final TextView picknoteInputName;

  @NonNull
  public final TextView picknoteInputRemind;

  /**
   * Same object as rootView: bind casts the root into this field instead of searching for it, so
   * this view is never looked up by id and can never be reported missing.
   */
  @NonNull
  public final ScrollView scrollLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView tvInput;

  @NonNull
  public final TextView tvPicknoteUnit;

  private ActivityPicknoteInputBinding(@NonNull ScrollView rootView,
      @NonNull DrawableCenterTextView button, @NonNull TextView picknoteInputBatch,
      @NonNull TextView picknoteInputDate, @NonNull EditText picknoteInputInput,
      @NonNull RelativeLayout picknoteInputLayout, @NonNull TextView picknoteInputModel,
      @NonNull TextView picknoteInputName, @NonNull TextView picknoteInputRemind,
      @NonNull ScrollView scrollLayout, @NonNull TextView textView, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView tvInput,
      @NonNull TextView tvPicknoteUnit) {
    this.rootView = rootView;
    this.button = button;
    this.picknoteInputBatch = picknoteInputBatch;
    this.picknoteInputDate = picknoteInputDate;
    this.picknoteInputInput = picknoteInputInput;
    this.picknoteInputLayout = picknoteInputLayout;
    this.picknoteInputModel = picknoteInputModel;
    this.picknoteInputName = picknoteInputName;
    this.picknoteInputRemind = picknoteInputRemind;
    this.scrollLayout = scrollLayout;
    this.textView = textView;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.tvInput = tvInput;
    this.tvPicknoteUnit = tvPicknoteUnit;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPicknoteInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without a parent's layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPicknoteInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns this layout's own root rather than
    // the parent, while a non-null parent still supplies layout params; attaching by hand on the
    // next line gives the same result with the root still in hand.
    View root = inflater.inflate(R.layout.activity_picknote_input, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's ScrollView root, or the casts below throw ClassCastException.
   */
  @NonNull
  public static ActivityPicknoteInputBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and its id is reported.
    int id;
    missingId: {
      // The checks run in this order, so when several views are absent the earliest one is
      // reported; for example, with both picknote_input_date and tv_input missing, the message
      // names picknote_input_date.
      id = R.id.button;
      DrawableCenterTextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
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
      EditText picknoteInputInput = ViewBindings.findChildViewById(rootView, id);
      if (picknoteInputInput == null) {
        break missingId;
      }

      id = R.id.picknote_input_layout;
      RelativeLayout picknoteInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (picknoteInputLayout == null) {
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

      // There is no lookup or null check here; it is reached only after the first eight views are
      // found.
      ScrollView scrollLayout = (ScrollView) rootView;

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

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

      id = R.id.tv_picknote_unit;
      TextView tvPicknoteUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvPicknoteUnit == null) {
        break missingId;
      }

      // rootView and scrollLayout both receive the same ScrollView.
      return new ActivityPicknoteInputBinding((ScrollView) rootView, button, picknoteInputBatch,
          picknoteInputDate, picknoteInputInput, picknoteInputLayout, picknoteInputModel,
          picknoteInputName, picknoteInputRemind, scrollLayout, textView, textView4, textView5,
          textView6, tvInput, tvPicknoteUnit);
    }
    // Reached only through a break, so id still holds the id that failed; getResourceName turns it
    // into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the picking input layout, R.layout.activity_picknote_input2, whose root is a ScrollView,
 * to seventeen typed fields. These include an EditText, a nested RelativeLayout, a
 * DrawableCenterTextView and many TextViews. The inflate overloads build the tree and call bind,
 * which looks up sixteen children by ID in a fixed order and casts the root for the seventeenth.
 * The private constructor only stores what bind found. A missing child makes bind throw before any
 * instance exists, so callers never see a partly filled binding.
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
 * A view binding with a root view and direct references to each of its updatable subviews.
 * Instances are typically acquired with the {@link #inflate(LayoutInflater)}
 * or {@link #inflate(LayoutInflater, ViewGroup, boolean)} methods.
 */
public final class ActivityPicknoteInput2Binding implements ViewBinding {
  /**
   * The inflated root, typed as ScrollView; getRoot returns it.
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
   * Not a child view: bind fills it with the root itself, so it and rootView are the same
   * ScrollView.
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
  public final TextView textView7;

  @NonNull
  public final TextView tvCurAmount;

  @NonNull
  public final TextView tvInput;

  @NonNull
  public final TextView tvPicknoteUnit;

  /**
   * Private, with bind as the only caller, so all eighteen arguments are already non-null when
   * stored.
   */
  private ActivityPicknoteInput2Binding(@NonNull ScrollView rootView,
      @NonNull DrawableCenterTextView button, @NonNull TextView picknoteInputBatch,
      @NonNull TextView picknoteInputDate, @NonNull EditText picknoteInputInput,
      @NonNull RelativeLayout picknoteInputLayout, @NonNull TextView picknoteInputModel,
      @NonNull TextView picknoteInputName, @NonNull TextView picknoteInputRemind,
      @NonNull ScrollView scrollLayout, @NonNull TextView textView, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7,
      @NonNull TextView tvCurAmount, @NonNull TextView tvInput, @NonNull TextView tvPicknoteUnit) {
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
    this.textView7 = textView7;
    this.tvCurAmount = tvCurAmount;
    this.tvInput = tvInput;
    this.tvPicknoteUnit = tvPicknoteUnit;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPicknoteInput2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the returned root is detached and has no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets the inflater build layout parameters for the root
   * without attaching it. Attachment, when requested, is done by addView, so attachToParent true
   * requires a non-null parent.
   */
  @NonNull
  public static ActivityPicknoteInput2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_picknote_input2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each required ID is written to id just before its lookup, so any null result breaks out with
   * id naming exactly that view. Views after the first missing one are not looked up.
   */
  @NonNull
  public static ActivityPicknoteInput2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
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

      // The root is cast rather than searched for, so it has no null check. A root of any other
      // type throws ClassCastException here instead of the missing-view message.
      ScrollView scrollLayout = (ScrollView) rootView;

      // Lookups resume after the cast; id still holds R.id.picknote_input_remind until this
      // assignment, but that only matters on a break.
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

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // This ID is camel case, unlike the underscore IDs around it, so it must be referenced
      // exactly as R.id.tvCurAmount.
      id = R.id.tvCurAmount;
      TextView tvCurAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCurAmount == null) {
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

      // All sixteen lookups succeeded. The root is cast again for rootView, so it and scrollLayout
      // are one object.
      return new ActivityPicknoteInput2Binding((ScrollView) rootView, button, picknoteInputBatch,
          picknoteInputDate, picknoteInputInput, picknoteInputLayout, picknoteInputModel,
          picknoteInputName, picknoteInputRemind, scrollLayout, textView, textView4, textView5,
          textView6, textView7, tvCurAmount, tvInput, tvPicknoteUnit);
    }
    // Reached only through a break. Example: if every view up to textView5 is found but textView6
    // is not, id is R.id.textView6 and the message ends with its full resource name, in the form
    // package:id/textView6.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException carrying that name, so the failure points at the layout's
    // missing ID rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

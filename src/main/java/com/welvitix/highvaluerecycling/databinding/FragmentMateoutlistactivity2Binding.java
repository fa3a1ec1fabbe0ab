/*
 * Binds the fragment_mateoutlistactivity_2 layout to typed references for its sixteen required
 * child views and its RelativeLayout root. The two inflate overloads build the view tree from the
 * layout resource and pass it to bind. bind looks up each required id in a fixed order. It either
 * builds the instance through the private constructor or throws, naming the first id it could not
 * find. Once built, every field is final and set, so callers read views straight from the fields
 * instead of calling findViewById.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welvitix.highvaluerecycling.R;

public final class FragmentMateoutlistactivity2Binding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot so the ViewBinding
   * interface can return it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnInputByHand;

  /**
   * Typed as AppCompatTextView, so the view with id btn_submit must be that class or a subclass. A
   * mismatch surfaces as a ClassCastException at the assignment inside bind.
   */
  @NonNull
  public final AppCompatTextView btnSubmit;

  @NonNull
  public final TextView count;

  @NonNull
  public final FloatingActionButton fabGun;

  @NonNull
  public final FloatingActionButton fabScan;

  @NonNull
  public final LinearLayout layoutBeizhu;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llCircle;

  @NonNull
  public final LinearLayout llRecipient;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final LinearLayout llTopLabel;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Declared as EditText, so its content can be changed by the user, unlike the plain TextView
   * fields.
   */
  @NonNull
  public final EditText tvBeizhu;

  @NonNull
  public final TextView tvCircleCount;

  @NonNull
  public final TextView tvRecipient;

  @NonNull
  public final TextView tvWare;

  /**
   * Private, so the only way to get an instance is through bind, which passes only views it
   * actually found.
   */
  private FragmentMateoutlistactivity2Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnInputByHand, @NonNull AppCompatTextView btnSubmit,
      @NonNull TextView count, @NonNull FloatingActionButton fabGun,
      @NonNull FloatingActionButton fabScan, @NonNull LinearLayout layoutBeizhu,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llCircle,
      @NonNull LinearLayout llRecipient, @NonNull LinearLayout llTop,
      @NonNull LinearLayout llTopLabel, @NonNull RecyclerView recyclerView,
      @NonNull EditText tvBeizhu, @NonNull TextView tvCircleCount, @NonNull TextView tvRecipient,
      @NonNull TextView tvWare) {
    this.rootView = rootView;
    this.btnInputByHand = btnInputByHand;
    this.btnSubmit = btnSubmit;
    this.count = count;
    this.fabGun = fabGun;
    this.fabScan = fabScan;
    this.layoutBeizhu = layoutBeizhu;
    this.llBottom = llBottom;
    this.llCircle = llCircle;
    this.llRecipient = llRecipient;
    this.llTop = llTop;
    this.llTopLabel = llTopLabel;
    this.recyclerView = recyclerView;
    this.tvBeizhu = tvBeizhu;
    this.tvCircleCount = tvCircleCount;
    this.tvRecipient = tvRecipient;
    this.tvWare = tvWare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to derive layout params from. The caller must
   * place the returned root somewhere itself.
   */
  @NonNull
  public static FragmentMateoutlistactivity2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMateoutlistactivity2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to parent while
    // leaving the attaching to the check below. The returned view is therefore always the layout's
    // own root, never parent.
    View root = inflater.inflate(R.layout.fragment_mateoutlistactivity_2, parent, false);
    // parent is dereferenced here, so a non-null parent is required whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry the required ids. The view passed in must itself be a
   * RelativeLayout because of the cast before the return.
   */
  @NonNull
  public static FragmentMateoutlistactivity2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before looking it up, so when a lookup returns null and the break
    // skips the return, id still holds the missing id. Lookups run in field order, so only the
    // first gap is reported. For example, if ll_circle and tv_ware are both absent, the message
    // names ll_circle.
    missingId: {
      id = R.id.btn_input_by_hand;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself.
      TextView btnInputByHand = ViewBindings.findChildViewById(rootView, id);
      if (btnInputByHand == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      AppCompatTextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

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

      id = R.id.layout_beizhu;
      LinearLayout layoutBeizhu = ViewBindings.findChildViewById(rootView, id);
      if (layoutBeizhu == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_circle;
      LinearLayout llCircle = ViewBindings.findChildViewById(rootView, id);
      if (llCircle == null) {
        break missingId;
      }

      id = R.id.ll_recipient;
      LinearLayout llRecipient = ViewBindings.findChildViewById(rootView, id);
      if (llRecipient == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.ll_top_label;
      LinearLayout llTopLabel = ViewBindings.findChildViewById(rootView, id);
      if (llTopLabel == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_beizhu;
      EditText tvBeizhu = ViewBindings.findChildViewById(rootView, id);
      if (tvBeizhu == null) {
        break missingId;
      }

      id = R.id.tv_circle_count;
      TextView tvCircleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCircleCount == null) {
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

      // Reached only when all sixteen lookups succeeded. The cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new FragmentMateoutlistactivity2Binding((RelativeLayout) rootView, btnInputByHand,
          btnSubmit, count, fabGun, fabScan, layoutBeizhu, llBottom, llCircle, llRecipient, llTop,
          llTopLabel, recyclerView, tvBeizhu, tvCircleCount, tvRecipient, tvWare);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package-qualified name, of the form package:id/fab_gun, so the crash message shows a
    // readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

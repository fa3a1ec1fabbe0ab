/*
 * Binds the guide_fragment_welcome layout, a RelativeLayout root with a Button and a TextView, to
 * typed final fields. Inflating goes through bind, which checks the two children by ID and throws
 * naming the first one absent.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.base.framework.R;

public final class GuideFragmentWelcomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnGoUse;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvShow;

  private GuideFragmentWelcomeBinding(@NonNull RelativeLayout rootView, @NonNull Button btnGoUse,
      @NonNull RelativeLayout rlRoot, @NonNull TextView tvShow) {
    this.rootView = rootView;
    this.btnGoUse = btnGoUse;
    this.rlRoot = rlRoot;
    this.tvShow = tvShow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideFragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideFragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only shapes the root's layout params here; the root joins it only through
    // the addView call that follows.
    View root = inflater.inflate(R.layout.guide_fragment_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideFragmentWelcomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_go_use;
      Button btnGoUse = ViewBindings.findChildViewById(rootView, id);
      if (btnGoUse == null) {
        break missingId;
      }

      // rlRoot is the root view itself, cast rather than looked up, since the child search runs
      // below the root, so rlRoot and getRoot() return the same object. A root that is not a
      // RelativeLayout fails here with ClassCastException.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.tv_show;
      TextView tvShow = ViewBindings.findChildViewById(rootView, id);
      if (tvShow == null) {
        break missingId;
      }

      return new GuideFragmentWelcomeBinding((RelativeLayout) rootView, btnGoUse, rlRoot, tvShow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

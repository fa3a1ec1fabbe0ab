/*
 * Binds the views of the simple picture preview layout. inflate builds the layout, and bind looks
 * up the five required children by id inside the root and keeps them as final fields. The root
 * must be a LinearLayout, because bind casts it. The lookup stops at the first missing child, and
 * the thrown NullPointerException names that child's resource, because id is updated before each
 * lookup.
 */
package com.welvitix.base.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.welvitix.base.framework.R;

/**
 * Holds the root and its required children; getRoot returns the LinearLayout that bind was given.
 */
public final class ActivitySimplePicturePreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvDownloadPic;

  @NonNull
  public final ViewPager2 viewpager;

  private ActivitySimplePicturePreviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView count, @NonNull LinearLayout llTop, @NonNull TextView tvBack,
      @NonNull TextView tvDownloadPic, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.count = count;
    this.llTop = llTop;
    this.tvBack = tvBack;
    this.tvDownloadPic = tvDownloadPic;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimplePicturePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimplePicturePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false and added to parent by hand afterwards, so
    // the root passed to bind is always the layout itself and never the parent.
    View root = inflater.inflate(R.layout.activity_simple_picture_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimplePicturePreviewBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor call, and id still holds the last id looked
    // up, which is the missing one.
    missingId: {
      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_download_pic;
      TextView tvDownloadPic = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadPic == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all five lookups found their view.
      return new ActivitySimplePicturePreviewBinding((LinearLayout) rootView, count, llTop, tvBack,
          tvDownloadPic, viewpager);
    }
    // getResourceName turns the missing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the ft_rfid_activity_write_tag layout: a LinearLayoutCompat root holding six required
 * TextViews, two named as read and write buttons and four for code and name values. bind resolves
 * all six before calling the private constructor, so a built object never has a null view field.
 * inflate only inflates and then binds.
 */
package com.welvitix.ft_rfid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.ft_rfid.R;

/**
 * 写标签
 */
public final class FtRfidActivityWriteTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView btnRead;

  @NonNull
  public final TextView btnWrite;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReadCode;

  @NonNull
  public final TextView tvReadName;

  /**
   * Only bind calls this, after every argument has passed its null check.
   */
  private FtRfidActivityWriteTagBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView btnRead, @NonNull TextView btnWrite, @NonNull TextView tvCode,
      @NonNull TextView tvName, @NonNull TextView tvReadCode, @NonNull TextView tvReadName) {
    this.rootView = rootView;
    this.btnRead = btnRead;
    this.btnWrite = btnWrite;
    this.tvCode = tvCode;
    this.tvName = tvName;
    this.tvReadCode = tvReadCode;
    this.tvReadName = tvReadName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FtRfidActivityWriteTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtRfidActivityWriteTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent with attach false still lets the inflater give the root layout params
    // suited to that parent, without adding it.
    View root = inflater.inflate(R.layout.ft_rfid_activity_write_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtRfidActivityWriteTagBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a failed lookup it names the missing view.
    // Lookups run in the order below and stop at the first failure.
    int id;
    missingId: {
      id = R.id.btn_read;
      TextView btnRead = ViewBindings.findChildViewById(rootView, id);
      if (btnRead == null) {
        break missingId;
      }

      id = R.id.btn_write;
      TextView btnWrite = ViewBindings.findChildViewById(rootView, id);
      if (btnWrite == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_read_code;
      TextView tvReadCode = ViewBindings.findChildViewById(rootView, id);
      if (tvReadCode == null) {
        break missingId;
      }

      id = R.id.tv_read_name;
      TextView tvReadName = ViewBindings.findChildViewById(rootView, id);
      if (tvReadName == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The root cast to LinearLayoutCompat happens
      // only now.
      return new FtRfidActivityWriteTagBinding((LinearLayoutCompat) rootView, btnRead, btnWrite,
          tvCode, tvName, tvReadCode, tvReadName);
    }
    // For example, if btn_read is found but btn_write is not, the break leaves id at
    // R.id.btn_write, and the message ends with that entry's resource name, id/btn_write.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

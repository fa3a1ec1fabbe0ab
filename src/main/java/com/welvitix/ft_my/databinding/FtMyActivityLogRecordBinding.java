/*
 * View binding for the log record layout that resolves the button, command field and file-location
 * text by ID once and holds them as final fields. Both inflate overloads go through bind, which
 * checks the views in order and fails fast with the resource name of the first one missing.
 */
package com.welvitix.ft_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.ft_my.R;

public final class FtMyActivityLogRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnExecute;

  @NonNull
  public final EditText etCommand;

  @NonNull
  public final TextView tvFileLocation;

  private FtMyActivityLogRecordBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnExecute, @NonNull EditText etCommand, @NonNull TextView tvFileLocation) {
    this.rootView = rootView;
    this.btnExecute = btnExecute;
    this.etCommand = etCommand;
    this.tvFileLocation = tvFileLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FtMyActivityLogRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtMyActivityLogRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view by hand, so bind always gets the layout's own root
    // rather than the parent; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ft_my_activity_log_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtMyActivityLogRecordBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID before searching, so breaking out of the labeled block leaves id
    // naming the view that was not found.
    missingId: {
      id = R.id.btn_execute;
      Button btnExecute = ViewBindings.findChildViewById(rootView, id);
      if (btnExecute == null) {
        break missingId;
      }

      id = R.id.et_command;
      EditText etCommand = ViewBindings.findChildViewById(rootView, id);
      if (etCommand == null) {
        break missingId;
      }

      id = R.id.tv_file_location;
      TextView tvFileLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvFileLocation == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new FtMyActivityLogRecordBinding((LinearLayout) rootView, btnExecute, etCommand,
          tvFileLocation);
    }
    // Turns the ID into its resource name for the message; a layout without et_command, for
    // example, reports that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates ft_login_activity_net_settings and binds twenty child views by id into final fields:
 * five LinearLayouts, six RadioButtons, three RadioGroups and six TextViews. Both inflate
 * overloads end in bind, which looks up every view before the constructor runs, so an instance
 * exists only when all of them are present. The first id that is not found ends the lookup with a
 * NullPointerException that names it.
 */
package com.welvitix.ft_login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.ft_login.R;

public final class FtLoginActivityNetSettingsBinding implements ViewBinding {
  /**
   * The layout's top view; getRoot hands it out for setContentView or for adding to a parent.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each view field is set once in the constructor and is never null after bind succeeds, so
   * screens can use it without checks.
   */
  @NonNull
  public final LinearLayout llIpAddress;

  @NonNull
  public final LinearLayout llPath;

  @NonNull
  public final LinearLayout llPort;

  @NonNull
  public final LinearLayout llServer;

  @NonNull
  public final LinearLayout llVersion;

  /**
   * The radio buttons and radio groups are bound independently of each other; which button sits in
   * which group is decided by the layout, not here.
   */
  @NonNull
  public final RadioButton rbAccountLogin;

  @NonNull
  public final RadioButton rbEmployeeLogin;

  @NonNull
  public final RadioButton rbEncryptNo;

  @NonNull
  public final RadioButton rbEncryptYes;

  @NonNull
  public final RadioButton rbReqHttp;

  @NonNull
  public final RadioButton rbReqHttps;

  @NonNull
  public final RadioGroup rgEncrypt;

  @NonNull
  public final RadioGroup rgLoginType;

  @NonNull
  public final RadioGroup rgReqType;

  @NonNull
  public final TextView tvIpAddress;

  @NonNull
  public final TextView tvPath;

  @NonNull
  public final TextView tvPort;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvServerName;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FtLoginActivityNetSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llIpAddress, @NonNull LinearLayout llPath, @NonNull LinearLayout llPort,
      @NonNull LinearLayout llServer, @NonNull LinearLayout llVersion,
      @NonNull RadioButton rbAccountLogin, @NonNull RadioButton rbEmployeeLogin,
      @NonNull RadioButton rbEncryptNo, @NonNull RadioButton rbEncryptYes,
      @NonNull RadioButton rbReqHttp, @NonNull RadioButton rbReqHttps,
      @NonNull RadioGroup rgEncrypt, @NonNull RadioGroup rgLoginType, @NonNull RadioGroup rgReqType,
      @NonNull TextView tvIpAddress, @NonNull TextView tvPath, @NonNull TextView tvPort,
      @NonNull TextView tvSave, @NonNull TextView tvServerName, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.llIpAddress = llIpAddress;
    this.llPath = llPath;
    this.llPort = llPort;
    this.llServer = llServer;
    this.llVersion = llVersion;
    this.rbAccountLogin = rbAccountLogin;
    this.rbEmployeeLogin = rbEmployeeLogin;
    this.rbEncryptNo = rbEncryptNo;
    this.rbEncryptYes = rbEncryptYes;
    this.rbReqHttp = rbReqHttp;
    this.rbReqHttps = rbReqHttps;
    this.rgEncrypt = rgEncrypt;
    this.rgLoginType = rgLoginType;
    this.rgReqType = rgReqType;
    this.tvIpAddress = tvIpAddress;
    this.tvPath = tvPath;
    this.tvPort = tvPort;
    this.tvSave = tvSave;
    this.tvServerName = tvServerName;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FtLoginActivityNetSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtLoginActivityNetSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so that layout params are built for it.
    // Attaching happens below only when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.ft_login_activity_net_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both overloads end here, so the lookup checks apply to every inflated instance.
    return bind(root);
  }

  @NonNull
  public static FtLoginActivityNetSettingsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id that was
    // being looked up.
    int id;
    // Each step sets id, looks the view up under the root and breaks out on null; reaching the
    // constructor means all twenty views were found. Lookups run in field order, so when several
    // views are missing only the first is reported, for example ll_ip_address before ll_path.
    missingId: {
      id = R.id.ll_ip_address;
      LinearLayout llIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (llIpAddress == null) {
        break missingId;
      }

      id = R.id.ll_path;
      LinearLayout llPath = ViewBindings.findChildViewById(rootView, id);
      if (llPath == null) {
        break missingId;
      }

      id = R.id.ll_port;
      LinearLayout llPort = ViewBindings.findChildViewById(rootView, id);
      if (llPort == null) {
        break missingId;
      }

      id = R.id.ll_server;
      LinearLayout llServer = ViewBindings.findChildViewById(rootView, id);
      if (llServer == null) {
        break missingId;
      }

      id = R.id.ll_version;
      LinearLayout llVersion = ViewBindings.findChildViewById(rootView, id);
      if (llVersion == null) {
        break missingId;
      }

      id = R.id.rb_account_login;
      RadioButton rbAccountLogin = ViewBindings.findChildViewById(rootView, id);
      if (rbAccountLogin == null) {
        break missingId;
      }

      id = R.id.rb_employee_login;
      RadioButton rbEmployeeLogin = ViewBindings.findChildViewById(rootView, id);
      if (rbEmployeeLogin == null) {
        break missingId;
      }

      id = R.id.rb_encrypt_no;
      RadioButton rbEncryptNo = ViewBindings.findChildViewById(rootView, id);
      if (rbEncryptNo == null) {
        break missingId;
      }

      id = R.id.rb_encrypt_yes;
      RadioButton rbEncryptYes = ViewBindings.findChildViewById(rootView, id);
      if (rbEncryptYes == null) {
        break missingId;
      }

      id = R.id.rb_req_http;
      RadioButton rbReqHttp = ViewBindings.findChildViewById(rootView, id);
      if (rbReqHttp == null) {
        break missingId;
      }

      id = R.id.rb_req_https;
      RadioButton rbReqHttps = ViewBindings.findChildViewById(rootView, id);
      if (rbReqHttps == null) {
        break missingId;
      }

      id = R.id.rg_encrypt;
      RadioGroup rgEncrypt = ViewBindings.findChildViewById(rootView, id);
      if (rgEncrypt == null) {
        break missingId;
      }

      id = R.id.rg_login_type;
      RadioGroup rgLoginType = ViewBindings.findChildViewById(rootView, id);
      if (rgLoginType == null) {
        break missingId;
      }

      id = R.id.rg_req_type;
      RadioGroup rgReqType = ViewBindings.findChildViewById(rootView, id);
      if (rgReqType == null) {
        break missingId;
      }

      id = R.id.tv_ip_address;
      TextView tvIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvIpAddress == null) {
        break missingId;
      }

      id = R.id.tv_path;
      TextView tvPath = ViewBindings.findChildViewById(rootView, id);
      if (tvPath == null) {
        break missingId;
      }

      id = R.id.tv_port;
      TextView tvPort = ViewBindings.findChildViewById(rootView, id);
      if (tvPort == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_server_name;
      TextView tvServerName = ViewBindings.findChildViewById(rootView, id);
      if (tvServerName == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up; a root that is not a LinearLayout throws
      // ClassCastException instead.
      return new FtLoginActivityNetSettingsBinding((LinearLayout) rootView, llIpAddress, llPath,
          llPort, llServer, llVersion, rbAccountLogin, rbEmployeeLogin, rbEncryptNo, rbEncryptYes,
          rbReqHttp, rbReqHttps, rgEncrypt, rgLoginType, rgReqType, tvIpAddress, tvPath, tvPort,
          tvSave, tvServerName, tvVersion);
    }
    // Turns the failing id into its full resource name; for example, a layout without tv_port
    // gives a message ending in id/tv_port.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

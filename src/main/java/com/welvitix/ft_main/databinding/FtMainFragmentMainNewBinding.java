/*
 * Binds the main fragment layout, whose root is a ScrollView. The binding holds a header with the
 * page name and number texts, four link slots, cards for pending and done items, a loading bar and
 * the pending list. inflate builds the view tree and hands it to bind. bind looks up each required
 * child in a fixed order and either builds the binding or throws with the name of the first
 * missing id. All fields are final and set only through the private constructor.
 */
package com.welvitix.ft_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvitix.ft_main.R;

public final class FtMainFragmentMainNewBinding implements ViewBinding {
  /**
   * The ScrollView returned by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * These three CardView fields are the done card, the links card and the need process card.
   */
  @NonNull
  public final CardView cvDone;

  @NonNull
  public final CardView flLinks;

  @NonNull
  public final CardView flNeedProcess;

  /**
   * The four link slots repeat one pattern. Each has an ImageView icon, a LinearLayout container,
   * a TextView label and a TextView count, numbered 1 to 4.
   */
  @NonNull
  public final ImageView ivLink1;

  @NonNull
  public final ImageView ivLink2;

  @NonNull
  public final ImageView ivLink3;

  @NonNull
  public final ImageView ivLink4;

  /**
   * ivNeedProcessMore is a TextView, and bind looks it up as one.
   */
  @NonNull
  public final TextView ivNeedProcessMore;

  @NonNull
  public final ImageView ivTitleBc;

  /**
   * These two containers hold the done section and the pending section.
   */
  @NonNull
  public final LinearLayout llDoneRoot;

  @NonNull
  public final LinearLayout llLink1;

  @NonNull
  public final LinearLayout llLink2;

  @NonNull
  public final LinearLayout llLink3;

  @NonNull
  public final LinearLayout llLink4;

  @NonNull
  public final LinearLayout llPendingRoot;

  /**
   * The loading indicator.
   */
  @NonNull
  public final ProgressBar pbLoading;

  /**
   * The list of pending items on this screen.
   */
  @NonNull
  public final RecyclerView rvPending;

  @NonNull
  public final TextView tvLink1;

  @NonNull
  public final TextView tvLink1count;

  @NonNull
  public final TextView tvLink2;

  @NonNull
  public final TextView tvLink2count;

  @NonNull
  public final TextView tvLink3;

  @NonNull
  public final TextView tvLink3count;

  @NonNull
  public final TextView tvLink4;

  @NonNull
  public final TextView tvLink4count;

  /**
   * These three TextViews are the number texts in the header, together with tvPageName.
   */
  @NonNull
  public final TextView tvNumDate;

  @NonNull
  public final TextView tvNumDayOfWeek;

  @NonNull
  public final TextView tvNumYear;

  @NonNull
  public final TextView tvPageName;

  /**
   * The arguments run in the same order as the fields, so a change to one list must be made in the
   * other and in the call inside bind.
   */
  private FtMainFragmentMainNewBinding(@NonNull ScrollView rootView, @NonNull CardView cvDone,
      @NonNull CardView flLinks, @NonNull CardView flNeedProcess, @NonNull ImageView ivLink1,
      @NonNull ImageView ivLink2, @NonNull ImageView ivLink3, @NonNull ImageView ivLink4,
      @NonNull TextView ivNeedProcessMore, @NonNull ImageView ivTitleBc,
      @NonNull LinearLayout llDoneRoot, @NonNull LinearLayout llLink1, @NonNull LinearLayout llLink2,
      @NonNull LinearLayout llLink3, @NonNull LinearLayout llLink4,
      @NonNull LinearLayout llPendingRoot, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvPending, @NonNull TextView tvLink1, @NonNull TextView tvLink1count,
      @NonNull TextView tvLink2, @NonNull TextView tvLink2count, @NonNull TextView tvLink3,
      @NonNull TextView tvLink3count, @NonNull TextView tvLink4, @NonNull TextView tvLink4count,
      @NonNull TextView tvNumDate, @NonNull TextView tvNumDayOfWeek, @NonNull TextView tvNumYear,
      @NonNull TextView tvPageName) {
    this.rootView = rootView;
    this.cvDone = cvDone;
    this.flLinks = flLinks;
    this.flNeedProcess = flNeedProcess;
    this.ivLink1 = ivLink1;
    this.ivLink2 = ivLink2;
    this.ivLink3 = ivLink3;
    this.ivLink4 = ivLink4;
    this.ivNeedProcessMore = ivNeedProcessMore;
    this.ivTitleBc = ivTitleBc;
    this.llDoneRoot = llDoneRoot;
    this.llLink1 = llLink1;
    this.llLink2 = llLink2;
    this.llLink3 = llLink3;
    this.llLink4 = llLink4;
    this.llPendingRoot = llPendingRoot;
    this.pbLoading = pbLoading;
    this.rvPending = rvPending;
    this.tvLink1 = tvLink1;
    this.tvLink1count = tvLink1count;
    this.tvLink2 = tvLink2;
    this.tvLink2count = tvLink2count;
    this.tvLink3 = tvLink3;
    this.tvLink3count = tvLink3count;
    this.tvLink4 = tvLink4;
    this.tvLink4count = tvLink4count;
    this.tvNumDate = tvNumDate;
    this.tvNumDayOfWeek = tvNumDayOfWeek;
    this.tvNumYear = tvNumYear;
    this.tvPageName = tvPageName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FtMainFragmentMainNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtMainFragmentMainNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.ft_main_fragment_main_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtMainFragmentMainNewBinding bind(@NonNull View rootView) {
    // id tracks the id being looked up, so a failed lookup can report it by name.
    int id;
    // Any null lookup breaks out to the throw after this block. The binding is built only when all
    // twenty-nine children are present.
    missingId: {
      // The lookups below follow field order. Only the first missing view is reported, even if
      // later ones are missing too.
      id = R.id.cv_done;
      CardView cvDone = ViewBindings.findChildViewById(rootView, id);
      if (cvDone == null) {
        break missingId;
      }

      id = R.id.fl_links;
      CardView flLinks = ViewBindings.findChildViewById(rootView, id);
      if (flLinks == null) {
        break missingId;
      }

      id = R.id.fl_need_process;
      CardView flNeedProcess = ViewBindings.findChildViewById(rootView, id);
      if (flNeedProcess == null) {
        break missingId;
      }

      id = R.id.iv_link_1;
      ImageView ivLink1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLink1 == null) {
        break missingId;
      }

      id = R.id.iv_link_2;
      ImageView ivLink2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLink2 == null) {
        break missingId;
      }

      id = R.id.iv_link_3;
      ImageView ivLink3 = ViewBindings.findChildViewById(rootView, id);
      if (ivLink3 == null) {
        break missingId;
      }

      id = R.id.iv_link_4;
      ImageView ivLink4 = ViewBindings.findChildViewById(rootView, id);
      if (ivLink4 == null) {
        break missingId;
      }

      // Because this lookup is typed as TextView, the view with this id must be a TextView in the
      // layout.
      id = R.id.iv_need_process_more;
      TextView ivNeedProcessMore = ViewBindings.findChildViewById(rootView, id);
      if (ivNeedProcessMore == null) {
        break missingId;
      }

      id = R.id.iv_title_bc;
      ImageView ivTitleBc = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBc == null) {
        break missingId;
      }

      id = R.id.ll_done_root;
      LinearLayout llDoneRoot = ViewBindings.findChildViewById(rootView, id);
      if (llDoneRoot == null) {
        break missingId;
      }

      id = R.id.ll_link_1;
      LinearLayout llLink1 = ViewBindings.findChildViewById(rootView, id);
      if (llLink1 == null) {
        break missingId;
      }

      id = R.id.ll_link_2;
      LinearLayout llLink2 = ViewBindings.findChildViewById(rootView, id);
      if (llLink2 == null) {
        break missingId;
      }

      id = R.id.ll_link_3;
      LinearLayout llLink3 = ViewBindings.findChildViewById(rootView, id);
      if (llLink3 == null) {
        break missingId;
      }

      id = R.id.ll_link_4;
      LinearLayout llLink4 = ViewBindings.findChildViewById(rootView, id);
      if (llLink4 == null) {
        break missingId;
      }

      id = R.id.ll_pending_root;
      LinearLayout llPendingRoot = ViewBindings.findChildViewById(rootView, id);
      if (llPendingRoot == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_pending;
      RecyclerView rvPending = ViewBindings.findChildViewById(rootView, id);
      if (rvPending == null) {
        break missingId;
      }

      id = R.id.tv_link_1;
      TextView tvLink1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLink1 == null) {
        break missingId;
      }

      // The count ids use camel-case names, unlike the other ids here, and must match the layout
      // exactly.
      id = R.id.tvLink1count;
      TextView tvLink1count = ViewBindings.findChildViewById(rootView, id);
      if (tvLink1count == null) {
        break missingId;
      }

      id = R.id.tv_link_2;
      TextView tvLink2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLink2 == null) {
        break missingId;
      }

      id = R.id.tvLink2count;
      TextView tvLink2count = ViewBindings.findChildViewById(rootView, id);
      if (tvLink2count == null) {
        break missingId;
      }

      id = R.id.tv_link_3;
      TextView tvLink3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLink3 == null) {
        break missingId;
      }

      id = R.id.tvLink3count;
      TextView tvLink3count = ViewBindings.findChildViewById(rootView, id);
      if (tvLink3count == null) {
        break missingId;
      }

      id = R.id.tv_link_4;
      TextView tvLink4 = ViewBindings.findChildViewById(rootView, id);
      if (tvLink4 == null) {
        break missingId;
      }

      id = R.id.tvLink4count;
      TextView tvLink4count = ViewBindings.findChildViewById(rootView, id);
      if (tvLink4count == null) {
        break missingId;
      }

      id = R.id.tv_num_date;
      TextView tvNumDate = ViewBindings.findChildViewById(rootView, id);
      if (tvNumDate == null) {
        break missingId;
      }

      id = R.id.tv_num_day_of_week;
      TextView tvNumDayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvNumDayOfWeek == null) {
        break missingId;
      }

      id = R.id.tv_num_year;
      TextView tvNumYear = ViewBindings.findChildViewById(rootView, id);
      if (tvNumYear == null) {
        break missingId;
      }

      id = R.id.tv_page_name;
      TextView tvPageName = ViewBindings.findChildViewById(rootView, id);
      if (tvPageName == null) {
        break missingId;
      }

      // The root must be a ScrollView, or the cast throws a ClassCastException.
      return new FtMainFragmentMainNewBinding((ScrollView) rootView, cvDone, flLinks, flNeedProcess,
          ivLink1, ivLink2, ivLink3, ivLink4, ivNeedProcessMore, ivTitleBc, llDoneRoot, llLink1,
          llLink2, llLink3, llLink4, llPendingRoot, pbLoading, rvPending, tvLink1, tvLink1count,
          tvLink2, tvLink2count, tvLink3, tvLink3count, tvLink4, tvLink4count, tvNumDate,
          tvNumDayOfWeek, tvNumYear, tvPageName);
    }
    // getResourceName turns the numeric id into the name of the missing entry, and that name is
    // added to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

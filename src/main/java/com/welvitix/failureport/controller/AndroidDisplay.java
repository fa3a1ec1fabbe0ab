/*
 * Turns navigation requests into screen changes for the failure-report module, acting on the
 * activity given to the constructor. Each method either starts an activity (directly through an
 * Intent or through the target class's launch helper) or builds a fragment, attaches its arguments
 * and hands it to the inherited showFragmentContent. Arguments travel either under explicit Bundle
 * keys such as woHids and show_index, or by copying all extras of an Intent the caller already
 * holds. Apart from the activity no state of its own is kept, so the methods can be called in any
 * order once the object is built.
 */
package com.welvitix.failureport.controller;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.SimplePicturePreviewActivity;
import com.welvitix.base.framework.controller.BaseDisplay;
import com.welvitix.base.framework.utils.UrlUtil;
import com.welvitix.failureport.AddPriceBillActivity;
import com.welvitix.failureport.EvaluationActivity;
import com.welvitix.failureport.FailureBillInputActivity;
import com.welvitix.failureport.ManageCenterListActivity;
import com.welvitix.failureport.ManageCenterSelectDeptActivity;
import com.welvitix.failureport.PriceListActivity;
import com.welvitix.failureport.WorkerActivity;
import com.welvitix.failureport.WorknoteFreezeActivity;
import com.welvitix.failureport.bean.Engineer;
import com.welvitix.failureport.bean.Worknote;
import com.welvitix.failureport.bean.WorknoteDetail;
import com.welvitix.failureport.fragment.FailureBillInputFragment;
import com.welvitix.failureport.fragment.FailureBillListFragment;
import com.welvitix.failureport.fragment.GrouperFailureDetailFragment;
import com.welvitix.failureport.fragment.GrouperFailureFragment;
import com.welvitix.failureport.fragment.HandleProcessFragment;
import com.welvitix.failureport.fragment.LocationChangeFragment;
import com.welvitix.failureport.fragment.ManageCenterDetailFragment;
import com.welvitix.failureport.fragment.ManageCenterFragment;
import com.welvitix.failureport.fragment.ManageCenterSelectDeptFragment;
import com.welvitix.failureport.fragment.ManageCenterSelectPersonFragment;
import com.welvitix.failureport.fragment.PartsSearchFragment;
import com.welvitix.failureport.fragment.SelectPersonFragment;
import com.welvitix.failureport.fragment.WorkStepFragment;
import com.welvitix.failureport.fragment.WorkerFragment;
import com.welvitix.base.framework.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

public class AndroidDisplay extends BaseDisplay {
    private static final int REQUEST_CAMERA_PERMISSION_CODE = 1;
    /**
     * The same activity passed to the base class, kept with its AppCompatActivity type for
     * startActivity, finish and the launch helpers below.
     */
    AppCompatActivity mActivity;

    public AndroidDisplay(AppCompatActivity activity) {
        super(activity);
        mActivity = activity;
    }

    public void startMqttService(String uuid) {
    }

    /**
     * setFlags replaces any flags with FLAG_ACTIVITY_CLEAR_TASK alone, and the caller is finished
     * afterwards so back does not return to it.
     */
    public void showEngineerMainActivity() {
        Intent intent = new Intent(mActivity, WorkerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    /**
     * ids goes under the woHids key only when non-null; a null ids still gives the fragment an
     * empty, non-null arguments Bundle, unlike the Intent overloads, which leave arguments unset
     * for a null intent.
     */
    public void showSelectWorkersFragment(String ids) {
        Bundle bundle = new Bundle();
        if (ids != null) {
            bundle.putString("woHids", ids);
        }
        SelectPersonFragment selectPersonFragment = new SelectPersonFragment();
        selectPersonFragment.setArguments(bundle);
        showFragmentContent(selectPersonFragment);
    }

    /**
     * Same woHids handling as showSelectWorkersFragment, but opens the manage-center person
     * picker.
     */
    public void showManageCenterSelectPersonFragment(String ids) {
        Bundle bundle = new Bundle();
        if (ids != null) {
            bundle.putString("woHids", ids);
        }
        ManageCenterSelectPersonFragment selectPersonFragment = new ManageCenterSelectPersonFragment();
        selectPersonFragment.setArguments(bundle);
        showFragmentContent(selectPersonFragment);
    }

    /**
     * Forwards every extra of the intent as the fragment's arguments; a null intent shows the
     * fragment with no arguments set.
     */
    public void showManageCenterSelectPersonFragment(Intent intent) {
        ManageCenterSelectPersonFragment selectPersonFragment = new ManageCenterSelectPersonFragment();
        if (intent != null) {
            selectPersonFragment.setArguments(intent.getExtras());
        }
        showFragmentContent(selectPersonFragment);
    }

    /**
     * Opens the department picker as a separate activity rather than a fragment, passing the ids
     * string and engineer list through its launch helper.
     */
    public void showManageCenterSelectDeptActivity(String ids, ArrayList<Engineer> engineers) {
        ManageCenterSelectDeptActivity.launch(mActivity, ids, engineers);
    }

    /**
     * Extras-copying pattern: the fragment reads whatever keys the caller put into the intent, so
     * the key names are agreed between caller and fragment, not here.
     */
    public void showManageCenterSelectDeptFragment(Intent intent) {
        ManageCenterSelectDeptFragment fragment = new ManageCenterSelectDeptFragment();
        if (intent != null) {
            fragment.setArguments(intent.getExtras());
        }
        showFragmentContent(fragment);
    }


    public void showHandleProcessFragment(Intent intent) {
        HandleProcessFragment handleProcessFragment = new HandleProcessFragment();
        if (intent != null) {
            handleProcessFragment.setArguments(intent.getExtras());
        }
        showFragmentContent(handleProcessFragment);
    }

    public void showManageCenterListFragment(Intent intent) {
        ManageCenterFragment manageCenterFragment = new ManageCenterFragment();
        if (intent != null) {
            manageCenterFragment.setArguments(intent.getExtras());
        }
        showFragmentContent(manageCenterFragment);
    }

    /**
     * show_index is always written, so the fragment receives it even when the caller passes 0.
     */
    public void showGrouperDispatchContent(int showIndex) {
        GrouperFailureFragment grouperFailureFragment = new GrouperFailureFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("show_index", showIndex);
        grouperFailureFragment.setArguments(bundle);
        showFragmentContent(grouperFailureFragment);
    }

    public void showWorkerListFragment() {
        WorkerFragment workerFragment = new WorkerFragment();
        showFragmentContent(workerFragment);
    }

    /**
     * The evaluation screen gets the work-note id as a long under woHId and the engineer's name
     * under engineer; these keys must match what that activity reads.
     */
    public void showEvaluateActivity(long woHId, String engineerName) {
        Intent intent = new Intent(mActivity, EvaluationActivity.class);
        intent.putExtra("woHId", woHId);
        intent.putExtra("engineer", engineerName);
        mActivity.startActivity(intent);
    }

    /**
     * Dialing is delegated entirely to PhoneUtils.callPhone, with this activity as context.
     */
    public void telephone(String phoneStr) {
        PhoneUtils.callPhone(mActivity, phoneStr);
    }

    public void showFailureDetailFragment(Intent intent) {
        GrouperFailureDetailFragment grouperFailureDetailFragment = new GrouperFailureDetailFragment();
        if (intent != null) {
            grouperFailureDetailFragment.setArguments(intent.getExtras());
        }
        showFragmentContent(grouperFailureDetailFragment);
    }

    public void showManageCenterDetailFragment(Intent intent) {
        ManageCenterDetailFragment manageCenterDetailFragment = new ManageCenterDetailFragment();
        if (intent != null) {
            manageCenterDetailFragment.setArguments(intent.getExtras());
        }
        showFragmentContent(manageCenterDetailFragment);
    }


    public void showPartsSearchFragment(Intent intent) {
        PartsSearchFragment partsSearchFragment = new PartsSearchFragment();
        if (intent != null) {
            partsSearchFragment.setArguments(intent.getExtras());
        }
        showFragmentContent(partsSearchFragment);
    }

    /**
     * Converts the stored path into a displayable URL with UrlUtil.parstImageUrl, wraps it as the
     * single item of a media list and opens the previewer at position 0, the only valid index for
     * a one-item list.
     */
    public void showPreviewImage(String path) {
        String url = UrlUtil.parstImageUrl(path);
        ArrayList<LocalMedia> medias = new ArrayList<>();
        medias.add(new LocalMedia(url, 0L, 0, null));
        int position = 0;
        SimplePicturePreviewActivity.Companion.launch(mActivity, position, medias);
    }

    public void showFailureBillListFragment(Intent intent) {
        FailureBillListFragment failureBillListFragment = new FailureBillListFragment();
        if (intent != null) {
            failureBillListFragment.setArguments(intent.getExtras());
        }
        showFragmentContent(failureBillListFragment);
    }

    public void showFailureBillInputFragment(Intent intent) {
        FailureBillInputFragment failureBillListFragment = new FailureBillInputFragment();
        if (intent != null) {
            failureBillListFragment.setArguments(intent.getExtras());
        }
        showFragmentContent(failureBillListFragment);
    }

    /**
     * Copies selectedMedias into a new ArrayList because launch takes an ArrayList; later changes
     * to the caller's list do not reach the previewer, and a null list throws NullPointerException
     * here.
     */
    public void showImagePreview(int choosePosition, List<LocalMedia> selectedMedias) {
        SimplePicturePreviewActivity.Companion.launch(mActivity, choosePosition, new ArrayList<LocalMedia>(selectedMedias));
    }

    public void toFailureBillInput() {
        FailureBillInputActivity.launch(mActivity);
    }

    /**
     * Plain start with no flags and no finish, so the current activity stays beneath the new one.
     */
    public void showManageCenterActivity() {
        Intent intent = new Intent(mActivity, ManageCenterListActivity.class);
        mActivity.startActivity(intent);
    }


    public void showWorkStepFragment(Intent intent) {
        WorkStepFragment workStepFragment = new WorkStepFragment();
        if (intent != null) {
            workStepFragment.setArguments(intent.getExtras());
        }
        showFragmentContent(workStepFragment);
    }

    /**
     * Both price screens receive the whole WorknoteDetail through their launch helpers.
     */
    public void showKeepPriceList(WorknoteDetail worknoteDetail) {
        PriceListActivity.launch(mActivity,worknoteDetail);
    }

    public void toAddPrice(WorknoteDetail worknoteDetail) {
        AddPriceBillActivity.launch(mActivity,worknoteDetail);
    }

    /**
     * Freezing is given a Worknote rather than a WorknoteDetail.
     */
    public void toFreezeActivity(Worknote worknote) {
        WorknoteFreezeActivity.launch(mActivity,worknote);
    }

    public void showLocationChange(Intent intent) {
        LocationChangeFragment locationChangeFragment = new LocationChangeFragment();
        if (intent != null) {
            locationChangeFragment.setArguments(intent.getExtras());
        }
        showFragmentContent(locationChangeFragment);
    }
}

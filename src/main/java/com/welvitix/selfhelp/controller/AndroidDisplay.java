/*
 * Routes navigation in the self-help module for one AppCompatActivity. Each launch method starts
 * another activity by delegating to that activity's static launch helper, with mActivity as the
 * context. The show methods create a new fragment, give it the Intent's extras as arguments when
 * an Intent is passed, and hand it to showFragmentContent from BaseDisplay. No Intent is built
 * here; arguments reach the fragments only through the extras they are given.
 */
package com.welvitix.selfhelp.controller;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.SimplePicturePreviewActivity;
import com.welvitix.base.framework.bean.AttendanceBean;
import com.welvitix.base.framework.controller.BaseDisplay;
import com.welvitix.selfhelp.ApproveActivity;
import com.welvitix.selfhelp.ApproveDetailActivity;
import com.welvitix.selfhelp.ApproveMyApplyActivity;
import com.welvitix.selfhelp.AttendanceActivity;
import com.welvitix.selfhelp.ClockInAndWorkActivity;
import com.welvitix.selfhelp.ClockMapActivity;
import com.welvitix.selfhelp.ClockPatchActivity;
import com.welvitix.selfhelp.ClockStatusActivity;
import com.welvitix.selfhelp.FileDtlActivity;
import com.welvitix.selfhelp.RulesDtlActivity;
import com.welvitix.selfhelp.RulesDtlListActivity;
import com.welvitix.selfhelp.RulesMainActivity;
import com.welvitix.selfhelp.SalaryActivity;
import com.welvitix.selfhelp.VideoPlayActivity;
import com.welvitix.selfhelp.bean.ClockInInfo;
import com.welvitix.selfhelp.bean.RulesInfo;
import com.welvitix.selfhelp.bean.SelectVacalBean;
import com.welvitix.selfhelp.bean.TimeItem;
import com.welvitix.selfhelp.fragment.ApplySignInFragment;
import com.welvitix.selfhelp.fragment.ApproveDetailFragment;
import com.welvitix.selfhelp.fragment.ApproveFragment;
import com.welvitix.selfhelp.fragment.ApproveMyApplyFragment;
import com.welvitix.selfhelp.fragment.AttendanceFragment;
import com.welvitix.selfhelp.fragment.ClockInAndWorkAndWorkFragment;
import com.welvitix.selfhelp.fragment.ClockPatchFragment;
import com.welvitix.selfhelp.fragment.ClockStatusFragment;
import com.welvitix.selfhelp.fragment.FileDtlFragment;
import com.welvitix.selfhelp.fragment.RulesDtlFragment;
import com.welvitix.selfhelp.fragment.RulesDtlListFragmentAttachBottom;
import com.welvitix.selfhelp.fragment.RulesMainFragment;
import com.welvitix.selfhelp.fragment.SalaryBonusDtlFragment;
import com.welvitix.selfhelp.fragment.SalaryBonusTabFragment;
import com.welvitix.selfhelp.fragment.SalaryEmolumentDtlFragment;
import com.welvitix.selfhelp.fragment.SalaryEmolumentTabFragment;
import com.welvitix.selfhelp.fragment.SalaryFragment;
import com.welvitix.selfhelp.fragment.VideoPlayFragment;
import com.welvitix.selfhelp.fragment.WorkPlanFragment;

import java.util.List;

public class AndroidDisplay extends BaseDisplay {
    /**
     * The same activity handed to BaseDisplay, kept here with its AppCompatActivity type so the
     * launch helpers can take it.
     */
    AppCompatActivity mActivity;

    public AndroidDisplay(AppCompatActivity activity) {
        super(activity);
        mActivity = activity;
    }

    /**
     * Opens ClockInAndWorkActivity; the related fragment content is shown by
     * showClockInAndWorkContent.
     */
    public void launchClockActivity() {
        ClockInAndWorkActivity.launch(mActivity);
    }

    public void launchApproveActivity() {
        ApproveActivity.launch(mActivity);
    }

    public void launchAttendanceActivity() {
        AttendanceActivity.launch(mActivity);
    }

    /**
     * Shows ClockPatchFragment. A null Intent leaves the fragment without arguments; otherwise its
     * extras Bundle, which may itself be null, becomes the arguments.
     */
    public void showClockPathContent(Intent intent) {
        ClockPatchFragment fragment = new ClockPatchFragment();
        if (null != intent)
            fragment.setArguments(intent.getExtras());
        showFragmentContent(fragment);
    }

    public void showApproveContent(Intent intent) {
        ApproveFragment fragment = new ApproveFragment();
        if (null != intent)
            fragment.setArguments(intent.getExtras());
        showFragmentContent(fragment);
    }

    public void launchApproveMyApplyActivity() {
        ApproveMyApplyActivity.launch(mActivity);
    }

    public void showApproveMyApplyContent(Intent intent) {
        ApproveMyApplyFragment fragment = new ApproveMyApplyFragment();
        if (null != intent)
            fragment.setArguments(intent.getExtras());
        showFragmentContent(fragment);
    }

    public void showAttendanceContent(Intent intent) {
        AttendanceFragment fragment = new AttendanceFragment();
        if (null != intent)
            fragment.setArguments(intent.getExtras());
        showFragmentContent(fragment);
    }

    public void launchRulesMainActivity() {
        RulesMainActivity.launch(mActivity);
    }

    public void showRulesMainFragment(Intent intent) {
        RulesMainFragment fragment = new RulesMainFragment();
        if (null != intent)
            fragment.setArguments(intent.getExtras());
        showFragmentContent(fragment);
    }

    /**
     * Passes the selected RulesInfo to RulesDtlListActivity; the list fragment itself is shown by
     * showRulesDtlListFragment.
     */
    public void launchRulesDtlListActivity(RulesInfo vo) {
        RulesDtlListActivity.launch(mActivity, vo);
    }

    public void showRulesDtlListFragment(Intent intent) {
        // The fragment class used for the rules detail list is RulesDtlListFragmentAttachBottom.
        RulesDtlListFragmentAttachBottom fragment = new RulesDtlListFragmentAttachBottom();
        if (null != intent)
            fragment.setArguments(intent.getExtras());
        showFragmentContent(fragment);
    }

    public void launchRulesDtlActivity() {
        RulesDtlActivity.launch(mActivity);
    }

    public void showRulesDtlFragment(Intent intent) {
        RulesDtlFragment fragment = new RulesDtlFragment();
        if (null != intent)
            fragment.setArguments(intent.getExtras());
        showFragmentContent(fragment);
    }

    /**
     * Opens FileDtlActivity for a single document taken from a RulesInfo.
     */
    public void launchFileDtlActivity(RulesInfo.Doc vo) {
        FileDtlActivity.launch(mActivity, vo);
    }

    public void showFileDtlFragment(Intent intent) {
        FileDtlFragment fragment = new FileDtlFragment();
        if (null != intent)
            fragment.setArguments(intent.getExtras());
        showFragmentContent(fragment);
    }

    /**
     * Opens VideoPlayActivity for the given resource id; the player fragment is shown by
     * showVideoPlayFragment.
     */
    public void launchVideoPalyActivity(String resourceId) {
        VideoPlayActivity.launch(mActivity, resourceId);
    }

    public void showVideoPlayFragment(Intent intent) {
        VideoPlayFragment fragment = new VideoPlayFragment();
        if (null != intent)
            fragment.setArguments(intent.getExtras());
        showFragmentContent(fragment);
    }

    public void launchOutClockActivity() {
        //暂时没有这个页面
    }

    public void showClockStatusContent(Intent intent) {
        ClockStatusFragment fragment = new ClockStatusFragment();
        if (null != intent)
            fragment.setArguments(intent.getExtras());
        showFragmentContent(fragment);
    }

    /**
     * Passes clockType through unchanged to ClockStatusActivity.
     */
    public void launchClockStatusActivity(int clockType) {
        ClockStatusActivity.launch(mActivity, clockType);
    }

    public void launchSalaryActivity() {
        SalaryActivity.launch(mActivity);
    }

    public void showSalaryFragment(Intent intent) {
       SalaryFragment item=new SalaryFragment();
        if (null != intent)
            item.setArguments(intent.getExtras());
        showFragmentContent(item);
    }

    /**
     * Despite its name, builds SalaryBonusDtlFragment, the bonus detail view; the bonus tab
     * fragment is shown by showSalaryBonusContent.
     */
    public void showSalaryBonusTabFragment(Intent intent) {
        SalaryBonusDtlFragment item=new SalaryBonusDtlFragment();
        if (null != intent)
            item.setArguments(intent.getExtras());
        showFragmentContent(item);
    }

    public void showSalaryEmolumentDtlFragment(Intent intent) {
        SalaryEmolumentDtlFragment item=new SalaryEmolumentDtlFragment();
        if (null != intent)
            item.setArguments(intent.getExtras());
        showFragmentContent(item);
    }

    public void showApproveDetailContent(Intent intent) {
        ApproveDetailFragment fragment = new ApproveDetailFragment();
        if (null != intent)
            fragment.setArguments(intent.getExtras());
        showFragmentContent(fragment);
    }

    /**
     * Takes an AttendanceBean but opens ApproveDetailActivity, passing the fixed type string
     * typeApply along with the bean.
     */
    public void launchAttendanceDetailActivity(AttendanceBean bean) {
        ApproveDetailActivity.launch(mActivity, bean, "typeApply");
    }

    /**
     * This overload also passes the selected date (SelectVacalBean) to ClockPatchActivity; the
     * one-argument form below passes only the TimeItem.
     */
    public void launClockPatchActivity(TimeItem timeItem, SelectVacalBean selectDate) {
        ClockPatchActivity.launch(mActivity,timeItem,selectDate);
    }

    public void launClockPatchActivity(TimeItem timeItem) {
        ClockPatchActivity.launch(mActivity,timeItem);
    }

    /**
     * Opens SimplePicturePreviewActivity on mediaList, starting at the given position.
     */
    public void showImagePreview(int position, List<LocalMedia> mediaList) {
        SimplePicturePreviewActivity.launch(mActivity,position,mediaList);
    }

    public void showClockInAndWorkContent(Intent intent) {
       // The fragment class for the clock-in content is ClockInAndWorkAndWorkFragment.
       ClockInAndWorkAndWorkFragment fragment=new ClockInAndWorkAndWorkFragment();
        if (null != intent)
            fragment.setArguments(intent.getExtras());
        showFragmentContent(fragment);
    }

    public void showWorkContent(Intent intent) {
        WorkPlanFragment fragment = new WorkPlanFragment();
        if (null != intent)
            fragment.setArguments(intent.getExtras());
        showFragmentContent(fragment);
    }

    /**
     * Unlike the other launchers, this starts ClockMapActivity from the given Fragment rather than
     * from mActivity, and forwards the ClockInInfo and the string s as given.
     */
    public void toClockMapActivity(Fragment fragment, ClockInInfo info, String s) {
        ClockMapActivity.launch(fragment, info, s);
    }

    /**
     * Shows the salary tab fragment; showSalaryEmolumentDtlFragment shows the detail view instead.
     */
    public void showSalaryEmolumentContent(Intent intent) {
        SalaryEmolumentTabFragment fragment = new SalaryEmolumentTabFragment();
        if (null != intent)
            fragment.setArguments(intent.getExtras());
        showFragmentContent(fragment);
    }

    public void showSalaryBonusContent(Intent intent) {
        SalaryBonusTabFragment fragment = new SalaryBonusTabFragment();
        if (null != intent)
            fragment.setArguments(intent.getExtras());
        showFragmentContent(fragment);
    }

    /**
     * Follows the same pattern as the other show methods, written with braces; the behaviour is
     * the same.
     */
    public void showApplySignInContent(Intent intent) {
        ApplySignInFragment fragment = new ApplySignInFragment();
        if (intent != null) {
            fragment.setArguments(intent.getExtras());
        }
        showFragmentContent(fragment);
    }

}

/*
 * Turns navigation requests into screen launches from the single AppCompatActivity it wraps,
 * extending BaseDisplay. Most methods pass that activity and their argument to a target screen's
 * static launch method. showMainActivity starts the main screen and then finishes the current one.
 * savePersonalInfoAddData instead hands a PersonalInfoItem back to the screen that opened this
 * one, as an activity result.
 */
package com.welvitix.hr.controller;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.SimplePicturePreviewActivity;
import com.welvitix.base.framework.bean.MenuItem;
import com.welvitix.base.framework.controller.BaseDisplay;
import com.welvitix.hr.CertActivity;
import com.welvitix.hr.Constants;
import com.welvitix.hr.HrFormDetailActivity;
import com.welvitix.hr.MailListMainActivity;
import com.welvitix.hr.MainActivity;
import com.welvitix.hr.MessageDetailActivity;
import com.welvitix.hr.PersonalInfoActivity;
import com.welvitix.hr.PersonalInfoEditActivity;
import com.welvitix.hr.TeamListActivity;
import com.welvitix.hr.bean.CertBean;
import com.welvitix.hr.bean.HrFormAppBean;
import com.welvitix.hr.bean.MessageBean;
import com.welvitix.hr.bean.PersonalInfoItem;
import com.welvitix.hr.bean.PersonalInfoType;

import java.util.List;

/**
 * 显示接口
 */
public class AndroidDisplay extends BaseDisplay {
    /**
     * The same activity given to the superclass; every launch and result in this class runs
     * through it.
     */
    AppCompatActivity mActivity;

    public AndroidDisplay(AppCompatActivity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public void showMainActivity() {
        Intent intent = new Intent(mActivity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mActivity.startActivity(intent);
        // Finishing right after startActivity removes the current screen, so pressing back does
        // not return to it.
        mActivity.finish();
    }

    public void toPersonalInfo() {
        PersonalInfoActivity.launch(mActivity);
    }

    public void toPersonalInfoEdit(PersonalInfoType bean) {
        PersonalInfoEditActivity.launch(mActivity, bean);
    }



    /**
     * The receiving screen must read the extra "pass_infoitemadd_tag" and check for the result
     * code INFOITEMADD_RESULT_TAG. The item goes into the Intent through PersonalInfoItem's
     * Parcelable form, so only the fields that class writes are delivered.
     */
    public void savePersonalInfoAddData(PersonalInfoItem itemData) {
        Intent intent = new Intent();
        intent.putExtra("pass_infoitemadd_tag", itemData);
        // The result is set before backspace() runs, so it is already in place if that call ends
        // this activity.
        mActivity.setResult(Constants.ActivityResultTag.INFOITEMADD_RESULT_TAG, intent);
        backspace();
    }

    public void toTeamListActivity() {
        TeamListActivity.launch(mActivity);
    }

    public void toMailListMainActivity(){
        MailListMainActivity.launch(mActivity);
    }

    public void toMessageDetail(MessageBean data) {
        MessageDetailActivity.launch(mActivity,data);
    }

    /**
     * position is the index in list of the image to show first, for example 2 opens on the third
     * item.
     */
    public void showImagePreview(int position,List<LocalMedia> list) {
        SimplePicturePreviewActivity.launch(mActivity,position,list);
    }

    public void toHrFormDetailView(HrFormAppBean data) {
        HrFormDetailActivity.launch(mActivity,data);
    }

    public void toCertActivity(CertBean bean){
        CertActivity.launch(mActivity,bean);
    }

    /**
     * Same as the single-argument overload, but also passes the menu entry to the certificate
     * screen.
     */
    public void toCertActivity(CertBean bean, MenuItem menuItem){
        CertActivity.launch(mActivity,bean, menuItem);
    }
}

/*
 * Adapts an AppCompatActivity to BaseDisplay by passing it to the superclass and also storing it
 * in mActivity.
 */
package com.welvitix.contractapproval.controller;

import androidx.appcompat.app.AppCompatActivity;

import com.welvitix.base.framework.controller.BaseDisplay;

public class AndroidDisplay extends BaseDisplay {
    public AndroidDisplay(AppCompatActivity activity) {
        super(activity);
        mActivity = activity;
    }
}

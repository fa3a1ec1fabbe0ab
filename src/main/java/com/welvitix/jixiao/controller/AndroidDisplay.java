package com.welvitix.jixiao.controller;

import androidx.appcompat.app.AppCompatActivity;

import com.welvitix.base.framework.controller.BaseDisplay;

/**
 * Display bound to an activity; the constructor also stores the activity in the inherited
 * mActivity field.
 */
public class AndroidDisplay extends BaseDisplay{

    public AndroidDisplay(AppCompatActivity activity) {
        super(activity);
        this.mActivity = activity;
    }
}

/*
 * Opens the work order detail screen and shows WorknoteDetailFragmentV3 with the launch extras as
 * arguments. All four launch overloads set "woHId" and "role", and each adds at most one optional
 * extra ("notShowCloseWo", a full "bean", or "freezeState"), so the fragment must cope with any of
 * these being absent.
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.bean.Worknote;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.WorknoteDetailController;
import com.welvitix.failureport.fragment.WorknoteDetailFragmentV3;

public class WorknoteDetailActivity extends ModuleBaseActivity {


    public static void launch(Activity act, long woHid, int role) {
        Intent intent = new Intent(act, WorknoteDetailActivity.class);
        intent.putExtra("woHId", woHid);
        intent.putExtra("role", role);
        act.startActivity(intent);
    }

    /**
     * notShowCloseWo travels as an int; when this overload is not used, the key is absent rather
     * than zero.
     */
    public static void launch(Activity act, long woHid, int role, int notShowCloseWo) {
        Intent intent = new Intent(act, WorknoteDetailActivity.class);
        intent.putExtra("woHId", woHid);
        intent.putExtra("role", role);
        intent.putExtra("notShowCloseWo", notShowCloseWo);
        act.startActivity(intent);
    }

    /**
     * The id is read from bean.woHId, so bean must be non-null, and the whole Worknote is passed
     * alongside it under "bean".
     */
    public static void launch(Activity act, Worknote bean, int role) {
        Intent intent = new Intent(act, WorknoteDetailActivity.class);
        intent.putExtra("woHId", bean.woHId);
        intent.putExtra("bean", bean);
        intent.putExtra("role", role);
        act.startActivity(intent);
    }

    /**
     * Differs from the (long, int, int) overload by its String parameter, so overload choice
     * follows the second argument's type.
     */
    public static void launch(Activity act, long woHId, String freezeState, int role) {
        Intent intent = new Intent(act, WorknoteDetailActivity.class);
        intent.putExtra("woHId", woHId);
        intent.putExtra("freezeState", freezeState);
        intent.putExtra("role", role);

        act.startActivity(intent);
    }


    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        WorknoteDetailFragmentV3 f = new WorknoteDetailFragmentV3();
        f.setArguments(intent.getExtras());
        display.showFragmentContent(f);
    }

    @Override
    public Controller getController() {
        return WorknoteDetailController.getInstance();
    }


}

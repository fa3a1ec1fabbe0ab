/*
 * Opens the maintenance-note detail screen. The static launch methods put the work-order id, the
 * role and, in one overload, a freeze state into the intent's extras. handleIntent then passes
 * those extras unchanged as arguments to a MaintainNoteDetailFragmentV3, which the AndroidDisplay
 * shows. The controller comes from MaintainNoteDetailController.getInstance.
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.MaintainNoteDetailController;
import com.welvitix.failureport.fragment.MaintainNoteDetailFragmentV3;

public class MaintainNoteDetailActivity extends ModuleBaseActivity{

	@Override
	protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
		MaintainNoteDetailFragmentV3 fragment = new MaintainNoteDetailFragmentV3();
		// The fragment's arguments are the whole extras bundle, so the key names chosen in launch
		// are the names the fragment receives.
		fragment.setArguments(intent.getExtras());
		androidDisplay.showFragmentContent(fragment);
	}

	@Override
	public Controller getController() {
		return MaintainNoteDetailController.getInstance();
	}
	
	public static void launch(Activity activity, long woHId,int role) {
		Intent intent = new Intent(activity, MaintainNoteDetailActivity.class);
		intent.putExtra("woHId", woHId);
		intent.putExtra("role", role);
		activity.startActivity(intent);
	}

	/**
	 * Adds freezeState to the keys the shorter overload sets; launching through that shorter
	 * overload leaves the freezeState key absent.
	 */
	public static void launch(Activity activity, long woHId, String freezeState, int role) {
		Intent intent = new Intent(activity, MaintainNoteDetailActivity.class);
		intent.putExtra("woHId", woHId);
		intent.putExtra("freezeState", freezeState);
		intent.putExtra("role", role);
		activity.startActivity(intent);
	}
}

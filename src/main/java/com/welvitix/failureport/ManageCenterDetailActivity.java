/*
 * Shows one bill's detail in the management center. launch stores the bill id under bill_id.
 * handleIntent gives the whole intent to AndroidDisplay's showManageCenterDetailFragment instead
 * of building a fragment here, and the controller comes from
 * ManageCenterDetailController.getInstance.
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.ManageCenterDetailController;

public class ManageCenterDetailActivity extends ModuleBaseActivity {

	@Override
	protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {

		androidDisplay.showManageCenterDetailFragment(intent);
	}

	@Override
	public Controller getController() {
		return ManageCenterDetailController.getInstance();
	}

	public static void launch(Activity activity, long billId) {
		Intent intent = new Intent(activity, ManageCenterDetailActivity.class);
		intent.putExtra("bill_id", billId);
		activity.startActivity(intent);
	}

}

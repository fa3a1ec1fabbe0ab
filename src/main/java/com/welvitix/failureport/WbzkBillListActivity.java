/*
 * Hosts a bill list reached through the ARouter path on the class. handleIntent gives whatever
 * extras the router supplied to a WbzkBillListFragment shown via AndroidDisplay, and the
 * controller comes from WbzkBillListController.getInstance.
 */
package com.welvitix.failureport;

import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.WbzkBillListController;
import com.welvitix.failureport.fragment.WbzkBillListFragment;

@com.alibaba.android.arouter.facade.annotation.Route(path = "/failureport/wbzk")
public class WbzkBillListActivity extends ModuleBaseActivity {

	@Override
	protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
		WbzkBillListFragment fragemnt = new WbzkBillListFragment();
		fragemnt.setArguments(intent.getExtras());
		androidDisplay.showFragmentContent(fragemnt);
	}

	@Override
	public Controller getController() {
		return WbzkBillListController.getInstance();
	}

}

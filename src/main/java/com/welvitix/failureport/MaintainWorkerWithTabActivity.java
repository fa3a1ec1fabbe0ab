/*
 * Hosts the tabbed maintenance-worker screen. It is reached either through launch or through the
 * ARouter path on the class. handleIntent passes whatever extras arrived into a
 * MaintainWorkerWithTabFragment and shows it, with the controller from
 * MaintainWithTabController.getInstance.
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.MaintainWithTabController;
import com.welvitix.failureport.fragment.MaintainWorkerWithTabFragment;

@com.alibaba.android.arouter.facade.annotation.Route(path = "/failureport/maintainWorkerwithtab")
public class MaintainWorkerWithTabActivity extends ModuleBaseActivity {
	
	@Override
	protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
		MaintainWorkerWithTabFragment fragment = new MaintainWorkerWithTabFragment();
		// launch adds no extras, so on that path getExtras returns null and the fragment gets no
		// arguments.
		fragment.setArguments(intent.getExtras());
		androidDisplay.showFragmentContent(fragment);
	}

	@Override
	public Controller getController() {
		return MaintainWithTabController.getInstance();
	}
	
	public static void launch(Activity activity) {
		Intent intent = new Intent(activity, MaintainWorkerWithTabActivity.class);
		activity.startActivity(intent);
	}
}

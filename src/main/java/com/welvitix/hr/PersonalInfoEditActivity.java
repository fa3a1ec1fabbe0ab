/*
 * Screen shell for editing one type of personal information. launch stores the chosen
 * PersonalInfoType under PASS_INFOTYPE_TAG, and handleIntent hands all extras to a new
 * PersonalInfoEditFragment as its arguments. PersonalInfoEditController is the controller.
 */
package com.welvitix.hr;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hr.bean.PersonalInfoType;
import com.welvitix.hr.controller.AndroidDisplay;
import com.welvitix.hr.controller.PersonalInfoEditController;
import com.welvitix.hr.fragment.PersonalInfoEditFragment;

/**
 * Edits the rows of one type of personal information, given as PASS_INFOTYPE_TAG.
 */
public class PersonalInfoEditActivity extends ModuleBaseActivity {

    public static void launch(Activity activity, PersonalInfoType bean) {
        Intent intent = new Intent(activity, PersonalInfoEditActivity.class);
        // The key comes from the module's Constants, so the writer and the reader use the same
        // string. The bean must be Serializable or Parcelable to travel in the intent.
        intent.putExtra(Constants.IntentExtraKey.PASS_INFOTYPE_TAG, bean);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        // A new fragment is built for each handled intent, so each edit starts from the type just
        // passed in.
        PersonalInfoEditFragment fragment = new PersonalInfoEditFragment();
        // The launching intent's extras become the fragment's arguments.
        fragment.setArguments(intent.getExtras());
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        // Obtained from getInstance on each request.
        return PersonalInfoEditController.getInstance();
    }
}

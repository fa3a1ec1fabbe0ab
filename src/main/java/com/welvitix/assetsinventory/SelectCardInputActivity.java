/*
 * Shows the input screen for one card of a check. launch records the calling activity in a static
 * field and sends the EquipCheck and EquipCheckDetail as extras, which handleIntent forwards to
 * FragmentSelectCardInput. finishFromActivity lets other code close that caller later, and it does
 * nothing until launch has run at least once.
 */
package com.welvitix.assetsinventory;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.assetsinventory.controller.AndroidDisplay;
import com.welvitix.assetsinventory.controller.SelectCardInputController;
import com.welvitix.assetsinventory.fragment.FragmentSelectCardInput;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.base.framework.controller.Controller;

public class SelectCardInputActivity extends ModuleBaseActivity {
    /**
     * Holds the activity that last called launch. Each launch overwrites it, so finishFromActivity
     * closes only the most recent caller.
     */
    private static Activity fromActivity;
    public static final String DETAIL_CHECK_ARG = "arg_check";
    public static final String DETAIL_CARD_ARG = "arg_card";

    public static void launch(Activity from, EquipCheck check, EquipCheckDetail detailCard) {
        fromActivity = from;
        Intent intent = new Intent(from, SelectCardInputActivity.class);
        intent.putExtra(DETAIL_CHECK_ARG, check);
        intent.putExtra(DETAIL_CARD_ARG, detailCard);
        from.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        FragmentSelectCardInput fragmentSelectCard = new FragmentSelectCardInput();
        fragmentSelectCard.setArguments(intent.getExtras());
        display.showFragmentContent(fragmentSelectCard);
    }

    @Override
    public Controller getController() {
        return SelectCardInputController.getInstance();
    }

    public static void finishFromActivity() {
        if (fromActivity != null) {
            fromActivity.finish();
        }
    }
}

/*
 * Opens the card selection screen for one inventory check. launch stores the EquipCheck under
 * SELECT_CARD_ARG, handleIntent passes the launch intent's extras to a new FragmentSelectCard as
 * its arguments, and SelectCardController, obtained for this activity, is the controller.
 */
package com.welvitix.assetsinventory;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.assetsinventory.controller.AndroidDisplay;
import com.welvitix.assetsinventory.controller.SelectCardController;
import com.welvitix.assetsinventory.fragment.FragmentSelectCard;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.base.framework.controller.Controller;

public class SelectCardActivity extends ModuleBaseActivity {
    public static final String SELECT_CARD_ARG = "select_card_arg";

    /**
     * The EquipCheck goes into the intent as an extra, so its class must be Parcelable or
     * Serializable for this putExtra call to compile.
     */
    public static void launch(Activity from, EquipCheck check) {
        Intent intent = new Intent(from, SelectCardActivity.class);
        intent.putExtra(SELECT_CARD_ARG, check);
        from.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        FragmentSelectCard fragmentSelectCard = new FragmentSelectCard();
        fragmentSelectCard.setArguments(intent.getExtras());
        display.showFragmentContent(fragmentSelectCard);
    }

    @Override
    public Controller getController() {
        return SelectCardController.getInstance(this);
    }
}

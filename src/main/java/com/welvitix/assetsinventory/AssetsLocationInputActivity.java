/*
 * Screen started for a result from a fragment, showing FragmentAssetsLocationInput for one
 * EquipCheckDetail. The detail travels under the literal key "EquipCheckDetail" and is handed on
 * with the rest of the extras.
 */
package com.welvitix.assetsinventory;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.welvitix.assetsinventory.controller.AndroidDisplay;
import com.welvitix.assetsinventory.controller.AssetsLocationInputController;
import com.welvitix.assetsinventory.fragment.FragmentAssetsLocationInput;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.base.framework.controller.Controller;

public class AssetsLocationInputActivity extends ModuleBaseActivity {
    public static void launch(Fragment fragment, int reqcode, EquipCheckDetail detail) {
        Intent intent = new Intent(fragment.getActivity(), AssetsLocationInputActivity.class);
        intent.putExtra("EquipCheckDetail", detail);
        // Started through the fragment, so the result comes back to that fragment's
        // onActivityResult with reqcode.
        fragment.startActivityForResult(intent, reqcode);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        FragmentAssetsLocationInput fragment = new FragmentAssetsLocationInput();
        fragment.setArguments(intent.getExtras());
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        // The controller comes from AssetsLocationInputController.getInstance with this activity.
        return AssetsLocationInputController.getInstance(this);
    }

}

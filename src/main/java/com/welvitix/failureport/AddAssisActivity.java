/*
 * Opens the assistant-adding screen for a work order and hosts its fragment. launchForResult packs
 * the order id and the current assistant list into a nested Bundle. handleIntent hands all intent
 * extras to AddAssisFragment and shows it through the display. getController returns
 * AddAssisController.getInstance().
 */
package com.welvitix.failureport;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.bean.Engineer;
import com.welvitix.failureport.controller.AddAssisController;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.fragment.AddAssisFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 添加协助人界面
 */
public class AddAssisActivity extends ModuleBaseActivity {
    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        AddAssisFragment fragment = new AddAssisFragment();
        fragment.setArguments(intent.getExtras());
        display.showFragmentContent(fragment);
    }

    public static void launchForResult(Fragment fragment, String woHId, List<Engineer> helpList, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), AddAssisActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("woHId", woHId);
        // The cast requires helpList to be an ArrayList at runtime; any other List implementation
        // makes it throw ClassCastException.
        bundle.putParcelableArrayList("assistList", (ArrayList<? extends Parcelable>) helpList);
        // Both values sit inside the "bundle" extra, not at the top level, so the fragment must
        // read them from that nested Bundle.
        intent.putExtra("bundle", bundle);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public Controller getController() {
        return AddAssisController.getInstance();
    }
}

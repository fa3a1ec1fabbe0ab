/*
 * Defines the base for check-list fragments: it stores the controller callback given through
 * setCallback, subclasses must render a full list through refresh and a filtered list through
 * searchResult, and showProgress does nothing by default.
 */
package com.welvitix.assetsinventory.fragment;

import androidx.fragment.app.Fragment;

import com.welvitix.assetsinventory.controller.NormalCheckController;
import com.welvitix.base.framework.bean.EquipCheckDetail;

import java.util.List;

public abstract class FragmentNormalCheckAbs extends Fragment {
    NormalCheckController.NormalCheckCallback mCallback;

    public void setCallback(NormalCheckController.NormalCheckCallback callback) {
        mCallback = callback;
    }
    public abstract void refresh(List<EquipCheckDetail> items);
    public abstract void searchResult(List<EquipCheckDetail> items);

    void showProgress(boolean isShow, String message, boolean isSwipe) {

    }
}

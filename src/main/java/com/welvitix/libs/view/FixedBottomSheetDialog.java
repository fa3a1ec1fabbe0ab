/*
 * Bottom-sheet dialog that opens fully expanded every time it starts. With skipCollapsed set,
 * dragging it down goes straight from expanded to hidden instead of stopping at the peek height.
 */
package com.welvitix.libs.view;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * 打开时完全展开、不能拖到半高的底部弹框
 */
public class FixedBottomSheetDialog extends BottomSheetDialog {

    public FixedBottomSheetDialog(Context context) {
        super(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The sheet container is looked up by the Material library's id after super.onStart.
        View sheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet != null) {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}

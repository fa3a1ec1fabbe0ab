package com.welvitix.finance.behavior;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 修改@style 中的behavior_overlapTop 来修改底部布局的
 */
public class BottomBehavior extends AppBarLayout.ScrollingViewBehavior {
}

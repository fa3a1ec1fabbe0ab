/*
 * Routes a back press depth-first through the fragment tree. For one manager it walks the visible
 * fragments from last added to first, asking each fragment's child manager before the fragment
 * itself, and pops that manager's back stack only if no fragment consumed the press. A false
 * result leaves the press to the activity.
 */
package com.welvitix.libs.fragback;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * 返回键先交给可见的Fragment（实现FragmentBackHandler的，子Fragment优先、后加入的优先），
 * 都不处理时再弹出返回栈；都没有时由Activity自己处理。
 */
public class BackHandleHelper {

    private BackHandleHelper() {
    }

    /**
     * @return 返回键是否已被处理
     */
    public static boolean handleBackPress(FragmentActivity activity) {
        return handleBackPress(activity.getSupportFragmentManager());
    }

    private static boolean handleBackPress(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment == null || !fragment.isVisible()) {
                continue;
            }
            // Because of this recursion, an inner back stack is popped before the outer fragment's
            // own handler is asked.
            if (handleBackPress(fragment.getChildFragmentManager())) {
                return true;
            }
            if (fragment instanceof FragmentBackHandler && ((FragmentBackHandler) fragment).onBackPressed()) {
                return true;
            }
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }
}

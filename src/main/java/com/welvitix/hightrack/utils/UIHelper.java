/*
 * Holds static UI helpers: one scrolls a RecyclerView to a given adapter position, and the others
 * show a two-button AppCompat dialog with default or custom labels.
 */
package com.welvitix.hightrack.utils;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

public class UIHelper {
    public static void smoothScrollTo(RecyclerView recyclerView, int position) {
        // Requires an attached adapter. Nothing happens when the adapter is empty or the position
        // is negative.
        int count = recyclerView.getAdapter().getItemCount();
        if (count > 0 && position >= 0) {
            // The layout positions of the first and last attached children bound the range
            // currently on screen.
            int firstItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
            int lastItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));

            if (position < firstItemPosition) {
                // target is above the visible items
                recyclerView.smoothScrollToPosition(position);
            } else if (position < lastItemPosition) {
                // target is visible: move it to the top
                int movePosition = position - firstItemPosition;
                // movePosition is the target's child index, and 0 means it is already at the top.
                // For example, first=10 and target=13 give child 3, and the list scrolls by that
                // child's top offset.
                if (movePosition > 0 && movePosition < recyclerView.getChildCount()) {
                    recyclerView.smoothScrollBy(0, recyclerView.getChildAt(movePosition).getTop());
                }
            } else {
                // target is at or below the last visible item
                recyclerView.smoothScrollToPosition(position);
            }
        }
    }

    /**
     * Uses 确定 and 取消 as the button labels.
     */
    public static void showDialog(Activity activity, String title, String msg, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        showDialog(activity, title, msg, "确定", positiveListener, "取消", negativeListener);
    }

    public static void showDialog(Activity activity, String title, String msg, String positiveButton, DialogInterface.OnClickListener positiveListener, String negativeBtnText, DialogInterface.OnClickListener negativeListener) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setPositiveButton(positiveButton, positiveListener)
                .setNegativeButton(negativeBtnText, negativeListener).create().show();
    }
}

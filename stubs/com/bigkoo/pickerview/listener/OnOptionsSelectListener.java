/*
 * Same callback shape as the library.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for Android-PickerView (listener.OnOptionsSelectListener): the positions chosen on each
 * wheel when the user confirms; v is the picker's view.
 */
public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}

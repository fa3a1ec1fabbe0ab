/*
 * Callback that receives a row position and the phone number to call for that row.
 */
package com.welvitix.hr.interfaces;

public interface OnCallPhoneClickListener {
    void onCall(int position,String phone);
}

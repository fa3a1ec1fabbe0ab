/*
 * Loads the device contacts into a sorted list of PersonalInfo entries, one per phone number, and
 * hands it to the attached MailListUi. Attaching the controller starts the load, and the refresh
 * callback repeats it. Both go through getAllContacts, which queries the contacts provider on a
 * background thread and posts the result back to the main thread. The add callback reads the UI's
 * selection, switches off the UI's view flag and shows a confirmation toast. A WebApi instance is
 * created when the controller is initialised and dropped when it is suspended.
 */
package com.welvitix.hr.controller;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hr.bean.PersonalInfo;
import com.welvitix.hr.web.impl.WebApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 通讯录
 */
public class MailListController extends ModuleController<MailListController.MailListUi, MailListController.MailListCallback> {

    private WebApi mWebApi;
    /**
     * Returns a new controller on each call rather than a shared instance.
     */
    public static MailListController getInstance() {
        return new MailListController();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Each attach runs a fresh contacts query, so returning to the screen reloads the list.
        getAllContacts();
    }

    @Override
    protected void onInited() {
        super.onInited();
        mWebApi = new WebApi();
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        mWebApi = null;
    }

    @Override
    protected MailListCallback createUiCallback(MailListUi view) {
        return new MailListCallback() {

            @Override
            public void refreshPhoneList() {
                getAllContacts();
            }

            @Override
            public void addMoreFriend() {

                mUiView.getSelectedData();
                mUiView.setIsCanView(false);
                mUiView.showToast("添加成功");
            }
        };
    }

    @Override
    protected String getUiTitle(MailListUi view) {
        return "通讯录";
    }

    public void getAllContacts() {
        // Filled on the worker thread and handed to the UI only in the runnable posted after
        // sorting.
        final List<PersonalInfo> list = new ArrayList<>();
        // The progress indicator is shown on the calling thread before the worker starts, and it
        // is hidden in the main-thread runnable at the end.
        mUiView.showProgress(true,"正在获取通讯录");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AndroidDisplay display = getDisplay();
                Cursor cursor = display.mActivity.getContentResolver().query(
                        ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
                Cursor phones = null;
                int contactIndex, nameIndex;

                if (cursor.moveToFirst()) {
                    // One template object per query holds the current contact's display name. Each
                    // phone row gets a clone of it, so a contact with two numbers yields two
                    // entries with the same name and different phones.
                    PersonalInfo info = new PersonalInfo();
                    contactIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                    nameIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                    do {
                        String contactId = cursor.getString(contactIndex);
                        info.empName = cursor.getString(nameIndex);
                        // Contacts whose flag is 0 get no phone query and add no entry.
                        int phoneCount = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));//是否有电话号码
                        PersonalInfo finalInfo;
                        if (phoneCount > 0) {
                            // Selects the phone rows of this contact by matching CONTACT_ID
                            // against the contact's _ID.
                            phones = display.mActivity.getContentResolver().query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
                            if (phones.moveToFirst()) {
                                do {
                                    try {
                                        // Without a fresh copy, every list entry would be the same
                                        // object, holding the name and number of the last row
                                        // read.
                                        finalInfo = info.clone();//必须新建一个对象
                                    } catch (CloneNotSupportedException e) {
                                        e.printStackTrace();
                                        // If cloning fails, this number is skipped instead of
                                        // added.
                                        finalInfo = null;
                                    }
                                    String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    if (finalInfo != null) {
                                        finalInfo.phone = phoneNumber;
                                        list.add(finalInfo);
                                    }
                                } while (phones.moveToNext());
                            }
                            phones.close();
                            // Clearing the reference keeps the null check after the loop from
                            // closing this cursor a second time.
                            phones = null;
                        }
                    } while (cursor.moveToNext());
                }

                if (cursor != null) {
                    cursor.close();
                }
                if (phones != null) {
                    phones.close();
                }
                // The order comes from PersonalInfo.compareTo.
                Collections.sort(list, new Comparator<PersonalInfo>() {
                    @Override
                    public int compare(PersonalInfo lhs, PersonalInfo rhs) {
                        return lhs.compareTo(rhs);
                    }
                });
                // UI calls are posted to the main looper because the worker thread must not touch
                // views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mUiView.showProgress(false,"正在获取通讯录");
                        mUiView.updateView(list);
                    }
                });
            }
        }).start();
    }

    public interface MailListUi extends Controller.Ui<MailListCallback> {

        void updateView(List<PersonalInfo> infos);
        List<PersonalInfo> getSelectedData();
        void setIsCanView(boolean isCanView);
    }

    public interface MailListCallback {

        /**
         * 刷新数据
         */
        void refreshPhoneList();

        void addMoreFriend();
    }
}

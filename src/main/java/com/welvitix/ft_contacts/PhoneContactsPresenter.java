/*
 * Reads the device contacts through ContentResolver on a new background thread and delivers a
 * sorted list to the view on the main thread. Each contact row leads to a second query for its
 * phone rows, and one PersonalInfo copy is made per number. A contact with two numbers therefore
 * yields two entries, and one with no numbers yields none. The list is sorted with
 * PersonalInfo.compareTo. A post to the main looper then hides loading and calls updateView, but
 * only if the view is still attached. The constructor both stores the view and attaches it.
 */
package com.welvitix.ft_contacts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.util.Log;

import com.welvitix.base.framework.bean.PersonalInfo;
import com.welvitix.base.framework.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PhoneContactsPresenter extends BasePresenter<IPhoneContactsView> {

    /**
     * Log tag used for the contact count.
     */
    private final static String TAG = "MaiListPresenter";
    private IPhoneContactsView mView;

    public PhoneContactsPresenter(IPhoneContactsView view) {
        this.mView = view;
        // Attached here as well as by the fragments right after createPresenter.
        attach(view);
    }


    public void loadContacts(final Context context) {
        // A fresh list is made per call; only the worker thread fills it, and only the main-thread
        // post reads it afterwards.
        final List<PersonalInfo> personalInfoList = new ArrayList<>();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                ContentResolver resolver = context.getContentResolver();
                // Queries every contact with all columns, no selection and the provider's default
                // order.
                Cursor phoneLoader = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
                if (phoneLoader != null) {
                    Log.e(TAG, "通讯录的数量：" + phoneLoader.getCount());
                }
                if (phoneLoader != null) {
                    while (phoneLoader.moveToNext()) {
                        PersonalInfo PersonalInfo = new PersonalInfo();
                        // PhoneLookup's DISPLAY_NAME and _ID are used on the Contacts cursor; they
                        // name the same display_name and _id columns.
                        int nameFieldColumnIndex = phoneLoader.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                        int contactId_idx = phoneLoader.getColumnIndex(ContactsContract.PhoneLookup._ID);
                        String contactId = phoneLoader.getString(contactId_idx);
                        String PERSON_NAME = phoneLoader.getString(nameFieldColumnIndex);
                        PersonalInfo.empName = PERSON_NAME;
                        // The selection is built by joining CONTACT_ID, "=" and the contact's id,
                        // so this cursor holds one row per phone number of that contact.
                        Cursor phonesCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
                        if (phonesCursor == null) {
                            // A null phone cursor skips the contact without adding an entry.
                            continue;
                        } else {
                            while (phonesCursor.moveToNext()) {
                                PersonalInfo temp = null;
                                try {
                                    // Each number gets its own clone sharing the contact's name;
                                    // if cloning throws, temp stays null and that number is
                                    // dropped.
                                    temp = PersonalInfo.clone();
                                } catch (CloneNotSupportedException e) {
                                    e.printStackTrace();
                                }
                                String phoneNumber = phonesCursor.getString(phonesCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                if (temp != null) {
                                    temp.phone = phoneNumber;
                                    personalInfoList.add(temp);
                                }
                            }
                            // Each phone cursor is closed inside the loop, so only one is open at
                            // a time.
                            phonesCursor.close();
                        }
                    }
                }
                if (phoneLoader != null) {
                    // The outer cursor is closed only after every contact has been read.
                    phoneLoader.close();
                }
                //排序
                Collections.sort(personalInfoList, new Comparator<PersonalInfo>() {
                    @Override
                    public int compare(PersonalInfo o1, PersonalInfo o2) {
                        // Order is whatever PersonalInfo.compareTo defines for the entries.
                        return o1.compareTo(o2);
                    }
                });
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips delivery when the view was detached while the thread ran, so a
                        // destroyed fragment is not touched.
                        if (isViewAttached()) {
                            // Loading is hidden before the data is shown, so the list replaces the
                            // loading state.
                            mView.hideLoading();
                            mView.updateView(personalInfoList);
                        }
                    }
                });
            }
        });
        thread.start();
    }
}

/*
 * Builds a sorted list of contacts, each with one name and one phone number, and passes it to the
 * attached FriendUi. It reads the raw contacts table and then each raw contact's data rows through
 * the contacts content URIs. Attaching the controller starts the load, using the display's
 * activity as the context. The query runs on a new thread, and the finished list is posted to the
 * main looper, where the progress indicator is hidden and the view is updated. FriendCallback
 * declares no methods, and no callback object is created for the UI.
 */
package com.welvitix.hr.controller;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hr.bean.PersonalInfo;
import com.welvitix.hr.web.impl.WebApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 我的好友
 */
public class MailListFriendController extends ModuleController<MailListFriendController.FriendUi, MailListFriendController.FriendCallback> {

    private WebApi mWebApi;
    public static MailListFriendController getInstance() {
        return new MailListFriendController();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        getAllContacts(getDisplay().mActivity);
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
    protected FriendCallback createUiCallback(FriendUi view) {
        return null;
    }

    @Override
    protected String getUiTitle(FriendUi view) {
        return "我的好友";
    }

    public interface FriendUi extends Controller.Ui<FriendCallback> {

        void updateView(List<PersonalInfo> infos);
    }

    public interface FriendCallback {


    }

    public void getAllContacts(Context context) {

        // Captured by both runnables. The UI receives it only after the worker has filled and
        // sorted it.
        final List<PersonalInfo> list = new ArrayList<>();
        Uri rawContactUri = Uri.parse("content://com.android.contacts/raw_contacts");
        Uri dataUri = Uri.parse("content://com.android.contacts/data");

        // The resolver is taken from the passed context on the calling thread and then used by the
        // worker.
        final ContentResolver resolver = context.getContentResolver();
        mUiView.showProgress(true,"正在获取通讯录");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Cursor rawContctCursor = resolver.query(rawContactUri, new String[]{"_id"}, null, null, null);
                while (rawContctCursor.moveToNext()) {
                    String contactId = rawContctCursor.getString(rawContctCursor.getColumnIndex("_id"));
                    // Reads only the mimetype and data1 columns of rows whose raw_contact_id
                    // matches this raw contact.
                    Cursor dataCursor = resolver.query(dataUri, new String[]{"mimetype", "data1"}, "raw_contact_id=?", new String[]{contactId}, null);
                    // Name and phone are reset for every raw contact, so values from the previous
                    // one never carry over.
                    String mimeType = "";
                    String data = "";
                    String name = "";
                    String phone = "";
                    while (dataCursor.moveToNext()) {
                        mimeType = dataCursor.getString(dataCursor.getColumnIndex("mimetype"));
                        data = dataCursor.getString(dataCursor.getColumnIndex("data1"));
                        // A name row sets the name and a phone row sets the phone. With several
                        // phone rows the last one read wins, and other mimetypes are ignored.
                        if ("vnd.android.cursor.item/name".equals(mimeType)) {
                            name = data;
                        } else if ("vnd.android.cursor.item/phone_v2".equals(mimeType)) {
                            // Spaces are removed, so a number stored as "12 34" becomes "1234".
                            phone = data.replace(" ", "");
                        }
                    }
                    // A new object is made per raw contact, so no copying is needed here.
                    PersonalInfo info = new PersonalInfo();
                    info.empName = name;
                    info.phone = phone;
                    dataCursor.close();
                    // Raw contacts missing either a name or a phone are dropped.
                    if (!TextUtils.isEmpty(info.empName) && !TextUtils.isEmpty(info.phone)) {
                        list.add(info);
                    }
                }
                rawContctCursor.close();

                Collections.sort(list, new Comparator<PersonalInfo>() {
                    @Override
                    public int compare(PersonalInfo lhs, PersonalInfo rhs) {
                        return lhs.compareTo(rhs);
                    }
                });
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
}

/*
 * Tests the contacts tab inside a bare host activity, using a Robolectric contacts provider and a
 * granted READ_CONTACTS permission: first the phone list's row counter, then the HR frequent
 * contacts once an HR permission event is posted on the app event bus. A separate test starts the
 * step service and reads the notification it posts. Helpers build HR colleagues, space calls apart
 * in time, and read names off the laid-out RecyclerView.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.event.EventObjects;
import com.welvitix.ft_contacts.R;
import com.welvitix.ft_contacts.service.PedometerService;
import com.welvitix.hr.bean.PersonalInfo;
import com.welvitix.hr.utils.CallPhoneUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * M7: the contacts tab (route /ft_contacts/MainActivity). It first lists the phone's contacts, one row per number
 * (PhoneContactsPresenter); when the HR address book is granted it shows the HR main list, whose frequent contacts
 * (MaiListMainPresenter) are the colleagues the account last called from the HR lists, kept by the HR contacts store.
 */
@RunWith(RobolectricTestRunner.class)
public class M7ContactsTest extends LoggedInSupport {

    /** The phone's contacts provider: two people, the first with two numbers. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Chooses the answer by URI: the Contacts URI gives people 1 and 2, and any other URI
         * gives numbers for the person whose id ends the selection. Person 1 has two numbers and
         * person 2 has one, so there are three number rows in all.
         */
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor people = new MatrixCursor(new String[]{"_id", "display_name"});
                people.addRow(new Object[]{1, "王医生"});
                people.addRow(new Object[]{2, "李护士"});
                return people;
            }
            MatrixCursor numbers = new MatrixCursor(new String[]{"data1"});
            // Only the selection text is checked; the args array is ignored.
            if (selection.endsWith("=1")) {
                numbers.addRow(new Object[]{"13900000001"});
                numbers.addRow(new Object[]{"01088880001"});
            } else {
                numbers.addRow(new Object[]{"13900000002"});
            }
            return numbers;
        }

        /**
         * Only queries are served; the other provider operations do nothing and return null or 0.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void phoneContactsThenTheHrFrequentContacts() {
        login();
        // Registers the fake under the contacts authority so that the tab's queries reach it.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        AppCompatActivity host = host();
        Fragment contacts = (Fragment) ARouter.getInstance().build("/ft_contacts/MainActivity").navigation();
        // the phone contacts ask for READ_CONTACTS from onResume, while the tab is being added; the user allows it
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, contacts).commitNow();
        // Runs the queued main-looper work, including the permission request made from onResume.
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        assertEquals("[" + Manifest.permission.READ_CONTACTS + "]", Arrays.toString(asked.requestedPermissions));
        // The permission is granted in the shadow first, so the check made in the result handler
        // succeeds.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        View tab = contacts.requireView();
        // Waits until the counter shows the provider's three numbers (two for person 1, one for
        // person 2).
        waitFor(() -> "0/3".equals(((TextView) tab.findViewById(R.id.tv_add_all)).getText().toString()));

        // calls from the HR lists, the second colleague twice: each colleague is kept once, the latest call first
        PersonalInfo wang = colleague(11, "王强", "13911110001");
        PersonalInfo li = colleague(12, "李娜", "13911110002");
        CallPhoneUtil.saveCallInfo(host, wang);
        // A short sleep between saves keeps the calls apart in time, so "latest first" has a
        // definite order.
        pause();
        CallPhoneUtil.saveCallInfo(host, li);
        pause();
        CallPhoneUtil.saveCallInfo(host, wang);

        BaseApplication.getEventBus().post(new EventObjects.OnCheckHrPermissionEvent());
        waitFor(() -> names(tab).size() == 2);
        // 王强 comes first because his second call is the latest, and he appears only once.
        assertEquals("[王强, 李娜]", names(tab).toString());
    }

    @Test
    public void theStepServiceShowsTodaysStepsInItsNotification() {
        // Creates the service and delivers one start command (flags 0, start id 1).
        Robolectric.buildService(PedometerService.class).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(110);
        // No steps have been counted in the test, so the title shows 0.
        assertEquals("今日步数 0步", shown.extras.getString(Notification.EXTRA_TITLE));
    }

    private static PersonalInfo colleague(long id, String name, String phone) {
        PersonalInfo p = new PersonalInfo();
        p.empId = id;
        p.empName = name;
        p.phone = phone;
        p.deptName = "设备科";
        return p;
    }

    private static void pause() {
        try {
            // An interrupt is wrapped in an unchecked exception so the callers need no throws
            // clause.
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** The names in the HR main list's frequent contacts, once it is shown. */
    private static List<String> names(View tab) {
        List<String> names = new ArrayList<>();
        View search = tab.findViewById(R.id.ll_zuzhi);
        // Returns an empty list until ll_zuzhi exists, which shows the HR main list has replaced
        // the phone list.
        if (search == null) return names;
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        // Without a measure and a layout the RecyclerView creates no child rows; the fixed 1080 x
        // 1920 bounds give room for every row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }
}

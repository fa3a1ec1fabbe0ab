/*
 * Gives two ways to add contacts, a scan button and a mail-list button, and inflates the
 * menu_mail_add toolbar menu. Only the mail-list button starts an activity, MailListActivity. The
 * controller callback passed to setCallback is not stored.
 */
package com.welvitix.hr.fragment;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.hr.MailListActivity;
import com.welvitix.hr.R;
import com.welvitix.hr.controller.MailListAddController;

public class MailListAddFragment extends BaseFragment<MailListAddController.AddUi> implements MailListAddController.AddUi {
    @Override
    public void setCallback(MailListAddController.AddCallback callback) {

    }

    @Override
    protected void onInitView(View rootView) {
        rootView.findViewById(R.id.add_scan).setOnClickListener(v -> addScanClick());
        rootView.findViewById(R.id.add_mail).setOnClickListener(v -> addMailClick());
        // Enabling the options menu makes the framework call onCreateOptionsMenu to inflate the
        // scan item.
        setHasOptionsMenu(true);
    }

    public void addScanClick(){

    }

    public void addMailClick(){
        MailListActivity.launch(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_maillist_add;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_mail_add, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.my_scan) {
            // the scan menu item has no action
        }
        return super.onOptionsItemSelected(item);
    }
}

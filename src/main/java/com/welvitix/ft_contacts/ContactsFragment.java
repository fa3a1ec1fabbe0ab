/*
 * Hosts one child fragment inside root_layout. It starts with the phone contacts list and draws a
 * watermark of the logged-in account name as the background. When an HR-permission-check event
 * arrives on the application event bus, it swaps in MailListMainFragment. Events are received only
 * between registration in onCreateView and unregistration in onDestroyView.
 */
package com.welvitix.ft_contacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.event.EventObjects;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.libs.view.WaterMarkBg;

/**
 * Registered with ARouter under this path so other modules can obtain it by route rather than by
 * class.
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = "/ft_contacts/MainActivity")
public class ContactsFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered on each view creation and paired with the unregister in onDestroyView, so a
        // recreated view never registers twice.
        BaseApplication.getEventBus().register(this);
        View view = inflater.inflate(R.layout.ft_contacts_fragment_contacts, container, false);
        PhoneContactsFragment mPhoneContactsFragment = PhoneContactsFragment.newInstance();

        //水印背景
        LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
        FrameLayout rootLayout = view.findViewById(R.id.root_layout);
        WaterMarkBg waterMarkBg = new WaterMarkBg(loginInfo.accountName);
        // The watermark sits on the same container the child fragments are swapped into, so it
        // stays behind whichever child is shown.
        rootLayout.setBackgroundDrawable(waterMarkBg);
        getChildFragmentManager().beginTransaction().replace(R.id.root_layout, mPhoneContactsFragment).commit();
        return view;
    }

    @Override
    public void onDestroyView() {
        BaseApplication.getEventBus().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void changeContactsFragment(EventObjects.OnCheckHrPermissionEvent event){
        MailListMainFragment mailListMainFragment = MailListMainFragment.newInstance("");
        // commitAllowingStateLoss lets the swap go through even if the event arrives after state
        // was saved, where commit would throw.
        getChildFragmentManager().beginTransaction().replace(R.id.root_layout, mailListMainFragment).commitAllowingStateLoss();
    }
}

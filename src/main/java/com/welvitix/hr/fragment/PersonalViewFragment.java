/*
 * Displays a contact's details, taken from the Parcelable "personal" argument: round avatar, name,
 * email, phone, department and a call button. All the work happens once in onInitView. If the
 * argument is absent, it returns early and leaves the layout as inflated. Pressing the call button
 * dials the number and records the call through CallPhoneUtil.
 */
package com.welvitix.hr.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.GlideApp;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.hr.R;
import com.welvitix.hr.bean.PersonalInfo;
import com.welvitix.hr.controller.PersonalViewController;
import com.welvitix.hr.utils.CallPhoneUtil;
import com.welvitix.base.framework.utils.GlideCircleTransform;
import com.welvitix.hr.utils.UrlUtil;

/**
 * 联系人的个人信息页面
 */
public class PersonalViewFragment extends BaseFragment<PersonalViewController.PersonalUi> implements PersonalViewController.PersonalUi {
    PersonalInfo mPersonal;
    public ImageView imgTop;
    TextView tvName;
    TextView tvPhone;
    TextView tvMail;
    ImageButton imgBtnPhone;
    PersonalViewController.PersonalCallback callback;
    TextView tvDeptName;

    @Override
    public void setCallback(PersonalViewController.PersonalCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onInitView(View view) {
        imgTop = view.findViewById(R.id.img);
        tvName = view.findViewById(R.id.tv_name);
        tvPhone = view.findViewById(R.id.tv_phone);
        tvMail = view.findViewById(R.id.tv_mail);
        imgBtnPhone = view.findViewById(R.id.imgBtnPhone);
        tvDeptName = view.findViewById(R.id.tv_dept_name);
        //获取bundle中的人员信息实体类
        Bundle arguments = getArguments();
        if (arguments != null) {
            mPersonal = arguments.getParcelable("personal");//获取个人信息
        }
        if (mPersonal == null) {//判断获取到的实体类是否为空
            // Without the entity, no view is filled in and the call button gets no listener.
            return;
        }
        imgTop.setVisibility(View.VISIBLE);
        String url = UrlUtil.getImageUrl(mPersonal.empImg);
        //加载圆形头像图片
        GlideApp.with(BaseApplication.getAppContext()).load(url).transform(new GlideCircleTransform()).placeholder(R.drawable.ic_user).into(imgTop);
        tvName.setText(mPersonal.empName);
        // An empty email is shown as grey "未填写"; a filled one is shown in black.
        if (TextUtils.isEmpty(mPersonal.email)) {
            tvMail.setTextColor(Color.parseColor("#888888"));
            tvMail.setText("未填写");
        } else {
            tvMail.setTextColor(Color.parseColor("#000000"));
            tvMail.setText(mPersonal.email);
        }
        if (TextUtils.isEmpty(mPersonal.phone)) {
            tvPhone.setTextColor(Color.parseColor("#888888"));
            tvPhone.setText("未填写");
        } else {
            // Only the empty case changes the phone text colour; a real number keeps the layout's
            // colour.
            tvPhone.setText(mPersonal.phone);
        }
        // The call button is hidden when there is no number to dial.
        if (TextUtils.isEmpty(mPersonal.phone)) {
            imgBtnPhone.setVisibility(View.GONE);
        } else {
            imgBtnPhone.setVisibility(View.VISIBLE);
        }
        // An empty department leaves the layout's default text in place.
        if (!TextUtils.isEmpty(mPersonal.deptName)) {
            tvDeptName.setText(mPersonal.deptName);
        }
        imgBtnPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is checked again when the button is clicked, and the toast covers the
                // empty case.
                if (!TextUtils.isEmpty(mPersonal.phone)) {
                    // Dials first, then stores a call record built from the whole entity.
                    CallPhoneUtil.callPhone(getActivity(), mPersonal.phone);//拨打电话
                    //保存拨打的电话记录
                    CallPhoneUtil.saveCallInfo(getActivity(), mPersonal);
                } else {
                    Toast.makeText(getActivity(), "此联系人没有填写手机号", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_persional_view;
    }
}

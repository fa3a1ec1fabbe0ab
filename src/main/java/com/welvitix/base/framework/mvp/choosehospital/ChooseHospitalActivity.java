/*
 * Shows a searchable hospital picker and returns the chosen hospital to its caller. initViews
 * builds the list and asks the presenter to load hospitals. Every text edit goes to the
 * presenter's search, and the result reaches the adapter through searchResult. Tapping a row
 * reaches itemClick through the adapter's listener, which sets RESULT_OK with the entity and
 * closes, while the cancel text closes with RESULT_CANCELED. The presenter is created by the field
 * initializer, attached in onResume and detached in onPause.
 */
package com.welvitix.base.framework.mvp.choosehospital;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.welvitix.base.framework.R;
import com.welvitix.base.framework.mvp.Base2Activity;
import com.welvitix.base.framework.network.entity.CloudHospitalEntity;
import com.welvitix.base.framework.utils.AppTextWatcher;

import java.util.ArrayList;
import java.util.List;

public class ChooseHospitalActivity extends Base2Activity
    implements IChooseHospitalView, HospitalsAdapter.OnItemClickListener {

    private EditText etHospitalName;
    private RecyclerView rvHospitals;
    private List<CloudHospitalEntity> mHospitals = new ArrayList<>();
    private HospitalsAdapter mHospitalAdapter;
    private TextView tvCancel;


    /**
     * Starts the picker without a request code, so the result set on exit is not delivered to
     * anyone.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ChooseHospitalActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Starts the picker on behalf of fragment, so the chosen hospital arrives in that fragment's
     * onActivityResult with requestCode.
     */
    public static void launchForResult(AppCompatActivity activity, Fragment fragment, int requestCode) {
        Intent intent = new Intent(activity, ChooseHospitalActivity.class);
        activity.startActivityFromFragment(fragment, intent, requestCode);
    }

    /**
     * Built with this activity as its view and keeps that reference itself, apart from attach and
     * detach.
     */
    private ChooseHospitalPresenter mPresenter = new ChooseHospitalPresenter(this, new ChooseHospitalModel());

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.attach(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_hospital;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
            .autoNavigationBarDarkModeEnable(true)
            .navigationBarColorInt(getResources().getColor(R.color.colorNavigationBarActivityLogin))
            .statusBarDarkFont(true)
            .init();
        mHospitalAdapter = new HospitalsAdapter(mHospitals, this);
        etHospitalName = findViewById(R.id.et_hospital_name);
        // Every change in the field runs a new search, and the presenter filters only once the
        // text is longer than three characters.
        etHospitalName.addTextChangedListener(new AppTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.search(s.toString());
            }
        });
        rvHospitals = findViewById(R.id.rv_hospitals);
        rvHospitals.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvHospitals.setAdapter(mHospitalAdapter);
        tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        // Starts the asynchronous fetch that fills the presenter's cache, which search filters;
        // until it returns, searches match nothing.
        mPresenter.loadHospitals();
    }

    @Override
    protected void toolBarConfig(Toolbar toolbar) {
        mIsShowToolBar = false;
    }

    @Override
    public void loadHospitalResult(List<CloudHospitalEntity> entities) {
        mHospitals = entities;
    }

    @Override
    public void loadHospitalResultFail(String errorMsg) {
        hideLoading();
        showToast(errorMsg);
    }

    @Override
    public void searchResult(List<CloudHospitalEntity> cloudHospitalEntities) {
        mHospitals.clear();
        // The adapter switches to the given list, and an empty list makes it show its single
        // empty-content row.
        mHospitalAdapter.update(cloudHospitalEntities);
    }

    @Override
    public void itemClick(CloudHospitalEntity cloudHospitalEntity) {
        Intent intent = new Intent();
        // The caller reads the hospital back from the "entity" extra.
        intent.putExtra("entity", cloudHospitalEntity);
        setResult(RESULT_OK, intent);
        finish();
    }
}

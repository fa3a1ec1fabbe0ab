/*
 * Shows a list of CloudHospitalEntity entries handed in by the caller and returns the one the user
 * taps. A caller starts it with one of the launch methods, which put the list under the "list"
 * extra. initViews reads that extra back and builds a ChooseLoginHospitalAdapter over it. On a
 * click, the chosen entity goes back under the "hospital" extra with RESULT_OK, and the screen
 * finishes.
 */
package com.welvitix.base.framework.mvp.login2;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.welvitix.base.framework.R;
import com.welvitix.base.framework.mvp.Base2Activity;
import com.welvitix.base.framework.network.entity.CloudHospitalEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 选择在院的医院或者用户信息
 */
public class ChooseLoginHospitalActivity extends Base2Activity {

    /**
     * Casts the list to Serializable, so the List implementation passed in must itself be
     * serializable or the cast fails at run time; the result arrives in the calling activity's
     * onActivityResult with requestCode.
     */
    public static void launch(Activity activity, List<CloudHospitalEntity> list, int requestCode) {
        Intent intent = new Intent(activity, ChooseLoginHospitalActivity.class);
        intent.putExtra("list", (Serializable) list);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the screen on behalf of the given fragment, so the result is routed to that
     * fragment's onActivityResult instead of the activity's; the list travels under the same
     * "list" key as the other launch method.
     */
    public static void launch(AppCompatActivity activity, Fragment fragment, List<CloudHospitalEntity> list, int requestCode) {
        Intent intent = new Intent(activity, ChooseLoginHospitalActivity.class);
        intent.putExtra("list", (Serializable) list);
        activity.startActivityFromFragment(fragment, intent, requestCode);
    }

    RecyclerView rvItems;
    private ChooseLoginHospitalAdapter mAdapter;
    private List<CloudHospitalEntity> mHospitals;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_login_hospital;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .autoNavigationBarDarkModeEnable(true)
                .navigationBarColorInt(getResources().getColor(R.color.colorNavigationBarActivityLogin))
                .statusBarDarkFont(true)
                .init();

        rvItems = findViewById(R.id.rv_items);

        // Unchecked cast of the extra written by launch; the screen must be opened through launch,
        // because the adapter reads the size of this list directly.
        mHospitals = (List<CloudHospitalEntity>) getIntent().getSerializableExtra("list");

        mAdapter = new ChooseLoginHospitalAdapter(mHospitals, new ChooseLoginHospitalAdapter.OnItemClickListener() {
            @Override
            public void itemClick(CloudHospitalEntity hospitalEntity) {
                // The caller reads the chosen entity back under the "hospital" key; finishing
                // right after setResult means only one choice is ever returned.
                Intent data = new Intent();
                data.putExtra("hospital", hospitalEntity);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });

        rvItems.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvItems.setAdapter(mAdapter);

    }

    /**
     * Hook from Base2Activity that styles this screen's toolbar with a white background, a dark
     * title and the back icon.
     */
    @Override
    protected void toolBarConfig(Toolbar toolbar) {
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorToolBarTextColor1));
        toolbar.setTitle("请选择您在的医院");
        toolbar.setNavigationIcon(R.drawable.ic_back_2);
    }
}

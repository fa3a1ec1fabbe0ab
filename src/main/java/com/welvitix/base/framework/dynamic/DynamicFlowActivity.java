/*
 * Opens through launch with a bill id, url mode and method as extras, and lists the approval steps
 * that DynamicFlowViewModel loads for them. onCreate wires the toolbar, the list adapter and three
 * LiveData observers (steps, loading state and toast text) before it asks the view model to load.
 * The up arrow closes the screen.
 */
package com.welvitix.base.framework.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welvitix.base.framework.adapter.DynamicFlowAdapter;
import com.welvitix.base.framework.databinding.ActivityDynamicFlowBinding;
import com.welvitix.base.framework.vm.DynamicFlowViewModel;
import com.welvitix.lib_mvvm.view.BaseMvvmActivity;

/**
 * The approval flow of one bill of a dynamic screen: each step with its approver, action, time,
 * opinion and signature, loaded through the screen's url mode and method.
 */
public class DynamicFlowActivity extends BaseMvvmActivity {
    private static final String EXTRA_BILL_ID = "bill_id";
    private static final String EXTRA_URL_MODE = "url_mode";
    private static final String EXTRA_METHOD = "method";

    /**
     * The three strings travel as intent extras and are read back in onCreate.
     */
    public static void launch(Context context, String billId, String urlMode, String method) {
        Intent intent = new Intent(context, DynamicFlowActivity.class);
        intent.putExtra(EXTRA_BILL_ID, billId);
        intent.putExtra(EXTRA_URL_MODE, urlMode);
        intent.putExtra(EXTRA_METHOD, method);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityDynamicFlowBinding binding = ActivityDynamicFlowBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Only a Toolbar becomes the support action bar. Otherwise the title and up arrow below
        // apply only if the theme supplies an action bar, since getSupportActionBar may be null.
        if (binding.toolbarLayoutDynamicFlow instanceof Toolbar) {
            Toolbar toolbar = (Toolbar) binding.toolbarLayoutDynamicFlow;
            // A zero inset puts the title right beside the navigation icon.
            toolbar.setContentInsetStartWithNavigation(0);
            setSupportActionBar(toolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("审批流程");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        DynamicFlowAdapter adapter = new DynamicFlowAdapter();
        binding.rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.rvRecyclerView.setAdapter(adapter);

        DynamicFlowViewModel viewModel = new ViewModelProvider(this).get(DynamicFlowViewModel.class);
        // Each emitted list replaces the adapter's data as a whole.
        viewModel.getMFlowDatas().observe(this, adapter::setNewData);
        // A null loading value counts as false and hides the progress.
        viewModel.getLoading().observe(this, loading -> showProgress(Boolean.TRUE.equals(loading), "加载中..."));
        viewModel.getToastMsg().observe(this, msg -> {
            // Null or empty messages show no toast.
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        });

        Intent intent = getIntent();
        String billId = intent.getStringExtra(EXTRA_BILL_ID);
        String urlMode = intent.getStringExtra(EXTRA_URL_MODE);
        String method = intent.getStringExtra(EXTRA_METHOD);
        // Missing extras are passed as empty strings, so loadFlowData never receives null. This
        // runs on every onCreate, so a recreated activity loads again.
        viewModel.loadFlowData(billId == null ? "" : billId, urlMode == null ? "" : urlMode,
                method == null ? "" : method);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled above.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

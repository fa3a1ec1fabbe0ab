/*
 * Shows a list of units and returns the tapped row to the caller. The caller supplies the CompCopy
 * list under hospital and the current choice under select. onResume loads them into the adapter,
 * and a tap finishes the screen with result code 200 and the row's index under position. This
 * screen extends AppCompatActivity directly, so it has no controller or display.
 */
package com.welvitix.failureport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.bean.CompCopy;
import com.welvitix.failureport.adapter.SelcetHospitalAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;

public class SelectHospitalActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private SelcetHospitalAdapter mAdapter;
    ArrayList<CompCopy> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_hospital);
        initViews();
    }

    /**
     * The adapter is created here in onCreate, so it already exists when onResume fills it.
     */
    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("选择所属单位");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new SelcetHospitalAdapter(this);

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Only the index is returned, so the caller maps it back into the list it sent.
                // The toolbar's navigation button finishes without setting any result.
                setResult(200, new Intent().putExtra("position", position));
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is re-read from the launching intent on every resume. If the hospital list is
        // missing, the adapter stays empty and select is ignored.
        list = this.getIntent().getParcelableArrayListExtra("hospital");
        String select = this.getIntent().getStringExtra("select");
        if (null != list) {
            mAdapter.setData(list);
            mAdapter.setSelectComp(select);
        }
    }
}

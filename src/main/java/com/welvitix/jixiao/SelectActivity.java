/*
 * Shows a list of strings passed in by a fragment and returns the one tapped. launch packs the
 * list under "data" and the caller's result key under "key". onCreate reads both back, and a tap
 * puts the chosen string under that key with result code 1 before finishing.
 */
package com.welvitix.jixiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welvitix.jixiao.adapter.SelectAdapter;

import java.util.ArrayList;

/**
 * 简易的几个item可选的activity
 * 主要用来选择年份
 */
public class SelectActivity extends AppCompatActivity {

    private View mEmptyLayout;
    private SelectAdapter mAdapter;

    /**
     * The caller matches requestCode in its own onActivityResult, and the key sets which extra
     * name the chosen value comes back under.
     */
    public static void launch(Fragment fragment, ArrayList<String> data, String key, int requestCode){
        Intent intent = new Intent(fragment.getActivity(), SelectActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("key", key);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without calling setResult, so the caller receives no chosen value and no
                // result code 1.
                onBackPressed();
            }
        });
        toolbar.setTitle("年份选择");

        mEmptyLayout = findViewById(R.id.layout_empty);
        final RecyclerView recyclerView = findViewById(R.id.recycler);

        mAdapter = new SelectAdapter(this);

        final String resultKey = getIntent().getStringExtra("key");
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra(resultKey, (String) adapter.getData().get(position));
                setResult(1, intent);
                finish();
            }
        });
        recyclerView.setAdapter(mAdapter);

        setData();
    }

    private void setData() {
        final ArrayList<String> list = getIntent().getStringArrayListExtra("data");

        // A missing or empty list shows the empty layout and leaves the adapter with no data.
        if (list == null || list.isEmpty()) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            return;
        }

        mEmptyLayout.setVisibility(View.GONE);
        mAdapter.setNewData(list);

    }

}

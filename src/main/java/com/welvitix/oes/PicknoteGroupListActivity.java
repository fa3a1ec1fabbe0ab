/*
 * Sets up a list screen: onCreate finds the RecyclerView in the layout returned by
 * getContentViewId, gives it a vertical LinearLayoutManager and attaches the mAdapter field as its
 * adapter.
 */
package com.welvitix.oes;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.oes.adapter.PicknoteGroupListAdapter;

import java.util.List;

public class PicknoteGroupListActivity extends BaseActivity {
	
	private RecyclerView 	mListView;
	private PicknoteGroupListAdapter mAdapter;
	private List<Object> mData;
	
	@Override
	protected int getContentViewId() {
		
		return R.layout.activity_picknote_group_list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		mListView = (RecyclerView) findViewById(R.id.recyclerview);
		
		LinearLayoutManager llm = new LinearLayoutManager(this);
		llm.setOrientation(LinearLayoutManager.VERTICAL);

		mListView.setLayoutManager(llm);
		mListView.setAdapter(mAdapter);
	}
}

/*
 * Shows the detail lines of one pick note, lets the user pick or re-pick each line through the
 * scan screen, and uploads the picked batches as a checkout. Every onResume re-reads the intent
 * extras and reloads the progress, the pick note and its details, each with its batch list, from
 * the local services on a background task. Item taps read from the same mData list that was handed
 * to the adapter, so adapter positions are indexes into it. Checkout saves the end date locally,
 * gathers all detail batches into one form and posts it. On a "0" status it marks the note
 * uploaded and returns to the list.
 */
package com.welvitix.oes;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.welvitix.analytics.VhDataAPI;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.http.Logger;
import com.welvitix.http.OkHttpClientHelper;
import com.welvitix.http.RequestParam;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.view.DrawableCenterTextView;
import com.welvitix.libs.view.PicknoteProgressAndTextLayout;
import com.welvitix.oes.adapter.PicknoteDetailListAdapter;
import com.welvitix.oes.bean.PickDetail;
import com.welvitix.oes.bean.PickDetailBatch;
import com.welvitix.oes.bean.PickProgress;
import com.welvitix.oes.bean.Picknote;
import com.welvitix.oes.database.service.PickDetailBatchService;
import com.welvitix.oes.database.service.PickDetailService;
import com.welvitix.oes.database.service.PicknoteService;
import com.welvitix.oes.utils.DateTimeUtils;
import com.welvitix.oes.utils.UIHelper;
import com.welvitix.oes.web.ServerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PicknoteDetailListActivity extends BaseActivity {

	protected RecyclerView mListView;
	private PicknoteDetailListAdapter mAdapter;
	protected PicknoteProgressAndTextLayout mProgressTextBar;
	protected TextView mTvNote;
    protected DrawableCenterTextView mBtnCheckout;

	// 传递参数
	private long mPicknoteId;
	private String mPickNo;
    private PickProgress mPickProgress;
    private Picknote mPicknote;
	/**
	 * Filled on the background thread by loadData and read by dispatchDialog and doCheckout; its
	 * order matches the adapter's rows because the same list is passed to setData.
	 */
	private List<PickDetail> mData;

	/**
	 * The extra keys written here must match the ones read back in parseHandle; orderNo becomes
	 * the page title there.
	 */
	public static void launch(BaseActivity from, long picknoteId, String orderNo) {

		Intent intent = new Intent(from, PicknoteDetailListActivity.class);
		intent.putExtra("picknoteId", picknoteId);
		intent.putExtra("pickNo", orderNo);
		from.startActivity(intent);
	}

	@Override
	protected int getContentViewId() {

		return R.layout.activity_picknote_detail_list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		mTvNote = (TextView) findViewById(R.id.tv_note);

		mProgressTextBar = (PicknoteProgressAndTextLayout) findViewById(R.id.progress_bar_detail);

		mListView = (RecyclerView) findViewById(R.id.recyclerview);

		mBtnCheckout = findViewById(R.id.btn_checkout);
		findViewById(R.id.btn_checkout).setOnClickListener( v -> {
		    checkoutClick();
        });

		mAdapter = new PicknoteDetailListAdapter(this);
		mAdapter.setItemClickListener(onItemDetailClick);

		LinearLayoutManager llm = new LinearLayoutManager(this);
		llm.setOrientation(LinearLayoutManager.VERTICAL);

		mListView.setLayoutManager(llm);
		mListView.setAdapter(mAdapter);

		initProgressDialog(false);
	}

	@Override
	protected void onResume() {

        Log.i("PicknoteDetailList", "onResume: ");
        super.onResume();

        // Runs on every resume, not only after create, so coming back from the scan screen reloads
        // progress and picked counts.
        parseHandle();
	}

    private void parseHandle() {

        Intent intent = getIntent();
        if (intent != null) {

            // A missing id falls back to 0, and that 0 is then passed to every load call in
            // loadData.
            mPicknoteId = intent.getLongExtra("picknoteId", 0L);
            mPickNo = intent.getStringExtra("pickNo");
        }

        if(mPickNo != null) {
        	setPageTitle(mPickNo);
        }

        loadData();
    }
    
    @Override
    protected void onNewIntent(Intent intent) 
    {
        Log.i("PicknoteDetailList", "onNewIntent: ");
    	super.onNewIntent(intent);
    	
    	// Replacing the stored intent lets the onResume that follows read the new picknoteId and
    	// pickNo in parseHandle.
    	setIntent(intent);
    }

	private void loadData() {
		new AsyncTask<Void, Void, Integer>() {
			
			@Override
			protected void onPreExecute() {
				showProgressDialog("请稍等...");
			}
			
			protected Integer doInBackground(Void... v) {
				
				PickDetailService pds = PickDetailService.getInstance(PicknoteApplication.getAppContext());

				// 捡料进度
				mPickProgress = pds.getPicknoteProgress(mPicknoteId);
				// 捡料单基础数据
				mPicknote = PicknoteService.getInstance(PicknoteApplication.getAppContext())
						.load(mPicknoteId);
				// 明细
				mData = pds.loadBy(mPicknoteId);
				// A null list returns 0 here, and an empty list also returns 0 below through its
				// size, so onPostExecute treats both as no data.
				if (null == mData)
					return 0;

				Log.i("Detail", "PicknoteId=" + mPicknoteId + ", Datail count=" + mData.size());

				// 填充多对一数据
				PickDetailBatchService pdbs = PickDetailBatchService.getInstance(PicknoteApplication.getAppContext());
				PickDetail detail;
				int j = mData.size();
				// Attaches each detail's batch rows, loaded by detail id, so checkout can later
				// collect them from memory without another query.
				for (int i = 0; i < j; i++) {
					
					detail = mData.get(i);
					detail.setDetailBatchList(pdbs.loadBy(detail.getId()));
				}

				return j;
			}

			protected void onPostExecute(Integer result) {

				hideProgressDialog();

				// With no details the bar is zeroed and the adapter cleared, and mPickProgress is
				// read only on the other branch.
				if(result == 0) {

					mProgressTextBar.setMax(0);
                    mProgressTextBar.setProgress(0);
					mAdapter.setData(null);

				} else {
					mProgressTextBar.setMax(mPickProgress.max);
					mProgressTextBar.setProgress(mPickProgress.progress);
					mAdapter.setData(mData);
				}

				// Placeholder text is shown when the pick note is missing or its note is empty.
				if(mPicknote != null && !TextUtils.isEmpty(mPicknote.getNote())) {

					mTvNote.setText(mPicknote.getNote());

				} else {

					mTvNote.setText("无备注信息");
				}
			}
		}.execute();
	}

	private ClickRecyclerViewAdapter.OnItemClickListener onItemDetailClick = new ClickRecyclerViewAdapter.OnItemClickListener() {

		@Override
		public void onItemClickListener(View view, int position) {

			dispatchDialog(position);
		}
	};

	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {

		// Item id 4 is matched in onOptionsItemSelected to toggle the note view.
		MenuItem ii = menu.add(Menu.NONE, 4, 1, "查看备注");
		ii.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		ii.setIcon(android.R.drawable.ic_menu_info_details);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Log.i("PicknoteDetailList", "onOptionsItemSelected: " + item.getItemId());
		if (item.getItemId() == 2) {

			UIHelper.showDialog(PicknoteDetailListActivity.this, "警告", "确定重拣吗？",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}, null);
			return true;

		} else if (item.getItemId() == 4) {

			// isShown also needs the ancestors to be visible, so the toggle follows what is
			// actually on screen.
			int viewState = mTvNote.isShown() ? View.GONE : View.VISIBLE;
			mTvNote.setVisibility(viewState);

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back opens the pick note list and finishes this screen instead of popping the back
		// stack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			PicknoteListActivity.launch(this, true);
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void dispatchDialog(int position) {

		final PickDetail detail = mData.get(position);

		// Any picked quantity sends the tap through a dialog, while an unpicked line goes straight
		// to scanning.
		boolean isReplay = detail.getPickedNum() > 0;
		if (isReplay) {

			// The line counts as complete when remaining <= picked. With remain 5 and picked 3 the
			// user chooses between re-pick and continue; with remain 5 and picked 5 the user is
			// only asked to confirm a re-pick.
			boolean isCompleted = detail.getRemainNum() <= detail.getPickedNum() ? true : false;
			if(!isCompleted) {
				
				UIHelper.showDialog(PicknoteDetailListActivity.this, "提示", "当前物料未完成全部拣货", "重新拣货",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
								doReplayPickout(detail);
							}
						}, "继续拣货",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
								doPickout(detail);
							}
						});
				
			} else {

				UIHelper.showDialog(PicknoteDetailListActivity.this, "提示", "确定要重拣当前物料吗？",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								doReplayPickout(detail);
							}
						}, null);
			}

		} else {

			doPickout(detail);
		}
	}

	private void doPickout(final PickDetail detail) {

		UIHelper.launchToScan(this, mPicknoteId, mPickNo, detail.getId(), detail.getIOrder(), Constants.TYPE_SCANNER_DEFAULT);
	}

	private void doReplayPickout(final PickDetail detail) {

		// Resets the line's local pick data off the main thread and also drops the in-memory batch
		// list. The scan screen opens only after both finish, so scanning starts from an empty
		// line.
		new AsyncTask<Void, Void, Integer>() {

			@Override
			protected void onPreExecute() {

				showProgressDialog("清空拣货数据");
			}

			@Override
			protected Integer doInBackground(Void... params) {

				// 更新本地数据
				PickDetailService.getInstance(PicknoteApplication.getAppContext()).updateToRePicknote(detail);
				// 清空多对多本地数据
				detail.setDetailBatchList(null);

				return null;
			}

			@Override
			protected void onPostExecute(Integer result) {

				hideProgressDialog();

				doPickout(detail);
			}
		}.execute();
	}

	protected void checkoutClick() {

		// The network check comes before the confirm dialog, so the user is never asked to confirm
		// an upload that cannot be sent.
		if(!UIHelper.isNetworkOk(this)) {

			Toast.makeText(this, "网络不稳定，请先检查网络状态！", Toast.LENGTH_SHORT).show();
			return;
		}

		UIHelper.showDialog(this, "提示", "确定出库吗？", new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();

				doCheckout();
			}
		}, null);
	}

	private void doCheckout() {

		new AsyncTask<Void,Void,List<PickDetailBatch>>() {

			@Override
			protected void onPreExecute() {
				showProgressDialog("出库...");
			}

			@Override
			protected List<PickDetailBatch> doInBackground(Void... params) {
				// Without a loaded pick note nothing is saved or sent, and the null result leads
				// to the nothing-to-check-out toast.
				if (null == mPicknote)
					return null;
				//先保存记录信息
				mPicknote.setEDate(DateTimeUtils.formatNormalDateTime());
				// The end date is stored locally before batches are collected, so it is saved even
				// when no batches turn up; form.eDate below reads this value.
				PicknoteService.getInstance(PicknoteApplication.getAppContext()).save(mPicknote);
				if (null == mData || mData.isEmpty())
					return null;

				List<PickDetailBatch> result = new ArrayList<PickDetailBatch>();
				List<PickDetailBatch> tmp;
				// Merges every detail's batches into one list, skipping null or empty ones; for
				// example, details with 2, none and 3 batches give 5.
				for (PickDetail dt : mData)
				{
					tmp = dt.getDetailBatchList();
					if (null == tmp || tmp.isEmpty())
						continue;

					result.addAll(tmp);
				}

				return result;
			}

			@Override
			protected void onPostExecute(List<PickDetailBatch> result) {

				// The progress dialog is hidden here only on the empty path. Otherwise it stays up
				// through the HTTP request and is hidden in the error branch or after
				// updateLocalCache.
				if (null == result || result.isEmpty())
				{
					hideProgressDialog();
					Toast.makeText(PicknoteDetailListActivity.this, "未找到需要出库的数据!", Toast.LENGTH_SHORT).show();
					return;
				}

				RequestParam params = new RequestParam();

				final PicknoteForm form = new PicknoteForm();
				form.picknoteId = mPicknote.getId();
				form.sDate = mPicknote.getSDate();
				form.eDate = mPicknote.getEDate();
				form.pickEmp = LoginServiceImp.Companion.getInstance().getLoginInfo().account;
				form.batches = result;

				// The whole form travels as one JSON string under the gson parameter.
				params.addParam("gson", JSON.toJSONString(form));

				OkHttpClientHelper.getInstance().post(ServerConfig.getInstance().getFullPicknoteSaveUrl(),
						params, new HttpRequestCallback<Response<String>>() {

							@Override
							public void onSuccess(Response<String> result) {

								Logger.i("Http save: " + result.toString());
								// String.valueOf lets the "0" comparison hold whatever type status
								// has.
								if ("0".equals(String.valueOf(result.status))) {

									// Tracking errors are caught so that a failed event does not
									// keep the local cache from being marked uploaded.
									try {
										Map<String, Object> p = new HashMap<>();
										p.put("pickNo", mPicknote.getPickNo());
										VhDataAPI.sharedInstance().track("pickCount", p);
									} catch (Exception e) {
										e.printStackTrace();
									}

									updateLocalCache();
								} else {

									hideProgressDialog();
									String msg = result.message;
									Toast.makeText(PicknoteDetailListActivity.this,msg, Toast.LENGTH_LONG).show();
								}
							}
						});
			}
		}.execute();
	}

	/**
	 * 更新本地的缓存数据
	 */
	private void updateLocalCache() {

		// Marks the note uploaded locally only after the server accepted it, then returns to the
		// list; the returned row count is not checked.
		new AsyncTask<Void, Void, Integer>() {

			@Override
			protected Integer doInBackground(Void... v) {

				int r = PicknoteService.getInstance(PicknoteApplication.getAppContext())
						.updateToUploaded(mPicknoteId);

				return r;
			}

			@Override
			protected void onPostExecute(Integer result) {

				hideProgressDialog();

				Toast.makeText(PicknoteDetailListActivity.this, "出库成功", Toast.LENGTH_SHORT).show();
				PicknoteListActivity.launch(PicknoteDetailListActivity.this, true);
				finish();
			}

		}.execute();
	}

	/**
	 * Body of the checkout request; fastjson serializes these public fields, so renaming one
	 * changes the JSON key that is sent.
	 */
	static class PicknoteForm {

		public long picknoteId;
		public String sDate;
		public String eDate;
		public String pickEmp;
		public List<PickDetailBatch> batches;
	}
}

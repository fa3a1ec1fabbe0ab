/*
 * Drives the screen that shows a material bill before it is submitted for issue or return. The
 * bill comes from the UI once through initBillInfo and is then cached in materialBillInfo. Every
 * callback and onAddResult change that cached object: they remove items, set the recipient, or
 * merge items arriving from the scan screen over the event bus. On submit, each item becomes a
 * MaterialResult with company, account and store fields, and is sent through the web API. The
 * response status then chooses between a success summary, a dedicated dialog, or a switch to a
 * view showing only the failed items.
 */
package com.welvitix.materialrecycling.controller;

import android.app.Activity;
import android.content.Intent;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.materialrecycling.MateConfirmApplication;
import com.welvitix.materialrecycling.adapter.MateEnsureAdapter;
import com.welvitix.materialrecycling.bean.EquipInfo;
import com.welvitix.materialrecycling.bean.MateListInfo;
import com.welvitix.materialrecycling.bean.MaterialResult;
import com.welvitix.highvaluerecycling.bean.Recipient;
import com.welvitix.materialrecycling.event.Event;
import com.welvitix.materialrecycling.utils.PreferenceHelper;
import com.welvitix.materialrecycling.web.IWebApi;
import com.welvitix.materialrecycling.web.impl.WebApi;

import java.util.ArrayList;
import java.util.List;

public class MateOutListController
		extends ModuleController<MateOutListController.MateOutListActivityUi, MateOutListController.MateOutListActivityCallback> {
	/**
	 * Created in onInited and nulled in onSuspended, so submit only works between those two
	 * lifecycle calls.
	 */
	private IWebApi mWebApi;
	/**
	 * The shared working bill. It is set by initBillInfo, read or mutated by every callback and by
	 * onAddResult, and cleared on suspend.
	 */
	private MateListInfo materialBillInfo;
	
	/**
	 * Returns a new controller on each call rather than a shared instance.
	 */
	public static MateOutListController getInstance() {
		return new MateOutListController();
	}
	
	@Override
	protected String getUiTitle(MateOutListActivityUi ui) {
		// Reads isOut from the UI's bill rather than the cached field, so the title can be built
		// before initBillInfo has run.
		MateListInfo info = mUiView.getMateList();
		return "新增材料"+(info.isOut? "发放":"回收");
	}
	
	@Override
	protected void onInited() {
		super.onInited();
		mWebApi = new WebApi();
		// Registration lets onAddResult receive AddScanDataEvent posts; it is undone in
		// onSuspended.
		MateConfirmApplication.getEventBus().register(this);
	}
	
	@Override
	protected void onSuspended() {
		super.onSuspended();
		mWebApi = null;
		materialBillInfo = null;
		MateConfirmApplication.getEventBus().unregister(this);
	}
	
	@Override
	protected MateOutListActivityCallback createUiCallback(final MateOutListActivityUi ui) {
		return new MateOutListActivityCallback() {
			@Override
			public void onDataRemoved(int dateSetChangeType) {
				materialBillInfo.removeEquip(dateSetChangeType);
				mUiView.refreshItemViewByPosition(dateSetChangeType);
				mUiView.refreshCountView(materialBillInfo);
			}

			@Override
			public void handleActivityResult(int requestCode, int resultCode, Intent data) {
				// Request 2 is the one whose result carries a Recipient under the "recipient" extra.
				if(resultCode == Activity.RESULT_OK){
					if(requestCode == 2){
						if(data != null){
							materialBillInfo.recipient = (Recipient) data.getParcelableExtra("recipient");
							ui.updateRecipient(materialBillInfo.recipient);
						}
					}
				}
			}

			@Override
			public void initBillInfo() {
				// Later callbacks and onAddResult keep working on the object returned here, so
				// this must run before submit or any event arrives.
				materialBillInfo = mUiView.getMateList();
				mUiView.setBillView(materialBillInfo);
			}

			@Override
			public MateListInfo getMateListInfo() {
				return materialBillInfo;
			}

			@Override
			public void submit(boolean isConfirmed) {
				// A missing or empty bill returns silently, with no toast and no UI lock.
				if (materialBillInfo == null || materialBillInfo._list == null || materialBillInfo._list.isEmpty()) {return;}
				if(UIHelper.isNetworkOk()) {
					// The lock taken here is released only in the request callback's onFinish.
					mUiView.lockUi();
					mUiView.showProgress(true, "正在提交");
					// The remark is read from the UI only for outbound bills; return bills submit
					// whatever message already held.
					if(materialBillInfo.isOut){
						materialBillInfo.message = mUiView.getBeiZhu();
					}
					
					PreferenceHelper helper = PreferenceHelper.getInstance();
					
					ArrayList<MaterialResult> results = new ArrayList<>();
					// Builds one MaterialResult per line item, repeating the same company,
					// account, copy and store values on each.
					for(EquipInfo equipInfo: materialBillInfo._list){
						MaterialResult result = new MaterialResult();
						result.isConfirmed = isConfirmed;
						
						// A NumberFormatException from parsing invBatchId or invId drops only that
						// item; the loop continues with the rest.
						try {
							result.compCode = helper.getCompCopy().getCompCode();
							result.account = helper.getLoginInfo().account;
							// The copy code is taken from the first entry of the company's copy
							// list.
							result.copyCode = helper.getCompCopy().getCopys().get(0).getCopyCode();
							
							if(materialBillInfo.isOut){
								// The employee code is set only for outbound bills, from the
								// recipient chosen through request 2.
								result.empCode = materialBillInfo.recipient.empCode;
							}
							result.storeCode = materialBillInfo.ware.storeCode;
							result.storeId = materialBillInfo.ware.storeId;
							
							result.batchSn = StringUtils.ifNull(equipInfo.batchSn, "");
							result.barCode = StringUtils.ifNull(equipInfo.barCode, "");
							result.invBatchId = Integer.parseInt(equipInfo.invBatchId);
							// Both comments and message carry the same remark, with null turned
							// into an empty string.
							result.comments = StringUtils.ifNull(materialBillInfo.message, "");
							result.message = StringUtils.ifNull(materialBillInfo.message, "");
							
							result.amount = equipInfo.amount;
							result.batchNo = StringUtils.ifNull(equipInfo.batchNo, "");
							result.invCode = StringUtils.ifNull(equipInfo.invCode, "");
							result.invName = StringUtils.ifNull(equipInfo.invName, "");
							result.invId = Integer.parseInt(equipInfo.invId);
							result.invSpec = StringUtils.ifNull(equipInfo.invSepc, "");
							result.invModel = StringUtils.ifNull(equipInfo.invModel, "");
							result.unitName = StringUtils.ifNull(equipInfo.unitName, "");
							result.price = equipInfo.price;
							result.batchNo = StringUtils.ifNull(equipInfo.batchNo, "");
							result.invaDate = StringUtils.ifNull(equipInfo.invaDate, "");
							result.factoryCodePn = StringUtils.ifNull(equipInfo.factoryCodePn, "");
							result.factoryCodeSn = StringUtils.ifNull(equipInfo.factoryCodeSn, "");
							result.unitId = StringUtils.ifNull(equipInfo.unitId, "");
							result.factoryCode = StringUtils.ifNull(equipInfo.factoryCode, "");
							result.factoryName = StringUtils.ifNull(equipInfo.factoryName, "");
							result.venId = StringUtils.ifNull(equipInfo.venId, "");
							result.venName = StringUtils.ifNull(equipInfo.venName, "");
							result.boxCode = StringUtils.ifNull(equipInfo.boxCode, "");

							results.add(result);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
					
					// isOut tells the API which kind of submission this is; on success the result
					// list holds the items that failed.
					mWebApi.submitResult(results, materialBillInfo.isOut, new HttpRequestCallback<Response<List<EquipInfo>>>() {
						@Override
						public void onSuccess(Response<List<EquipInfo>> response) {
							mUiView.showProgress(false, null);
							// Status 0 with a non-empty list is a partial failure reported with
							// the failed count (3 failed items gives 3). A null or empty list
							// means every item went through.
							if(response.status == 0){
								if(response.result != null && !response.result.isEmpty()){
									// 显示失败数据
									String message = "";
									getDisplay().showEnsureResult(false, response.result.size(), materialBillInfo, message);
									// 处理失败数据
									handleErrorList(response.result);
								}else{
									// 无失败数据
									getDisplay().showEnsureResult(true, 0, materialBillInfo, "");
								}
							}else if(response.status == 201){
								mUiView.showDialogWithStatus201(response.message);
							}else if(response.status == 202){
								mUiView.showDialogWithStatus202(response.message);	
							}else{
								// 显示失败数据
								getDisplay().showEnsureResult(false, materialBillInfo._list.size(), materialBillInfo, response.message);
							}
						}

						@Override
						public void onFailure(int status, String msg, Throwable e) {
							super.onFailure(status, msg, e);
							// Only the progress and a toast are handled here; unlocking is left to
							// onFinish, which runs after either outcome.
							mUiView.showProgress(false, null);
							mUiView.showToast(msg);
						}

						@Override
						public void onFinish() {
							super.onFinish();
							mUiView.unlockUi();
						}
					});
				}else{
					mUiView.showToast("网络异常");
				}
			}
			
			// Switches the screen into a failed-items view. The bill's list is replaced by the
			// server's failed items, so a later submit sends only those.
			private void handleErrorList(List<EquipInfo> errors){
				updateTitle("" + (materialBillInfo.isOut ? "发放" : "回收") + "失败查看");
				materialBillInfo._list = (ArrayList<EquipInfo>) errors;
				mUiView.refreshData(materialBillInfo);
			}
		};
	}
	
	@Subscribe
	public void onAddResult(Event.AddScanDataEvent event) {
		MateListInfo list = event.mateListInfo;
		if(list != null && list._list != null){
			ArrayList<EquipInfo> existList = this.materialBillInfo._list;
			for(EquipInfo equip: list._list){
				int i = existList.indexOf(equip);
				if(i < 0){
					existList.add(equip);
				}else{
					existList.get(i).amount += equip.amount;
				}
			}
			this.materialBillInfo._list = existList;
			mUiView.refreshData(this.materialBillInfo);
		}
	}

	public interface MateOutListActivityUi extends Controller.Ui<MateOutListActivityCallback>{
		void setBillView(MateListInfo materialBillInfo);
		
		MateListInfo getMateList();
		void refreshCountView(MateListInfo materialBillInfo);

		void lockUi();

		void unlockUi();

		void refreshItemViewByPosition(int type);
		
		void showDialogWithStatus201(String message);

		void showDialogWithStatus202(String message);

		void refreshData(MateListInfo materialBillInfo);

		String getBeiZhu();

		void updateRecipient(Recipient result);
	}
	
	/**
	 * Extending the adapter's DataChangeListener lets item removals in the list reach
	 * onDataRemoved.
	 */
	public interface MateOutListActivityCallback extends MateEnsureAdapter.DataChangeListener {
		void handleActivityResult(int requestCode, int resultCode, Intent data);
		void initBillInfo();
		MateListInfo getMateListInfo();
		void submit(boolean isConfirmed);
	}
}

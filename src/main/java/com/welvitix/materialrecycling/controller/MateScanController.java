/*
 * Runs the scanning screen, which gathers scanned items into a local MateListInfo that is separate
 * from the bill already shown on the previous screen. Each code is checked against both lists. It
 * is then rejected with a toast and error sound, added as a clone of the bill's item, incremented
 * locally, or fetched from the server by store and direction. submitMates posts the local list on
 * the event bus for the bill screen to merge. onAttached registers on the bus and loads the sound,
 * onInited creates the API and the list, and onSuspended releases all three.
 */
package com.welvitix.materialrecycling.controller;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.materialrecycling.MateConfirmApplication;
import com.welvitix.materialrecycling.R;
import com.welvitix.materialrecycling.bean.EquipInfo;
import com.welvitix.materialrecycling.bean.MateListInfo;
import com.welvitix.materialrecycling.event.Event;
import com.welvitix.materialrecycling.utils.NumUtil;
import com.welvitix.materialrecycling.web.IWebApi;
import com.welvitix.materialrecycling.web.impl.WebApi;

import java.util.List;

public class MateScanController extends ModuleController<MateScanController.ScanUi, MateScanController.ScanCallback> {
	/**
	 * Messages shown when a one-of-a-kind item is scanned twice or when stock would be exceeded.
	 */
	private static final String EQUIP_HAVE        = "该物资已扫描，不能重复扫描";
	private static final String EQUIP_AMOUNT_OVER = "该物资库存不足，不能继续添加";
	/**
	 * Error sound created in onAttached and released in onSuspended; playWrongAudio checks it for
	 * null first.
	 */
	private MediaPlayer mMp;
	private MateListInfo mMateListInfo;
	private IWebApi		  mWebApi;

	public static MateScanController getInstance(){
		return new MateScanController();
	}
	/**
	 * Private so that instances come only from getInstance.
	 */
	private MateScanController() {

	}
	@Override
	protected void onAttached() {
		super.onAttached();
		BaseApplication.getEventBus().register(this);
		mMp = MediaPlayer.create(BaseApplication.getAppContext(), R.raw.wrong);
	}
	@Override
	protected void onInited() {
		super.onInited();
		mWebApi = new WebApi();
		mMateListInfo = new MateListInfo();
	}

	@Override
	protected void onSuspended() {
		super.onSuspended();
		mWebApi = null;
		mMateListInfo = null;
		// Stopped, released and nulled so a late playWrongAudio does nothing.
		mMp.stop();
		mMp.release();
		mMp = null;
		
		try {
			BaseApplication.getEventBus().unregister(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected String getUiTitle(MateScanController.ScanUi ui) {
		return "枪扫码";
	}

	@Override
	protected ScanCallback createUiCallback(final ScanUi ui) {
		return new ScanCallback() {
			@Override
			public MateListInfo getMateListInfo() {
				return mMateListInfo;
			}

			@Override
			public void handleScanResult(String result) {
				// An empty or null code is rejected before any lookup or request.
				if(TextUtils.isEmpty(result)){
					mUiView.showToast("扫码结果错误");
					playWrongAudio();
					return;
				}
				getEquip(result);
			}

			@Override
			public void submitMates() {
				// Hands the local list to the bill screen, whose onAddResult merges it by equals.
				MateConfirmApplication.getEventBus().post(new Event.AddScanDataEvent(mMateListInfo));
			}

			@Override
			public void resetData() {
				// Starts a fresh list and leaves the previously posted object to its receiver.
				mMateListInfo = new MateListInfo();
			}
		};
	}

	private void playWrongAudio(){
		if(mMp != null){
			mMp.start();
		}
	}
	
	private void getEquip(final String result){
		// The bill from the previous screen; its ware.storeId and isOut are also used for the
		// server query below.
		MateListInfo uiList = mUiView.getMateListInfo();
		int index = uiList.hasThisEquip(result);
		if(index >= 0){
			EquipInfo equipInfo = uiList._list.get(index);
			// An isIndividual value of "1" marks an item that may appear only once, so finding it
			// on the bill already rejects the scan.
			if("1".equals(equipInfo.isIndividual)){
				mUiView.showToast(EQUIP_HAVE);
				playWrongAudio();
				mUiView.restartScan();
				return;
			}else{
				// Rejects the scan when the bill's amount has already reached the stock count
				// nowSockNm.
				if(equipInfo.amount == equipInfo.nowSockNm){
					mUiView.restartScan();
					playWrongAudio();
					mUiView.showToast(EQUIP_AMOUNT_OVER);
					return;
				}
				// On the first local scan of an item already on the bill, a clone is added.
				// aleryAmount keeps the bill's amount, and amount is 1 when isCanAdd allows it.
				// Otherwise amount is the remaining stock, for example stock 5 minus bill amount 3
				// gives 2.
				int localIndex = mMateListInfo.hasThisEquip(result);
				if(localIndex < 0){
					double amount = equipInfo.isCanAdd() ? 1 : NumUtil.sub(equipInfo.nowSockNm, equipInfo.amount);
					EquipInfo clone = (EquipInfo) equipInfo.clone();
					clone.aleryAmount = equipInfo.amount;
					clone.amount = amount;
					mMateListInfo.addEquipInfo(clone);
					mUiView.setMateInfo(mMateListInfo, localIndex);
					return;
				}
			}
		}
		
		// Reached when the code is not on the bill, or is on the bill and already in the local
		// list; a repeat scan then calls addAmount.
		int index2 = mMateListInfo.hasThisEquip(result);
		if(index2 >= 0){
			if("1".equals(mMateListInfo._list.get(index2).isIndividual)){
				mUiView.showToast(EQUIP_HAVE);
				playWrongAudio();
				mUiView.restartScan();
			}else{
				EquipInfo equipInfo = mMateListInfo._list.get(index2);
				if(!equipInfo.isCanAdd()){
					mUiView.showToast(EQUIP_AMOUNT_OVER);
					playWrongAudio();
				}
				equipInfo.addAmount();
				mUiView.setMateInfo(mMateListInfo, index2);
			}
		}else{
			// Unknown codes are looked up on the server with the store id and "0" for outbound or
			// "1" for return.
			mWebApi.loadPatientMate(result, uiList.ware.storeId, uiList.isOut ? "0" : "1", new HttpRequestCallback<Response<List<EquipInfo>>>() {
				@Override
				public void onPreExecute() {
					super.onPreExecute();
					mUiView.showProgress(true, "正在获取数据");
				}
				@Override
				public void onSuccess(Response<List<EquipInfo>> response) {
					// Ignores responses arriving after onSuspended has nulled the list.
					if(mMateListInfo == null){
						return;
					}
					if(response.status == 0 && response.result != null){
						for(EquipInfo equip: response.result){
							// Each returned item is added, and the index that addEquipInfo returns
							// selects the row to refresh.
							int index = mMateListInfo.addEquipInfo(equip);
							mUiView.setMateInfo(mMateListInfo, index);
						}
					}else{
						playWrongAudio();
						mUiView.showToast(response.message);
					}
				}
				@Override
				public void onFinish() {
					super.onFinish();
					mUiView.showProgress(false, "");
					mUiView.restartScan();
				}
			});
		}
	}
	public interface ScanUi extends Controller.Ui<ScanCallback> {
		MateListInfo getMateListInfo();
		void setMateInfo(MateListInfo mateListInfo, int position);
		void restartScan();
	}
	
	/**
	 * 枪扫UI
	 */
	public interface GunUi extends ScanUi{
	}
	/**
	 * 摄像头扫码UI
	 */
	public interface CameraUi extends ScanUi{
		/**
		 * 是否只请求设备信息
		 */
		boolean getOnlyEquip();
	}
	
	public interface ScanCallback {
		MateListInfo getMateListInfo();
		void handleScanResult(String result);
		void submitMates();
		void resetData();
	}
}

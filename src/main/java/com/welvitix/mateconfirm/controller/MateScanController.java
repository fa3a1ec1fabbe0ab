/*
 * Drives a two-step barcode scan flow: while mCurrentState is 0 a scan is looked up as a patient's
 * orders, and once an order list is chosen the state becomes 1 and each further scan adds or
 * counts an equipment item in mMateListInfo. The ScanCallback built in createUiCallback is the
 * UI's entry point. It sends scans to getPatient or getEquip, lets the UI pick among several
 * orders, and submits the assembled rows through IWebApi. A list that cannot be sent is serialized
 * to JSON and stored through UnSubmitInfoDao. onInited must run before scans arrive, since it
 * creates the web client and registers for the submit-result event.
 */
package com.welvitix.mateconfirm.controller;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.TimeUtil;
import com.welvitix.mateconfirm.MateConfirmApplication;
import com.welvitix.mateconfirm.bean.EquipInfo;
import com.welvitix.mateconfirm.bean.MateListInfo;
import com.welvitix.mateconfirm.bean.PatientScanResult;
import com.welvitix.mateconfirm.bean.UnSubmitInfo;
import com.welvitix.mateconfirm.dao.UnSubmitInfoDao;
import com.welvitix.mateconfirm.event.Event;
import com.welvitix.mateconfirm.utils.PreferenceHelper;
import com.welvitix.mateconfirm.web.IWebApi;
import com.welvitix.mateconfirm.web.impl.WebApi;

import java.util.ArrayList;
import java.util.List;

public class MateScanController extends ModuleController<MateScanController.ScanUi, MateScanController.ScanCallback> {
	public static final String EQUIP_HAVE = "该物资已扫描，不能重复扫描";
	public static final String EQUIP_AMOUNT_OVER = "该物资库存不足，不能继续添加";
	private IWebApi mWebApi;

	/**
	 * 0 means the next scan is treated as an order lookup and 1 means it is treated as an
	 * equipment code; handleScanResult ignores any other value.
	 */
	private int mCurrentState;
	/**
	 * Order list being assembled, shared by getEquip and every callback method, and replaced or
	 * cleared through the callback.
	 */
	private MateListInfo mMateListInfo;

	private MateScanController() {

	}

	/**
	 * Each call constructs a new controller, so callers do not share an instance or its state.
	 */
	public static MateScanController getInstance() {
		return new MateScanController();
	}

	/**
	 * Skips the request when offline. A single match becomes the current list and moves the flow
	 * to equipment scanning. Several matches go to the UI as a dialog, and the choice comes back
	 * through ScanCallback.setMateInfo. An empty list or a nonzero status leaves the state at 0.
	 */
	private void getPatient(final String result) {
		if (!UIHelper.isNetworkOk()) {
			mUiView.showToast("网络未连接");
			return;
		}
		mWebApi.loadPatientDetail(result, new HttpRequestCallback<Response<List<MateListInfo>>>() {
			@Override
			public void onPreExecute() {
				super.onPreExecute();
				mUiView.showProgress(true, "正在获取医嘱信息");
			}

			@Override
			public void onSuccess(Response<List<MateListInfo>> response) {
				if (response.status == 0) {
					List<MateListInfo> list = response.result;
					if (list == null || list.size() <= 0) {
						mUiView.showToast("没有找到对应的医嘱信息");
						return;
					}
					if (list.size() == 1) {
						mMateListInfo = list.get(0);
						mMateListInfo.mateFlag = "mate";
						// The UI receives the state as it was before the switch, 0 here, with -1
						// as rePosition; the state changes only afterwards.
						mUiView.setMateInfo(list.get(0), mCurrentState, -1);
						mCurrentState = 1;
					} else {
						mUiView.showMoreMateDialog(list, mCurrentState);
					}
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				mUiView.showProgress(false, "");
				// Clears the progress indicator and re-arms the scanner once the request finishes.
				mUiView.restartScan();
			}
		});
	}

	/**
	 * Resolves an equipment code in up to three steps. A camera UI in equipment-only mode checks
	 * its own list first, then the code is matched against mMateListInfo, and only a code unknown
	 * to both goes to the server.
	 */
	private void getEquip(final String result, ScanUi ui) {
		if (ui instanceof MateScanController.CameraUi) {
			CameraUi cameraUi = (CameraUi) ui;
			if (cameraUi.getOnlyEquip()) {
				MateListInfo equipInfo = cameraUi.getMateListInfo();
				int position = equipInfo.hasThisEquip(result);
				if (position >= 0) {
					EquipInfo equip = equipInfo._list.get(position);
					if (!"1".equals(equip.isIndividual)) {
						// For example, with amount 5 and nowSockNm 5 the stock is used up and the
						// scan is refused.
						if (equip.amount == equip.nowSockNm) {
							mUiView.restartScan();
							mUiView.showToast(EQUIP_AMOUNT_OVER);
							return;
						}
						// A code not yet in mMateListInfo is added as a copy with amount 1, and
						// the source amount is kept in aleryAmount. A code already present falls
						// through to the counting path below.
						int position1 = mMateListInfo.hasThisEquip(result);
						if (position1 < 0) {
							EquipInfo copy = (EquipInfo) equip.clone();
							copy.aleryAmount = equip.amount;
							copy.amount = 1;
							mMateListInfo.addEquipInfo(copy);
							// position1 is negative here, since the code was not in the list
							// before the add.
							mUiView.setMateInfo(mMateListInfo, mCurrentState, position1);
							return;
						}
					} else {
						mUiView.showToast(EQUIP_HAVE);
						mUiView.restartScan();
						return;
					}
				}
			}
		}

		// Reached by every scan not settled above, including a camera-list match that is already
		// in mMateListInfo or a code the camera list does not hold.
		int position = mMateListInfo.hasThisEquip(result);
		if (position >= 0) { // 该物资已存在，增加数目
			EquipInfo equip = mMateListInfo._list.get(position);
			// Items with isIndividual "1" are counted once; a repeat scan is refused instead of
			// incrementing.
			if ("1".equals(equip.isIndividual)) {
				mUiView.showToast(EQUIP_HAVE);
				mUiView.restartScan();
			} else {
				equip = mMateListInfo._list.get(position);
				if (!equip.isCanAdd()) {
					mUiView.showToast(EQUIP_AMOUNT_OVER);
				}
				equip.addAmount();
				mUiView.setMateInfo(mMateListInfo, mCurrentState, position);
			}
			return;
		}

		// Unknown code: the server result is added with amount 1, and the UI is given the index
		// returned by addEquipInfo.
		mWebApi.loadPatientMate(result, new HttpRequestCallback<Response<EquipInfo>>() {
			@Override
			public void onPreExecute() {
				super.onPreExecute();
				mUiView.showProgress(true, "正在获取数据");
			}

			@Override
			public void onSuccess(Response<EquipInfo> response) {
				if (response.status == 0 && response.result != null) {
					response.result.amount = 1;
					int position = mMateListInfo.addEquipInfo(response.result);
					mUiView.setMateInfo(mMateListInfo, mCurrentState, position);
				} else {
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

	@Override
	protected ScanCallback createUiCallback(final ScanUi ui) {
		return new ScanCallback() {
			@Override
			public void handleScanResult(String result) {
				if (TextUtils.isEmpty(result)) {
					mUiView.showToast("扫码结果错误");
					return;
				}
				if (mCurrentState == 0) {
					getPatient(result);
				} else if (mCurrentState == 1) {
					getEquip(result, ui);
				}
			}

			@Override
			public void setMateInfo(MateListInfo mateInfo, int position) {
				mMateListInfo = mateInfo;
				mMateListInfo.mateFlag = "mate";
				mUiView.setMateInfo(mateInfo, position, -1);
				mCurrentState = 1;
			}

			@Override
			public MateListInfo getMateListInfo() {
				return mMateListInfo;
			}

			@Override
			public void setOnlyEqui(boolean onlyEqui) {
				mCurrentState = onlyEqui ? 1 : 0;
				if (onlyEqui && mMateListInfo == null) {
					mMateListInfo = new MateListInfo();
				}
			}

			@Override
			public void resetData() {
				// Only the list is cleared; mCurrentState keeps its value.
				mMateListInfo = null;
			}

			@Override
			public void submit() {
				// A missing or empty list does nothing: nothing is saved and no result page is
				// shown.
				if (mMateListInfo == null || mMateListInfo._list == null || mMateListInfo._list.size() == 0) {
					return;
				}
				// An offline submit stores the list locally before the failure page opens.
				if (!UIHelper.isNetworkOk()) {
					saveFaileData(mMateListInfo);
					getDisplay().showEnsureResult(false, "网络异常");
					return;
				}
				// Each EquipInfo row becomes one PatientScanResult. adviceId comes from the list
				// and the rest from the row, and null text fields are sent as empty strings.
				List<PatientScanResult> infos = new ArrayList<>();
				for (EquipInfo info : mMateListInfo._list) {
					PatientScanResult result = new PatientScanResult();
					// A row whose adviceId, invId or invBatchId is not an integer stops the submit:
					// nothing is sent, the list is stored locally and the failure page opens.
					try {
						result.adviceId = Integer.parseInt(mMateListInfo.adviceId);
						result.adviceInvId = Integer.parseInt(info.invId);
						result.amount = info.amount;
						result.barCode = StringUtils.ifNull(info.barCode, "");
						result.batchNo = StringUtils.ifNull(info.batchNo, "");
						result.batchSn = StringUtils.ifNull(info.batchSn, "");
						result.invName = StringUtils.ifNull(info.invName, "");
						result.invId = Integer.parseInt(info.invId);
						result.invSpec = StringUtils.ifNull(info.invSpec, "");
						result.invModel = StringUtils.ifNull(info.invModel, "");
						result.unitName = StringUtils.ifNull(info.unitName, "");
						result.price = (float) info.price;
						result.batchNo = StringUtils.ifNull(info.batchNo, "");
						result.invaDate = StringUtils.ifNull(info.invaDate, "");
						result.batchSn = StringUtils.ifNull(info.batchSn, "");
						result.barCode = StringUtils.ifNull(info.barCode, "");
						result.invBatchId = Integer.parseInt(info.invBatchId);
						result.factoryCodePn = StringUtils.ifNull(info.factoryCodePn, "");
						result.factoryCodeSn = StringUtils.ifNull(info.factoryCodeSn, "");
						result.isCom = info.isCom;
						infos.add(result);
					} catch (NumberFormatException e) {
						e.printStackTrace();
						saveFaileData(mMateListInfo);
						getDisplay().showEnsureResult(false, "数据异常");
						return;
					}
				}
				// On a nonzero status or a transport failure the list is saved for later; only
				// status 0 reports success.
				mWebApi.submitPatient(infos, new HttpRequestCallback<Response<String>>() {
					@Override
					public void onPreExecute() {
						super.onPreExecute();
						mUiView.showProgress(true, "正在提交");
					}

					@Override
					public void onSuccess(Response<String> response) {
						mUiView.showProgress(false, null);
						if (response.status == 0) {
							getDisplay().showEnsureResult(true, "");
						} else {
							saveFaileData(mMateListInfo);
							getDisplay().showEnsureResult(false, response.message);
						}
					}

					@Override
					public void onFailure(int code, String message, Throwable throwable) {
						super.onFailure(code, message, throwable);
						saveFaileData(mMateListInfo);
						mUiView.showProgress(false, null);
						getDisplay().showEnsureResult(false, message);
					}
				});
			}

			@Override
			public void saveFaileData(MateListInfo mateListInfo) {
				// Stores the whole list as JSON under the logged-in account, with its time taken
				// from docAdviceDate.
				UnSubmitInfoDao dao = MateConfirmApplication.getInstance().getAppDatabase().unSubmitInfoDao();
				UnSubmitInfo info = new UnSubmitInfo();
				info.account = PreferenceHelper.getInstance().getLoginInfo().account;
				info.time = TimeUtil.parseTimeToLong(mateListInfo.docAdviceDate);
				info.mateInfo = JSONObject.toJSONString(mateListInfo);
				// A list saved earlier carries its localId, so the insert reuses that id instead
				// of taking a new one; how a clash is handled is up to the DAO.
				if (mateListInfo.localId > -1) {
					info.id = mateListInfo.localId;
				}
				long id = dao.insertUnSubmitInfo(info);
				// The returned id is written back so the next save of this list reuses it.
				if (mateListInfo != null) mateListInfo.localId = id;
			}
		};
	}

	@Override
	protected void onInited() {
		super.onInited();
		// State returns to order scanning each time the controller is initialised.
		mWebApi = new WebApi();
		mCurrentState = 0;
		BaseApplication.getEventBus().register(this);
	}

	@Override
	protected void onSuspended() {
		super.onSuspended();
		mWebApi = null;
		// Guarded so that a failed unregister does not stop suspension.
		try {
			BaseApplication.getEventBus().unregister(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Subscribe
	public void backFromCommitResult(Event.EnsureSubmitReturnEvent event) {
		if (event.quit) {
			getDisplay().backspace();
		}
	}

	@Override
	protected String getUiTitle(ScanUi ui) {
		return "枪扫码";
	}

	public interface ScanUi extends Controller.Ui<ScanCallback> {
		/**
		 * rePosition receives -1 when a whole list is set, otherwise the row position the
		 * controller passes.
		 */
		void setMateInfo(MateListInfo mateInfo, int position, int rePosition);

		void showMoreMateDialog(List<MateListInfo> list, int currentState);

		void restartScan();
	}

	/**
	 * Implemented by camera screens that can run in equipment-only mode with their own list, which
	 * getEquip checks first.
	 */
	public interface CameraUi extends ScanUi {
		boolean getOnlyEquip();

		MateListInfo getMateListInfo();
	}

	public interface GunUi extends ScanUi {
		void changeUiByReturn(boolean show);
	}

	public interface ScanCallback {
		void handleScanResult(String result);

		void setMateInfo(MateListInfo mateInfo, int state);

		MateListInfo getMateListInfo();

		void setOnlyEqui(boolean onlyEqui);

		void resetData();

		void submit();

		void saveFaileData(MateListInfo mateListInfo);
	}

}

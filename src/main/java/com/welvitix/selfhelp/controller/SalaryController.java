/*
 * Runs the salary screens. The UI calls the SalaryCallback built in createUiCallback, which starts
 * a WebApi request for wage details, the bonus tab list or a single bonus. Each HTTP callback
 * hides the progress indicator and pushes the result back to the attached UI. isPhone picks one of
 * two wage response shapes: a list of forms, which may be nested in list_631, or one Emolument
 * that is split into income and deduction lists with a total row added to each. Results reach the
 * UI through casts to the concrete tab fragment classes, so the attached UI must be the matching
 * fragment.
 */
package com.welvitix.selfhelp.controller;

import android.text.TextUtils;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.selfhelp.bean.Bonus;
import com.welvitix.selfhelp.bean.BonusTab;
import com.welvitix.selfhelp.bean.Emolument;
import com.welvitix.selfhelp.bean.List631Item;
import com.welvitix.selfhelp.event.OttoEvent;
import com.welvitix.selfhelp.fragment.SalaryBonusTabFragment;
import com.welvitix.selfhelp.fragment.SalaryEmolumentTabFragment;
import com.welvitix.selfhelp.web.impl.ResultList;
import com.welvitix.selfhelp.web.impl.WebApi;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 工资
 */
public class SalaryController extends ModuleController<SalaryController.SalaryUi, SalaryController.SalaryCallback> {

	/**
	 * Created in onInited and set to null in onSuspended. Every load method uses it without a null
	 * check, so requests must start between those two calls.
	 */
	private WebApi mWebApi;

	/**
	 * Holds the last bonus tab list received. A non-zero server status replaces it with an empty
	 * list, and an HTTP failure leaves it unchanged.
	 */
	private List<BonusTab> mBonusTabs;

	private SalaryController() {}

	/**
	 * Each call builds a new controller, so no instance is shared.
	 */
	public static SalaryController getInstance(){
		return new SalaryController();
	}

	@Override
	protected void onInited() {
		super.onInited();
		mWebApi = new WebApi();
	}

	@Override
	protected void onSuspended() {
		super.onSuspended();
		mWebApi = null;
	}

	@Override
	protected SalaryCallback createUiCallback(SalaryUi ui) {
		return new SalaryCallback() {
			@Override
			public void loadBonusList(String from, boolean flag) {
				getBonusList(from, flag);
			}

			@Override
			public void loadBonus(BonusTab bonusTab) {
				// Only the tab's date is sent to the bonus request.
				getBonus(bonusTab.date);
			}

			@Override
			public void loadEmolument(String from, int position, boolean isPhone) {
				getEmolument(from, position, isPhone);
			}

			@Override
			public void cancleLoad() {
				// Only hides the progress indicator. Nothing here stops a request already sent, so
				// its callback still runs.
				ui.showProgress(false, null);
			}
		};
	}

	@Override
	protected String getUiTitle(SalaryUi salaryUi) {
		return mUiView.getTitle();
	}

	/**
	 * Shows progress, then loads wage data for one tab. position is passed through unchanged so
	 * the fragment knows which page the result belongs to.
	 */
	private void getEmolument(String emolumentTab, final int position,
							  boolean isPhone) {
		mUiView.showProgress(true, "正在加载");
		if(isPhone){
			// Phone mode expects a list of Emolument forms.
			mWebApi.loadWage(emolumentTab, isPhone,
					new HttpRequestCallback<Response<ArrayList<Emolument>>>() {

						@Override
						public void onPreExecute() {
							super.onPreExecute();
						}

						@Override
						public void onSuccess(Response<ArrayList<Emolument>> response) {
							mUiView.showProgress(false, null);
							ArrayList<Emolument> emoluments = response.result;
							boolean is631 = false;
							if(emoluments != null && emoluments.size()>0){
								Emolument emolument = emoluments.get(0);
								// The response counts as the 631 shape when the first form has a
								// non-empty list_631 and the first entry of that list_631 has a
								// non-empty list.
								is631 = emolument.list_631 != null && !emolument.list_631.isEmpty() && emolument.list_631.get(0).list != null && !(emolument.list_631.get(0).list.isEmpty());
								// A first form with no 631 data, no formName and a null list
								// counts as no data, so the list is emptied and the view shows
								// nothing.
								if(!is631 && TextUtils.isEmpty(emolument.formName) && emolument.list == null){
									emoluments.clear();
								}
							}
							if (response.status == 0) {
								if(is631){
									// Each list_631 entry becomes its own form. For example,
									// entries named A and B give two Emolument rows with formName
									// A and B, each keeping its own item list. Other fields of the
									// first form are dropped.
									ArrayList<Emolument> emoluments1 = new ArrayList<>();
									for(int j = 0; j<emoluments.get(0).list_631.size(); j++){
										List631Item callBackItem = emoluments.get(0).list_631.get(j);
										Emolument callBackEmolument = new Emolument();
										callBackEmolument.formName = callBackItem.name;
										callBackEmolument.list = callBackItem.list;
										emoluments1.add(callBackEmolument);
									}
									((SalaryEmolumentTabFragment) mUiView).updateView(emoluments1, position);
								}else{
									((SalaryEmolumentTabFragment) mUiView).updateView(
											emoluments, position);
								}
							} else {
								((SalaryEmolumentTabFragment) mUiView).updateView(
										new ArrayList<Emolument>(), position);
								// On a non-zero status the view is cleared before the server
								// message is shown.
								mUiView.showToast(response.message);
							}
						}

						@Override
						public void onFailure(int statusCode, String message, Throwable e) {
							super.onFailure(statusCode, message, e);
							mUiView.showToast(message);
							((SalaryEmolumentTabFragment) mUiView).updateView(
									new ArrayList<Emolument>(), position);
							mUiView.showProgress(false, null);
						}
					});
		} else {
			// Non-phone mode expects a single Emolument object.
			mWebApi.loadWage(emolumentTab, isPhone,
					new HttpRequestCallback<Response<Emolument>>() {

						@Override
						public void onSuccess(Response<Emolument> response) {
							mUiView.showProgress(false, null);

							Emolument emolument = response.result;
							if (response.status == 0) {
								if (emolument == null) {
									// A null result still produces a view holding two total rows
									// of 0.00.
									emolument = new Emolument();
								}
								emolument.incomeList = new ArrayList<>();
								emolument.deductionList = new ArrayList<>();
								// BigDecimal keeps the sums exact and keeps the server's scale, so
								// income values 100.50 and 20 sum to 120.50.
								BigDecimal totalIn = new BigDecimal("0");
								BigDecimal totalDe = new BigDecimal("0");
								if(emolument.list != null && emolument.list.size()>0){
									for(Emolument.SubEmolument sub :emolument.list){
										// An isDeduct of 0 marks income; any other value marks a
										// deduction.
										if(sub.isDeduct == 0){
											emolument.incomeList.add(sub);
											totalIn = totalIn.add(new BigDecimal(StringUtils.getNumForPossibleNull(sub.value)));
										}else{
											emolument.deductionList.add(sub);
											totalDe = totalDe.add(new BigDecimal(StringUtils.getNumForPossibleNull(sub.value)));
										}
									}
								}

								Emolument.SubEmolument income = new Emolument.SubEmolument();
								income.name = "工资合计";
								// With no income items the total is written as 0.00 rather than
								// totalIn's plain 0.
								if(emolument.incomeList.size() == 0){
									income.value = "0.00";
								}else {
									income.value = totalIn.toString();
								}
								// The total row is added after the items, so it is always the last
								// entry of its list.
								emolument.incomeList.add(income);
								Emolument.SubEmolument pay = new Emolument.SubEmolument();
								pay.name = "扣减合计";
								if(emolument.deductionList.size() == 0){
									pay.value = "0.00";
								}else {
									pay.value = totalDe.toString();
								}
								emolument.deductionList.add(pay);

								mUiView.showProgress(false, null);
								((SalaryEmolumentTabFragment) mUiView).updateView(
										emolument, position);
							} else {
								((SalaryEmolumentTabFragment) mUiView).updateView(
										new Emolument(), position);
								mUiView.showToast(response.message);
							}

						}

						@Override
						public void onFailure(int statusCode, String message, Throwable e) {
							super.onFailure(statusCode, message, e);
							mUiView.showToast(message);
							((SalaryEmolumentTabFragment) mUiView).updateView(
									new Emolument(), position);
							mUiView.showProgress(false, null);
						}
					});
		}

	}

	/**
	 * Loads one bonus by date. A non-zero status gives an empty Bonus with no message, while an
	 * HTTP failure also shows the error text.
	 */
	private void getBonus(String date) {
		mUiView.showProgress(true, "正在加载");
		mWebApi.loadBonus(date, new HttpRequestCallback<Response<Bonus>>() {

			@Override
			public void onSuccess(Response<Bonus> response) {
				mUiView.showProgress(false, null);
				if (response.status == 0) {
					((SalaryBonusTabFragment) mUiView).updateBonus(response.result);
				} else {
					((SalaryBonusTabFragment) mUiView).updateBonus(new Bonus());
				}
			}

			@Override
			public void onFailure(int statusCode, String message, Throwable e) {
				super.onFailure(statusCode, message, e);
				mUiView.showToast(message);
				((SalaryBonusTabFragment) mUiView).updateBonus(new Bonus());
				mUiView.showProgress(false, null);
			}
		});
	}

	/**
	 * isFirst decides whether others are told. The first load only fills the tab bar; later loads
	 * also post OnBonusTabChange on the application event bus.
	 */
	private void getBonusList(String from, final boolean isFirst) {
		mUiView.showProgress(true, "正在加载");
		mWebApi.loadBonusList(from, new HttpRequestCallback<Response<ResultList<BonusTab>>>() {

			@Override
			public void onSuccess(Response<ResultList<BonusTab>> response) {
				mUiView.showProgress(false, null);
				if (response.status == 0) {
					mBonusTabs = response.result.list;
					((SalaryBonusTabFragment) mUiView).setBonusTab(mBonusTabs);
					if(!isFirst){
						BaseApplication.getEventBus().post(new OttoEvent.OnBonusTabChange(mBonusTabs));
					}
				} else {
					mBonusTabs = new ArrayList<>();
					((SalaryBonusTabFragment) mUiView).setBonusTab(mBonusTabs);
				}
			}

			@Override
			public void onFailure(int statusCode, String message, Throwable e) {
				super.onFailure(statusCode, message, e);
				// On HTTP failure the tab bar and mBonusTabs keep their previous contents.
				mUiView.showToast(message);
				mUiView.showProgress(false, null);
			}
		});
	}

	/**
	 * getTitle supplies the text that getUiTitle returns for every salary screen.
	 */
	public interface SalaryUi extends Controller.Ui<SalaryCallback> {
		String getTitle();
	}

	/**
	 * The two updateView overloads match the two wage response shapes: one Emolument in non-phone
	 * mode and a list in phone mode.
	 */
	public interface EmolumentUi extends SalaryUi {
		void updateView(Emolument emolument, int position);

		void updateView(ArrayList<Emolument> emolument, int position);
	}

	public interface BounsUi extends SalaryUi {
		void updateBonus(Bonus bonus);

		void setBonusTab(List<BonusTab> bonus);
	}

	/**
	 * Each action is forwarded to the private loader with the same purpose, except cancleLoad,
	 * which only hides progress.
	 */
	public interface SalaryCallback {
		void loadBonusList(String from, boolean flag);

		void loadBonus(BonusTab bonusTab);

		void loadEmolument(String from, int position, boolean isPhone);

		void cancleLoad();
	}
}

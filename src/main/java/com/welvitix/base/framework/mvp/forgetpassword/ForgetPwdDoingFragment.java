/*
 * Second step of the forgot-password flow. It reads the password-change config that the account
 * step stored in the host activity's shared ForgetPasswordEntity, picks SMS or mail as the
 * channel, shows the masked contact, and asks the presenter first to send a code and then to
 * verify it. The presenter answers through the IView callbacks, and a successful verify hands the
 * typed code to the host listener, which switches to the reset step. A 120-second resend lockout
 * runs on a java.util.Timer whose ticks post UI changes through a Handler. Its start time is kept
 * in SharedPreferences so that reopening the screen resumes the countdown.
 */
package com.welvitix.base.framework.mvp.forgetpassword;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.R;
import com.welvitix.base.framework.bean.SysPasswordChangeConfig;
import com.welvitix.base.framework.mvp.MvpBaseFragment;
import com.welvitix.base.framework.network.entity.ForgetPasswordEntity;
import com.welvitix.base.framework.utils.AppTextWatcher;
import com.welvitix.base.framework.utils.SharedPreferencesUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ForgetPwdDoingFragment extends MvpBaseFragment<ForgetPwdDoingPresenter> implements ForgetPwdDoingContract.IView {

    /**
     * Resend lockout in seconds. The timer ticks once per second, so this is also the number of
     * ticks before the send button is re-enabled.
     */
    public static final int INTERVAL_TIME = 120;
    private OnForgetPwdFragmentListener mListener;
    private ForgetPwdActivity mActivity;
    private TextView tvContractWay;
    private TextView tvHospital;
    private TextView tvSendCode;
    private EditText etCode;
    private TextView tvNext;
    /**
     * Channel passed to the send request; it stays "sms" unless initViews finds that only mail is
     * usable.
     */
    private String mDefaultType = "sms";
    /**
     * Remaining seconds. The Timer thread decrements it, and the runnables posted to the Handler
     * read it later.
     */
    private int mCurrentTime = INTERVAL_TIME;
    /**
     * Bound to the looper of the thread that constructs the fragment. Views are changed only
     * through it because the Timer runs its tasks on its own thread.
     */
    private Handler mHandler = new Handler();
    private Timer mTimer = new Timer();
    /**
     * Shared tick logic that is never scheduled itself. Each time a Timer starts, a fresh wrapper
     * TimerTask calls it, because a TimerTask instance can be scheduled only once.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // Example: from 120, each tick shows the count while it is above zero. On the tick
            // where it reaches 0, the timer is cancelled and the button restored, about 120
            // seconds after the send, and the final decrement leaves the count at -1.
            if (mCurrentTime > 0) {
                mHandler.post(()->{
                    tvSendCode.setText(getString(R.string.base_activity_forget_password_resend_check_code, mCurrentTime));
                    tvSendCode.setClickable(false);
                    tvSendCode.setAlpha(0.5f);
                });
            } else {
                mTimer.cancel();
                mHandler.post(()->{
                    tvSendCode.setText(R.string.base_activity_forget_password_send_check_code);
                    tvSendCode.setClickable(true);
                    tvSendCode.setAlpha(1f);
                });
            }
            --mCurrentTime;
        }
    };

    public static Fragment newInstance() {
        return new ForgetPwdDoingFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Host must be both the listener and a ForgetPwdActivity; attaching anywhere else fails
        // fast with IllegalArgumentException.
        if (!(context instanceof OnForgetPwdFragmentListener)) {
            throw new IllegalArgumentException("Activity need imp OnForgetPwdFragmentListener!!!");
        }
        mListener = (OnForgetPwdFragmentListener) context;
        if (!(context instanceof ForgetPwdActivity)) {
            throw new IllegalArgumentException("Activity need in ForgetPwdActivity!!!");
        }
        mActivity = (ForgetPwdActivity) context;
    }

    @Override
    public void initViews(View rootView) {
        tvContractWay = rootView.findViewById(R.id.tv_contract_way);
        tvHospital = rootView.findViewById(R.id.tv_hospital);
        tvSendCode = rootView.findViewById(R.id.tv_send_code);
        etCode = rootView.findViewById(R.id.et_code);
        tvNext = rootView.findViewById(R.id.tv_next);

        // Set by the account step before it switches here. It may be null, in which case no
        // channel checks run and the contact field stays empty.
        SysPasswordChangeConfig config = mActivity.getForgetPasswordEntity().getConfig();

        rootView.findViewById(R.id.iv_back).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onBackClick();
            }
        });

        if (config != null) {
            List<String> pswChangeWay = config.getPswChangeWay();
            if (pswChangeWay != null && pswChangeWay.size() > 0) {
                // SMS wins over mail when both are allowed, and a contact equal to the literal
                // string "null" counts as missing, like an empty one. If neither channel has a
                // contact, or the list is empty, the fragment shows a toast and pops itself off
                // the back stack.
                if (pswChangeWay.contains("sms") && !"null".equals(config.getMobilePhone()) && !TextUtils.isEmpty(config.getMobilePhone())) {
                    mDefaultType = "sms";
                } else if (pswChangeWay.contains("mail") && !"null".equals(config.getMail()) && !TextUtils.isEmpty(config.getMail())) {
                    mDefaultType = "mail";
                } else {
                    showToast("不支持修改密码");
                    if (getFragmentManager() != null) {
                        getFragmentManager().popBackStack();
                    }
                }
            } else {
                showToast("不支持修改密码");
                if (getFragmentManager() != null) {
                    getFragmentManager().popBackStack();
                }
            }

        }

        if (config != null) {
            // Phone numbers and mail addresses are masked by different helpers before display.
            if ("smsAli".equals(mDefaultType) || "sms".equals(mDefaultType)) {
                tvContractWay.setText(getHideMiddlePhoneString(config.getMobilePhone()));
            } else {
                tvContractWay.setText(getHideMailString(config.getMail()));
            }
        }

        // Only the non-LAN account step goes through cloud hospital selection, so the hospital row
        // is filled from the entity outside LAN and hidden on LAN.
        if (!BaseApplication.isLanEnv()) {
            tvHospital.setText(mActivity.getForgetPasswordEntity().getHospitalInfoEntity().getName());
        } else {
            tvHospital.setVisibility(View.GONE);
        }

        // The account comes from the shared entity, and the contact that matches mDefaultType is
        // sent along with the channel name.
        tvSendCode.setOnClickListener(v -> {
            if (mListener != null) {
                ForgetPasswordEntity forgetPasswordEntity = mActivity.getForgetPasswordEntity();
                if ("smsAli".equals(mDefaultType)) {
                    mPresenter.sendCheckCode(forgetPasswordEntity.getAccount(), "smsAli", config.getMobilePhone());
                } else if ("sms".equals(mDefaultType)) {
                    mPresenter.sendCheckCode(forgetPasswordEntity.getAccount(), "sms", config.getMobilePhone());
                } else {
                    mPresenter.sendCheckCode(forgetPasswordEntity.getAccount(), "mail", config.getMail());
                }
            }
        });

        // Sends the typed code for verification; the button is clickable only while the field is
        // non-empty.
        tvNext.setOnClickListener(v -> {
            String account = mActivity.getForgetPasswordEntity().getAccount();
            String code = etCode.getText().toString();
            mPresenter.checkCodeVerify(account,code);
        });

        etCode.addTextChangedListener(new AppTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                isNextAble();
            }
        });
        // Resumes any running countdown before the first enable check.
        initCountDown();
        isNextAble();
    }

    @Override
    public ForgetPwdDoingPresenter createPresenter() {
        return new ForgetPwdDoingPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_fragment_forgetpassword_doing;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the ticks so no runnables are posted to views that no longer exist.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public void sendCheckCodeSuccess(String msg) {
        showToast(msg);

        // A fresh Timer and a reset count start a new 120-second lockout, and the first tick runs
        // at once, disabling the button. Saving the send time lets initCountDown resume the
        // lockout if the screen is rebuilt.
        mTimer = new Timer();
        mCurrentTime = INTERVAL_TIME;
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                timerTask.run();
            }
        }, 0, 1000);
        SharedPreferencesUtils.getInstance(getContext()).putLong("start_time", System.currentTimeMillis());
    }

    @Override
    public void sendCheckCodeFail(String msg) {
        showToast(msg);
    }

    @Override
    public void checkCodeVerifySuccess(String msg, boolean isStrongPwd) {
        showToast(msg);
        if (mListener != null) {
            // Reads the verified code again from the field and passes it with the strength flag,
            // so the reset step gets both.
            String code = etCode.getText().toString();
            mListener.changeToReset(isStrongPwd, code);
        }
    }

    @Override
    public void checkCodeVerifyFail(String msg) {
        showToast(msg);
    }

    // Resumes a running countdown from the last saved send time
    private void initCountDown() {
        // Example: a send 30 seconds ago gives 120 - 30 = 90 seconds left. Once 120 seconds or
        // more have passed, nothing is scheduled and the button stays enabled.
        long startTime = SharedPreferencesUtils.getInstance(getContext()).getLong("start_time");
        if ((System.currentTimeMillis() - startTime) < (INTERVAL_TIME * 1000)) {
            mCurrentTime = INTERVAL_TIME - (int) ((System.currentTimeMillis() - startTime) / 1000);
            mTimer = new Timer();
            mTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    timerTask.run();
                }
            }, 0, 1000);
        }
    }

    /**
     * Dims Next to half opacity and blocks clicks while the code field is empty.
     */
    private void isNextAble() {
        if (!TextUtils.isEmpty(etCode.getText().toString())) {
            tvNext.setClickable(true);
            tvNext.setAlpha(1f);
        } else {
            tvNext.setClickable(false);
            tvNext.setAlpha(0.5f);
        }
    }

    /**
     * Only 11-character numbers are masked, e.g. "13812345678" becomes "138 **** 5678". Other
     * lengths and null come back unchanged.
     */
    private String getHideMiddlePhoneString(String phone) {
        if (phone != null ) {
            if (phone.length() == 11) {
                return phone.substring(0, 3) + " **** " + phone.substring(7, 11);
            }
        }
        return phone;
    }

    private String getHideMailString(String mail) {
        if (mail != null) {
            String[] split = mail.split("@");
            if (split.length == 2) {
                String add = "";
                if (split[0].length() > 5) {
                    String last = split[0].substring(0, split[0].length() - 4);
                    add = last + "****@";
                } else {
                    add = "****@";
                }
                add += split[1];
                return add;
            }
        }
        return "";
    }
}

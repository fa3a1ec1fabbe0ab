/*
 * Success screen after a password reset that sends the user to the login screen, either on a tap
 * or after a short countdown. initViews clears the saved password, wires the button and starts a
 * Timer that ticks once a second. Each tick posts the remaining seconds to the hint through a
 * Handler. At zero it cancels itself, opens LoginActivity and finishes the activity. Both exits
 * call cancelCountDown before finishing.
 */
package com.welvitix.base.framework.mvp.forgetpassword;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.R;
import com.welvitix.base.framework.mvp.BasePresenter;
import com.welvitix.base.framework.mvp.MvpBaseFragment;
import com.welvitix.base.framework.mvp.login2.LoginActivity;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.SharedPreferencesUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 重置密码成功
 */
public class ForgetPwdResetSuccessFragment extends MvpBaseFragment {

    private OnForgetPwdFragmentListener mListener;

    private Handler mHandler = new Handler();
    private TextView tvHint;
    /**
     * Starts at 4 and the first tick fires at once, so the hint shows 3, 2 and 1, and the login
     * screen opens on the fourth tick, about 3 seconds in.
     */
    private int mCurrentTime = 4;

    private Timer mTimer = new Timer();
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            mCurrentTime--;
            if (mCurrentTime > 0) {
                // The task runs on the Timer thread, so the text update is posted through the
                // Handler instead of touching the view directly.
                mHandler.post(() -> tvHint.setText(getString(R.string.base_activity_forget_password_password_hint_go_login, mCurrentTime)));
            } else {
                mTimer.cancel();
                LoginActivity.launch(getContext());
                if (getActivity() != null) {
                    cancelCountDown();
                    getActivity().finish();
                }
            }
        }
    };

    public static Fragment newInstance() {
        return new ForgetPwdResetSuccessFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnForgetPwdFragmentListener) {
            mListener = (OnForgetPwdFragmentListener) context;
        } else {
            throw new IllegalArgumentException("Activity need imp OnForgetPwdFragmentListener!!!");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_fragment_forgetpassword_reset_success;
    }

    @Override
    public void initViews(View rootView) {

        TextView tvGoLogin = (TextView) rootView.findViewById(R.id.tv_go_login);
        tvHint = (TextView) rootView.findViewById(R.id.tv_hint);

        // Overwrites the stored password with an empty string before the user goes back to log in.
        PreferenceHelper.getInstance().savePassword("");

        tvGoLogin.setOnClickListener(view -> {
            // 进入登录页
            LoginActivity.launch(getActivity());
            if (getActivity() != null) {
                cancelCountDown();
                getActivity().finish();
            }
        });

        mTimer.scheduleAtFixedRate(timerTask, 0, 1000);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Cancelling here stops further ticks once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Moves the stored "start_time" 180 000 ms (180 seconds) earlier and writes it back.
     */
    private void cancelCountDown() {
        SharedPreferencesUtils shared = SharedPreferencesUtils.getInstance(getContext());
        long startTime = shared.getLong("start_time");
        startTime = startTime - (1000 * 180);
        shared.putLong("start_time", startTime);
    }
}

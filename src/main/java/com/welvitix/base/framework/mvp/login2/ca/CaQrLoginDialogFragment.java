/*
 * Shows a CA login QR code in a dialog and waits for it to be scanned and confirmed. On view
 * creation it builds a helper from the arguments and asks it for a QR image. On success it stores
 * the identity and expiry time, shows the image and starts a chain of status polls on the
 * main-looper handler. The chain ends on expiry, dismissal or a confirmed login, which passes the
 * userUid to the hosting LoginActivity. The fields polling, finished, qrCodeIdentity and
 * expireAtMs carry this state between callbacks, all read and written on the main thread.
 */
package com.welvitix.base.framework.mvp.login2.ca;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.welvitix.base.framework.R;
import com.welvitix.base.framework.mvp.login2.LoginActivity;

public class CaQrLoginDialogFragment extends DialogFragment {

    /**
     * Gap between one poll's result and the next request, not a fixed clock: if a response takes
     * 500 ms, requests start about 2.5 s apart.
     */
    private static final long POLL_INTERVAL_MS = 2000L;
    private static final String ARG_CA_BASE_URL = "ca_base_url";
    private static final String ARG_PROJECT_ID = "project_id";
    private static final String ARG_APPLICATION_ID = "application_id";

    /**
     * Used both to move callbacks onto the UI thread and to delay polls;
     * removeCallbacksAndMessages(null) in stopPolling cancels both kinds at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ImageView ivQrCode;
    private ProgressBar pbLoading;
    private TextView tvStatus;
    private TextView tvClose;

    private CaQrLoginHelper helper;
    private String qrCodeIdentity;
    private long expireAtMs;
    /**
     * True from startPolling until stopPolling; callbacks that arrive after it turns false do not
     * schedule another poll.
     */
    private boolean polling;
    /**
     * Set once a login has been handed off, so a second success result cannot start a second
     * login.
     */
    private boolean finished;

    /**
     * Values go into the arguments bundle so they are restored when the framework recreates the
     * fragment.
     */
    public static CaQrLoginDialogFragment newInstance(String caBaseUrl, String projectUid, String applicationId) {
        CaQrLoginDialogFragment fragment = new CaQrLoginDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CA_BASE_URL, caBaseUrl);
        args.putString(ARG_PROJECT_ID, projectUid);
        args.putString(ARG_APPLICATION_ID, applicationId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.dialog_ca_qr_login, container, false);
        ivQrCode = view.findViewById(R.id.iv_ca_qr_code);
        pbLoading = view.findViewById(R.id.pb_ca_qr_loading);
        tvStatus = view.findViewById(R.id.tv_ca_qr_status);
        tvClose = view.findViewById(R.id.tv_ca_qr_close);

        tvClose.setOnClickListener(v -> dismiss());

        // Missing arguments give nulls, which the helper reports through onError, so the message
        // ends up in tvStatus.
        String caBaseUrl = getArguments() != null ? getArguments().getString(ARG_CA_BASE_URL) : null;
        String projectUid = getArguments() != null ? getArguments().getString(ARG_PROJECT_ID) : null;
        String applicationId = getArguments() != null ? getArguments().getString(ARG_APPLICATION_ID) : null;
        helper = new CaQrLoginHelper(caBaseUrl, projectUid, applicationId);

        // Runs on every view creation, so a recreated view requests a fresh QR code.
        requestQrCode();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clears delayed polls before the view goes away; HTTP calls already in flight still
        // return, and their results are dropped by the polling and isAdded checks.
        stopPolling();
        super.onDestroyView();
    }

    private void requestQrCode() {
        showLoading("正在生成二维码...");
        helper.createQrCode(new CaQrLoginHelper.QrCreateCallback() {
            @Override
            public void onSuccess(Bitmap qrBitmap, String identity, int expireSeconds) {
                runOnUi(() -> {
                    // The network result can arrive after the dialog is gone, when the views must
                    // not be touched.
                    if (!isAdded()) {
                        return;
                    }
                    qrCodeIdentity = identity;
                    // The long literal keeps the multiplication out of int range: 120 seconds
                    // gives now + 120000 ms.
                    expireAtMs = System.currentTimeMillis() + expireSeconds * 1000L;
                    ivQrCode.setImageBitmap(qrBitmap);
                    ivQrCode.setVisibility(View.VISIBLE);
                    pbLoading.setVisibility(View.GONE);
                    tvStatus.setText("请使用CA客户端扫描二维码");
                    // Polling starts only after qrCodeIdentity is set, because each poll sends it.
                    startPolling();
                });
            }

            @Override
            public void onError(String message) {
                runOnUi(() -> {
                    if (!isAdded()) {
                        return;
                    }
                    // A failed create is not retried; the message stays until the user closes the
                    // dialog.
                    pbLoading.setVisibility(View.GONE);
                    tvStatus.setText(message);
                });
            }
        });
    }

    private void startPolling() {
        polling = true;
        pollOnce();
    }

    private void stopPolling() {
        polling = false;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Sends one status request; the next is scheduled only from its pending or error callback, so
     * a chain has one request in flight at a time.
     */
    private void pollOnce() {
        if (!polling || finished || !isAdded()) {
            return;
        }
        // Expiry is checked against wall-clock time before each request, not after it.
        if (System.currentTimeMillis() >= expireAtMs) {
            stopPolling();
            tvStatus.setText("二维码已过期，请关闭后重试");
            return;
        }
        helper.pollStatus(qrCodeIdentity, new CaQrLoginHelper.QrPollCallback() {
            @Override
            public void onPending() {
                runOnUi(() -> {
                    // polling is checked again because stopPolling may have run while the request
                    // was in flight.
                    if (polling && isAdded()) {
                        handler.postDelayed(() -> pollOnce(), POLL_INTERVAL_MS);
                    }
                });
            }

            @Override
            public void onSuccess(String userUid) {
                runOnUi(() -> {
                    if (!isAdded() || finished) {
                        return;
                    }
                    // With any other host activity the result is ignored and the dialog stays
                    // open.
                    if (!(getActivity() instanceof LoginActivity)) {
                        return;
                    }
                    LoginActivity activity = (LoginActivity) getActivity();
                    // finished and stopPolling come before dismiss so no queued poll can run; the
                    // activity reference taken above is then used for the login.
                    finished = true;
                    stopPolling();
                    dismiss();
                    activity.loginWithCaUserToken(userUid);
                });
            }

            @Override
            public void onError(String message) {
                // Errors are treated like pending: the same request is retried each interval until
                // expiry, and the message is not shown.
                runOnUi(() -> {
                    if (polling && isAdded()) {
                        handler.postDelayed(() -> pollOnce(), POLL_INTERVAL_MS);
                    }
                });
            }
        });
    }

    /**
     * The helper's config checks call back at once on the calling (main) thread, so the action
     * runs directly; OkHttp callbacks come from background threads and are posted.
     */
    private void runOnUi(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            handler.post(action);
        }
    }

    private void showLoading(String text) {
        pbLoading.setVisibility(View.VISIBLE);
        ivQrCode.setVisibility(View.GONE);
        tvStatus.setText(text);
    }
}

/*
 * Shows the launch screen and decides whether the privacy policy must be accepted before moving
 * on. If acceptance was saved earlier, grant runs at once; otherwise a non-cancelable dialog asks
 * for it, where agreeing runs grant, notifies BaseApplication and saves the flag, and declining
 * finishes the activity. grant stores the launch parameter in a static field and, after one
 * second, opens the login2 LoginActivity with the intent's code extra and finishes. Once laid out,
 * the dialog caps the height of its scroll area so the rest of the dialog keeps its space.
 */
package com.welvitix.base.framework;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.welvitix.base.framework.utils.PreferenceHelper;

public class SplashActivity extends AppBaseActivity {
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Static, so it outlives this activity; grant sets it to null when the intent has no "param"
     * extra.
     */
    public static String sLaunchParamsString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).navigationBarColorInt(getResources().getColor(R.color.colorNavigationBarActivityLogin)).init();
        setContentView(R.layout.base_activity_splash);
        boolean privacyStatus = PreferenceHelper.getInstance().getPrivacyStatus();
        if (privacyStatus) {
            grant();
        } else {
            privacyDialog();
        }
    }

    /**
     * 隐私政策弹窗
     */
    private void privacyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //noinspection RedundantCast
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_privacy, (ViewGroup) null);
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        TextView tvAgree = view.findViewById(R.id.tv_agree);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        ScrollView scrollView = view.findViewById(R.id.sv_privacy_content);
        //处理高亮及点击事件
        final SpannableString privacy = new SpannableString("隐私政策");
        // The span covers the whole inserted text, so a tap anywhere on it opens the policy page
        // in SimpleWebActivity.
        privacy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Log.d("", "点击之后需要做的操作");
                SimpleWebActivity.launch(SplashActivity.this,
                        "https://privacy.example/privacy.html", "隐私政策");
            }
        }, 0, privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMsg.append("《");
        tvMsg.append(privacy);
        tvMsg.append("》");
        // LinkMovementMethod lets the TextView pass taps to the ClickableSpan; without it the span
        // would not respond to clicks.
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        builder.setView(view).setCancelable(false);
        final AlertDialog dialog = builder.create();
        //设置点击同意
        tvAgree.setOnClickListener(v -> {
            grant();
            BaseApplication.privacyAgree(getApplication());
            dialog.dismiss();
            PreferenceHelper.getInstance().savePrivacyStatus(true);
        });
        //设置点击不同意
        tvCancel.setOnClickListener(view1 -> finish());
        dialog.show();
        //动态修改ScrollView的高度
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 移除界面改变监听器,防止重复调用
                int defaultDisplayHeight = view.getHeight();
                if (defaultDisplayHeight > 0 && tvMsg.getHeight() > 0) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int contentHeight = 0;
                    View childAt;
                    LinearLayout.LayoutParams layoutParams;
                    // Assumes the root is a ViewGroup whose children use LinearLayout parameters;
                    // every child other than the scroll view adds its height plus its top and
                    // bottom margins.
                    for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                        childAt = ((ViewGroup) view).getChildAt(i);
                        if (childAt != scrollView) {
                            layoutParams = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                            contentHeight += childAt.getHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
                        }
                    }
                    // Example: a root of 800 px with 20 px top and bottom padding and 200 px of
                    // other children leaves 560; a 900 px message sets the scroll view to 560 px,
                    // while a 400 px message leaves it unchanged.
                    contentHeight = defaultDisplayHeight - view.getPaddingTop() - view.getPaddingBottom() - contentHeight;
                    if (contentHeight > 0 && tvMsg.getHeight() > contentHeight) {
                        ViewGroup.LayoutParams scrollViewParams = scrollView.getLayoutParams();
                        scrollViewParams.height = contentHeight;
                        scrollView.setLayoutParams(scrollViewParams);
                    }
                }

            }
        });
    }

    public void grant() {
        //获取启动参数
        Intent cIntent = getIntent();
        String param = cIntent.getStringExtra("param");
        Logger.d(param);
        Log.d("Splash", "Splash grant : " + param);
        sLaunchParamsString = param;
        // A Handler built without a looper posts to the current thread's looper, here the main
        // thread, so the login screen opens about one second later with the intent's code extra
        // and the caller name.
        new Handler().postDelayed(() -> {
            String code = getIntent().getStringExtra("code");
            Logger.d(code);
            com.welvitix.base.framework.mvp.login2.LoginActivity.launch(this,
                    "SplashActivity", code);

            // Finishing removes the splash screen from the back stack once the login screen has
            // been started.
            finish();
        }, 1000L);
    }
}

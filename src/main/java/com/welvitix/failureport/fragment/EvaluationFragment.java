/*
 * Collects a service evaluation, made of three star ratings, a hand-drawn signature and an
 * optional remark, that the controller reads through the getter methods. The controller attaches
 * with setCallback, and the close button forwards to its clickClose. Tapping the signature area
 * starts DrawActivity with request code 1. The returned save path is kept in mImagePath and
 * decoded into the image view. Each rating bar rewrites its own explanation label through
 * getRatingBarExplain whenever its value changes.
 */
package com.welvitix.failureport.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welvitix.base.framework.DrawActivity;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.failureport.R;
import com.welvitix.failureport.controller.EvaluationController;
import com.welvitix.failureport.util.PreferenceHelper;
import com.welvitix.failureport.util.VersionUtils;
import com.welvitix.libs.utils.StringUtils;

/**
 * 服务评价页面
 **/

public class EvaluationFragment extends BaseFragment<EvaluationController.EvaluationUi> implements EvaluationController.EvaluationUi {
    TextView username;
    RatingBar work;

    RatingBar service;
    RatingBar safe;
    TextView tvBarExplain;
    TextView tvServiceBarExplain;
    TextView tvSafeBarExplain;
    ImageView signImage;
    TextView signTip;
    TextView close;
    EditText et_remark;
    View vDivider2;

    private EvaluationController.EvaluationCallback mCallback;
    /**
     * Stays null until DrawActivity returns a path; it is also sent back to DrawActivity as
     * "img_path" on later taps and returned by getSignImagePath.
     */
    private String mImagePath;

    @Override
    public void onInitView(View rootView) {
        username = (TextView) rootView.findViewById(R.id.tv_username);
        work = (RatingBar) rootView.findViewById(R.id.bar_work);
        safe = (RatingBar) rootView.findViewById(R.id.bar_safe);
        service = (RatingBar) rootView.findViewById(R.id.bar_service);
        signImage = (ImageView) rootView.findViewById(R.id.iv_sign);
        signTip = (TextView) rootView.findViewById(R.id.tv_sign_tip);
        close = (TextView) rootView.findViewById(R.id.btn_close);
        et_remark = (EditText) rootView.findViewById(R.id.et_failure_remark);
        vDivider2 = rootView.findViewById(R.id.v_divider_2);
        tvBarExplain = (TextView) rootView.findViewById(R.id.tv_bar_explain);
        tvServiceBarExplain = (TextView) rootView.findViewById(R.id.tv_service_bar_explain);
        tvSafeBarExplain = (TextView) rootView.findViewById(R.id.tv_safe_bar_explain);
        rootView.findViewById(R.id.btn_close).setOnClickListener(this::click);
        rootView.findViewById(R.id.iv_sign).setOnClickListener(this::click);
        rootView.findViewById(R.id.tv_sign_tip).setOnClickListener(this::click);

        // With no arguments bundle the name shows "无"; a bundle without the "engineer" key gives
        // null instead.
        String strUser = getArguments() != null ? getArguments().getString("engineer") : "无";
        username.setText(strUser);
        // Starts with the tip showing and the image hidden until a signature comes back.
        signImage.setVisibility(View.GONE);
        signTip.setVisibility(View.VISIBLE);
        // The remark box and its divider are shown only on platformType 1 and when compareVersion,
        // given the login interface version (null is treated as "0.0") and "5.1.1", does not
        // return -1. Otherwise they keep their layout visibility, and getSuggest still reads the
        // box.
        if ((VersionUtils.compareVersion(StringUtils.ifNull(PreferenceHelper.getInstance().getLoginInfo().interfaceVersion, "0.0"), "5.1.1") != -1)
                && (PreferenceHelper.getInstance().getLoginInfo().platformType == 1)) {
            et_remark.setVisibility(View.VISIBLE);
            vDivider2.setVisibility(View.VISIBLE);
        }

        work.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                tvBarExplain.setText(getRatingBarExplain(v));
            }
        });

        service.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                tvServiceBarExplain.setText(getRatingBarExplain(v));
            }
        });

        safe.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                tvSafeBarExplain.setText(getRatingBarExplain(v));
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evaluation;
    }

    @Override
    public void setCallback(EvaluationController.EvaluationCallback callback) {
        mCallback = callback;
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(mActivity, "" + msg, Toast.LENGTH_SHORT).show();
    }

    protected void click(View view) {
        int id = view.getId();
        // The image and the tip both open the signature screen with the current path.
        if (id == R.id.iv_sign || id == R.id.tv_sign_tip) {
            toSign(mImagePath);
        } else if (id == R.id.btn_close) {
            mCallback.clickClose();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 matches toSign; a result without data leaves the previous path and image
        // unchanged.
        if (requestCode == 1 && data != null) {
            if (data != null) {
                mImagePath = data.getStringExtra("save_path");
                showSignImage(mImagePath);
            }
        }
    }

    private void toSign(String path) {
        Intent intent = new Intent(mActivity, DrawActivity.class);
        intent.putExtra("img_path", path);
        startActivityForResult(intent, 1);
    }

    public String getRatingBarExplain(float v) {
        // Rounds to the nearest whole star, so 2.5 gives 3 (一般) and 4.4 gives 4 (好); 0 or any
        // value outside 1 to 5 gives an empty string.
        int score = Math.round(v);
        String explain = "";
        switch (score) {
            case 1:
                explain = "非常差";
                break;
            case 2:
                explain = "差";
                break;
            case 3:
                explain = "一般";
                break;
            case 4:
                explain = "好";
                break;
            case 5:
                explain = "非常好";
                break;
        }

        return explain;
    }

    public void showSignImage(String path) {
        signTip.setVisibility(View.GONE);
        signImage.setVisibility(View.VISIBLE);
        // decodeFile returns null when the file cannot be decoded, which leaves the image view
        // empty while the tip stays hidden.
        Bitmap b = BitmapFactory.decodeFile(path);
        signImage.setImageBitmap(b);
    }

    @Override
    public int getWorkingStar() {
        // The cast truncates, so a rating of 3.5 is sent as 3, even though the label rounds it to
        // 4 (好); the other two getters do the same.
        return (int) work.getRating();
    }

    @Override
    public int getServiceStar() {
        return (int) service.getRating();
    }

    @Override
    public int getSafeStar() {
        return (int) safe.getRating();
    }

    @Override
    public long getRequestWoHId() {
        // Falls back to 0 when the "woHId" key is absent, but an arguments bundle must exist.
        return getArguments().getLong("woHId", 0);
    }

    @Override
    public String getSignImagePath() {
        return mImagePath;
    }

    @Override
    public String getSuggest() {
        // Returns the trimmed remark, or an empty string when nothing was typed.
        return et_remark.getText().toString().trim();
    }
}

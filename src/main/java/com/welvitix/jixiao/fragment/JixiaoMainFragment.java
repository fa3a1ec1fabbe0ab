/*
 * Screen for the performance map that the controller drives through the UI interface. The
 * controller hands over its callback with setCallback and then calls updateUi, showAllEmpty or
 * showNonetwork, each of which shows exactly one of the data, no-network and empty layouts. The
 * activity toolbar is hidden while data is shown and visible otherwise. totalPage is set in
 * updateUi and read by the page listener to keep the "current/total" counter in step with the
 * pager. Picking a year opens SelectActivity, and the chosen year returns through onActivityResult
 * to the callback.
 */
package com.welvitix.jixiao.fragment;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.fragment.BaseLazyFragment;
import com.welvitix.jixiao.JixiaoMainActivity;
import com.welvitix.jixiao.R;
import com.welvitix.jixiao.SelectActivity;
import com.welvitix.jixiao.adapter.JixiaoMainViewPagerAdapter;
import com.welvitix.jixiao.bean.JixiaoMapBean;
import com.welvitix.jixiao.controller.JixiaoMainController;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.utils.StringUtils;

public class JixiaoMainFragment extends BaseLazyFragment<JixiaoMainController.JixiaoMainUi> implements JixiaoMainController.JixiaoMainUi {

    View layoutEmptyAll;
    View layoutNoNetWork;
    View layoutData;

    TextView tvText;
    TextView tvYear;
    TextView tvPage;
    ViewPager viewpager;
    SwitcherHelper mSwitchViewPager;
    JixiaoMainViewPagerAdapter mAdapter;

    /**
     * onActivityResult matches this code to recognise the year picker's result, and reads the
     * chosen year from the extra named by YEAR_RESULT_KEY.
     */
    private final int YEAR_REQUEST_CODE = 999;
    private final String YEAR_RESULT_KEY = "year";

    private JixiaoMainController.JixiaoMainCallback mCallback;

    private int totalPage;

    public static final String TAG = "JixiaoMainFragment";

    /**
     * Passes the years that the callback supplies to the picker, which reports back to this
     * fragment under the request code above.
     */
    void selectYear() {
        SelectActivity.launch(JixiaoMainFragment.this,mCallback.getYears(),YEAR_RESULT_KEY,YEAR_REQUEST_CODE);
    }

    @Override
    protected void onInitView(View rootView) {
        tvText = rootView.findViewById(R.id.tv_text);
        tvYear = rootView.findViewById(R.id.tv_year);
        tvPage = rootView.findViewById(R.id.tv_page);
        viewpager = rootView.findViewById(R.id.viewpager);
        layoutEmptyAll = rootView.findViewById(R.id.layout_empty);
        layoutData = rootView.findViewById(R.id.layout_data);
        layoutNoNetWork = rootView.findViewById(R.id.layout_nonetwork);

        rootView.findViewById(R.id.tv_year).setOnClickListener(v -> {selectYear();});
        rootView.findViewById(R.id.iv_select_year).setOnClickListener(v -> {selectYear();});
        rootView.findViewById(R.id.iv_back).setOnClickListener(v -> {mActivity.finish();});
        rootView.findViewById(R.id.tv_refresh).setOnClickListener(v -> {
            if(mCallback != null) {
                mCallback.reload();
            }
        });

        ((JixiaoMainActivity)mActivity).setToolbarVisible(View.GONE);

        //ViewPager
        mAdapter = new JixiaoMainViewPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(mAdapter);
        // Only onPageSelected changes the UI. It turns the zero-based position into a one-based
        // page, so position 2 with 5 strategies shows 3/5.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.i(TAG, "onPageScrolled: "+position);
            }

            @Override
            public void onPageSelected(int position) {
                Log.i(TAG, "onPageSelected: "+position);
                setTvPageCount(position+1,totalPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.i(TAG, "onPageScrollStateChanged: "+state);
            }
        });

        // Registers an empty layout with the helper; updateUi passes null to it when the map has
        // no strategies.
        mSwitchViewPager = new SwitcherHelper
                .Builder(viewpager)
                .setDataAdatper(mAdapter)
                .setEmpty(R.layout.view_jixiao_map_whole_empty,null)
                .create();
    }

    /**
     * Colours everything up to and including the slash. For "3/12", indexOf gives 1, so characters
     * 0 to 1 ("3/") take the light blue colour and "12" keeps the default colour.
     */
    private void setTvPageCount(int curPage,int total){
        String text = "" + curPage + "/" + total;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        ForegroundColorSpan redSpan = new ForegroundColorSpan(BaseApplication.getAppContext().getResources().getColor(R.color.colorTextBlueLight));
        builder.setSpan(redSpan, 0, text.indexOf("/")+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvPage.setText(builder);
    }


    /**
     * Shows only the empty layout and brings back the activity toolbar, which stays hidden while
     * data is shown.
     */
    @Override
    public void showAllEmpty() {
        layoutData.setVisibility(View.GONE);
        layoutNoNetWork.setVisibility(View.GONE);
        layoutEmptyAll.setVisibility(View.VISIBLE);
        ((JixiaoMainActivity)mActivity).setToolbarVisible(View.VISIBLE);
    }

    @Override
    public void showNonetwork() {
        layoutData.setVisibility(View.GONE);
        layoutNoNetWork.setVisibility(View.VISIBLE);
        layoutEmptyAll.setVisibility(View.GONE);
        ((JixiaoMainActivity)mActivity).setToolbarVisible(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jixiao_main_2020;
    }


    @Override
    public void setCallback(JixiaoMainController.JixiaoMainCallback jixiaoMainCallback) {
        mCallback = jixiaoMainCallback;
    }

    /**
     * A null bean is ignored and the current layout stays. With strategyNum 0, the pager gets null
     * data and the counter is hidden. Otherwise totalPage is stored for the page listener, the
     * counter starts at 1/N and the pager returns to its first page.
     */
    @Override
    public void updateUi(JixiaoMapBean jixiaoMapBean) {
        if(jixiaoMapBean == null) {
            return;
        }
        layoutData.setVisibility(View.VISIBLE);
        layoutNoNetWork.setVisibility(View.GONE);
        layoutEmptyAll.setVisibility(View.GONE);
        ((JixiaoMainActivity)mActivity).setToolbarVisible(View.GONE);
        tvYear.setText(StringUtils.ifNull(jixiaoMapBean.acctYear,""));
        tvText.setText(StringUtils.ifNull(jixiaoMapBean.visionName,""));
        if(jixiaoMapBean.strategyNum == 0) {
            mSwitchViewPager.updateData(null);
            tvPage.setVisibility(View.GONE);
        } else {
            totalPage = jixiaoMapBean.strategyNum;
            tvPage.setVisibility(View.VISIBLE);
            setTvPageCount(1,totalPage);
            mSwitchViewPager.updateData(jixiaoMapBean);
            // The counter is set explicitly above because selecting the page that is already
            // current does not report a page change to the listener.
            viewpager.setCurrentItem(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is only created in onInitView, so this check covers a fragment destroyed
        // before its views were built.
        if(mAdapter != null) {
            mAdapter.clearCache();
        }
    }

    /**
     * Acts only on the year request when an intent came back. resultCode is not checked, and the
     * forwarded year is null if the extra is absent. super is called in every case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(YEAR_REQUEST_CODE == requestCode) {
            if(data != null) {
                String selectYear = data.getStringExtra(YEAR_RESULT_KEY);
                if(mCallback != null) {
                    mCallback.handleSelectNewYear(selectYear);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

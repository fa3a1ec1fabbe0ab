/*
 * Shows a three-page swipeable guide and keeps a row of three dot images in step with the page
 * being viewed. onCreate builds the pages and hands them to a WelcomeViewPagerAdapter over the
 * support fragment manager. It then registers a page listener that repaints the dots, and only
 * after that attaches the adapter to the pager.
 */
package com.welvitix.base.framework.guide;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.welvitix.base.framework.AppBaseActivity;
import com.welvitix.base.framework.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 新手引导界面
 */

public class WelcomeActivity extends AppBaseActivity implements WelcomeFragment.OnFragmentInteractionListener{

    private ViewPager vpGuide;
    private List<Fragment> mListFragment = new ArrayList<>();
    private WelcomeViewPagerAdapter mAdapter;
    /**
     * Indicator dots, one per page; the current page's dot shows ic_guide_dot_2 and the others
     * show ic_guide_dot.
     */
    private ImageView ivDot1,ivDot2,ivDot3;

    /**
     * Starts the guide on top of the given activity with a plain intent, so no extras are passed
     * and the caller is not finished.
     */
    public static void launch(Activity context) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setStatusBarColor exists only from API 21, so older devices keep the status bar colour
        // from the theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorWhite1));
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_welcome);

        vpGuide = findViewById(R.id.vp_guide);
        ivDot1 = findViewById(R.id.iv_dot_1);
        ivDot2 = findViewById(R.id.iv_dot_2);
        ivDot3 = findViewById(R.id.iv_dot_3);

        // Pages are added in display order, and the dot handling below covers exactly positions 0,
        // 1 and 2.
        mListFragment.add(WelcomeFragment.newInstance("1"));
        mListFragment.add(WelcomeFragment.newInstance("2"));
        mListFragment.add(WelcomeFragment.newInstance("3"));

        mAdapter = new WelcomeViewPagerAdapter(getSupportFragmentManager(), mListFragment);

        vpGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the leftmost visible page, so dragging from page 0 toward 1 keeps
                // the first dot lit until page 1 settles, while dragging back from 2 toward 1
                // lights the second dot at once; other positions leave the dots unchanged.
                if(position==0){
                    ivDot1.setImageResource(R.drawable.ic_guide_dot_2);
                    ivDot2.setImageResource(R.drawable.ic_guide_dot);
                    ivDot3.setImageResource(R.drawable.ic_guide_dot);
                }else if (position==1){
                    ivDot1.setImageResource(R.drawable.ic_guide_dot);
                    ivDot2.setImageResource(R.drawable.ic_guide_dot_2);
                    ivDot3.setImageResource(R.drawable.ic_guide_dot);
                }else if (position==2){
                    ivDot1.setImageResource(R.drawable.ic_guide_dot);
                    ivDot2.setImageResource(R.drawable.ic_guide_dot);
                    ivDot3.setImageResource(R.drawable.ic_guide_dot_2);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        vpGuide.setAdapter(mAdapter);
    }



    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}

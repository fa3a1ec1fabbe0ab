/*
 * Supplies the pages of a ViewPager, one image per drawable resource id in the list.
 * instantiateItem inflates a page, adds it to the container and returns the page view as its key.
 * That is why isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.welvitix.ft_hospital.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.welvitix.ft_bottomtabbar.databinding.FtBottomtabbarItemViewpagerMainBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pages of the module grid, one drawable each.
 */
public class MainViewPagerAdapter extends PagerAdapter {
    private final LayoutInflater mInflater;
    private List<Integer> mData = new ArrayList<>();

    public MainViewPagerAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<Integer> data) {
        // A null list becomes an empty one, so getCount never has to check for null.
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        FtBottomtabbarItemViewpagerMainBinding binding = FtBottomtabbarItemViewpagerMainBinding.inflate(mInflater, container, false);
        // Each entry is a drawable resource id, shown by the binding's viewPager image view.
        binding.viewPager.setImageResource(mData.get(position));
        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}

/*
 * Shows the material-acceptance list as two tabs, pending and accepted, each a
 * CheckBillNew2Fragment created with index 0 or 1. initView fills the ViewPager2 with a
 * fixed-array adapter and then links it to the TabLayout, which labels each tab from titles at the
 * same position, so titles and the fragment array must keep matching length and order.
 */
package com.welvitix.hightrack.mvvm.checkbill

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.welvitix.hightrack.databinding.FtHightrackActivityCheckbillListNew2Binding
import dagger.hilt.android.AndroidEntryPoint

/**
 * 物资验收列表页（新）
 */

@com.alibaba.android.arouter.facade.annotation.Route(path = "/ft_hightrack/CheckBillListNew2Activity")
@AndroidEntryPoint(com.welvitix.base.framework.mvvm.BaseMVVM2Activity::class)
class CheckBillListNew2Activity: Hilt_CheckBillListNew2Activity<FtHightrackActivityCheckbillListNew2Binding>() {
    private val titles = arrayOf("未验收", "已验收")

    override fun initView() {
        // Swiping is turned off, so pages change only when a tab is tapped.
        binding.viewpager.isUserInputEnabled = false
        binding.viewpager.adapter = CheckViewPagerAdapter(
            this, arrayOf(
                CheckBillNew2Fragment.newInstance(0),
                CheckBillNew2Fragment.newInstance(1),
            )
        )
        // attach() needs the pager's adapter already set, so this has to run after the adapter
        // assignment above.
        TabLayoutMediator(binding.tabLayout, binding.viewpager) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }

    override fun getActivityTitle(): String {
        return "物资验收"
    }

    class CheckViewPagerAdapter(activity: FragmentActivity, var fragments: Array<Fragment>) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int {
            return fragments.size
        }

        /**
         * @param position 0未验收, 1已验收
         */
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }
    }
}

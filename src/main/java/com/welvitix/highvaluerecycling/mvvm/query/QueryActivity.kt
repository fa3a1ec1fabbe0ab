/*
 * Shows a three-tab query screen: a ViewPager2 the user cannot swipe, linked to a TabLayout whose
 * labels come from titles1 by position. The adapter takes its page count from the array it is
 * given, but builds each page itself with QueryFragment.newInstance(position), so the tab position
 * is also the fragment's argument. launch opens the screen from a Context.
 */
package com.welvitix.highvaluerecycling.mvvm.query

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp
import com.welvitix.highvaluerecycling.databinding.FtHighvalueActivityQueryBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(com.welvitix.base.framework.mvvm.BaseMVVM2Activity::class)
class QueryActivity :
    Hilt_QueryActivity<FtHighvalueActivityQueryBinding>() {
    private val titles1 = arrayOf("发放记录", "回收记录", "变更记录")
    private val titles2 = arrayOf("领用记录", "归还记录", "变更记录")

    override fun initView() {
        // Swiping is off, so pages change only when a tab is selected.
        binding.viewpager.isUserInputEnabled = false
        binding.viewpager.offsetLeftAndRight(1)
        binding.viewpager.adapter = CheckViewPagerAdapter(
            this, arrayOf(
                QueryFragment.newInstance(0),
                QueryFragment.newInstance(1),
                QueryFragment.newInstance(2)
            )
        )
        LoginServiceImp.instance.getLoginInfo()
        // TabLayoutMediator.attach throws if the pager has no adapter yet, so the adapter must be
        // set first. It makes one tab per adapter item, so titles1 needs at least as many entries
        // as the three pages.
        TabLayoutMediator(binding.tabLayout, binding.viewpager) { tab, position ->
            tab.text = titles1[position]
        }.attach()
    }

    override fun getActivityTitle(): String {
        return "查询"
    }

    class CheckViewPagerAdapter(activity: FragmentActivity, private var fragments: Array<Fragment>) : FragmentStateAdapter(activity) {
        /**
         * Only the length of the array is used; createFragment never returns its elements.
         */
        override fun getItemCount(): Int = fragments.size

        /**
         * Creates a new fragment for that position each time the pager asks for one.
         */
        override fun createFragment(position: Int): Fragment {
            return QueryFragment.newInstance(position)
        }

    }

    companion object {
        fun launch(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    QueryActivity::class.java
                )
            )
        }
    }
}

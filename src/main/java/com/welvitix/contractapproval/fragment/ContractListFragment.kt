/*
 * Shows two contract lists ("待我审批" and "我已审批") in tabs, filtered by a type the user picks from the
 * host activity's toolbar title. onCreateView builds the pager from the frags array, and
 * onViewCreated hands the same arguments-supplied menu item to both lists. Otto bus events change
 * the selected type or ask for a refresh, and both mark each list through setNeedRefresh. The
 * casts across the class rely on index 0 holding NoApproveListFragment and index 1 holding
 * ApprovedListFragment.
 */
package com.welvitix.contractapproval.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.squareup.otto.Subscribe
import com.welvitix.base.framework.BaseApplication
import com.welvitix.contractapproval.R
import com.welvitix.contractapproval.SelectTypeActivity
import com.welvitix.contractapproval.bean.SelectTypeBean
import com.welvitix.contractapproval.event.Event

class ContractListFragment : Fragment() {

    private lateinit var mTabLayout: TabLayout
    private lateinit var mViewPager: ViewPager
    private lateinit var mAdapter: ManageAdapter
    private val noApprovedListFragment = NoApproveListFragment()
    private val approvedListFragment = ApprovedListFragment()
    /**
     * Starts with fresh instances, which onCreateView may swap for restored ones, so later code
     * must read frags rather than the two fields above.
     */
    private val frags = arrayOf<Fragment?>(noApprovedListFragment, approvedListFragment)
    /**
     * Default filter shown until a SelectTypeEvent arrives; its code is what SelectTypeActivity
     * receives as the current choice.
     */
    private var selectedType =
        SelectTypeBean(
            "全部类型",
            "all"
        )


    private lateinit var title: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.contract_list_main, null)
        setHasOptionsMenu(true)
        mViewPager = view.findViewById(R.id.sign_viewPager)
        mTabLayout = view.findViewById(R.id.tl_sign_tab)
        mTabLayout.setTabIndicatorFullWidth(false)
        // After recreation the pager reuses the child fragments restored by childFragmentManager.
        childFragmentManager.fragments.forEach {
            when (it) {
                is NoApproveListFragment -> frags[0] = it
                is ApprovedListFragment -> frags[1] = it
            }
        }
        // FragmentPagerAdapter calls getItem only when no fragment for that position is already
        // attached, so these array entries are what new pages use.
        mAdapter = ManageAdapter(childFragmentManager, frags)
        mViewPager.adapter = mAdapter
        mTabLayout.tabMode = TabLayout.MODE_FIXED
        // Tab labels come from ManageAdapter.getPageTitle, one tab per pager page.
        mTabLayout.setupWithViewPager(mViewPager)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (frags[1] as ApprovedListFragment).menuItem = getMenuItem()
        (frags[0] as NoApproveListFragment).menuItem = getMenuItem()


        // The title view belongs to the host activity's toolbar, not this fragment's layout, so
        // the activity must provide that id.
        title = requireActivity().findViewById(R.id.tv_toolbar_title_new)
        requireActivity().findViewById<View>(R.id.ll_toolbar).visibility = View.VISIBLE
        title.visibility = View.VISIBLE
        title.text = selectedType.typeName
        title.setOnClickListener {

            SelectTypeActivity.launch(requireActivity(), selectedType.typeCode)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Adds one always-visible item with id 0 and a blank title.
        val item = menu.add(0, 0, 0, " ")
        item?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        super.onCreateOptionsMenu(menu, inflater)
    }

    class ManageAdapter(fm: FragmentManager, var mFrags: Array<Fragment?>) :
        FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return mFrags.size
        }

        /**
         * The !! requires every slot of mFrags to be filled for positions below getCount.
         */
        override fun getItem(position: Int): Fragment {
            return mFrags[position]!!
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                // With two fragments only positions 0 and 1 occur, so the else branch is a
                // fallback label.
                0 -> "待我审批"
                1 -> "我已审批"
                else -> "其他"
            }
        }
    }

    @Subscribe
    fun typeSelected(event: Event.SelectTypeEvent) {
        selectedType = event.type

        title.text = selectedType.typeName

        refreshLists()
    }

    @Subscribe
    fun listNeedRefresh(event: Event.ListNeedRefresh) {

        refreshLists()
    }

    private fun refreshLists() {
        // Guards the two fixed-index casts below against a shorter array.
        if (frags.size < 2) {
            return
        }

        (frags[0] as NoApproveListFragment).setNeedRefresh()
        (frags[1] as ApprovedListFragment).setNeedRefresh()


    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Registered once, removed in onDestroy, so events also arrive while another screen covers
        // this one (a second register would make otto throw when the user comes back).
        BaseApplication.getEventBus().register(this)
    }

    override fun onDestroy() {
        try {
            BaseApplication.getEventBus().unregister(this);
        } catch (re: Exception) {
            // ignored when this fragment is not registered
        }
        super.onDestroy()
    }


    private fun getMenuItem(): com.welvitix.base.framework.bean.MenuItem {

        // Arguments must carry a Serializable under "menu_item"; if it is missing, the cast to a
        // non-null type throws.
        return arguments?.getSerializable("menu_item") as com.welvitix.base.framework.bean.MenuItem
    }
}

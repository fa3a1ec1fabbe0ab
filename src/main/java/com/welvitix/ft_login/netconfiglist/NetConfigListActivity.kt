/*
 * Lists saved server configurations and lets the user open, add or swipe-delete them. The
 * Hilt-provided NetConfigListVM owns the list: onResume asks it to reload from the repository, and
 * its LiveData pushes each result into NetConfigListAdapter. It is also registered as a lifecycle
 * observer, so the list is written back when the screen pauses. Row taps open NetSettingsActivity
 * with the tapped bean, and the add button opens it with null.
 */
package com.welvitix.ft_login.netconfiglist

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.welvitix.base.framework.bean.NetConfigBean
import com.welvitix.base.framework.mvvm.BaseMVVM2Activity
import com.welvitix.ft_login.R
import com.welvitix.ft_login.databinding.FtLoginActivityNetcofigListBinding
import com.welvitix.ft_login.netsettings.NetSettingsActivity
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import dagger.hilt.android.AndroidEntryPoint

@com.alibaba.android.arouter.facade.annotation.Route(path = "/ft_login/netConfigList")
@AndroidEntryPoint(BaseMVVM2Activity::class)
class NetConfigListActivity : Hilt_NetConfigListActivity<FtLoginActivityNetcofigListBinding>() {


    private lateinit var mAdapter: NetConfigListAdapter
    private lateinit var viewModel: NetConfigListVM

    override fun initView() {
        viewModel = ViewModelProvider(this).get(NetConfigListVM::class.java)
        lifecycle.addObserver(viewModel)

        mAdapter = NetConfigListAdapter(R.layout.ft_login_item_netcofig_list, arrayListOf(), object :
            NetConfigListAdapter.OnItemClickListener {
            override fun onItemClick(bean: NetConfigBean) {
                NetSettingsActivity.launch(this@NetConfigListActivity, bean)
            }
        })

        // Each posted list replaces the adapter's contents entirely, and observation is tied to
        // this activity's lifecycle.
        viewModel.listLifeData.observe(this, {
            mAdapter.setData(it)
        })


        // The menu creator and listener are property initializers, so they already exist when
        // initView reads them here.
        binding.rvContent.setSwipeMenuCreator(swipeMenuCreator)

        // 菜单点击监听。
        binding.rvContent.setOnItemMenuClickListener(itemClickListener)

        binding.rvContent.layoutManager = LinearLayoutManager(this)
        binding.rvContent.adapter = mAdapter
        binding.tvAdd.setOnClickListener {
            NetSettingsActivity.launch(this@NetConfigListActivity, null)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up configs added or edited in NetSettingsActivity after
        // returning from it.
        viewModel.loadNetConfigList()
    }

    /**
     * 菜单点击监听。
     */
    private val itemClickListener =
        OnItemMenuClickListener { menuBridge, adapterPosition ->
            menuBridge.closeMenu()
            val adapterPosition = adapterPosition // 菜单在RecyclerView的Item中的Position。
            // Deletes by adapter position, which the view model resolves against its current list
            // value.
            viewModel.del(adapterPosition)
        }

    override fun getActivityTitle(): String {
        return "服务器配置列表"
    }

    /**
     * 创建菜单：
     */
    private val swipeMenuCreator =
        SwipeMenuCreator { leftMenu, rightMenu, position ->
            val width: Int = 200
            // Builds one right-side menu item: a 200 px wide delete button as tall as the row,
            // with white text on gray.
            val height = ViewGroup.LayoutParams.MATCH_PARENT

            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;
            val closeItem =
                SwipeMenuItem(application).setText("删除").setWidth(width)
                    .setHeight(height)
                    .setTextColor(ContextCompat.getColor(this, R.color.white))
                    .setBackground(R.color.colorGray)
            rightMenu.addMenuItem(closeItem) // 在Item右侧添加一个菜单。

        }

}

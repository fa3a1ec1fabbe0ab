/*
 * Shows a pull-to-refresh list of equipment locations under one parent id and level, and hands the
 * tapped location back to the screen that opened it. Callers go through launch, which stores
 * superId, level and tag as extras and starts the screen for a result. onCreate reads those extras
 * before initViews, because initViews sets up the toolbar, the refresh layout and the adapter and
 * then makes the first request. Each loadData call fetches the list from WebApi, shows the refresh
 * spinner while the request runs and replaces the adapter data with the response.
 */
package com.welvitix.failureport

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.welvitix.base.framework.adapter.SimpleNameAdapter
import com.welvitix.base.framework.utils.PreferenceHelper
import com.welvitix.failureport.bean.EquipLocation
import com.welvitix.failureport.util.BrvahUtil
import com.welvitix.failureport.web.impls.WebApi
import com.welvitix.http.Response
import com.welvitix.http.callback.HttpRequestCallback
import com.welvitix.libs.utils.ToastUtil

class LocationSelectListActivity : AppCompatActivity() {

    companion object {
        const val SELECTED_LOCATION_KEY = "selected_location"
        /**
         * The result comes back as SELECT_RESULT_CODE, not RESULT_OK, so onActivityResult has to
         * compare resultCode against 444.
         */
        const val SELECT_REQUEST_CODE = 333
        const val SELECT_RESULT_CODE = 444
        const val TAG_SUPERID = "superId"//上级Id
        const val TAG_LEVEL = "level"//位置级别
        /**
         * The tag is returned unchanged with the result, so the caller can match a result to the
         * launch that asked for it.
         */
        const val TAG_TAG = "tag"//位置标识

        fun launch(activity: Activity, superId: Int, level: Int, tag: Int) {
            val intent = Intent(activity, LocationSelectListActivity::class.java).apply {
                putExtra(TAG_SUPERID, superId)
                putExtra(TAG_LEVEL, level)
                putExtra(TAG_TAG, tag)
            }

            activity.startActivityForResult(intent, SELECT_REQUEST_CODE)
        }
    }

    private var mList: RecyclerView? = null
    private var mSrl: SwipeRefreshLayout? = null
    private lateinit var mAdapter: SimpleNameAdapter

    private var superId = -1
    private var level = 1

    private var tag = 1

    /**
     * This is built when the activity object is created, so the stored login info must be present
     * by then.
     */
    private val mWebapi = WebApi(PreferenceHelper.getInstance().loginInfo.platformType)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location_select_list)

        // Any missing extra reads as -100 and replaces the field's initial value.
        superId = intent.getIntExtra(TAG_SUPERID, -100)
        level = intent.getIntExtra(TAG_LEVEL, -100)
        tag = intent.getIntExtra(TAG_TAG, -100)

        initViews()
    }

    private fun initViews() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar_layout)
        toolbar.title = "选择位置"

        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        mSrl = findViewById(R.id.srl_refreshlayout)

        mSrl?.run {
            setOnRefreshListener {
                loadData()
            }
        }

        mList = findViewById(R.id.rv_list)

        mAdapter = SimpleNameAdapter().apply {
            emptyView = BrvahUtil.getEmptyView(this@LocationSelectListActivity)

            setOnItemClickListener { adapter, view, position ->
                val intent = Intent()
                // getItem is cast to EquipLocation, so every item in the adapter must be an
                // EquipLocation for this cast and the putExtra call to succeed.
                intent.putExtra(SELECTED_LOCATION_KEY,mAdapter.getItem(position) as EquipLocation)
                intent.putExtra(TAG_TAG,this@LocationSelectListActivity.tag)
                setResult(SELECT_RESULT_CODE,intent)
                finish()

            }
        }.also {
            // The empty view stays hidden until the first response arrives, so the screen does not
            // show "empty" while the first load is running; both onSuccess and onFailure turn it
            // on.
            it.isUseEmpty(false)
            mList?.adapter = it
        }

        loadData()
    }

    private fun loadData() {
        // The same request serves the first load and every swipe refresh, and it always uses the
        // superId and level read at launch.
        mWebapi.loadLocationList(superId, level, object : HttpRequestCallback<Response<List<EquipLocation>>>() {
            override fun onPreExecute() {
                super.onPreExecute()

                mSrl?.isRefreshing = true
            }

            override fun onSuccess(result: Response<List<EquipLocation>>?) {
                mAdapter.isUseEmpty(true)

                result?.run {
                    // With status 0, the response list goes into the adapter, and a null list
                    // clears it. With any other status, for example 1, the list is cleared and the
                    // server message is shown.
                    if (status != 0) {
                        mAdapter.setNewData(null)
                        ToastUtil.showToast(this@LocationSelectListActivity, message)
                    } else {
                        result.result?.run {
                            mAdapter.setNewData(this)
                        } ?: mAdapter.setNewData(null)
                    }
                }
            }

            override fun onFailure(code: Int, message: String?, e: Throwable?) {
                mAdapter.isUseEmpty(true)

                ToastUtil.showToast(this@LocationSelectListActivity, message)

                super.onFailure(code, message, e)
            }

            override fun onFinish() {
                super.onFinish()

                // This hides the spinner that onPreExecute turned on.
                mSrl?.isRefreshing = false
            }
        })
    }
}

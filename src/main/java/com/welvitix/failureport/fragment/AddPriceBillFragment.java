/*
 * Builds a repair quote from three parts: a group leader chosen in another activity, a required
 * note, and a list of suppliers. Tapping the leader row starts AddPriceBillSelectGroupActivity for
 * a result, and the add button opens ChooseGysActivity. onActivityResult shows a returned Engineer
 * in the label and passes it to the controller through updateEngineer, and it appends a returned
 * GysBean to the adapter. Submit checks the leader label, the note, the supplier list and each
 * supplier's mobile number in that order, then hands the note and the supplier list to the
 * controller. Long-pressing a supplier removes it after a confirmation dialog.
 */
package com.welvitix.failureport.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.failureport.AddPriceBillSelectGroupActivity;
import com.welvitix.failureport.ChooseGysActivity;
import com.welvitix.failureport.R;
import com.welvitix.failureport.adapter.GysListAdapter;
import com.welvitix.failureport.bean.Engineer;
import com.welvitix.failureport.bean.GysBean;
import com.welvitix.failureport.bean.WorknoteDetail;
import com.welvitix.failureport.controller.AddPriceBillController;
import com.welvitix.failureport.util.UIHelper;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.List;

/**
 * 创建维修报价单
 */
public class AddPriceBillFragment extends BaseFragment<AddPriceBillController.AddPriceBillUi> implements AddPriceBillController.AddPriceBillUi {

    private AddPriceBillController.AddPriceBillCallback mCallback;
    /**
     * A single span instance is reused on every counter update to colour the digits of the current
     * length.
     */
    ForegroundColorSpan foregroundColorSpan;


    TextView grouperView, noteCountView;
    EditText noteView;
    RecyclerView mRecyclerView;
    private GysListAdapter mAdapter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onInitView(View view) {
        grouperView = view.findViewById(R.id.tv_grouper_leader);
        noteView = view.findViewById(R.id.note);
        noteCountView = view.findViewById(R.id.note_count);
        mRecyclerView = view.findViewById(R.id.rv);
        view.findViewById(R.id.grouper_leader_layout).setOnClickListener(v -> chooseGrouperLeader());
        view.findViewById(R.id.addGys).setOnClickListener(v -> addGys());
        view.findViewById(R.id.submit).setOnClickListener(v -> clickSubmit());
        foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorTextBlue));
        noteView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                // For example, 23 characters gives "23/100", and the span covers characters 0 to
                // 2, so only "23" is coloured. The length counts untrimmed text, while submit
                // trims the note.
                SpannableString countString = new SpannableString(s.length() + "/" + 100);
                countString.setSpan(foregroundColorSpan, 0, ("" + s.length()).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                noteCountView.setText(countString);
            }
        });
        mAdapter = new GysListAdapter(mActivity);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(SimpleItemDecoration.create(mActivity, R.dimen.list_divider_height_fatter));
        mRecyclerView.setAdapter(mAdapter);
        // The position is captured when the item is long-pressed. If the dialog is confirmed, that
        // item is removed from the adapter's data and the whole list is redrawn. Returning true
        // consumes the long press.
        mAdapter.setItemLongClickListener(new ClickRecyclerViewAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClickListener(View view, final int position) {
                UIHelper.showDialog(getActivity(), "提示", "确定删除此供应商吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mAdapter.getData().remove(position);
                        mAdapter.notifyDataSetChanged();
                    }
                }, null);
                return true;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_addpricebill;
    }


    /**
     * 选择维修组长
     */
    public void chooseGrouperLeader() {
        AddPriceBillSelectGroupActivity.launchForResult(this, AddPriceBillSelectGroupActivity.REQ_CODE);
    }


    /**
     * 选择供应商
     */
    public void addGys() {
        ChooseGysActivity.launch(this);
    }

    /**
     * 提交
     */
    protected void clickSubmit() {
        // Whether a leader is set is judged from the label text that updateUi writes, not from a
        // stored engineer.
        String grouper = grouperView.getText().toString().trim();
        String note = noteView.getText().toString().trim();

        if (TextUtils.isEmpty(grouper)) {
            showToast("维修组长不能为空");
            return;
        }
        if (TextUtils.isEmpty(note)) {
            showToast("备注不能为空");
            return;
        }
        // The same list the adapter displays is passed to the controller.
        List<GysBean> datas = mAdapter.getData();
        if (datas == null || datas.isEmpty()) {
            showToast("供应商不能为空");
            return;
        }
        // Every supplier needs a mobile number; the first one without it stops submission with a
        // toast.
        for (int i = 0; i < datas.size(); i++) {
            if (TextUtils.isEmpty(datas.get(i).getVenMobile())) {
                showToast("电话不能为空");
                return;
            }
        }
        // If no callback is set, a valid form does nothing.
        if (mCallback != null) {
            mCallback.clickSubmit(note, datas);
        }
    }


    @Override
    public void setCallback(AddPriceBillController.AddPriceBillCallback callback) {
        mCallback = callback;
    }

    @Override
    public void showError(String error) {
        ToastUtil.showToast(mActivity, error);
    }

    @Override
    public WorknoteDetail getWorknoteDetailParam() {
        // The work note detail is read from the fragment arguments under "work_note_tag", so
        // arguments must be set before this is called.
        return getArguments().getParcelable("work_note_tag");
    }

    /**
     * 更新UI
     */
    private void updateUi(Engineer engineer) {
        // Only the name is shown here; onActivityResult passes the engineer itself to the
        // controller.
        grouperView.setText(StringUtils.ifNull(engineer.name, ""));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A supplier result is accepted under request code 0 with result code 0, and it is read
        // from the "choose_result_tag" extra.
        if (requestCode == 0) {
            if (resultCode == 0) {
                if (data != null) {
                    GysBean gysBean = data.getParcelableExtra("choose_result_tag");
                    if (gysBean != null) {
                        mAdapter.addData(gysBean);
                    }
                }
            }
        } else if (requestCode == AddPriceBillSelectGroupActivity.REQ_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Engineer engineer = data.getParcelableExtra("engineer");
                    if (engineer != null) {
                        updateUi(engineer);
                        mCallback.updateEngineer(engineer);
                    }
                }
            }
        }
    }
}

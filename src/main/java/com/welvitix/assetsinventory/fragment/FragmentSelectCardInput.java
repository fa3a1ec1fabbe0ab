/*
 * Shows one asset card chosen from a check sheet as read-only details and lets the user type a
 * check result and confirm it. The check and the card come in as fragment arguments read by
 * getCheckData and getDetailData, and the controller hands them back through update to fill the
 * fields. The confirm item made in onCreateOptionsMenu starts disabled and is switched by a text
 * watcher on the result field. Choosing it sends the trimmed text to the callback and then leaves
 * the screen.
 */
package com.welvitix.assetsinventory.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvitix.assetsinventory.R;
import com.welvitix.assetsinventory.SelectCardInputActivity;
import com.welvitix.assetsinventory.controller.SelectCardInputController;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.libs.utils.Objects;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.view.ForbiddenEmojiFliter;

/**
 * 已经盘单中选择盘点的卡片后，操作盘点结果
 */
public class FragmentSelectCardInput extends ModuleBaseFragment<SelectCardInputController.SelectInputUi>
        implements SelectCardInputController.SelectInputUi {

    EditText mEtCardName;
    EditText mEtCardCode;
    TextView mLabelSpec;//display "规格" or "型号"
    EditText mEtSpec;
    EditText mEtCardHosCode;//医院资产卡片编号
    EditText mEtCardStartDate;
    EditText mEtCardUseDept;
    View mLayoutUseDept;
    EditText mEtInputContent;
    private SelectCardInputController.SelectInputCallback mCallback;
    private MenuItem submit;
    /**
     * Set by getCheckData and replaced by each update.
     */
    private EquipCheck mCheckData;

    @Override
    public void setCallback(SelectCardInputController.SelectInputCallback callback) {
        this.mCallback = callback;
    }

    @Override
    protected void onInitView(View view) {
        mEtCardName = view.findViewById(R.id.input_card_name);
        mEtCardCode = view.findViewById(R.id.input_card_code);
        mLabelSpec = view.findViewById(R.id.input_card_label_spec);
        mEtSpec = view.findViewById(R.id.input_card_spec);
        mEtCardHosCode = view.findViewById(R.id.input_card_hos_code);
        mEtCardStartDate = view.findViewById(R.id.input_card_start_date);
        mEtCardUseDept = view.findViewById(R.id.input_card_use_dept);
        mLayoutUseDept = view.findViewById(R.id.ll_use_dept);
        mEtInputContent = view.findViewById(R.id.input_content);

        setHasOptionsMenu(true);
        setCustomTitle("资产卡片录入");

        // setFilters replaces the whole filter array, so the field's current filters are passed in
        // together with the emoji filter.
        mEtInputContent.setFilters(Objects.extraArrays(mEtInputContent.getFilters(), new ForbiddenEmojiFliter()));
        mEtInputContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The confirm item is enabled exactly when the result field holds at least one
                // character.
                if (TextUtils.isEmpty(charSequence)) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_card_input;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Id 1 is the value onOptionsItemSelected checks to recognise this item.
        submit = menu.add(0, 1, 0, R.string.sure);
        submit.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        submit.setEnabled((false));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            if (mCallback != null) {
                // The result is handed over before the screen is closed, so the callback sees it
                // while the fragment is still attached.
                mCallback.clickSubmit(mEtInputContent.getText().toString().trim());
            }
            // The static finish hook runs only when the host is SelectCardInputActivity;
            // onBackPressed then runs for any host.
            if (getActivity() instanceof SelectCardInputActivity) {
                SelectCardInputActivity.finishFromActivity();
            }
            getActivity().onBackPressed();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public EquipCheck getCheckData() {
        if (getArguments() != null && getArguments().size() > 0) {
            // With arguments but no "arg_check" entry, getParcelable yields null; with no
            // arguments a new empty EquipCheck is used, so that case never returns null.
            mCheckData = getArguments().getParcelable("arg_check");
        } else {
            mCheckData = new EquipCheck();
        }
        return mCheckData;
    }

    @Override
    public EquipCheckDetail getDetailData() {
        if (getArguments() != null && getArguments().size() > 0) {
            // Uses the same argument check as getCheckData but caches nothing, so with no
            // arguments each call builds a new empty EquipCheckDetail.
            return getArguments().getParcelable("arg_card");
        }
        return new EquipCheckDetail();
    }

    @Override
    public void update(EquipCheck checkData, EquipCheckDetail detailData) {
        mCheckData = checkData;

        setInfoText(detailData);
    }

    private void setInfoText(EquipCheckDetail detailData) {
        String cardName;
        // The name prefers getEquiName and falls back to the dictionary name; when both are empty
        // the field shows "无".
        if (TextUtils.isEmpty(detailData.getEquiName())) {
            cardName = detailData.getEquiDictName();
        } else {
            cardName = detailData.getEquiName();
        }
        mEtCardName.setText(TextUtils.isEmpty(cardName) ? "无" : cardName);
        mEtCardCode.setText(TextUtils.isEmpty(detailData.getEquiArchCode()) ? "无" : detailData.getEquiArchCode());
        setSpecAndModel(detailData.getEquiSpec(), detailData.getEquiModel());

        // The last three fields use StringUtils.ifNull with the same "无" placeholder.
        mEtCardHosCode.setText(StringUtils.ifNull(detailData.getSelfCardNo(), "无"));
        mEtCardStartDate.setText(StringUtils.ifNull(detailData.getStartDate(), "无"));
        mEtCardUseDept.setText(StringUtils.ifNull(detailData.getUseDept(), "无"));
    }

    /**
     * Chooses the label and text from the spec and model: model "X1" with spec "A4" gives the
     * model label and "X1(A4)"; empty model with spec "A4" gives the spec label and "A4"; both
     * empty give the model label and "无".
     */
    void setSpecAndModel(String spec, String model) {
        if (TextUtils.isEmpty(spec)) {
            // An empty spec is set to null so the later isEmpty checks treat "" and null alike.
            spec = null;
        }
        // Defaults to the model label; it changes only when the model is empty and a spec exists.
        String tempName = "型        号";
        if (TextUtils.isEmpty(model)) {
            if (TextUtils.isEmpty(spec)) {
                model = "无";
            } else {
                tempName = "规        格";
                model = spec;
            }
        } else {
            if (!TextUtils.isEmpty(spec)) {
                model = model + "(" + spec + ")";
            }
        }
        mLabelSpec.setText(tempName);
        mEtSpec.setText(model);
    }

}

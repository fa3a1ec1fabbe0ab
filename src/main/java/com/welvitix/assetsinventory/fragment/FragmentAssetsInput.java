/*
 * Shows one asset-dictionary entry as read-only fields and lets the user type a single content
 * text to submit for it. getCheckData and getDictData read the check record and dictionary entry
 * from the fragment arguments under "arg_check" and "arg_dict". update takes them back and fills
 * the fields. The confirm menu item stays disabled until the content field is non-empty; pressing
 * it hands the trimmed content to the callback and leaves the screen.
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

import com.welvitix.assetsinventory.AssetsInputActivity;
import com.welvitix.assetsinventory.R;
import com.welvitix.assetsinventory.bean.SysEquiDict;
import com.welvitix.assetsinventory.controller.AssetsInputController;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.libs.utils.Objects;
import com.welvitix.libs.view.ForbiddenEmojiFliter;

public class FragmentAssetsInput extends
        ModuleBaseFragment<AssetsInputController.AssetsInputUi>
        implements AssetsInputController.AssetsInputUi {
    /**
     * Set by setCallback; its only use is null-checked, so submitting before it is set just leaves
     * the screen.
     */
    private AssetsInputController.AssetsInputCallback mCallback;

    /**
     * Replaced on every getCheckData call and on every update.
     */
    private EquipCheck mCheckData;
    /**
     * Created in onCreateOptionsMenu; the content watcher toggles it, so it must exist before the
     * content text changes.
     */
    private MenuItem submit;
    EditText mEtCardName;
    EditText mEtCardBrand;
    EditText mEtCardCode;
    EditText mEtCardModel;
    EditText mEtInputContent;
    EditText mEtSpec;
    EditText mEtCardClass;
    private String dictCode;

    public FragmentAssetsInput() {

    }

    @Override
    public void setCallback(AssetsInputController.AssetsInputCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onInitView(View contentView) {
        mEtCardName = (EditText) contentView.findViewById(R.id.input_card_name);
        mEtCardBrand = (EditText) contentView.findViewById(R.id.input_card_brand);
        mEtCardCode = (EditText) contentView.findViewById(R.id.input_card_code);
        mEtCardModel = (EditText) contentView.findViewById(R.id.input_card_model);
        mEtInputContent = (EditText) contentView.findViewById(R.id.input_content);
        mEtSpec = (EditText) contentView.findViewById(R.id.input_card_spec);
        mEtCardClass = (EditText) contentView.findViewById(R.id.input_card_class);
        setHasOptionsMenu(true);
        setCustomTitle(getString(R.string.assets_input));
        // Only the content field is editable; the six dictionary fields are display-only.
        mEtCardName.setEnabled(false);
        mEtCardClass.setEnabled(false);
        mEtCardCode.setEnabled(false);
        mEtCardModel.setEnabled(false);
        mEtCardBrand.setEnabled(false);
        mEtSpec.setEnabled(false);
        mEtInputContent.setFilters(Objects.extraArrays(mEtInputContent.getFilters(),new ForbiddenEmojiFliter()));
        mEtInputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabled for any non-empty text, including spaces only; clickSubmit then receives
                // the trimmed text, which for spaces only is empty.
                if (TextUtils.isEmpty(s)) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_assets_input;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Id 1 is what onOptionsItemSelected matches; the item starts disabled until content is
        // typed.
        submit = menu.add(Menu.NONE, 1, Menu.NONE, R.string.sure);
        submit.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        submit.setEnabled(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Submit order: pass the trimmed content to the callback, call
        // AssetsInputActivity.finishFromActivity when hosted by that activity, then go back and
        // consume the event.
        if (item.getItemId() == 1) {
            if (null != mCallback) {
                mCallback.clickSubmit(mEtInputContent.getText().toString().trim());
            }
            if (getActivity() instanceof AssetsInputActivity) {
                AssetsInputActivity.finishFromActivity();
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
        // Reads "arg_check" when any arguments exist and otherwise creates a new empty EquipCheck;
        // a non-empty bundle without that key yields null.
        if (getArguments() != null && getArguments().size() > 0) {
            mCheckData = getArguments().getParcelable("arg_check");
        } else {
            mCheckData = new EquipCheck();
        }
        return mCheckData;
    }

    @Override
    public SysEquiDict getDictData() {
        // The empty default is used only when there are no arguments; otherwise "arg_dict" is
        // returned as found, or null if it is absent.
        SysEquiDict ret = new SysEquiDict();

        if (getArguments() != null && getArguments().size() > 0) {
            ret = getArguments().getParcelable("arg_dict");
        }
        return ret;
    }

    @Override
    public void update(EquipCheck checkData, SysEquiDict dictData) {
        // Keeps the new check record; only the dictionary entry is shown on screen.
        mCheckData = checkData;
        setInfoText(dictData);
    }

    private void setInfoText(SysEquiDict dictData) {
        // Each empty value shows 无 and the brand always shows 无, while dictCode keeps the raw
        // code, which may be empty.
        mEtCardName.setText(TextUtils.isEmpty(dictData.getEquiDictName()) ? "无" : dictData.getEquiDictName());
        mEtCardClass.setText(TextUtils.isEmpty(dictData.getEquiClassName()) ? "无" : dictData.getEquiClassName());
        mEtCardCode.setText(TextUtils.isEmpty(dictData.getEquiDictCode()) ? "无" : dictData.getEquiDictCode());
        mEtCardModel.setText(TextUtils.isEmpty(dictData.getEquiModel()) ? "无" : dictData.getEquiModel());
        mEtSpec.setText(TextUtils.isEmpty(dictData.getEquiSpec()) ? "无" : dictData.getEquiSpec());
        mEtCardBrand.setText("无");
        dictCode=dictData.getEquiDictCode();
    }
}

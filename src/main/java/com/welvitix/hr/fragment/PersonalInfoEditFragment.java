/*
 * A fragment that shows an editable list of personal-info items inside a swipe-refresh container
 * and passes every data action to a controller callback. setCallback must run before setListData,
 * because it builds the adapter and switcher helper that setListData, refreshList and
 * showNoNetWork use. When a row is tapped, showEditDialog picks an editor from the row's dataType:
 * a text dialog, a date picker, a two-level or flat option picker, or picture selection. The text,
 * date and option editors report the chosen value through changeDataValue with the row's position
 * and parent position. Picture results come back through onActivityResult, which uploads the file
 * using the positions saved when the picture dialog was opened.
 */
package com.welvitix.hr.fragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.hr.PersonalInfoAddActivity;
import com.welvitix.hr.R;
import com.welvitix.hr.adapter.DialogListAdapter;
import com.welvitix.hr.adapter.PersonalInfoEditAdapter;
import com.welvitix.hr.bean.PersonalInfoEditBean;
import com.welvitix.hr.bean.PersonalInfoItem;
import com.welvitix.hr.bean.PersonalInfoRow;
import com.welvitix.hr.bean.PersonalInfoType;
import com.welvitix.hr.bean.SelectItemData;
import com.welvitix.hr.controller.PersonalInfoEditController;
import com.welvitix.hr.utils.AlertUtil;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.switcher.SwitcherHelper;
import com.welvitix.libs.view.ScrollListView;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import com.welvitix.module.camera.CameraActivity;

/**
 * Acts as the view half of the controller contract: the controller pushes data and state in
 * through the interface methods, and user actions go back out through mCallback.
 */
public class PersonalInfoEditFragment extends BaseFragment<PersonalInfoEditController.PersonalInfoEditUi> implements PersonalInfoEditController.PersonalInfoEditUi {

    ScrollListView mListView;
    TextView mAddButton;
    TextView mSaveButton;
    TextView mOkButton;
    TextView mMessage;
    SwipeRefreshLayout mSwipeRefreshLayout;
    LinearLayout mBottomLayout;
    TextView mRevert;
    /**
     * Built from the builder only once setCallback supplies an adapter; until then it is null.
     */
    private SwitcherHelper mSwitcherHelper;
    /**
     * Kept as a field so setCallback can attach the adapter and finish building the helper after
     * onInitView has set up the state layouts.
     */
    private SwitcherHelper.Builder mSwitcherHelperBuilder;
    private PersonalInfoEditAdapter mListAdapter;
    private PersonalInfoEditController.PersonalInfoEditCallback mCallback;
    /**
     * Created when the fragment is constructed and used only to post the delayed list redraw in
     * setListData.
     */
    private Handler handler = new Handler();
    /**
     * These two hold the target row of a pending picture upload between showEditDialog and
     * onActivityResult; a second image tap before the result arrives overwrites them.
     */
    private int imagePosition;
    private int imageParentPosition;

    @Override
    protected void onInitView(View parentView) {
        mListView = parentView.findViewById(R.id.edit_list);
        mAddButton = parentView.findViewById(R.id.add_button);
        mSaveButton = parentView.findViewById(R.id.save_button);
        mOkButton = parentView.findViewById(R.id.ok_button);
        mMessage = parentView.findViewById(R.id.message);
        mSwipeRefreshLayout = parentView.findViewById(R.id.srl);
        mBottomLayout = parentView.findViewById(R.id.bottom_layout);
        mRevert = parentView.findViewById(R.id.revert);

        setHasOptionsMenu(true);
        // Registers the loading, no-network and empty layouts; tapping the empty view reloads
        // through mCallback, so it relies on setCallback having run first.
        mSwitcherHelperBuilder = new SwitcherHelper.Builder(mSwipeRefreshLayout)
                .setLoading(R.layout.view_loading)
                .setNoNetwork(R.layout.view_no_network, R.id.tv_refresh)
                .setEmpty(R.layout.view_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.loadData();
                    }
                });
        // Swiping is turned off, so users can't start the refresh listener below until something
        // enables the layout; showRefresh only shows the spinner and doesn't call it.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mCallback.loadData();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_info_edit;
    }

    @Override
    public void setCallback(PersonalInfoEditController.PersonalInfoEditCallback callback) {
        mCallback = callback;
        // With a null callback neither the adapter nor the switcher helper is created, so the list
        // methods need a non-null callback first.
        if (mCallback != null) {
            mListAdapter = new PersonalInfoEditAdapter(1, mCallback);
            mSwitcherHelper = mSwitcherHelperBuilder
                    .setDataAdatper(mListAdapter)
                    .create();
            mListView.setAdapter(mListAdapter);
        }
    }

    private View inflator(int layout) {
        return LayoutInflater.from(getContext()).inflate(layout, null);
    }

    @Override
    public void setListData(ArrayList<PersonalInfoItem> list, PersonalInfoEditBean bean) {
        // A null or empty list switches to the empty view through updateData(null); otherwise
        // restoreView brings back the list and the adapter takes the new items.
        if (list != null && list.size() > 0) {
            mSwitcherHelper.restoreView();
            mListAdapter.setData(list);

        } else {
            mSwitcherHelper.updateData(null);

        }
        // The redraw is posted 100 ms ahead, so it runs after this method returns and the button
        // state below has been applied.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListAdapter.notifyDataSetChanged();
            }
        }, 100);
        if (mCallback != null) {
            mCallback.setMessageText();
        }
        // Listeners are set again on every call, replacing the previous ones, so they always act
        // on the current adapter and callback.
        mAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, PersonalInfoAddActivity.class);
                intent.putExtra("pass_infoitemadd_tag", getData());
                startActivityForResult(intent, 111);
            }
        });
        mOkButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mListAdapter != null) {
                    // Submitting is blocked while the adapter reports unfinished required rows;
                    // only the first one's label is shown in the required-field toast.
                    if (mListAdapter.getUnFinishDataList().size() == 0) {
                        mCallback.savePersonalInfo("submit");
                    } else if (mListAdapter.getUnFinishDataList().size() > 0) {
                        String text = mListAdapter.getUnFinishDataList().get(0).label;
                        showToast(text + " 为必填项");
                    }
                }
            }
        });
        // Same required-field check as the OK button, but it sends "save" instead of "submit"; the
        // two also differ in the enabling rules below.
        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListAdapter != null) {
                    if (mListAdapter.getUnFinishDataList().size() == 0) {
                        mCallback.savePersonalInfo("save");
                    } else if (mListAdapter.getUnFinishDataList().size() > 0) {
                        String text = mListAdapter.getUnFinishDataList().get(0).label;
                        showToast(text + " 为必填项");
                    }
                }
            }
        });

        mRevert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.revert();
            }
        });

        // Deletion is allowed only when delFlag is 1, the list is non-empty, its first item has
        // cardType 1 and isVerifyData is not 1; with delFlag 1, cardType 1 but isVerifyData 1,
        // delete stays off.
        mListAdapter.setCanDel(bean.delFlag == 1 && list != null && list.size() > 0 && list.get(0).cardType == 1
                && bean.isVerifyData != 1);
        // These setClickable calls come after setOnClickListener above, which marks a view
        // clickable, so this order is what actually disables the button. Add is enabled when
        // addFlag is non-zero and the list is empty or its first item's cardType is not 0; addFlag
        // 1 with cardType 0 gives a grey, unclickable button.
        if (bean.addFlag != 0 && (list == null || list.size() <= 0 || list.get(0).cardType != 0)) {
            mAddButton.setClickable(true);
            mAddButton.setBackgroundResource(R.color.btn_yellow);
        } else {
            mAddButton.setBackgroundResource(android.R.color.darker_gray);
            mAddButton.setClickable(false);
        }

        mSaveButton.setClickable(bean.editFlag == 1);
        mSaveButton.setBackgroundResource(bean.editFlag == 1 ? R.color.colorRightBtn : android.R.color.darker_gray);
        // OK needs isVerify 1 and either addFlag or editFlag equal to 1; isVerify 1 with both
        // flags 0 leaves it grey.
        mOkButton.setClickable(bean.isVerify == 1 && (bean.addFlag == 1 || bean.editFlag == 1));
        mOkButton.setBackgroundResource(bean.isVerify == 1 && (bean.addFlag == 1 || bean.editFlag == 1) ? R.color.colorLeftBtn : android.R.color.darker_gray);
        // When isVerifyData is 1, the revert control shows and the bottom buttons hide; INVISIBLE
        // keeps their space in the layout.
        mRevert.setVisibility(bean.isVerifyData == 1 ? View.VISIBLE : View.INVISIBLE);
        mBottomLayout.setVisibility(bean.isVerifyData == 1 ? View.INVISIBLE : View.VISIBLE);

    }

    private void setMessageText() {
    }

    private void setChecking(PersonalInfoEditBean editBean) {
        mRevert.setVisibility(View.INVISIBLE);
        mBottomLayout.setVisibility(View.VISIBLE);
        if (editBean == null || editBean.stores == null || editBean.stores.size() <= 0) {
            return;
        }
        for (ArrayList<PersonalInfoRow> rows : editBean.stores) {
            if (rows != null && rows.size() > 0) {
                for (PersonalInfoRow row : rows) {
                    if (row.isVerify == 1) {
                        mRevert.setVisibility(View.VISIBLE);
                        mBottomLayout.setVisibility(View.INVISIBLE);
                        return;
                    }
                }
            }
        }

    }

    @Override
    public PersonalInfoType getData() {
        // The type comes from the fragment arguments under "pass_infotype_tag" and is also sent on
        // to the add screen.
        return (PersonalInfoType) (getArguments().getParcelable("pass_infotype_tag"));
    }

    @Override
    public void showDelDialog(final int position) {
        // The item is removed only after the positive button; cancel just closes the dialog.
        new AlertDialog.Builder(mActivity)
                .setMessage(R.string.suer_delete)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCallback.deleteItem(position);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    @Override
    public void showEditDialog(final PersonalInfoRow row, final int position, final int parentPosition) {
        // dataType must be non-null, since a string switch throws NullPointerException on null; a
        // type not listed here opens nothing.
        switch (row.dataType) {
            case "text":
                showEditAlert(row.value, position, parentPosition);
                break;
            case "date":
                showDatePicker(row.value, position, parentPosition);
                break;
            case "checkbox":
                // Only the first option decides the picker: a non-empty title_code there selects
                // the two-level picker, otherwise the flat list is used. dataProvider must be
                // non-null.
                if (!row.dataProvider.isEmpty() && !TextUtils.isEmpty(row.dataProvider.get(0).title_code)) {
                    showPickerView(row.dataProvider, position, parentPosition);
                } else {
                    showListPicker(row.dataProvider, position, parentPosition);
                }
                break;
            case "image":
            case "pic":
                // The picture result arrives later in onActivityResult, so the target row is
                // remembered here.
                this.imagePosition = position;
                this.imageParentPosition = parentPosition;
                AlertUtil.showPictureSelectDialog(this);
                break;
        }
    }


    /**
     * Builds a two-level picker from one flat list. Codes of exactly two characters are the first
     * level; any longer code that starts with a first-level code goes under it. For example, "01"
     * gets "0101" and "0102". Both levels are sorted by code string, and the value sent back is
     * the second-level item's code, or the first-level item's code when it has no children.
     */
    private void showPickerView(List<SelectItemData> datas, final int position, final int parentPosition) {

        List<SelectItemData> option1List = new ArrayList<>();
        for (SelectItemData data : datas) {
            if (data.title_code.length() == 2) {
                option1List.add(data);
            }
        }
        // The comparator orders by plain string comparison, so "10" sorts before "9" if codes
        // differ in length.
        Collections.sort(option1List, (o1, o2) -> {
            return o1.title_code.compareTo(o2.title_code);
        });
        final ArrayList<ArrayList<SelectItemData>> option2List = new ArrayList<>();
        for (SelectItemData data : option1List) {
            ArrayList<SelectItemData> temp = new ArrayList<>();
            for (SelectItemData childData : datas) {
                String childCode = childData.title_code;
                // Two-character codes are skipped because each would otherwise match its own
                // prefix and show up as its own child.
                if (childCode.length() == 2) {
                    continue;
                }
                if (childCode.startsWith(data.title_code)) {
                    temp.add(childData);
                }
            }
            Collections.sort(temp, (o1, o2) -> {
                return o1.title_code.compareTo(o2.title_code);
            });
            option2List.add(temp);
        }

        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                ArrayList<SelectItemData> children = option2List.get(options1);
                // Grouping uses title_code, but the value passed to the controller is the separate
                // code field of the chosen item.
                String selectCode = children.isEmpty() ? option1List.get(options1).code : children.get(options2).code;
                mCallback.changeDataValue(selectCode, position, parentPosition);
            }
        }).build();
        optionsPickerView.setPicker(option1List, option2List);
        optionsPickerView.show();
    }

    private void showListPicker(final List<SelectItemData> datas, final int position, final int parentPosition) {

        // The adapter filters its list in place, so it gets a copy and the row keeps all its choices.
        DialogListAdapter dialogListAdapter = new DialogListAdapter(mActivity, new ArrayList<>(datas));
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = View.inflate(mActivity, R.layout.list_pick_dialog, null);

        LinearLayout searchLayout = view.findViewById(R.id.search_layout);
        ImageView backButton = view.findViewById(R.id.iv_dialog_back);
        // Search and filtering are set up only when the row has more than ten options.
        if (datas != null && datas.size() > 10) {//大于10项才显示搜索框
            searchLayout.setVisibility(View.VISIBLE);
            final EditText searchContent = view.findViewById(R.id.et_search_content);
            final ImageView delete = view.findViewById(R.id.iv_search_content_delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchContent.setText("");
                }
            });
            searchContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String str = s.toString();
                    if (TextUtils.isEmpty(str)) {
                        delete.setVisibility(View.GONE);
                    } else {
                        delete.setVisibility(View.VISIBLE);
                    }
                    // The filtered results replace the adapter's list, so click positions below
                    // index that filtered list rather than datas.
                    dialogListAdapter.getFilter().filter(str);
                }
            });
        } else if (datas.isEmpty()) {
            showToast("无可选择数据");
            return;
        } else {
            searchLayout.setVisibility(View.GONE);
        }

        RecyclerView recyclerView = view.findViewById(R.id.dialog_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new SimpleItemDecoration(1, 1, 0, 0));

        recyclerView.setAdapter(dialogListAdapter);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();

        // Without a callback no click listener is set, so taps do nothing and only the back button
        // closes the dialog.
        if (mCallback != null) {
            dialogListAdapter.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int itemPosition) {
                    // The item is read from the adapter's current data so that a filtered list
                    // maps the clicked position to the right option.
                    SelectItemData data = dialogListAdapter.getData().get(itemPosition);
                    // Only leaf options are accepted: isLast "1", null or empty sends the code and
                    // closes the dialog; any other value, such as "0", leaves the dialog open.
                    if ("1".equals(data.isLast) || TextUtils.isEmpty(data.isLast)) {
                        mCallback.changeDataValue(data.code, position, parentPosition);
                        alertDialog.dismiss();
                    }
                }
            });
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();

    }

    private void showDatePicker(String datatime, final int position, final int parentPosition) {
        int SelectYear = 0;
        int SelectMonth = 0;
        int SelectDay = 0;
        // An empty value starts the picker at today's date; otherwise a year-month-day string
        // split on "-" gives the start date.
        if (TextUtils.isEmpty(datatime)) {
            Calendar calendar = Calendar.getInstance();
            SelectYear = calendar.get(Calendar.YEAR);
            SelectMonth = calendar.get(Calendar.MONTH);
            SelectDay = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            String[] split = datatime.split("-");
            // Anything other than three dash-separated parts leaves year, month and day at 0.
            // DatePicker months are 0-based, so a stored month "03" becomes 2.
            if (split.length == 3) {
                SelectYear = Integer.valueOf(split[0]);
                SelectMonth = Integer.valueOf(split[1]) - 1;
                SelectDay = Integer.valueOf(split[2]);
            }
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The 0-based month is turned back into 1-based and both parts are zero-padded, so
                // month index 2 and day 5 give "03" and "05".
                String selectDate = year + "-" + formatDate(month + 1) + "-" + formatDate(day);
                mCallback.changeDataValue(selectDate, position, parentPosition);
            }
        }, SelectYear, SelectMonth, SelectDay);
        datePickerDialog.show();
    }

    @Override
    public void refreshList() {
        // Redraws after the controller changes row data and asks it to recompute the message text.
        mListAdapter.notifyDataSetChanged();
        mCallback.setMessageText();
    }

    @Override
    public void setMessage(String message) {
        mMessage.setText(message);
    }

    @Override
    public void showNoNetWork() {
        mSwitcherHelper.showNoNetwork();
    }

    @Override
    public void dismissRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void showSaveEnsureDialog() {
        // Only the positive button calls backspace; closing the dialog another way leaves the
        // screen as it is.
        new AlertDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage("已经提交了个人信息，需要管理员审批，请耐心等待")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mCallback.backspace();
                    }
                }).create()
                .show();
    }

    /**
     * The current value is pre-filled with the cursor at its end; empty content leaves the field
     * blank.
     */
    private void showEditAlert(String content, final int position, final int parentPosition) {
        View view = View.inflate(mActivity, R.layout.alert_edittext, null);
        final EditText editText = view.findViewById(R.id.edit_text_alert);
        if (!TextUtils.isEmpty(content)) {
            editText.setText(content);
            editText.setSelection(content.length());
        }
        final AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setView(view)
                .setTitle("请输入")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is trimmed before it is sent, so input of only spaces reaches
                        // the controller as an empty string.
                        String value = editText.getText().toString().trim();
                        mCallback.changeDataValue(value, position, parentPosition);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        // Asks for the soft keyboard to be shown when the dialog opens; the window can be null,
        // hence the check.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        dialog.show();
    }

    /**
     * Pads single digits with a leading zero, so 9 becomes "09" and 12 stays "12".
     */
    private String formatDate(int value) {
        String result = "";
        if (value <= 9) {
            result = "0" + value;
        } else {
            result = String.valueOf(value);
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 512: photo taken by camera, 188: picture chosen from the gallery
        if (requestCode == CameraActivity.REQUEST_CODE && data != null) {
            String takePhotoPath = data.getStringExtra("result_file");
            mCallback.uploadImage(takePhotoPath, imagePosition, imageParentPosition);
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
            // Only the first selected picture is used, and its compressed path is preferred
            // whenever it is non-empty.
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            if (localMedia != null && localMedia.size() > 0) {
                LocalMedia media = localMedia.get(0);
                String imagePath = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
                mCallback.uploadImage(imagePath, imagePosition, imageParentPosition);
            }
        }
    }
}

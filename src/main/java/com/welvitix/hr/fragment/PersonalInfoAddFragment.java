/*
 * Builds a form for adding a personal-info record as a ListView of PersonalInfoRow fields. Each
 * row is edited in a dialog chosen by its dataType: free text, a pick list that can be searched, a
 * date picker, or a picture from the camera or gallery. Each edit is reported to the controller
 * through changeDataValue or uploadImage together with the row position. The controller then calls
 * refreshList to redraw the rows and update the message line. The adapter exists only once
 * setCallback gets a non-null callback, and setListData and refreshList both use it.
 */
package com.welvitix.hr.fragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.hr.R;
import com.welvitix.hr.adapter.DialogListAdapter;
import com.welvitix.hr.adapter.PersonalInfoRowAdapter;
import com.welvitix.hr.bean.PersonalInfoItem;
import com.welvitix.hr.bean.PersonalInfoRow;
import com.welvitix.hr.bean.PersonalInfoType;
import com.welvitix.hr.bean.SelectItemData;
import com.welvitix.hr.controller.PersonalInfoAddController;
import com.welvitix.hr.utils.AlertUtil;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import com.welvitix.module.camera.CameraActivity;

public class PersonalInfoAddFragment extends BaseFragment<PersonalInfoAddController.PersonalInfoAddUi> implements PersonalInfoAddController.PersonalInfoAddUi {

    ListView mListView;
    TextView infoAddTitle, saveButton, mMessage;
    private PersonalInfoAddController.PersonalInfoAddCallback mCallback;
    private PersonalInfoRowAdapter mListAdapter;
    /**
     * Row waiting for a picture: set when the picture dialog opens and read in onActivityResult,
     * because the result comes back later with no row attached.
     */
    private int imagePosition;

    @Override
    protected void onInitView(View view) {
        mListView = (ListView) view.findViewById(R.id.add_list);
        infoAddTitle = (TextView) view.findViewById(R.id.info_add_title);
        saveButton = (TextView) view.findViewById(R.id.save_button);
        mMessage = (TextView) view.findViewById(R.id.message);
        setHasOptionsMenu(true);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListAdapter != null){
                    // No unfinished rows means the data is saved; otherwise the toast names the
                    // first unfinished row's label so the user knows which required field is still
                    // empty.
                    if(mListAdapter.getUnFinishDataList().size() == 0){
                            mCallback.saveData();
                    }else if(mListAdapter.getUnFinishDataList().size() > 0){
                       String label = mListAdapter.getUnFinishDataList().get(0).label;
                        showToast(label +" 为必填项");
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_info_add;
    }

    @Override
    public void setCallback(PersonalInfoAddController.PersonalInfoAddCallback callback) {
        this.mCallback = callback;
        if(mCallback != null){
            // The 0 and true are passed to the adapter as they are; a null callback leaves
            // mListAdapter unchanged.
            mListAdapter = new PersonalInfoRowAdapter(0, true, this.mCallback);
            mListView.setAdapter(mListAdapter);
        }
    }

    @Override
    public void setListData(PersonalInfoItem personalInfoItem) {
        // The rows come from the item's stores list, and once they are shown the controller is
        // asked to set the message text.
        mListAdapter.setData(personalInfoItem.stores);

        infoAddTitle.setText(personalInfoItem.title);

        mCallback.setMessageText();
    }

    @Override
    public void showEditDialog(PersonalInfoRow row, int position) {
        String dataType = row.dataType;

        // "image" and "pic" share the picture path; any other dataType opens no editor.
        switch (dataType){
            case "text":{
                showEditAlert(row.value, position);
                break;
            }
            case "checkbox":{
                showListPicker(row.dataProvider, position);
                break;
            }
            case "date":{
                showDatePicker(row.value, position);
                break;
            }
            case "image":
            case "pic":{
                imagePosition = position;
                AlertUtil.showPictureSelectDialog(this);
                break;
            }
        }
    }

    /**
     * Opens a dialog of choices for one row; picking an accepted item reports its code for row
     * mPosition.
     */
    private void showListPicker(List<SelectItemData> datas, int mPosition) {
        // The adapter filters its list in place, so it gets a copy and the row keeps all its choices.
        DialogListAdapter adapter = new DialogListAdapter(mActivity, datas == null ? null : new ArrayList<>(datas));
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = View.inflate(mActivity, R.layout.list_pick_dialog, null);
        LinearLayout searchLayout = (LinearLayout) view.findViewById(R.id.search_layout);
        // More than ten choices shows the search bar, one to ten hides it, and null or empty shows
        // a toast and returns before any dialog is built. For example, 12 choices show search, 4
        // do not, and 0 stops here.
        if(datas != null && datas.size() > 10){
            searchLayout.setVisibility(View.VISIBLE);
            EditText searchContent = (EditText) view.findViewById(R.id.et_search_content);
            ImageView delete = (ImageView) view.findViewById(R.id.iv_search_content_delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the text fires afterTextChanged with an empty string, which hides
                    // this icon and filters with no text.
                    searchContent.setText("");
                    v.requestFocus();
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
                    String searchName = s.toString();
                    if (TextUtils.isEmpty(searchName)) {
                        delete.setVisibility(View.GONE);
                    } else {
                        delete.setVisibility(View.VISIBLE);
                    }
                    adapter.getFilter().filter(searchName);
                }
            });
        }else if (datas == null || datas.isEmpty()) {
            showToast("无可选择数据");
            return;
        }else{
            searchLayout.setVisibility(View.GONE);
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.dialog_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new SimpleItemDecoration(1,1,
                0,0));

        recyclerView.setAdapter(adapter);
        builder.setView(view);
        AlertDialog alertDialog = builder.create();

        if(mCallback != null){
            adapter.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // The item is read from the adapter's own list, the one the dialog shows,
                    // using the tapped position.
                    SelectItemData itemData = adapter.getData().get(position);
                    // Only items whose isLast is "1" or empty are accepted; they report their code
                    // and close the dialog. With any other isLast value the dialog stays open and
                    // nothing changes.
                    if("1".equals(itemData.isLast) || TextUtils.isEmpty(itemData.isLast)){
                        mCallback.changeDataValue(itemData.code,  mPosition);
                        alertDialog.dismiss();
                    }
                }
            });
        }
        view.findViewById(R.id.iv_dialog_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    public PersonalInfoType getData() {
        // Reads the record type passed under "pass_infoitemadd_tag"; this needs the fragment to
        // have arguments.
        return getArguments().getParcelable("pass_infoitemadd_tag");
    }

    private void showDatePicker(String date, int position) {
        // An empty value starts the picker at today. A value of three dash-separated parts is
        // parsed instead, and the month is lowered by one because the dialog's months start at
        // zero, so a month part of 3 opens as 2. Any other shape leaves all three at 0.
        int year = 0, month = 0, day = 0;
        if (TextUtils.isEmpty(date)) {
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            String[] dates = date.split("-");
            if (dates.length == 3) {
                year = Integer.valueOf(dates[0]);
                month = Integer.valueOf(dates[1]) - 1;
                day = Integer.valueOf(dates[2]);
            }
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The month is raised by one back to calendar numbering and both parts are padded:
                // month index 2 with day 5 gives "03" and "05".
                String dateString = year + "-" + formatDate(month + 1) + "-" + formatDate(dayOfMonth);
                mCallback.changeDataValue(dateString, position);
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    @Override
    public void refreshList() {
        mListAdapter.notifyDataSetChanged();
        // After the redraw, the controller recomputes the message line.
        mCallback.setMessageText();
    }

    @Override
    public void setMessage(String message) {
        mMessage.setText(message);
    }

    @Override
    public void showNotCompleteDialog() {
        new AlertDialog.Builder(mActivity)
                .setMessage("请填写完毕后再保存")
                .setPositiveButton(R.string.ok, null)
                .create().show();
    }

    private void showEditAlert(String value, int position) {
        View editView = View.inflate(mActivity, R.layout.alert_edittext, null);
        final EditText alertEditText = (EditText) editView.findViewById(R.id.edit_text_alert);
        if(!TextUtils.isEmpty(value)){
            alertEditText.setText(value);
            alertEditText.setSelection(value.length());
        }
        AlertDialog alertDialog = new AlertDialog.Builder(mActivity)
                .setView(editView)
                .setTitle("请输入")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is trimmed and always reported, so confirming a blank box sends
                        // an empty string.
                        String afterValue = alertEditText.getText().toString().trim();
                        mCallback.changeDataValue(afterValue, position);
                    }
                })
                .create();
        if (alertDialog.getWindow() != null) {
            // The keyboard is shown together with the dialog so the user can type at once.
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        alertDialog.show();
    }


    private String formatDate(int dateValue){
        // Values below 10 get a leading zero: 7 gives "07", 12 stays "12".
        return dateValue > 9 ? String.valueOf(dateValue) : "0" + dateValue;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera results carry the file path in "result_file"; both branches upload to the row
        // saved in imagePosition.
        if (requestCode == CameraActivity.REQUEST_CODE && data != null) {
            String imageResult = data.getStringExtra("result_file");
            mCallback.uploadImage(imageResult, imagePosition);
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                LocalMedia media = selectList.get(0);
                // The compressed path is preferred, and the original path is used when the
                // compressed one is empty.
                String imageResult = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
                mCallback.uploadImage(imageResult, imagePosition);
            }
        }
    }
}

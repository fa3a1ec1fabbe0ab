/*
 * Drives a certificate application form: once the view is built it wires the views, sets up an
 * image attachment grid and a list of dynamic fields, and opens a type selection screen straight
 * away. The chosen type's name and code come back through onActivityResult. They are shown on
 * screen and stored as the type view's tag. On servers with platform type 1 and interface version
 * 5.1.2 or higher, they also trigger template and required-field queries on the controller
 * callback. The controller answers through the CertUi methods, such as showCert, refreshCertData,
 * showTemplaView and showUploadProgress. setCallback relies on the image adapter created in
 * onInitView, so it has to run after the view is initialised.
 */
package com.welvitix.hr.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.R;
import com.welvitix.base.framework.adapter.ChangeableChildAdapter;
import com.welvitix.base.framework.adapter.ListNameAdapter;
import com.welvitix.base.framework.bean.ChangeableChildItemBean;
import com.welvitix.base.framework.bean.DocPrev;
import com.welvitix.base.framework.bean.ListNameBean;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.base.framework.utils.AppTextWatcher;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.hr.CommonSelectionActivity;
import com.welvitix.hr.WebActivity;
import com.welvitix.hr.adapter.ImagePickerAdapter;
import com.welvitix.hr.bean.CertBean;
import com.welvitix.hr.bean.CommonSelectionParam;
import com.welvitix.hr.controller.CertController;
import com.welvitix.hr.utils.AlertUtil;
import com.welvitix.hr.web.ServerConfig;
import com.welvitix.http.RequestParam;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.VersionUtils;
import com.welvitix.libs.view.DrawableCenterTextView;
import com.welvitix.libs.view.ScrollGridView;
import com.welvitix.libs.view.ScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.welvitix.module.camera.CameraActivity;

/**
 * 证明申请CertFragment
 */

public class CertFragment extends BaseFragment<CertController.CertUi> implements CertController.CertUi {
    /**
     * Controller-side handler for submissions, queries and uploads; stays null until setCallback
     * runs.
     */
    private CertController.CertCallback mCallback;
    EditText messageView;
    ScrollGridView scrollGridView;
    ImageView ivCertUseDown;
    LinearLayout llCertUse;
    LinearLayout certTypeLayout;
    TextView certTypeView;
    EditText etCertUse;
    DrawableCenterTextView submitView;
    TextView tvShowCert;
    ScrollListView changeableList;
    /**
     * Last usage picked from the drop-down; submit reads the edit text, not this field.
     */
    private String chooseCertUse = "";
    private ChangeableChildAdapter mListAdapter;
    private ImagePickerAdapter mAdapterImage;

    /**
     * Shared by the selection launch and onActivityResult, so a cancelled type pick can be told
     * apart from camera or gallery results.
     */
    private static final int SELECT_TYPE_CODE = 66;
    //开启选择类型页面
    public void selectType() {
        // Builds two layers of parameters: the selection screen's own settings (title, which JSON
        // field to display, request code) and the request body it posts to the session URL.
        CommonSelectionParam param = new CommonSelectionParam();
        param.url = ServerConfig.getInstance().getFullCommonSessionUrl();

        param.method = "getEnabledType";
        param.textField = "type_name";
        param.requestCode = SELECT_TYPE_CODE;
        param.uiTitle = "请选择证明类型";

        // The body names the business object and the same method as the selection parameters, and
        // sends an empty JSON data object.
        RequestParam params = new RequestParam();
        params.addParam("data", "{}");
        params.addParam("boid", "person_certificate_CertificateApplyBO_bo");
        params.addParam("method", "getEnabledType");

        param.params = params;

        // type_code is given as the key field; onActivityResult later reads type_code and
        // type_name from the returned JSON.
        CommonSelectionActivity.launchForResult(this, param, "type_code", "编码：", "名称：", CommonSelectionActivity.MODE_ONLY_NAME);
    }


    /**
     * 提交
     */
   public void submit(View view) {
        // The type code lives in the type view's tag, which is set only after a parsable selection
        // result, so a null tag means no type has been chosen yet.
        if(certTypeView.getTag() == null) {
            showToast("请选择证明类型");
            return;
        }else{
            // Required dynamic fields are checked before the usage, and only the first unfinished
            // one is named: with empty fields labelled A and B the toast reads "A是必填项".
            if(mListAdapter.getUnFinishDataList()!=null&&mListAdapter.getUnFinishDataList().size()>0){
                showToast(mListAdapter.getUnFinishDataList().get(0).label + "是必填项");
                return;
            }
            String certUseCode = (String) certTypeView.getTag();
            String certUse = etCertUse.getText().toString().trim();
            // Usage text is mandatory only for type code srzm, the same code that reveals the
            // usage row in onActivityResult; for other types an empty usage passes.
            if("srzm".equals(certUseCode) && TextUtils.isEmpty(certUse)) {
                showToast("请输入证明用途");
                return;
            }
            // Only the type code and the trimmed message are handed over; attached images are
            // exposed separately through getImagePaths.
            mCallback.submit((String) certTypeView.getTag(), messageView.getText().toString().trim());
        }
    }

    /**
     * 选择用途
     */
    public void chooseCertUse(View view) {
        // The usage choices are a fixed list of five purposes, rebuilt on every tap rather than
        // fetched from the server.
        List<ListNameBean> data = new ArrayList<>();
        data.add(new ListNameBean("购房贷款"));
        data.add(new ListNameBean("购车贷款"));
        data.add(new ListNameBean("签证"));
        data.add(new ListNameBean("装修贷款"));
        data.add(new ListNameBean("消费贷款"));

        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.base_pop_list, null);
        RecyclerView recyclerView = popView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The popup is full width and as tall as its content; setOutsideTouchable lets a tap
        // outside close it.
        PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Picking an item closes the popup and writes the name into the usage field with the
        // cursor at its end; that text change then fires the usage watcher, which refreshes the
        // preview.
        recyclerView.setAdapter(new ListNameAdapter(R.layout.item_list_name, data, itemBean -> {
            popupWindow.dismiss();
            chooseCertUse = itemBean.name;
            etCertUse.setText(chooseCertUse);
            etCertUse.setSelection(chooseCertUse.length());
        }));
        popupWindow.setOutsideTouchable(true);
        // Anchored below the whole usage row rather than the arrow icon that was tapped.
        popupWindow.showAsDropDown(llCertUse);
    }

    /**
     * 根据证明用途更新显示内容
     */
    private void updateShowCertWithCertUse(String content) {
       // Receives the trimmed usage text; the usage watcher calls it only when that text is
       // non-blank.
       mCallback.updateShowCertWithCertUse(content);
    }

    @Override
    public void setCallback(CertController.CertCallback callback) {
        mCallback = callback;
        // mAdapterImage is created in onInitView, so calling this earlier throws a
        // NullPointerException; the callback also serves as the adapter's picked-image click
        // listener.
        mAdapterImage.setOnPickedImageClickedListener(mCallback);
    }


    @Override
    protected void onInitView(View view) {
        llCertUse = (LinearLayout) view.findViewById(com.welvitix.hr.R.id.llCertUse);
        etCertUse=(EditText) view.findViewById(com.welvitix.hr.R.id.etCertUse);
        ivCertUseDown=(ImageView)view.findViewById(com.welvitix.hr.R.id.ivCertUseDown);
        certTypeLayout =(LinearLayout) view.findViewById(com.welvitix.hr.R.id.ll_cert_type);
        scrollGridView =(ScrollGridView) view.findViewById(com.welvitix.hr.R.id.sgv_picturegrid);
        certTypeView =(TextView) view.findViewById(com.welvitix.hr.R.id.tv_cert_type);
        messageView =(EditText) view.findViewById(com.welvitix.hr.R.id.et_message);
        submitView =(DrawableCenterTextView) view.findViewById(com.welvitix.hr.R.id.tv_submit);
        tvShowCert =(TextView) view.findViewById(com.welvitix.hr.R.id.tv_show);
        changeableList =(ScrollListView) view.findViewById(com.welvitix.hr.R.id.rv_changeable_list);
        //证明种类选择
        view.findViewById(com.welvitix.hr.R.id.ll_cert_type).setOnClickListener(view1 -> {
            selectType();
        });
        //提交证明申请
        view.findViewById(com.welvitix.hr.R.id.tv_submit).setOnClickListener(this::submit);
        // Only the arrow icon opens the usage list; the edit text stays free for typing a custom
        // usage.
        view.findViewById(com.welvitix.hr.R.id.ivCertUseDown).setOnClickListener(this::chooseCertUse);
        // Enables the options menu so onPrepareOptionsMenu can add the template item.
        setHasOptionsMenu(true);

        // Must exist before setCallback, showChooseImageType and the result handlers use it.
        mAdapterImage = new ImagePickerAdapter(mActivity, true);
        scrollGridView.setAdapter(mAdapterImage);

        // The grid starts with no preview documents and with delete markers visible.
        mAdapterImage.setDocPrevData(null);
        mAdapterImage.setIsDelVisible(true);

        //填写证明用途的时候
        etCertUse.addTextChangedListener(new AppTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only text is ignored, so clearing the field leaves the last
                // preview on screen.
                if (s.toString().trim().length() > 0) {
                    tvShowCert.setVisibility(View.VISIBLE);
                    updateShowCertWithCertUse(s.toString().trim());
                }
            }
        });

        messageView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the message at 140 characters: pasting 150 keeps the first 140. setText
                // re-enters this watcher, but the text is then exactly 140 long, so the recursion
                // stops.
                if (s.toString().length() > 140) {
                    String num = s.toString().substring(0, 140);
                    messageView.setText(num);
                    messageView.setSelection(140);
                    showToast("已达到最大字数");
                }
            }
        });
        // The dynamic-field list starts empty and is filled later by refreshCertData.
        mListAdapter = new ChangeableChildAdapter(this, 0, new ArrayList<ChangeableChildItemBean>(), true);
        changeableList.setAdapter(mListAdapter);
        // Opens the type picker as soon as the form is built; cancelling it finishes the host
        // activity in onActivityResult.
        selectType();
    }

    @Override
    protected int getLayoutId() {
        return com.welvitix.hr.R.layout.fragment_cert;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent means the screen returned nothing. For the type picker the host activity
        // is finished. Camera or gallery cancellations are just ignored.
        if (data == null) {
            if (requestCode == SELECT_TYPE_CODE) {
                mActivity.finish();
            }
            return;
        }
        if (requestCode == SELECT_TYPE_CODE) {
            // The picker returns the chosen row as a JSON string; empty or malformed content
            // leaves json null and shows an error toast without changing the current selection.
            String content = data.getStringExtra("result_extra");

            JSONObject json = null;
            if (!TextUtils.isEmpty(content)) {
                try {
                    json = new JSONObject(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (json == null) {
                showToast("选值错误");
                return;
            }

            mCallback.changeTitle(json.optString("type_name"));

            certTypeView.setText(json.optString("type_name"));//类型名称展示
            // This tag is what submit checks and sends; optString gives an empty string for a
            // missing key, so the tag is non-null even then.
            certTypeView.setTag(json.optString("type_code"));//作为标记
            // Only srzm shows the usage row, and the preview is made invisible until a usage is
            // typed.
            if("srzm".equals(json.optString("type_code"))){
                llCertUse.setVisibility(View.VISIBLE);
                tvShowCert.setVisibility(View.INVISIBLE);
            }
            // compareVersion returning anything but -1 means equal or newer: 5.1.2 or 5.2.0 pass,
            // 5.1.1 fails. A null interface version is read as 0.0 and fails. Platform type must
            // also be 1.
            LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
            // 版本高于（包括等于） 5.1.2
            boolean moreThan512 = (loginInfo.platformType == 1)
                    && (VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.2") != -1);
            // Other servers skip both queries, so neither the template nor the required fields are
            // requested.
            if (moreThan512) {
                //获取证明模板
                mCallback.queryContentsByTypeCode(json.optString("type_code"));
                //获取证明必填项
                mCallback.queryCertificate(json.optString("type_code"), json.optString("type_name"));
            }
        } else if (requestCode == CameraActivity.REQUEST_CODE) {
            // The camera returns a single file path under result_file.
            String result = data.getStringExtra("result_file");

            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(result);

            List<LocalMedia> data1 = new ArrayList<>();
            data1.add(localMedia);

            // An image_upload_position of -1 (absent) marks a plain attachment, which goes into
            // the grid. Any other value means the picture belongs to the dynamic field at that
            // position and is uploaded through the controller instead.
            if (mAdapterImage != null && getImagePosition() == -1) {
                mAdapterImage.addData(data1);
            } else {
                mCallback.uploadItemImage(result, getImagePosition());
            }
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Gallery results may hold several items; a field upload uses only the first path and
            // ignores an empty result.
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);

            if (mAdapterImage != null && getImagePosition() == -1) {
                mAdapterImage.addData(localMedia);
            } else {
                if (localMedia.size() > 0) {
                    mCallback.uploadItemImage(localMedia.get(0).getPath(), getImagePosition());
                }
            }
        }
    }

    /**
     * Reads the field position waiting for an image from the fragment arguments, which must be
     * non-null here; -1 means none is waiting.
     */
    private int getImagePosition() {
        Bundle arguments = getArguments();
        return arguments.getInt("image_upload_position", -1);
    }

    private int getImageParentPosition() {
        Bundle arguments = getArguments();
        return arguments.getInt("image_upload_parent_position", -1);
    }

    /**
     * Kept from onPrepareOptionsMenu so showTemplaView can toggle the item later; while null, the
     * toggle is skipped.
     */
    private Menu mMenu;

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        mMenu = menu;
        // onPrepareOptionsMenu runs on each menu refresh, so the item with id 1 is added once and
        // starts hidden and disabled.
        if (menu.findItem(1) == null) {
            MenuItem item = menu.add(1, 1, 1, "模板");
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            isShowMenu(false, menu);
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Id 1 is the template item; the controller supplies what the web activity opens.
        if (item.getItemId() == 1) {
            WebActivity.launch(getActivity(), mCallback.getTemplate());
        }
        return super.onOptionsItemSelected(item);

    }

    public void isShowMenu(boolean isShow, Menu menu) {
        if (menu == null) {
            return;
        }
        // Acts on the item at index 0, the template item added in onPrepareOptionsMenu; visibility
        // and enabled state change together so a hidden item cannot be triggered.
        MenuItem item = menu.getItem(0);
        if (isShow) {
            item.setVisible(true);
            item.setEnabled(true);
        } else {
            item.setVisible(false);
            item.setEnabled(false);
        }
    }

    @Override
    public void showTemplaView(boolean isshow) {
        isShowMenu(isshow, mMenu);
    }

    @Override
    public void showCert(String info) {
        // Empty info leaves the previous preview in place; non-empty info is rendered as HTML.
        if (!TextUtils.isEmpty(info)) {
            tvShowCert.setText(Html.fromHtml(info));
        }
    }

    @Override
    public void showChooseImageType() {
        // Limits a pick to the slots left out of nine attachments: with 3 images already in the
        // grid the dialog allows 6 more.
        AlertUtil.showPictureSelectDialog(this, 9 - mAdapterImage.getImageCount());
    }

    @Override
    public void showDeleteDialog(final int position) {
        // The attachment is removed only on confirm; cancel leaves the grid unchanged.
        new AlertDialog.Builder(mActivity)
                .setTitle("提示").setMessage("是否删除此附件?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mAdapterImage.removeData(position);
                    }
                }).setNegativeButton("取消", null)
                .create().show();
    }

    @Override
    public List<String> getImagePaths() {
        return mAdapterImage.getStringData();
    }

    /**
     * Created lazily on the first progress report and reused for later files.
     */
    private ProgressDialog progressDialog;

    @Override
    public void updateAttach(List<DocPrev> data) {
    }

    @Override
    public CertBean getCertBean() {
        return null;
    }

    @Override
    public void showUploadProgress(int index, int itemSize, long uploaded, long length) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mActivity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        }
        progressDialog.setIndeterminate(false);
        // Byte counts are divided by 1000 to fit the int progress range: 2,500,000 of 5,000,000
        // shows as 2500/5000.
        progressDialog.setMax((int) (length / 1000));
        progressDialog.setProgress((int) (uploaded / 1000));
        progressDialog.setTitle("上传进度 " + index + "/" + itemSize);
        // CertController passes the byte counts the other way round (its onProgress names them
        // total and cur), so only equality marks the last file as fully sent.
        if (index == itemSize && uploaded == length) {
            progressDialog.dismiss();
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onDestroyView() {
        // A dialog still showing is dismissed before the view goes away, since it is bound to the
        // host activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void refreshCertData(CertBean data) {
        // The field list is shown only when the bean has at least one item. A null bean hides the
        // list but keeps the adapter's old rows. A non-null bean passes its item list to the
        // adapter as it is.
        if (data != null && data.item != null && data.item.size() != 0) {
            changeableList.setVisibility(View.VISIBLE);
        } else {
            changeableList.setVisibility(View.GONE);
        }
        if (data != null) {
            mListAdapter.setData(data.item);
        }
    }

    @Override
    public void clearImagePosition() {
        // Clears the pending field target, so getImagePosition returns -1 and later picks go back
        // to the attachment grid.
        Bundle arguments = getArguments();
        arguments.remove("image_upload_position");
        arguments.remove("image_upload_parent_position");
    }

}

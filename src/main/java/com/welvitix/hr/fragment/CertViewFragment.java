/*
 * Shows a certificate application read-only, with its attachment image grid and a list of
 * changeable items. onInitView builds both adapters, then the controller pushes data in through
 * refreshCertData and updateAttach. The controller is reached through the CertCallback given to
 * setCallback, and it handles downloads, attachment loading and per-item image uploads. Camera and
 * picker results reach onActivityResult and go either to the grid or to an item upload, chosen by
 * a position kept in the fragment arguments. A download-complete receiver is registered in
 * onCreateView and removed in onDestroyView, and setCallback dereferences the grid adapter, so it
 * needs onInitView to have run first.
 */
package com.welvitix.hr.fragment;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.welvitix.base.framework.adapter.ChangeableChildAdapter;
import com.welvitix.base.framework.bean.DocPrev;
import com.welvitix.base.framework.bean.MenuItem;
import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.hr.R;
import com.welvitix.hr.adapter.ImagePickerAdapter;
import com.welvitix.hr.bean.CertBean;
import com.welvitix.hr.controller.CertController;
import com.welvitix.hr.utils.AlertUtil;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.libs.view.ScrollGridView;
import com.welvitix.libs.view.ScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import com.welvitix.module.camera.CameraActivity;

public class CertViewFragment extends BaseFragment<CertController.CertUi> implements CertController.CertUi {
    /**
     * Null until setCallback runs; refreshCertData checks it, but the receiver and the download
     * menu action use it directly.
     */
    private CertController.CertCallback mCallback;
    TextView tvShowContent;
    ScrollGridView scrollGridView;
    TextView certTypeView;
    TextView messageView;
    ScrollListView changeableList;

    private ProgressDialog progressDialog;

    /**
     * Created in onInitView; setCallback, showChooseImageType and the image result paths all
     * assume it exists.
     */
    private ImagePickerAdapter mAdapterImage;
    private ChangeableChildAdapter mListAdapter;

    /**
     * Request code for the type-selection screen; its result comes back as a JSON string under
     * "result_extra" and is parsed in onActivityResult.
     */
    private static final int SELECT_TYPE_CODE = 0x42;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // Each view creation registers the receiver once, and onDestroyView unregisters it, so the
        // two calls must stay paired across the view lifecycle.
        getActivity().registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager
                .ACTION_DOWNLOAD_COMPLETE));
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(onDownloadComplete);
        super.onDestroyView();
    }

    /**
     * DownloadManager broadcasts every finished download, so the id is compared with the one the
     * callback recorded and the toast appears only for this fragment's download; a missing extra
     * gives -1.
     */
    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        //监听下载的id
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (mCallback.getDownloadId() == id) {
                Logger.d("证明下载成功");
                ToastUtil.showToast(getContext(), "下载成功");
            }

        }
    };

    @Override
    public void setCallback(CertController.CertCallback certCallback) {
        mCallback = certCallback;
        // Hands the same callback to the grid so image taps reach the controller; mAdapterImage
        // must already exist, which onInitView ensures.
        mAdapterImage.setOnPickedImageClickedListener(mCallback);
    }

    @Override
    protected void onInitView(View view) {
        tvShowContent = view.findViewById(R.id.tv_show);
        scrollGridView = view.findViewById(R.id.sgv_picturegrid);
        certTypeView = view.findViewById(R.id.tv_cert_type);
        messageView = view.findViewById(R.id.tv_message);
        changeableList = view.findViewById(R.id.rv_changeable_list);

        mAdapterImage = new ImagePickerAdapter(mActivity, false);
        mAdapterImage.setLimitMaxCount(false);
        scrollGridView.setAdapter(mAdapterImage);
        // The grid starts with no documents; updateAttach supplies them once the controller has
        // loaded attachments.
        mAdapterImage.setDocPrevData(null);

        // Starts with an empty list; refreshCertData replaces it with the certificate's items.
        mListAdapter = new ChangeableChildAdapter(this, 0, new ArrayList<>(), false);
        changeableList.setAdapter(mListAdapter);
    }

    @Override
    public void refreshCertData(CertBean certBean) {
        // The content is HTML; the view is only made visible when there is text, otherwise its
        // visibility is left untouched.
        if (!TextUtils.isEmpty(certBean.content)) {
            tvShowContent.setVisibility(View.VISIBLE);
            tvShowContent.setText(Html.fromHtml(certBean.content));
        }
        certTypeView.setText(certBean.type_name);
        messageView.setText(certBean.message_apply);

        // Requests the attachments for this application id; with no callback yet, no attachments
        // are requested.
        if (mCallback != null) mCallback.getAttachs(certBean.apply_id);

        mListAdapter.setData(certBean.item);
    }

    @Override
    public void clearImagePosition() {
        // Removing both keys makes getImagePosition return -1 again, so the next picked image goes
        // to the grid instead of an item upload.
        getArguments().remove("image_upload_position");
        getArguments().remove("image_upload_parent_position");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cert_view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The menu item's desc is parsed as JSON, and the download action is added only when
            // its projectName equals one fixed value; a parse failure is logged and no action is
            // added.
            MenuItem menuItem = (MenuItem) bundle.getSerializable("menu_item");
            if (menuItem != null && menuItem.desc != null) {
                JSONObject jsonObject = menuItem.getDescObject();
                if (jsonObject != null && !jsonObject.isEmpty()) {
                    try {
                        if ("中山大学附属第五医院".equals(jsonObject.getString("projectName"))) {
                            // Id Menu.FIRST is the one onOptionsItemSelected matches to start the
                            // download.
                            menu.add(Menu.FIRST, Menu.FIRST, 1, "下载").setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
                        }
                    } catch (Exception e) {
                        Logger.d(e.getMessage());
                    }
                }
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == Menu.FIRST) {
            // Completion is reported through onDownloadComplete, which matches the id the
            // controller holds.
            mCallback.startDownload(this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result carries no data and is ignored for every request code.
        if (data == null) return;
        if (requestCode == SELECT_TYPE_CODE) {
            String result = data.getStringExtra("result_extra");
            org.json.JSONObject object = null;
            if (!TextUtils.isEmpty(result)) {
                try {
                    // A parse failure leaves object null, and that falls through to the error
                    // toast below.
                    object = new org.json.JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (object == null) {
                showToast("选值错误");
                return;
            }
            certTypeView.setText(object.optString("type_name"));
            // The display name goes in the text and the code goes in the tag, so later code can
            // read the code without parsing the label.
            certTypeView.setTag(object.optString("type_code"));
        } else if (requestCode == CameraActivity.REQUEST_CODE) {
            // photo taken with the camera
            String cpath = data.getStringExtra("result_file");
            LocalMedia mediaa = new LocalMedia();
            mediaa.setPath(cpath);
            List<LocalMedia> mediass = new ArrayList<>();
            mediass.add(mediaa);
            // Position -1 means no item is waiting for an image, so the photo joins the grid;
            // otherwise, for example at position 2, it calls uploadItemImage(path, 2).
            if (mAdapterImage != null && getImagePosition() == -1) {
                mAdapterImage.addData(mediass);
            } else {
                mCallback.uploadItemImage(cpath, getImagePosition());
            }
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // pictures chosen with PictureSelector
            List<LocalMedia> mediass = PictureSelector.obtainMultipleResult(data);
            if (mAdapterImage != null && getImagePosition() == -1) {
                mAdapterImage.addData(mediass);
            } else if (mediass.size() > 0) {
                mCallback.uploadItemImage(mediass.get(0).getPath(), getImagePosition());
            }
        }
    }

    /**
     * Defaults to -1 when the key is absent, for example after clearImagePosition.
     */
    private int getImagePosition() {
        return getArguments().getInt("image_upload_position", -1);
    }

    private int getImageParentPosition() {
        return getArguments().getInt("image_upload_parent_position", -1);
    }

    @Override
    public CertBean getCertBean() {
        // The certificate is passed in as a Parcelable argument under "cert_bean_tag".
        return getArguments().getParcelable("cert_bean_tag");
    }


    @Override
    public void showTemplaView(boolean isShow) {

    }

    @Override
    public void showChooseImageType() {
        // Offers the remaining slots out of nine; with 3 images in the grid the picker allows 6.
        AlertUtil.showPictureSelectDialog(this, 9 - mAdapterImage.getImageCount());
    }

    @Override
    public void showDeleteDialog(int position) {
        new AlertDialog.Builder(mActivity).setTitle("提示")
                .setMessage("是否删除此附件?")
                .setPositiveButton("确定", (dialog, which) -> mAdapterImage.removeData(position))
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    @Override
    public List<String> getImagePaths() {
        return mAdapterImage.getStringData();
    }


    @Override
    public void showUploadProgress(int work, int position, long currentSize, long totalSize) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mActivity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        }
        progressDialog.setIndeterminate(false);
        progressDialog.setMax((int) (totalSize / 1000));
        progressDialog.setProgress((int) (currentSize / 1000));
        progressDialog.setTitle("上传进度 " + work + "/" + position);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void updateAttach(List<DocPrev> prevs) {
        for (DocPrev docPrev : prevs) {
            // An empty file info is filled with the file path, so every preview passed to the
            // adapter carries a value.
            if (StringUtils.isEmpty(docPrev.getFileInfo())) {
                docPrev.setFileInfo(docPrev.getFilePath());
            }
        }
        mAdapterImage.setDocPrevData(prevs);
        // The grid is hidden when there are no attachments and shown otherwise.
        scrollGridView.setVisibility(prevs == null || prevs.size() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showCert(String cert) {

    }
}

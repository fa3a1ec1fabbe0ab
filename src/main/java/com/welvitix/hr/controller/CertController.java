/*
 * Drives the certificate request screen. It loads a certificate type's form and template, builds
 * the certificate text, submits it, uploads attached images and downloads the issued file.
 * onAttached takes the CertBean from the UI and may fetch form detail, which writes table id,
 * items, content and download URL into the shared mCertBean. The UI callbacks read and change that
 * same bean. queryCertificate fills originalCertContent and certContent, updateShowCertWithCertUse
 * rebuilds certContent from the original, and submit sends certContent with mCertBean. A numeric
 * id returned by submit triggers the image upload under that id, and the screen closes on success.
 */
package com.welvitix.hr.controller;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.DocPrev;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.permission.PermissionInterceptor;
import com.welvitix.base.framework.utils.ServerConfig;
import com.welvitix.hr.R;
import com.welvitix.hr.adapter.ImagePickerAdapter;
import com.welvitix.hr.bean.CertBean;
import com.welvitix.hr.bean.CertInputRes;
import com.welvitix.hr.bean.ImageResponse;
import com.welvitix.hr.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.FileUploadCallback;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CertController extends ModuleController<CertController.CertUi, CertController.CertCallback> {

  /**
   * View contract through which every result of this controller reaches the screen: progress,
   * toasts, refreshed bean data and upload progress.
   */
  public interface CertUi extends Controller.Ui<CertCallback> {
    void updateAttach(List<DocPrev> list);
    void showCert(String certContent);
    void showDeleteDialog(int index);
    void showTemplaView(boolean visible);
    void refreshCertData(CertBean cert);
    void showChooseImageType();
    List<String> getImagePaths();
    CertBean getCertBean();
    void clearImagePosition();
    void showUploadProgress(int itemPosition, int totalItem, long currPos, long totalSize);
  }

  /**
   * Actions the screen triggers. They are implemented by the anonymous class in createUiCallback,
   * which also receives the image picker adapter's click events.
   */
  public interface CertCallback extends ImagePickerAdapter.OnPickedImageClickedListener {
    void queryContentsByTypeCode(String typeId);
    void queryCertificate(String tableId, String id);
    void getFormDetailForApp(String typeCode);
    void changeTitle(String newTitle);
    // 更新 content 中证明用途
    void updateShowCertWithCertUse(String content);
    String getTemplate();
    void uploadItemImage(String path, int adapterPosition);
    void submit(String tableId, String id);
    void getAttachs(String id);

    // 下载证明文件
    long getDownloadId();
    void startDownload(Fragment fragment);
  }

  private WebApi mWebapi;
  /**
   * Set only when queryContentsByTypeCode gets templateId "1" with non-empty contents. It is
   * cleared in onSuspended.
   */
  private String mTemplate;

  /** 开证明用户的开证明类型的信息 */
  private CertBean mCertBean;
  /**
   * The same list instance is cleared and refilled on each successful getAttachs, then handed to
   * updateAttach.
   */
  private List<DocPrev> mAttachList = new ArrayList<>();

  /**
   * Text that submit sends, whatever it holds, including null before any certificate has arrived.
   */
  private String certContent;
  /**
   * Unmodified server text that still holds the 【证明用途】 placeholder. It is kept so that every
   * substitution starts from it.
   */
  private String originalCertContent;

  // 系统下载任务的 id
  private long downloadID = 0;

  // ---------------------------------------------------------------------------
  // Control Functions

  public static CertController getInstance() {
    return new CertController();
  }

  @Override
  protected void onInited() {
    super.onInited();

    // Created here and set to null in onSuspended. Every callback that calls mWebapi must run
    // between these two points.
    mWebapi = new WebApi();
  }

  @Override
  protected void onAttached() {
    super.onAttached();

    // There are three cases. With no bean, an empty one is created and the screen is not
    // refreshed. A bean with a type code sets the title and fetches form detail, which refreshes
    // the screen when the response arrives. A bean without a type code is shown as it is.
    mCertBean = mUiView.getCertBean();
    if (mCertBean == null) {
      mCertBean = new CertBean();
    } else if (mCertBean.type_code != null && !mCertBean.type_code.isEmpty()) {
      updateTitle(mCertBean.type_name);
      getFormDetailFromNet(mCertBean.type_code);
    } else {
      mUiView.refreshCertData(mCertBean);
    }
  }

  @Override
  protected void onSuspended() {
    super.onSuspended();
    mWebapi = null;
    // Clearing the template means getTemplate reports no template after a resume until it is
    // queried again.
    mTemplate = null;
  }

  @Override
  protected String getUiTitle(CertUi ui) {
    return "开证明";
  }

  @Override
  protected CertCallback createUiCallback(final CertUi ui) {

    return new CertCallback() {
      @Override
      public void onNormalImageClicked(int position, List<LocalMedia> previews) {
        getDisplay().showImagePreview(position, previews);
      }

      @Override
      public void onAddImageClicked() {
        mUiView.showChooseImageType();
      }

      @Override
      public void onRemoveClicked(int position) {
        mUiView.showDeleteDialog(position);
      }

      @Override
      public void queryContentsByTypeCode(String typeId) {
        if (TextUtils.isEmpty(typeId)) {
          // An empty type id sends no request and leaves the template view's visibility unchanged.
          return;
        }
        mWebapi.queryContentsByTypeCode(typeId, new HttpRequestCallback<Response<String>>() {
          @Override
          public void onPreExecute() {
            super.onPreExecute();
            mUiView.showProgress(true, "正在获取模板");
          }

          @Override
          public void onSuccess(Response<String> response) {
            // For example, {"templateId":"1","contents":"..."} stores the contents and shows the
            // template view. If templateId is "1" but contents is empty, a toast appears and the
            // view is then hidden. Any other templateId, a parse error or a non-zero status simply
            // hides the view.
            if (0 == response.status && !TextUtils.isEmpty(response.result)) {
              try {
                JSONObject json = new JSONObject(response.result);
                if (json.has("templateId") && "1".equals(json.optString("templateId"))) {                  // 模板有效
                  if (json.has("contents") && !TextUtils.isEmpty(json.optString("contents"))) {
                    mTemplate = json.optString("contents");
                    mUiView.showTemplaView(true);
                    // Returning here skips the showTemplaView(false) below. onFinish still hides
                    // the progress.
                    return;
                  } else {
                    mUiView.showToast(getDisplay().mActivity.getString(R.string.this_type_no_can_use_template));
                  }
                }
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }
            mUiView.showTemplaView(false);
          }

          @Override
          public void onFailure(int code, String msg, Throwable t) {
            super.onFailure(code, msg, t);
            mUiView.showTemplaView(false);
          }

          @Override
          public void onFinish() {
            super.onFinish();
            mUiView.showProgress(false, "");
          }
        });
      }

      @Override
      public void queryCertificate(String tableId, String id) {
        // No progress or failure handling is attached. Fields change only when the response
        // carries a non-empty "content".
        mWebapi.queryCertificate(tableId, id, new HttpRequestCallback<Response<String>>() {
          @Override
          public void onSuccess(Response<String> response) {
            if (0 == response.status && !TextUtils.isEmpty(response.result)) {
              try {
                JSONObject json = new JSONObject(response.result);
                if (json.has("content") && !json.optString("content").isEmpty()) {
                  // Both fields get the same text. Only certContent is later replaced by use
                  // substitutions.
                  originalCertContent = json.getString("content");
                  certContent = originalCertContent;
                  mUiView.showCert(originalCertContent);
                }
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }
          }
        });
      }

      @Override
      public void updateShowCertWithCertUse(String content) {
        // Always starts from originalCertContent, so each call replaces the placeholder fresh and
        // never stacks earlier uses. Nothing happens while originalCertContent is null, which
        // lasts until queryCertificate has received non-empty content. content is inserted as
        // literal text.
        if (originalCertContent == null) {
          return;
        }
        certContent = originalCertContent.replace("【证明用途】", content);
        mUiView.showCert(certContent);
      }

      @Override
      public String getTemplate() {
        if (TextUtils.isEmpty(mTemplate)) {
          mUiView.showToast(getDisplay().mActivity.getString(R.string.this_type_no_can_use_template));
          // An empty template yields a toast and "" rather than null.
          return "";
        }
        return mTemplate;
      }

      @Override
      public void getFormDetailForApp(String typeCode) {
        getFormDetailFromNet(typeCode);
      }

      @Override
      public void changeTitle(String newTitle) {
        updateTitle(newTitle);
      }

      @Override
      public void uploadItemImage(String path, int adapterPosition) {
        mWebapi.uploadEmpImg(path, new FileUploadCallback() {
          @Override
          public void onProgress(String id, long total, long cur) {
            // Each progress event shows the upload progress indicator.
            mUiView.showProgress(true, "正在上传");
          }

          @Override
          public void onSuccess(String responseBody) {
            super.onSuccess(responseBody);
            mUiView.showProgress(false, null);
            ImageResponse imageResponse = JSON.parseObject(responseBody, ImageResponse.class);
            String fileName = imageResponse.result;
            if (!StringUtils.isEmpty(fileName)) {
              // For example, "D:\files\hr\img\a.jpg" becomes "hr\img\a.jpg" and is stored as
              // "/hr\img\a.jpg". Without "\hr", indexOf gives -1, the +1 gives 0, and the whole
              // name is kept.
              fileName = fileName.substring(fileName.indexOf("\\hr") + 1);
              // adapterPosition indexes mCertBean.item directly, so it must be a valid index into
              // the items from form detail.
              mCertBean.item.get(adapterPosition).value = "/" + fileName;
              mUiView.refreshCertData(mCertBean);
              mUiView.showToast("图片上传成功");
            }
            // Runs on every successful response, including one whose file name is empty.
            mUiView.clearImagePosition();
          }

          @Override
          public void onFailure(int code, String msg, Exception e) {
            super.onFailure(code, msg, e);
            mUiView.showToast(msg);
            mUiView.showProgress(false, null);
          }
        });
      }

      @Override
      public void getAttachs(String certId) {
        mWebapi.queryAttach(certId, new HttpRequestCallback<Response<List<DocPrev>>>() {
          @Override
          public void onPreExecute() {
            super.onPreExecute();
            mUiView.showProgress(true, "获取附件");
          }

          @Override
          public void onSuccess(Response<List<DocPrev>> objectResponse) {
            mUiView.showProgress(false, null);
            // A non-zero status shows the server message and leaves the existing attachment list
            // untouched.
            if (0 == objectResponse.status) {
              mAttachList.clear();
              mAttachList.addAll(objectResponse.result);
              mUiView.updateAttach(mAttachList);
            } else {
              mUiView.showToast(objectResponse.message);
            }
          }

          @Override
          public void onFailure(int code, String msg, Throwable t) {
            super.onFailure(code, msg, t);
            mUiView.showProgress(false, null);
            mUiView.showToast(msg);
          }
        });
      }

      @Override
      public void submit(String tableId, String certCode) {
        // Sends the current certContent and mCertBean, including item values set by earlier image
        // uploads.
        mWebapi.submitCert(tableId, certCode, mCertBean, certContent, new HttpRequestCallback<Response<String>>() {
          @Override
          public void onPreExecute() {
            super.onPreExecute();
            mUiView.showProgress(true, "正在提交");
          }

          @Override
          public void onSuccess(Response<String> response) {
            mUiView.showProgress(false, null);
            if (0 == response.status) {
              // 结果为数字 id 时提交成功，继续上传图片；否则结果为提示信息
              String result = response.result;
              try {
                // The parse only tests the result. For example, "123" goes on to
                // uploadImages("123"), while any non-numeric text is shown as a toast and the
                // screen stays open.
                Integer.parseInt(result);

                String id = response.result;
                uploadImages(id);

              } catch (NumberFormatException e) {
                mUiView.showToast(result);
              }
            } else {
              mUiView.showToast(response.message);
            }
          }

          @Override
          public void onFailure(int code, String msg, Throwable t) {
            super.onFailure(code, msg, t);
            // A failure only hides progress. No message is shown here.
            mUiView.showProgress(false, null);
          }

          private void uploadImages(String id) {
            // The image paths are read from the screen at the moment submit succeeds.
            final List<String> imagePaths = mUiView.getImagePaths();

            if (0 == imagePaths.size()) {
              mUiView.showToast("提交成功");
              getDisplay().backspace();
            } else if (imagePaths.size() > 0) {
              mWebapi.uploadImages(id, imagePaths, "hr_certificate", new FileUploadCallback() {
                // currentTag is the tag of the file currently reported, and currentUploadIndex
                // counts tag changes from 0. So onPreExecute reports item 0 of totalCount.
                String currentTag;
                int currentUploadIndex;
                int totalCount = imagePaths.size();

                @Override
                public void onPreExecute() {
                  super.onPreExecute();
                  mUiView.showUploadProgress(currentUploadIndex, totalCount, 0, 0);
                }

                @Override
                public void onProgress(String tag, long total, long cur) {
                  // For example, with 3 images, the first event tagged A gives 1 of 3, further A
                  // events keep 1, and tag B gives 2. A null tag keeps the current index.
                  if (tag != null) {
                    if (!tag.equals(currentTag)) {
                      currentTag = tag;
                      currentUploadIndex++;
                    }
                  }
                  mUiView.showUploadProgress(currentUploadIndex, totalCount, cur, total);
                }

                @Override
                public void onSuccess(String responseBody) {
                  // Within this callback, only a successful upload shows "提交成功" and closes the
                  // screen.
                  super.onSuccess(responseBody);
                  mUiView.showToast("提交成功");
                  getDisplay().backspace();
                }
              });
            }
          }
        });
      }

      // 下载证明文件
      @Override
      public long getDownloadId() {
        return downloadID;
      }

      @Override
      public void startDownload(Fragment fragment) {
        // Set by getFormDetailFromNet from the form detail response.
        String downloadUrl = mCertBean.downloadUrl;
        if (TextUtils.isEmpty(downloadUrl)) {
          mUiView.showToast("下载URL为空");
          return;
        }
        // One trailing slash is removed so that the last segment is the file name:
        // "files/cert.pdf/" gives "cert.pdf". With no slash at all, lastIndexOf gives -1 and the
        // whole string becomes the name.
        if (downloadUrl.endsWith("/")) {
          downloadUrl = downloadUrl.substring(0, downloadUrl.length() - 1);
        }
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        // The name can be empty. For example, "files//" loses one slash, becomes "files/", and
        // ends in an empty segment.
        if (TextUtils.isEmpty(fileName)) {
          mUiView.showToast("无法从URL中获取文件名");
          return;
        }
        String fullUrl;
        // Only a value starting with "http:" or "https:" is used as is. Anything else is appended
        // to the server root URL.
        if (downloadUrl.startsWith("http:") || downloadUrl.startsWith("https:")) {
          fullUrl = downloadUrl;
        } else {
          // A relative value such as "files/cert.pdf" is appended exactly as it is, with no
          // separator added.
          fullUrl = ServerConfig.buildInstance().getFullRootUrl() + downloadUrl;
        }
        XXPermissions.with(fragment)
            .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .interceptor(new PermissionInterceptor())
            .request((permissions, all) -> {
              // If any permission is denied, nothing is enqueued and downloadID keeps its previous
              // value.
              if (all) {
                DownloadManager downloadManager = (DownloadManager) fragment.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fullUrl));
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // DownloadManager performs the request itself, so BaseApplication.sCookies is
                // copied into the Cookie header explicitly.
                request.addRequestHeader("Cookie", BaseApplication.sCookies);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                // enqueue returns at once with the system id. The transfer continues in the
                // background and shows a notification when complete.
                downloadID = downloadManager.enqueue(request);
              }
            });
      }

    };
  }

  // ---------------------------------------------------------------------------
  // Inner Functions

  private void getFormDetailFromNet(String typeCode) {
    if (TextUtils.isEmpty(typeCode)) {
      return;
    }
    // Sends the bean's apply_id together with the type code.
    mWebapi.getFormDetailForApp(typeCode, mCertBean.apply_id, new HttpRequestCallback<Response<CertInputRes>>() {
      @Override
      public void onPreExecute() {
        super.onPreExecute();
        mUiView.showProgress(true, "正在获取模板");
      }

      @Override
      public void onSuccess(Response<CertInputRes> response) {
        mUiView.showProgress(false, null);
        if (0 == response.status) {
          CertInputRes result = response.result;
          // Overwrites only these four fields of the shared bean. Other fields, such as type_name,
          // are kept.
          mCertBean.table_id = result.tableId;
          mCertBean.item = result.item;
          mCertBean.content = result.contents;
          mCertBean.downloadUrl = result.downloadUrl;
          mUiView.refreshCertData(mCertBean);
        } else {
          mUiView.showToast(response.message);
        }
      }

      @Override
      public void onFailure(int code, String msg, Throwable t) {
        super.onFailure(code, msg, t);
        // A failure still refreshes the screen with the bean as it stands, then shows the error.
        mUiView.refreshCertData(mCertBean);
        mUiView.showToast(msg);
      }

      @Override
      public void onFinish() {
        super.onFinish();
        // Progress is hidden here as well, after success or failure.
        mUiView.showProgress(false, "");
      }
    });
  }

}

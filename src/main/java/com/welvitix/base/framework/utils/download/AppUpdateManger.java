/*
 * Checks a cloud server for a newer app version, decides whether and how to prompt the user, then
 * downloads the APK into the external cache directory and opens the package installer on it.
 * startCheckUpdate enqueues a Retrofit call whose response flows into checkVersion, which compares
 * versions, records flags through SharedPreferencesUtils and picks one of two dialogs by scene;
 * the dialog buttons call startDownload, which shows a progress dialog and hands the target file
 * to OkHttpClientHelper. Each instance is bound to one activity and keeps its own state: the
 * request guard, the current scene, the progress dialog and a cancel flag read by the download
 * callback.
 */
package com.welvitix.base.framework.utils.download;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.orhanobut.logger.Logger;
import com.welvitix.base.framework.R;
import com.welvitix.base.framework.network.IDownloadService;
import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.base.framework.network.entity.NetDownloadInfoEntity;
import com.welvitix.base.framework.utils.SharedPreferencesUtils;
import com.welvitix.base.framework.utils.Utils;
import com.welvitix.http.OkHttpClientHelper;
import com.welvitix.http.RequestParam;
import com.welvitix.http.callback.FileDownloadCallback;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.libs.utils.VersionUtils;

import java.io.File;
import java.io.IOException;
import java.util.Timer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppUpdateManger {

    /**
     * Scene values for startCheckUpdate; only the settings scene gets the full dialog and the
     * "latest version" toasts, any other scene gets the gated prompt.
     */
    public static final String FLAG_SCENE_LOGIN = "flag_scene_login";
    public static final String FLAG_SCENE_SETTINGS = "flag_scene_setting";
    /**
     * 是否强制更新
     */
    public static final String FLAG_UPDATE_FORCE = "1";
    /**
     * Only FLAG_UPDATE_FORCE changes behaviour when compared with getIsUpdate(), so this value and
     * any other are treated as optional.
     */
    public static final String FLAG_UPDATE_NOT_FORCE = "0";
    private AppCompatActivity mContext;
    private ProgressDialog mProgressDialog;
    private Timer timer;
    private String mCurrentScene = "";
    /**
     * Set before the call is enqueued and cleared in both callbacks, so a second startCheckUpdate
     * while one is in flight is dropped without notice.
     */
    private boolean requesting = false;
    private AppUpdateManger(AppCompatActivity context) {
        mContext = context;
    }

    /**
     * Every call builds a new manager, so the request guard and download state are per instance,
     * not shared between callers.
     */
    public static AppUpdateManger getInstance(AppCompatActivity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity can not be null");
        }

        return new AppUpdateManger(activity);
    }

    public void startCheckUpdate(String scene) {
        if (requesting) return;
        requesting = true;
        mCurrentScene = scene;
        IDownloadService iDownloadService = RetrofitManager.getCloudServerRetrofit().create(IDownloadService.class);
        Call<NetDownloadInfoEntity> call = iDownloadService.getDownloadInfo();
        call.enqueue(new Callback<NetDownloadInfoEntity>() {
            @Override
            public void onResponse(Call<NetDownloadInfoEntity> call, Response<NetDownloadInfoEntity> response) {
                NetDownloadInfoEntity netDownloadInfoEntity = response.body();
                if (netDownloadInfoEntity != null) {
                    // Only status 0 goes on to the version check; any other status or a null body
                    // ends with no toast, even in the settings scene.
                    if (netDownloadInfoEntity.getStatus() == 0) {
                        checkVersion(netDownloadInfoEntity.getResult());
                    }
                }
                Logger.d("成功啊");
                // Cleared only after checkVersion has run, so a new check cannot start until the
                // dialog decision for this one is made.
                requesting = false;
            }

            @Override
            public void onFailure(Call<NetDownloadInfoEntity> call, Throwable t) {
                Logger.d("获取更新信息失败");
                requesting = false;
            }
        });
    }

    /**
     * A null result is treated as "no update", with the toast shown only for the settings scene.
     */
    private void checkVersion(NetDownloadInfoEntity.ResultEntity result) {
        if (result == null) {
            if (FLAG_SCENE_SETTINGS.equals(mCurrentScene)) {
                Toast.makeText(mContext, "您的应用是最新版本", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils.getInstance(mContext);
        // Only a result of exactly 1 from compareVersion counts as a newer server version;
        // anything else takes the "up to date" branch.
        if (isNeedUpdateByVersion(result.getVersion())) {
            // Recorded whatever the scene, so other screens can read whether a newer version
            // exists.
            sharedPreferencesUtils.putBoolean("has_new_app_version",true);
            if (FLAG_SCENE_SETTINGS.equals(mCurrentScene)) {
                buildAndShowDialog2(result);
            } else {
                if (FLAG_UPDATE_FORCE.equals(result.getIsUpdate())) {
                    buildAndShowDialog1(result);
                } else {
                    // Optional updates outside settings prompt only while new_app_version_show is
                    // false; this class sets it to true after the first showing and never sets it
                    // back.
                    if (!sharedPreferencesUtils.getBoolean("new_app_version_show")) {
                        buildAndShowDialog1(result);
                        sharedPreferencesUtils.putBoolean("new_app_version_show",true);
                    }
                }
            }

        } else {
            sharedPreferencesUtils.putBoolean("has_new_app_version",false);
            if (FLAG_SCENE_SETTINGS.equals(mCurrentScene)) {
                Toast.makeText(mContext, "您的应用是最新版本", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Non-cancelable dialog; for forced updates the close icon is hidden, leaving the update
     * button, which starts the download without dismissing this dialog.
     */
    private void buildAndShowDialog1(NetDownloadInfoEntity.ResultEntity result) {
        // Skipped when the activity is finishing, because showing a dialog on a finishing activity
        // can fail to attach its window.
        if (mContext == null || mContext.isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.Dialog);
        LayoutInflater inflater = mContext.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.fragment_download_dialog_1, null, false);
        builder.setCancelable(false);
        TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_update_des);
        TextView tv_version_code = dialogView.findViewById(R.id.tv_version_code);
        tv_content.setText(result.getDescription());
        tv_version_code.setText("版本号V" + result.getVersion());
        builder.setView(dialogView);
        Dialog dialog = builder.create();
        ImageView iv_close = dialogView.findViewById(R.id.iv_close);
        if (FLAG_UPDATE_FORCE.equals(result.getIsUpdate())) {
            iv_close.setVisibility(View.GONE);
        } else {
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        dialogView.findViewById(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload(result);
            }
        });

        dialog.show();
    }

    /**
     * Settings-scene dialog, shown whatever the force flag; both buttons dismiss it and confirm
     * also starts the download.
     */
    private void buildAndShowDialog2(NetDownloadInfoEntity.ResultEntity result) {
        if (mContext == null || mContext.isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.Dialog);
        LayoutInflater inflater = mContext.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.fragment_download_dialog_2, null, false);
        TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_update_des);
        tv_content.setText(result.getDescription());
        builder.setView(dialogView);
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        dialogView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startDownload(result);
            }
        });

        dialog.show();
    }


    private String apkName = "";
    /**
     * Set by the progress dialog's cancel button and read in onSuccess to discard a finished
     * download.
     */
    private boolean mDownloadCancelled = false;

    private void startDownload(NetDownloadInfoEntity.ResultEntity resultEntity) {
        // For example version "3.2.0" gives "oes_android3.2.0.apk", and startDownloadByLocalUrl
        // gives "oes_androidlocal.apk".
        apkName = "oes_android" + resultEntity.getVersion() + ".apk";
        String cacheDirPath = String.valueOf(mContext.getExternalCacheDir());
        String path = cacheDirPath + "/" + apkName;
        Logger.v(path);
        // The server-supplied version is spliced into the file name, so a version such as "../x"
        // makes "oes_android../x.apk", whose parent is not the cache directory and is rejected
        // here.
        if (!isDirectChild(new File(cacheDirPath), new File(path))) {
            ToastUtil.showToast(mContext, "下载失败，请确认安装包已上传至服务器");
            return;
        }
        // Any earlier file of the same name is removed so the download writes a fresh file.
        if (new File(path).exists()) {
            new File(path).delete();
        }
        mDownloadCancelled = false;
        // The cancel button is offered only when the version is "local", which only
        // startDownloadByLocalUrl sets.
        showDownloadProgress("local".equals(resultEntity.getVersion()));

        OkHttpClientHelper.getInstance().dowload(resultEntity.getAddress(),
                new RequestParam(),
                new File(path),
                new FileDownloadCallback() {
                    @Override
                    public void onPreExecute() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Dismissed before the cancel check so the dialog closes in both cases.
                        mProgressDialog.dismiss();
                        File file = new File(result);
                        // The cancel button only sets the flag; a download that still completes is
                        // deleted here instead of being installed.
                        if (mDownloadCancelled) {
                            file.delete();
                            return;
                        }
                        if (file.exists()) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // The second setFlags replaces the first, so the intent carries
                            // NEW_TASK plus the read-URI grant added on the next line.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // The URI comes from DownloadUtil.getUri and goes out with a read
                            // grant so the installer can open the cached file.
                            Uri uri = DownloadUtil.getUri(mContext, file);
                            intent.setDataAndType(uri, "application/vnd.android.package-archive");
                            mContext.startActivity(intent);
                        }
                    }

                    @Override
                    public void onProgress(String tag, long total, long current, boolean done) {
                        // Percent from byte counts, e.g. current 512 of total 2048 gives 25; total
                        // must be non-zero or the long division throws.
                        mProgressDialog.setProgress((int) (current * 100 / total));
                    }

                    @Override
                    public void onFailure() {
                        mProgressDialog.dismiss();
                        ToastUtil.showToast(mContext, "下载失败，请确认安装包已上传至服务器");
                    }
                });
    }


    /**
     * Canonical forms resolve "..", "." and symlinks before comparing; an IOException returns
     * false, which startDownload treats as a failed download.
     */
    private static boolean isDirectChild(File dir, File file) {
        try {
            File parent = file.getCanonicalFile().getParentFile();
            return parent != null && parent.equals(dir.getCanonicalFile());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 是否需要更新版本
     */
    public boolean isNeedUpdateByVersion(String serverVersion) {
        return VersionUtils.compareVersion(serverVersion, Utils.getVersionName(mContext)) == 1;
    }

    /**
     * 显示进度
     */
    protected void showDownloadProgress(boolean showCancleBtn) {
        // A new dialog each download replaces the field, and the download callbacks always use
        // whichever one the field holds.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setTitle("提示");
        mProgressDialog.setMessage("版本正在更新，请耐心等待");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // A null number format hides the "current/max" text, leaving only the percentage.
        mProgressDialog.setProgressNumberFormat(null);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        if (showCancleBtn) {
            // Stops the timer, marks the download cancelled for onSuccess and removes
            // DownloadUtil.downId from the system DownloadManager.
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消更新", (di, i) -> {
                DownloadManager downloadManager =
                        (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                cancelTimeTask();
                mDownloadCancelled = true;
                downloadManager.remove(DownloadUtil.downId);
            });
        }

        mProgressDialog.setCanceledOnTouchOutside(false);
        // Not cancelable by back or outside taps, so only the cancel button or the download
        // callbacks close it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }


    /**
     * 取消任务
     */
    public void cancelTimeTask() {
        // Does nothing while timer is null.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Skips the version check entirely; the "local" version names the file and enables the cancel
     * button.
     */
    public void startDownloadByLocalUrl(String url) {
        NetDownloadInfoEntity.ResultEntity resultEntity = new NetDownloadInfoEntity.ResultEntity();
        resultEntity.setAddress(url);
        resultEntity.setVersion("local");
        startDownload(resultEntity);
    }

}

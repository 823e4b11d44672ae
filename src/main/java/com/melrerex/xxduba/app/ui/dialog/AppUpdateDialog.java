/*
 * Offers a new app version, then downloads and installs it in place. The is_must flag both blocks
 * back-key cancel and hides the cancel button, and outside taps never close the dialog. The OK
 * button acts on apkPath and downloading: it installs when a file is ready, ignores taps while a
 * download runs, and otherwise starts one. download shows progress, errors and completion on the
 * button text and hands the finished file to install, which opens the system package installer.
 */
package com.melrerex.xxduba.app.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.melrerex.xxduba.R;
import com.melrerex.xxduba.app.base.BaseDialog;
import com.melrerex.xxduba.app.callback.DialogDismissCallback;
import com.melrerex.xxduba.app.utils.Logger;
import com.melrerex.xxduba.app.utils.Tools;
import com.melrerex.xxduba.mvp.model.AllAppModel;

import java.io.File;

import okhttp.file.download.DownLoadFileUtil;
import okhttp.okdownload.DownLoadObserver;
import okhttp.okdownload.DownloadInfo;
import okhttp.okdownload.DownloadManager;

/**
 * 版本更新弹窗：显示新版本说明，点击更新下载安装包并安装；强制更新时没有取消
 */
public class AppUpdateDialog extends BaseDialog {
    private TextView update_title, update_content, update_cancel, update_ok;
    private AllAppModel data;
    private DialogDismissCallback callback;
    private boolean downloading;//正在下载
    private String apkPath;//下载完成的安装包

    public AppUpdateDialog(Activity activity, AllAppModel data, DialogDismissCallback callback) {
        super(activity);
        this.data = data;
        this.callback = callback;
        gravity(Gravity.CENTER);
        // With a forced update the back key cannot cancel, and since the cancel button is hidden
        // below, the user has no button that closes the dialog.
        setCancelable(!data.is_must);
        setCanceledOnTouchOutside(false);
        initData();
    }

    @Override
    public void initView() {
        update_title = (TextView) findViewById(R.id.update_title);
        update_content = (TextView) findViewById(R.id.update_content);
        update_cancel = (TextView) findViewById(R.id.update_cancel);
        update_ok = (TextView) findViewById(R.id.update_ok);
    }

    @Override
    public void initData() {
        update_title.setText("发现新版本 v" + data.new_version);
        update_content.setText(TextUtils.isEmpty(data.content) ? "" : data.content);
        update_cancel.setVisibility(data.is_must ? View.GONE : View.VISIBLE);//强制更新不能取消
        update_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        update_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A finished file is checked before the downloading flag, and taps during a
                // download do nothing, so this dialog starts one download at a time.
                if (apkPath != null) {
                    install(apkPath);
                } else if (!downloading) {
                    download();
                }
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) callback.dismissCall(AppUpdateDialog.this, 0);
            }
        });
    }

    /**
     * 下载安装包
     */
    private void download() {
        // An empty URL stops before the flag is set, so the next tap can try again.
        if (TextUtils.isEmpty(data.download_url)) {
            Tools.showToast("下载地址为空");
            return;
        }
        downloading = true;
        update_ok.setText("正在下载...");
        Tools.showToast("开始下载");
        DownloadManager.getInstance().download(data.download_url,
                DownLoadFileUtil.defualtDownloadDir(getContext()),
                new DownLoadObserver() {
                    @Override
                    public void onNext(DownloadInfo value) {
                        super.onNext(value);
                        // Percent is progress times 100 divided by total, e.g. 3 of 12 gives 25;
                        // the total check keeps an unknown or zero size from dividing by zero and
                        // leaves the previous text.
                        if (value.getTotal() > 0) {
                            update_ok.setText("正在下载 " + value.getProgress() * 100 / value.getTotal() + "%");
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The flag is cleared first, so if no download info is available a later
                        // tap starts a new download; in that case the button keeps its last
                        // progress text.
                        downloading = false;
                        if (downloadInfo == null) return;
                        Logger.e("安装包下载完成:" + downloadInfo.getFilePath());
                        apkPath = downloadInfo.getFilePath();
                        update_ok.setText("立即安装");
                        // Install starts on its own; apkPath stays set, so the relabelled button
                        // can reopen the installer without downloading again.
                        install(apkPath);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        downloading = false;
                        update_ok.setText("重新下载");
                        Tools.showToast("下载失败");
                    }
                });
    }

    /**
     * 打开系统安装界面
     */
    private void install(String path) {
        File apk = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    @Override
    public int resLayoutId() {
        return R.layout.dialog_app_update;
    }
}

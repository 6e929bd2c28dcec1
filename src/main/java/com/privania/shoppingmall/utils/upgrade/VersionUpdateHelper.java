/*
 * Drives the update check and download by binding to VersionUpdateService and answering its
 * callbacks with dialogs. startUpdateVersion binds the service. onServiceConnected then installs
 * the check and download callbacks and starts the check. The check result reaches showVersionInfo
 * and, when flagged, the system notice. doDownloadAfterGrant starts the download, at once on Wi-Fi
 * or after a mobile-data prompt. Unbinding is skipped while a progress dialog is showing or the
 * service is downloading, and a static cancel flag stops further checks until resetCancelFlag
 * runs.
 */
package com.privania.shoppingmall.utils.upgrade;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.javaBeans.UpdateApkInfoBean;
import com.privania.shoppingmall.popupwindow.UpgradeWindow;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.log.LogUtil;

import java.io.File;

public class VersionUpdateHelper implements ServiceConnection {
    private Context context;
    private AlertDialog waitForUpdateDialog;
    private ProgressDialog progressDialog;
    private VersionUpdateService service;
    /**
     * 是否弹出提示
     */
    private boolean toastInfo;
    /**
     * 非强制更新时是否也弹出升级窗口
     */
    private boolean showDialogOnStart;

    /**
     * Static, so a cancel in one helper instance stops startUpdateVersion in every instance until
     * resetCancelFlag is called.
     */
    private static boolean isCanceled;
    /**
     * 升级确认信息弹出框
     */
    private UpgradeWindow upgradeWindow;

    private Handler handler;
    private AlertDialog systemAlert;
    private View parentView;

    public VersionUpdateHelper(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public static void resetCancelFlag() {
        isCanceled = false;
    }

    public void setShowDialogOnStart(boolean showDialogOnStart) {
        this.showDialogOnStart = showDialogOnStart;
    }

    public void setToastInfo(boolean toastInfo) {
        this.toastInfo = toastInfo;
    }



    public void startUpdateVersion() {
        LogUtil.d("VersionUpdateService", "startUpdateVersion");
        if (isCanceled) {////已经点击了取消
            return;
        }
        //弹出waitForUpdateDialog 或者 progressDialog时  不再绑定服务
        if (isWaitForUpdate() || isWaitForDownload()) {
            return;
        }

        // Binding only when no service is held avoids a second connection; a context cleared by
        // onServiceDisconnected also prevents binding here.
        if (service == null && context != null) {
            context.bindService(new Intent(context, VersionUpdateService.class), this, Context.BIND_AUTO_CREATE);
            LogUtil.d("VersionUpdateService", "bindService");

        }
    }

    public void stopUpdateVersion() {
        LogUtil.d("VersionUpdateService", "stopUpdateVersion");
        unBindService();
    }

    private void cancel() {
        // The flag is set before unbinding, so it holds even when unBindService returns early
        // because a dialog is showing or a download is running.
        isCanceled = true;
        unBindService();
    }

    private void unBindService() {
        //弹出waitForUpdateDialog 或者 progressDialog时  不解除绑定
        if (isWaitForUpdate() || isWaitForDownload()) {
            return;
        }

        // A service that is still downloading stays bound; the download listener's finish
        // callbacks clear that state and call this method again.
        if (service != null && !service.isDownLoading()) {
            LogUtil.d("VersionUpdateService", "unBindService");
            context.unbindService(this);
            service = null;
        }
    }

    private boolean isWaitForUpdate() {
        return waitForUpdateDialog != null && waitForUpdateDialog.isShowing();
    }

    private boolean isWaitForDownload() {
        return progressDialog != null && progressDialog.isShowing();
    }

    private void showNotWifiDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("下载新版本");
        builder.setMessage("检查到您的网络处于非wifi状态,下载新版本将消耗一定的流量,是否继续下载?");

        builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                boolean mustUpdate = service.getUpdateApkInfoBean().isMustUpdate();//先取出再解除绑定防止空指针
                dialog.cancel();
                unBindService();
                if (mustUpdate) { //如果是强制更新点取消则直接退出应用
                    ShoppingMallApp.getInstance().exit();
                }


            }
        });
        builder.setPositiveButton("继续下载", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
                service.doDownLoadTask();

            }
        });
        // Not cancelable, so the user has to pick one of the two buttons.
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder bin) {
        service = ((VersionUpdateService.LocalBinder) bin).getService();
        service.setCheckVersionCallBack(new VersionUpdateService.CheckVersionCallBack() {

            @Override
            public void onSuccess() {
                // service is null after unBindService or onServiceDisconnected, in which case a
                // late check result is ignored.
                if (service != null) {
                    UpdateApkInfoBean updateApkInfoBean = service.getUpdateApkInfoBean();
                    showVersionInfo(updateApkInfoBean);
                    if (updateApkInfoBean.isShowSys()) {
                        showSystemAlert(updateApkInfoBean);
                    }
                }
            }

            @Override
            public void onError() {
                if (toastInfo) {
                    YFToast.showToast("检查失败,请检查网络设置");
                }
                // A failed check unbinds without setting the cancel flag, so a later
                // startUpdateVersion checks again.
                unBindService();


            }
        });
        service.setDownLoadListener(new VersionUpdateService.DownLoadListener() {

            @Override
            public void begain() {

                // The progress dialog is created only when the fetched info says an upgrade is
                // needed; inProgress and the finish callbacks skip it while it is null.
                if (service.getUpdateApkInfoBean().isNeedUpgrade()) {
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setMessage("正在下载更新");
                    progressDialog.show();
                }
            }

            @Override
            public void inProgress(float progress) {
                if (progressDialog != null) {
                    progressDialog.setMax(100);
                    // The value is scaled by 100 and truncated, e.g. 0.375 shows as 37 on the
                    // 0–100 bar.
                    progressDialog.setProgress((int) (progress * 100));
                }
            }

            @Override
            public void downLoadLatestSuccess(File file) {
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
                // Downloading is cleared first because unBindService leaves a downloading service
                // bound.
                service.setDownLoading(false);
                unBindService();

            }

            @Override
            public void downLoadLatestFailed() {
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
                service.setDownLoading(false);
                unBindService();

            }
        });

        // Started only after both callbacks are registered, so the check and any download have
        // listeners to report to.
        service.doCheckUpdateTask();
    }

    /**
     * 显示系统公告对话框
     *
     */
    public void showSystemAlert(final UpdateApkInfoBean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("系统公告");
        builder.setMessage(bean.getSystemDesc());

        builder.setPositiveButton("已经知晓", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();


            }
        });

        builder.setCancelable(false);
        systemAlert = builder.create();
        systemAlert.show();
    }

    /**
     * 显示版本信息
     */
    public void showVersionInfo(final UpdateApkInfoBean bean) {

        // With no new version the caller is told either by a toast when toastInfo is set or by
        // message 10001 to its Handler, and the cancel flag is then set.
        if (!bean.isNeedUpgrade()) {
            if (toastInfo) {
                YFToast.showToast("暂无新版本");
            } else {
                handler.sendEmptyMessage(10001);
            }

            cancel();
            return;
        }

        // The double negation reduces to isMustUpdate() || showDialogOnStart; an optional update
        // found during a silent check is dropped and marks the helper canceled.
        if (!(!bean.isMustUpdate() && !showDialogOnStart)) {
            // context has to be an Activity here, since it is cast to one both for the window and
            // for the content view the window is shown over.
            upgradeWindow = new UpgradeWindow((Activity) context, bean.getDescription(), bean.isMustUpdate(), mOnclickListener);
            upgradeWindow.showAtLocation((View) ((Activity) context).getWindow().findViewById(android.R.id.content), Gravity.NO_GRAVITY, 0, 0);
        } else {
            cancel();
        }
    }

    /**
     * 升级窗口的关闭和升级按钮监听
     */
    public View.OnClickListener mOnclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Closing the window sets the cancel flag; the upgrade button only sends message
                // 10000 to the caller's Handler and does not start a download itself.
                case R.id.iv_close:
                    upgradeWindow.dismiss();
                    cancel();
                    break;
                case R.id.tv_upgrade:
                    upgradeWindow.dismiss();
                    handler.sendEmptyMessage(10000);
                    break;
            }
        }
    };

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        if (waitForUpdateDialog != null && waitForUpdateDialog.isShowing()) {
            waitForUpdateDialog.cancel();
        }
        if (service != null) {
        	service.setDownLoadListener(null);
        	service.setCheckVersionCallBack(null);
        }
        // Clearing context as well means this instance cannot bind again, because
        // startUpdateVersion and doDownloadAfterGrant both need a non-null context.
        service = null;
        context = null;
    }

    public void doDownloadAfterGrant() {
        // When no service is bound, binding leads to onServiceConnected, which runs a new version
        // check rather than the download.
        if (service == null && context != null) {
            context.bindService(new Intent(context, VersionUpdateService.class), this, Context.BIND_AUTO_CREATE);
            LogUtil.d("VersionUpdateService", "bindService");
        } else {
            // On Wi-Fi the download starts at once; on any other connection the user is asked
            // first.
            if (NetUtil.isWifi(context)) {
                service.doDownLoadTask();
            } else {
                showNotWifiDownloadDialog();
            }
        }
    }
}

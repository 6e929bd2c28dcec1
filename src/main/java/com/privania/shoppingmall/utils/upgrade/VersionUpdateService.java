/*
 * Checks the server for a newer app version and downloads the APK as a bound service, showing
 * download progress in an ongoing foreground notification. A client binds through LocalBinder,
 * registers its listeners, and calls doCheckUpdateTask; a successful check stores the parsed
 * UpdateApkInfoBean, which doDownLoadTask then hands to UpdateAsyncTask. Download progress goes
 * into a shared volatile field that a background thread keeps copying into the notification.
 * Reaching 100% or failing stops that thread, leaves the foreground state and clears all
 * notifications, and onDestroy does the same and also drops both listeners.
 */
package com.privania.shoppingmall.utils.upgrade;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.javaBeans.UpdateApkInfoBean;
import com.privania.shoppingmall.utils.log.LogUtil;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBackOj;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * 更新app服务
 */
public class VersionUpdateService extends Service {
    private static final String TAG = "VersionUpdateService";
    /**
     * One binder per service instance; getService hands bound clients this object so they can call
     * its public methods directly.
     */
    private LocalBinder binder = new LocalBinder();
    private DownLoadListener mDownLoadListener;
    private NotificationManager mNotificationManager;
    private final int NOTIFICATION_ID = 100;
    private Notification.Builder notificationBuilder;
    private NotificationUpdaterThread notificationUpdaterThread;
    /**
     * Volatile because the progress callback writes it while NotificationUpdaterThread reads it on
     * another thread.
     */
    private volatile int progress;
    private boolean isDownLoading;

    public VersionUpdateService() {
    }

    /**
     * 返回local 绑定器
     *
     * @return
     */
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d(TAG, "onCreate called");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy called");
        // Dropping both listeners means check or download callbacks that arrive after destruction
        // reach no client.
        setDownLoadListener(null);
        setCheckVersionCallBack(null);
        stopDownLoadForground();
        if (mNotificationManager != null) {
            mNotificationManager.cancelAll();
        }
        isDownLoading = false;
    }

    /**
     * 是否正在下载
     *
     * @return
     */
    public boolean isDownLoading() {
        return isDownLoading;
    }

    /**
     * 设置正在下载
     *
     * @param isDownLoading
     */
    public void setDownLoading(boolean isDownLoading) {
        this.isDownLoading = isDownLoading;
    }

    /**
     * 开始下载的 前台服务
     */
    private void starDownLoadForground() {
        // Kept in a field because NotificationUpdaterThread rebuilds the notification from this
        // same builder on every update.
        notificationBuilder = new Notification.Builder(this);
        notificationBuilder.setSmallIcon(R.mipmap.shop_mall_launcher);
        notificationBuilder.setTicker("下载中,请稍后...");
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setContentText("下载中,请稍后...");
        notificationBuilder.setContentTitle("正在下载更新" + "0%");
        notificationBuilder.setProgress(100, 0, false);
        //ture 通知不可以删除
        notificationBuilder.setOngoing(true);
        notificationBuilder.setAutoCancel(true);
        // Uses the same NOTIFICATION_ID that the updater thread later posts with, so each update
        // replaces this notification instead of adding a new one.
        startForeground(NOTIFICATION_ID, notificationBuilder.getNotification());
    }

    /**
     * 结束 前台服务
     */
    private void stopDownLoadForground() {
        // Passing true also removes the foreground notification.
        stopForeground(true);
    }


    private CheckVersionCallBack checkVersionCallBack;

    public void setCheckVersionCallBack(CheckVersionCallBack checkVersionCallBack) {
        this.checkVersionCallBack = checkVersionCallBack;
    }

    /**
     * 执行检查版本更新接口
     */
    public void doCheckUpdateTask() {

        // The parsed result is compared against the running app's version; if parsing yields null,
        // neither onSuccess nor onError fires.
        ApiRequestHelper.getInstance().sendGetVersion(ShoppingMallApp.getInstance(), new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject resultDataJson) {
                ParseJsonUtils.parseVersion(resultDataJson, new EntityCallBackOj<UpdateApkInfoBean>() {
                    @Override
                    public void getResult(Object result) {
                        if (result != null) {
                            // Stored for doDownLoadTask, so a successful check must come before a
                            // download; until then the bean passed to UpdateAsyncTask is null.
                            VersionUpdateService.this.updateApkInfoBean = (UpdateApkInfoBean) result;
                            if (checkVersionCallBack != null) {
                                checkVersionCallBack.onSuccess();
                            }
                        }
                    }
                }, ShoppingMallApp.getInstance().getVersionNow());
            }

            @Override
            public void errorCallback(JSONObject errorDataJson) {
                if (checkVersionCallBack != null) {
                    checkVersionCallBack.onError();
                }
            }
        });
    }

    /**
     * 执行下载更新任务
     */
    public void doDownLoadTask() {
        // Fetched lazily here because both the updater thread and the completion callbacks post to
        // or clear it.
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Must run before the thread starts, since the thread reads notificationBuilder, which is
        // created here.
        starDownLoadForground();//用于通知 栏更新
        notificationUpdaterThread = new NotificationUpdaterThread();
        notificationUpdaterThread.start();
        isDownLoading = true;
        if (mDownLoadListener != null) {
            mDownLoadListener.begain();
        }
        final UpdateAsyncTask updateAsyncTask = new UpdateAsyncTask(ShoppingMallApp.getInstance(), updateApkInfoBean);
        updateAsyncTask.execute(1001);
        updateAsyncTask.setOnProgress(new UpdateAsyncTask.SetProgress() {
            @Override
            public void getProGress(int pro) {
                // Once this value reaches 100, the updater thread's loop exits by itself, and the
                // branch below also stops it.
                progress = pro;
                if (mDownLoadListener != null) {
                    mDownLoadListener.inProgress(pro);
                }
                if (progress >= 100) {
                    isDownLoading = false;
                    // The thread is joined before the foreground state and notifications are
                    // cleared, so it cannot post again after cancelAll.
                    stopNotificationUpdater();
                    stopDownLoadForground();
                    mNotificationManager.cancelAll();
                }
            }

            @Override
            public void getDismiss() {
                isDownLoading = false;
                // 下载失败时停止通知栏刷新线程
                stopNotificationUpdater();
                stopDownLoadForground();
                if (mNotificationManager != null) {
                    mNotificationManager.cancelAll();
                }
                if (mDownLoadListener != null) {
                    mDownLoadListener.downLoadLatestFailed();
                }
            }
        });
    }

    /**
     * 设置下载监听器
     *
     * @param downLoadListener
     */
    public void setDownLoadListener(DownLoadListener downLoadListener) {
        mDownLoadListener = downLoadListener;
    }

    public UpdateApkInfoBean getUpdateApkInfoBean() {
        return updateApkInfoBean;
    }

    /**
     * Interrupts the updater, then waits for it to finish; if the waiting thread is itself
     * interrupted, its interrupt flag is restored rather than swallowed.
     */
    private void stopNotificationUpdater() {
        if (notificationUpdaterThread != null) {
            notificationUpdaterThread.interrupt();
            try {
                notificationUpdaterThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Reposts the progress notification in a loop until the thread is interrupted or progress
     * reaches 100; the progress bar uses a fixed maximum of 100.
     */
    private class NotificationUpdaterThread extends Thread {
        @Override
        public void run() {
            while (true) {
                if (isInterrupted()) {
                    break;
                }
                notificationBuilder.setContentTitle("正在下载更新" + progress + "%");
                notificationBuilder.setProgress(100, progress, false);
                mNotificationManager.notify(NOTIFICATION_ID, notificationBuilder.getNotification());
                if (progress >= 100) {
                    break;
                }
            }
        }

    }

    /**
     * Stays null until a version check parses successfully.
     */
    private UpdateApkInfoBean updateApkInfoBean;

    /**
     * 下载监听器
     */
    public interface DownLoadListener {

        /**
         * 失败
         */
        void downLoadLatestFailed();

        /**
         * 成功
         *
         * @param apkFile 返回apk文件
         */
        void downLoadLatestSuccess(File apkFile);

        /**
         * 下载进度
         *
         * @param percent 返回更新百分比
         */
        void inProgress(float percent);

        /**
         * 开始 下载
         */
        void begain();
    }

    /**
     * 检查更新接口 返回结果 成功 失败
     */
    public interface CheckVersionCallBack {
        /**
         * success
         */
        void onSuccess();

        /**
         * error
         */
        void onError();
    }

    /**
     * local  binder 连接服务
     */
    public class LocalBinder extends Binder {
        public VersionUpdateService getService() {
            return VersionUpdateService.this;
        }
    }
}

/*
 * Downloads an update APK in the background to the root of external storage and then hands it to
 * the system installer. The constructor fixes the target path from the version in
 * UpdateApkInfoBean. doInBackground checks that storage is mounted and that NetUtil reports a
 * connection. It then streams the file, publishing percentages that onProgressUpdate forwards to
 * the SetProgress listener. The outcome is posted as a message to updateHandler, which either
 * launches the installer and ends the process or dismisses progress and shows a failure toast.
 */
package com.privania.shoppingmall.utils.upgrade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.privania.shoppingmall.javaBeans.UpdateApkInfoBean;
import com.privania.shoppingmall.utils.SharedPreferencesUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateAsyncTask extends AsyncTask<Integer, Integer, String> {

    private Context mContext;
    private UpdateApkInfoBean apkInfo;
    SetProgress mProgress;
    // 储存路径
    private static final String savePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    private File file;
    private String fileName;
    private boolean sdExists = false;

    public UpdateAsyncTask(Context context, UpdateApkInfoBean info) {
        mContext = context;
        apkInfo = info;
        if (apkInfo != null) {
            // The name joins a fixed prefix with the version, so each version downloads to its own
            // file; with a null info no path or file is set.
            fileName = "yufuka__mall" + info.getVersion() + ".apk";
            fileName = savePath+"/"+fileName;
            file = new File(fileName);
        }
    }

    public void setOnProgress(SetProgress progress) {
        mProgress = progress;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (mProgress != null) {
            mProgress.getProGress(values[0]);
        }
    }

    private boolean checkSoftStage() throws IOException {
        // 判断SDcard是否存在
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (!file.exists()) {
                file.createNewFile();
            }
            sdExists = true;
            return true;
        } else {
            // This runs in doInBackground, so the toast and the end of the download go through
            // the main thread's handler.
            updateHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, "检测到手机没有存储卡,请安装内存卡后再升级。", Toast.LENGTH_LONG).show();
                    mProgress.getDismiss();
                }
            });
            return false;
        }
    }

    @Override
    protected String doInBackground(Integer... params) {
        try {
            // An IOException from creating the file is only logged; sdExists is then still false,
            // so no download is attempted.
            checkSoftStage();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 如果无可用网络则不尝试更新版本信息文件
        if (apkInfo != null) {
            if (NetUtil.isConnected(mContext)) {
                if (sdExists) {
                    // 尝试性下载文件
                    Message message = updateHandler.obtainMessage();
                    message.what = 1;
                    // Any positive byte count counts as success; downloadUpdateFile returns 0 on
                    // every exception, a 404 included.
                    if (downloadUpdateFile(apkInfo.getUrl(), fileName) > 0) {
                        updateHandler.sendMessage(message);
                    } else {
                        message.what = 0;
                        updateHandler.sendMessage(message);
                    }
                }
            }
        }
        return null;
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the task, since
     * field initializers run during construction; what 1 marks a finished download and 0 a failed
     * one.
     */
    Handler updateHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mProgress.getDismiss();
                    SharedPreferencesUtils.resetFristEntry();
                    Uri uri = Uri.fromFile(file);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    // NEW_TASK lets the installer start from a context that is not an Activity;
                    // the process is killed right after startActivity, so the app does not keep
                    // running behind the installer.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                case 0:
                    mProgress.getDismiss();
                    YFToast.showToast("下载失败");
                    break;
            }
        }
    };

    /**
     * 下载更新文件
     *
     * @return 已下载的字节数，下载中断时为0
     */
    private long downloadUpdateFile(String url, String path) {
        long total = 0;
        HttpURLConnection connection = null;
        InputStream is = null;
        FileOutputStream fileOutputStream = null;
        try {
            URL Url = new URL(url);
            connection = (HttpURLConnection) Url.openConnection();
            connection.setRequestProperty("User-Agent", "PacificHttpClient");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            int lenghtOfFile = connection.getContentLength();
            // Only a 404 is turned into an exception here; for other error codes getInputStream
            // throws an IOException, which also ends in a zero result.
            if (connection.getResponseCode() == 404) {
                throw new Exception("fail!");
            }
            is = connection.getInputStream();
            int read;
            fileOutputStream = new FileOutputStream(new File(path));
            byte[] buffer = new byte[4096];
            int pro = 0;
            while ((read = is.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, read);
                total += read;
                // Progress is published on the first chunk and then whenever the percentage minus
                // one exceeds pro, which grows by one per publish; e.g. with 100 000 bytes and
                // 4096-byte reads, the first read publishes 4 and the second, at 8%, publishes
                // again since 8 - 1 > 1.
                if (pro == 0 || (int) (100 * total / lenghtOfFile) - 1 > pro) {
                    pro++;
                    publishProgress((int) (total * 100 / lenghtOfFile));
                    LogUtil.i("totalsize=", pro + "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A download cut short is a failed one, however many bytes arrived.
            total = 0;
        } finally {
            try {
                if (connection != null) {
                    connection.disconnect();
                }
                if (is != null) {
                    is.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
            } catch (Exception ex) {

            }
        }
        return total;
    }


    /**
     * 下载进度
     */
    public interface SetProgress {
        void getProGress(int progress);

        void getDismiss();
    }
}

/*
 * Picks an image from the gallery or takes one with the camera, optionally crops it, and returns
 * the path of the resulting JPEG to the caller before closing. onCreate first creates a temp file
 * on external storage, and every later step writes into that one file. The "type" extra chooses
 * the source (48 gallery, 49 camera, anything else aborts), "crop" chooses whether a crop step
 * follows, and "identityBL" chooses the crop shape. onActivityResult moves through pick or
 * capture, then crop, then return. Each success ends with setResult(type, intent) carrying the
 * absolute path under "url", and any cancel or failure just finishes.
 */
package com.privania.shoppingmall.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.utils.YFToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 获取照片（相册或拍照，可裁剪），将文件路径回传后关闭
 */

public class GetPicActivity extends ShoppingMallBaseActivity {
    private Context mContext;
    /**
     * Also used as the result code, so callers receive 48 or 49 instead of RESULT_OK.
     */
    private int type = 48;
    /**
     * The extra defaults to false in onCreate, so the true initial value is always overwritten.
     */
    private boolean crop = true;

    /**
     * When true the crop is 4:3 at 1024x768, otherwise square at 1024x1024.
     */
    private boolean identityBL = true;//照片是否是身份证

    /**
     * Request codes that let onActivityResult tell the camera, gallery and crop results apart.
     */
    private final int CAMERA = 0X3002;
    private final int ALBUM = 0X3001;//获取照片
    private final int CROP = 0X3003;//裁剪照片

    private String imageName;
    /**
     * The one output file shared by capture, copy and crop. It stays null when external storage is
     * not mounted.
     */
    private File imageTempFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        type = getIntent().getIntExtra("type", 48);

        crop = getIntent().getBooleanExtra("crop", false);

        identityBL = getIntent().getBooleanExtra("identityBL", false);

        ShoppingMallApp.getInstance().addActivity(this);

        initTempImageFile();

        // Without a temp file there is nowhere to put the image, so the screen closes with no
        // result.
        if (imageTempFile == null) {
            finish();
            return;
        }

        init();
    }

    private void init() {
        // 48：相册，49：拍照
        switch (type) {
            case 48:
                jump2AlbumAcitvity();
                break;
            case 49:
                // The camera is opened right away when the permission is already granted.
                // Otherwise a runtime request is only possible from Android M on, and older
                // versions launch directly.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    startGetImageThread();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 200);
                    } else {
                        startGetImageThread();
                    }
                }
                break;
            default:
                YFToast.showToast("出错了，一定是您的打开方式不对，请重试……");
                GetPicActivity.this.finish();
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 200 matches the camera permission request in init.
        if (requestCode == 200) {
            // 如果请求被中断，那么grantResults数组为空
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startGetImageThread();
            } else {
                // A denial keeps the screen open behind a non-cancelable dialog. Both buttons
                // finish, and the positive one first opens this app's system settings page.
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setMessage("打开照相机需要赋予照相的权限，不开启将无法正常工作，立即去设置相关权限！")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", GetPicActivity.this.getPackageName(), null));
                                startActivity(intent);
                                GetPicActivity.this.finish();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                GetPicActivity.this.finish();
                            }
                        }).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }
    }

    /**
     * 从相册选取图片
     */
    private void jump2AlbumAcitvity() {

        Intent i = new Intent(Intent.ACTION_PICK);
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The chosen image comes back as a content Uri in the result data, which onActivityResult
        // then copies or crops into the temp file.
        i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageTempFile));
        startActivityForResult(i, ALBUM);
    }

    /**
     * 拍照
     */
    private void startGetImageThread() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size photo straight into the temp file, so the CAMERA result
        // needs no data from the intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageTempFile));
        startActivityForResult(intent, CAMERA);
    }

    private void initTempImageFile() {
        //判断是否挂载了SD卡
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {//如果挂载
            // Images go to a fixed subfolder of external storage, which is created on first use.
            String savePath = Environment.getExternalStorageDirectory() + File.separator + "yufu/mall"
                    + File.separator;
            File savedir = new File(savePath);

            if (!savedir.exists()) {//判断文件夹是否存在，不存在就创建一个
                savedir.mkdirs();
            }

            // The name comes from the current time in milliseconds, so each launch writes a new
            // file.
            imageName = System.currentTimeMillis() + ".jpg";
            imageTempFile = new File(savePath + imageName);
            try {
                // A failure here is only logged; the File object is kept and the later writers
                // create or overwrite it.
                imageTempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            YFToast.showToast("未检测到SD卡");
        }
    }

    /**
     * Streams the picked image into the file in 8 KB chunks and overwrites any existing content. A
     * null stream from the resolver is turned into an IOException.
     */
    private void copyUriToFile(Uri uri, File file) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("无法读取图片");
        }
        // The nested finally blocks close the output and then the input even when a read or write
        // throws.
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    public void cropPhoto(Uri uri) {
        if (uri == null) {
            return;
        }
        // The crop output also goes to imageTempFile, so the CROP result can return that same
        // path.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("output", Uri.fromFile(imageTempFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("crop", true);// 可剪裁
        if (identityBL) {
            intent.putExtra("aspectX", 4);
            intent.putExtra("aspectY", 3);
            intent.putExtra("outputX", 1024);
            intent.putExtra("outputY", 768);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 1024);
            intent.putExtra("outputY", 1024);
        }
        intent.putExtra("scale", true); // 支持缩放
        // With return-data false the cropped image is written to the output Uri and not sent back
        // as a bitmap in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true); // 无人脸识别
        startActivityForResult(intent, CROP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("TTTT", "GetPicActivity onActivityResult");
        // Any result other than RESULT_OK, including a cancel, falls to the final else and
        // finishes without setting a result.
        if (resultCode == RESULT_OK) {
            // With crop enabled, the picked content Uri is cropped into the temp file. Without
            // crop, the picked image is copied into the temp file and its path is returned.
            if (requestCode == ALBUM) {//从相册获取
                //是否需要剪切
                if (crop) {
                    //从相册去的照片需要裁剪
                    cropPhoto(data.getData());
                } else {
                    // If copying fails the screen closes without a result, so the caller gets no
                    // path.
                    try {
                        copyUriToFile(data.getData(), imageTempFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        finish();
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("url", imageTempFile.getAbsolutePath());
                    // The result code is the source type, not RESULT_OK, and the path is under the
                    // "url" key.
                    setResult(type, intent);
                    finish();
                }
            } else if (requestCode == CAMERA) {//拍摄获取
                //是否需要剪切
                if (crop) {
                    // The captured photo is already in the temp file, and cropping reads it from
                    // there and writes back into the same file.
                    cropPhoto(Uri.fromFile(imageTempFile));
                } else {
                    //发回上一个页面   文件路径
                    Intent intent = new Intent();
                    intent.putExtra("url", imageTempFile.getAbsolutePath());
                    setResult(type, intent);
                    finish();
                }
            } else if (requestCode == CROP) {//剪切之后获取
                //发回上一个页面   文件路径
                Intent intent = new Intent();
                // The crop has overwritten the temp file, so its path is the final image whichever
                // source came first.
                intent.putExtra("url", imageTempFile.getAbsolutePath());
                setResult(type, intent);
                finish();
            } else {
                // An unknown request code also ends the screen without a result.
                finish();
            }
        } else {
            finish();
        }
    }
}

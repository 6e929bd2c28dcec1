/*
 * Shows the return form for one ordered item and sends a return request for it. On creation,
 * initView wires the widgets and shows a loading dialog, then getData asks the server for the
 * item's details and setData fills the form and hides that dialog. Photos come from the camera or
 * the gallery. onActivityResult shrinks and rotates each one into a new JPEG and adds it to
 * photosList, which the grid adapter shares. On submit, sure uploads every photo first, gathers
 * the returned links in pic, and sends the return request only once uploadedCount reaches the
 * photo count.
 */
package com.privania.shoppingmall.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.ApplyPhotoAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.PhotoShowBean;
import com.privania.shoppingmall.listener.OnOperItemClickL;
import com.privania.shoppingmall.utils.ImageTool;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.view.MyADButton;
import com.privania.shoppingmall.view.SpaceItemDecoration;
import com.privania.shoppingmall.wigdet.ActionSheetDialog;
import com.privania.shoppingmall.wigdet.CustomProgressDialog;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请退货-单个
 */

public class ApplySalesReturnActivity extends ShoppingMallBaseActivity {

    /**
     * Request code for the runtime camera-permission request. It is separate from the 48 and 49
     * codes used for picking and taking photos.
     */
    private static final int TAKE_PHOTO_REQUEST_CODE = 1;
    String goods_id;
    private String package_id;
    String img;

    String name;
    String price;
    /**
     * Starts as "0" so sure() and setData() still get a parsable count when the details request
     * fails before quantity is read.
     */
    String quantity = "0";
    String order_no;

    private Button apply_sure;

    private Context mContext;

    /**
     * Holds the target path from takePhoto until onActivityResult handles request code 49, because
     * the camera returns no path of its own.
     */
    private String filePathImg;

    private RecyclerView rcv_apply_photos;
    private ApplyPhotoAdapter mAdapter;
    private TextView tv_return_apply_describe, tv_order_number, tv_afterSalecsItem_product_name, tv_afterSalecsItem_product_price, tv_afterSalecsItem_product_num, tv_return_max_product_num;
    private EditText et_return_apply_question;
    private Button btn_shopped_help;

    private MyADButton return_apply_myadbutton;

    private ArrayList<String> photoStringList;
    private ArrayList<PhotoShowBean> photosList;
    private ImageView iv_afterSalecsItem;

    /**
     * Formats prices with exactly two decimals, for example 19.9 becomes "19.90".
     */
    private DecimalFormat df;

    /**
     * One loading dialog at a time; sure() dismisses the refresh dialog and replaces it with a
     * submit dialog.
     */
    private Dialog customProgressDialog;
    /**
     * Counts successful photo uploads for the current submit; sure() resets it before each round.
     */
    private int uploadedCount;
    /**
     * Comma-joined upload links built up across the upload callbacks and sent with the request; it
     * must be cleared before each submit so old links are not resent.
     */
    private StringBuffer pic;

    /**
     * initView must run before getData, because the data callback calls setData, which writes to
     * the views that initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_return_apply);
        mContext = this;
        ShoppingMallApp.getInstance().addActivity(ApplySalesReturnActivity.this);

        Intent intent = getIntent();

        package_id = intent.getStringExtra("package_id");
        goods_id = intent.getStringExtra("goods_id");

        df = new DecimalFormat("0.00");


        initView();

        getData();
    }

    /**
     * Called from every outcome of getData, including failures, so the loading dialog is always
     * hidden and the fields show whatever values are set.
     */
    private void setData() {
        if (customProgressDialog != null)
            if (customProgressDialog.isShowing())
                customProgressDialog.hide();

        ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, iv_afterSalecsItem, img);
        tv_afterSalecsItem_product_name.setText(name);
        if (price == null || price.isEmpty()) {
            tv_afterSalecsItem_product_price.setText("0.00元");
        } else {
            // The price string is divided by 100 before formatting, so "1999" shows as "19.99元".
            tv_afterSalecsItem_product_price.setText(df.format(Double.parseDouble(price) / 100.0) + "元");
        }
        tv_return_max_product_num.setText(quantity + "件");
        tv_order_number.setText(order_no);
        // The counter's maximum is the returnable quantity. The minimum is 1 when anything can be
        // returned and 0 otherwise, and the counter starts at the full quantity.
        return_apply_myadbutton.setMAX_MARK(Integer.parseInt(quantity));
        if (Integer.parseInt(quantity) > 0) {
            return_apply_myadbutton.setMIN_MARK(1);
        } else {
            return_apply_myadbutton.setMIN_MARK(0);
        }
        return_apply_myadbutton.setmEditText(Integer.parseInt(quantity));
    }

    /**
     * Creates the shared pic buffer, opens the loading dialog that setData later hides, and binds
     * the widgets and click handlers.
     */
    private void initView() {
        pic = new StringBuffer();
        setTitle("退货申请");
        setLeftMenuBack();

        if (customProgressDialog == null) {
            customProgressDialog = CustomProgressDialog.createLoadingDialog(ApplySalesReturnActivity.this, "正在刷新");
        }
        customProgressDialog.show();


        apply_sure = (Button) findViewById(R.id.apply_sure);
        apply_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sure();
            }
        });

        rcv_apply_photos = (RecyclerView) findViewById(R.id.rcv_apply_photos);
        tv_return_apply_describe = (TextView) findViewById(R.id.tv_return_apply_describe);
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        tv_afterSalecsItem_product_name = (TextView) findViewById(R.id.tv_afterSalecsItem_product_name); // 商品名
        tv_afterSalecsItem_product_price = (TextView) findViewById(R.id.tv_afterSalecsItem_product_price); //商品价格
        tv_afterSalecsItem_product_num = (TextView) findViewById(R.id.tv_afterSalecsItem_product_num); //商品数量
        tv_return_max_product_num = (TextView) findViewById(R.id.tv_return_max_product_num); //可退货数量
        btn_shopped_help = (Button) findViewById(R.id.btn_shopped_help);
        return_apply_myadbutton = (MyADButton) findViewById(R.id.return_apply_myadbutton);
        et_return_apply_question = (EditText) findViewById(R.id.et_return_apply_question); //退货原因
        btn_shopped_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://m.shop.example/helph5/index.html?type=app");
                bundle.putString("title", "帮助中心");
                IntentUtils.enterWebViewActivity((Activity) mContext, bundle);
            }
        });

        iv_afterSalecsItem = (ImageView) findViewById(R.id.iv_afterSalecsItem); //商品图片


        rcv_apply_photos.setLayoutManager(new LinearLayoutManager(this));
        // This grid manager replaces the linear one set just above, so photos lay out five per
        // row.
        rcv_apply_photos.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));


        if (photosList == null) {
            photosList = new ArrayList<PhotoShowBean>();
        }
        // The adapter gets this same list object, so later photosList.add calls plus
        // notifyDataSetChanged update the grid.
        mAdapter = new ApplyPhotoAdapter(mContext, photosList, 0);
        rcv_apply_photos.addItemDecoration(new SpaceItemDecoration(5, mAdapter, mContext));
        rcv_apply_photos.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new ApplyPhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A position equal to the list size lies just past the last photo, so that slot
                // opens the picker; any lower position opens the photo viewer at that index.
                if (position == photosList.size()) {
                    ActionSheetDialog();
                } else {
                    IntentUtils.enterShowPhotoActivity((Activity) mContext, position + "", photosList);
                }
            }
        });
    }

    /**
     * False after the first missing-permission attempt; later attempts also show the dialog that
     * leads to the app settings.
     */
    private boolean isFirst = true;

    /**
     * dialog提示
     */
    private void ActionSheetDialog() {
        final String[] stringItems = {"拍照", "从相册中选择"};
        final ActionSheetDialog dialog = new ActionSheetDialog(mContext, stringItems, null);

        dialog.title("上传图片").show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Item 0 takes a photo with request code 49, and any other item opens the gallery
                // with code 48. These codes must match the cases in onActivityResult.
                if (position == 0) {
                    //拍照
                    filePathImg = takePhoto(mContext, 49);

                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 48);
                }
                dialog.dismiss();
            }
        });

    }

    /**
     * 拍照
     */
    public String takePhoto(final Context context, int requestCode) {
        // Stays empty when the camera permission is missing, so filePathImg is "" until a capture
        // is actually started.
        String filePath = "";
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // On the first denied attempt only the system permission request runs; from then on
            // the settings dialog is shown as well.
            if (isFirst) {
                isFirst = false;
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(context)
                        .setMessage("打开照相机需要赋予照相的权限，不开启将无法正常工作，立即去设置相关权限！")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                // Opens this app's details page in system settings so the user can
                                // grant the camera permission by hand.
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                context.startActivity(intent);
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
            }
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, TAKE_PHOTO_REQUEST_CODE);
        } else {
            //启动相机程序
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            // Photos go into a fixed folder on external storage; mkdirs does nothing if the folder
            // already exists.
            String dir = Environment.getExternalStorageDirectory() + File.separator + "shopapp/mall" + File.separator;
            new File(dir).mkdirs();
            // The name comes from the current time in milliseconds, so two captures in the same
            // millisecond would share a file.
            String fileName = System.currentTimeMillis() + ".jpg";
            filePath = dir + fileName;
            // EXTRA_OUTPUT makes the camera write the full image to filePath instead of returning
            // a thumbnail in the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
        return filePath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // photoStringList is created lazily here.
        if (photoStringList == null)
            photoStringList = new ArrayList<String>();

        String dirPath = Environment.getExternalStorageDirectory() + File.separator + "shopapp/mall" + File.separator;
        new File(dirPath).mkdirs();
        // One timestamp per result names the saved copy, so each accepted photo gets its own file
        // in the app folder.
        long time = new Date().getTime();
        String fileName, filePath;
        switch (requestCode) {
            case 48: // 相册
                // A cancelled pick adds nothing and falls through to the break.
                if (resultCode == RESULT_CANCELED) {
                } else if (data == null) {
                    return;
                } else {
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};

                    Cursor actualimagecursor = null;
                    try {
                        // Looks up the file path in the MediaStore DATA column. If the query
                        // throws, for example on a null cursor, the URI's own path is used
                        // instead.
                        actualimagecursor = this.getContentResolver().query(uri, proj, null, null, null);
                        actualimagecursor.moveToFirst();
                        int actual_image_column_index = actualimagecursor.getColumnIndex(proj[0]);
                        filePath = actualimagecursor.getString(actual_image_column_index);
                    } catch (Exception e) {
                        filePath = "" + uri.getPath();
                    } finally {
                        if (actualimagecursor != null) {
                            actualimagecursor.close();
                        }
                    }
                    // The column can exist yet hold null, so the URI path is also the fallback
                    // here.
                    if (filePath == null) {
                        filePath = "" + uri.getPath();
                    }

                    Matrix matrix = new Matrix();
                    int degree = ImageTool.getBitmapDegree(filePath);
                    matrix.postRotate(degree);
                    fileName = dirPath + time + ".jpg";
                    // The original is never changed; a smaller, upright copy is written to
                    // fileName and its path is what the list stores.
                    String imgUrl = saveBitmapToFile(new File(filePath), fileName, degree);
                    // A null path means reading or writing failed, so no photo is added and the
                    // grid stays as it was.
                    if (imgUrl == null) {
                        break;
                    }

                    PhotoShowBean photoShowBean = new PhotoShowBean();
                    photoShowBean.setImage(imgUrl);

                    photosList.add(photoShowBean);

                    //每次添加后通知显示
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case 49: // 拍照
                if (resultCode == RESULT_CANCELED) {
                } else {
                    try {
                        // Uses the path saved when the camera was started. Any exception while
                        // processing it is only logged and the photo is skipped.
                        filePath = filePathImg;
                        int degree = ImageTool.getBitmapDegree(filePath);

                        fileName = dirPath + time + ".jpg";
                        String imgUrl = saveBitmapToFile(new File(filePath), fileName, degree);
                        if (imgUrl == null) {
                            break;
                        }

                        PhotoShowBean photoShowBean = new PhotoShowBean();
                        photoShowBean.setImage(imgUrl);

                        photosList.add(photoShowBean);

                        //每次添加后通知显示
                        mAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Returns the absolute path of the written JPEG, or null if any step throws. Both streams are
     * closed in the finally block either way.
     */
    public static String saveBitmapToFile(File file, String outPath, int rotate) {
        FileInputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // 先只读取图片尺寸
            options.inJustDecodeBounds = true;
            options.inSampleSize = 6;//实际比例根据情况而定
            inputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(inputStream, null, options);

            inputStream.close();

            int width = options.outWidth;
            int height = options.outHeight;
            // Doubles scale while both halved sides stay at least 75 pixels. For a 4000x3000 image
            // the loop stops at scale 32, because 4000/32/2 = 62 is below 75, so the decode is
            // about 125x93.
            int scale = 1;
            while (true) {
                if (width / scale / 2 < 75 || height / scale / 2 < 75) {
                    break;
                }
                scale *= 2;
            }

            // A fresh Options object clears the bounds-only flag, so this decode returns real
            // pixels.
            options = new BitmapFactory.Options();
            options.inSampleSize = scale;

            inputStream = new FileInputStream(file);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);

            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            // Makes a rotated copy with filtering enabled, so a photo stored sideways is saved
            // upright.
            Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            inputStream.close();

            File file1 = new File(outPath);
            //重点是这句话，调用bitmap的compress（）方法，接受一个文件的输出流，就相当于把压缩大小较为适中的这个bitmap文件输出到该流对应的file中
            fileOutputStream = new FileOutputStream(file1);
            // Quality 100 keeps JPEG detail; the file size is kept down by the sampling scale, not
            // by compression.
            bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

            return file1.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(fileOutputStream);
        }
    }

    /**
     * Used in finally blocks where a close error should not replace the method's result; the error
     * is only printed.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 确定申请
     */
    private void sure() {
        final String reason = et_return_apply_question.getText().toString(); //退货原因
        final String number = return_apply_myadbutton.getNumber();  //数量
        // Checks the returnable quantity first, then the chosen count. Either one being "0" stops
        // the submit before any dialog or request.
        if (quantity.equals("0")) {
            Toast.makeText(mContext, "可退货数量为0，请重新确认", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (number.equals("0")) {
                Toast.makeText(mContext, "需退货数量为0，请重新确认", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Dismisses the existing dialog before replacing the reference, so the old one is not left
        // on screen with nothing pointing to it.
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
        customProgressDialog = CustomProgressDialog.createLoadingDialog(ApplySalesReturnActivity.this, "正在提交,请耐心等待！");
        customProgressDialog.show();

        // With no photos, the request goes out at once with an empty link string.
        if (photosList.size() == 0) {
            //提交退货消息
            ApiRequestHelper.getInstance().sendReturnSubmit(mContext, reason, goods_id, package_id, "", number, new NetConnectionHelper.CallBackResult() {
                @Override
                public void jsonCallback(JSONObject jsonObject) {
                    Toast.makeText(mContext, "申请已提交!请您耐心等待商家审核", Toast.LENGTH_SHORT).show();
                    if (customProgressDialog != null)
                        if (customProgressDialog.isShowing())
                            customProgressDialog.hide();
                    // Closes the form only after the server accepts the request. On an error the
                    // form stays open with a toast showing the server's msg text.
                    finish();
                }

                @Override
                public void errorCallback(JSONObject json) {
                    try {
                        String msg = json.getString("msg");
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        if (customProgressDialog != null)
                            if (customProgressDialog.isShowing())
                                customProgressDialog.hide();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Reset before the loop so the count and links from an earlier failed submit do not
            // mix with this round.
            uploadedCount = 0;
            pic.setLength(0);
            //图片上传
            for (int i = 0; i < photosList.size(); i++) {
                String filePath = photosList.get(i).getImage();
                File file = new File(filePath);
                // All uploads start at once. The callbacks may arrive in any order, so the links
                // in pic follow completion order, not list order.
                ApiRequestHelper.getInstance().sendUploadPicReturn(mContext, goods_id, file, package_id, new NetConnectionHelper.CallBackResult() {
                    @Override
                    public void jsonCallback(JSONObject jsonObject) {
                        try {
                            JSONObject json = jsonObject.getJSONObject("data");
                            String pic_link = json.getString("pic_link");
                            // Adds a comma only between entries, so three uploads give "a,b,c"
                            // with no leading comma.
                            if (pic.length() == 0) {
                                pic.append(pic_link);
                            } else {
                                pic.append("," + pic_link);
                            }
                            uploadedCount++;
                            // Only the callback that brings the count up to the photo count sends
                            // the return request, so it is sent at most once per round.
                            if (uploadedCount == photosList.size()) {
                                //提交退货消息
                                ApiRequestHelper.getInstance().sendReturnSubmit(mContext, reason, goods_id, package_id, pic.toString(), number, new NetConnectionHelper.CallBackResult() {
                                    @Override
                                    public void jsonCallback(JSONObject jsonObject) {
                                        if (customProgressDialog != null)
                                            if (customProgressDialog.isShowing())
                                                customProgressDialog.hide();

                                        Toast.makeText(mContext, "申请已提交!请您耐心等待商家审核", Toast.LENGTH_SHORT).show();
                                        if (customProgressDialog != null)
                                            if (customProgressDialog.isShowing())
                                                customProgressDialog.hide();
                                        finish();
                                    }

                                    @Override
                                    public void errorCallback(JSONObject json) {
                                        try {
                                            String msg = json.getString("msg");
                                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                                            if (customProgressDialog != null)
                                                if (customProgressDialog.isShowing())
                                                    customProgressDialog.hide();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            // A reply without data.pic_link is not counted, so the total can never
                            // reach the photo count and no request is sent; only the dialog is
                            // hidden.
                            e.printStackTrace();
                            if (customProgressDialog != null)
                                if (customProgressDialog.isShowing())
                                    customProgressDialog.hide();
                        }
                    }

                    @Override
                    public void errorCallback(JSONObject json) {
                        // A failed upload hides the dialog and shows the server's message. The
                        // other uploads keep running, but the request cannot be sent this round.
                        try {
                            if (customProgressDialog != null)
                                if (customProgressDialog.isShowing())
                                    customProgressDialog.hide();
                            String msg = json.getString("msg");
                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * 拉取数据
     */
    public void getData() {
        // Sends the goods_id and package_id taken from the intent, then replaces the fields with
        // the server's values.
        ApiRequestHelper.getInstance().sendReturnGoodsInfo(mContext, goods_id, package_id, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                try {
                    JSONObject json = jsonObject.getJSONObject("data");
                    // goods_id is overwritten with the server's value, and sure() later sends that
                    // value.
                    goods_id = "" + json.getInt("goods_id");
                    name = "" + json.getString("name");
                    img = json.getString("img");
                    // Reading quantity as an int and joining it with "" gives the integer string
                    // that setData and sure() parse and compare.
                    quantity = "" + json.getInt("quantity");
                    order_no = json.getString("order_no");
                    price = json.getString("price");
                    setData();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // If a key is missing, fields read before it keep their new values and the
                    // rest keep their previous ones. setData still runs so the dialog closes.
                    setData();
                }
            }

            @Override
            public void errorCallback(JSONObject json) {
                // setData runs before the message is read, so the dialog closes even when the
                // error JSON has no msg.
                setData();
                String msg = null;
                try {
                    msg = json.getString("msg");
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}

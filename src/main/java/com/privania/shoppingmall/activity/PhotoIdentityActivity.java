/*
 * Identity-verification screen that collects photos of the front and back of an ID card and
 * submits them with the name and card number passed in the intent. Each image view opens a
 * take-photo or pick-from-album sheet that launches a picker screen; the issfzz flag, set before
 * the sheet opens, decides which side the returned file path fills. On submit the two local files
 * are uploaded one after the other, and the final identity request goes out only after both
 * uploads have returned their links. A single loading dialog covers the whole chain and is closed
 * by the final success or by the first error.
 */
package com.privania.shoppingmall.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.listener.OnOperItemClickL;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.wigdet.ActionSheetDialog;
import com.privania.shoppingmall.wigdet.CustomProgressDialog;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoIdentityActivity extends ShoppingMallBaseActivity implements View.OnClickListener {
    private final static int TAKE_PHOTO_REQUEST_CODE = 1;
    private ImageView sfzzIv, sfzfIv;
    /**
     * Local paths returned by the picker for the front and the back; they stay empty until a photo
     * is chosen, and submit requires at least 5 characters in each.
     */
    private String sfzzSt = "", sfzfSt = "";
    /**
     * Links returned by the two uploads; each is filled in its upload callback before the next
     * request starts.
     */
    private String upsfzzSt = "", upsfzfSt = "";
    /**
     * Read from the "name" and "cardid" extras; they are null when the intent lacks them and are
     * passed on unchanged.
     */
    private String nameSt = "", cardidSt = "";
    /**
     * issfzz is true when the next picker result belongs to the front image and false for the
     * back.
     */
    private boolean isFirst = true, issfzz = true;
    private String filePathImg;
    private Dialog customProgressDialog;

    private File imageTempFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_identity);
        setTitle("身份认证");
        setLeftMenuBack();
        initView();
    }

    private void initView() {
        // Built once and reused: success dismisses it, while error paths only hide it.
        customProgressDialog = CustomProgressDialog.createLoadingDialog(this, "正在提交,请耐心等待！");
        sfzzIv = (ImageView) findViewById(R.id.iv_photoidentity_sfzz);
        sfzzIv.setOnClickListener(this);
        sfzfIv = (ImageView) findViewById(R.id.iv_photoidentity_sfzf);
        sfzfIv.setOnClickListener(this);
        findViewById(R.id.tv_photoidentity_submit).setOnClickListener(this);

        nameSt = getIntent().getStringExtra("name");
        cardidSt = getIntent().getStringExtra("cardid");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_photoidentity_sfzz:
                // Recorded before the sheet opens because onActivityResult has no other way to
                // tell which side the result is for.
                issfzz = true;
                ActionSheetDialog();
                break;
            case R.id.iv_photoidentity_sfzf:
                issfzz = false;
                ActionSheetDialog();
                break;
            case R.id.tv_photoidentity_submit:
                // Both sides share one message; the length check rejects an empty path and any
                // other value under 5 characters.
                if (sfzzSt.length() < 5) {
                    Toast.makeText(this, "请上传身份证证件照", Toast.LENGTH_SHORT).show();
                } else if (sfzfSt.length() < 5) {
                    Toast.makeText(this, "请上传身份证证件照", Toast.LENGTH_SHORT).show();
                } else {
                    submit();
                }
                break;
        }
    }

    private void submit() {
        customProgressDialog.show();
        File file1 = new File(sfzzSt);
        // Final so that the first upload's callback can start the second upload with it.
        final File file2 = new File(sfzfSt);
        ApiRequestHelper.getInstance().sendUploadPicIdentity(this, file1, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(final JSONObject response) {
                try {
                    // The link is read from data.pic_link; a response without it throws
                    // JSONException, and the chain stops there.
                    JSONObject data = response.getJSONObject("data");
                    upsfzzSt = data.getString("pic_link");
                    ApiRequestHelper.getInstance().sendUploadPicIdentity(PhotoIdentityActivity.this, file2, new NetConnectionHelper.CallBackResult() {
                        @Override
                        public void jsonCallback(final JSONObject response) {
                            try {
                                JSONObject data1 = response.getJSONObject("data");
                                upsfzfSt = data1.getString("pic_link");
                                // The back link comes before the front link, followed by card
                                // number and name.
                                ApiRequestHelper.getInstance().sendIdentitySubmit(PhotoIdentityActivity.this, upsfzfSt, upsfzzSt, cardidSt, nameSt, new NetConnectionHelper.CallBackResult() {
                                    @Override
                                    public void jsonCallback(JSONObject response) {

                                        Toast.makeText(PhotoIdentityActivity.this, "提交成功", Toast.LENGTH_SHORT).show();

                                        // Only this callback finishes the activity; every error
                                        // path keeps the screen open so the user can try again.
                                        if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                            customProgressDialog.dismiss();
                                        }
                                        finish();
                                    }

                                    @Override
                                    public void errorCallback(JSONObject response) {
                                        try {
                                            // The server's "msg" text is shown as the error; if it
                                            // is absent the JSONException is only printed.
                                            String msg2 = response.getString("msg");

                                            Toast.makeText(PhotoIdentityActivity.this, msg2, Toast.LENGTH_SHORT).show();
                                            if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                                customProgressDialog.hide();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void errorCallback(JSONObject response) {
                            try {
                                if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                    customProgressDialog.hide();
                                }
                                String msg = response.getString("msg");
                                Toast.makeText(PhotoIdentityActivity.this, msg, Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorCallback(JSONObject response) {
                try {
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.hide();
                    }
                    String msg = response.getString("msg");
                    Toast.makeText(PhotoIdentityActivity.this, msg, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 49 is the take-photo request and 48 the album request from the action sheet; both
            // return a file path in the "url" extra. resultCode is not checked, and only a null
            // Intent is skipped.
            case 49:
            case 48:
                if (data == null) {
                    return;
                }
                filePathImg = data.getStringExtra("url");
                // The side is chosen by the flag set when the image was tapped, not by the request
                // code.
                if (issfzz) {
                    sfzzSt = filePathImg;
                    ImageLoadUtilByGlide.getInstance().loadWithUrl(PhotoIdentityActivity.this, sfzzIv, filePathImg);
                } else {
                    sfzfSt = filePathImg;
                    ImageLoadUtilByGlide.getInstance().loadWithUrl(PhotoIdentityActivity.this, sfzfIv, filePathImg);
                }
                break;

        }
    }

    /**
     * Shows the two-option sheet: position 0 opens the picker with request code 49, and any other
     * position uses 48.
     */
    private void ActionSheetDialog() {
        String st[] = {"拍照", "从相册中选择"};
        final ActionSheetDialog dialog = new ActionSheetDialog(PhotoIdentityActivity.this, st, null);
        dialog.title("上传图片").show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {
                    IntentUtils.enterGetPicActivity(PhotoIdentityActivity.this, 49, true, true);

                } else {
                    IntentUtils.enterGetPicActivity(PhotoIdentityActivity.this, 48, true, true);
                }
                // Closed after the picker launches, so the sheet is gone when control returns
                // through onActivityResult.
                dialog.dismiss();
            }
        });
    }
}

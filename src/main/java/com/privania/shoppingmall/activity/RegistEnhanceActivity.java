/*
 * Runs the phone-number sign-up screen, where the user enters a phone number, an SMS code and a
 * password twice, plus an image code once that row is visible. Tapping the code button sends an
 * RSA-encrypted device hash and the phone number to request an SMS code, and starts the countdown
 * only when that request succeeds. Tapping register checks the fields, then RSA-encrypts the
 * phone, hashed password and device data and sends them with the SMS and image codes. A returned
 * token goes into MemberCache before the success screen opens; an error whose count reaches three
 * reveals the image verification row and loads a new image.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.RegisterBean;
import com.privania.shoppingmall.utils.BussinessUtil;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.Md5;
import com.privania.shoppingmall.utils.RSAUtils;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;
import com.privania.shoppingmall.utils.json.JSONUtil;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.HttpUtil;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.view.SMSCodeTimer;
import com.privania.shoppingmall.wigdet.CustomProgressDialog;

import org.json.JSONObject;

/**
 * 注册界面
 */
public class RegistEnhanceActivity extends ShoppingMallBaseActivity implements View.OnClickListener {

    /**
     * Shows the image code loaded by getImageVerify; tapping it, or the refresh icon, clears
     * etImgCode and loads a new image.
     */
    private ImageView ivImgCode;
    /**
     * Image code typed by the user, sent with both the register request and the SMS code request.
     */
    private EditText etImgCode;

    private EditText userEt;
    private EditText codeEt;
    private EditText pwdEt;
    private EditText repwdEt;
    /**
     * Clear icons: each is visible only while its field has text, and a tap empties that field.
     */
    private ImageView userIv;
    private ImageView pwdIv;
    private ImageView repwdIv;
    private TextView registTv;
    private TextView codeTv;
    /**
     * Token from the last successful registration response, also stored in MemberCache.
     */
    private String token;
    private Context mContext;
    /**
     * Countdown shown on codeTv; it starts only in the success callback of the SMS code request
     * and is cancelled in onDestroy.
     */
    private SMSCodeTimer codeTimeCount;
    /**
     * Loading dialog shown before an SMS code request and dismissed in both its success and error
     * callbacks.
     */
    private Dialog customProgressDialog;
    private ImageView ivFresh;
    /**
     * Failure count read from the data object of the last register error response, defaulting to
     * 0.
     */
    private int registCount;
    /**
     * Row holding the image code views; while it is visible, both register and SMS code requests
     * are refused with an empty image code.
     */
    private LinearLayout llImgVerify;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_enhance);
        mContext = this;
        // Adds this screen to the app-wide activity list, which lets RegisterSuccessActivity close
        // it later by class name.
        ShoppingMallApp.getInstance().addActivity(this);
        setLeftMenuBack();
        setTitle("注册");
        initView();
    }

    public void initView() {
        userEt = (EditText) findViewById(R.id.regist_et_user);
        codeEt = (EditText) findViewById(R.id.regist_et_code);
        pwdEt = (EditText) findViewById(R.id.regist_et_password);
        repwdEt = (EditText) findViewById(R.id.regist_et_repassword);
        userIv = (ImageView) findViewById(R.id.regist_iv_user);
        pwdIv = (ImageView) findViewById(R.id.regist_iv_password);
        repwdIv = (ImageView) findViewById(R.id.regist_iv_repassword);
        registTv = (TextView) findViewById(R.id.regist_tv_regist);
        codeTv = (TextView) findViewById(R.id.regist_Tv_code);
        etImgCode = getViewById(R.id.et_img_code);
        ivImgCode = getViewById(R.id.iv_img_code);
        ivFresh = getViewById(R.id.iv_fresh);
        llImgVerify = getViewById(R.id.ll_img_verify);

        ivFresh.setOnClickListener(this);

        ivImgCode.setOnClickListener(this);
        codeTv.setOnClickListener(this);
        userIv.setOnClickListener(this);
        pwdIv.setOnClickListener(this);
        repwdIv.setOnClickListener(this);
        registTv.setOnClickListener(this);
        // This activity-wide listener is replaced by the one set for the same view further down,
        // so taps on the agreement link are handled there.
        findViewById(R.id.xieyi).setOnClickListener(this);


        userEt.addTextChangedListener(userTextWatcher);
        pwdEt.addTextChangedListener(pwdTextWatcher);
        repwdEt.addTextChangedListener(repwdTextWatcher);
        // Built once and reused for every SMS code request.
        customProgressDialog = CustomProgressDialog.createLoadingDialog(this, "请稍候");
        codeTimeCount = new SMSCodeTimer(this, 60000, 1, codeTv,2);

        // Gaining focus shows the clear icon only when the field already has text; losing focus
        // hides it with GONE, so an unfocused field never offers a clear icon.
        userEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (userEt.getText().toString().length() > 0) {
                        userIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    userIv.setVisibility(View.GONE);
                }
            }
        });
        pwdEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (pwdEt.getText().toString().length() > 0) {
                        pwdIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    pwdIv.setVisibility(View.GONE);
                }
            }
        });
        repwdEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (repwdEt.getText().toString().length() > 0) {
                        repwdIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    repwdIv.setVisibility(View.GONE);
                }
            }
        });
        
        // Opens the agreement page in the web view activity, with its address passed in the bundle
        // under "url".
        getViewById(R.id.xieyi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://m.shop.example/agreement/?type=app");
                IntentUtils.enterWebViewActivity((Activity) mContext, bundle);
            }
        });
    }


    TextWatcher userTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Uses INVISIBLE for an empty field, which keeps the icon's layout space, unlike the GONE
        // used when focus is lost.
        @Override
        public void afterTextChanged(Editable s) {
            String str = userEt.getText().toString();
            if (str != null && !str.equals("")) {
                userIv.setVisibility(View.VISIBLE);
            } else {
                userIv.setVisibility(View.INVISIBLE);
            }
        }
    };

    TextWatcher pwdTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = pwdEt.getText().toString();
            if (str != null && !str.equals("")) {
                pwdIv.setVisibility(View.VISIBLE);
            } else {
                pwdIv.setVisibility(View.INVISIBLE);
            }
        }
    };
    TextWatcher repwdTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = repwdEt.getText().toString();
            if (str != null && !str.equals("")) {
                repwdIv.setVisibility(View.VISIBLE);
            } else {
                repwdIv.setVisibility(View.INVISIBLE);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fresh:
            case R.id.iv_img_code:
                // Skips the tap when isFastClick returns true; otherwise the old image code is
                // cleared so it is not sent against the new image.
                if (GlobalUtils.isFastClick())return;
                etImgCode.setText("");
                getImageVerify();
                break;
            case R.id.regist_tv_regist: // 注册
                // Both validators return an error message, empty when the input passes; the phone
                // error is shown first even though the password is checked first.
                String pwd = BussinessUtil.validatePassword(pwdEt.getText().toString());
                String phone = BussinessUtil.validateMobile(userEt.getText().toString());
                if (phone.length() > 0) {
                    YFToast.showToast(phone);
                    return;
                }
                if (StringUtils.isEmptyString(codeEt.getText().toString())) {
                    YFToast.showToast("验证码不能为空");
                    return;
                }
                if (pwd.length() > 0) {
                    YFToast.showToast(pwd);
                    return;
                }
                if (!pwdEt.getText().toString().equals(repwdEt.getText().toString())) {
                    YFToast.showToast("两次输入的密码不一致请重新输入");
                    return;
                }
                // The image code is required only after an error response has made the row
                // visible.
                if (llImgVerify.getVisibility() == View.VISIBLE && etImgCode.getText().toString().trim().length() == 0) {
                    YFToast.showToast("请输入图片中的数字");
                    return;
                }
                MobclickAgent.onEvent(mContext, "agreement");
                // Device hash is the MD5 of "android&", the device id and "&1"; the same value
                // goes into the registration payload, the SMS code request and the image code URL.
                String phoneInfo = "android&" + GlobalUtils.getDeviceId(mContext) + "&1";
                String md5RegPwd = Md5.encode(phoneInfo);
                // Payload is phone, "&&", MD5 of the password, "&", device id, "&", device hash;
                // for phone 13800000000 it starts "13800000000&&" followed by the password's MD5.
                String data = userEt.getText().toString() + "&&" + Md5.encode(pwdEt.getText().toString()) + "&" + GlobalUtils.getDeviceId(this) + "&" + md5RegPwd;
                String step1 = RSAUtils.getRSA((Activity) mContext, data);
                ApiRequestHelper.getInstance().sendRegister(step1, codeEt.getText().toString(),etImgCode.getText().toString(),
                        this, new NetConnectionHelper.CallBackResult() {
                            @Override
                            public void jsonCallback(JSONObject jsonObjec) {
                                JSONObject data = JSONUtil.getJSONObject(jsonObjec, "data", null);
                                if (data != null && data.length() > 0) {
                                    token = JSONUtil.getString(data, "token", "");
                                    if (!StringUtils.isEmptyString(token)) {
                                        RegisterBean registerBean = new RegisterBean();
                                        registerBean.setToken(token);
                                        //注册成功 token保存在缓存中
                                        MemberCache.getInstance().setToken(token);
                                        MemberCache.getInstance().setCurrentMember(registerBean);
                                        MemberCache.getInstance().refreshCurrentMember();
                                        IntentUtils.enterRegisterSuccessActivity((Activity) mContext);
                                        finish();
                                    }
                                }
                            }

                            @Override
                            public void errorCallback(JSONObject jsonObject) {
                                YFToast.showToast(jsonObject);
                                JSONObject data = JSONUtil.getJSONObject(jsonObject,"data",null);
                                registCount = JSONUtil.getInt(data,"count",0);
                                if (registCount>=3){
                                    if (llImgVerify.getVisibility()!=View.VISIBLE)
                                        llImgVerify.setVisibility(View.VISIBLE);
                                    getImageVerify();
                                }
                            }
                        });
                break;
            case R.id.regist_Tv_code: // 发送验证码
                if (GlobalUtils.isFastClick())
                    return;
                // Only checks that the trimmed phone number is exactly 11 characters; the full
                // validateMobile check runs at register time.
                if (userEt.getText().toString().trim().length()!=11){
                    YFToast.showToast("请输入正确的手机号");
                    return;
                }
                if (llImgVerify.getVisibility()==View.VISIBLE&&etImgCode.getText().toString().trim().length()==0){
                    YFToast.showToast("请输入图片中的数字");
                    return;
                }
                // Shown before the request so both callbacks have a dialog to dismiss.
                customProgressDialog.show();
                String codePhoneInfo = "android&" + GlobalUtils.getDeviceId(mContext) + "&1";
                String md5CodePwd = Md5.encode(codePhoneInfo);
                String codeData = md5CodePwd+"&"+userEt.getText().toString();
                // RSA-encrypts the device hash joined to the phone number with "&", sent next to
                // the plain phone number and image code.
                String code = RSAUtils.getRSA((Activity) mContext, codeData);
                ApiRequestHelper.getInstance().sendVerificationCode(this, "1", userEt.getText().toString(),etImgCode.getText().toString(), code, new NetConnectionHelper.CallBackResult() {
                    @Override
                    public void jsonCallback(JSONObject jsonObject) {
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                        // Starting the countdown only here means a failed request leaves the code
                        // button usable right away.
                        codeTimeCount.start();
                    }

                    @Override
                    public void errorCallback(JSONObject jsonObject) {
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                        YFToast.showToast(jsonObject);
                    }
                });
                break;
            case R.id.regist_iv_user:
                userEt.setText("");
                break;
            case R.id.regist_iv_code:
                codeEt.setText("");
                break;
            case R.id.regist_iv_password:
                pwdEt.setText("");
                break;
            case R.id.regist_iv_repassword:
                repwdEt.setText("");
                break;
        }
    }

    /**
     * 显示图片验证码
     */
    private void getImageVerify() {
        // Builds the image URL from the base URL with the device hash as the verify_token query
        // value, so each load fetches the image tied to this device.
        String phoneInfo = "android&" + GlobalUtils.getDeviceId(mContext) + "&1";
        String md5RegPwd = Md5.encode(phoneInfo);
        String time = "verify_token="+md5RegPwd;
        String url = HttpUtil.getBaseUrl(mContext) + "/mall/verify?"+time;
        ImageLoadUtilByGlide.getInstance().loadWithUrlWithSignature(mContext,ivImgCode,url);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it does not keep running after the screen is gone.
        if (codeTimeCount != null) {
            codeTimeCount.cancel();
        }
        super.onDestroy();
    }

      /**
       * On a message with what 0, shows the Bitmap carried in obj on the image code view; any
       * other obj type there would fail the cast.
       */
      private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what ==0){
                ivImgCode.setImageBitmap((Bitmap) msg.obj);
            }
        }
    };
}

/*
 * Drives the login screen, which has two modes sharing one activity: password login and SMS-code
 * login. loginType selects the mode: changeType swaps the two panels, and getImageVerify,
 * submitLogin and onClick read it to pick the input fields and the token suffix ("&0" or "&6"). A
 * login request RSA-signs a string built from the phone number, the device id and an MD5 verify
 * token. A successful login caches the returned token in MemberCache, then getUserInfo loads the
 * full profile and finishes with forFragmentIndex 3. When the server reports three or more failed
 * attempts, an image captcha row appears and becomes required. A red-packet popup, a cash-coupon
 * popup and a Handler route their clicks and delayed work back into onClick.
 */
package com.privania.shoppingmall.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.RegisterBean;
import com.privania.shoppingmall.popupwindow.CashCouponDetailWindow;
import com.privania.shoppingmall.popupwindow.RedPacketWindow;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.Md5;
import com.privania.shoppingmall.utils.RSAUtils;
import com.privania.shoppingmall.utils.SharedPreferencesUtils;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;
import com.privania.shoppingmall.utils.json.JSONUtil;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.HttpUtil;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.view.SMSCodeTimer;
import com.privania.shoppingmall.wigdet.CustomProgressDialog;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginEnhanceActivity extends ShoppingMallBaseActivity implements View.OnClickListener {

    private EditText userEt;
    private EditText pwdEt;
    private EditText verifyEt;
    private TextView lostpwdTv;
    private TextView loginTv;
    private ImageView userclearIv;
    private ImageView pwdclearIv;
    private ImageView ivImgCode;
    private ImageView ivFresh;

    private TextView tvLoginPwd;
    private TextView tvLoginMsg;
    private LinearLayout llLoginMsg;
    private LinearLayout llLoginPwd;
    private ImageView ivFreshMsg;
    private ImageView ivImgCodeMsg;
    private EditText verifyEtMsg;
    private LinearLayout llVerifyMsg;
    private LinearLayout llVerifyPwd;

    private ImageView pwdclearIvMsg;
    private ImageView userclearIvMsg;
    private EditText pwdEtMsg;
    private EditText userEtMsg;
    private Context mContext;
    //页面类型，0为密码登陆，1为短信登陆
    private int loginType;
    /**
     * Holds the token from the most recent successful login; getUserInfo copies it onto the parsed
     * profile bean.
     */
    private String token;
    private String packetAmount;
    private TextView open_rigist;

    private LinearLayout llParent;

    private RedPacketWindow redPacketWindow;
    private CashCouponDetailWindow cashCouponDetailWindow;
    /**
     * Stays null until the red-packet open button is first pressed; the iv_open case uses this
     * null check so the rotation starts only once.
     */
    private ObjectAnimator animator;

    private Dialog customProgressDialog;
    private TextView tvCodeMsg;
    /**
     * Overwritten on every failed login with the server's "login_count" value (0 when absent); 3
     * or more forces the captcha row to show.
     */
    private int loginCount;
    private TextView tvProtocol;
    private RelativeLayout rlRegister;
    /**
     * Created once in initData and started only after a verification-code request succeeds;
     * onDestroy cancels it.
     */
    private SMSCodeTimer codeTimeCount;

    /**
     * Runs on the thread that creates the activity. What 0 and 1 put into the password-mode and
     * SMS-mode captcha images must be a Bitmap in msg.obj. What 2 does is posted 2000 ms after the
     * red-packet open click.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    ivImgCode.setImageBitmap((Bitmap)msg.obj);
                    break;
                case 1:
                    ivImgCodeMsg.setImageBitmap((Bitmap)msg.obj);
                    break;
                case 2:
                    lotteryDraw();
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_enhance);
        this.mContext = this;
        ShoppingMallApp.getInstance().addActivity(this);
        //初始化个推
        PushManager.getInstance().initialize(getApplicationContext());
        // initView must run first, because initData builds the timer on tvCodeMsg and attaches
        // focus listeners to edit texts that initView looks up.
        initView();
        initData();
    }

    private void initView() {
        setTitle(R.string.login_text);
        setLeftMenuBack();
        tvProtocol = getViewById(R.id.tv_protocol);
        rlRegister = getViewById(R.id.rl_register);
        llVerifyPwd = getViewById(R.id.ll_verify_pwd);
        verifyEt = getViewById(R.id.et_img_code);
        ivImgCode = getViewById(R.id.iv_img_code);
        ivFresh = getViewById(R.id.iv_fresh);
        SharedPreferencesUtils.resetLock();
        // A single loading dialog reused by both login branches; every login callback dismisses
        // it, on success or on error.
        customProgressDialog = CustomProgressDialog.createLoadingDialog(this, "正在登录");

        userEt = (EditText) findViewById(R.id.login_et_user);
        pwdEt = (EditText) findViewById(R.id.login_et_pwd);
        lostpwdTv = (TextView) findViewById(R.id.login_tv_lostpwd);
        loginTv = (TextView) findViewById(R.id.login_tv_login);
        userclearIv = (ImageView) findViewById(R.id.login_iv_userclear);
        pwdclearIv = (ImageView) findViewById(R.id.login_iv_pwdclear);
        open_rigist = (TextView) findViewById(R.id.open_rigist);
        // Logs a "signIn" analytics event before opening registration, so every tap is counted
        // even if navigation fails.
        open_rigist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "signIn");
                //进入注册页面
                IntentUtils.enterRegistActivity(LoginEnhanceActivity.this);
            }
        });
        // These watchers keep each clear icon in step with whether its field has text.
        userEt.addTextChangedListener(userTextWatcher);
        pwdEt.addTextChangedListener(pwdTextWatcher);

        loginTv.setOnClickListener(this);
        lostpwdTv.setOnClickListener(this);
        userclearIv.setOnClickListener(this);
        pwdclearIv.setOnClickListener(this);
        ivFresh.setOnClickListener(this);
        ivImgCode.setOnClickListener(this);


        // The SMS-mode panel has its own copies of the phone, code, captcha and clear views. All
        // of them route through the same onClick, which tells them apart by view id.
        ivFreshMsg = getViewById(R.id.iv_fresh_msg);
        ivImgCodeMsg = getViewById(R.id.iv_img_code_msg);
        verifyEtMsg = getViewById(R.id.et_img_code_msg);
        llVerifyMsg = getViewById(R.id.ll_verify_msg);
        pwdclearIvMsg = getViewById(R.id.login_iv_pwdclear_msg);
        userclearIvMsg = getViewById(R.id.login_iv_userclear_msg);
        pwdEtMsg = getViewById(R.id.login_et_pwd_msg);
        userEtMsg = getViewById(R.id.login_et_user_msg);
        tvLoginPwd = getViewById(R.id.tv_login_pwd);
        tvLoginMsg = getViewById(R.id.tv_login_msg);
        llLoginMsg = getViewById(R.id.ll_login_msg);
        llLoginPwd = getViewById(R.id.ll_login_pwd);
        tvCodeMsg = getViewById(R.id.login_Tv_code);
        llParent = getViewById(R.id.ll_parent);
        ivFreshMsg.setOnClickListener(this);
        ivImgCodeMsg.setOnClickListener(this);
        pwdclearIvMsg.setOnClickListener(this);
        userclearIvMsg.setOnClickListener(this);
        tvLoginMsg.setOnClickListener(this);
        tvLoginPwd.setOnClickListener(this);
        tvCodeMsg.setOnClickListener(this);
        tvProtocol.setOnClickListener(this);
        userEtMsg.addTextChangedListener(userMsgTextcher);
        pwdEtMsg.addTextChangedListener(pwdMsgTextWatcher);

    }

    private void initData() {
        // Bound to the get-code button tvCodeMsg.
        codeTimeCount = new SMSCodeTimer(mContext, 60000, 1, tvCodeMsg, 2);
        // Losing focus always hides the clear icon. Gaining focus shows it only when the field
        // already has text, so an empty focused field shows no icon.
        userEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    userclearIv.setVisibility(View.GONE);
                } else {
                    if (userEt.getText().toString().length() > 0) {
                        userclearIv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        pwdEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    pwdclearIv.setVisibility(View.GONE);
                } else {
                    if (pwdEt.getText().toString().length() > 0) {
                        pwdclearIv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        userEtMsg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    userclearIvMsg.setVisibility(View.GONE);
                } else {
                    if (userEtMsg.getText().toString().length() > 0) {
                        userclearIvMsg.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        pwdEtMsg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    pwdclearIvMsg.setVisibility(View.GONE);
                } else {
                    if (pwdEtMsg.getText().toString().length() > 0) {
                        pwdclearIvMsg.setVisibility(View.VISIBLE);
                    }
                }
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

        @Override
        public void afterTextChanged(Editable s) {
            // The empty check uses INVISIBLE rather than GONE, so the icon keeps its layout space
            // while typing, unlike the focus listener, which uses GONE.
            if (userEt.getText().toString() == null || userEt.getText().toString().equals("")) {
                userclearIv.setVisibility(View.INVISIBLE);
            } else {
                userclearIv.setVisibility(View.VISIBLE);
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
            if (pwdEt.getText().toString() == null || pwdEt.getText().toString().equals("")) {
                pwdclearIv.setVisibility(View.INVISIBLE);
            } else {
                pwdclearIv.setVisibility(View.VISIBLE);
            }
        }
    };

    TextWatcher userMsgTextcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (userEtMsg.getText().toString() == null || userEtMsg.getText().toString().equals("")) {
                userclearIvMsg.setVisibility(View.INVISIBLE);
                // An empty phone field greys out the get-code button and makes it unclickable.
                tvCodeMsg.setBackgroundColor(mContext.getResources().getColor(R.color.gray_layer));
                tvCodeMsg.setClickable(false);
            } else {
                userclearIvMsg.setVisibility(View.VISIBLE);
                // The length is checked without trimming: "13800000000" (11 chars) enables the
                // green button, while 10 chars, or 11 with a trailing space, keeps it grey.
                // onClick checks the trimmed length again before sending.
                if(userEtMsg.getText().toString().length() == 11){
                    tvCodeMsg.setBackgroundColor(mContext.getResources().getColor(R.color.text_green));
                    tvCodeMsg.setClickable(true);
                }else{
                    tvCodeMsg.setBackgroundColor(mContext.getResources().getColor(R.color.gray_layer));
                    tvCodeMsg.setClickable(false);
                }
            }

        }
    };
    TextWatcher pwdMsgTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (pwdEtMsg.getText().toString() == null || pwdEtMsg.getText().toString().equals("")) {
                pwdclearIvMsg.setVisibility(View.INVISIBLE);
            } else {
                pwdclearIvMsg.setVisibility(View.VISIBLE);
            }
        }
    };


    /**
     * Loads a fresh captcha image for the current mode. It first clears that mode's captcha input,
     * so a stale answer is never submitted against a new image.
     */
    private void getImageVerify() {
        String verify_token = null;
        if(loginType == 0){
            verifyEt.setText("");
            // For a device id "abc" the token is Md5("android&abc&0") in password mode and
            // Md5("android&abc&6") in SMS mode. The same formula is rebuilt in submitLogin and the
            // get-code click, so the captcha and the later request share a token.
            verify_token = Md5.encode("android" + "&" + GlobalUtils.getDeviceId(mContext) + "&0");
        }else if(loginType == 1){
            verifyEtMsg.setText("");
            verify_token = Md5.encode("android" + "&" + GlobalUtils.getDeviceId(mContext) + "&6");
        }

        // The token is the only query parameter; the image view is chosen by loginType, matching
        // the field cleared above.
        String verifyParam = "verify_token=" + verify_token;
        String url = HttpUtil.getBaseUrl(mContext) + "/mall/verify?" + verifyParam;
        ImageLoadUtilByGlide.getInstance().loadWithUrlWithSignature(mContext, loginType == 0 ? ivImgCode : ivImgCodeMsg, url);
    }


    /**
     * App登录接口
     */
    private void submitLogin() {
        // Shows the loading dialog before any branch, so each callback below must dismiss it.
        customProgressDialog.show();
        if (loginType == 0) {
            String verify_token = Md5.encode("android" + "&" + GlobalUtils.getDeviceId(mContext) + "&0");
            // Password-mode payload: phone & Md5(password) & deviceId & verify token, e.g.
            // "138...&<md5 of pwd>&abc&<token>". The plain password is hashed before it is signed.
            String loginSource = userEt.getText().toString() + "&" + Md5.encode(pwdEt.getText().toString()) + "&" + GlobalUtils.getDeviceId(mContext) + "&" + verify_token;
            // Casts mContext to Activity, which holds because mContext is set to this in onCreate.
            String loginSign = RSAUtils.getRSA((Activity) mContext, loginSource);
            // The captcha text is sent even when the captcha row is hidden, in which case it is
            // whatever the field holds, often empty.
            ApiRequestHelper.getInstance().sendLogin(loginSign, this, verifyEt.getText().toString(), new NetConnectionHelper.CallBackResult() {
                @Override
                public void jsonCallback(JSONObject result) {
                    customProgressDialog.dismiss();
                    JSONObject dataObject = JSONUtil.getJSONObject(result, "data", null);
                    // Success counts only when "data" is a non-empty object. An empty data object
                    // just closes the dialog and leaves the user on the screen.
                    if (dataObject != null && dataObject.length() > 0) {
                            token = JSONUtil.getString(dataObject, "token", "");
                            RegisterBean bean = new RegisterBean();
                            bean.setToken(token);
                            // The token-only bean is cached first, so the session exists before
                            // getUserInfo requests the full profile; getUserInfo later replaces
                            // this bean.
                            MemberCache.getInstance().setToken(token);
                            MemberCache.getInstance().setCurrentMember(bean);
                            MemberCache.getInstance().refreshCurrentMember();
                            getUserInfo(false);
                    }
                }

                @Override
                public void errorCallback(JSONObject result) {
                    customProgressDialog.dismiss();
                    JSONObject dataObject = JSONUtil.getJSONObject(result, "data", null);
                    // "data" may be absent on error; login_count then falls back to 0 and the
                    // captcha row state is left unchanged.
                    loginCount = JSONUtil.getInt(dataObject, "login_count", 0);
                    // At login_count 3 or more the captcha row is shown and a new image is loaded.
                    // For example, a count of 2 only toasts, while 3 shows the row and refreshes
                    // it. onClick then requires the captcha while the row is visible.
                    if (loginCount >=3) {
                        if (llVerifyPwd.getVisibility() != View.VISIBLE) {
                            llVerifyPwd.setVisibility(View.VISIBLE);
                        }
                        getImageVerify();
                    }
                    YFToast.showToast(result);
                }
            });
        } else {
            customProgressDialog.show();
            // Uses the "&6" suffix, the same one the get-code request and the SMS-mode captcha
            // use.
            String verify_token = Md5.encode("android" + "&" + GlobalUtils.getDeviceId(mContext) + "&6");
            // The SMS-mode sign covers phone & deviceId & token only; the SMS code and captcha
            // travel as separate parameters.
            String loginSign = userEtMsg.getText().toString() + "&" + GlobalUtils.getDeviceId(mContext) + "&" + verify_token;
            loginSign = RSAUtils.getRSA((Activity) mContext, loginSign);
            // The second argument is the SMS code typed into pwdEtMsg, not a password.
            ApiRequestHelper.getInstance().sendLoginByCode(mContext, userEtMsg.getText().toString(),
                    pwdEtMsg.getText().toString(),
                    verifyEtMsg.getText().toString(), loginSign,
                    new NetConnectionHelper.CallBackResult() {
                        @Override
                        public void jsonCallback(JSONObject result) {
                            customProgressDialog.dismiss();
                            JSONObject dataObject = JSONUtil.getJSONObject(result, "data", null);
                            if (dataObject != null) {
                                token = JSONUtil.getString(dataObject, "token", "");
                                // "isNew" equal to 1 is passed to getUserInfo as true; any other
                                // value, or a missing one, gives false.
                                int isNew = JSONUtil.getInt(dataObject, "isNew", 0);
                                // Unlike the password branch, this branch also requires a
                                // non-empty token before caching anything.
                                if (token != null && token.length() > 0) {
                                    RegisterBean bean = new RegisterBean();
                                    bean.setToken(token);
                                    MemberCache.getInstance().setToken(token);
                                    MemberCache.getInstance().setCurrentMember(bean);
                                    MemberCache.getInstance().refreshCurrentMember();
                                    getUserInfo(isNew == 1);
                                }
                            }
                        }

                        @Override
                        public void errorCallback(JSONObject result) {
                            customProgressDialog.dismiss();
                            // Here the toast is shown before login_count is read, with a 1500
                            // duration argument. The password branch toasts after its captcha
                            // handling.
                            YFToast.showLongToast(result, 1500);
                            JSONObject dataObject = JSONUtil.getJSONObject(result, "data", null);
                            loginCount = JSONUtil.getInt(dataObject, "login_count", 0);
                            if (loginCount >=3) {
                                if (llVerifyMsg.getVisibility() != View.VISIBLE) {
                                    llVerifyMsg.setVisibility(View.VISIBLE);
                                }
                                getImageVerify();
                            }
                        }
                    });
        }
    }



    @Override
    public void onClick(View v) {
        // Every view wired in initView and both popups dispatch here by id, so a new clickable
        // view needs its own case.
        switch (v.getId()) {
            case R.id.iv_fresh:
            case R.id.iv_img_code:
            case R.id.iv_fresh_msg:
            case R.id.iv_img_code_msg:
                // The fast-click guard returns without refreshing, so rapid taps fetch only one
                // captcha image.
                if(GlobalUtils.isFastClick()){
                    return;
                }
                getImageVerify();
                break;
            case R.id.login_tv_login:
                if(GlobalUtils.isFastClick()){
                    return;
                }
                // The order of checks decides which toast appears first: the password or code,
                // then the phone, then the captcha only while its row is visible. With everything
                // empty, the password or code message is shown.
                if (loginType == 0) {
                    if (pwdEt.getText().toString().length() < 1) {
                        YFToast.showToast("密码不能为空");
                        return;
                    }
                    if (StringUtils.isEmptyString(userEt.getText().toString().trim())) {
                        YFToast.showToast("请输入手机号");
                        return;
                    }
                    if (llVerifyPwd.getVisibility() == View.VISIBLE) {
                        if(verifyEt.getText().toString().length() < 1){
                            YFToast.showToast("请输入图形验证码");
                            return;
                        }
                    }
                } else {
                    if (pwdEtMsg.getText().toString().length() < 1) {
                        YFToast.showToast("短信验证码不能为空");
                        return;
                    }
                    if (StringUtils.isEmptyString(userEtMsg.getText().toString().trim())) {
                        YFToast.showToast("请输入手机号");
                        return;
                    }
                    if (llVerifyMsg.getVisibility() == View.VISIBLE) {
                        if(verifyEtMsg.getText().toString().length() < 1){
                            YFToast.showToast("请输入图形验证码");
                            return;
                        }
                    }
                }
                // Reached only when every check for the current mode passes; submitLogin reads
                // loginType again to choose the request.
                submitLogin();
                break;
            // Switching mode does not clear the other panel's fields or captcha state.
            case R.id.tv_login_pwd:
                changeType(0);
                break;
            case R.id.tv_login_msg:
                changeType(1);
                break;
            case R.id.login_iv_userclear:
                userEt.setText("");
                break;
            case R.id.login_iv_userclear_msg:
                userEtMsg.setText("");
                break;
            case R.id.login_iv_pwdclear:
                pwdEt.setText("");
                break;
            case R.id.login_iv_pwdclear_msg:
                pwdEtMsg.setText("");
                break;
            // Opens the agreement page through the web view activity, passing the address under
            // the "url" key.
            case R.id.tv_protocol:
                //用户协议
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://m.mall-service.example/agreement/?type=app");
                IntentUtils.enterWebViewActivity((Activity) mContext, bundle);
                break;
            // Opens phone verification with type 3 in the bundle.
            case R.id.login_tv_lostpwd:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type", 3);
                IntentUtils.enterVerifyPhoneActivity(this, bundle1);
                break;
            case R.id.login_Tv_code:
                /**
                 * 获取验证码的时候，加上图片验证码的接口,并且图文验证码不为空
                 */
                //发送短信验证
                if(GlobalUtils.isFastClick()){
                    return;
                }
                // Trimmed length must be exactly 11; " 1380000000 " trims to 10 and is rejected.
                if (userEtMsg.getText().toString().trim().length() != 11 ) {
                    YFToast.showToast("请输入正确的手机号");
                    return;
                }
                // The captcha is required here only once the row is visible, which happens after a
                // login response with login_count 3 or more.
                if (llVerifyMsg.getVisibility() == View.VISIBLE) {
                    if(verifyEtMsg.getText().toString().trim().length() == 0){
                        YFToast.showToast("请输入图片中的数字");
                        return;
                    }
                }

                // Same MD5 token formula as the SMS-mode captcha, with the "6" suffix matching the
                // "6" type argument below.
                String safeToken = Md5.encode("android" + "&" + GlobalUtils.getDeviceId(mContext) + "&6");
                // Signs "<token>&<phone>", token first, unlike the login signs, which start with
                // the phone.
                String sign = RSAUtils.getRSA((Activity) mContext, safeToken + "&" + userEtMsg.getText().toString());
                ApiRequestHelper.getInstance().sendVerificationCode(this, "6", userEtMsg.getText().toString(),
                        verifyEtMsg.getText().toString(),
                        sign, new NetConnectionHelper.CallBackResult() {
                            @Override
                            public void jsonCallback(JSONObject result) {
                                if (customProgressDialog != null)
                                    customProgressDialog.dismiss();
                                // The countdown starts only on success, so a failed request leaves
                                // the button usable for another try.
                                codeTimeCount.start();
                            }

                            @Override
                            public void errorCallback(JSONObject result) {
                                if (customProgressDialog != null)
                                    customProgressDialog.dismiss();
                                YFToast.showToast(result);
                            }
                        });
                break;
            case R.id.iv_open:
                if(GlobalUtils.isFastClick()){
                    return;
                }
                // The animator null check plus setClickable(false) stop a second press from
                // restarting the spin or posting another delayed message.
                if(animator == null){
                    startPropertyAnim(redPacketWindow.getIvOpen());
                    redPacketWindow.getIvOpen().setClickable(false);
                    // After 2000 ms, message 2 reaches the handler, which calls lotteryDraw;
                    // onDestroy removes this pending callback.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(2);
                        }
                    }, 2000);
                }
                break;
            // Closing the red packet returns RESULT_OK with forFragmentIndex 3, the same result a
            // successful login sets.
            case R.id.iv_close:
                redPacketWindow.dismiss();
                Intent intent = new Intent();
                intent.putExtra("forFragmentIndex", 3);
                setResult(RESULT_OK, intent);
                finish();
                break;
            // Confirming the coupon opens the coupon list with type 1 and finishes without setting
            // a result.
            case R.id.iv_sure_cash:
                cashCouponDetailWindow.dismiss();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type", 1);
                IntentUtils.enterMyCouponActivity((Activity) mContext, bundle2);
                finish();
                break;
            // Closing the coupon popup returns the same result as closing the red packet.
            case R.id.iv_close_cash:
                cashCouponDetailWindow.dismiss();
                Intent intent1 = new Intent();
                intent1.putExtra("forFragmentIndex", 3);
                setResult(RESULT_OK, intent1);
                finish();
                break;

        }
    }
    /**
     * Stores the animator in the field, which both gates later iv_open clicks and lets onDestroy
     * cancel it.
     */
    private void startPropertyAnim(View view){
        animator = ObjectAnimator.ofFloat(view, "rotationY", 0f, 360f);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());//匀速
        // -1 is ValueAnimator.INFINITE, so the spin runs until cancelled.
        animator.setRepeatCount(-1);//无限重复
        animator.start();
    }
    public void lotteryDraw() {
    }
    /**
     * Passing this as the listener routes the popup's iv_open and iv_close clicks into onClick;
     * llParent only anchors the centred popup.
     */
    public void disPlayRedPacket() {
        redPacketWindow = new RedPacketWindow(this, this);
        redPacketWindow.showAtLocation(llParent, Gravity.CENTER, 0, 0);
    }

    /**
     * couponResult goes straight to the popup; its iv_sure_cash and iv_close_cash clicks come back
     * to onClick.
     */
    public void disPlayCashCoupon(String couponResult) {
        cashCouponDetailWindow = new CashCouponDetailWindow(this, couponResult, this);
        cashCouponDetailWindow.showAtLocation(llParent, Gravity.CENTER, 0, 0);
    }

    /**
     * 获取用户详细信息
     * @param isNew 是否是新用户
     */
    private void getUserInfo(final boolean isNew) {
        // Called only after a login callback has cached the token.
        ApiRequestHelper.getInstance().sendUserInfo(mContext, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject result) {
                //解析个人信息
                ParseJsonUtils.parseUserInfo(result, new EntityCallBack<RegisterBean>() {
                    @Override
                    public void getResult(ArrayList<RegisterBean> params) {
                        // An empty or null list leaves the activity open with no message, while
                        // the login dialog is already dismissed.
                        if(params != null && params.size() > 0){
                            final RegisterBean bean = params.get(0);
                            // Copies the login token onto the parsed bean so the cached member
                            // keeps the token when it replaces the token-only bean.
                            bean.setToken(token);
                            MemberCache.getInstance().setCurrentMember(bean);
                            MemberCache.getInstance().refreshCurrentMember();
                                Activity activity = LoginEnhanceActivity.this;
                                Intent intent = new Intent();
                                // forFragmentIndex 3 tells the caller, through onActivityResult,
                                // which index to show; it is the same value the popup close
                                // buttons use.
                                intent.putExtra("forFragmentIndex", 3);
                                activity.setResult(RESULT_OK,intent);
                                activity.finish();
                        }
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject result) {
                YFToast.showToast(result);
            }
        });
    }

    /**
     * Visibility, tab colours and the register-versus-protocol row are all switched together.
     * Calling it with the current type simply reapplies the same state.
     */
    private void changeType(int type) {
        loginType = type;
        if (loginType == 0) {
            llLoginPwd.setVisibility(View.VISIBLE);
            llLoginMsg.setVisibility(View.GONE);
            tvLoginPwd.setTextColor(mContext.getResources().getColor(R.color.text_green));
            tvLoginPwd.setBackgroundColor(mContext.getResources().getColor(R.color.white_bg));
            tvLoginMsg.setTextColor(mContext.getResources().getColor(R.color.text_grey));
            tvLoginMsg.setBackgroundColor(mContext.getResources().getColor(R.color.main_grey));
            // The register row shows only in password mode, and the protocol link only in SMS
            // mode.
            rlRegister.setVisibility(View.VISIBLE);
            tvProtocol.setVisibility(View.GONE);
        } else {
            llLoginPwd.setVisibility(View.GONE);
            llLoginMsg.setVisibility(View.VISIBLE);
            tvLoginPwd.setTextColor(mContext.getResources().getColor(R.color.text_grey));
            tvLoginPwd.setBackgroundColor(mContext.getResources().getColor(R.color.main_grey));
            tvLoginMsg.setTextColor(mContext.getResources().getColor(R.color.text_green));
            tvLoginMsg.setBackgroundColor(mContext.getResources().getColor(R.color.white_bg));
            rlRegister.setVisibility(View.GONE);
            tvProtocol.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the infinite rotation, which would otherwise keep running on a
        // destroyed view.
        if (animator != null) {
            animator.cancel();
        }
        if (codeTimeCount != null) {
            codeTimeCount.cancel();
        }
        // Removes the pending 2000 ms runnable and any queued messages, so lotteryDraw or a
        // captcha bitmap update cannot run after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

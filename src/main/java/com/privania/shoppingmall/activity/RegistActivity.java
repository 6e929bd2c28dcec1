/*
 * Drives the registration screen, where the user enters a phone number, an image captcha, an SMS
 * code and a password typed twice. On start it fetches an image captcha; the response gives a
 * picture URL and a unique string. The picture is downloaded off the main thread and handed back
 * through a Handler. Requesting an SMS code needs a typed image code and that unique string, sent
 * RSA-wrapped. Registering validates the fields, then encrypts phone, password digest and device
 * id with a bundled public key. A returned token is cached before moving on to the
 * security-question screen.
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
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.RegisterBean;
import com.privania.shoppingmall.utils.BussinessUtil;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.ImageTool;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.Md5;
import com.privania.shoppingmall.utils.RSAUtils;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.json.JSONUtil;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.view.SMSCodeTimer;
import com.privania.shoppingmall.wigdet.CustomProgressDialog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.PublicKey;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * @remark:注册页面
 */
public class RegistActivity extends ShoppingMallBaseActivity implements View.OnClickListener {
    private Context mContext;
    private EditText userEt, codeEt, pwdEt, repwdEt, etImgCode;// 用户, 验证码, 密码, 确认密码, 图片验证码
    private ImageView userIv, codeIv, pwdIv, repwdIv, ivFresh;// 用户, 验证码, 密码, 确认密码删除图标, 刷新图片验证码
    private TextView codeTv, errorTv, registTv;// 获取验证码, 错误文字, 注册
    /**
     * Set only from a successful registration response. It is left unchanged when the response has
     * no data.
     */
    private String token;
    /**
     * Created in initView and started only after an SMS code request succeeds. It is cancelled in
     * onDestroy.
     */
    private SMSCodeTimer codeTimeCount;
    /**
     * Shown just before the SMS code request and dismissed in both of that request's callbacks.
     */
    private Dialog customProgressDialog;
    private ImageView ivImgCode;

    /**
     * Starts empty and is replaced by the unique_str of each image-captcha response that carries
     * data. The SMS-code click refuses to send while it is still empty, so a failed first fetch
     * blocks code requests until a refresh succeeds.
     */
    private String uniqueStr = "";

    /**
     * Created on the thread that builds the activity, so handleMessage runs there. That lets the
     * background download thread in getImageVerify update the ImageView through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The value 0 is the only message kind posted here; it carries the downloaded captcha
            // Bitmap.
            if (msg.what == 0) {
                Bitmap bitmap = (Bitmap) msg.obj;
                ivImgCode.setImageBitmap(bitmap);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        mContext = this;
        ShoppingMallApp.getInstance().addActivity(this);
        setLeftMenuBack();
        setTitle("注册");
        initView();
        // Runs after initView because the captcha callback writes into ivImgCode through the
        // handler, and that view must already be looked up.
        getImageVerify();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before teardown so it no longer drives codeTv after the activity is
        // gone.
        if (codeTimeCount != null) {
            codeTimeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * Looks up the views and wires every clear icon, the refresh controls and the submit button to
     * onClick. It also attaches text and focus listeners that keep each clear icon in step with
     * its field.
     */
    public void initView() {
        // 初始化控件
        userEt = (EditText) findViewById(R.id.regist_et_user);
        codeEt = (EditText) findViewById(R.id.regist_et_code);
        pwdEt = (EditText) findViewById(R.id.regist_et_password);
        repwdEt = (EditText) findViewById(R.id.regist_et_repassword);

        userIv = (ImageView) findViewById(R.id.regist_iv_user);
        codeIv = (ImageView) findViewById(R.id.regist_iv_code);
        pwdIv = (ImageView) findViewById(R.id.regist_iv_password);
        errorTv = (TextView) findViewById(R.id.regist_tv_error);
        repwdIv = (ImageView) findViewById(R.id.regist_iv_repassword);

        registTv = (TextView) findViewById(R.id.regist_tv_regist);
        codeTv = (TextView) findViewById(R.id.regist_Tv_code);

        etImgCode = getViewById(R.id.et_img_code);
        ivImgCode = getViewById(R.id.iv_img_code);
        ivFresh = getViewById(R.id.iv_fresh);
        // 删除图标注册点击事件方法
        ivFresh.setOnClickListener(this);
        ivImgCode.setOnClickListener(this);
        codeTv.setOnClickListener(this);

        userIv.setOnClickListener(this);
        codeIv.setOnClickListener(this);
        pwdIv.setOnClickListener(this);
        repwdIv.setOnClickListener(this);
        registTv.setOnClickListener(this);
        findViewById(R.id.xieyi).setOnClickListener(this);
        // 输入框内容改变监听
        userEt.addTextChangedListener(userTextWatcher);
        codeEt.addTextChangedListener(codeTextWatcher);
        pwdEt.addTextChangedListener(pwdTextWatcher);
        repwdEt.addTextChangedListener(repwdTextWatcher);

        // 等待Dialog
        customProgressDialog = CustomProgressDialog.createLoadingDialog(this, "请稍候");
        //计时功能
        codeTimeCount = new SMSCodeTimer(RegistActivity.this, 60000, 1, codeTv, 2);

        // The four focus listeners share one rule: losing focus makes the icon GONE, while gaining
        // focus shows it only if the field already holds text. While typing, the TextWatchers
        // below toggle the same icons between VISIBLE and INVISIBLE.
        userEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) { // 失去焦点的时候隐藏
                    userIv.setVisibility(View.GONE);
                } else { // 获得焦点的时候 ， 有文字显示
                    if (userEt.getText().toString().length() > 0) {
                        userIv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        pwdEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) { // 失去焦点的时候隐藏
                    pwdIv.setVisibility(View.GONE);
                } else { // 获得焦点的时候 ， 有文字显示
                    if (pwdEt.getText().toString().length() > 0) {
                        pwdIv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        codeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) { // 失去焦点的时候隐藏
                    codeIv.setVisibility(View.GONE);
                } else { // 获得焦点的时候 ， 有文字显示
                    if (codeEt.getText().toString().length() > 0) {
                        codeIv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        repwdEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) { // 失去焦点的时候隐藏
                    repwdIv.setVisibility(View.GONE);
                } else { // 获得焦点的时候 ， 有文字显示
                    if (repwdEt.getText().toString().length() > 0) {
                        repwdIv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // A View holds a single click listener, so this replaces the one set a few lines above.
        // Taps on this view open the agreement page here and never reach onClick.
        getViewById(R.id.xieyi).setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Bundle bd = new Bundle();
                        bd.putString("url", "http://m.shop.example/agreement/?type=app");
                        IntentUtils.enterWebViewActivity((Activity) mContext, bd);
                    }
                });

    }

    /**
     * 获取图片验证码
     */
    private void getImageVerify() {
        // Asks the server for a new image captcha. Each call can overwrite uniqueStr, so the image
        // and the unique string sent later stay paired with the latest response.
        ApiRequestHelper.getInstance().sendImageVerify(mContext,
                new NetConnectionHelper.CallBackResult() {
                    @Override
                    public void jsonCallback(JSONObject json) {
                        JSONObject data = JSONUtil.getJSONObject(json, "data", null);
                        // A missing or empty data object leaves both the image and uniqueStr as
                        // they were.
                        if (data == null || data.length() <= 0) {
                            return;
                        }

                        final String picUrl = JSONUtil.getString(data, "pic_url", "");
                        uniqueStr = JSONUtil.getString(data, "unique_str", "");

                        // With an empty URL no download starts, but uniqueStr has already been
                        // replaced above.
                        if (!picUrl.equals("")) {
                            // The download runs on its own thread because Android forbids network
                            // access on the main thread. The result is posted back with what = 0
                            // for the handler to display.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap bitmap = ImageTool.getURLImage(picUrl);
                                    Message msg = new Message();
                                    msg.what = 0;
                                    msg.obj = bitmap;
                                    handler.sendMessage(msg);
                                }
                            }).start();
                        }
                    }

                    @Override
                    public void errorCallback(JSONObject obj) {
                        YFToast.showToast(obj);
                    }
                });

    }

    /**
     * 用户输入改变监听
     */
    TextWatcher userTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int i, int j, int k) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int i, int j, int k) {

        }

        @Override
        public void afterTextChanged(Editable e) {
            // The check reads the field rather than the Editable argument, so the icon follows the
            // field's full current text: VISIBLE when non-empty, INVISIBLE when empty.
            if (userEt.getText().toString() != null && !userEt.getText().toString().equals("")) {
                userIv.setVisibility(View.VISIBLE);
            } else {
                userIv.setVisibility(View.INVISIBLE);
            }
        }
    };
    /**
     * 验证码改变监听
     */
    TextWatcher codeTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int i, int j, int k) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int i, int j, int k) {

        }

        @Override
        public void afterTextChanged(Editable e) {
            if (codeEt.getText().toString() != null && !codeEt.getText().toString().equals("")) {
                codeIv.setVisibility(View.VISIBLE);
            } else {
                codeIv.setVisibility(View.INVISIBLE);
            }

        }
    };

    /**
     * 密码改变监听
     */
    TextWatcher pwdTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int i, int j, int k) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int i, int j, int k) {

        }

        @Override
        public void afterTextChanged(Editable e) {
            if (pwdEt.getText().toString() != null && !pwdEt.getText().toString().equals("")) {
                pwdIv.setVisibility(View.VISIBLE);
            } else {
                pwdIv.setVisibility(View.INVISIBLE);
            }

        }
    };

    /**
     * 确认密码改变监听
     */
    TextWatcher repwdTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int i, int j, int k) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int i, int j, int k) {

        }

        @Override
        public void afterTextChanged(Editable e) {
            if (repwdEt.getText().toString() != null && !repwdEt.getText().toString().equals("")) {
                repwdIv.setVisibility(View.VISIBLE);
            } else {
                repwdIv.setVisibility(View.INVISIBLE);
            }

        }
    };

    @Override
    public void onClick(View v) {
        // Dispatches taps for the refresh controls, the SMS-code button, the four clear icons and
        // the submit button. Any other id falls through to default and does nothing.
        switch (v.getId()) {
            case R.id.iv_fresh:
            case R.id.iv_img_code:

                // Repeated rapid taps are dropped so a burst of clicks cannot trigger several
                // captcha requests.
                if (GlobalUtils.isFastClick())
                    return;

                // The typed code belonged to the old picture, so it is cleared before a new one is
                // requested.
                etImgCode.setText("");
                getImageVerify();

                break;
            case R.id.regist_Tv_code:

                if (GlobalUtils.isFastClick())
                    return;

                // Only the trimmed length is checked here. For example, "13800000000" with 11
                // characters passes, while a 10-character entry shows the toast and sends nothing.
                if (userEt.getText().toString().trim().length() != 11) {
                    YFToast.showToast("请输入正确的手机号");
                    return;
                }

                if (etImgCode.getText().toString().trim().length() == 0) {
                    YFToast.showToast("请输入图片中的数字");
                    return;
                }

                // Returns silently, with no toast, when no captcha response has yet supplied a
                // unique string.
                if (uniqueStr.equals("")) {
                    return;
                }

                customProgressDialog.show();

                // The unique string is RSA-wrapped and sent with the phone and the typed image
                // code, so the server can tie the code to the captcha it issued.
                String rsa = RSAUtils.getRSA((Activity) mContext, uniqueStr);

                ApiRequestHelper.getInstance().sendVerificationCode(RegistActivity.this,
                        "1", userEt.getText().toString(), etImgCode.getText().toString(), rsa,
                        new NetConnectionHelper.CallBackResult() {
                            @Override
                            public void jsonCallback(JSONObject json) {
                                if (customProgressDialog != null) {
                                    customProgressDialog.dismiss();
                                }
                                // The countdown starts only on success; after an error the button
                                // stays usable and the server's message is shown.
                                codeTimeCount.start();
                            }

                            @Override
                            public void errorCallback(JSONObject json) {
                                if (customProgressDialog != null) {
                                    customProgressDialog.dismiss();
                                }
                                YFToast.showToast(json);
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
            case R.id.regist_tv_regist:
                // Both validators return an empty string when the input is acceptable, so any
                // non-zero length is an error text to show. The order of the checks decides which
                // error appears: phone first, then an empty SMS code, then the password rule, then
                // the match of the two passwords.
                String message = BussinessUtil.validatePassword(pwdEt.getText().toString());
                String phoneMessage = BussinessUtil.validateMobile(userEt.getText().toString());
                if (phoneMessage.length() > 0) {
                    YFToast.showToast(phoneMessage);
                    return;

                } else {
                    if (StringUtils.isEmptyString(codeEt.getText().toString())) {
                        YFToast.showToast("验证码不能为空");
                        return;
                    }
                    if (message.length() > 0) {
                        YFToast.showToast(message);
                        return;

                    } else {
                        // On a mismatch only the toast is shown, and control falls through to the
                        // break without sending anything.
                        if (!pwdEt.getText().toString().equals(repwdEt.getText().toString())) {
                            YFToast.showToast("两次输入的密码不一致请重新输入");

                        } else {
                            MobclickAgent.onEvent(mContext, "agreement");
                            // The plaintext has the form phone + "&&" + digest of password + "&" +
                            // device id. For example, phone 13800000000 with digest D and device
                            // id X gives "13800000000&&D&X".
                            String api_string = userEt.getText().toString() + "&&"
                                    + Md5.encode(pwdEt.getText().toString()) + "&"
                                    + GlobalUtils.getDeviceId(this);

                            InputStream is = null;
                            try {
                                // 获取公钥
                                is = getResources().getAssets().open("pub.pem");
                                // The public key comes from the bundled asset pub.pem. The
                                // encrypted bytes replace the plain phone as the first argument of
                                // the register request.
                                PublicKey publicKey = RSAUtils.loadPublicKey(is);
                                byte[] encryptbyte = RSAUtils.encryptData(api_string.getBytes(),
                                        publicKey);
                                // Flag 0 is Base64.DEFAULT, which may insert line breaks into long
                                // output.
                                String afterencrypt = Base64.encodeToString(encryptbyte, 0);
                                // Base64 output can contain '+', which form-encoded transport
                                // would decode as a space. Rewriting it to %2B keeps the
                                // ciphertext intact on the server side.
                                String phone = afterencrypt.replace("+", "%2B");

                                // This logging runs before the request is sent. If reading the
                                // stream throws, the catch below shows the failure toast and
                                // registration is not sent.
                                Log.e("api", "inpublic  " + InputStreamTOString(is));
                                Log.e("api", "afterencrypt   " + afterencrypt);
                                // Only the encrypted string, the SMS code and an empty third
                                // argument are passed; the password travels inside the encrypted
                                // string.
                                ApiRequestHelper.getInstance().sendRegister(phone,
                                        codeEt.getText().toString(), "",
                                        RegistActivity.this,
                                        new NetConnectionHelper.CallBackResult() {
                                            @Override
                                            public void jsonCallback(JSONObject json) {
                                                JSONObject data = JSONUtil.getJSONObject(json, "data", null);
                                                if (data == null || data.length() <= 0) {
                                                    return;
                                                }

                                                token = JSONUtil.getString(data, "token", "");
                                                // An empty or missing token ends the flow silently
                                                // with no toast. A non-empty token is stored as both
                                                // the cache token and a new current member before
                                                // the next screen opens.
                                                if (!StringUtils.isEmptyString(token)) {
                                                    RegisterBean userInfo = new RegisterBean();
                                                    userInfo.setToken(token);
                                                    MemberCache.getInstance().setToken(token);
                                                    MemberCache.getInstance().setCurrentMember(userInfo);
                                                    MemberCache.getInstance().refreshCurrentMember();
                                                    IntentUtils.enterSetQuestionActivity((Activity) mContext);
                                                }
                                            }

                                            @Override
                                            public void errorCallback(JSONObject json) {
                                                YFToast.showToast(json);
                                            }
                                        });
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Covers failures loading the key, encrypting or logging; the user
                                // sees one generic retry message.
                                YFToast.showToast("注册失败，请稍后重试");
                            } finally {
                                // The asset stream is closed on every path, and a failure while
                                // closing is ignored.
                                if (is != null) {
                                    try {
                                        is.close();
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 参数解析器 解析inputStream为String
     */
    public static String InputStreamTOString(InputStream in) throws Exception {
        // Reads the stream line by line and joins the lines without separators, so "ab\ncd"
        // becomes "abcd" and an empty stream gives "". The reader is not closed here; the caller
        // owns and closes the stream.
        BufferedReader in2 = new BufferedReader(new InputStreamReader(in));
        StringBuffer buffer = new StringBuffer();
        String line = "";
        while ((line = in2.readLine()) != null) {
            buffer.append(line);
        }
        return buffer.toString();
    }


    // 解析和存储用户信息
    private void parseUserInfo(JSONObject jsonObject) {
        // The parser delivers a list through the callback; only its first entry is used.
        ParseJsonUtils.parseUserInfo(jsonObject, new EntityCallBack<RegisterBean>() {
            @Override
            public void getResult(ArrayList<RegisterBean> result) {

                // A null or empty result leaves the cached member untouched.
                if (result != null && result.size() > 0) {
                    RegisterBean userInfo = result.get(0);
                    MemberCache.getInstance().setCurrentMember(userInfo);
                    MemberCache.getInstance().refreshCurrentMember();
                }
            }
        });


    }
}

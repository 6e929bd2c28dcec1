/*
 * Lets the user set a new login password after an earlier verification step, which passes in
 * qa_token. While a field has text and focus it shows a clear icon, and tapping the icon empties
 * that field. Submitting checks the password rules and that both fields match. The password is
 * then hashed with MD5, RSA-encrypted with a public key from the app assets, Base64-encoded and
 * sent with the token. On success, this screen and VerifyPhoneActivity are both closed through the
 * application's activity registry.
 */
package com.privania.shoppingmall.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.utils.BussinessUtil;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.Md5;
import com.privania.shoppingmall.utils.RSAUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;

import java.security.PublicKey;

import org.json.JSONObject;

public class SetPassworldActivity extends ShoppingMallBaseActivity implements View.OnClickListener {
    private Context mContext;
    private EditText pwdEt, repwdEt;
    private ImageView pwdIv, repwdIv;
    private TextView registTv;
    /**
     * Token received from the previous step and sent unchanged with the reset request; it is null
     * if the starting intent had no such extra.
     */
    private String qa_token;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpassworld);
        mContext = this;
        ShoppingMallApp.getInstance().addActivity(this);
        qa_token = getIntent().getStringExtra("qa_token");
        setLeftMenuBack();

        setTitle("忘记密码");
        initView();
    }

    private void initView() {
        pwdEt = (EditText) findViewById(R.id.setpasswrold_et_password);
        repwdEt = (EditText) findViewById(R.id.setpasswrold_et_repassword);
        pwdIv = (ImageView) findViewById(R.id.setpasswrold_iv_password);
        repwdIv = (ImageView) findViewById(R.id.setpasswrold_iv_repassword);
        registTv = (TextView) findViewById(R.id.setpasswrold_tv_regist);

        pwdIv.setOnClickListener(this);
        repwdIv.setOnClickListener(this);
        registTv.setOnClickListener(this);

        pwdEt.addTextChangedListener(pwdTextWatcher);
        repwdEt.addTextChangedListener(repwdTextWatcher);

        pwdEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus removes the clear icon completely; regaining focus shows it again
                // only if the field already holds text.
                if (!hasFocus) {
                    pwdIv.setVisibility(View.GONE);
                } else {
                    if (pwdEt.getText().toString().length() > 0) {
                        pwdIv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        repwdEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    repwdIv.setVisibility(View.GONE);
                } else {
                    if (repwdEt.getText().toString().length() > 0) {
                        repwdIv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setpasswrold_iv_password:
                pwdEt.setText("");
                break;
            case R.id.setpasswrold_iv_repassword:
                repwdEt.setText("");
                break;
            case R.id.setpasswrold_tv_regist:
                // Returns early when GlobalUtils.isFastClick reports a quick repeat tap, so one
                // press does not send two reset requests.
                if (GlobalUtils.isFastClick()) {
                    return;
                }

                // An empty string means the password passed validation; any other text is the
                // message shown to the user, and nothing is sent.
                String pwdtip = BussinessUtil.validatePassword(pwdEt.getText().toString());
                if (pwdtip.length() > 0) {
                    YFToast.showToast(pwdtip);
                    return;
                }
                // The rule check runs first, so a password that breaks the rules is reported
                // before any mismatch between the two fields.
                if (!pwdEt.getText().toString().equals(repwdEt.getText().toString())) {
                    YFToast.showToast("两次输入的密码不一致请重新输入");
                    return;
                }
                try {
                    // The password is hashed before encryption, so the request carries the
                    // RSA-encrypted MD5 text, never the typed characters.
                    PublicKey key = RSAUtils.loadPublicKey(getResources().getAssets().open("pub.pem"));
                    byte[] newData = RSAUtils.encryptData(Md5.encode(pwdEt.getText().toString()).getBytes(),
                            key);
                    // In a form-encoded body a literal "+" is read as a space, so the plus signs
                    // produced by Base64 are escaped as %2B.
                    String data=Base64.encodeToString(newData, Base64.DEFAULT).replace("+", "%2B");
                    ApiRequestHelper.getInstance().sendLoginPwdReset(mContext, data,qa_token, new
                            NetConnectionHelper
                            .CallBackResult() {
                        @Override
                        public void jsonCallback(JSONObject jsonObject) {
                            YFToast.showToast("重置成功");
                            String[] classname = {VerifyPhoneActivity.class.getName(), SetPassworldActivity
                                    .class.getName()};
                            // Closes both screens of the reset flow by class name, returning the
                            // user to the screen before them.
                            ShoppingMallApp.getInstance().closeActivityByClassName(classname);

                        }

                        @Override
                        public void errorCallback(JSONObject jsonObject) {
                            YFToast.showToast(jsonObject);

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Shows the clear icon while the field holds text, and hides it as INVISIBLE (keeping its
     * space) when the field is empty; the focus listener uses GONE instead.
     */
    TextWatcher pwdTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (pwdEt.getText().toString() == null || pwdEt.getText().toString().equals("")) {
                pwdIv.setVisibility(View.INVISIBLE);
            } else {
                pwdIv.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Same behaviour for the confirmation field and its clear icon.
     */
    TextWatcher repwdTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (repwdEt.getText().toString() == null || repwdEt.getText().toString().equals("")) {
                repwdIv.setVisibility(View.INVISIBLE);
            } else {
                repwdIv.setVisibility(View.VISIBLE);
            }
        }
    };
}

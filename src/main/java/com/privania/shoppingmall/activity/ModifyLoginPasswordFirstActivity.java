/*
 * Asks for the current login password, checks it locally, and sends it to the server in encoded
 * and encrypted form. On success it opens the second password-change screen with the token the
 * server returns. onCreate lays out the screen and calls initView, which wires the clear icon and
 * the Next button to onClick. initView also attaches a TextWatcher and a focus listener that keep
 * the clear icon in step with the field's text and focus. The activity finishes itself only after
 * a non-empty token comes back.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.utils.BussinessUtil;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.Md5;
import com.privania.shoppingmall.utils.RSAUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.json.JSONUtil;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;

import org.json.JSONObject;

/**
 * 修改登录密码(验证原密码)页
 * 
 */
public class ModifyLoginPasswordFirstActivity extends
		ShoppingMallBaseActivity implements View.OnClickListener{

    /**
     * Holds this activity, set in onCreate; onClick casts it back to Activity for RSAUtils and
     * IntentUtils, so it must be assigned before any click arrives.
     */
    private Context mContext;
    private EditText oldpwdEt;
    private ImageView oldpwdIv;
    private TextView tvNext;
    
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password_first);
        mContext = this;
        // Registers with the application-wide list that ModifyLoginPasswordSecondActivity later
        // searches by class name when it closes the password screens.
        ShoppingMallApp.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        setLeftMenuBack();
        setTitle("修改登录密码");
        
        oldpwdEt = (EditText) findViewById( R.id.modify_et_oldpwd );
        oldpwdIv = (ImageView) findViewById( R.id.modify_iv_oldpwd );
        tvNext = (TextView) findViewById( R.id.tv_next );
        
        oldpwdIv.setOnClickListener( this );
        tvNext.setOnClickListener( this );
        
        oldpwdEt.addTextChangedListener(oldpwdTextWatcher);
        // On blur the icon is removed (GONE). On focus it is shown only when the field has text,
        // so an empty focused field keeps whatever state the watcher last set.
        oldpwdEt.setOnFocusChangeListener(new View.OnFocusChangeListener() { // 输入框变换时改变清空按钮的状态
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            oldpwdIv.setVisibility(View.GONE);
                        } else {
                            if (oldpwdEt.getText().toString().length() > 0) {
                                oldpwdIv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
        });
    }
    
    /**
     * 旧密码监听器
     */
    TextWatcher oldpwdTextWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

        }

        public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                int arg3) {

        }

        // Uses INVISIBLE rather than GONE, so an emptied field keeps the icon's space while a
        // blurred field drops it; it also runs after setText("") from onClick.
        public void afterTextChanged(Editable s) {
            if (oldpwdEt.getText().toString() == null
                    || oldpwdEt.getText().toString().equals("")) {
                oldpwdIv.setVisibility(View.INVISIBLE);
            } else {
                oldpwdIv.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.modify_iv_oldpwd:
            // Clearing the text triggers afterTextChanged, which hides the icon again.
            oldpwdEt.setText("");
            break;
        case R.id.tv_next:
            // When GlobalUtils.isFastClick returns true, the tap is dropped before any validation
            // or request.
            if (GlobalUtils.isFastClick()) {
                return;
            }
            // validatePassword returns a message, and an empty string means valid; any non-empty
            // result is shown as a toast and stops the submission.
            String oldPwd = BussinessUtil.validatePassword(oldpwdEt.getText().toString());
            
            if (oldPwd.length() > 0) {
                YFToast.showToast(oldPwd);
                return;
            }
            
            try {
				// The typed password goes through Md5.encode and then RSAUtils.getRSA; only that
				// result is passed to the check request.
				String md5Pwd = Md5.encode(oldpwdEt.getText().toString());
				String newPwd = RSAUtils.getRSA((Activity)mContext, md5Pwd);
				
				ApiRequestHelper.getInstance().sendLoginPwdCheck(mContext, newPwd, new NetConnectionHelper.CallBackResult() {
					
					@Override
					public void jsonCallback(JSONObject json) {
						// The response's "data" string is the token the next screen needs; a
						// missing or empty value leaves the user here with no message.
						String qaToken = JSONUtil.getString(json, "data", null);
						if ((qaToken != null) && (qaToken.length() > 0)) {
							Bundle bundle = new Bundle();
                            bundle.putString("qaToken", qaToken);
                            // Stored under "qaToken", the same key
                            // ModifyLoginPasswordSecondActivity reads in onCreate.
                            IntentUtils.enterModifyLoginPasswordSecondActivity((Activity)mContext, bundle);
                            finish();
						}
					}
					
					@Override
					public void errorCallback(JSONObject json) {
						YFToast.showToast(json);
					}
				});
			} catch (Exception e) {
				// Any exception from encoding, encryption or starting the request is only printed,
				// and the user sees no toast.
				e.printStackTrace();
			}
            break;
        }
    }
}

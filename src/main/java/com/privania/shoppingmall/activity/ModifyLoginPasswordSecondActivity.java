/*
 * Second step of the login-password change: takes the new password twice, validates and compares
 * the two entries, then sends it encoded and encrypted. The request also carries a signature and
 * the qaToken handed over by the first step. onCreate reads qaToken from the intent before
 * initView wires two clear icons, two watchers and two focus listeners that repeat the first
 * screen's icon behaviour for each field. On a successful response the server's new token is
 * written into the cached member, and both password screens are closed through the application's
 * activity list.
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
import com.privania.shoppingmall.javaBeans.RegisterBean;
import com.privania.shoppingmall.utils.BussinessUtil;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.Md5;
import com.privania.shoppingmall.utils.RSAUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.json.JSONUtil;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;

import org.json.JSONObject;

/**
 * 修改登录密码(修改登录密码)页
 * 
 */
public class ModifyLoginPasswordSecondActivity extends
		ShoppingMallBaseActivity implements View.OnClickListener {

    private Context mContext;
    private EditText newpwdEt, repwdEt;
    private ImageView newpwdIv, repwdIv;
    private TextView tvSure;
    /**
     * Read from the "qaToken" extra set by the first step and used in both the signature and the
     * request; it is null if the screen is opened without that extra.
     */
    private String qaToken;
    
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password_second);
        mContext = this;
        // Registering here lets closeActivityByClassName find and close this screen after a
        // successful change.
        ShoppingMallApp.getInstance().addActivity(this);
        qaToken = getIntent().getStringExtra("qaToken");
        initView();
    }

    private void initView() {
        setLeftMenuBack();
        setTitle("修改登录密码");
        
        newpwdEt = (EditText) findViewById( R.id.modify_et_newpwd );
        repwdEt = (EditText) findViewById( R.id.modify_et_repwd );
        
        newpwdIv = (ImageView) findViewById( R.id.modify_iv_newpwd );
        repwdIv = (ImageView) findViewById( R.id.modify_iv_repwd );
        
        tvSure = (TextView) findViewById( R.id.tv_sure );
        
        newpwdIv.setOnClickListener( this );
        repwdIv.setOnClickListener( this );
        tvSure.setOnClickListener( this );
        
        newpwdEt.addTextChangedListener(newpwdTextWatcher);
        repwdEt.addTextChangedListener(repwdTextWatcher);
        // Each field follows the same rule: its clear icon is removed on blur, and on focus it is
        // shown only if that field has text.
        newpwdEt.setOnFocusChangeListener(new View.OnFocusChangeListener() { // 输入框变换时改变清空按钮的状态
        	
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            newpwdIv.setVisibility(View.GONE);
                        } else {
                            if (newpwdEt.getText().toString().length() > 0) {
                                newpwdIv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
        });
        
        repwdEt.setOnFocusChangeListener(new View.OnFocusChangeListener() { // 输入框变换时改变清空按钮的状态
        	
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
    
    TextWatcher newpwdTextWatcher = new TextWatcher() {
    	
        @Override
        public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        	
        }

		@Override
        public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                int arg3) {
			
        }

		@Override
        public void afterTextChanged(Editable s) {
			
            // Runs after every edit, including the setText("") done by the clear icons, and
            // toggles between INVISIBLE and VISIBLE.
            if (newpwdEt.getText().toString() == null
                    || newpwdEt.getText().toString().equals("")) {
                newpwdIv.setVisibility(View.INVISIBLE);
            } else {
                newpwdIv.setVisibility(View.VISIBLE);
            }
        }
    };
    
    TextWatcher repwdTextWatcher = new TextWatcher() {
    	
        @Override
        public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        	
        }

		@Override
        public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                int arg3) {
			
        }

		@Override
        public void afterTextChanged(Editable s) {
			
            if (repwdEt.getText().toString() == null
                    || repwdEt.getText().toString().equals("")) {
                repwdIv.setVisibility(View.INVISIBLE);
            } else {
                repwdIv.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.modify_iv_newpwd:
            newpwdEt.setText("");
            break;
        case R.id.modify_iv_repwd:
            repwdEt.setText("");
            break;
        case R.id.tv_sure:
            if (GlobalUtils.isFastClick()) {
                return;
            }
            
            // Both entries are validated before either result is checked, so when both fail the
            // message shown is the one for the new-password field.
            String newPwd = BussinessUtil.validatePassword(newpwdEt.getText().toString());
            String rePwd = BussinessUtil.validatePassword(repwdEt.getText().toString());
            
            if (newPwd.length() > 0) {
                YFToast.showToast(newPwd);
                return;
            }
            
            if (rePwd.length() > 0) {
                YFToast.showToast(rePwd);
                return;
            }
			
			 // Checked only after each entry passes validation on its own, so the mismatch toast
			 // never hides a format error.
			 if (!(newpwdEt.getText().toString().equals(repwdEt.getText()
			 .toString()))) {
			 YFToast.showToast("两次输入的密码不一致请重新输入");
			 return;
			 }
			 GlobalUtils.hideKeyboard(mContext, tvSure);
			 
			 try {
				String md5Pwd = Md5.encode(newpwdEt.getText().toString());
				// Same transform as the first step: Md5.encode on the raw text, then
				// RSAUtils.getRSA on that digest.
				String newPwd1 = RSAUtils.getRSA((Activity)mContext, md5Pwd);
				
				String token = MemberCache.getInstance().getToken();
		        // Concatenates the member token, qaToken, the literal "android" and the device id
		        // with no separators, then hashes the result. For example, tokens "T" and "Q" with
		        // device "D" give "TQandroidD". A null qaToken becomes the text "null" through
		        // Java string concatenation.
		        String mySign = token + qaToken + "android" + GlobalUtils.getDeviceId(mContext);
		        
		        String sign = Md5.encode(mySign);
		        
				ApiRequestHelper.getInstance().sendLoginPwdModify(mContext, sign, newPwd1, qaToken, new NetConnectionHelper.CallBackResult() {
					
					@Override
					public void jsonCallback(JSONObject json) {
						// On success "data" carries a new token. It is set on the cached member,
						// which is stored back and then refreshed, in that order. If "data" is
						// empty, no toast appears and the screen stays open.
						String token = JSONUtil.getString(json, "data", null);
						if ((token != null) && (token.length() > 0)) {
                            RegisterBean registerBean = MemberCache.getInstance().getcurrentMember();
                            registerBean.setToken(token);
                            MemberCache.getInstance().setCurrentMember(registerBean);
                            MemberCache.getInstance().refreshCurrentMember();
                            
                            YFToast.showToast("修改成功");
                            // Lists both step classes, so this screen and any first-step instance
                            // still registered are closed together.
                            String[] activityArray = {
                            		ModifyLoginPasswordSecondActivity.class.getName(), 
                            		ModifyLoginPasswordFirstActivity.class.getName()
                            };
                            
                            ShoppingMallApp.getInstance().closeActivityByClassName(activityArray);
						}
					}
					
					@Override
					public void errorCallback(JSONObject json) {
						YFToast.showToast(json);
					}
				});
			} catch (Exception e) {
				// Failures before or while starting the request are only printed, with no toast.
				e.printStackTrace();
			}
            break;
        }
    }
}

/*
 * Final step of setting the payment password: the user re-enters the new six-digit password, and
 * once it matches the value passed in, the request is encrypted, signed and sent. The intent's
 * type extra chooses between two flows. Type 1 is a change that sends the old and new passwords
 * together. Type 2 is a reset that sends only the new one along with a qa_token. onCreate copies
 * the extras into fields that onClick combines, and on success the screens of that flow are closed
 * by class name.
 */
package com.privania.shoppingmall.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.Md5;
import com.privania.shoppingmall.utils.RSAUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.view.gridpasswordview.GridPasswordView;

import java.security.PublicKey;

import org.json.JSONObject;

/**
 * 修改支付密码Step3
 * 
 */
public class ModifyPayPwdStepThree extends ShoppingMallBaseActivity implements
		View.OnClickListener {

	private Context mContext;
	private GridPasswordView renewPwdGPV;
	private TextView tvSure;
	/**
	 * Which of oldPayPwd or qaToken is filled depends on type, and the other stays null. newPayPwd
	 * is read for both flows and must be present, since onClick calls equals on it.
	 */
	private String oldPayPwd, newPayPwd, qaToken;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_pay_pwd_step_three);
		mContext = this;
		ShoppingMallApp.getInstance().addActivity(this);
		// Defaults to 0 when the extra is missing. With 0, neither branch in onClick builds a
		// payload or sends a request.
		type = getIntent().getIntExtra("type", 0);
		if (type == 1) {
			oldPayPwd = getIntent().getStringExtra("oldPayPwd");
		} else if (type == 2) {
			// The reset flow reads its token under the key "qa_token".
			qaToken = getIntent().getStringExtra("qa_token");
		}
		newPayPwd = getIntent().getStringExtra("newPayPwd");

		initView();
	}

	/**
	 * 初始化view
	 */
	private void initView() {

		setTitle("支付密码");

		renewPwdGPV = (GridPasswordView) getViewById(R.id.gpv_renew_pwd);

		tvSure = (TextView) getViewById(R.id.tv_sure);

		tvSure.setOnClickListener(this);
		renewPwdGPV.setFocusable(true);
		renewPwdGPV.requestFocus();
		showSoftInput(renewPwdGPV);
		setLeftMenuBack(this, renewPwdGPV);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sure:
			if (GlobalUtils.isFastClick()) {
				return;
			}
			// 判断新密码
			if (renewPwdGPV.getPassWord().length() != 6) {
				// Anything other than six characters shows this prompt before the comparison is
				// made.
				YFToast.showToast("请再次输入新支付密码");
				return;
			}
			// The comparison runs only after the length check, so a short entry gets the re-enter
			// prompt rather than the mismatch message.
			if (!(newPayPwd.equals(renewPwdGPV.getPassWord().toString()))) {
				YFToast.showToast("两次输入的密码不一致请重新输入");
				return;
			}
			GlobalUtils.hideKeyboard(mContext, tvSure);
			
			try {
				String myString = "";
				String md5Pwd = "";
				String sign = "";
				// For type 1 the plaintext is the digest of the old password, "&", then the digest
				// of the new one; for example, digests "a1" and "b2" give "a1&b2". For type 2 it
				// is the new password's digest alone.
				if (type == 1) {
					md5Pwd = Md5.encode(oldPayPwd);
					md5Pwd += "&" + Md5.encode(newPayPwd);
					myString = md5Pwd;
				} else if (type == 2) {
					md5Pwd = Md5.encode(newPayPwd);
					myString = md5Pwd;
				}

				// Same encryption path as step one: asset key, RSAUtils.encryptData,
				// Base64.DEFAULT, then '+' rewritten as %2B.
				PublicKey publicKey = RSAUtils.loadPublicKey(getResources()
						.getAssets().open("pub.pem"));
				byte[] cipherData = RSAUtils.encryptData(myString.getBytes(),
						publicKey);
				// Despite its name, this holds the encrypted payload for both types, not only the
				// old password.
				String oldPwd = Base64.encodeToString(cipherData,
						Base64.DEFAULT);
				oldPwd = oldPwd.replace("+", "%2B");
				
				// The type 1 signature hashes token + "android" + device id. Type 2 inserts
				// qaToken right after the member token, matching the login-password signature
				// layout.
				if (type == 1) {
					sign = Md5.encode(MemberCache.getInstance().getToken()
							+ "android" + GlobalUtils.getDeviceId(mContext));
				} else if (type == 2) {
					sign = Md5.encode(MemberCache.getInstance().getToken()
							+ qaToken + "android"
							+ GlobalUtils.getDeviceId(mContext));
				}
				// Only the two known types send anything: type 1 goes to sendModifyPayPwd without
				// a qaToken, and type 2 goes to sendResetPayPwd with it.
				if (type == 1) {
					ApiRequestHelper.getInstance().sendModifyPayPwd(mContext, sign,
							oldPwd, new NetConnectionHelper.CallBackResult() {
								@Override
								public void jsonCallback(JSONObject json) {
									YFToast.showToast("修改成功");
									// The change flow closes the question-verify screen, all three
									// pay-password steps and itself.
									String[] activityArray = {
											SafeQuestionVerifyActivity.class.getName(),
											ModifyPayPwdStepOne.class.getName(),
											ModifyPayPwdStepTwo.class.getName(),
											ModifyPayPwdStepThree.class.getName() };
									ShoppingMallApp.getInstance().closeActivityByClassName(
											activityArray);
								}

								@Override
								public void errorCallback(JSONObject json) {
									YFToast.showToast(json);
								}
							});
				} else if (type == 2) {
					ApiRequestHelper.getInstance().sendResetPayPwd(mContext, sign,
							oldPwd, qaToken, new NetConnectionHelper.CallBackResult() {
								@Override
								public void jsonCallback(JSONObject json) {
									YFToast.showToast("设置成功");
									// The reset flow's list swaps ModifyPayPwdStepOne for
									// VerifyPhoneActivity; the other three classes are the same as
									// in the change flow.
									String[] activityArray = {
											SafeQuestionVerifyActivity.class
													.getName(),
											VerifyPhoneActivity.class.getName(),
											ModifyPayPwdStepTwo.class.getName(),
											ModifyPayPwdStepThree.class.getName() };
									ShoppingMallApp.getInstance().closeActivityByClassName(
											activityArray);
								}

								@Override
								public void errorCallback(JSONObject json) {
									YFToast.showToast(json);
								}
							});
				}
			} catch (Exception e) {
				// Failures loading the key, encrypting or starting the request are only printed,
				// and the user gets no toast.
				e.printStackTrace();
			}

			break;
		}
	}

}

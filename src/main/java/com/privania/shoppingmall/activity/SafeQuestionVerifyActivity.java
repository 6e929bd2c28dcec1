/*
 * Asks the server for the member's security question, shows it, and checks the typed answer. The
 * answer is joined to the question id, RSA-encrypted with a public key read from the app's assets,
 * Base64-encoded and sent along with an MD5 signature. The "type" intent extra, read once in
 * onCreate, decides which screen opens after the server accepts the answer. The question field is
 * set only by the question request's callback, so a valid submit depends on that request having
 * returned first.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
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
import com.privania.shoppingmall.javaBeans.QuestionBean;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.Md5;
import com.privania.shoppingmall.utils.RSAUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.json.JSONUtil;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;

import java.io.InputStream;
import java.security.PublicKey;

import org.json.JSONObject;

/**   
 * @Description: 安全问题验证
 */
public class SafeQuestionVerifyActivity extends ShoppingMallBaseActivity implements View.OnClickListener{

	private TextView questionTv,nextTv;
	private EditText answerEt;
	private ImageView answerIv;
	private Context mContext;
	
	/**
	 * Null until the sendUserQuestion callback receives a non-empty "data" object; onClick reads
	 * its id when building the encrypted answer.
	 */
	private QuestionBean question;
	
	/**
	 * Read from the intent with -1 when the extra is absent; after a verified answer, 0, 1 and 2
	 * pick the next screen and any other value opens nothing.
	 */
	private int type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safe_question_verify);
		mContext = this;
		ShoppingMallApp.getInstance().addActivity(this);
		type = getIntent().getIntExtra("type", -1);
		initView();
		initData();
	}
	

	private void initView() {
		setLeftMenuBack();
	    setTitle("安全问题");
	    
		questionTv = (TextView) findViewById(R.id.recoverypassword_tv_question);
		nextTv = (TextView) findViewById(R.id.recoverypassword_tv_next);
		findViewById(R.id.recoverypassword_tv_next).setOnClickListener(this);
		answerEt = (EditText) findViewById(R.id.recoverypassword_et_answer);
		answerIv = (ImageView) findViewById(R.id.recoverypassword_iv_answer);
		answerIv.setOnClickListener(this);
		// The watcher keeps the clear icon in step with the field, so clearing the text from the
		// icon hides the icon again.
		answerEt.addTextChangedListener(answerTextWatcher);
	}

	TextWatcher answerTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The toString() result is never null, so in practice only the empty-text test
			// decides: the icon shows for any typed character, including a single space.
			if (answerEt.getText().toString()==null ||answerEt.getText().toString().equals("")) {
				answerIv.setVisibility(View.INVISIBLE);
			}else {
				answerIv.setVisibility(View.VISIBLE);
			}
		}
	};
	private void initData(){
		// Runs once from onCreate; the question text and id become available only when this
		// callback fires.
		ApiRequestHelper.getInstance().sendUserQuestion(mContext, new NetConnectionHelper.CallBackResult() {
			
			@Override
			public void jsonCallback(JSONObject json) {
				JSONObject object = JSONUtil.getJSONObject(json, "data", null);
				// An empty or missing "data" object leaves question null and the question label
				// unchanged.
				if (null!=object&&object.length()>0) {
					question = new QuestionBean();
					
					String content = JSONUtil.getString(object, "content", "");
					String id = JSONUtil.getString(object, "id", "");
					
					question.setId(id);
					question.setContent(content);
					
					questionTv.setText(content);
				}
			}
			
			@Override
			public void errorCallback(JSONObject ret) {
				YFToast.showToast(ret);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recoverypassword_iv_answer:
			answerEt.setText("");
			break;
		case R.id.recoverypassword_tv_next:
			// Repeated taps within GlobalUtils' fast-click window are ignored, so one tap starts
			// at most one verification request.
			if (GlobalUtils.isFastClick()) {
				return;
			}
			// Only this emptiness check trims; the answer that is encrypted below is the untrimmed
			// field text.
			if (answerEt.getText().toString().trim().length() < 1) {
				YFToast.showToast("答案不能为空");
				return;
			}else {
				GlobalUtils.hideKeyboard(mContext, nextTv);
				try {
					// The key is read from the asset on every submit, and the finally block closes
					// the stream even when parsing the key throws.
					InputStream is = getResources().getAssets().open("pub.pem");
					PublicKey publicKey;
					try {
						publicKey = RSAUtils.loadPublicKey(is);
					} finally {
						is.close();
					}
					// "id&answer", with '&' in the answer escaped, RSA-encrypted and URL-safe for '+'
					String pwd = question.getId()+"&"+answerEt.getText().toString().replace("&", "###");
					byte[] encryptByte = RSAUtils.encryptData(
							pwd.getBytes(), publicKey);
					String answerInfo = Base64.encodeToString(encryptByte,
							Base64.DEFAULT);
					String info = answerInfo.replace("+", "%2B");
					
					// MD5 of the member token, the literal "android" and the device id,
					// concatenated in that order.
					String sign = Md5.encode(MemberCache.getInstance().getToken()
							+"android"+GlobalUtils.getDeviceId(mContext));
					ApiRequestHelper.getInstance().sendQuestionVerify(mContext, sign, info, new NetConnectionHelper.CallBackResult() {

						@Override
						public void jsonCallback(JSONObject json) {
							// The verification token is the string under "data", or empty when it
							// is missing; type 1 does not pass it on.
							final String qa_token = JSONUtil.getString(json, "data", "");
							// Types 0 and 2 both open the phone-verification screen with the
							// token, passing type 2 and type 4 respectively.
							if (type==0) {
								Bundle bundle = new Bundle();
								bundle.putString("qa_token", qa_token);
								bundle.putInt("type", 2);
								IntentUtils.enterVerifyPhoneActivity((Activity) mContext, bundle);
							}else if (type==1) {
								IntentUtils.enterModifyPayPwdStepOne((Activity)mContext);
							}else if (type==2) {
								Bundle bundle = new Bundle();
								bundle.putString("qa_token", qa_token);
								bundle.putInt("type", 4);
								IntentUtils.enterVerifyPhoneActivity((Activity) mContext, bundle);
							}
							
						}

						@Override
						public void errorCallback(JSONObject json) {
							YFToast.showToast(json);
						}
					});
				} catch (Exception e) {
					// Any failure while loading the key, encrypting or building the request,
					// including question still being null, ends here with only a logged stack
					// trace and no message to the user.
					e.printStackTrace();
					return;
				}
				
			}
			break;

		default:
			break;
		}
	}

}

/*
 * Lets the user sign in with an account and password, adding an image captcha after repeated
 * failures, and ends with a result for the caller. Input fields, clear icons and an account picker
 * are wired in initView. onClick checks the fields and joins account, hashed password, device id
 * and captcha key. It encrypts that string with an RSA key from assets and sends it, storing the
 * returned token in MemberCache. A Handler created with the activity brings background results
 * back to the UI thread: a downloaded captcha image, or a delayed step that follows a red-packet
 * rotation animation.
 */
package com.privania.shoppingmall.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.RegisterBean;
import com.privania.shoppingmall.javaBeans.UserPhone;
import com.privania.shoppingmall.listener.QOnMyItemClickListener;
import com.privania.shoppingmall.popupwindow.CashCouponDetailWindow;
import com.privania.shoppingmall.popupwindow.ItemClickPopupWindow;
import com.privania.shoppingmall.popupwindow.RedPacketWindow;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.ImageTool;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.Md5;
import com.privania.shoppingmall.utils.RSAUtils;
import com.privania.shoppingmall.utils.SharedPreferencesUtils;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.cache.ListDataCache;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.json.JSONUtil;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.wigdet.CustomProgressDialog;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements View.OnClickListener so a single onClick switch serves the login, clear, captcha,
 * password-recovery and popup buttons.
 */
public class LoginActivity extends ShoppingMallBaseActivity implements View.OnClickListener{
	private TextView loginTv;
	private TextView errorTv;
	private TextView lostpwdTv;
	private EditText userEt, pwdEt;
	private ImageView moreIv, userclearIv, pwdclearIv, ivImgCode;
	/**
	 * Loading dialog built once in initView; each login path that stays on this screen must
	 * dismiss it, or it stays on top.
	 */
	private Dialog customProgressDialog;
	private LinearLayout userLayout, llParent;
	private Context mContext;
	/**
	 * Saved account phones read from ListDataCache; index 0 pre-fills the account field and the
	 * whole list feeds the "more" dropdown.
	 */
	private List<UserPhone> users = new ArrayList<UserPhone>();
	private TextView open_rigist;
	private String token;
	private CashCouponDetailWindow cashCouponDetailWindow;
	private RedPacketWindow redPacketWindow;
	/**
	 * Plain login string before encryption, rebuilt on each login tap.
	 */
	private String data;
	/**
	 * Failure count reported by the server's error response; 3 or more switches on the captcha
	 * row.
	 */
	private int loginCount;
	private LinearLayout llVerify;
	private EditText verrifyEt;
	private ImageView ivFresh;
	/**
	 * Captcha key from the last captcha fetch; it stays "" until one arrives, so the last field of
	 * the login string is empty until then.
	 */
	private String uniqueStr = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		mContext = this;
		// Registers this screen with the application instance.
		ShoppingMallApp.getInstance().addActivity(this);
		// Starts the push client with the application context, not the activity, so the client
		// does not hold this screen.
		PushManager.getInstance().initialize(this.getApplicationContext());
		PushManager.getInstance().getClientid(this);
		initView();
	}

	/**
	 * 设置个人到领取红包的window
	 */
	public void disPlayRedPacket() {
		redPacketWindow = new RedPacketWindow(this, this);
		redPacketWindow.showAtLocation(llParent, Gravity.CENTER, 0, 0);
	}

	/**
	 * 显示代金券详情的window
	 */
	public void disPlayCashCoupon(String cashNumber) {
		cashCouponDetailWindow = new CashCouponDetailWindow(this, cashNumber, this);
		cashCouponDetailWindow.showAtLocation(llParent, Gravity.CENTER, 0, 0);
	}

	private void initView() {
		setTitle(R.string.login_text);
		setLeftMenuBack();
		llVerify = (LinearLayout) getViewById(R.id.ll_verify);
		verrifyEt = (EditText) getViewById(R.id.et_img_code);
		ivImgCode = (ImageView) getViewById(R.id.iv_img_code);
		ivFresh = (ImageView) getViewById(R.id.iv_fresh);
		llParent = (LinearLayout) getViewById(R.id.ll_parent);
		SharedPreferencesUtils.resetLock();
		// Null when nothing is cached under "userphone", so each later use checks for null first.
		users = ListDataCache.getInstance().getDataList("userphone", UserPhone.class);
		customProgressDialog = CustomProgressDialog.createLoadingDialog(this, "正在登录");
		userLayout = (LinearLayout) findViewById(R.id.login_layout_user);
		userEt = (EditText) findViewById(R.id.login_et_user);
		if (users != null && users.size() > 0) {
			userEt.setText(users.get(0).getPhone());
		}
		pwdEt = (EditText) findViewById(R.id.login_et_pwd);
		moreIv = (ImageView) findViewById(R.id.login_iv_more);
		moreIv.setOnClickListener(this);
		lostpwdTv = (TextView) findViewById(R.id.login_tv_lostpwd);
		errorTv = (TextView) findViewById(R.id.login_tv_error);
		loginTv = (TextView) findViewById(R.id.login_tv_login);
		userclearIv = (ImageView) findViewById(R.id.login_iv_userclear);
		pwdclearIv = (ImageView) findViewById(R.id.login_iv_pwdclear);
		open_rigist = (TextView) findViewById(R.id.open_rigist);
		open_rigist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "signIn");
				IntentUtils.enterRegistActivity(LoginActivity.this);
			}
		});
		if (users != null && users.size() > 0) {
			userEt.setText(users.get(0).getPhone());
		}
		userEt.addTextChangedListener(userTextWatcher);
		pwdEt.addTextChangedListener(pwdTextWatcher);
		// The clear icon shows only while a field has focus and text; losing focus hides it with
		// GONE.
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
		loginTv.setOnClickListener(this);
		lostpwdTv.setOnClickListener(this);
		userclearIv.setOnClickListener(this);
		pwdclearIv.setOnClickListener(this);
		ivFresh.setOnClickListener(this);
		ivImgCode.setOnClickListener(this);
	}

	/**
	 * Asks the server for a new captcha and reads pic_url and unique_str from "data". The key is
	 * saved at once. The image is fetched off the UI thread and handed to the handler as message
	 * 1, which sets it on ivImgCode. With no data or an empty pic_url the old image stays.
	 */
	private void getImageVerify() {
		ApiRequestHelper.getInstance().sendImageVerify(mContext, new NetConnectionHelper.CallBackResult() {
			@Override
			public void jsonCallback(final JSONObject json) {
				final JSONObject data = JSONUtil.getJSONObject(json, "data", null);
				if (data != null && data.length() > 0) {
					final String picUrl = JSONUtil.getString(data, "pic_url", "");
					uniqueStr = JSONUtil.getString(data, "unique_str", "");
					if (!picUrl.equals("")) {
						// Network image loads may not run on the main thread, so a plain thread
						// downloads it and only the Handler touches the view.
						new Thread(new Runnable() {
							@Override
							public void run() {
								Bitmap bitmap = ImageTool.getURLImage(picUrl);
								Message msg = new Message();
								msg.what = 1;
								msg.obj = bitmap;
								handler.sendMessage(msg);
							}
						}).start();
					}
				}
			}

			@Override
			public void errorCallback(JSONObject json) {
				YFToast.showToast(json);
			}
		});
	}

	/**
	 * After each edit the clear icon turns VISIBLE for non-empty text and INVISIBLE for empty
	 * text, so it keeps its space in the layout.
	 */
	TextWatcher userTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (userEt.getText().toString() != null && !userEt.getText().toString().equals("")) {
				userclearIv.setVisibility(View.VISIBLE);
			} else {
				userclearIv.setVisibility(View.INVISIBLE);
			}
		}
	};

	TextWatcher pwdTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (pwdEt.getText().toString() != null && !pwdEt.getText().toString().equals("")) {
				pwdclearIv.setVisibility(View.VISIBLE);
			} else {
				pwdclearIv.setVisibility(View.INVISIBLE);
			}
		}
	};

	/**
	 * Receives the row index picked in the account dropdown and copies that entry's phone into the
	 * account field.
	 */
	class UserItemListener implements QOnMyItemClickListener {

		@Override
		public void onItemClick(int position) {
			userEt.setText(users.get(position).getPhone());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_iv_more:
			if (users == null) {
				UserPhone user = new UserPhone();
				user.setPhone("13800000000");
				users = new ArrayList<UserPhone>();
				users.add(user);
				users.add(user);
				users.add(user);
			}
			// Shows the saved accounts under userLayout; a tap on a row goes to UserItemListener.
			ItemClickPopupWindow.getInstance().createSelectCityPopup(this, userLayout, new UserItemListener(), users);
			break;
		case R.id.login_iv_userclear:
			userEt.setText("");
			break;
		case R.id.login_iv_pwdclear:
			pwdEt.setText("");
			break;
		case R.id.login_tv_login:

			// Checks run in order: password, then account (trimmed), then captcha only while its
			// row is visible. The first failure shows a toast and returns before the dialog opens.
			if (pwdEt.getText().toString().length() < 1) {
				YFToast.showToast("密码不能为空");
				return;
			}
			if (StringUtils.isEmptyString(userEt.getText().toString().trim())) {
				YFToast.showToast("请输入账户");
				return;
			}
			if (llVerify.getVisibility() == View.VISIBLE) {
				if (verrifyEt.getText().toString().length() < 1) {
					YFToast.showToast("请输入验证码");
					return;
				}
			}
			customProgressDialog.show();
			// Fields are joined with "&", e.g. account 138..., then the MD5 of the password, the
			// device id, and uniqueStr; before any captcha the string ends with a bare "&".
			data = userEt.getText().toString() + "&" + Md5.encode(pwdEt.getText().toString()) + "&"
					+ GlobalUtils.getDeviceId(mContext) + "&" + uniqueStr;
			PublicKey publicKey;
			try {
				// The public key is read from assets on each tap. A missing or unreadable file
				// falls to the catch below, which also closes the dialog.
				publicKey = RSAUtils.loadPublicKey(getResources().getAssets().open("pub.pem"));
				byte[] encryptByte = RSAUtils.encryptData(data.getBytes(), publicKey);
				String afterencrypt = Base64.encodeToString(encryptByte, Base64.DEFAULT);
				// Escapes '+' so it survives form/URL decoding, where a bare '+' would become a
				// space and damage the Base64 text.
				afterencrypt = afterencrypt.replace("+", "%2B");
				ApiRequestHelper.getInstance().sendLogin(afterencrypt, this, verrifyEt.getText().toString(),
						new NetConnectionHelper.CallBackResult() {
							@Override
							public void jsonCallback(final JSONObject json) {
								final JSONObject data = JSONUtil.getJSONObject(json, "data", null);
								// Success needs a non-empty "data" object. The token goes into
								// MemberCache as the current member, then the screen returns
								// RESULT_OK with forFragmentIndex 3 and finishes. An empty "data"
								// only closes the dialog, leaving the user here.
								if (data != null && data.length() > 0) {
									token = JSONUtil.getString(data, "token", "");
									RegisterBean registerBean = new RegisterBean();
									registerBean.setToken(token);
									MemberCache.getInstance().setToken(token);
									MemberCache.getInstance().setCurrentMember(registerBean);
									MemberCache.getInstance().refreshCurrentMember();
									Activity the = LoginActivity.this;
									Intent intent = new Intent();
									intent.putExtra("forFragmentIndex", 3);
									the.setResult(Activity.RESULT_OK, intent);
									the.finish();
								} else {
									customProgressDialog.dismiss();
								}
							}

							@Override
							public void errorCallback(JSONObject json) {
								customProgressDialog.dismiss();
								final JSONObject data = JSONUtil.getJSONObject(json, "data", null);
								// The count is 0 when absent; for example login_count 3 shows the
								// captcha row and fetches a new image, while 2 leaves the form
								// unchanged.
								loginCount = JSONUtil.getInt(data, "login_count", 0);
								if (loginCount >= 3) {
									if (llVerify.getVisibility() != View.VISIBLE) {
										llVerify.setVisibility(View.VISIBLE);
									}
									getImageVerify();
								}
								YFToast.showToast(json);
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
				customProgressDialog.dismiss();
			}
			break;
		case R.id.login_tv_lostpwd:
			// Opens phone verification with type 3 for password recovery.
			Bundle bundle = new Bundle();
			bundle.putInt("type", 3);
			IntentUtils.enterVerifyPhoneActivity(this, bundle);
			break;
		case R.id.iv_open:
			// Fast repeated taps are ignored.
			if (GlobalUtils.isFastClick()) {
				return;
			}
			// The null check on animator lets the open button start only once per screen. It spins
			// without end, stops taking clicks, and 2 s later sends message 0 to the handler.
			if (animator == null) {
				startPropertyAnim(redPacketWindow.getIvOpen());
				redPacketWindow.getIvOpen().setClickable(false);
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						handler.sendEmptyMessage(0);
					}
				}, 2000);
			}
			break;
		// Closing either popup returns the same RESULT_OK / forFragmentIndex 3 result as a normal
		// login.
		case R.id.iv_close:
			redPacketWindow.dismiss();
			Intent dataFilter = new Intent();
			dataFilter.putExtra("forFragmentIndex", 3);
			setResult(Activity.RESULT_OK, dataFilter);
			finish();
			break;
		case R.id.iv_close_cash:
			cashCouponDetailWindow.dismiss();
			Intent dataCash = new Intent();
			dataCash.putExtra("forFragmentIndex", 3);
			setResult(Activity.RESULT_OK, dataCash);
			finish();
			break;
		// Confirming the coupon opens the coupon list with type 1 and closes this screen without
		// setting a result.
		case R.id.iv_sure_cash:
			cashCouponDetailWindow.dismiss();
			Bundle bundle1 = new Bundle();
			bundle1.putInt("type", 1);
			IntentUtils.enterMyCouponActivity(LoginActivity.this, bundle1);
			finish();
			break;
		// Both the refresh icon and the image itself clear the typed code before a new captcha is
		// fetched, because an old code would not match the new image.
		case R.id.iv_fresh:
		case R.id.iv_img_code:
			if (GlobalUtils.isFastClick()) {
				return;
			}
			verrifyEt.setText("");
			getImageVerify();
			break;
		}
	}

	private ObjectAnimator animator;

	/**
	 * Rotates the view around its Y axis from 0 to 360 degrees every 1000 ms at constant speed,
	 * repeating until cancelled.
	 */
	private void startPropertyAnim(View view) {
		animator = ObjectAnimator.ofFloat(view, "rotationY", 0, 360);
		animator.setDuration(1000);
		animator.setInterpolator(new LinearInterpolator());
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the pending 2 s step and any queued captcha image so neither reaches a destroyed
		// screen; the animator is cancelled for the same reason.
		handler.removeCallbacksAndMessages(null);
		if (animator != null) {
			animator.cancel();
		}
		redPacketWindow = null;
		cashCouponDetailWindow = null;
	}

	/**
	 * Created when the activity is constructed on the main thread, so handleMessage runs on the UI
	 * thread. what 0 is the delayed step after the animation; what 1 carries the captcha Bitmap.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				lotteryDraw();
			} else if (msg.what == 1) {
				ivImgCode.setImageBitmap((Bitmap) msg.obj);
			}
		}
	};

	public void lotteryDraw() {

	}
}

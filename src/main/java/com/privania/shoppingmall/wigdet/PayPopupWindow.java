/*
 * Shows a bottom popup whose password grid is filled from a custom numeric keypad, used either to
 * confirm receipt of a package or to pay an order. Each constructor fills only the fields its flow
 * needs and then builds the popup once. When the keypad reports six digits, the password is hashed
 * and passed through RSAUtils.getRSA. It is then sent either as an order-receipt confirmation or,
 * by payType, through quickPay, preByShortcut or preByAccountBalance. Success callbacks dismiss
 * the popup and either message the supplied Handler or finish the activity. The dismiss listener
 * restores the activity's window opacity and finishes the activity when mustDismissActivity is
 * set.
 */
package com.privania.shoppingmall.wigdet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.Md5;
import com.privania.shoppingmall.utils.RSAUtils;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.view.NumKeyPad;
import com.privania.shoppingmall.view.gridpasswordview.GridPasswordView;

import org.json.JSONObject;

public class PayPopupWindow {
	// Message "what" sent to the handler to refresh the order list
	private static final int REFUSH_ORDER_LIST = 666;

	private Context mContext;
	private Activity activity;
	private PopupWindow popupWindow_payPwd = null;
	private GridPasswordView popup_passWord = null;
	private NumKeyPad popup_numKeyPad = null;
	private RelativeLayout popup_relativeCancel = null;
	private boolean mustDismissActivity;
	private String payPassWord = "";
	/**
	 * With the default -1, no payType switch case runs. This is the case for the package-receipt
	 * constructor whenever the receipt branch does not apply.
	 */
	private int payType = -1;
	private String payAmount;
	private String cards;
	private String  orderId;
	private String  packageId;
	private String payOrderNo;
	private boolean isOrderReceive;
	private TextView tvForgetPayPwd;
	private  Dialog customProgressDialog;


	/**
	 * Null when built through the first constructor. Order receipt and quickPay both send to it,
	 * so those flows need a constructor that supplies a Handler.
	 */
	private Handler handler;


	public PayPopupWindow(Context context, Activity activity,String payAmount, String payOrderNo, String orderId,
			String cards,int payType) {
		mContext = context;
		this.activity = activity;
		this.payType = payType;
		this.cards=cards;
		this.payAmount = payAmount;
		this.orderId=orderId;
		this.payOrderNo = payOrderNo;
		initPopupWindow4Progressbar(context);
	}
	public PayPopupWindow(Context context, Activity activity,String payAmount, String payOrderNo,int payType,Handler mHandler) {
		mContext = context;
		this.activity = activity;
		this.payType = payType;
		this.payAmount = payAmount;
		this.payOrderNo = payOrderNo;
		handler=mHandler;
		initPopupWindow4Progressbar(context);
	}
	public PayPopupWindow(Context context, Activity activity,String packageId,boolean isOrderReceive,Handler mHandler) {


		mContext = context;
		this.activity = activity;
		this.packageId = packageId;
		this.isOrderReceive=isOrderReceive;
		handler=mHandler;
		initPopupWindow4Progressbar(context);
	}

	/**
	 * Each factory only forwards to a constructor and returns a new instance; nothing is cached
	 * between calls.
	 */
	public synchronized static PayPopupWindow initPayPopopWindow(Context context, Activity activity
			,String payAmount, String payOrderNo,String orderId,String cards,int payType) {
		return new PayPopupWindow(context, activity, payAmount,payOrderNo,orderId,cards,payType);
	}
	public synchronized static PayPopupWindow initPayPopopWindow(Context context, Activity activity
			,String payAmount, String payOrderNo,int payType,Handler handler) {
		return new PayPopupWindow(context, activity, payAmount,payOrderNo,payType,handler);
	}
	public synchronized static PayPopupWindow initPayPopopWindow(Context context, Activity activity
			,String packageId,boolean isOrderReceive,Handler handler) {
		return new PayPopupWindow(context, activity, packageId,isOrderReceive,handler);
	}
	/**
	 * Anchors the popup at the bottom of the window holding view and dims the activity to half
	 * opacity until onDismiss restores it.
	 */
	public void show(View view){
		popupWindow_payPwd.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		backgroundAlpha(0.5f);
	}


	private void initPopupWindow4Progressbar(final Context context) {
		// The null check makes the popup's views and listeners get built only once per instance.
		if (popupWindow_payPwd == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			View contentLayout = inflater.inflate(
					R.layout.layout_popup_window_pay_pwd, null);
			// The final true makes the popup focusable so it receives touches and the back key.
			popupWindow_payPwd = new PopupWindow(contentLayout, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, true);
			popupWindow_payPwd.setTouchable(true);
			customProgressDialog = CustomProgressDialog.createLoadingDialog(activity, "正在支付");

			popup_passWord = (GridPasswordView) contentLayout.findViewById(R.id.pwdPopupWindow_passWord_view);
			popup_numKeyPad = (NumKeyPad) contentLayout.findViewById(R.id.pwdPopupWindow_numKeyPad);
			tvForgetPayPwd = contentLayout.findViewById(R.id.tv_forget_pay_pwd);

			// The grid's text is set only by the keypad listener below through setPassword, not by
			// typing into the grid.
			popup_passWord.missInputViewGetFocus();
			setNumKeyPadListener();
			popup_relativeCancel = (RelativeLayout) contentLayout.findViewById(R.id.pwdPopupWindow_relative_cancel);
			setPopupCancel();
			popupWindow_payPwd.setAnimationStyle(R.style.mypopwindow_anim_style);
			// A non-null background together with outside-touchable lets a tap outside the popup
			// dismiss it.
			popupWindow_payPwd.setBackgroundDrawable(new BitmapDrawable());
			popupWindow_payPwd.setOutsideTouchable(true);
			popupWindow_payPwd.update();

			popupWindow_payPwd.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					// Restores full window opacity after the 0.5 dimming applied in show.
					backgroundAlpha(1f);
					if (popup_passWord != null) {
						popup_numKeyPad.formatNumber();
					}

					// This runs on every dismissal, including cancel and outside taps, so a set
					// flag finishes the activity whichever way the popup closes.
					if (mustDismissActivity) {
						activity.finish();
					}
				}
			});
			tvForgetPayPwd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle=new Bundle();
					bundle.putInt("type",2);
					IntentUtils.enterSafeQuestionVerifyActivity(activity,bundle);
				}
			});

		}

	}

	private void setNumKeyPadListener() {
		if (popup_numKeyPad != null) {
			popup_numKeyPad.setNumKeyPadClickListener(new NumKeyPad.NumKeyPadClickListener() {
				@Override
				public void InputPwd(View v, StringBuffer password) {
					if (popup_passWord == null) {
						return;
					}

					// Each key press rewrites the grid with the whole keypad buffer, so the grid
					// always mirrors it.
					popup_passWord.setPassword(password.toString());

					// Only a buffer of exactly six digits triggers a request; shorter input just
					// updates the grid.
					if (password.length() != 6){
						return;
					}
					customProgressDialog.show();

					// The receipt branch takes precedence over payType. If isOrderReceive is true
					// but packageId is empty, control falls through to the payType switch.
					if (isOrderReceive&&!StringUtils.isEmptyString(packageId)){

						String aPublicKey = RSAUtils.getRSA((Activity)mContext, Md5.encode(popup_passWord.getPassWord()));
						ApiRequestHelper.getInstance().sendOrderReceive(mContext, packageId, aPublicKey,
								new NetConnectionHelper.CallBackResult() {
									@Override
									public void jsonCallback(JSONObject responseStr) {
										YFToast.showToast("收货成功");
										// The receipt message carries no data, unlike the quickPay
										// message, which adds the order number.
										handler.obtainMessage(REFUSH_ORDER_LIST).sendToTarget();
										customProgressDialog.dismiss();
										popupWindow_payPwd.dismiss();

									}

									@Override
									public void errorCallback(JSONObject errResponseStr) {
										customProgressDialog.dismiss();
                                         YFToast.showToast(errResponseStr);

									}
								});
						return;
					}else {

						switch (payType) {
							case 0:
								String encode = Md5.encode(popup_passWord.getPassWord());
								String aPublicKey = RSAUtils.getRSA((Activity)mContext, encode);
								// The quick-pay signature is the hash of payOrderNo, payAmount,
								// the token, the device id and a fixed suffix. For example, "P9"
								// and "20" begin the string as "P920".
								String sign = Md5.encode(payOrderNo + payAmount + MemberCache.getInstance().getToken()
										+ GlobalUtils.getDeviceId(mContext)+"YOUR_SIGN_SALT");
								quickPay(aPublicKey,sign);
								break;
							case 1:

								String encode1 = Md5.encode(popup_passWord.getPassWord());
								String aPublicKey1 = RSAUtils.getRSA((Activity)mContext, encode1);
								// The shortcut signature leaves out the device id.
								String sign1 = Md5.encode(payOrderNo + payAmount + MemberCache.getInstance().getToken()+"YOUR_SIGN_SALT");

								preByShortcut(aPublicKey1,sign1);

								break;
							case 2:
								String encode2 = Md5.encode(popup_passWord.getPassWord());
								String aPublicKey2 = RSAUtils.getRSA((Activity)mContext, encode2);

								// The balance payment sends no signature; it adds orderId to the
								// request instead.
								preByAccountBalance(aPublicKey2);

								break;
						}

					}

				}

				@Override
				public void DeletePwd(View v, StringBuffer password) {
					if (popup_passWord == null) {
						return;
					}
					popup_passWord.setPassword(password.toString());
				}

				@Override
				public void ClearPwd(View v, StringBuffer password) {
					if (popup_passWord == null) {
						return;
					}
					popup_passWord.setPassword(password.toString());
				}
			});
		}
	}
	/**
	 * Pays with the stored cards. On success it closes the popup and finishes the activity
	 * directly, without using the Handler.
	 */
	private  void   preByShortcut(String aPublicKey,String sign){
		ApiRequestHelper.getInstance().sendMergePayShortcut(mContext,payAmount,aPublicKey,payOrderNo
                ,cards,sign, new NetConnectionHelper.CallBackResult() {
					@Override
					public void jsonCallback(JSONObject responseStr) {
						customProgressDialog.dismiss();
						YFToast.showToast("本次支付已成功");
						popupWindow_payPwd.dismiss();
						activity.finish();
					}

					@Override
					public void errorCallback(JSONObject errResponseStr) {customProgressDialog.dismiss();
						YFToast.showToast(errResponseStr);


					}
				});
	}
	/**
	 * On success it finishes the activity just as preByShortcut does.
	 */
	private void  preByAccountBalance(String aPublicKey){
		ApiRequestHelper.getInstance().sendMergePayAccountBalance(mContext,payAmount,aPublicKey,payOrderNo,
				orderId, new NetConnectionHelper.CallBackResult() {
					@Override
					public void jsonCallback(JSONObject responseStr) {
						customProgressDialog.dismiss();
						YFToast.showToast("本次支付已成功");
						popupWindow_payPwd.dismiss();
						activity.finish();
					}

					@Override
					public void errorCallback(JSONObject errResponseStr) {
						customProgressDialog.dismiss();
						YFToast.showToast(errResponseStr);

					}
				});
	}
	/**
	 * On success the Handler receives REFUSH_ORDER_LIST with the order number under "orderNo", so
	 * the receiver can tell which order was paid. The popup is dismissed only after the message is
	 * sent.
	 */
	public void quickPay(String aPublicKey,String sign){
		ApiRequestHelper.getInstance().sendQuickPay(mContext,payAmount,aPublicKey,payOrderNo
                 ,sign, new NetConnectionHelper.CallBackResult() {
					@Override
					public void jsonCallback(JSONObject responseStr) {
						customProgressDialog.dismiss();
						YFToast.showToast("本次支付已成功");
						Message message = handler.obtainMessage(REFUSH_ORDER_LIST);
						Bundle bundle=new Bundle();
						bundle.putString("orderNo",payOrderNo);
						message.setData(bundle);
						message.sendToTarget();
						popupWindow_payPwd.dismiss();
                    }

					@Override
					public void errorCallback(JSONObject errResponseStr) {
						// On failure only the loading dialog closes; the popup stays open with the
						// entered digits.
						customProgressDialog.dismiss();
						YFToast.showToast(errResponseStr);
					}
				});
	}

	private void setPopupCancel() {
		if (popup_relativeCancel != null) {
			popup_relativeCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					popupWindow_payPwd.dismiss();
				}
			});
		}
	}

	/**
	 * Changes the alpha of the activity's whole window: 0.5 dims it behind the popup and 1
	 * restores it.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		activity.getWindow().setAttributes(lp);
	}

	public String getPayPassWord() {
		return payPassWord;
	}

	public void setPayPassWord(String payPassWord) {
		this.payPassWord = payPassWord;
	}

	/**
	 * Read in onDismiss to decide whether closing the popup also finishes the activity.
	 */
	public void setMustDismissActivity(boolean mustDismissActivity) {
		this.mustDismissActivity = mustDismissActivity;
	}
}

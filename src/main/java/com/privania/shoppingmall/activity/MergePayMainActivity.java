/*
 * Shows a cashier screen for a merged payment order and sends the user to the payment screen they
 * choose. The order passed in the intent fills the header and starts a countdown that closes the
 * screen when it runs out. Each onResume runs three requests: the order detail, the account
 * balance and the pay-password setup state. If the detail shows the order is already paid, it
 * posts a MyEvent(100) on EventBus, opens the matching success or error screen and finishes.
 * Otherwise it reloads the payment info, which decides which payment rows are visible. orderCreate
 * is replaced by that reload and is what each row click passes on.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.PayDetailListAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.BalanceBean;
import com.privania.shoppingmall.javaBeans.MyEvent;
import com.privania.shoppingmall.javaBeans.OrderCreate;
import com.privania.shoppingmall.javaBeans.PayDetailBean;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.Md5;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.json.JSONUtil;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.EntityCallBackOj;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MergePayMainActivity extends
		ShoppingMallBaseActivity implements View.OnClickListener {
	/**
	 * Formats amounts with exactly two decimals, e.g. 123.4 shows as "123.40".
	 */
	private DecimalFormat df;
	private TextView tvOrderNo, tvTime, tvOrderAmount, tvSetPayPwd, tvNeedPayAmount, tvAccountAmount;
	private Context mContext;
	/**
	 * Starts as the "pay" intent extra and is replaced by the pay-info response in getData, so
	 * later clicks forward the newest copy.
	 */
	private OrderCreate orderCreate;
	private List<PayDetailBean> dataList;
	private RecyclerView mRecyclerView;
	private PayDetailListAdapter adapter;
	private RelativeLayout rlIssuer, rlJiFuCard, rlThirdWx, rlThirdAlipay, rlThirdYl,
			rlAccountBalance;
	/**
	 * Both hold yuan values, made by dividing the server's integer-cent strings by 100.
	 */
	private double orderAmount, needPayAmount;
	private MyCount mc;
	/**
	 * Set from intent extras; they choose which success screen a paid order goes to, and only the
	 * issuer row forwards them.
	 */
	private boolean isFilmOrder = false, isScenicOrder = false;
	private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merge_pay_main_acitivity);
		ShoppingMallApp.getInstance().addActivity(this);
		orderCreate = (OrderCreate) getIntent().getSerializableExtra("pay");
		orderId = getIntent().getStringExtra("orderId");
		isFilmOrder = getIntent().getExtras().getBoolean("isFilmOrder", false);
		isScenicOrder = getIntent().getExtras().getBoolean("isScenicOrder", false);
		mContext = this;
		initView();
		initData();
	}

	private void initView() {
		setTitle("收银台");
		setLeftMenuBack();
		df = new DecimalFormat("0.00");
		tvOrderNo = (TextView) findViewById(R.id.tv_order_no);
		tvTime = (TextView) findViewById(R.id.tv_time);
		tvOrderAmount = (TextView) findViewById(R.id.tv_order_amount);
		tvNeedPayAmount = getViewById(R.id.tv_need_pay_amount);
		mRecyclerView = getViewById(R.id.rcv_pay_detail);
		LinearLayoutManager layoutmanager = new LinearLayoutManager(mContext);
		layoutmanager.setOrientation(OrientationHelper.VERTICAL);
		mRecyclerView.setLayoutManager(layoutmanager);

		rlIssuer = getViewById(R.id.rl_issuer);
		tvAccountAmount = getViewById(R.id.tv_account_bal);
		rlAccountBalance = getViewById(R.id.rl_account_balance);
		rlJiFuCard = getViewById(R.id.rl_jfk);
		rlThirdWx = getViewById(R.id.rl_third_wx);
		rlThirdYl = getViewById(R.id.rl_third_yl);
		tvSetPayPwd = getViewById(R.id.tv_set_pay_pwd);
		rlThirdAlipay = getViewById(R.id.rl_third_alipay);
		// The account-balance row gets no listener here; setPayPwd attaches it once the
		// pay-password state is known, so tapping it before then does nothing.
		rlIssuer.setOnClickListener(this);
		rlJiFuCard.setOnClickListener(this);
		rlThirdWx.setOnClickListener(this);
		rlThirdYl.setOnClickListener(this);
		rlThirdAlipay.setOnClickListener(this);
	}

	private void initData() {
		dataList = new ArrayList<>();
		adapter = new PayDetailListAdapter(mRecyclerView, dataList, mContext);
		mRecyclerView.setAdapter(adapter);
		// time_remaining is in seconds and CountDownTimer takes milliseconds, so "300" becomes a
		// 300000 ms timer that ticks once per second.
		mc = new MyCount(Integer.parseInt(orderCreate.getTime_remaining()) * 1000, 1000);
		mc.start();
		// Amount strings are in cents, e.g. "12345" / 100 gives 123.45, shown as "123.45".
		orderAmount = Float.parseFloat(orderCreate.getOrder_amount()) / 100;
		needPayAmount = Float.parseFloat(orderCreate.getNeed_pay_amount()) / 100;
		tvOrderNo.setText("订单号：" + orderCreate.getMer_order_no());
		tvOrderAmount.setText("订单总金额    ￥" + df.format(orderAmount));
		tvNeedPayAmount.setText(df.format(needPayAmount));
	}

	private void getBalance() {// 获取账户余额
		// The request signature is the MD5 of the member token, the literal "android" and the
		// device id, joined in that order.
		String signText = Md5.encode(MemberCache.getInstance().getToken() + "android"
				+ GlobalUtils.getDeviceId(mContext));
		ApiRequestHelper.getInstance().sendBalance(mContext, signText, new NetConnectionHelper.CallBackResult() {
			@Override
			public void jsonCallback(JSONObject result) {
				ParseJsonUtils.parseBalance(result, new EntityCallBackOj<BalanceBean>() {
					@Override
					public void getResult(Object data) {
						BalanceBean ab = (BalanceBean) data;
						// The balance also comes in cents and is divided by 100 before display,
						// e.g. "5000" shows as "50.00".
						float money = Float.parseFloat(ab.getAccount_balance());
						tvAccountAmount.setText(df.format(Float.parseFloat(money + "") / 100));//修改账户余额
					}
				});
			}

			@Override
			public void errorCallback(JSONObject result) {

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// These calls run on every resume, so returning from a payment screen re-checks whether
		// the order has been paid.
		getData();
		getBalance();
		getPayPwdInfo();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops the timer from calling finish() and showing the toast after the
		// activity is gone.
		if (mc != null) {
			mc.cancel();
		}
		super.onDestroy();
	}

	// 设置支付密码的状态
	private void getPayPwdInfo() {
		ApiRequestHelper.getInstance().sendSetStepNo(mContext, new NetConnectionHelper.CallBackResult() {
			@Override
			public void jsonCallback(JSONObject result) {
				// A missing "data" value yields -2. setPayPwd then changes no hint visibility, and
				// a balance-row tap goes straight to balance payment.
				int type = JSONUtil.getInt(result, "data", -2);
				setPayPwd(type);
			}

			@Override
			public void errorCallback(JSONObject result) {
				YFToast.showToast(result);
			}
		});
	}

	public void setPayPwd(final int type) {//设置不同的支付密码说明
		// State 2 hides the hint. For 0 or 1 the hint shows, with characters 9 to 12 of the
		// 13-character text in blue.
		if (type == 2) {
			tvSetPayPwd.setVisibility(View.GONE);
		} else if (type == 0 || type == 1) {
			tvSetPayPwd.setVisibility(View.VISIBLE);
			SpannableString content = new SpannableString("如需使用请前往设置支付密码");
			content.setSpan(new ForegroundColorSpan(Color.BLUE), 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvSetPayPwd.setText(content);
		}
		// The listener captures this type, so each response replaces the row's behaviour: 0 opens
		// security-question setup, 1 opens pay-password setup, anything else opens balance
		// payment.
		rlAccountBalance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (type == 0) {//设置密保问题
					IntentUtils.enterSetQuestionActivity((Activity) mContext);
				} else if (type == 1) {//设置支付密码
					IntentUtils.enterSetPayPwdActivity((Activity) mContext);
				} else {//账户余额支付
					Bundle data = new Bundle();
					data.putSerializable("pay", orderCreate);
					IntentUtils.enterMergePayByAccountDetailActivity((Activity) mContext, data);
				}
			}
		});
	}

	public void getData() {// 获取合并支付的订单详情
		ApiRequestHelper.getInstance().sendMergePayDetail(mContext,
				orderCreate.getMer_order_no(), new NetConnectionHelper.CallBackResult() {
			@Override
			public void jsonCallback(JSONObject result) {
				ParseJsonUtils.parsePayDetail(result,
						new EntityCallBack<PayDetailBean>() {
							@Override
							public void getResult(ArrayList<PayDetailBean> list) {
								// The list is cleared before adding, so repeated onResume calls
								// replace the rows and never duplicate them.
								dataList.clear();
								dataList.addAll(list);
								adapter.notifyDataSetChanged();
								// Only the first entry's payStatus is checked; 2 means paid, and
								// an empty list counts as still payable.
								if (list != null && list.size() > 0 && list.get(0).getPayStatus() == 2) {//当前支付状态为已支付,前往支付成功页面
									if (isFilmOrder) {//如果是购买电影票,则跳转电影支付成功页面
										Bundle bundle = new Bundle();
										bundle.putString("orderId", orderId);
										bundle.putBoolean("isFilmOrder", true);
										// The success event is posted before the success screen
										// starts, and the activity finishes so the user can't
										// return to pay again.
										setPayResult(new MyEvent(100));
										IntentUtils.enterSuccessActivity(MergePayMainActivity.this, bundle);
										MergePayMainActivity.this.finish();
									} else if (isScenicOrder) {//如果是购买景点票,则跳转景点支付成功页面
										Bundle bundle = new Bundle();
										bundle.putString("orderId", orderId);
										bundle.putBoolean("isScenicOrder", true);
										setPayResult(new MyEvent(100));
										IntentUtils.enterSuccessActivity(MergePayMainActivity.this, bundle);
										MergePayMainActivity.this.finish();
									} else {//跳转普通成功页面
										// For ordinary orders, a second status request decides
										// success or failure: "is_cancel" equal to "0" opens the
										// success screen, and any other value opens the error
										// screen.
										ApiRequestHelper.getInstance().sendKaolaStatus(
												mContext,
												orderCreate.getMer_order_no(),
												new NetConnectionHelper.CallBackResult() {
											@Override
											public void jsonCallback(JSONObject object) {//根据考拉订单是否取消跳转成功或失败页面
												try {
													if (object.getJSONObject("data")
															.getString("is_cancel")
															.equals("0")) {
														Bundle bundle = new Bundle();
														bundle.putString("orderId", orderId);
														setPayResult(new MyEvent(100));
														IntentUtils.enterSuccessActivity(MergePayMainActivity.this, bundle);
														finish();
													} else {
														IntentUtils.enterErrorActivity(MergePayMainActivity.this);
														finish();
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}

											@Override
											public void errorCallback(JSONObject result) {
												YFToast.showToast(result);
											}
										});
									}
								} else {//当前支付订单的状态还处于可支付状态
									// 获取当前合并支付的信息
									ApiRequestHelper.getInstance().sendPayInfo(
											mContext,
											orderCreate.getPay_order_no(),
											new NetConnectionHelper.CallBackResult() {
										@Override
										public void jsonCallback(JSONObject result) {
											ParseJsonUtils.parseOrderPayInfo(result, new EntityCallBackOj<OrderCreate>() {
														@Override
														public void getResult(Object data) {//获取详细订单信息
															// The reloaded order replaces the one from the
															// intent, so the onClick bundles carry the server's
															// latest amounts and flags.
															orderCreate = (OrderCreate) data;
															// Each flag equal to 0 hides its row and any other
															// value shows it; the wx and alipay rows share
															// getIsOtherPay.
															rlJiFuCard.setVisibility(orderCreate.getIsJiFuCardPay() == 0 ? View.GONE
																			: View.VISIBLE);
															rlAccountBalance
																	.setVisibility(orderCreate.getIsBalancePay() == 0 ? View.GONE
																					: View.VISIBLE);
															rlThirdWx.setVisibility(orderCreate.getIsOtherPay() == 0 ? View.GONE
																			: View.VISIBLE);
															rlThirdAlipay
																	.setVisibility(orderCreate.getIsOtherPay() == 0 ? View.GONE
																					: View.VISIBLE);
															rlIssuer.setVisibility(orderCreate.getIsCardPay() == 0 ? View.GONE
																			: View.VISIBLE);
															needPayAmount = Float
																	.parseFloat(orderCreate
																			.getNeed_pay_amount()) / 100;
															// Unlike initData, this refresh adds the "元" suffix
															// to the amount.
															tvNeedPayAmount
																	.setText(df
																			.format(needPayAmount)
																			+ "元");

														}
													});
										}

										@Override
										public void errorCallback(JSONObject result) {
											YFToast.showToast(result);

										}
									});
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

	@Override
	public void onClick(View v) {
		// Each click builds a new bundle holding the current orderCreate under "pay", the key the
		// payment screens read.
		Bundle data = new Bundle();
		data.putSerializable("pay", orderCreate);
		switch (v.getId()) {
			case R.id.rl_issuer://点击发卡行
				data.putBoolean("isFilmOrder", isFilmOrder);
				data.putBoolean("isScenicOrder", isScenicOrder);
				IntentUtils.enterMergePayByCardIssuerActivity((Activity) mContext, data);
				break;
			case R.id.rl_jfk://点击集付卡
				IntentUtils.enterMergePayByJiFuCardActivity((Activity) mContext, data);
				break;
			case R.id.rl_third_alipay://点击支付宝
				// bankType tells the shared third-party payment screen which channel was picked: 1
				// for the alipay row, 2 for wx, 3 for yl.
				data.putInt("bankType", 1);
				IntentUtils.enterMergePayByThirdActivity((Activity) mContext, data);
				break;
			case R.id.rl_third_wx://点击微信
				data.putInt("bankType", 2);
				IntentUtils.enterMergePayByThirdActivity((Activity) mContext, data);
				break;
			case R.id.rl_third_yl://点击银联
				data.putInt("bankType", 3);
				IntentUtils.enterMergePayByThirdActivity((Activity) mContext, data);
				break;
		}
	}

	//将支付成功/失败的结果通过发送个EventBus
	private void setPayResult(MyEvent event) {
		EventBus.getDefault().post(event);
	}

	/**
	 * Counts down the order's remaining payment time on tvTime and closes the cashier when it runs
	 * out.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			tvTime.setText("finish");
			MergePayMainActivity.this.finish();
			YFToast.showToast("订单已取消");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Splits the remaining milliseconds into zero-padded minutes and seconds, e.g. 125000
			// ms gives min 2, sec 5, shown as "02:05".
			long min = millisUntilFinished / (60 * 1000);
			long sec = (millisUntilFinished - min * (60 * 1000)) / 1000;
			String minStr = (min < 10) ? "0" + min : "" + min;
			String secStr = (sec < 10) ? "0" + sec : "" + sec;
			tvTime.setText(minStr + ":" + secStr);
		}
	}
}

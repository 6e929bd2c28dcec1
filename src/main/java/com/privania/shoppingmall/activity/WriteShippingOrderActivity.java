/*
 * Lets the user record the courier and tracking number for an after-sales return shipment.
 * onCreate reads return_id and binds the views. initData then fetches the return details, which
 * setData shows while the courier list is built alongside. Choosing a courier goes through another
 * screen, whose result onActivityResult maps back to a courier id. The confirm button submits the
 * courier id, courier name, tracking number and return_id, and finishes with result code 10 on
 * success.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WriteShippingOrderActivity extends ShoppingMallBaseActivity {

	private static final int REQUEST_SELECT_EXPRESS = 1;
	private TextView tv_order_number, tv_afterSalecsItem_product_name, tv_afterSalecsItem_product_price, tv_afterSalecsItem_product_num, tv_shop_name, tv_shop_human_name, tv_shop_human_address, tv_shop_human_phone, tv_shop_return_text, tv_express_company,
			tv_express_number;
	private Button btn_shopped_help, btn_wrote_sure;
	private RelativeLayout rl_select_express_company;
	private ImageView iv_afterSalecsItem;
	/**
	 * Filled from the detail response in initData and read by setData; only return_id comes from
	 * the launching intent.
	 */
	private String return_id, return_no, goods_id, price, quantity, shop_id, shop_name, contact_name, return_address, shop_phone, check_notes, img, name, return_state;
	private DecimalFormat df;
	private Context mContext;
	/**
	 * Comma-joined courier names passed to the picker; ExpressIDList holds the matching ids in the
	 * same order, so a picked position indexes into it.
	 */
	private StringBuffer ExpressString;
	private ArrayList<Integer> ExpressIDList;
	/**
	 * Both stay empty until a courier is picked; the confirm button refuses to submit while
	 * ExpressName is empty.
	 */
	private String logistics_id = "", ExpressName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write_shipping_order);
		ShoppingMallApp.getInstance().addActivity(this);
		df = new DecimalFormat("0.00");// 设置保留位数
		mContext = this;
		return_id = getIntent().getStringExtra("return_id");
		initView();
		initData();
	}

	private void initData() {
		// Both exist before the request returns, so opening the courier picker early passes an
		// empty list rather than failing.
		ExpressString = new StringBuffer();
		ExpressIDList = new ArrayList<Integer>();
		ApiRequestHelper.getInstance().sendOutlineDetail(mContext, return_id, new NetConnectionHelper.CallBackResult() {

			@Override
			public void jsonCallback(JSONObject jsonObject) {
				try {
					JSONObject data = jsonObject.getJSONObject("data");
					return_no = data.getString("return_no");
					shop_id = data.getString("shop_id");
					shop_name = data.getString("shop_name");
					contact_name = data.getString("contact_name");
					shop_phone = data.getString("shop_phone");
					return_address = data.getString("return_address");
					check_notes = data.getString("check_notes");
					return_state = data.getString("return_state");
					JSONArray goods_info = data.getJSONArray("goods_info");
					// Only the first goods entry is shown; an empty goods_info throws
					// JSONException, and setData is then skipped entirely.
					goods_id = goods_info.getJSONObject(0).getString("goods_id");
					img = goods_info.getJSONObject(0).getString("img");
					name = goods_info.getJSONObject(0).getString("name");
					price = goods_info.getJSONObject(0).getString("price");
					quantity = goods_info.getJSONObject(0).getString("quantity");
					JSONArray express = data.getJSONArray("logistics");

					// Each parsed entry adds its id and name in step, e.g. (3,"A") then (7,"B")
					// give ids [3,7] and "A,B". An entry that fails to parse is skipped in both,
					// keeping the lists aligned.
					for (int i = 0; i < express.length() - 1; i++) {
						try {
							int id = express.getJSONObject(i).getInt("id");
							String name = express.getJSONObject(i).getString("name");
							ExpressIDList.add(id);
							if (ExpressString.length() == 0) {
								ExpressString.append(name);
							} else {
								ExpressString.append("," + name);
							}
						} catch (Exception e) {
						}
					}
					setData();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void errorCallback(JSONObject jsonObject) {
				try {
					String msg = jsonObject.getString("msg");
					Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void setData() {
		tv_order_number.setText(return_no);
		ImageLoadUtilByGlide.getInstance().loadWithUrlCrop(mContext, iv_afterSalecsItem, img);
		tv_afterSalecsItem_product_name.setText(name);
		// Price is divided by 100 and shown with two decimals, e.g. "1999" becomes 19.99 after the
		// currency sign; a non-numeric price throws here.
		tv_afterSalecsItem_product_price.setText("￥" + df.format(Double.parseDouble(price) / 100d));
		tv_afterSalecsItem_product_num.setText(quantity);
		tv_shop_name.setText(shop_name);
		tv_shop_human_name.setText(contact_name);
		tv_shop_human_address.setText(return_address);
		tv_shop_human_phone.setText(shop_phone);
		// Blank notes, or the text "null" that org.json returns for a JSON null, are replaced by a
		// fixed fallback message.
		if (check_notes.toString().equals("") || check_notes.toString().equals("null")) {
			tv_shop_return_text.setText("无反馈");
		} else {
			tv_shop_return_text.setText(check_notes);
		}

	}

	private void initView() {
		setTitle("填写发货单");
		setLeftMenuBack();
		tv_order_number = (TextView) getViewById(R.id.tv_order_number);
		btn_shopped_help = (Button) getViewById(R.id.btn_shopped_help);
		btn_shopped_help.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("url", "http://m.shopmall.example/helph5/index.html?type=app");
				bundle.putString("title", "帮助中心");
				IntentUtils.enterWebViewActivity((Activity) mContext, bundle);
			}
		});
		iv_afterSalecsItem = (ImageView) getViewById(R.id.iv_afterSalecsItem);
		tv_afterSalecsItem_product_name = (TextView) getViewById(R.id.tv_afterSalecsItem_product_name);
		tv_afterSalecsItem_product_price = (TextView) getViewById(R.id.tv_afterSalecsItem_product_price);
		tv_afterSalecsItem_product_num = (TextView) getViewById(R.id.tv_afterSalecsItem_product_num);
		tv_shop_name = (TextView) getViewById(R.id.tv_shop_name);
		tv_shop_human_name = (TextView) getViewById(R.id.tv_shop_human_name);
		tv_shop_human_address = (TextView) getViewById(R.id.tv_shop_human_address);
		tv_shop_human_phone = (TextView) getViewById(R.id.tv_shop_human_phone);
		tv_shop_return_text = (TextView) getViewById(R.id.tv_shop_return_text);
		tv_express_company = (TextView) getViewById(R.id.tv_express_company);
		tv_express_number = (TextView) getViewById(R.id.tv_express_number);
		rl_select_express_company = (RelativeLayout) getViewById(R.id.rl_select_express_company);
		rl_select_express_company.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker receives only names; its returned position is turned back into an id
				// in onActivityResult.
				IntentUtils.enterSelectExpressActivity((Activity) mContext, ExpressString.toString());
			}
		});
		btn_wrote_sure = (Button) getViewById(R.id.btn_wrote_sure);
		btn_wrote_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String expressNumber = tv_express_number.getText().toString();
				// Both the courier name and the typed tracking number must be non-empty;
				// logistics_id can still be empty if the position lookup failed.
				if (ExpressName.equals("") || expressNumber.equals("")) {
					Toast.makeText(mContext, "请正确填写发货单", Toast.LENGTH_SHORT).show();
					return;
				}
				ApiRequestHelper.getInstance().sendReturnLogistics(mContext, logistics_id, ExpressName, expressNumber, return_id, new NetConnectionHelper.CallBackResult() {

					@Override
					public void jsonCallback(JSONObject jsonObject) {
						Toast.makeText(mContext, "填写发货单成功", Toast.LENGTH_SHORT).show();
						// Result code 10 tells the calling screen that the shipment was recorded.
						setResult(10, null);
						finish();
					}

					@Override
					public void errorCallback(JSONObject jsonObject) {
						try {
							String msg = jsonObject.getString("msg");
							Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles only REQUEST_SELECT_EXPRESS with result code 2; the position arrives as a
		// string. With ids [3,7], position "1" gives logistics_id "7", while an out-of-range
		// position leaves the id empty but still shows the name.
		if (requestCode == REQUEST_SELECT_EXPRESS && resultCode == 2) {
			ExpressName = data.getStringExtra("name");
			int pos = Integer.parseInt(data.getStringExtra("position"));
			try {
				logistics_id = "" + String.valueOf(ExpressIDList.get(pos));
			} catch (IndexOutOfBoundsException e) {
				logistics_id = "";
			}
			tv_express_company.setText(ExpressName);
		}
	}

}

/*
 * Shows one return/refund request, fetched by the "return_id" intent extra. initData asks the
 * server for the detail, copies each field of the "data" object into string fields, turns the
 * comma-separated picture list into photo beans, and then calls setData to fill the views. setData
 * needs that order, since it parses status and the amount and reads the first photo. A completed
 * return reveals a success box with a link to the member's account, and a call button opens a
 * confirmation dialog that can start the phone dialer.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.FlipEnter.FlipTopEnter;
import com.flyco.animation.FlipExit.FlipVerticalExit;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.ApplyPhotoAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.PhotoShowBean;
import com.privania.shoppingmall.listener.OnBtnClickL;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.view.SpaceItemDecoration;
import com.privania.shoppingmall.wigdet.NormalDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**   
 * @Description: 退款详情
 */
public class SalesReturnDetailActivity extends ShoppingMallBaseActivity{

	private Context mContext;
	private TextView 
			btn_shopped_state,//状态
			tv_order_number,//订单号
			tv_return_detail_applyTime,//申请时间
			return_detail_goods_price,//商品金额
			tv_shop_name,//店铺名称
			tv_shop_human_name,//店铺联系人
			tv_shop_human_address,//地址
			tv_shop_human_phone,//手机号
			tv_shop_return_text,//原因
			tv_express_company,//物流
			tv_express_number,//物流编号
			return_detail_question_describe//问题描述
			;

	/**
	 * Always formats with exactly two decimals, used for the amount after converting from
	 * hundredths.
	 */
	private DecimalFormat df;
	
	private String return_id;
	/**
	 * All filled from the detail response in initData and only read in setData; they stay null
	 * until the first successful response.
	 */
	private String return_no,return_time,status,package_amount,shop_name,
					contact_name,return_address,shop_phone,return_pic,
						check_notes,return_state,logistics_name,logistics_no;
	
	private LinearLayout ll_show_photo;
	private RecyclerView rcv_apply_photos;
	private LinearLayout llReturnSuccess;//退款成功提示框
	/**
	 * Rebuilt from return_pic on every successful response; the adapter and the photo viewer both
	 * receive this same list.
	 */
	private ArrayList<PhotoShowBean> photosList;
	
	private String shop_id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sales_return_detail);
		ShoppingMallApp.getInstance().addActivity(this);
		df = new DecimalFormat("0.00");
		
		// May be null if the caller did not supply it; it is passed straight to the detail
		// request.
		return_id = getIntent().getStringExtra("return_id");
		
		mContext = this;
		initView();
		initData();
	}

	private void initView() {
	
		setTitle("退款详情");
		setLeftMenuBack();
		
		tv_order_number = (TextView) findViewById(R.id.tv_order_number);
		btn_shopped_state = (TextView) findViewById(R.id.btn_shopped_state);
		tv_return_detail_applyTime = (TextView) findViewById(R.id.tv_return_detail_applyTime);
		return_detail_goods_price = (TextView) findViewById(R.id.return_detail_goods_price);
		tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
		tv_shop_human_name = (TextView) findViewById(R.id.tv_shop_human_name);
		ll_show_photo = (LinearLayout)findViewById(R.id.ll_show_photo);
		tv_shop_human_address = (TextView) findViewById(R.id.tv_shop_human_address);
		tv_shop_human_phone = (TextView) findViewById(R.id.tv_shop_human_phone);
		tv_shop_return_text = (TextView) findViewById(R.id.tv_shop_return_text);
		tv_express_company = (TextView) findViewById(R.id.tv_express_company);
		tv_express_number = (TextView) findViewById(R.id.tv_express_number);
		rcv_apply_photos = (RecyclerView)findViewById(R.id.rcv_apply_photos);
		rcv_apply_photos.setLayoutManager(new LinearLayoutManager(this));
		// This call replaces the linear manager set just above, so the pictures are laid out in a
		// vertical staggered grid of 5 columns.
		rcv_apply_photos.setLayoutManager(new StaggeredGridLayoutManager(5,StaggeredGridLayoutManager.VERTICAL));
		return_detail_question_describe = (TextView) findViewById(R.id.return_detail_question_describe);
		
		// Hidden until the status is 3 (completed), when setData makes it visible.
		llReturnSuccess=(LinearLayout) getViewById(R.id.ll_return_success);
		getViewById(R.id.tv_my_account).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				IntentUtils.enterMyAccountActivity((Activity) mContext);
			}
		});
		
		getViewById(R.id.tv_call).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alterDialog();
			}
		});

	}
	

	
	/**
	 * Requires initData to have parsed every field and filled photosList; photosList always holds
	 * at least one entry because split on a string returns at least one element.
	 */
	private void setData(){
		
		ApplyPhotoAdapter applyImage = new ApplyPhotoAdapter(mContext,photosList,1);
		
		// An empty picture string, or the literal text "null", counts as no photos and hides the
		// grid while keeping its space in the layout.
		if (photosList.get(0).getImage().toString().equals("null")||photosList.get(0).getImage().equals("")) {
			rcv_apply_photos.setVisibility(View.INVISIBLE);
		}
		
		rcv_apply_photos.setAdapter(applyImage);
	 	rcv_apply_photos.addItemDecoration(new SpaceItemDecoration(5,applyImage,mContext));
	 	
		applyImage.setOnItemClickLitener(new ApplyPhotoAdapter.OnItemClickListener() {
			
			@Override
			public void onItemClick(View view, int position) {
				// The tapped position is passed as a string, together with the whole list, so the
				// viewer can open at that picture.
				IntentUtils.enterShowPhotoActivity((Activity) mContext,position+"",photosList);
			}
		});
		
		tv_order_number.setText(return_no);
		tv_return_detail_applyTime.setText(return_time);
		// Status codes -2 to 4 map to labels; any other integer leaves the label unchanged, and a
		// non-numeric status throws NumberFormatException.
		switch (Integer.parseInt(status)) {
        case -2:
            btn_shopped_state.setText("审核未通过");
            break;

        case -1:
            btn_shopped_state.setText("已取消");
            break;

        case 0:
            btn_shopped_state.setText("待审核");
            break;

        case 1:
            btn_shopped_state.setText("审核通过");
            break;

        case 2:
            btn_shopped_state.setText("已寄出");
            break;

        case 3:
            btn_shopped_state.setText("完成");
            llReturnSuccess.setVisibility(View.VISIBLE);
            break;

        case 4:
            btn_shopped_state.setText("验货失败");
            break;

        default:
            break;
		}
		// The amount arrives in hundredths, so "1999" shows as 19.99; "0" is shown as 0.00 without
		// parsing.
		if (package_amount.equals("0")) {
			return_detail_goods_price.setText("0.00");
		}else {
			return_detail_goods_price.setText(df.format(
					Double.parseDouble(package_amount)/100));
		}
		
		tv_shop_name.setText(shop_name);
		tv_shop_human_name.setText(contact_name);
		tv_shop_human_address.setText(return_address);
		tv_shop_human_phone.setText(shop_phone);
		
		// Empty text or the literal "null" shows a no-feedback placeholder instead of the raw
		// value.
		if(check_notes.toString().equals("") || check_notes.equals("null"))
			tv_shop_return_text.setText("无反馈");
		else
			tv_shop_return_text.setText(check_notes);
		
		tv_express_company.setText(logistics_name);
		tv_express_number.setText(logistics_no);
		
		// The problem description uses the same empty-or-"null" rule as the review notes above.
		if(return_state.equals("") || return_state.equals("null"))
			return_detail_question_describe.setText("无问题描述");
		else
			return_detail_question_describe.setText(return_state);
	}
	
	/**
	 * Creates the list only once, so later callbacks refill the same instance that the adapter and
	 * viewer hold.
	 */
	private void initData(){
		if (null == photosList) {
			photosList = new ArrayList<PhotoShowBean>();
		}
		ApiRequestHelper.getInstance().sendReturnDetail(mContext, return_id, new NetConnectionHelper.CallBackResult() {
			
			@Override
			public void jsonCallback(JSONObject json) {
				// Clearing first keeps the list from growing by a full set of photos on each
				// response.
				if (photosList!=null) {
					photosList.clear();
				}
				try {
					// getString throws JSONException for any missing key, which skips setData
					// entirely and leaves the screen unfilled.
					JSONObject jsonobj = json.getJSONObject("data");
					return_no = jsonobj.getString("return_no");
					return_time = jsonobj.getString("return_time");
					status = jsonobj.getString("status");
					package_amount = jsonobj.getString("package_amount");
					shop_name = jsonobj.getString("shop_name");
					contact_name = jsonobj.getString("contact_name");
					return_address = jsonobj.getString("return_address");
					shop_phone=jsonobj.getString("shop_phone");
					check_notes = jsonobj.getString("check_notes");
					return_state = jsonobj.getString("return_state");
					logistics_name = jsonobj.getString("logistics_name");
					logistics_no = jsonobj.getString("logistics_no");
					return_pic = jsonobj.getString("return_pic");
					// "a.jpg,b.jpg" yields two beans; an empty string yields one bean with empty
					// text, which setData treats as no photos.
					String []picsArr = return_pic.split(",");
					if (picsArr.length>0) {
						for (int i = 0; i < picsArr.length; i++) {
							PhotoShowBean photobean=new PhotoShowBean();
							photobean.setImage(picsArr[i]);
							photosList.add(photobean);
						}
					}
					setData();
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void errorCallback(JSONObject json) {
				// The server's "msg" text is toasted; if it is absent, the exception is only
				// logged and no message appears.
				try {
					String msg = json.getString("msg");
					Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private BaseAnimatorSet bas_in;
	private BaseAnimatorSet bas_out;
	/**
	 * Creates new enter and exit animations on every call; the dialog is shown before its button
	 * listeners are attached.
	 */
	private void alterDialog() {

		bas_in = new FlipTopEnter();
		bas_out = new FlipVerticalExit();
		final NormalDialog dialog = new NormalDialog(mContext);
        dialog.isTitleShow(false)
                .bgColor(Color.parseColor("#ffffff"))
                .cornerRadius(5)
                .content("确定拨号:400-0000-000")
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#000000"))
                .dividerColor(Color.parseColor("#222222"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(Color.parseColor("#33B5E5"), Color.parseColor("#33B5E5"))
                .btnPressColor(Color.parseColor("#EAEAEA"))
                .widthScale(0.85f)
                .showAnim(bas_in)
                .dismissAnim(bas_out)
                .show();
        // The first listener only closes the dialog; the second opens the dialer and then closes
        // it.
        dialog.setOnBtnClickL(new OnBtnClickL() {
                      @Override
					public void onBtnClick() {
						dialog.dismiss();
					}
                  },
                new OnBtnClickL() {
                    @Override
					public void onBtnClick() {
						Uri uri = Uri.parse("tel:" + "4000000000");   
						// ACTION_DIAL opens the dialer with the number filled in; the user still
						// has to place the call.
						Intent intent = new Intent(Intent.ACTION_DIAL, uri);  
						startActivity(intent);   
						dialog.dismiss();
					}
                });
	}

}

/*
 * Drives the order-confirmation screen for a scenic-spot ticket. onCreate reads goodsId and
 * productId from the intent, getData fetches the order template, and updateView builds the
 * traveller form from the template's per-field marks. The quantity stepper (changeNum), the date
 * picker (getPriceData plus the handler), the credential-type picker and the cash-coupon result
 * all change shared fields such as selectNum, price, cardType, pickDate and cashCouponAmount, and
 * every price change is recomputed through setNeedPayAmount. Submitting validates the form in
 * requestParams, which fills the shared map, posts it, and then opens either the payment screen or
 * the success screen depending on the returned amount. Amounts are kept as raw numbers and divided
 * by 100 only when shown.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.TravellerInfoListAdapter;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.CounponBean;
import com.privania.shoppingmall.javaBeans.OrderCreate;
import com.privania.shoppingmall.javaBeans.ScenicDatePrice;
import com.privania.shoppingmall.javaBeans.ScenicOrderConfirmCreateBean;
import com.privania.shoppingmall.javaBeans.ScenicOrderSubmitBean;
import com.privania.shoppingmall.javaBeans.TravellerInfoBean;
import com.privania.shoppingmall.popupwindow.PickCredentialTypeWindow;
import com.privania.shoppingmall.popupwindow.PickDateWindow;
import com.privania.shoppingmall.popupwindow.ScenicCostDetailWindow;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.log.LogUtil;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.EntityCallBackOj;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.wigdet.CustomProgressDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//景区订单确认
public class ScenicOrderConfirmActivity extends ShoppingMallBaseActivity implements View.OnClickListener {
    private Context mContext;
    private TextView tvAdd;
    private TextView tvModify;
    private TextView tvSubmit;
    private TextView tvVisitDate;
    private TextView tvNeedPayAmount;
    private TextView tvCashCoupon;
    private ImageView ivCard;
    private TextView tvCardName;
    private LinearLayout llVisitDate;
    private LinearLayout llCard;
    private LinearLayout llName;
    private LinearLayout llMobile;
    private LinearLayout llEnName;
    private LinearLayout llEmail;
    private LinearLayout llBirthday;
    private LinearLayout llInfo;
    private LinearLayout llCashCoupon;
    private LinearLayout llNotice;
    private EditText etCardNo;
    private EditText etPhone;
    private EditText etName;
    private EditText etBirthday;
    private EditText etEmail;
    private EditText etEnName;
    private PickCredentialTypeWindow pickCredentialTypeWindow;
    private TextView tvScenicName;
    private TextView tvPrice;
    private TextView tvNum;
    private RecyclerView mRecyclerView;
    private CheckBox checkBox;
    private TextView tvDetail;
    /**
     * One bean per traveller in multi-traveller mode; created only by updateView when viewType is
     * 2, and changeNum keeps its size equal to selectNum.
     */
    private List<TravellerInfoBean> infoBeanList;
    /**
     * Stack of beans removed by a decrement; an increment pops the last one back, so details
     * already typed for that traveller reappear instead of being lost.
     */
    private List<TravellerInfoBean> tempInfoBeanList;
    private TravellerInfoListAdapter adapter;
    /**
     * Coupon returned from the coupon screen in onActivityResult; sent as bonus_id when not null
     * and handed back to the coupon screen when it is reopened.
     */
    private CounponBean cashCouponBean;
    private int cashCouponSize = 0;
    //现金券抵扣金额
    private float cashCouponAmount = 0.00f;
    //优惠券
    private float couponAmount = 0.00f;

    private int viewType;//0  不展示 1 单人 2  多人

    /**
     * Two-decimal formatter used for the unit price and amount due; the coupon label uses a
     * default DecimalFormat instead.
     */
    private DecimalFormat df;
    private String goodsId;
    private String productId;
    /**
     * Null until getData's callback parses the template, which is why onClick ignores some views
     * while it is unset.
     */
    private ScenicOrderConfirmCreateBean createBean;
    /**
     * Request parameters filled by requestParams and read by the submit request; it is a field, so
     * it persists between submit attempts.
     */
    Map<String, String> map = new HashMap<>();

    /**
     * Ticket quantity, starting at the template minimum and held between minimum and maximum by
     * changeNum; in multi-traveller mode it is also the number of traveller entries.
     */
    private int selectNum;
    /**
     * Raw unit price: the template's minimum price at first, then the picked date's price from
     * mapPrice; divided by 100 only for display and totals.
     */
    private float price;//单价
    /**
     * Type code taken from the second column of the chosen credential row; sent as credentialsType
     * in single-traveller mode.
     */
    private String cardType;//证件类型
    /**
     * Loading dialog shown while the submit request runs and dismissed in both its success and
     * error callbacks.
     */
    private Dialog customProgressDialog;
    /**
     * Rebuilt each time it is opened so it shows the current price, coupons and quantity.
     */
    private ScenicCostDetailWindow scenicCostDetailWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenic_order_confirm_layout);
        mContext = this;
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("goodsId");
        productId = intent.getStringExtra("productId");
        // Views must exist and df must be set before getData, because its callback runs
        // updateView, which writes to those views and formats with df.
        initView();
        initData();
        getData();
    }

    private void initView() {
        tvAdd = (TextView) getViewById(R.id.tv_add);
        tvModify = (TextView) getViewById(R.id.tv_modify);
        llCashCoupon = (LinearLayout) getViewById(R.id.ll_cash_coupon);
        llNotice = (LinearLayout) getViewById(R.id.ll_notice);
        tvSubmit = (TextView) getViewById(R.id.tv_submit);
        tvDetail = (TextView) getViewById(R.id.tv_detail);
        tvNeedPayAmount = (TextView) getViewById(R.id.tv_need_pay_amount);
        tvCashCoupon = (TextView) getViewById(R.id.tv_cash_coupon);
        ivCard = (ImageView) getViewById(R.id.iv_card);
        etCardNo = (EditText) getViewById(R.id.et_card_no);
        etPhone = (EditText) getViewById(R.id.et_phone);
        etName = (EditText) getViewById(R.id.et_name);
        etBirthday = (EditText) getViewById(R.id.et_birthday);
        etEmail = (EditText) getViewById(R.id.et_email);
        etEnName = (EditText) getViewById(R.id.et_enName);
        tvScenicName = (TextView) getViewById(R.id.tv_product_name);
        tvPrice = (TextView) getViewById(R.id.tv_price);
        tvVisitDate = (TextView) getViewById(R.id.tv_visit_date);
        tvNum = (TextView) getViewById(R.id.tv_num);
        llVisitDate = (LinearLayout) getViewById(R.id.ll_visit_date);
        llCard = (LinearLayout) getViewById(R.id.ll_card);
        tvCardName = (TextView) getViewById(R.id.tv_card_name);
        llEnName = (LinearLayout) getViewById(R.id.ll_enName);
        llBirthday = (LinearLayout) getViewById(R.id.ll_birthday);
        llEmail = (LinearLayout) getViewById(R.id.ll_email);
        llInfo = (LinearLayout) getViewById(R.id.ll_info);
        llName = (LinearLayout) getViewById(R.id.ll_name);
        llMobile = (LinearLayout) getViewById(R.id.ll_mobile);
        checkBox = (CheckBox) getViewById(R.id.ck_agree);
        mRecyclerView = (RecyclerView) getViewById(R.id.rcv_info);
        // The traveller list scrolls vertically, one row per TravellerInfoBean.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        llVisitDate.setOnClickListener(this);
        llNotice.setOnClickListener(this);
        llCashCoupon.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        ivCard.setOnClickListener(this);
        tvModify.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        tvDetail.setOnClickListener(this);


        // The terms link is wired here and opens the web view whether or not the template has
        // loaded.
        getViewById(R.id.tv_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://m.shop.example/index.php/home/order/terms.html?type=app");
                IntentUtils.enterWebViewActivity((Activity) mContext, bundle);

            }
        });

    }

    private void initData() {
        setTitle("订单信息");
        setLeftMenuBack();
        // With pattern "0.00" a raw price of 12345 shows as 123.45 after the division by 100, and
        // 100 shows as 1.00.
        df = new DecimalFormat("0.00");
        tempInfoBeanList = new ArrayList<>();
        // Created once and reused for every submit attempt.
        customProgressDialog = CustomProgressDialog.createLoadingDialog(this, "订单提交中...");
    }


    private void getData() {
        // The request body is a one-element JSON array string holding goods_id and product_id.
        JSONArray array = new JSONArray();
        JSONObject obj = new JSONObject();
        try {
            obj.put("goods_id", goodsId);
            obj.put("product_id", productId);
            array.put(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequestHelper.getInstance().sendGetScenicOrderComfirm(mContext, array.toString(), new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject json) {
                ParseJsonUtils.parseScenicOrderComfirmCreate(json, new EntityCallBackOj<ScenicOrderConfirmCreateBean>() {
                    @Override
                    public void getResult(Object obj) {
                        // A null parse result leaves createBean null, so the form stays empty and
                        // the guarded clicks stay inert.
                        if (obj != null) {
                            createBean = ((ScenicOrderConfirmCreateBean) obj);
                            updateView();
                        }
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject json) {
                // Failures only show a toast; nothing is retried.
                YFToast.showToast(json);
            }
        });
    }


    private void updateView() {
        tvScenicName.setText(createBean.getGoodsName());
        // The quantity starts at the template minimum and the price at the template's minimum
        // price until a date is picked.
        selectNum = createBean.getMinimum();
        tvNum.setText("" + selectNum);
        price = Float.parseFloat(createBean.getMinPrice());
        tvPrice.setText("￥" + df.format(price/100));
        int name = createBean.getName();
        int mobile = createBean.getMobile();
        int credentials = createBean.getCredentials();
        int email = createBean.getEmail();
        int birthday = createBean.getBirthday();
        int enName = createBean.getEnName();

        // All six marks 0 gives viewType 0 and hides the form; any mark of 2 gives viewType 2, a
        // per-traveller list; otherwise viewType 1, one fixed form. For example name 1, mobile 2
        // and the rest 0 gives 2, because one mark is 2.
        if (name == 0 && mobile == 0 && email == 0 && credentials == 0
                && birthday == 0 && enName == 0) {
            viewType = 0;
            llInfo.setVisibility(View.GONE);
        } else if (name == 2 || mobile == 2
                || email == 2 || credentials == 2 || birthday == 2 || enName == 2) {
            viewType = 2;
            llInfo.setVisibility(View.VISIBLE);
            // In list mode the fixed rows are hidden; each bean carries the marks so the adapter
            // decides which inputs to show per traveller.
            llName.setVisibility(View.GONE);
            llMobile.setVisibility(View.GONE);
            llEnName.setVisibility(View.GONE);
            llEmail.setVisibility(View.GONE);
            llCard.setVisibility(View.GONE);
            llBirthday.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            infoBeanList = new ArrayList<>();
            // Builds selectNum beans, each with the same marks and credential table, so the list
            // length matches the starting quantity.
            for (int i = 0; i < selectNum; i++) {
                TravellerInfoBean bean = new TravellerInfoBean();
                bean.setName(name);
                bean.setMobile(mobile);
                bean.setBirthday(birthday);
                bean.setEmail(email);
                bean.setEnName(enName);
                bean.setCredentials(credentials);
                bean.setCredentName(createBean.getCredentName());
                infoBeanList.add(bean);
            }
            adapter = new TravellerInfoListAdapter(mRecyclerView, infoBeanList, mContext);
            mRecyclerView.setAdapter(adapter);
        } else {
            viewType = 1;
            llInfo.setVisibility(View.VISIBLE);
            // Rows are first shown, then each is overridden by its own mark; in this branch no
            // mark is 2, so only a mark of 1 keeps a row visible.
            llName.setVisibility(View.VISIBLE);
            llMobile.setVisibility(View.VISIBLE);
            llEnName.setVisibility(View.VISIBLE);
            llEmail.setVisibility(View.VISIBLE);
            llCard.setVisibility(View.VISIBLE);
            llBirthday.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            llName.setVisibility(name == 1 ? View.VISIBLE : View.GONE);
            llMobile.setVisibility(mobile == 1 ? View.VISIBLE : View.GONE);
            llEmail.setVisibility(email == 1 ? View.VISIBLE : View.GONE);
            llEnName.setVisibility(enName == 1 ? View.VISIBLE : View.GONE);
            llBirthday.setVisibility(birthday == 1 ? View.VISIBLE : View.GONE);
            //证件类型显示规则
            if (credentials == 0) {
                llCard.setVisibility(View.GONE);
            } else {
                llCard.setVisibility(View.VISIBLE);
                // Each credential row holds the display name in column 0 and the type code in
                // column 1; the first row is the default choice.
                String[][] credentName = createBean.getCredentName();
                if (credentName != null && credentName.length > 0) {
                    tvCardName.setText(credentName[0][0]);
                    cardType = credentName[0][1];
                    // The picker arrow appears only when there is more than one type; INVISIBLE
                    // keeps its space in the layout.
                    if (credentName.length > 1) {
                        ivCard.setVisibility(View.VISIBLE);
                    } else {
                        ivCard.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        //计算金额
        setNeedPayAmount();
    }

    /**
     * Type 0 decreases and type 1 increases the quantity. At a bound it only toasts and returns;
     * with minimum 1 and maximum 5, pressing minus at 1 or plus at 5 changes nothing.
     */
    private void changeNum(int type) {
        if (type == 0 && selectNum == createBean.getMinimum()) {
            YFToast.showToast("不能更少了哟~");
            return;
        }
        if (type == 1 && selectNum == createBean.getMaximum()) {
            YFToast.showToast("不能更多了哟~");
            return;
        }
        if (type == 0 && selectNum > createBean.getMinimum()) {
            selectNum--;
        }
        if (type == 1 && selectNum < createBean.getMaximum()) {
            selectNum++;
        }
        tvNum.setText("" + selectNum);
        // The info block is clickable only when there is more than one traveller and the name mark
        // is 2.
        if (selectNum > 1 && createBean.getName() == 2) {
            llInfo.setClickable(true);
        } else {
            llInfo.setClickable(false);
        }
        // The total is recomputed before the traveller list is adjusted, using the new selectNum.
        setNeedPayAmount();
        if (viewType == 2) {
            int name = createBean.getName();
            int mobile = createBean.getMobile();
            int credentials = createBean.getCredentials();
            int email = createBean.getEmail();
            int birthday = createBean.getBirthday();
            int enName = createBean.getEnName();
            //动态设置出行人个数，用缓存和数组交替保存出行人对象
            if (type == 0) {
                tempInfoBeanList.add(infoBeanList.get(infoBeanList.size() - 1));
                infoBeanList.remove(infoBeanList.size() - 1);
            } else {
                // With nothing cached, a fresh bean is built with the template's marks and
                // credential table.
                if (tempInfoBeanList.size() == 0) {
                    TravellerInfoBean bean = new TravellerInfoBean();
                    bean.setName(name);
                    bean.setMobile(mobile);
                    bean.setBirthday(birthday);
                    bean.setEmail(email);
                    bean.setEnName(enName);
                    bean.setCredentials(credentials);
                    bean.setCredentName(createBean.getCredentName());
                    infoBeanList.add(bean);
                } else {
                    infoBeanList.add(tempInfoBeanList.get(tempInfoBeanList.size() - 1));
                    tempInfoBeanList.remove(tempInfoBeanList.size() - 1);
                }
            }
            // The adapter shares infoBeanList, so a notify is enough to redraw the changed row
            // count.
            adapter.notifyDataSetChanged();
        }
    }

    private void setNeedPayAmount() {
        //计算金额
        needPayAmount = (price * selectNum - cashCouponAmount - couponAmount)/100;
        // Coupons larger than the total clamp the amount to zero instead of showing a negative
        // figure.
        if (needPayAmount < 0) {
            needPayAmount = 0;
        }
        tvNeedPayAmount.setText("￥" + df.format(needPayAmount));
    }


    /**
     * Every tap on the date row sends a new request and builds a new PickDateWindow from the
     * returned per-date prices.
     */
    public void getPriceData() {
        ApiRequestHelper.getInstance().sendGetScenicOrderConfirmPrice(mContext, goodsId, productId, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject json) {
                ParseJsonUtils.parseScenicOrderConfirmPrice(json, new EntityCallBack<ScenicDatePrice>() {
                    @Override
                    public void getResult(ArrayList<ScenicDatePrice> list) {
                        if (list != null) {
                            // Maps each date string to its raw price string; handler case 1 looks
                            // up the picked date here to set the unit price.
                            mapPrice = new HashMap<>();
                            for (ScenicDatePrice item : list) {
                                mapPrice.put(item.getDate(), item.getPrice());
                            }
                            pickDateWindow = new PickDateWindow((Activity) mContext, mapPrice, handler, ScenicOrderConfirmActivity.this);
                            // Drops down below the title bar, offset 80 pixels horizontally.
                            pickDateWindow.showAsDropDown(getViewById(R.id.rl_title), 80, 0);
                        }
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject json) {
                YFToast.showToast(json);
            }
        });
    }


    /**
     * Checks the date first, then each required field for the current viewType, toasting and
     * returning false at the first gap; returns true only after map holds the travellers, optional
     * coupon, date, ids and quantity.
     */
    private boolean requestParams() {
        if (StringUtils.isNullOrEmpty(pickDate)) {
            YFToast.showToast("请添加出行日期");
            return false;
        }
        int name = createBean.getName();
        int mobile = createBean.getMobile();
        int credentials = createBean.getCredentials();
        int email = createBean.getEmail();
        int birthday = createBean.getBirthday();
        int enName = createBean.getEnName();
        if (viewType == 2) {
            // Reads the adapter's beans; since changeNum keeps their count equal to selectNum, the
            // loop index stays inside the list.
            List<TravellerInfoBean> list = adapter.getRealDatas();
            JSONArray array = new JSONArray();
            for ( int i = 0; i < selectNum; i++) {
                JSONObject obj = new JSONObject();
                TravellerInfoBean bean = list.get(i);
                if (!putMarkValue(name,obj, "name",bean.getNameStr(),i)) {
                    YFToast.showToast("出行人信息不能为空");
                    return false;
                }
                if (!putMarkValue(mobile,obj, "mobile",bean.getMobileStr(),i)) {
                    YFToast.showToast("出行人信息不能为空");
                    return false;
                }
                if (!putMarkValue(birthday,obj, "birthday",bean.getBirthdayStr(),i)) {
                    YFToast.showToast("出行人信息不能为空");
                    return false;
                }
                if (!putMarkValue(email,obj, "email",bean.getEmailStr(),i)) {
                    YFToast.showToast("出行人信息不能为空");
                    return false;
                }
                if (!putMarkValue(enName,obj, "enName",bean.getEnNameStr(),i)) {
                    YFToast.showToast("出行人信息不能为空");
                    return false;
                }
                if (!putMarkValue(credentials,obj, "credentials",bean.getCredentialsStr(),i)) {
                    YFToast.showToast("出行人信息不能为空");
                    return false;
                }
                try {
                    // The first traveller is marked as the booker.
                    if (i == 0) {
                        obj.put("is_booker", "1");
                    }
                    // In list mode each traveller sends their own credential type whenever
                    // credentials are asked for.
                    if (credentials != 0) {
                        obj.put("credentialsType", bean.getCredentialsType());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                array.put(obj);
            }
            map.put("travellers_json", array.toString());
        } else if (viewType == 1) {
            JSONArray array = new JSONArray();
            JSONObject obj = new JSONObject();
            if (!putParamValue(obj, "name", etName, name)) {
                YFToast.showToast("出行人信息不能为空");
                return false;
            }
            if (!putParamValue(obj,"mobile", etPhone, mobile)) {
                YFToast.showToast("出行人信息不能为空");
                return false;
            }
            if (!putParamValue(obj, "birthday", etBirthday, birthday)) {
                YFToast.showToast("出行人信息不能为空");
                return false;
            }
            if (!putParamValue(obj,  "email", etEmail, email)) {
                YFToast.showToast("出行人信息不能为空");
                return false;
            }
            if (!putParamValue(obj,  "enName", etEnName, enName)) {
                YFToast.showToast("出行人信息不能为空");
                return false;
            }
            if (!putParamValue(obj,  "credentials", etCardNo, credentials)) {
                YFToast.showToast("出行人信息不能为空");
                return false;
            }
            try {
                obj.put("is_booker", "1");
                // The credential type is sent only when credentials are asked for and a type has
                // been chosen.
                if (credentials != 0
                        && !StringUtils.isNullOrEmpty(cardType)) {
                    obj.put("credentialsType", cardType);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(obj);
            map.put("travellers_json", array.toString());
        }
        // bonus_id is added only after a coupon has come back from the coupon screen.
        if (cashCouponBean != null) {
            map.put("bonus_id", cashCouponBean.getCounpon_id());
        }
        map.put("visit_date", pickDate);
        map.put("goods_id", goodsId);
        map.put("product_id", productId);
        // Quantity is sent as a string, like every other value in map.
        map.put("quantity", "" + selectNum);


        return true;
    }

    /**
     * Mark 2 requires the value for every traveller; any other nonzero mark requires it only for
     * the first traveller (position 0) and ignores it for the rest; mark 0 asks for nothing. For
     * example, mark 1 with an empty value returns false at position 0 but true at position 2, with
     * nothing put.
     */
    private boolean putMarkValue(int mark,JSONObject obj,String key ,String value,int position) {
        if (mark == 2) {
            if (!StringUtils.isNullOrEmpty(value)) {
                try {
                    obj.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                return false;
            }
        } else if (mark != 0){
            if(position == 0) {
                if (!StringUtils.isNullOrEmpty(value)) {
                    try {
                        obj.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * A zero mark skips the field; any nonzero mark requires non-empty text, which is then put
     * under the given key.
     */
    private boolean putParamValue(JSONObject obj, String name, EditText et, int mark) {
        if (mark != 0) {
            String value = et.getText().toString();
            if (!StringUtils.isNullOrEmpty(value)) {
                try {
                    obj.put(name, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Notice, stepper and detail clicks need the template, so they do nothing until createBean
        // is set.
        if (createBean == null && (v.getId() == R.id.ll_notice || v.getId() == R.id.tv_modify
                || v.getId() == R.id.tv_add || v.getId() == R.id.tv_detail)) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_notice:
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://m.shop.example/index.php/home/order/explain/product_id/" + createBean.getProductId() + "/goods_id/" + createBean.getGoodsId() + ".html?type=app");
                IntentUtils.enterWebViewActivity((Activity) mContext, bundle);
                break;
            case R.id.ll_cash_coupon:
                // Passes the current coupon; the choice returns through onActivityResult.
                IntentUtils.enterMyCashCoupon2Activity((Activity) mContext, cashCouponBean);
                break;
            case R.id.ll_visit_date:
                getPriceData();
                break;
            // Closes the date window when a view with this id reports its click here.
            case R.id.iv_close:
                pickDateWindow.dismiss();
                break;
            case R.id.iv_card:
                // The picker is built once from the credential display names and reused; each tap
                // toggles it open or closed.
                if (pickCredentialTypeWindow == null) {
                    int num = createBean.getCredentName().length;
                    String[] candidateCertificatesType = new String[num];
                    for (int i = 0; i < num; i++) {
                        candidateCertificatesType[i] = createBean.getCredentName()[i][0];
                    }
                    pickCredentialTypeWindow = new PickCredentialTypeWindow((Activity) mContext, candidateCertificatesType, handler);
                }
                if (pickCredentialTypeWindow.isShowing()) {
                    pickCredentialTypeWindow.dismiss();
                } else {
                    pickCredentialTypeWindow.showAsDropDown(ivCard, 80, 0);
                }
                break;
            case R.id.tv_modify:
                changeNum(0);
                break;
            case R.id.tv_add:
                changeNum(1);
                break;
            case R.id.tv_detail:
                if (scenicCostDetailWindow != null && scenicCostDetailWindow.isShowing()) {
                    scenicCostDetailWindow.dismiss();
                } else {
                    // Rows pair a label with the raw, undivided value: the product with the unit
                    // price, then coupon and cash-coupon deductions; the window also receives the
                    // quantity.
                    String[][] detailDatas = new String[3][2];
                    detailDatas[0][0] = createBean.getProductName();
                    detailDatas[0][1] = "" + price;
                    detailDatas[1][0] = "优惠券抵扣金额";
                    detailDatas[1][1] = "" + couponAmount;
                    detailDatas[2][0] = "现金券抵扣金额";
                    detailDatas[2][1] = "" + cashCouponAmount;
                    scenicCostDetailWindow = new ScenicCostDetailWindow((Activity) mContext, detailDatas, selectNum);
                    View outView = getViewById(R.id.rl_bottom);
                    int[] location = new int[2];
                    outView.getLocationOnScreen(location); //获取在屏幕上的绝对坐标
                    scenicCostDetailWindow.showAsDropDown(outView, 48, 48);
                }
                break;
            case R.id.tv_submit:
                // Returns early when GlobalUtils.isFastClick() reports true, so quick repeated
                // taps do not submit again.
                if (GlobalUtils.isFastClick()) {
                    return;
                }
                // The agreement box must be ticked before any validation or request runs.
                if (!checkBox.isChecked()) {
                    YFToast.showToast("请阅读并同意预定条款");
                    return;
                }
                // Only a fully validated map is logged and sent.
                if (requestParams()) {
                    LogUtil.i("requestMap", map.toString());
                    customProgressDialog.show();
                    ApiRequestHelper.getInstance().sendGetScenicOrderSubmit(mContext, map, new NetConnectionHelper.CallBackResult() {
                        @Override
                        public void jsonCallback(JSONObject json) {
                            // The dialog is dismissed before parsing, so it closes whatever the
                            // parse yields.
                            customProgressDialog.dismiss();
                            ParseJsonUtils.parseScenicOrderSubmit(json, new EntityCallBackOj<ScenicOrderSubmitBean>() {
                                @Override
                                public void getResult(Object obj) {
                                    ScenicOrderSubmitBean submitBean = (ScenicOrderSubmitBean) obj;
                                    OrderCreate orderCreate = new OrderCreate();
                                    orderCreate.setIs_other_pay(""+submitBean.getIsOtherPay());
                                    orderCreate.setNeed_pay_amount(submitBean.getNeedPayAmount());
                                    orderCreate.setOrder_amount(submitBean.getOrderAmount());
                                    orderCreate.setCreate_time(submitBean.getCreateTime());
                                    orderCreate.setMer_order_id(submitBean.getOrderId());
                                    orderCreate.setMer_order_no(submitBean.getOrderNO());
                                    orderCreate.setPay_order_no(submitBean.getPayOrderNO());
                                    orderCreate.setTime_remaining(""+submitBean.getTimeRemaining());
                                    // The returned amount is divided by 100 and compared with
                                    // zero: "500" gives 5.0, opening payment; "0" opens the
                                    // success screen. Both paths finish this screen.
                                    if (Float.parseFloat(orderCreate.getNeed_pay_amount())/100 > 0) { //去支付
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("pay", orderCreate);
                                        bundle.putString("orderId", orderCreate.getMer_order_id());
                                        bundle.putBoolean("isScenicOrder", true);
                                        IntentUtils.enterMergePayMainActivity((Activity) mContext, bundle);
                                        finish();
                                    } else { //查看订单
                                        Bundle bundle = new Bundle();
                                        bundle.putString("orderId", orderCreate.getMer_order_id());
                                        bundle.putBoolean("isScenicOrder", true);
                                        IntentUtils.enterSuccessActivity((Activity) mContext, bundle);
                                        finish();
                                    }
                                }
                            });
                        }

                        @Override
                        public void errorCallback(JSONObject json) {
                            YFToast.showToast(json);
                            customProgressDialog.dismiss();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }


    private PickDateWindow pickDateWindow;
    private Map<String, String> mapPrice;
    private String pickDate;
    private int selectCardPosition;

    /**
     * Shared by the credential picker and the date picker. what 0 carries an Integer index into
     * the credential table, and what 1 carries the picked date string used as a key into mapPrice.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The index selects the credential row, whose name is shown and whose type
                    // code becomes cardType.
                    selectCardPosition = (Integer) msg.obj;
                    tvCardName.setText(createBean.getCredentName()[selectCardPosition][0]);
                    cardType = createBean.getCredentName()[selectCardPosition][1];
                    pickCredentialTypeWindow.dismiss();
                    break;
                case 1:
                    pickDate = (String) msg.obj;
                    tvVisitDate.setText(pickDate);
                    // The unit price becomes the picked date's price, and the amount due is
                    // recomputed with it.
                    price = Float.parseFloat(mapPrice.get(pickDate));
                    tvPrice.setText("￥" + df.format(price/100));
                    setNeedPayAmount();
                    pickDateWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Last computed amount due, already divided by 100 and clamped at zero.
     */
    private float needPayAmount;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 34 from the coupon screen is handled.
        if (resultCode == 34) {
            // Reset first, so a returned coupon without an amount leaves no deduction.
            cashCouponAmount = 0.00f;
            Bundle bundle = data.getExtras();
            CounponBean counponBean = (CounponBean) bundle.getSerializable("cashCouponBean");
            // With an amount, the coupon is kept and its deduction shown; without one, the coupon
            // is still kept and the label shows the count text.
            if (counponBean.getCounpon_amount() != null) {
                cashCouponBean = counponBean;
                cashCouponAmount = Float.parseFloat(cashCouponBean.getCounpon_amount());
                tvCashCoupon.setText("-￥" + new DecimalFormat().format(cashCouponAmount / 100));
                if (needPayAmount < 0) {
                    needPayAmount = 0;
                }
            } else {
                cashCouponBean = counponBean;
                tvCashCoupon.setText(cashCouponSize + "张可用");
            }
            // The total is recomputed with the new deduction.
            setNeedPayAmount();
        }
    }


    @Override
    protected void onDestroy() {
        // Drops the popup references when the screen is destroyed.
        super.onDestroy();
        if (pickDateWindow != null) {
            pickDateWindow = null;
        }
        if (scenicCostDetailWindow != null) {
            scenicCostDetailWindow = null;
        }
        if (pickCredentialTypeWindow != null) {
            pickCredentialTypeWindow = null;
        }
    }
}

/*
 * Pays an order with a prepaid card by showing card issuers from the server in a three-column
 * grid. The user selects one issuer, and the amount field is prefilled with what the order still
 * owes. On confirm, the selection and amount are validated. A parameter string is then
 * RSA-encrypted and combined with the card company and amount into post data for a web view, and
 * this screen closes. Calls run as initView, initData and then getData, because getData's callback
 * fills the list and adapter that initData creates.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.CardIssuerAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.CardBean;
import com.privania.shoppingmall.javaBeans.OrderCreate;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.RSAUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MergePayByCardIssuerActivity extends ShoppingMallBaseActivity implements View.OnClickListener {
    private Context mContext;
    private RecyclerView mRecyclerView;
    private EditText etAmount;
    private TextView tvNeedPayAmount;
    private float needAmount;
    private CardIssuerAdapter adapter;
    private List<CardBean> dataList;
    private DecimalFormat df;
    private TextView tvSubmitPay;
    /**
     * Index into dataList of the card marked for payment; at most one entry carries the selected
     * flag at a time.
     */
    private int selectedCard = -1;//-1代表没有选中任何一个
    private OrderCreate orderBean;//订单信息
    /**
     * These two flags, read from the intent, pick which partner and terminal number pair is sent.
     */
    private boolean isFilmOrder;
    private boolean isScenicOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merge_pay_by_card_issuer_layout);
        mContext = this;
        //软键盘弹出时平移布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ShoppingMallApp.getInstance().addActivity(this);
        orderBean = (OrderCreate) getIntent().getSerializableExtra("pay");
        isFilmOrder = getIntent().getBooleanExtra("isFilmOrder", false);
        isScenicOrder = getIntent().getBooleanExtra("isScenicOrder", false);
        initView();
        initData();
        getData();
    }

    private void getData() {
        ApiRequestHelper.getInstance().sendPayCardList(mContext, 1, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject object) {
                ParseJsonUtils.parsePayCardList(object, new EntityCallBack<CardBean>() {
                    @Override
                    public void getResult(ArrayList<CardBean> t) {
                        // The list is refilled in place, so the adapter keeps pointing at the same
                        // list object.
                        dataList.clear();
                        dataList.addAll(t);
                        adapter.notifyDataSetChanged();
                    }
                });

            }

            @Override
            public void errorCallback(JSONObject object) {
                YFToast.showToast(object);
            }
        });
    }

    private void initData() {
        df = new DecimalFormat("0.00");

        needAmount = Float.parseFloat(orderBean.getNeed_pay_amount());
        tvNeedPayAmount.setText(this.df.format(needAmount / 100f));
        // The owed cents are prefilled as yuan with two decimals, so 1999 becomes "19.99".
        etAmount.setText("" + this.df.format(needAmount / 100f));

        dataList = new ArrayList<>();

        adapter = new CardIssuerAdapter(mRecyclerView, dataList, mContext);

        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                // Tapping the selected card again clears it; tapping another clears the old flag
                // first, keeping a single selection.
                if (selectedCard == position) {//取消选中刚刚选中的卡
                    dataList.get(selectedCard).setSelectedToPay(false);
                    selectedCard = -1;
                } else {
                    if (selectedCard != -1)
                        dataList.get(selectedCard).setSelectedToPay(false);
                    dataList.get(position).setSelectedToPay(true);
                    selectedCard = position;
                }
                adapter.notifyDataSetChanged();
            }
        });

    }

    private void initView() {
        setTitle("收银台");
        setLeftMenuBack();
        mRecyclerView = (RecyclerView) getViewById(R.id.rcv_cards);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        etAmount = (EditText) getViewById(R.id.et_amount);
        tvNeedPayAmount = (TextView) getViewById(R.id.tv_need_pay_amount);
        tvSubmitPay = (TextView) getViewById(R.id.tv_submit_pay);
        //确认支付
        tvSubmitPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit_pay://确认支付
                //过滤快速点击
                if (GlobalUtils.isFastClick())
                    return;

                if (selectedCard == -1) {
                    YFToast.showToast("请选择预付卡");
                    return;
                }
                if (etAmount.getText().toString().equals("")) {
                    YFToast.showToast("请输入金额");
                    return;
                }

                //获取data
                float f;
                try {
                    f = Float.parseFloat(etAmount.getText().toString());
                } catch (NumberFormatException e) {
                    YFToast.showToast("请输入正确的金额");
                    return;
                }
                // !(f > 0) rejects zero, negatives and NaN; the rounded cents must not exceed
                // needAmount, so with 1999 owed, 19.99 passes and 20 (2000) is refused.
                if (!(f > 0) || Math.round(f * 100) > needAmount) {
                    YFToast.showToast("请输入正确的金额");
                    return;
                }
                String partnerNo="YOUR_PARTNER_NO";
                String terminalNo="YOUR_TERMINAL_NO";
                // If both flags are set, the film pair wins because it is checked first.
                if(isFilmOrder){
                    partnerNo="YOUR_FILM_PARTNER_NO";
                    terminalNo="YOUR_FILM_TERMINAL_NO";
                }else if(isScenicOrder){
                    partnerNo="YOUR_SCENIC_PARTNER_NO";
                    terminalNo="YOUR_SCENIC_TERMINAL_NO";
                }
                String secretKey = "YOUR_SECRET_KEY";
                // The token, both order numbers, device, partner, terminal and key are joined as
                // name=value pairs, and the whole string is encrypted at once by RSAUtils.getRSA.
                String data = "token=" + MemberCache.getInstance().getToken() + "&third_order_no=" + orderBean.getPay_order_no()
                        + "&third_order_id=" + orderBean.getMer_order_id() + "&device=android&partner_no="+partnerNo+"&terminal_no="+terminalNo+"&secret_key=" + secretKey;
                String dataEncrypt = RSAUtils.getRSA(this, data);

                // Unlike the other cashier screens, pay_amount here is the entered yuan value as a
                // float string, not cents.
                String data2 = "data=" + dataEncrypt + "&device=android&version=1.2&pay_corporation_id="
                        + dataList.get(selectedCard).getCard_company_id()
                        + "&pay_amount=" + f;

                // The web view receives a title, the target address and the post body through this
                // bundle.
                Bundle bundle=new Bundle();
                bundle.putString("title","预付卡卡密支付");
                bundle.putString("url", "https://pay.shop.example/index.php/home/zhongzhuan/submit.html");
                bundle.putString("postData", data2);
                IntentUtils.enterWebViewActivity((Activity) mContext, bundle);
                // Finishing means Back from the web view does not return to this card selection
                // screen.
                finish();
                break;
        }
    }
}

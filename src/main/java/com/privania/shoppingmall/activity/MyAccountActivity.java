/*
 * Shows the user's points screen. initView creates an empty list and hands it to the
 * RecyclerView's adapter. getData then requests the balance with an MD5 signature and parses the
 * reply into MyAccountBean entries. The first entry is treated as the overall balance and shown in
 * the header, and the remaining entries are appended to the adapter's list.
 */
package com.privania.shoppingmall.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.MyAccountAdapter;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.MyAccountBean;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.Md5;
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

public class MyAccountActivity extends ShoppingMallBaseActivity {

    private RecyclerView mRcv;
    private TextView tvCommonAmount;
    private List<MyAccountBean> data;
    private MyAccountAdapter adapter;
    private Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_account_layout);
        mContext = this;
        initView();
        // Must run after initView, because the callback writes to tvCommonAmount, data and
        // adapter, which initView creates.
        getData();
    }

    private void getData() {
        // MD5 of member token + "android" + device id, the signature format the balance request
        // takes.
        String md5 = Md5.encode(MemberCache.getInstance().getToken() + "android" + GlobalUtils.getDeviceId(mContext));
        ApiRequestHelper.getInstance().sendAccountBalance(mContext, md5, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject result) {
                ParseJsonUtils.parseAccountBalance(result, new EntityCallBack<MyAccountBean>() {
                    @Override
                    public void getResult(ArrayList<MyAccountBean> list) {
                        if (list != null && list.size() > 0) {
                            MyAccountBean temp = list.get(0);
                            // The balance string is treated as hundredths: "12345" parses to
                            // 12345.0, divides to 123.45 and formats as "123.45"; "5" becomes
                            // "0.05".
                            tvCommonAmount.setText(new DecimalFormat("0.00").format(Double.parseDouble(temp.getAccountBalance()) / 100));
                            // Removing the header entry first keeps it out of the list; data is
                            // the list the adapter holds, so notifyDataSetChanged redraws with the
                            // appended rows.
                            list.remove(0);
                            data.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject result) {
                // On failure the server's error JSON goes straight to the toast, and the header
                // and list stay empty.
                YFToast.showToast(result);
            }
        });
    }

    private void initView() {
        setTitle("我的积分");
        setLeftMenuBack();

        tvCommonAmount = (TextView) getViewById(R.id.tv_common_amount);
        mRcv = (RecyclerView) getViewById(R.id.rcv_account);

        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRcv.setLayoutManager(llm);
        data = new ArrayList<MyAccountBean>();
        adapter = new MyAccountAdapter(mRcv, data, mContext);
        mRcv.setAdapter(adapter);
    }
}

/*
 * Loads the user's saved addresses from the server and lets them pick one, which is returned to
 * the calling screen. If there are no saved addresses, it goes straight to the address-entry
 * screen instead. onCreate binds the views in initView before initData starts the request, because
 * the async callback fills dataList and calls setData, which needs mRecyclerView and
 * tv_address_none already bound. Tapping a row finishes with result code 3 and the chosen bean. An
 * address typed on the entry screen comes back through onActivityResult and is passed on with
 * result code 2.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.AddressListAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.javaBeans.AddressBean;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class SelectAddressActivity extends ShoppingMallBaseActivity {
    private Context mContext;

    private AddressListAdapter mAdapter;

    private RecyclerView mRecyclerView;
    private Button btn_select_Address;

    /**
     * Result code sent back when an existing address row is tapped; callers tell it apart from
     * PRODUCTACTIVITY_RESULT_CODE, which marks a newly entered address.
     */
    private final int SELECT_ADDRESS_FINISH_RESULT_CODE = 3;

    /**
     * One shared list: the network callback refills it, and the row click listener reads from it
     * by position, so the same instance has to stay in place.
     */
    private ArrayList<AddressBean> dataList;
    private TextView tv_address_none;


    /**
     * Lets the adapter signal back to this screen: message code 1 hides the address list, and any
     * other code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            if (msg.what == 1) {

                mRecyclerView.setVisibility(View.GONE);

            }
        }
    };
    /**
     * onActivityResult relays a result only when it arrives with this request code and result code
     * 1.
     */
    private final int PRODUCTADDRESSACTIVITY_REQUESTCODE = 1;
    private final int PRODUCTACTIVITY_RESULT_CODE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);

        mContext = this;
        ShoppingMallApp.getInstance().addActivity(this);

        initView();
        initData();
    }

    private void initData() {
        dataList = new ArrayList<>();



        ApiRequestHelper.getInstance().sendAddressList(mContext, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {


                ParseJsonUtils.parseAddressList(jsonObject, new EntityCallBack<AddressBean>() {
                    @Override
                    public void getResult(ArrayList<AddressBean> list) {

                        // Clearing before adding means a repeated callback replaces the rows
                        // instead of appending duplicates.
                        dataList.clear();
                        dataList.addAll(list);

                        // An empty result opens the address-entry screen instead of showing an
                        // empty list; with 0 addresses the check below also skips setData, so the
                        // list and placeholder stay as laid out.
                        if (dataList.size() == 0) {
                            IntentUtils.enterProductAddressActivity((Activity) mContext);

                        }


                        if (dataList != null && dataList.size() != 0) {
                            setData();
                        }

                    }
                });

            }

            @Override
            public void errorCallback(JSONObject jsonObject) {

            }
        });


    }

    /**
     * init RecyclerView data
     */
    private void setData() {
        if (mAdapter == null) {
            // Created only on the first call; later calls reuse the same adapter, re-attach the
            // listeners and refresh it.
            mAdapter = new AddressListAdapter(mRecyclerView, dataList, mContext, "0");//选择地址

        }


        mAdapter.setHandler(handler);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object obj, int position) {

                Intent intent = new Intent();
                // The tapped position indexes dataList directly, so rows must appear in dataList
                // order; the bean is cast to Serializable so it can travel in the Intent.
                intent.putExtra("addressbean", (Serializable) dataList.get(position));


                setResult(SELECT_ADDRESS_FINISH_RESULT_CODE, intent);

                finish();

            }
        });

        // When there are rows, the placeholder text is hidden and the adapter attached; an empty
        // list sends the user to address entry instead.
        if (dataList.size() != 0) {
            tv_address_none.setVisibility(View.GONE);
            mRecyclerView.setAdapter(mAdapter);

        }else {
            IntentUtils.enterProductAddressActivity((Activity) mContext);
        }

        mAdapter.notifyDataSetChanged();
    }

    private void initView() {
        setTitle("选择地区");
        setLeftMenuBack(); //返回键
        tv_address_none = (TextView) findViewById(R.id.tv_address_none);
        mRecyclerView = (RecyclerView) findViewById(R.id.select_address_recyclerview);


        // The button opens address entry, so a new address can be added even while a list is
        // shown.
        btn_select_Address = (Button) findViewById(R.id.btn_select_Address);
        btn_select_Address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.enterProductAddressActivity((Activity) mContext);//选择地址提跳转
            }
        });


        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reads the address name and region string from the entry screen and forwards both
        // unchanged under the same keys. The screen then closes, so its caller receives the new
        // address in a single step.
        if (requestCode == PRODUCTADDRESSACTIVITY_REQUESTCODE && resultCode == 1) {
            Bundle bundle = data.getExtras();


            String addressName = bundle.getString("addressName");
            String dataString = bundle.getString("dataString"); //省市区

            Intent intent = new Intent();
            intent.putExtra("addressName", addressName);
            intent.putExtra("dataString", dataString);
            setResult(PRODUCTACTIVITY_RESULT_CODE, intent);

            finish();

        }

    }


}

/*
 * Shows a list of courier choices passed in by the caller and returns the one tapped. The choices
 * come from the comma-separated extra "expressString", with one fixed extra choice appended at the
 * end. Picking a row finishes with result code 2, the row text under "name" and its index as a
 * string under "position".
 */
package com.privania.shoppingmall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.AddressListAdapter;
import com.privania.shoppingmall.adapter.SelectExpressAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;

public class SelectExpressActivity extends ShoppingMallBaseActivity {
    private Context mContext;

    private AddressListAdapter mAdapter;

    private RecyclerView mRecyclerView;
    private Button btn_select_Address;
    private String[] ExpressList;

    private final int SELECT_ADDRESS_FINISH_RESULT_CODE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_express);
        mContext = this;
        Intent intent = getIntent();
        // For example, an extra of "A,B" becomes three entries: A, B and the appended choice,
        // which is therefore always last.
        ExpressList = (intent.getStringExtra("expressString") + ",其他快递").split(",");
        ShoppingMallApp.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        setTitle("选择快递");
        setLeftMenuBack(); //返回键
        mRecyclerView = (RecyclerView) findViewById(R.id.select_express_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter receives the array built in onCreate, so positions it reports index that
        // same array.
        SelectExpressAdapter adapter = new SelectExpressAdapter(mContext, ExpressList);
        adapter.setOnItemClickLitener(new SelectExpressAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View v, int position, String obj) {

                Intent intent = new Intent();
                intent.putExtra("name", obj);
                // The position is sent as a string, so the receiving screen has to parse it back
                // into a number.
                intent.putExtra("position", "" + position);
                setResult(2, intent);
                finish();
            }
        });
        mRecyclerView.setAdapter(adapter);
    }
}

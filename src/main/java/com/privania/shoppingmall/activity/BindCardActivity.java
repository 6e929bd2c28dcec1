/*
 * Shows every available prepaid card company in a grid and lets the user start binding one.
 * onCreate builds the grid and its empty adapter in initView before getData fetches the cards, so
 * the callback always has a list and an adapter to fill. Tapping a cell opens BindCardDialog for
 * that company, and the dialog's callback closes this screen.
 */
package com.privania.shoppingmall.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.CardListAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.CardBean;
import com.privania.shoppingmall.listener.QOnMyItemClickListener;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.wigdet.BindCardDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BindCardActivity extends ShoppingMallBaseActivity {
    private Context mContext;
    private GridView grid;
    /**
     * This is the same list instance the adapter was given; getData replaces its contents in place
     * rather than swapping the reference.
     */
    private List<CardBean> cards;
    private CardListAdapter cardListAdapter;
    private Boolean isRefreshings = false;
    private Boolean ismore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindcard);
        mContext = this;
        ShoppingMallApp.getInstance().addActivity(this);
        initView();
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        ApiRequestHelper.getInstance().sendGetCards(mContext, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject obj) {
                ParseJsonUtils.parseCardsList(obj, new EntityCallBack<CardBean>() {
                    @Override
                    public void getResult(ArrayList<CardBean> list) {
                        // Clearing before adding makes each response replace the grid rather than
                        // add to it.
                        cards.clear();
                        cards.addAll(list);
                        cardListAdapter.refreshAdapter(cards);
                    }
                });

            }

            @Override
            public void errorCallback(JSONObject errorjson) {
                // An error is shown as a toast and leaves the current grid as it is.
                YFToast.showToast(errorjson);
            }
        });
    }

    /**
     * 初始化界面
     */
    private void initView() {
        setTitle("绑定预付卡");
        setLeftMenuBack();
        grid = (GridView)findViewById(R.id.bindcard_gv_hairgridview);
        cards = new ArrayList<CardBean>();
        cardListAdapter = new CardListAdapter(this, cards, true);
        grid.setAdapter(cardListAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The dialog gets the tapped card's company id and logo. The position passed back
                // to the listener is ignored, and the activity simply finishes.
                new BindCardDialog(BindCardActivity.this, cards.get(position).getCard_company_id(), cards.get(position).getCard_company_logo(), new QOnMyItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        finish();
                    }
                }).show();
            }
        });
    }
}

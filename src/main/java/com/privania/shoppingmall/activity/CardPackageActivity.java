/*
 * Wallet screen that lists the user's bound cards and the prepaid balance, with a footer below
 * holding an add-card row and a grid of all card types. initView inflates the footer and attaches
 * it to the list; initData then creates both adapters over the cards and bindcards lists. Every
 * onResume fires three independent requests that refill those lists and the balance text, so
 * returning from binding or from card details shows fresh data. Tapping a bound card opens its
 * details with the fields CardDetailActivity reads.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.BindCardListAdapter;
import com.privania.shoppingmall.adapter.CardListAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.BalanceBean;
import com.privania.shoppingmall.javaBeans.CardBean;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.Md5;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.EntityCallBackOj;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.view.MyGridView;
import com.privania.shoppingmall.wigdet.CustomBubblePopup;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CardPackageActivity extends ShoppingMallBaseActivity {

    private Context mContext;
    /**
     * Backs the footer grid of all card types. initData replaces it before building the grid
     * adapter; after that it is only cleared and refilled.
     */
    private List<CardBean> cards = new ArrayList<>();
    /**
     * Backs the bound-card list; its adapter keeps this instance, so getBindCards edits it in
     * place.
     */
    private List<CardBean> bindcards = new ArrayList<>();
    private MyGridView grid;
    private ListView cardList;
    private CardListAdapter gridAdapter;
    private BindCardListAdapter cardListAdapter;
    private DecimalFormat df;
    private TextView priceTv;
    private View footerView;
    private RelativeLayout rlAdd;
    /**
     * Top area that is shown only when at least one bound card comes back.
     */
    private LinearLayout top;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_package_activity_layout);
        mContext = this;
        ShoppingMallApp.getInstance().addActivity(this);
        initView();
        initData();
    }

    private void initView() {
        setTitle("卡包");
        setLeftMenuBack();

        // 实例化footerView
        footerView = LayoutInflater.from(mContext).inflate(R.layout.cardpackage_foot, null);

        // The add row and the grid are inside the footer, so they are looked up on footerView
        // rather than on the activity layout.
        rlAdd = (RelativeLayout) footerView.findViewById(R.id.foot_layout_bind);
        rlAdd.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.enterBindCardActivity((Activity) mContext);
                    }
                }
        );
        grid = (MyGridView) footerView.findViewById(R.id.grid);
        priceTv = (TextView) findViewById(R.id.cardpage_tv_price);
        top = (LinearLayout) findViewById(R.id.cardpage_layout_top);
        // The right title-bar icon opens a bubble popup below the title bar's right text view,
        // with a bounce entrance and no dismiss animation.
        setRightMenu(R.mipmap.group_104, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomBubblePopup customBubblePopup = new CustomBubblePopup(mContext);
                customBubblePopup
                        .gravity(Gravity.BOTTOM)
                        .anchorView(findViewById(R.id.titlebar_tv_right))
                        .triangleWidth(15.0f)
                        .triangleHeight(10.0f)
                        .showAnim(new BounceTopEnter())
                        .dismissAnim(null)
                        .show();
            }
        });
        cardList = (ListView) findViewById(R.id.cardpage_lv_list);
        // Blocks focus on row children so that taps on a row reach the list's item click listener.
        cardList.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // The footer is added here, before initData calls setAdapter, an order that older ListView
        // versions require.
        cardList.addFooterView(footerView);
    }

    private void initData() {
        df = new DecimalFormat("0.00");
        // Fresh lists are created and handed to the adapters, so these are the instances the
        // network callbacks fill later.
        cards = new ArrayList<CardBean>();
        bindcards = new ArrayList<CardBean>();
        cardListAdapter = new BindCardListAdapter(mContext, bindcards);
        cardList.setAdapter(cardListAdapter);
        cardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer takes the position after the last bound card; with two cards, a tap
                // on the footer arrives as position 2 and is ignored here.
                if (position >= bindcards.size()) {
                    return;
                }
                // These keys must match the extras CardDetailActivity reads, and balance is passed
                // as the raw string it parses as fen.
                Bundle bundle = new Bundle();
                bundle.putString("card_id", bindcards.get(position).getCard_id());
                bundle.putString("card_logo", bindcards.get(position).getCard_logo());
                bundle.putString("card_name", bindcards.get(position).getCard_name());
                bundle.putString("card_no", bindcards.get(position).getCard_no());
                bundle.putString("card_bg", bindcards.get(position).getCard_bg());
                bundle.putString("balance", bindcards.get(position).getBalance());
                IntentUtils.enterCardDetailActivity((Activity) mContext, bundle);
            }
        });
        // false is passed here, whereas the grid in BindCardActivity passes true to the same
        // adapter.
        gridAdapter = new CardListAdapter(mContext, cards, false);
        grid.setAdapter(gridAdapter);
    }

    /**
     * 查询已绑定卡
     */
    private void getBindCards() {
        ApiRequestHelper.getInstance().sendGetUserBindCards(mContext, "", new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject obj) {
                ParseJsonUtils.parseUserBindCardsList(obj, new EntityCallBack<CardBean>() {
                    @Override
                    public void getResult(ArrayList<CardBean> list) {
                        // Replacing the contents keeps the list and its adapter in step. The top
                        // area's visibility then follows whether any card came back, so an empty
                        // result hides it.
                        bindcards.clear();
                        bindcards.addAll(list);
                        cardListAdapter.refreshAdapter(bindcards);
                        if (bindcards != null && bindcards.size() > 0) {
                            top.setVisibility(View.VISIBLE);
                        } else {
                            top.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject errorjson) {
                YFToast.showToast(errorjson);
            }
        });
    }

    /**
     * 查询所有卡
     */
    private void getCards() {
        ApiRequestHelper.getInstance().sendGetCards(mContext, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject obj) {
                ParseJsonUtils.parseCardsList(obj, new EntityCallBack<CardBean>() {
                    @Override
                    public void getResult(ArrayList<CardBean> list) {
                        cards.clear();
                        cards.addAll(list);
                        gridAdapter.refreshAdapter(cards);
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject errorjson) {
                YFToast.showToast(errorjson);
            }
        });
    }

    /**
     * 查询钱包余额
     */
    private void getBalance() {
        // The request signature is the Md5 of the member token, the literal "android" and the
        // device id, joined in that order.
        String sign = Md5.encode(MemberCache.getInstance().getToken() + "android" + GlobalUtils.getDeviceId(mContext));
        ApiRequestHelper.getInstance().sendBalance(mContext, sign, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject obj) {
                ParseJsonUtils.parseBalance(obj, new EntityCallBackOj<BalanceBean>() {
                    @Override
                    public void getResult(Object bean) {
                        // Prepay_balance must parse as a float, and a non-numeric value throws.
                        // The parsed value and 100.0 are passed to StringUtils.getPriceDigitsStr
                        // to build the text shown before "元".
                        float calcProductlimitPrice = Float.parseFloat(((BalanceBean) bean).getPrepay_balance());
                        priceTv.setText(StringUtils.getPriceDigitsStr(calcProductlimitPrice, 100.0d) + "元");
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject errorjson) {
                YFToast.showToast(errorjson);
            }
        });
    }

    /**
     * Runs on first display and on every return, so a card bound in BindCardActivity or unbound
     * from card details shows up without a restart; the three requests are independent and can
     * finish in any order.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getCards();
        getBindCards();
        getBalance();
    }
}

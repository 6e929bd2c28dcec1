/*
 * Shows the member's shopping cart, grouped by shop, above a paged grid of recommended goods, and
 * lets the user select, delete, move to favourites or check out cart items. Two asynchronous loads
 * feed one render. initData fetches the cart into parentMapList and childMapList_list and raises
 * titleLoad, while initData2 fetches a recommendation page into goodsBeans and raises BodyLoad.
 * setData draws only when both flags are up and then lowers them; its first run builds the
 * adapters and listeners, and later runs only resize and notify. Actions that change the cart call
 * shoppingRefresh, and a RefreshShoppingCar broadcast marks the cart stale so that onResume
 * reloads it.
 */
package com.privania.shoppingmall.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.animation.FlipEnter.FlipTopEnter;
import com.flyco.animation.FlipExit.FlipVerticalExit;
import com.umeng.analytics.MobclickAgent;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.GoodsReferralAdapter;
import com.privania.shoppingmall.adapter.MyBaseExpandableListAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.BaseFargment;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.javaBeans.GoodsBean;
import com.privania.shoppingmall.javaBeans.ShoppingCartGoodsBean;
import com.privania.shoppingmall.javaBeans.ShoppingCartStoreBean;
import com.privania.shoppingmall.listener.OnBtnClickL;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.RSAUtils;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.cache.ACache;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.json.JSONUtil;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.wigdet.CustomProgressDialog;
import com.privania.shoppingmall.wigdet.NormalDialog;
import com.privania.shoppingmall.xrecyclerview.XRecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexShoppingCartFragment extends BaseFargment implements View.OnClickListener {
    private Context mContext;
    private View ret;
    private View header;
    private XRecyclerView mRecyclerView;
    private GoodsReferralAdapter mMainAdapter;
    private ArrayList<GoodsBean> goodsBeans;
    private TextView shoppingcart_price_all;
    private ExpandableListView expandableListView;
    private RelativeLayout shoppingcart_null;
    private RelativeLayout shoppingcart_topay_layout;
    private RelativeLayout shoppingcart_complete_layout;
    private TextView shoppingcart_to_pay;
    private TextView shoppingcart_right_text;
    private RecyclerView rcv_shoppingcart_item;
    private Dialog customProgressDialog;
    private ACache mCache;
    /**
     * Set to true when the current selection holds a checked item whose shop_id is "32". It is
     * cleared before each scan and again when the identity check succeeds.
     */
    private Boolean isretrue = false;
    /**
     * titleLoad means the cart data is ready and BodyLoad means the recommendation data is ready.
     * setData draws nothing until both are true, and it resets both after drawing, so each render
     * needs a fresh pair of signals.
     */
    private boolean titleLoad = false;
    private boolean BodyLoad = false;
    /**
     * True until setData has built the adapters for the current view. onCreateView sets it again
     * so that new views get new adapters and listeners.
     */
    private boolean IsFirst = true;
    /**
     * True means normal mode, with the pay bar shown and "编辑" in the title. False means edit mode,
     * with the delete/collect bar shown and "完成" in the title. setTitleRight forces it back to
     * true whenever the cart is empty.
     */
    private boolean textChange = true;
    private CheckBox select_all_shoppingcart1;
    private CheckBox select_all_shoppingcart2;
    private boolean isAllSelect = false;
    /**
     * True for a pull-to-refresh and false for a load-more. parseRecommend uses it to decide
     * whether to replace or append the goods, and setData uses it to decide how to end the list's
     * loading state.
     */
    private boolean isFresh = false;
    /**
     * Holds one map per shop, with the key "parentName" mapped to a ShoppingCartStoreBean.
     * childMapList_list is index-aligned with it, and each inner map stores a
     * ShoppingCartGoodsBean under "childName". Both lists are cleared and refilled in place, so
     * the same objects handed to the adapter receive the new data.
     */
    List<Map<String, Object>> parentMapList = new ArrayList<>();
    List<List<Map<String, Object>>> childMapList_list = new ArrayList<>();
    private DecimalFormat df;
    /**
     * limit, page and type are sent as strings with every recommendation request. page starts at
     * 1, goes back to 1 on refresh and rises by one on each load-more.
     */
    private int limit = 9;
    private int page = 1;
    private int type = 2;
    private MyBaseExpandableListAdapter myBaseExpandableListAdapter;
    private ArrayList<ShoppingCartGoodsBean> shoppingCartGoodsBeanArrayList;
    private String ACTION_NAME = "RefreshShoppingCar";
    private boolean isSelectGoodsTrue;
    /**
     * Only raises isToPay. The actual reload waits until onResume, so it runs while the fragment
     * is in the foreground.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_NAME)) {
                isToPay = true;
            }
        }
    };

    /**
     * Joined with "&" into "2&3&4&5" and passed through RSAUtils.getRSA as the extra argument of
     * the cart-list request.
     */
    private int p_id = 2;
    private int c_id = 3;
    private int region_id = 4;
    private int town_id = 5;
    /**
     * Filled from the "goods_amount" field of the cart response. setData checks it before showing
     * the adapter's total price.
     */
    private String goods_amount = "";
    private boolean isToPay = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the returned view is the root this fragment hands back to
        // the host.
        ret = inflater.inflate(R.layout.shoppingcart_layout_body, null, false);
        mContext = getActivity();
        // The loading dialog is created once and then reused if the view is recreated. It stays
        // visible until setData or the recommendation error path hides it.
        if (customProgressDialog == null) {
            customProgressDialog = CustomProgressDialog.createLoadingDialog(mContext, "正在刷新");
        }
        customProgressDialog.show();
        mCache = ACache.get(mContext);
        // The pattern "0.00" always gives two decimals, so 5.5 is shown as "5.50".
        if (df == null) {
            df = new DecimalFormat("0.00");
        }
        // Registered on every onCreateView, using the activity as mContext. onDestroy unregisters
        // it.
        registerBoradcastReceiver();
        // Makes the next setData build fresh adapters for the views inflated just above.
        IsFirst = true;
        initView();
        return ret;
    }


    private void initView() {
        setTitle(ret, R.string.shoppingcart_text);
        mRecyclerView = (XRecyclerView)
                ret.findViewById(R.id.shoppingcart_recommend);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(25);
        mRecyclerView.setHasFixedSize(true);
        shoppingcart_price_all = (TextView) ret.findViewById(R.id.shoppingcart_price_all);

        shoppingcart_topay_layout = (RelativeLayout) ret.findViewById(R.id.shoppingcart_topay_layout);
        shoppingcart_complete_layout = (RelativeLayout) ret.findViewById(R.id.shoppingcart_complete_layout);
        shoppingcart_to_pay = (TextView) ret.findViewById(R.id.shoppingcart_to_pay);
        // Checkout flow: confirm there is a token, gather the selected cart ids, block
        // out-of-stock goods, then open order confirmation directly or after an identity check.
        shoppingcart_to_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records an analytics event for this button before any other check runs.
                MobclickAgent.onEvent(mContext,"statisticBtn");
                //跳转订单确认页
                if (MemberCache.getInstance().getToken().equals("")) {
                    // Without a token, the cart is emptied locally and both load flags are raised,
                    // so setData immediately draws the empty-cart state instead of navigating.
                    if (parentMapList != null) {
                        parentMapList.clear();
                    }
                    if (childMapList_list != null) {
                        childMapList_list.clear();
                    }
                    titleLoad = true;
                    BodyLoad = true;
                    setData();
                } else {
                    String card_id_string = "";
                    boolean set_true = true;
                    // Goods the adapter reports as selected. The loop stops at the first one whose
                    // is_stock is "0", and no ids are sent in that case.
                    shoppingCartGoodsBeanArrayList = myBaseExpandableListAdapter.getSelectGoods();
                    for (int i = 0; i < shoppingCartGoodsBeanArrayList.size(); i++) {
                        if (shoppingCartGoodsBeanArrayList.get(i).getIs_stock().equals("0")) {
                            set_true = false;
                            break;
                        } else {
                            // Builds a comma-separated id list. For example, cart ids 12, 15 and
                            // 20 become "12,15,20".
                            if (i == 0) {
                                card_id_string = shoppingCartGoodsBeanArrayList.get(0).getCart_id();
                            } else {
                                card_id_string = card_id_string + "," + shoppingCartGoodsBeanArrayList.get(i).getCart_id();
                            }
                        }
                    }
                    if (!set_true) {
                        Toast.makeText(mContext, "请移除无货商品", Toast.LENGTH_SHORT).show();
                    } else {
                        // If nothing was selected, the string still holds its initial value, and
                        // the user is asked to choose goods.
                        if (card_id_string == "") {
                            Toast.makeText(mContext, "请选择您要购买的商品", Toast.LENGTH_SHORT).show();
                        } else {
                            // 选中了店铺32的商品（跨境商品）时需要实名认证
                            isretrue = false;
                            // Reads the checked state straight from the beans in
                            // childMapList_list, not from the getSelectGoods result. Any single
                            // match sets isretrue.
                            for (int i = 0; i < childMapList_list.size(); i++) {
                                for (int j = 0; j < childMapList_list.get(i).size(); j++) {
                                    ShoppingCartGoodsBean goodsBean = (ShoppingCartGoodsBean) childMapList_list.get(i).get(j).get("childName");
                                    if (goodsBean.getShop_id().equals("32") && goodsBean.isChecked()) {
                                        isretrue = true;
                                    }
                                }
                            }
                            if (isretrue) {
                                // Copied into a final local so the anonymous callback below can
                                // capture it.
                                final String finalCard_id_string = card_id_string;
                                // A successful identity lookup goes straight to order
                                // confirmation. An error response instead shows a dialog offering
                                // to create an identity record.
                                ApiRequestHelper.getInstance().sendGetIdentityInfo(getActivity(), new NetConnectionHelper.CallBackResult() {
                                    @Override
                                    public void jsonCallback(JSONObject object) {
                                        isretrue = false;
                                        IntentUtils.enterOrderConfirmActivity((Activity) mContext, finalCard_id_string, "", "", "0", false);
                                    }

                                    @Override
                                    public void errorCallback(JSONObject object) {
                                        final NormalDialog dialog = new NormalDialog(mContext);
                                        dialog.isTitleShow(false)
                                                .bgColor(Color.parseColor("#ffffff"))
                                                .cornerRadius(5)
                                                .content("根据商户要求，购买跨境商品需要对收货人进行实名认证！")
                                                .contentGravity(Gravity.CENTER)
                                                .contentTextColor(Color.parseColor("#000000"))
                                                .dividerColor(Color.parseColor("#222222"))
                                                .btnTextSize(15.5f, 15.5f)
                                                .btnTextColor(Color.parseColor("#33B5E5"), Color.parseColor("#33B5E5"))
                                                .btnPressColor(Color.parseColor("#EAEAEA"))
                                                .btnText("去认证", "取消")
                                                .widthScale(0.85f)

                                                .showAnim(new FlipTopEnter())
                                                .dismissAnim(new FlipVerticalExit())
                                                .show();
                                        // The first listener belongs to the first button text,
                                        // "去认证", and opens identity creation. The second one,
                                        // "取消", only closes the dialog.
                                        dialog.setOnBtnClickL(new OnBtnClickL() {
                                                                  @Override
                                                                  public void onBtnClick() {
                                                                      IntentUtils.enterCreateIdentityActivity(getActivity());
                                                                      dialog.dismiss();
                                                                  }
                                                              },
                                                new OnBtnClickL() {
                                                    @Override
                                                    public void onBtnClick() {
                                                        dialog.dismiss();
                                                    }
                                                });
                                    }
                                });
                            } else {
                                // No shop-"32" goods are checked, so order confirmation opens
                                // without an identity lookup.
                                IntentUtils.enterOrderConfirmActivity((Activity) mContext, card_id_string, "", "", "0", false);
                            }
                        }
                    }
                }
            }
        });
        shoppingcart_right_text = (TextView) ret.findViewById(R.id.shoppingcart_right_text);
        // The delete and collect buttons sit in the edit-mode bar. Both are handled by this
        // fragment's onClick.
        TextView shoppingcart_item_delete = (TextView) ret.findViewById(R.id.shoppingcart_item_delete);
        shoppingcart_item_delete.setOnClickListener(this);
        TextView shoppingcart_item_collect = (TextView) ret.findViewById(R.id.shoppingcart_item_collect);
        shoppingcart_item_collect.setOnClickListener(this);

        shoppingcart_right_text.setOnClickListener(this);
        // Until the first render these select-all boxes route to onClick, which has no case for
        // their ids. setData then replaces both listeners with ones that drive the adapter.
        select_all_shoppingcart1 = (CheckBox) ret.findViewById(R.id.select_all_shoppingcart1);
        select_all_shoppingcart1.setOnClickListener(this);
        select_all_shoppingcart2 = (CheckBox) ret.findViewById(R.id.select_all_shoppingcart_2);
        select_all_shoppingcart2.setOnClickListener(this);
        // The header is inflated only once. When the view is recreated, the old header is detached
        // from its previous parent so setData can add it to the new list.
        if (header == null) {
            header = LayoutInflater.from(mContext).inflate(R.layout.shoppingcart_layout_header, (ViewGroup) ret.findViewById(android.R.id.content), false);
        } else if (header.getParent() != null) {
            ((ViewGroup) header.getParent()).removeView(header);
        }
        // The empty-cart notice and the cart list live inside the header, not in ret. That is why
        // they are looked up on header.
        shoppingcart_null = (RelativeLayout) header.findViewById(R.id.shoppingcart_null);
        expandableListView = (ExpandableListView) header.findViewById(R.id.elv_shoppingcart_listview);
        // Installs the refresh and load-more handlers before any data arrives.
        setLoadingState();


    }

    /**
     * Chooses the bottom bar and title text. An empty cart hides both bars, clears the title text
     * and shows the empty notice. Otherwise textChange picks between edit mode and pay mode.
     */
    private void setTitleRight() {
        if (childMapList_list.size() == 0) {
            textChange = true;
            shoppingcart_right_text.setText("");
            shoppingcart_topay_layout.setVisibility(View.GONE);
            shoppingcart_complete_layout.setVisibility(View.GONE);
            shoppingcart_null.setVisibility(View.VISIBLE);
        } else {
            shoppingcart_null.setVisibility(View.GONE);
            if (!textChange) {
                shoppingcart_right_text.setText("完成");
                shoppingcart_right_text.setTextColor(getResources().getColor(R.color.red_light));
                shoppingcart_topay_layout.setVisibility(View.GONE);
                shoppingcart_complete_layout.setVisibility(View.VISIBLE);
            } else {
                shoppingcart_right_text.setText("编辑");
                shoppingcart_right_text.setTextColor(getResources().getColor(R.color.text_black));
                shoppingcart_topay_layout.setVisibility(View.VISIBLE);
                shoppingcart_complete_layout.setVisibility(View.GONE);
            }
        }


    }


    /**
     * Reloads the cart and the first recommendation page. Each of them raises one of the two flags
     * setData waits for.
     */
    public void onMyRefresh() {
        page = 1;
        initData();
        initData2();
    }

    public void setLoadingState() {
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Marks this as a full refresh, so the recommendation list is replaced and the
                // cart count is also fetched again.
                isFresh = true;
                onMyRefresh();   //下拉刷新，请求第一页的数据
                getShoppingCartNumber();
            }

            @Override
            public void onLoadMore() {
                // Moves to the next page before requesting it. parseRecommend then appends the
                // result, or shows no-more-loading when the page is empty.
                page++;
                isFresh = false;
                initData2();
            }

        });
        mRecyclerView.setRefreshing(true);

    }

    /**
     * Requests one recommendation page using the app's pcrtcode, encrypted with RSAUtils. Success
     * parses live data. Failure hides the dialog and parses the cached first page instead.
     */
    private void initData2() {
        if (goodsBeans == null) {
            goodsBeans = new ArrayList<>();
        }
        String pcrtcode = ShoppingMallApp.getInstance().getPcrtcode();
        String rsa = RSAUtils.getRSA((Activity) mContext, pcrtcode);
        ApiRequestHelper.getInstance().sendIndex365Recommend(mContext, limit + "", page + "", type + "", rsa, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject object) {
                parseRecommend(object, false);
            }

            @Override
            public void errorCallback(JSONObject object) {
                // The dialog is hidden when it exists; the cart lists are left as they are.
                if (customProgressDialog != null) {
                    if (customProgressDialog.isShowing()) {
                        customProgressDialog.hide();
                    }
                }
                // The cache holds only the last live first page, written in parseRecommend.
                JSONObject asJSONObject = mCache.getAsJSONObject("index_recommend_data_cache2");
                parseRecommend(asJSONObject, true);
            }
        });
    }

    /**
     * Merges a recommendation result into goodsBeans and ends the list's loading state. The branch
     * depends on isFresh, page and whether the data came from the cache, and it always finishes by
     * trying setData.
     */
    private void parseRecommend(final JSONObject object, final boolean isCache) {
        ParseJsonUtils.parseRecommendlist(object, new EntityCallBack<GoodsBean>() {
            @Override
            public void getResult(ArrayList<GoodsBean> beanArrayList) {
                // Recommendation data is now ready. The cart side still has to set titleLoad
                // before setData will draw.
                BodyLoad = true;
                if (!isFresh) {
                    // A first page that is not a pull-to-refresh also replaces the list, not
                    // appends to it.
                    if (page == 1) {
                        goodsBeans.clear();
                        mRecyclerView.refreshComplete();
                    } else {
                        // Cached data is always the first page. So on page 2 or later it replaces
                        // the list, and load-more is shut off rather than showing duplicates.
                        if (isCache) {
                            goodsBeans.clear();
                            mRecyclerView.noMoreLoading();
                        } else {
                            // A live later page with items is appended. An empty page ends paging.
                            if (beanArrayList.size() > 0) {
                                mRecyclerView.loadMoreComplete();
                            } else {
                                mRecyclerView.noMoreLoading();
                            }
                        }
                    }
                } else {
                    goodsBeans.clear();
                    mRecyclerView.refreshComplete();
                }
                goodsBeans.addAll(beanArrayList);
                setData();
                // Only a live first page is written to the cache. This keeps the offline fallback
                // a page-1 snapshot.
                if (!isCache) {
                    if (page == 1) {
                        mCache.put("index_recommend_data_cache2", object);
                    }
                }
            }
        });

    }


    /**
     * Listens for RefreshShoppingCar on mContext. onDestroy must unregister it through the same
     * context.
     */
    public void registerBoradcastReceiver() {
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_NAME);
        mContext.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    public void initData() {
        //用户信息缺失!!!!!
        if (MemberCache.getInstance().getToken().equals("")) {
            // Without a token only titleLoad is raised. The cart shows as empty once the
            // recommendation side also raises BodyLoad.
            if (parentMapList != null) {
                parentMapList.clear();
            }
            if (childMapList_list != null) {
                childMapList_list.clear();
            }
            titleLoad = true;
            setData();
        } else {
            // For the default ids this gives "2&3&4&5".
            String pcrtcode = p_id + "&" + c_id + "&" + region_id + "&" + town_id;
            try {
                String rsa = RSAUtils.getRSA((Activity) mContext, pcrtcode);
                ApiRequestHelper.getInstance().sendGoodsCarList(mContext, new NetConnectionHelper.CallBackResult() {
                    @Override
                    public void jsonCallback(JSONObject object) {
                        try {
                            // Clearing inside the callback, rather than before the request, keeps
                            // the old cart visible until the new one arrives.
                            if (parentMapList != null) {
                                parentMapList.clear();
                            }
                            if (childMapList_list != null) {
                                childMapList_list.clear();
                            }
                            JSONObject data = object.getJSONObject("data");
                            JSONArray cart_list = data.getJSONArray("cart_list");
                            // isXuanTrue counts every item and isXuanGoodsNum counts the selected
                            // ones. If the two totals are equal, the select-all boxes are checked.
                            int isXuanTrue = 0;
                            int isXuanGoodsNum = 0;
                            goods_amount = data.getString("goods_amount");

                            // Starting at -1 forces one pass even when cart_list is empty: -1 < 0
                            // holds, and the pass reaches the empty branch below. Otherwise i is
                            // moved to 0, the loop's increment takes it to 1, and it behaves like
                            // an ordinary loop from 0.
                            for (int i = -1; i < cart_list.length(); i++) {
                                if (i == -1) {
                                    i = 0;
                                }
                                if (cart_list.length() != 0) {

                                    Map<String, Object> parentMap = new HashMap<>();
                                    String shipping_desc = cart_list.getJSONObject(i).getString("shipping_desc");
                                    // shop_id is read as an int and kept as a string. The checkout
                                    // scan compares it with "32".
                                    String shop_id = String.valueOf(cart_list.getJSONObject(i).getInt("shop_id"));
                                    String shop_name = cart_list.getJSONObject(i).getString("shop_name");
                                    JSONArray shop_goods = cart_list.getJSONObject(i).getJSONArray("shop_goods");
                                    ShoppingCartStoreBean shoppingCartStoreBean = new ShoppingCartStoreBean(shop_id, shop_name, shipping_desc);
                                    parentMap.put("parentName", shoppingCartStoreBean);
                                    List<Map<String, Object>> childMapList = new ArrayList<>();
                                    // Counts the selected items in this shop, to decide whether
                                    // the shop header itself is checked.
                                    int selecCheckBoxTrue = 0;
                                    for (int j = 0; j < shop_goods.length(); j++) {
                                        String cart_id = String.valueOf(shop_goods.getJSONObject(j).getInt("cart_id"));
                                        String is_stock = String.valueOf(shop_goods.getJSONObject(j).getInt("is_stock"));
                                        String goods_id = shop_goods.getJSONObject(j).getString("goods_id");
                                        String img = shop_goods.getJSONObject(j).getString("img");
                                        String name = shop_goods.getJSONObject(j).getString("name");
                                        int is_xuan = shop_goods.getJSONObject(j).getInt("is_xuan");
                                        int least_buy_number = shop_goods.getJSONObject(j).getInt("least_buy_number");
                                        boolean isCheckboxTrue;
                                        // Only an is_xuan of exactly 1 counts as selected. Any
                                        // other value leaves the item unchecked.
                                        if (is_xuan == 1) {
                                            isCheckboxTrue = true;
                                        } else {
                                            isCheckboxTrue = false;
                                        }
                                        if (isCheckboxTrue) {
                                            selecCheckBoxTrue++;
                                            isXuanGoodsNum++;
                                        }
                                        isXuanTrue++;
                                        // JSONUtil.getDouble falls back to 0.0, and appending ""
                                        // gives strings such as "1990.0", or "0.0" if the field is
                                        // missing.
                                        String price = JSONUtil.getDouble(shop_goods.getJSONObject(j), "price", 0.0) + "";
                                        String quantity = shop_goods.getJSONObject(j).getString("quantity");
                                        Map<String, Object> childMap = new HashMap<String, Object>();
                                        childMap.put("childName", new ShoppingCartGoodsBean(shop_id, cart_id, goods_id, img, is_stock, name, price, quantity, least_buy_number, isCheckboxTrue));
                                        childMapList.add(childMap);
                                    }
                                    // A shop is checked only when all of its items are. A shop
                                    // with zero items also counts as checked, since 0 equals 0.
                                    if (selecCheckBoxTrue == shop_goods.length()) {
                                        shoppingCartStoreBean.setIsChecked(true);
                                        parentMap.put("parentName", shoppingCartStoreBean);
                                    } else {
                                        shoppingCartStoreBean.setIsChecked(false);
                                        parentMap.put("parentName", shoppingCartStoreBean);
                                    }
                                    parentMapList.add(parentMap);
                                    childMapList_list.add(childMapList);
                                    // The select-all state and the render run once, after the last
                                    // shop. For example, shop A with 2 selected items and shop B
                                    // with 1 unselected item gives 2 of 3, so select-all stays
                                    // unchecked.
                                    if (i == cart_list.length() - 1) {
                                        titleLoad = true;
                                        if (isXuanGoodsNum == isXuanTrue) {
                                            isSelectGoodsTrue = true;
                                        } else {
                                            isSelectGoodsTrue = false;
                                        }
                                        if (select_all_shoppingcart1 != null) {
                                            select_all_shoppingcart1.setChecked(isSelectGoodsTrue);
                                        }
                                        if (select_all_shoppingcart2 != null) {
                                            select_all_shoppingcart2.setChecked(isSelectGoodsTrue);
                                        }
                                        setData();
                                        if (childMapList_list.size() == 0) {
                                            shoppingcart_null.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    // An empty cart_list lands here on the forced first pass. It
                                    // marks the cart ready and returns without touching the lists
                                    // any further.
                                    titleLoad = true;
                                    setData();
                                    return;
                                }


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void errorCallback(JSONObject object) {
                        // Shows the server message except "用户信息缺失". In every case the finally
                        // block resets the cart to empty.
                        try {
                            String asString = object.getString("msg");
                            if (!asString.equals("用户信息缺失")) {
                                Toast.makeText(mContext, asString, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // On any cart error, local lists are cleared, the global count is set
                            // to 0 and the count broadcast is sent. Both flags are then raised so
                            // the empty state draws at once.
                            if (parentMapList != null) {
                                parentMapList.clear();
                            }
                            if (childMapList_list != null) {
                                childMapList_list.clear();
                            }
                            ShoppingMallApp.getInstance().setCartNumber(0);
                            Intent refreshShoppingCart = new Intent("MainActivityRefreshShoppingCartONLYNumber");
                            mContext.sendBroadcast(refreshShoppingCart);
                            titleLoad = true;
                            BodyLoad = true;
                            titleLoad = true;
                            setData();
                        }
                    }
                }, rsa);
            } catch (Exception e) {
                if (mRecyclerView != null) {
                    mRecyclerView.refreshComplete();
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Used after delete, move-to-favourites and resume. The recommendation grid is not reloaded,
     * so BodyLoad is raised here directly.
     */
    public void shoppingRefresh() {
        getShoppingCartNumber();
        initData();
        // Without a token, initData already raised titleLoad, so the call below draws at once.
        // With a token, BodyLoad stays true until the cart response raises titleLoad and calls
        // setData.
        BodyLoad = true;
        setData();
    }


    /**
     * 获取购物车数量
     */
    public void getShoppingCartNumber() {
        // Guests skip the request, and the stored count stays as it was.
        if (!MemberCache.getInstance().isLoginMember()) {
            return;
        }
        ApiRequestHelper.getInstance()
                .sendGetNumGoodscar(mContext, new NetConnectionHelper.CallBackResult() {


                    @Override
                    public void jsonCallback(JSONObject object) {
                        // A missing or non-integer "data" field counts as 0. The new count is
                        // stored on the app object and then broadcast so the main screen can
                        // update its badge.
                        int cartNumber = JSONUtil.getInt(object, "data", 0);
                        ShoppingMallApp.getInstance().setCartNumber(cartNumber);
                        Intent refreshShoppingCart = new Intent("MainActivityRefreshShoppingCartONLYNumber");
                        mContext.sendBroadcast(refreshShoppingCart);
                    }

                    @Override
                    public void errorCallback(JSONObject object) {
                        YFToast.showToast(object);
                    }
                });
    }

    /**
     * Returns 0 when the recommendation list has not been created or is empty. Otherwise it
     * returns the list's size.
     */
    public int getGoodsSize() {
        int size = 0;
        if (goodsBeans == null) {
            return size;
        }
        if (goodsBeans.size() == 0) {
            return size;
        }
        return goodsBeans.size();
    }

    /**
     * Draws only when both load flags are true, and resets them inside the lock, so a single pair
     * of signals yields one render.
     */
    private synchronized void setData() {
        if (titleLoad == true && BodyLoad == true) {

            setTitleRight();
            titleLoad = false;
            BodyLoad = false;
            // First render for this view. It creates both adapters, sizes the cart list, wires
            // every listener and attaches the header.
            if (IsFirst) {
                IsFirst = false;
                mMainAdapter = new GoodsReferralAdapter(mRecyclerView, goodsBeans, mContext);
                mMainAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Object object, int position) {
                        String id = goodsBeans.get(position).getId();
                        IntentUtils.enterProductActivity((Activity) mContext, id, StringUtils.getAddress());
                    }
                });
                mRecyclerView.setAdapter(mMainAdapter);
                myBaseExpandableListAdapter = new MyBaseExpandableListAdapter(mContext, parentMapList, childMapList_list);
                // The cart list height is fixed by hand. For example, at density 2.0 with 2 shops
                // and 3 items: 3×240 + 2×160 = 1040px, minus 20px, gives 1020px.
                int groupHeight = dp2px(mContext, 80);
                int childHeight = dp2px(mContext, 120);
                ViewGroup.LayoutParams layoutParams = expandableListView.getLayoutParams(); //取控件当前的布局参数
                int heightGroup;
                int heightChild_temp = 0;
                for (int i = 0; i < childMapList_list.size(); i++) {
                    heightChild_temp = heightChild_temp + childMapList_list.get(i).size();
                }
                int heightChild = heightChild_temp * childHeight;
                heightGroup = heightChild + (parentMapList.size()) * groupHeight;
                // An empty cart gives 0, which is raised to 10dp so that subtracting 10dp leaves a
                // height of 0 rather than a negative one.
                if (heightGroup == 0) {
                    heightGroup = dp2px(mContext, 10);
                }
                layoutParams.height = heightGroup - dp2px(mContext, 10);
                expandableListView.setLayoutParams(layoutParams);
                expandableListView.setAdapter(myBaseExpandableListAdapter);
                // A long press on an item deletes that single cart id on the server, then reloads
                // the cart through shoppingRefresh.
                myBaseExpandableListAdapter.setOnMyItemClickLitener(new MyBaseExpandableListAdapter.OnMyItemClickLitener() {
                    @Override
                    public void onMyItemLongClick(View v, String cart_id) {
                        ApiRequestHelper.getInstance().sendDeleteGoodScar(mContext, cart_id, new NetConnectionHelper.CallBackResult() {
                            @Override
                            public void jsonCallback(JSONObject object) {
                                shoppingRefresh();
                                Toast.makeText(mContext, "选定商品已删除", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void errorCallback(JSONObject object) {

                            }
                        });
                    }
                });
                expandableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Toast.makeText(mContext, "click：" + position, Toast.LENGTH_SHORT).show();
                    }
                });
                // Every shop group is expanded, so all items are visible without tapping the
                // headers.
                for (int i = 0; i < parentMapList.size(); i++) {
                    expandableListView.expandGroup(i);
                }


                // Each select-all box forwards its new state to the adapter and mirrors it onto
                // the other box, so the two stay in step.
                select_all_shoppingcart2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v instanceof CheckBox) {
                            CheckBox checkBox = (CheckBox) v;
                            myBaseExpandableListAdapter.setupAllChecked(checkBox.isChecked());
                        }
                        select_all_shoppingcart1.setChecked(select_all_shoppingcart2.isChecked());
                    }
                });
                select_all_shoppingcart1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v instanceof CheckBox) {
                            CheckBox checkBox = (CheckBox) v;
                            myBaseExpandableListAdapter.setupAllChecked(checkBox.isChecked());
                            select_all_shoppingcart2.setChecked(select_all_shoppingcart1.isChecked());
                        }
                    }
                });
                // Called by the adapter when the selection changes. A positive total is divided by
                // 100 and formatted with df, so 12345 becomes "123.45元". Zero or less shows
                // "0.0元".
                myBaseExpandableListAdapter.setOnGoodsCheckedChangeListener(new MyBaseExpandableListAdapter.OnGoodsCheckedChangeListener() {
                    @Override
                    public void onGoodsCheckedChange(int groupPosition, double priceAll) {
                        if (priceAll > 0) {
                            shoppingcart_price_all.setText(df.format(priceAll / 100) + "元");
                        } else {
                            shoppingcart_price_all.setText("0.0元");

                        }
                    }

                });
                // The adapter reports whether every item is now checked, and both select-all boxes
                // follow that value.
                myBaseExpandableListAdapter.setOnAllCheckedBoxNeedChangeListener(new MyBaseExpandableListAdapter.OnAllCheckedBoxNeedChangeListener() {
                    @Override
                    public void onCheckedBoxNeedChange(boolean isAllChecked) {
                        select_all_shoppingcart2.setChecked(isAllChecked);
                        select_all_shoppingcart1.setChecked(isAllChecked);
                    }
                });
                // Before initData has stored a goods_amount, the total shows "0.00元". Otherwise
                // the adapter total is divided by 100 and appended as a plain double, so 12300
                // shows "123.0元".
                if (goods_amount != "") {
                    double goods_amount_all = myBaseExpandableListAdapter.getTotalPrice();
                    shoppingcart_price_all.setText(goods_amount_all / 100 + "元");
                } else {
                    shoppingcart_price_all.setText("0.00元");
                }
                mRecyclerView.addHeaderView(header);
            } else {
                // Later renders recompute the height with 70dp groups and no 10dp reduction. For
                // example, at density 2.0, 3 items and 2 shops give 720 + 280 = 1000px.
                int groupHeight = dp2px(mContext, 70);
                int childHeight = dp2px(mContext, 120);
                ViewGroup.LayoutParams layoutParams = expandableListView.getLayoutParams(); //取控件当前的布局参数
                int heightGroup;
                int heightChild_temp = 0;
                for (int i = 0; i < childMapList_list.size(); i++) {
                    heightChild_temp = heightChild_temp + childMapList_list.get(i).size();
                }
                int heightChild = heightChild_temp * childHeight;
                heightGroup = heightChild + (parentMapList.size()) * groupHeight;
                layoutParams.height = heightGroup;
                expandableListView.setLayoutParams(layoutParams);
                // Both adapters are notified, because the cart lists and goodsBeans were refilled
                // in place.
                myBaseExpandableListAdapter.notifyDataSetChanged();
                mMainAdapter.notifyDataSetChanged();
                for (int i = 0; i < parentMapList.size(); i++) {
                    expandableListView.expandGroup(i);
                }
                if (goods_amount != "") {
                    double goods_amount_all = myBaseExpandableListAdapter.getTotalPrice();
                    shoppingcart_price_all.setText(goods_amount_all / 100 + "元");
                } else {
                    shoppingcart_price_all.setText("0.00元");


                }

            }

            // Both branches hide the loading dialog and end load-more. A pull-to-refresh also ends
            // the refresh indicator.
            if (isFresh) {
                mRecyclerView.refreshComplete();
                if (customProgressDialog != null) {
                    if (customProgressDialog.isShowing()) {
                        customProgressDialog.hide();
                    }
                }
                mRecyclerView.loadMoreComplete();
            } else {
                mRecyclerView.loadMoreComplete();
                if (customProgressDialog != null) {
                    if (customProgressDialog.isShowing()) {
                        customProgressDialog.hide();
                    }
                }
            }

        }
    }

    private int showTime = 0;
    private boolean showOk = true;

    @Override
    public void onResume() {
        super.onResume();
        // A RefreshShoppingCar broadcast received earlier triggers one cart reload here, and the
        // flag is cleared first so it runs once.
        if (isToPay) {
            isToPay = false;
            shoppingRefresh();
        }
    }

    /**
     * Rounds dp × density to the nearest pixel. For example, 80dp at density 2.75 gives 220.5,
     * which becomes 220.
     */
    public int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * The comma-joined cart ids sent by the last delete or move-to-favourites request.
     */
    String Cart_id_list = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shoppingcart_right_text:
                // Switches between normal and edit mode. setTitleRight then redraws the title and
                // the bottom bars.
                textChange = !textChange;
                setTitleRight();
                break;
            case R.id.shoppingcart_item_delete:
                // Without a token, delete draws the empty cart instead of calling the server.
                if (MemberCache.getInstance().getToken().equals("")) {
                    //用户信息缺失!!!!!
                    if (parentMapList != null) {
                        parentMapList.clear();
                    }
                    if (childMapList_list != null) {
                        childMapList_list.clear();
                    }
                    titleLoad = true;
                    BodyLoad = true;
                    setData();
                } else {
                    shoppingCartGoodsBeanArrayList = myBaseExpandableListAdapter.getSelectGoods();
                    // An empty selection only shows a toast, and no request is sent.
                    if (shoppingCartGoodsBeanArrayList.size() == 0) {
                        Toast.makeText(mContext, "您尚未选择任何商品", Toast.LENGTH_SHORT).show();
                    } else {
                        Cart_id_list = "";
                        for (int i = 0; i < shoppingCartGoodsBeanArrayList.size(); i++) {
                            if (i == 0) {
                                Cart_id_list = shoppingCartGoodsBeanArrayList.get(i).getCart_id();
                            } else {
                                Cart_id_list = Cart_id_list + "," + shoppingCartGoodsBeanArrayList.get(i).getCart_id();
                            }
                        }
                        // Removes all selected cart ids in a single request. On success it
                        // refreshes the cart and the count.
                        ApiRequestHelper.getInstance().sendDeleteGoodScar(mContext, Cart_id_list, new NetConnectionHelper.CallBackResult() {
                            @Override
                            public void jsonCallback(JSONObject object) {
                                shoppingRefresh();
                                Toast.makeText(mContext, "您选择的商品已全部删除", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void errorCallback(JSONObject object) {
                                try {
                                    String asString = object.getString("msg");
                                    // Even on failure the cart is reloaded, so the list matches
                                    // the server before the message is shown.
                                    shoppingRefresh();
                                    Toast.makeText(mContext, asString, Toast.LENGTH_SHORT).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });

                    }
                }
                break;
            case R.id.shoppingcart_item_collect:
                if (MemberCache.getInstance().getToken().equals("")) {
                    //用户信息缺失!!!!!
                    if (parentMapList != null) {
                        parentMapList.clear();
                    }
                    if (childMapList_list != null) {
                        childMapList_list.clear();
                    }
                    titleLoad = true;
                    BodyLoad = true;
                    setData();
                } else {
                    shoppingCartGoodsBeanArrayList = myBaseExpandableListAdapter.getSelectGoods();
                    if (shoppingCartGoodsBeanArrayList.size() == 0) {
                        Toast.makeText(mContext, "您尚未选择任何商品", Toast.LENGTH_SHORT).show();
                    } else {
                        Cart_id_list = "";
                        for (int i = 0; i < shoppingCartGoodsBeanArrayList.size(); i++) {
                            if (i == 0) {
                                Cart_id_list = shoppingCartGoodsBeanArrayList.get(i).getCart_id();
                            } else {
                                Cart_id_list = Cart_id_list + "," + shoppingCartGoodsBeanArrayList.get(i).getCart_id();

                            }
                        }
                        // Moves the selected cart items to favourites in a single request. Only
                        // success reloads the cart; a failure just shows the server message.
                        ApiRequestHelper.getInstance().sendGoodscarMoveToFavor(mContext, Cart_id_list, new NetConnectionHelper.CallBackResult() {
                            @Override
                            public void jsonCallback(JSONObject object) {
                                shoppingRefresh();
                                Toast.makeText(mContext, "您选择的商品，已全部移至收藏", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void errorCallback(JSONObject object) {
                                try {
                                    Toast.makeText(mContext, object.getString("msg"), Toast.LENGTH_SHORT).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }
                }
                break;
        }
    }


    /**
     * Scrolls the grid to the top after a 100ms delay, using a Handler bound to the calling
     * thread's looper.
     */
    public void scrollToListviewTop() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.smoothScrollToPosition(0);
            }
        }, 100);

    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver from the same context used in registerBoradcastReceiver, and
        // dismisses the loading dialog so it does not outlive the fragment.
        super.onDestroy();
        if (mBroadcastReceiver != null) {
            mContext.unregisterReceiver(mBroadcastReceiver);

        }
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }


}

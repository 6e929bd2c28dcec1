/*
 * Shows one product's detail page and runs the purchase actions for it. onCreate reads the goods
 * id from the intent and builds a two-page snap layout, with the info page on top and a web detail
 * page below. It then calls initCarouseData, which encrypts the region ids and asks for the
 * product detail. The reply fills the fields and calls setData to draw the price, stock, spec row,
 * carousel and badges. Clicks for favorites, cart, buy now, address, spec dialog and the title-bar
 * menu go through ApiRequestHelper and IntentUtils, and they share state such as id, shop_id,
 * current_spec and goods_number. When the user picks a new address, onActivityResult resolves its
 * region ids and runs initCarouseData again.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.animation.FlipEnter.FlipTopEnter;
import com.flyco.animation.FlipExit.FlipVerticalExit;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.AddressBean;
import com.privania.shoppingmall.javaBeans.PhotoShowBean;
import com.privania.shoppingmall.listener.OnBtnClickL;
import com.privania.shoppingmall.listener.QOnMyItemClickListener;
import com.privania.shoppingmall.popupwindow.ProductWindow;
import com.privania.shoppingmall.social.BaseUMShareListener;
import com.privania.shoppingmall.social.ShareHelper;
import com.privania.shoppingmall.utils.DisplayUtil;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.RSAUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;
import com.privania.shoppingmall.utils.json.JSONUtil;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.view.BadgeView;
import com.privania.shoppingmall.view.BannerViewPager;
import com.privania.shoppingmall.view.McoyProductContentPage;
import com.privania.shoppingmall.view.McoyProductDetailInfoPage;
import com.privania.shoppingmall.view.McoySnapPageLayout;
import com.privania.shoppingmall.view.MyADButton;
import com.privania.shoppingmall.view.MyWebView;
import com.privania.shoppingmall.view.SmartImageView;
import com.privania.shoppingmall.wigdet.NormalDialog;
import com.privania.shoppingmall.wigdet.SelectProductParamsDialog;

import java.io.InputStream;
import java.security.PublicKey;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page state lives in instance fields, so every network callback and click listener reads and
 * writes the same values. For example, id can be changed by the spec dialog and is then used by
 * the cart, favorite and detail requests.
 */
public class ProductActivity extends ShoppingMallBaseActivity {

    private Context mContext;
    private TextView titlebar_tv_right;
    private TextView tv_pull_detail;

    /**
     * Anchor view for the cart-count badge that remind attaches to.
     */
    Button CarNumber;

    /**
     * Together with c_id, region_id and town_id this forms the region sent, encrypted, with each
     * detail request. onActivityResult overwrites the first three from the region lookup; town_id
     * keeps its initial value in this code.
     */
    private int p_id = 2;
    private int c_id = 2813;
    private int region_id = 51976;
    private int town_id = 1;
    /**
     * Replaced in onCreate by the GoodID extra, and later by setGoodsId or the spec dialog's
     * add-to-cart branch. Every detail, cart, favorite and order call sends the current value as a
     * string.
     */
    private int id = 236355;// 商品ID
    // 店铺ID
    private int shop_id = -1;
    //接口返回0或者1 1 代表有货 0 代表无货
    private int is_stock;
    private String thumb;
    /**
     * Holds only the goods_id of the spec_list entry the parse loop handled last; the full list
     * goes to paramsIDList.
     */
    private String goods_id;
    /**
     * Like goods_id, this keeps only the last spec_detail seen; the full list is joined into
     * paramsBuf.
     */
    private String spec_detail;
    private String image;

    private int is_default;
    //商品描述URL
    private String intro_url;
    //商品参数URL
    private String param_url;
    //商品价格
    private int goods_price;

    /**
     * Shop logo URL that setData hands to Glide for iv_shop_img; it stays empty until the detail
     * reply sets it.
     */
    private String shop_img = "";
    //规格参数
    private String current_spec;
    //商品编码
    private String goods_code;
    //规格列表
    private JSONArray spec_list;
    //商品名称
    private String goods_name;
    //商品图片
    private JSONArray goods_img;
    private String shop_name;

    /**
     * Shown by setData with a formula suffix; the text comes straight from the server.
     */
    private String tax_rate = "";

    //起购数量
    private int lestBuyNum = 1;
    /**
     * When 1, setData hides add-to-cart, and buy-now passes true to the order confirmation screen.
     */
    private int is_virtual = 0;
    /**
     * When 1, buy-now skips the order screen and opens a web page posted with a fresh H5 token.
     */
    private int is_data_charge = 0;

    //保税区还是直邮
    private String shipping_text;


    /**
     * Carousel pages built by addView in wrap-around order: the last image, then all images, then
     * the first again. Its size is therefore the image count plus two.
     */
    private List<ImageView> views = new ArrayList<ImageView>();
    /**
     * Thumbnail URLs, one per goods_img entry. The first one is the share image and the spec
     * dialog image. When there are no images, addView puts in one empty-string placeholder.
     */
    private List<String> infos = new ArrayList<String>();
    /**
     * Kept index-aligned with infos. It holds full-image beans that addView loads and that the
     * photo viewer receives.
     */
    private List<PhotoShowBean> Photos;
    private BannerViewPager indexCarouseViewPager;


    /**
     * Fraction taken from the first rebate entry. 0 hides the rebate line; 0.05 shows it as 5%.
     */
    private double rate = 0;

    /**
     * Formats prices kept in cents. For example, 12990 / 100 is formatted as 129.90.
     */
    private DecimalFormat df;

    /**
     * 立即购买和加入购物车的数量
     */
    private String goods_number = "1";

    /**
     * 规格参数
     */
    ArrayList<String> paramsIDList;
    /**
     * Comma-joined spec_detail values, in the same order as paramsIDList, passed as one string to
     * the spec dialog.
     */
    private StringBuffer paramsBuf;
    /**
     * Index into paramsIDList chosen in the spec dialog, written by setSelectParams.
     */
    private int selectposition;

    /**
     * Created on first use when the spec arrow is tapped, then reused for every later dialog.
     */
    private onMyItemClickListener MyItemClickListener;
    /**
     * Created on first use together with the title-bar popup.
     */
    private OnClickLintener paramOnClickListener;

    /**
     * 规格选择弹出
     */

    private SelectProductParamsDialog selectProductParamsDialog;
    /**
     * Spec summary row; setSelectlayout shows it only when the product has a real spec.
     */
    private RelativeLayout rl_select_params;
    TextView tv_select_params;
    ImageView iv_to_select_params;
    /**
     * Two versions of the address row. setSelectlayout shows the second when a spec exists and the
     * first otherwise, and both icons call selectAddress.
     */
    private RelativeLayout rl_product_select_adress_1, rl_product_select_adress_2;

    private TextView tv_goods_name, tv_goods_code, tv_goods_ratr, tv_goods_price, tv_product_rate, tv_shipping_text;
    private TextView tv_goods_stock, tv_send_to, tvLestBuyNum;
    //支持在线退的图标
    private ImageView iv7ToReturn;

    private TextView tv_adver_content_top, tv_adver_content_bottom;
    private ImageView ivShare;


    /**
     * Promotion entry, shown only when the detail reply carries a non-empty single_info link.
     */
    private LinearLayout llYkq;
    private TextView tvYkqName;
    /**
     * Set to true in the detail reply when single_info has a link; setData reads it to show or
     * hide llYkq.
     */
    private boolean isDisplayYKQ;
    private String ykqLinkH5;
    private String ykqName;

    /**
     * Parsed from is7ToReturn in the detail reply; any non-zero value shows iv7ToReturn.
     */
    private boolean is7ToReturn;

    /**
     * Container around the badge; remind hides it when the count is zero.
     */
    private LinearLayout ll_badgeview;
    private TextView tvAdverContentTop, tvAdverContentBottom;

    /**
     * Built on the first title-bar menu click and reused afterwards. The home entry sets it back
     * to null, so the next click builds it again.
     */
    private ProductWindow popWinShare;

    /**
     * Starts from the addressName intent extra, which may be absent. onActivityResult replaces it,
     * and setData writes it to both address rows.
     */
    private String addressName;


    /**
     * Quantity stepper. The detail reply sets both its minimum and its value to least_buy_number.
     * Its number is read only when the product has no spec.
     */
    private MyADButton mybutton_select_num;

    private TextView send_to_addressName;
    private TextView send_to_addressName_2;
    private RadioButton specs_parameter_label;
    private TextView product_select_number_text;
    private View product_select_number_line;
    private RadioButton product_detail_label;

    /**
     * Shows either intro_url or param_url, depending on the radio group.
     */
    private MyWebView wb_detail;
    private RadioGroup product_detail_radiogroup;
    private CheckBox cbBuyNow, add_to_cart;
    /**
     * Created once on the first remind call and reused for every later cart count.
     */
    private BadgeView badge1;

    private SmartImageView iv_shop_img;

    /**
     * Favorite toggle. Its checked state is set by the favorite-status request and rolled back
     * when add or remove fails.
     */
    private CheckBox product_collect_goods;

    /**
     * Result code meaning that an AddressBean came back from the address screen rather than plain
     * strings.
     */
    private final int SELECT_ADDRESS_FINISH_RESULT_CODE = 3;

    //滑动部分
    //详情页，底部介绍区域容器
    private McoySnapPageLayout mcoySnapPageLayout = null;
    //底部滑动页面，结果容器
    private McoyProductContentPage bottomPage = null;
    /**
     * Upper snap page; onCreate passes it to setSnapPages before the lower page.
     */
    private McoyProductDetailInfoPage topPage = null;

    /**
     * Request code that onActivityResult checks for the address-selection results 2 and 3.
     */
    private final int SelectAddressActivity_REQUEST_CODE = 0;


    /**
     * Order matters here. The window feature must be requested before setContentView adds content.
     * The page is then registered with the application, checked for a goods id, has its snap pages
     * built, and starts the detail request before initView looks up the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_product);
        // Registers this activity with the application instance; what the application does with
        // the entry is outside this file.
        ShoppingMallApp.getInstance().addActivity(this);
        Bundle extras = getIntent().getExtras();
        String goodsId = extras.getString("GoodID");
        // Without a non-empty GoodID the page shows an error toast and finishes. The return stops
        // the snap layout, the request and initView from running. parseInt expects a decimal
        // string.
        if (goodsId != null && !goodsId.equals("")) {
            id = Integer.parseInt(goodsId);
        } else {
            YFToast.showToast("商品信息有误!");
            finish();
            return;
        }

        // May be null; setData then sets null text on both address rows.
        addressName = extras.getString("addressName");
        df = new DecimalFormat("0.00");
        mContext = this;

        //找到容器
        mcoySnapPageLayout = (McoySnapPageLayout) findViewById(R.id.ProjectLayout);
        //大部分详情文字，都粘贴到该容器
        mcoySnapPageLayout.setPageSnapListener(new McoySnapPageLayout.PageSnapedListener() {
            @Override
            public void onSnapedCompleted(int state) {

                // State -1 means the top info page is showing, so the hint invites pulling up.
                // State 1 means the bottom page is showing, so the hint invites pulling down.
                if (state == -1) {

                    tv_pull_detail.setText("上拉查看图文详情");
                } else if (state == 1) {
                    tv_pull_detail.setText("下拉查看商品详情");
                }

            }
        });
        // Inflated with a null parent because McoyProductDetailInfoPage receives the view and the
        // snap layout places it.
        topPage = new McoyProductDetailInfoPage(this, getLayoutInflater().inflate(R.layout.activity_product_top, null));


        bottomPage = new McoyProductContentPage(this, getLayoutInflater().inflate(R.layout.activity_product_bottom, null));


        // Order is top first, then bottom; the snap listener's -1 and 1 states refer to these two
        // pages.
        mcoySnapPageLayout.setSnapPages(topPage, bottomPage);


        // This only starts the request. The reply writes to views that initView finds, such as
        // mybutton_select_num and tvLestBuyNum, so it relies on the reply arriving after onCreate
        // has finished.
        initCarouseData();

        initView();


    }


    /**
     * true means the product has a spec. The second address row and the spec row are shown, and
     * the quantity stepper with its label and divider is hidden, because quantity then comes from
     * the spec dialog. false reverses all six views.
     */
    private void setSelectlayout(boolean istrue) {
        if (istrue) {
            rl_product_select_adress_1.setVisibility(View.GONE);
            rl_product_select_adress_2.setVisibility(View.VISIBLE);
            mybutton_select_num.setVisibility(View.GONE);
            product_select_number_text.setVisibility(View.GONE);
            product_select_number_line.setVisibility(View.GONE);
            rl_select_params.setVisibility(View.VISIBLE);

        } else {
            rl_product_select_adress_1.setVisibility(View.VISIBLE);
            rl_product_select_adress_2.setVisibility(View.GONE);
            mybutton_select_num.setVisibility(View.VISIBLE);
            product_select_number_text.setVisibility(View.VISIBLE);
            product_select_number_line.setVisibility(View.VISIBLE);
            rl_select_params.setVisibility(View.GONE);
        }
    }


    //选择地址
    private void selectAddress() {
        // An empty token means no logged-in member, so the user goes straight to address entry.
        // With a token the saved list is fetched. An empty list or an error also leads to address
        // entry, and only a non-empty list opens the selection screen.
        if ("".equals(MemberCache.getInstance().getToken())) {
            //未登入获取地址列表
            IntentUtils.enterProductAddressActivity((Activity) mContext);
        } else {
            ApiRequestHelper.getInstance().sendAddressList(mContext, new NetConnectionHelper.CallBackResult() {
                @Override
                public void jsonCallback(JSONObject token) {
                    ParseJsonUtils.parseAddressList(token, new EntityCallBack<AddressBean>() {
                        @Override
                        public void getResult(ArrayList<AddressBean> datas) {
                            if (datas.size() == 0) {
                                IntentUtils.enterProductAddressActivity((Activity) mContext);
                            } else {
                                IntentUtils.enterSelectAddressActivity((Activity) mContext);
                            }
                        }
                    });
                }

                @Override
                public void errorCallback(JSONObject resultString) {
                    IntentUtils.enterProductAddressActivity((Activity) mContext);
                }
            });
        }
    }


    /**
     * Looks up every view and attaches all click, check and scroll listeners. It keeps no data of
     * its own; the handlers read fields that the detail reply fills in later.
     */
    private void initView() {
        //分享按钮
        ivShare = getViewById(R.id.iv_share);
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // infos is empty until the detail reply arrives, so sharing does nothing before
                // then. Afterwards the first thumbnail is the share image. The price goes through
                // float and df: 12990 cents becomes ￥129.90.
                if (infos == null || infos.size() == 0) return;
                //分享一下
                ShareHelper.getInstance().doShare(ProductActivity.this,
                        new BaseUMShareListener(),
                        "http://m.mall.example/index.php/home/goods/detail/id/" + id + ".html",
                        goods_name, "￥" + df.format(Float.parseFloat(goods_price + "") / 100), infos.get(0));
            }
        });

        setLeftMenuBack();
        titlebar_tv_right = (TextView) findViewById(R.id.titlebar_tv_right);

        // The menu is 120 by 145 dp and anchored under the right title text. Its options are
        // handled by OnClickLintener.
        setRightMenu(R.mipmap.group_104, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWinShare == null) {
                    if (paramOnClickListener == null) {
                        paramOnClickListener = new OnClickLintener();
                    }
                    popWinShare = new ProductWindow((Activity) mContext, paramOnClickListener, DisplayUtil.dip2px(mContext, 120), DisplayUtil.dip2px(mContext, 145), false);
                    popWinShare.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (!hasFocus) {
                                popWinShare.dismiss();//失去焦点时关闭菜单
                            }
                        }
                    });
                }
                // Making the popup focusable before showing it lets the content view gain focus,
                // so the focus-loss listener above can close it.
                popWinShare.setFocusable(true);
                popWinShare.showAsDropDown(titlebar_tv_right, 0, 0);
                popWinShare.update();

            }
        });

        tv_pull_detail = (TextView) findViewById(R.id.tv_pull_detail);


        /*
        * 初始化UI
        * */

        rl_select_params = (RelativeLayout) findViewById(R.id.rl_select_params);
        CarNumber = (Button) findViewById(R.id.bt_CarNumber);
        send_to_addressName = (TextView) findViewById(R.id.send_to_addressName);
        send_to_addressName_2 = (TextView) findViewById(R.id.send_to_addressName_2);

        // Shop entry, opened with the shopId bundle once shop_id is known.
        CheckBox box = (CheckBox) findViewById(R.id.selector_collect_shop);


        LinearLayout toShoppingCart = (LinearLayout) findViewById(R.id.cb_to_shoppingcart);
        toShoppingCart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in member is sent to the main screen's cart tab (index 2), and this
                // page finishes so Back does not return to it. Anyone else goes to login.
                if (MemberCache.getInstance().isLoginMember()) {
                    MainActivity.selectIndex = 2;
                    IntentUtils.enterMainActivity((Activity) mContext);
                    finish();
                } else {
                    IntentUtils.enterLoginActivity((Activity) mContext);
                }

            }
        });


        ImageView iv_get_address = (ImageView) findViewById(R.id.iv_get_address);
        ImageView iv_get_address_2 = (ImageView) findViewById(R.id.iv_get_address_2);

        // Both address icons behave the same; only one of the two rows is visible at a time.
        iv_get_address.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择地址
                selectAddress();
            }
        });

        iv_get_address_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择地址
                selectAddress();
            }
        });

        product_detail_radiogroup = (RadioGroup) findViewById(R.id.product_detail_radiogroup);

        tv_select_params = (TextView) findViewById(R.id.tv_select_params);
        iv_to_select_params = (ImageView) findViewById(R.id.iv_to_select_params);
        product_detail_label = (RadioButton) findViewById(R.id.product_detail_label);


        // Pauses carousel autoplay while the dialog is open; item 0 of the dialog turns it back
        // on. The dialog receives the name, current quantity, comma-joined spec list, current spec
        // and first thumbnail. These values come from the detail reply, so the arrow is meant to
        // be tapped after it has arrived.
        iv_to_select_params.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (MyItemClickListener == null) {
                    MyItemClickListener = new onMyItemClickListener();
                }
                indexCarouseViewPager.setWheel(false);
                selectProductParamsDialog = new SelectProductParamsDialog(ProductActivity.this, goods_name, Integer.parseInt(goods_number), paramsBuf.toString(), current_spec, infos.get(0), MyItemClickListener);
                selectProductParamsDialog.show();


            }
        });

        specs_parameter_label = (RadioButton) findViewById(R.id.specs_parameter_label);


        // The detail tab goes through loadWebUri, which also applies the WebView settings and
        // client. The other tab loads param_url directly with whatever settings were applied last.
        product_detail_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == product_detail_label.getId()) {

                    loadWebUri(intro_url);
                } else {
                    wb_detail.loadUrl(param_url);
                }

            }
        });

        // shop_id is -1 until the detail reply arrives, and the click is ignored in that case.
        box.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("shopId", shop_id + "");
                if (shop_id != -1)
                    IntentUtils.enterShopFragmentActivity((Activity) mContext, bundle);

            }
        });

        product_collect_goods = (CheckBox) findViewById(R.id.product_collect_goods);
        // The click has already flipped the checkbox, so each branch reads the new state. No
        // goods_img means no detail data yet, so the box is reverted. Not logged in leads to login
        // with the box unchecked. Unchecked now means remove, and checked now means add. On
        // failure each branch puts the box back to its previous state.
        product_collect_goods.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goods_img != null) {
                    String token = MemberCache.getInstance().getToken();
                    if ("".equals(token)) {
                        IntentUtils.enterLoginActivity((Activity) mContext);
                        product_collect_goods.setChecked(false);
                        return;
                    } else {
                        if (!product_collect_goods.isChecked()) {
                            String goodsId = "" + id;
                            // The goods id goes through RSAUtils.getRSA before it is sent, the
                            // same way as every favorite request in this class.
                            String param = RSAUtils.getRSA((Activity) mContext, goodsId);
                            ApiRequestHelper.getInstance().sendDelFavorGoods(mContext, param, new NetConnectionHelper.CallBackResult() {

                                @Override
                                public void jsonCallback(JSONObject token) {
                                    Toast.makeText(mContext, "取消收藏成功", Toast.LENGTH_SHORT).show();
                                    product_collect_goods.setChecked(false);
                                }

                                @Override
                                public void errorCallback(JSONObject resultString) {
                                    try {
                                        String msg = resultString.getString("msg");
                                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    product_collect_goods.setChecked(true);

                                }

                            });
                        } else {
                            String thumb_1 = null;
                            // Photos can be null or empty before the detail reply, and the catch
                            // covers that. thumb_1 then stays null and is joined as the text
                            // "null".
                            try {
                                thumb_1 = Photos.get(0).getThumb();
                            } catch (Exception e) {

                            }

                            // Add-favorite payload in the order id&name&thumb&price&shop: for
                            // example 236355&Name&url&12990&5, with the price in cents.
                            String goodsCollect = id + "&" + goods_name + "&" + thumb_1 + "&" + goods_price + "&" + shop_id;
                            String param = RSAUtils.getRSA((Activity) mContext, goodsCollect);
                            ApiRequestHelper.getInstance().sendAddFavorGoods(mContext, param, new NetConnectionHelper.CallBackResult() {

                                @Override
                                public void jsonCallback(JSONObject token) {
                                    Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
                                    // After a successful add, the server's favorite status is read
                                    // again so the box reflects it.
                                    getFavorID();
                                    product_collect_goods.setChecked(true);

                                }

                                @Override
                                public void errorCallback(JSONObject resultString) {

                                    try {
                                        String msg = resultString.getString("msg");
                                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    product_collect_goods.setChecked(false);
                                }

                            });
                        }
                    }


                } else {
                    product_collect_goods.setChecked(false);
                    return;
                }

            }
        });
        /*
         * 加入购物车按钮
		 */

        add_to_cart = (CheckBox) findViewById(R.id.add_to_cart);
        // Add-to-cart and buy-now are CheckBox widgets used as buttons. setData changes their
        // text, colour and clickability to match stock.
        add_to_cart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addToShoppingCart();
            }
        });


        cbBuyNow = (CheckBox) findViewById(R.id.cb_buy_now);
        cbBuyNow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goBuyNow();
            }
        });

        indexCarouseViewPager = (BannerViewPager) findViewById(R.id.product_roll);
        tv_goods_name = (TextView) findViewById(R.id.product_detail);
        tv_goods_price = (TextView) findViewById(R.id.product_price);
        iv_shop_img = (SmartImageView) findViewById(R.id.iv_shop_img);
        iv_shop_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("shopId", shop_id + "");
                if (shop_id != -1)
                    IntentUtils.enterShopFragmentActivity((Activity) mContext, bundle);

            }
        });

        ll_badgeview = (LinearLayout) findViewById(R.id.ll_badgeview);
        tv_send_to = (TextView) findViewById(R.id.send_to);
        tv_goods_stock = (TextView) findViewById(R.id.goods_stock);
        tv_goods_code = (TextView) findViewById(R.id.goods_code);
        tv_goods_ratr = (TextView) findViewById(R.id.goods_rate);
        tv_shipping_text = (TextView) findViewById(R.id.shipping_text);
        // Stepper minimum and value are set from least_buy_number in the detail reply.
        mybutton_select_num = (MyADButton) findViewById(R.id.select_num);
        tv_product_rate = (TextView) findViewById(R.id.product_rate);
        tvLestBuyNum = getViewById(R.id.tv_lest_buy_num);
        rl_product_select_adress_2 = (RelativeLayout) findViewById(R.id.rl_product_select_adress_2);
        rl_product_select_adress_1 = (RelativeLayout) findViewById(R.id.rl_product_select_adress_1);
        product_select_number_line = findViewById(R.id.product_select_number_line);
        product_select_number_text = (TextView) findViewById(R.id.product_select_number_text);

        wb_detail = (MyWebView) findViewById(R.id.wb_detail);
        // Only the new vertical offset t is used here. Any offset other than 0 clears the static
        // top flag on McoyProductContentPage.
        wb_detail.setOnCustomScroolChangeListener(new MyWebView.ScrollInterface() {

            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {
                float webcontent = wb_detail.getContentHeight() * wb_detail.getScale();// webview的高度
                float webnow = wb_detail.getHeight() + wb_detail.getScrollY();// webview底部的位置

                // 滚动到顶部时允许切回上一页
                if (t == 0) {
                    McoyProductContentPage.setisAtTop(true);
                } else {
                    McoyProductContentPage.setisAtTop(false);

                }
            }
        });


        llYkq = getViewById(R.id.ll_ykq);
        tvYkqName = getViewById(R.id.tv_ykq_name);
        llYkq.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Out of stock disables the promotion link; setData shows it with the grey
                // background in that case.
                if (is_stock == 0) return;
                if (MemberCache.getInstance().isLoginMember()) {
                    Bundle bundle = new Bundle();
                    // The target URL is built as link_h5 followed by the member's mobile number,
                    // then /token/ and the token, then ?type=app.
                    bundle.putString("url", ykqLinkH5 + MemberCache.getInstance().getcurrentMember().getMobile() + "/token/" + MemberCache.getInstance().getToken() + "?type=app");
                    IntentUtils.enterWebViewActivity((Activity) mContext, bundle);
                } else {
                    IntentUtils.enterLoginActivity((Activity) mContext);
                }
            }
        });

        iv7ToReturn = getViewById(R.id.iv_7to_return);
    }


    //添加到购物车
    private void addToShoppingCart() {

        // Requires a token; without one the user goes to login and nothing is sent.
        if ("".equals(MemberCache.getInstance().getToken())) {
            IntentUtils.enterLoginActivity((Activity) mContext);
            return;
        }
        // Records an analytics event for the add-to-cart click.
        MobclickAgent.onEvent(mContext, "addShopStoreBtn");
        // With no real spec, the quantity comes from the stepper. With a spec, goods_number was
        // already set by setSelectParams from the dialog.
        if (current_spec == null || current_spec.equals("") || current_spec.equals("false")) {
            goods_number = mybutton_select_num.getNumber();
        }
        // Shop 32 needs an identity check first. A status of "fail" or an error reply shows the
        // verification dialog, and any other status continues to the cart-count check. Other shops
        // go straight to the cart-count check.
        if (shop_id == 32) {

            ApiRequestHelper.getInstance().sendGetIdentityInfo(mContext, new NetConnectionHelper.CallBackResult() {
                @Override
                public void jsonCallback(JSONObject token) {
                    try {
                        String str = token.getString("status");
                        if (str.equals("fail")) {

                            // Prompts for real-name verification of the receiver. The first button
                            // opens identity creation, and both buttons close the dialog.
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
                            dialog.setOnBtnClickL(
                                    new OnBtnClickL() {
                                        @Override
                                        public void onBtnClick() {
                                            IntentUtils.enterCreateIdentityActivity(ProductActivity.this);
                                            dialog.dismiss();
                                        }
                                    },
                                    new OnBtnClickL() {
                                        @Override
                                        public void onBtnClick() {
                                            dialog.dismiss();
                                        }
                                    }
                            );
                        } else {
                            // Reads how many of this product are already in the cart so the total
                            // can be capped at 99.
                            ApiRequestHelper.getInstance().sendCarGoodsNum(mContext, id + "", new NetConnectionHelper.CallBackResult() {

                                @Override
                                public void jsonCallback(JSONObject token) {
                                    try {
                                        int num = token.getInt("data");
                                        // Cap example: 95 in the cart plus 10 requested is 105, so
                                        // only 99 − 95 = 4 are added after the toast. With 99
                                        // already in the cart, num1 is 0 and nothing is added.
                                        if ((Integer.parseInt(goods_number) + num) > 99) {
                                            int num1 = 99 - num;
                                            Toast.makeText(mContext, "添加商品件数已达99，请到购物车中结算!", Toast.LENGTH_SHORT).show();
                                            if (num1 > 0) {
                                                sendaddproduct(num1);
                                            }

                                        } else {

                                            sendaddproduct(Integer.parseInt(goods_number));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }


                                @Override
                                public void errorCallback(JSONObject resultString) {

                                    try {
                                        String msg = resultString.getString("msg");
                                        // The message meaning "no cart data" means none of this
                                        // product is in the cart yet, so the full quantity is
                                        // added. The message about missing user info is ignored
                                        // silently, and any other message is shown.
                                        if ("无此购物车数据".equals(msg)) {
                                            sendaddproduct(Integer.parseInt(goods_number));

                                        } else if ("用户信息缺失".equals(msg)) {
                                            return;
                                        } else {
                                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                            });

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void errorCallback(JSONObject resultString) {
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
                    dialog.setOnBtnClickL(
                            new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    IntentUtils.enterCreateIdentityActivity(ProductActivity.this);
                                    dialog.dismiss();
                                }
                            },
                            new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    dialog.dismiss();
                                }
                            }
                    );
                }
            });

        } else {
            // Same cap-at-99 logic as the shop-32 branch, without the identity check first.
            ApiRequestHelper.getInstance().sendCarGoodsNum(mContext, id + "", new NetConnectionHelper.CallBackResult() {

                @Override
                public void jsonCallback(JSONObject token) {
                    try {
                        int num = token.getInt("data");
                        // Example: 50 in the cart plus 3 is 53, which is under the cap, so all 3
                        // are sent.
                        if ((Integer.parseInt(goods_number) + num) > 99) {
                            int num1 = 99 - num;
                            Toast.makeText(mContext, "添加商品件数已达99，请到购物车中结算!", Toast.LENGTH_SHORT).show();
                            if (num1 > 0) {
                                sendaddproduct(num1);
                            }

                        } else {

                            sendaddproduct(Integer.parseInt(goods_number));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }


                @Override
                public void errorCallback(JSONObject resultString) {
                    try {
                        String msg = resultString.getString("msg");
                        // As in the shop-32 branch, a "no cart data" reply still adds the full
                        // quantity.
                        if ("无此购物车数据".equals(msg)) {
                            sendaddproduct(Integer.parseInt(goods_number));

                        } else if ("用户信息缺失".equals(msg)) {
                            return;
                        } else {
                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            });

        }
    }


    /**
     * Unlike add-to-cart, this checks isLoginMember rather than an empty token. It records an
     * analytics event and fixes the quantity the same way. It then picks one of three routes: the
     * data-charge web page, the shop-32 identity check, or the order confirmation screen.
     */
    private void goBuyNow() {
        if (!MemberCache.getInstance().isLoginMember()) {
            IntentUtils.enterLoginActivity((Activity) mContext);
            return;
        }
        MobclickAgent.onEvent(mContext, "goBuyNow");
        if (current_spec == null || current_spec.equals("") || current_spec.equals("false")) {
            goods_number = mybutton_select_num.getNumber();
        }
        if (is_data_charge == 1) {
            // A fresh H5 token is fetched and posted as token=<value> to the web page. An empty
            // token in the reply opens nothing.
            ApiRequestHelper.getInstance().sendH5Token(mContext, new NetConnectionHelper.CallBackResult() {
                @Override
                public void jsonCallback(JSONObject jsonObject) {
                    String token = JSONUtil.getString(jsonObject, "data", "");
                    if (!token.equals("")) {
                        String postData = "token=" + token;
                        Bundle bundle = new Bundle();
                        bundle.putString("url", "http://m.mall.example/index.php/home/goods/dht.html?type=app");
                        bundle.putString("postData", postData);
                        IntentUtils.enterWebViewActivity((Activity) mContext, bundle);
                    }
                }

                @Override
                public void errorCallback(JSONObject resultString) {
                    YFToast.showToast(resultString);
                }
            });
        } else {
            // Shop 32 goes to order confirmation only when the identity status is not "fail". A
            // fail status or an error shows the verification dialog.
            if (shop_id == 32) {
                ApiRequestHelper.getInstance().sendGetIdentityInfo(mContext, new NetConnectionHelper.CallBackResult() {
                    @Override
                    public void jsonCallback(JSONObject token) {
                        try {
                            String str = token.getString("status");
                            if (str.equals("fail")) {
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
                                dialog.setOnBtnClickL(
                                        new OnBtnClickL() {
                                            @Override
                                            public void onBtnClick() {
                                                IntentUtils.enterCreateIdentityActivity(ProductActivity.this);
                                                dialog.dismiss();
                                            }
                                        },
                                        new OnBtnClickL() {
                                            @Override
                                            public void onBtnClick() {
                                                dialog.dismiss();
                                            }
                                        }
                                );
                            } else {
                                // The order screen receives the id and quantity as strings, plus
                                // is_virtual converted to a boolean.
                                IntentUtils.enterOrderConfirmActivity((Activity) mContext, "", id + "", goods_number, "1", is_virtual == 1);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void errorCallback(JSONObject resultString) {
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
                        dialog.setOnBtnClickL(
                                new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        IntentUtils.enterCreateIdentityActivity(ProductActivity.this);
                                        dialog.dismiss();
                                    }
                                },
                                new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        dialog.dismiss();
                                    }
                                }
                        );
                    }
                });
            } else {
                IntentUtils.enterOrderConfirmActivity((Activity) mContext, "", id + "", goods_number, "1", is_virtual == 1);

            }
        }
    }


    /**
     * Stores the chosen spec text, its index into paramsIDList and the quantity as a string.
     * Because current_spec is then non-empty, the cart and buy flows keep this quantity instead of
     * reading the stepper.
     */
    public void setSelectParams(int position, String setparams, String goodsnumber) {
        current_spec = setparams;
        selectposition = position;
        goods_number = goodsnumber;
    }


    /**
     * A count of 0 hides the container; any other count shows it. The badge is created once on v,
     * its text and style are reset, and it is hidden and then shown only when the count is
     * non-zero.
     */
    private void remind(View v, int num) {
        if (num == 0) {
            ll_badgeview.setVisibility(View.GONE);
        } else {
            ll_badgeview.setVisibility(View.VISIBLE);
        }
        if (badge1 == null) {
            badge1 = new BadgeView(this, v);
        }
        badge1.setText(num + "");
        badge1.setBadgePosition(2);
        badge1.setTextColor(Color.WHITE);
        badge1.setBadgeBackgroundColor(Color.RED);
        badge1.setTextSize(12);
        badge1.setBadgeMargin(5);
        badge1.hide();
        if (num != 0)
            badge1.show();
    }


    /**
     * Sends id, quantity and shop_id as strings. On success it broadcasts RefreshShoppingCar for
     * other screens and fetches the cart count again for the badge.
     */
    private void sendaddproduct(int num) {
        ApiRequestHelper.getInstance().sendAddToCart(mContext, id + "", num + "", shop_id + "", new NetConnectionHelper.CallBackResult() {

            @Override
            public void jsonCallback(JSONObject token) {
                Toast.makeText(mContext, "加入购物车成功", Toast.LENGTH_SHORT).show();
                Intent in = new Intent("RefreshShoppingCar");
                sendBroadcast(in);
                setShoppingCartNumber();
            }

            @Override
            public void errorCallback(JSONObject resultString) {
                YFToast.showToast(resultString);
            }


        });
    }

    /*
     * 界面UI设置数据
     */
    private void setData() {

        // Draws everything that the detail reply has parsed. It runs once per reply, after infos
        // and Photos are complete, and expects current_spec to have been set by that reply.
        send_to_addressName.setText(addressName);
        send_to_addressName_2.setText(addressName);

        // In stock, buy-now is red and clickable, and add-to-cart shows unless the product is
        // virtual. Out of stock, buy-now turns grey and unclickable with out-of-stock text, and
        // add-to-cart is hidden.
        if (is_stock == 1) {
            tv_goods_stock.setText("当前有货");
            cbBuyNow.setText("立即购买");
            cbBuyNow.setClickable(true);
            cbBuyNow.setBackgroundColor(getResources().getColor(R.color.main_red));
            if (is_virtual == 1) {
                add_to_cart.setVisibility(View.INVISIBLE);
            } else {
                add_to_cart.setVisibility(View.VISIBLE);
            }

        } else {
            tv_goods_stock.setText("当前无货");
            cbBuyNow.setClickable(false);
            cbBuyNow.setText("当前无货");
            cbBuyNow.setBackgroundColor(getResources().getColor(R.color.gray_layer));
            add_to_cart.setVisibility(View.INVISIBLE);

        }
        // 商品有具体规格时显示规格选择布局
        if (!current_spec.equals(null) && !current_spec.equals("") && !current_spec.equals("false")) {
            // A non-empty current_spec other than the text "false" counts as a real spec.
            setSelectlayout(true);
        } else {
            setSelectlayout(false);
        }
        // For example, spec "Red" with quantity 2 shows as "Red   2件".
        tv_select_params.setText(current_spec + "   " + goods_number + "件");
        tv_goods_name.setText(goods_name);
        tv_goods_ratr.setText(tax_rate + "（税费=(商品金额+运费)*税率）");
        tv_goods_code.setText(goods_code);
        tv_shipping_text.setText(shipping_text);
        // The price is stored in cents; 12990 is shown as 129.90元.
        float pricef = (float) Double.parseDouble("" + goods_price);
        tv_goods_price.setText(df.format(pricef / 100) + "元");


        //初始化轮播
        addView(infos.size() - 1);
        // With the calls just before and after, this builds the wrap-around page list. Three
        // images give views for indexes 2, 0, 1, 2, 0. With no images, the first call only adds
        // the empty placeholder, and the loop and the last call then add two views for it.
        for (int i = 0; i < infos.size(); i++) {
            addView(i);
        }
        addView(0);
        indexCarouseViewPager.setData(views, infos, new BannerViewPager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The photo viewer opens unless the only entry is the empty placeholder used when
                // there are no images.
                if (infos.size() != 1 || !infos.get(0).toString().equals("")) {
                    IntentUtils.enterShowPhotoActivity((Activity) mContext, position + "", Photos);
                }

            }
        });
        indexCarouseViewPager.setWheel(true);
        indexCarouseViewPager.setScrollTime(2000);
        indexCarouseViewPager.setIndicatorCenter();

        // Each reply shows the description tab's URL by default.
        loadWebUri(intro_url);
        if (!MemberCache.getInstance().getToken().equals("")) {
            setShoppingCartNumber();
        }
        ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, iv_shop_img, shop_img);

        // A reload can happen while the spec dialog is open, so autoplay stays off in that case
        // after setWheel(true) above.
        if (selectProductParamsDialog != null && selectProductParamsDialog.isShowing()) {
            indexCarouseViewPager.setWheel(false);
        } else {
            indexCarouseViewPager.setWheel(true);
        }

        if (rate == 0) {
            tv_product_rate.setVisibility(View.GONE);
        } else {
            tv_product_rate.setVisibility(View.VISIBLE);
            // The cast truncates: a rate of 0.055 shows 5%.
            tv_product_rate.setText("使用预付卡支付，返现" + (int) (rate * 100) + "%");
        }

        // The grey background matches the click handler, which ignores taps when is_stock is 0.
        if (isDisplayYKQ) {
            llYkq.setVisibility(View.VISIBLE);
            tvYkqName.setText(ykqName);
            if (is_stock == 1) {
                tvYkqName.setBackground(mContext.getResources().getDrawable(R.mipmap.bg_ykq));

            } else {
                tvYkqName.setBackground(mContext.getResources().getDrawable(R.mipmap.bg_ykq_grey));

            }
        } else {
            llYkq.setVisibility(View.GONE);
        }

        iv7ToReturn.setVisibility(is7ToReturn ? View.VISIBLE : View.GONE);

    }


    /*
     * 获取购物车数量
     */
    private void setShoppingCartNumber() {
        // A missing "data" reads as 0. The count is stored on the application, broadcast so the
        // main screen can refresh its own badge, and drawn here. An error resets everything to 0.
        ApiRequestHelper.getInstance().sendGetNumGoodscar(mContext, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject resultString) {
                int NumCart = JSONUtil.getInt(resultString, "data", 0);
                ShoppingMallApp.getInstance().setCartNumber(NumCart);
                Intent bt_intent = new Intent();
                bt_intent.setAction("MainActivityRefreshShoppingCartONLYNumber");
                sendBroadcast(bt_intent);
                remind(CarNumber, NumCart);
            }

            @Override
            public void errorCallback(JSONObject resultString) {
                ShoppingMallApp.getInstance().setCartNumber(0);
                Intent bt_intent = new Intent();
                bt_intent.setAction("MainActivityRefreshShoppingCartONLYNumber");
                sendBroadcast(bt_intent);
                remind(CarNumber, 0);
            }
        });
    }

    /**
     * Settings and client are applied again on every call. The client loads each followed link in
     * wb_detail itself and returns true, so navigation stays in this view.
     */
    private void loadWebUri(String url) {
        wb_detail.loadUrl(url);
        wb_detail.getSettings().setJavaScriptEnabled(true); // 支持js脚本
        wb_detail.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE); // 设置缩放比例
        wb_detail.getSettings().setSupportZoom(true);
        wb_detail.getSettings().setBuiltInZoomControls(true);
        wb_detail.getSettings().setUseWideViewPort(true);
        wb_detail.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wb_detail.getSettings().setLoadWithOverviewMode(true);
        // 添加webview辅助类
        wb_detail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Sends the encrypted goods id and checks the box only when data.status is the text "1". Any
     * other value unchecks it, and an error shows the server message.
     */
    private void getFavorID() {
        String goodsId = "" + id;
        String param = RSAUtils.getRSA((Activity) mContext, goodsId);
        ApiRequestHelper.getInstance().sendStatusFavorGoods(mContext, param, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject token) {
                try {
                    JSONObject data1 = token.getJSONObject("data");
                    String status = data1.getString("status");
                    if (status.equals("1")) {
                        product_collect_goods.setChecked(true);
                    } else {
                        product_collect_goods.setChecked(false);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void errorCallback(JSONObject resultString) {
                try {
                    String msg = resultString.getString("msg");
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /*
    * 用于提供给选择规格对话框的回调，设置商品的id。
    * */
    public void setGoodsId(int position) {
        // position indexes paramsIDList, which follows spec_list order: position 1 selects the
        // second spec's goods_id.
        id = Integer.parseInt(paramsIDList.get(position));
    }


    //获取商品详情
    public void initCarouseData() {
        // With the initial values this is "2&2813&51976&1". It is encrypted with the public key in
        // the pub.pem asset and Base64 encoded. Only "+" is escaped to %2B so it survives form
        // encoding; "/", "=" and the line breaks of Base64.DEFAULT are sent as they are.
        String provenance = p_id + "&" + c_id + "&" + region_id + "&" + town_id;

        try {
            InputStream inPublic = getResources().getAssets().open("pub.pem");
            PublicKey publicKey = RSAUtils.loadPublicKey(inPublic);
            byte[] enBytes = provenance.getBytes();
            byte[] pubEncBytes = RSAUtils.encryptData(enBytes, publicKey);
            String baseAfter2Str = Base64.encodeToString(pubEncBytes, Base64.DEFAULT);
            String baseAfter2StrReplaceBlank = baseAfter2Str.replace("+", "%2B");

            ApiRequestHelper.getInstance().sendProductDetail(mContext, id + "", baseAfter2StrReplaceBlank, new NetConnectionHelper.CallBackResult() {

                @Override
                public void jsonCallback(JSONObject token) {
                    // Clears the lists so a reload after an address change does not add to the
                    // carousel and viewer data from the previous reply.
                    if (infos != null) {
                        infos.clear();
                    }
                    if (Photos == null) {
                        Photos = new ArrayList<PhotoShowBean>();
                    } else {
                        Photos.clear();
                    }
                    if (views != null) {
                        views.clear();
                    }
                    if (!MemberCache.getInstance().getToken().equals("")) {
                        getFavorID();
                    }

                    try {
                        JSONObject data = token.getJSONObject("data");
                        goods_code = data.getString("goods_code");
                        goods_name = data.getString("goods_name");
                        setTitle(goods_name);
                        goods_price = data.getInt("goods_price");
                        intro_url = data.getString("intro_url");
                        is_virtual = data.getInt("is_virtual");
                        // A missing key reads as 0, which is false; any other number is true.
                        is7ToReturn = JSONUtil.getInt(data, "is7ToReturn", 0) == 0 ? false : true;
                        is_data_charge = data.getInt("is_data_charge");

                        // Read as text, so only "1" counts as in stock and every other value as
                        // out of stock.
                        String stockString = data.getString("is_stock");

                        if (stockString.equals("1")) {
                            is_stock = 1;
                        } else {
                            is_stock = 0;
                        }
                        param_url = data.getString("param_url");
                        shop_id = data.getInt("shop_id");
                        shipping_text = JSONUtil.getString(data, "shipping_text", "");
                        shop_img = data.getString("shop_img");
                        tax_rate = data.getString("tax_rate");
                        lestBuyNum = data.getInt("least_buy_number");
                        // Minimum, stepper value and goods_number are all reset to the least-buy
                        // count on each reply. For example, 3 shows the hint with 3 and starts the
                        // quantity at 3.
                        mybutton_select_num.setMIN_MARK(lestBuyNum);
                        mybutton_select_num.setmEditText(lestBuyNum);
                        goods_number = lestBuyNum + "";
                        if(lestBuyNum > 1){
                            tvLestBuyNum.setText("起购数" + lestBuyNum + "件");
                            tvLestBuyNum.setVisibility(View.VISIBLE);
                        }else{
                            tvLestBuyNum.setVisibility(View.GONE);
                        }
                        shop_name = data.getString("shop_name");


                        // The server's default spec name; setData treats "", "false" and a null
                        // value as no spec.
                        current_spec = data.getString("current_spec");//商品默认货品名称
                        spec_list = data.getJSONArray("spec_list");


                        /*推广链接H5的数据*/
                        JSONObject singleInfo = JSONUtil.getJSONObject(data, "single_info", null);
                        // The promotion link shows only if single_info exists and link_h5 is
                        // non-empty.
                        if (singleInfo != null) {
                            ykqLinkH5 = JSONUtil.getString(singleInfo, "link_h5", "");
                            ykqName = JSONUtil.getString(singleInfo, "name", "");
                            if (!ykqLinkH5.equals("")) {
                                isDisplayYKQ = true;
                            }

                        }


                        // Reused across replies and emptied, so indexes always match the current
                        // spec_list.
                        if (paramsIDList == null) {
                            paramsIDList = new ArrayList<String>();
                        } else {
                            paramsIDList.clear();
                        }

                        if (paramsBuf == null) {
                            paramsBuf = new StringBuffer();
                        } else {
                            paramsBuf.delete(0, paramsBuf.length());
                        }

                        // For example, specs {10,"Red"} and {11,"Blue"} give paramsIDList [10, 11]
                        // and paramsBuf "Red,Blue".
                        for (int i = 0; i < spec_list.length(); i++) {
                            goods_id = spec_list.getJSONObject(i).getString("goods_id");
                            spec_detail = spec_list.getJSONObject(i).getString("spec_detail");
                            paramsIDList.add(goods_id);
                            if (i == 0) {
                                paramsBuf.append(spec_detail);
                            } else {
                                paramsBuf.append("," + spec_detail);
                            }
                        }

                        JSONObject rebateInfo = JSONUtil.getJSONObject(data, "rebate_info", null);
                        // Only the first rebate entry counts; with no rebate info, rate keeps its
                        // previous value.
                        if (rebateInfo != null) {
                            JSONArray rebateList = JSONUtil.getJSONArray(rebateInfo, "rebate_list", null);
                            if (rebateList != null && rebateList.length() > 0) {
                                JSONObject rebateObj = rebateList.getJSONObject(0);
                                rate = JSONUtil.getDouble(rebateObj, "rate", 0);

                            }
                        }

                        goods_img = data.getJSONArray("goods_img");
                        // infos was cleared at the start of this reply, so its size equals
                        // goods_img.length() only on the last pass, and setData runs once with all
                        // images in place. With no images, setData runs directly and addView
                        // inserts the placeholder.
                        if (goods_img.length() > 0) {
                            for (int i = 0; i < goods_img.length(); i++) {
                                PhotoShowBean photoShowBean = new PhotoShowBean();
                                infos.add(goods_img.getJSONObject(i).getString("thumb"));
                                //把轮播的内容设置给选择规格弹框
                                if (i == 0 && selectProductParamsDialog != null)
                                    selectProductParamsDialog.setThumb(goods_img.getJSONObject(0).getString("thumb"), goods_name);
                                photoShowBean.setImage(goods_img.getJSONObject(i).getString("image"));
                                photoShowBean.setThumb(goods_img.getJSONObject(i).getString("thumb"));
                                photoShowBean.setIs_default(goods_img.getJSONObject(i).getString("is_default"));
                                Photos.add(photoShowBean);
                                if (infos.size() == goods_img.length()) {
                                    setData();
                                }
                            }
                        } else {
                            if (selectProductParamsDialog != null)
                                selectProductParamsDialog.setThumb(null, goods_name);
                            setData();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void errorCallback(JSONObject resultString) {
                    // A failed detail request leaves the page unfilled and shows the error message
                    // for 2000 ms.
                    YFToast.showLongToast(resultString, 2000);
                }

            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Autoplay stops while the page is hidden. The null check covers onCreate finishing early,
     * before initView has run.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (indexCarouseViewPager != null)
            indexCarouseViewPager.setWheel(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (indexCarouseViewPager != null)
            indexCarouseViewPager.setWheel(true);
    }

    /**
     * When infos has entries, this creates an ImageView, loads Photos' full image at that position
     * through Glide and appends the view. When infos is empty, it appends the empty placeholder to
     * infos and an empty bean to Photos instead of a view, and later calls render that
     * placeholder.
     */
    private void addView(int position) {
        if (infos.size() > 0) {
            if (infos.get(position).equals("")) {
                ImageView simpleDraweeViewImg = new ImageView(mContext);
                ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, simpleDraweeViewImg, Photos.get(position).getImage());
                views.add(simpleDraweeViewImg);
            } else {
                ImageView simpleDraweeViewImg = new ImageView(mContext);
                ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, simpleDraweeViewImg, Photos.get(position).getImage());
                views.add(simpleDraweeViewImg);
            }
        } else {
            infos.add("");
            Photos.add(new PhotoShowBean());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Share results are passed to the share API first, whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        String dataString = "";
        // Request 0 with result 2 returns the display name and region text as extras. Result 3
        // returns an AddressBean: the name is province + city + region + town + detail, and the
        // region text is province&city&region. Request 1 with result 1 returns the same extras as
        // result 2.
        if (requestCode == SelectAddressActivity_REQUEST_CODE) {
            if (resultCode == 2) {
                Bundle ex = data.getExtras();
                addressName = ex.getString("addressName");
                dataString = ex.getString("dataString");
            } else if (resultCode == SELECT_ADDRESS_FINISH_RESULT_CODE) {
                Bundle extras = data.getExtras();
                AddressBean addressbean = (AddressBean) extras.get("addressbean");
                addressName = addressbean.getProvince() + addressbean.getCity() + addressbean.getRegion() + addressbean.getTown() + addressbean.getAddressDetail();
                dataString = addressbean.getProvince() + "&" + addressbean.getCity() + "&" + addressbean.getRegion();
            }

        } else if (requestCode == 1) {
            if (resultCode == 1) {
                Bundle ex = data.getExtras();
                addressName = ex.getString("addressName");
                dataString = ex.getString("dataString");
            }
        }
        // dataString stays empty for any other code pair and is still encrypted and sent.
        String param = RSAUtils.getRSA((Activity) mContext, dataString);

        // The first returned region gives new p_id, c_id and region_id. The detail request then
        // runs again so stock and price match the new address, while town_id is kept.
        ApiRequestHelper.getInstance().sendRegionDetailsList(mContext, param, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject token) {
                try {
                    JSONArray data_1 = token.getJSONArray("data");
                    p_id = data_1.getJSONObject(0).getInt("p_id");
                    c_id = data_1.getJSONObject(0).getInt("c_id");
                    region_id = data_1.getJSONObject(0).getInt("region_id");
                    initCarouseData();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void errorCallback(JSONObject resultString) {
            }
        });

        // The cart count is refreshed on every return to this page when a token exists.
        if (!MemberCache.getInstance().getToken().equals("")) {
            setShoppingCartNumber();
        }

    }

    /**
     * Empties the image lists and drops references to the pages and the dialog, then releases the
     * share API tied to this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Photos != null) {
            Photos.clear();
        }
        if (infos != null) {
            infos.clear();
        }

        if (views != null) {
            views.clear();
        }
        goods_img = null;

        mcoySnapPageLayout = null;

        topPage = null;
        bottomPage = null;

        selectProductParamsDialog = null;
        UMShareAPI.get(this).release();
    }

    /**
     * 标题栏弹出菜单的点击处理
     */

    class OnClickLintener implements View.OnClickListener {

        /**
         * Handles the four title-menu entries. Each one closes the popup first; login is checked
         * only for messages.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.rl_to_mainActivity:
                    // Tab index 0 is stored before launching main. The popup is set to null so a
                    // later click rebuilds it, and this page finishes first.
                    MainActivity.selectIndex = 0;
                    popWinShare.dismiss();
                    popWinShare = null;
                    finish();
                    IntentUtils.enterMainActivity((Activity) mContext);
                    break;
                case R.id.rl_to_search:
                    popWinShare.dismiss();
                    IntentUtils.enterSearchMainActivity((Activity) mContext);
                    break;
                case R.id.rl_to_message:
                    popWinShare.dismiss();

                    if (MemberCache.getInstance().isLoginMember()) {
                        IntentUtils.enterMessageListActivity((Activity) mContext);
                    } else {
                        IntentUtils.enterLoginActivity((Activity) mContext);

                    }
                    break;
                case R.id.rl_to_my_collect:
                    popWinShare.dismiss();
                    Bundle bundle = new Bundle();
                    // Type 0 is passed to the favorites list screen as given.
                    bundle.putInt("type", 0);
                    IntentUtils.enterMyCollectListActivity((Activity) mContext, bundle);
                    break;

            }


        }

    }

    /**
     * 规格选择对话框的点击回调
     **/

    private class onMyItemClickListener implements QOnMyItemClickListener {

        /**
         * Position 0 closes the dialog and restarts autoplay. Position 1 starts add-to-cart with
         * the current id, closes the dialog, updates the spec summary, and then switches id to the
         * chosen spec's goods_id before restarting autoplay.
         */
        @Override
        public void onItemClick(int position) {

            switch (position) {
                case 0:
                    selectProductParamsDialog.dismiss();
                    indexCarouseViewPager.setWheel(true);
                    break;
                case 1://加入购物车
                    addToShoppingCart();
                    selectProductParamsDialog.dismiss();
                    tv_select_params.setText(current_spec + "   " + goods_number + "件");
                    id = Integer.parseInt(paramsIDList.get(selectposition));
                    indexCarouseViewPager.setWheel(true);
                    break;
            }
        }
    }


}

package com.privania.shoppingmall.utils.net;

import com.google.gson.Gson;
import com.privania.shoppingmall.javaBeans.AdverListBean;
import com.privania.shoppingmall.javaBeans.CounponBean;
import com.privania.shoppingmall.javaBeans.IdentityInfoBean;
import com.privania.shoppingmall.javaBeans.LogisticsBean;
import com.privania.shoppingmall.javaBeans.MultipayBean;
import com.privania.shoppingmall.javaBeans.MyCollectGoodsBean;
import com.privania.shoppingmall.javaBeans.MyCollectShopBean;
import com.privania.shoppingmall.javaBeans.OrderConfirmBean;
import com.privania.shoppingmall.javaBeans.OrderCreate;
import com.privania.shoppingmall.javaBeans.OrderShopBean;
import com.privania.shoppingmall.javaBeans.ThridpayBean;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.json.JSONUtil;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析JSONObject，结果通过回调返回
 */
public class ParseJsonUtils {

    /**
     * 获取订单付款信息
     *
     */
    public static void parseOrderCreare(JSONObject result, EntityCallBackOj<OrderCreate> order) {


        // When "data" is missing or empty, the callback still gets a new OrderCreate with none of
        // its setters called.
        JSONObject data = JSONUtil.getJSONObject(result, "data", null);
        OrderCreate orderCreate = new OrderCreate();
        if (data != null && data.length() > 0) {
            String mer_order_id = JSONUtil.getString(data, "order_id", "");
            String mer_order_no = JSONUtil.getString(data, "order_no", "");
            String need_pay_amount = JSONUtil.getString(data, "need_pay_amount", "");
            String order_amount = JSONUtil.getString(data, "order_amount", "");//订单总金额
            String pay_order_no = JSONUtil.getString(data, "pay_order_no", "");
            String is_other_pay = JSONUtil.getString(data, "is_other_pay", "");
            String special_balances = JSONUtil.getString(data, "special_balances", "");
            String time_remaining = JSONUtil.getString(data, "time_remaining", "");
            String create_time = JSONUtil.getString(data, "create_time", "");
            String bonus_amount = JSONUtil.getString(data, "bonus_amount", "");

            orderCreate.setCreate_time(create_time);
            orderCreate.setIs_other_pay(is_other_pay);
            orderCreate.setMer_order_id(mer_order_id);
            orderCreate.setMer_order_no(mer_order_no);
            orderCreate.setNeed_pay_amount(need_pay_amount);
            orderCreate.setOrder_amount(order_amount);
            orderCreate.setPay_order_no(pay_order_no);
            orderCreate.setSpecial_balances(special_balances);
            orderCreate.setTime_remaining(time_remaining);
        }
        // The callback always runs, so callers must handle a bean whose fields were never filled.
        order.getResult(orderCreate);

    }

    public static void parseOrderConfirm(JSONObject result, EntityCallBackOj<OrderConfirmBean> order) {
        // The JSONObject is turned back into text so Gson can map it onto the bean by field name.
        // A null result becomes the text "null", which Gson maps to a null bean.
        order.getResult(new Gson().fromJson(String.valueOf(result), OrderConfirmBean.class));
    }

    public static void parseOrderShop(JSONObject result, EntityCallBackOj<OrderShopBean> order) {
        order.getResult(new Gson().fromJson(String.valueOf(result), OrderShopBean.class));
    }

    public static void parseIdentityInfo(JSONObject result, EntityCallBackOj<IdentityInfoBean> order) {
        order.getResult(new Gson().fromJson(String.valueOf(result), IdentityInfoBean.class));
    }

    public static void parseMultipay(JSONObject result, EntityCallBackOj<MultipayBean> order) {
        order.getResult(new Gson().fromJson(String.valueOf(result), MultipayBean.class));
    }

    public static void parseThridpay(JSONObject result, EntityCallBackOj<ThridpayBean> order) {
        order.getResult(new Gson().fromJson(String.valueOf(result), ThridpayBean.class));
    }

    /**
     * 解析按年月分组的文章列表
     *
     */
    public static void parseAdverList(JSONObject result, EntityCallBack<AdverListBean> callBack) {

        // "data" is an array of month groups. Each group's year and month are copied onto every
        // article inside it.
        JSONArray jsonArray = JSONUtil.getJSONArray(result, "data", null);

        ArrayList<AdverListBean> adverListBeans = new ArrayList<AdverListBean>();
        if (jsonArray != null) {
            // One try wraps both loops, so a JSONException on any item stops parsing all later
            // items and months. Items added before the failure are still delivered at the callback
            // below.
            try {
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String year = JSONUtil.getString(jsonObject, "year", "");
                        String month = JSONUtil.getString(jsonObject, "month", "");
                        JSONArray list = JSONUtil.getJSONArray(jsonObject, "list", null);
                        if (list != null && list.length() > 0) {
                            for (int j = 0; j < list.length(); j++) {
                                JSONObject object = list.getJSONObject(j);
                                int article_id = JSONUtil.getInt(object, "article_id", 0);
                                String title = JSONUtil.getString(object, "title", "");
                                String detail_url = JSONUtil.getString(object, "detail_url", "");

                                AdverListBean advertisBean = new AdverListBean();
                                advertisBean.setMonth(month);
                                advertisBean.setYear(year);
                                advertisBean.setId(article_id);
                                advertisBean.setTitle(title);
                                advertisBean.setDetailUrl(detail_url);
                                // The sort key is built by joining the strings before parsing, not
                                // by arithmetic. Year "2019" with month "03" gives 201903, but
                                // month "3" gives 20193. If the joined text is not a number,
                                // Long.valueOf throws NumberFormatException. The JSONException
                                // handler below does not catch it, so the method exits without
                                // calling the callback.
                                advertisBean.setPositionMark( Long.valueOf(year + month));
                                adverListBeans.add(advertisBean);


                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // The callback always runs unless an unchecked exception escapes. A missing or empty
        // "data" array gives an empty list, never null.
        callBack.getResult(adverListBeans);

    }

    /**
     * 解析物流明細信息
     *
     */
    public static void parseLogisticsList(JSONObject result, EntityCallBack<LogisticsBean> callBack) {

        // "data" here is a single object describing one shipment. Its name, number and order
        // number are copied onto every tracking entry.
        JSONObject jsonObject = JSONUtil.getJSONObject(result, "data", null);

        ArrayList<LogisticsBean> logisticsBeans = new ArrayList<>();
        if (jsonObject != null) {
            try {
                if (jsonObject.length() > 0) {
                    String logistics_name = JSONUtil.getString(jsonObject, "logistics_name", "");
                    String logistics_no = JSONUtil.getString(jsonObject, "logistics_no", "");
                    String order_no = JSONUtil.getString(jsonObject, "order_no", "");
                    JSONArray logistics_data = JSONUtil.getJSONArray(jsonObject, "logistics_data", null);
                    // The null check sits in the loop condition, so a missing "logistics_data"
                    // gives an empty list instead of an exception.
                    for (int i = 0; logistics_data != null && i < logistics_data.length(); i++) {
                        JSONObject object = logistics_data.getJSONObject(i);
                        String content = JSONUtil.getString(object, "content", "");
                        String msgTime = JSONUtil.getString(object, "msgTime", "");

                        LogisticsBean advertisBean = new LogisticsBean();

                        advertisBean.setContent(content);
                        advertisBean.setMsgTime(msgTime);
                        advertisBean.setName(logistics_name);
                        advertisBean.setNO(logistics_no);
                        advertisBean.setOrderNO(order_no);

                        logisticsBeans.add(advertisBean);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        callBack.getResult(logisticsBeans);

    }


    /**
     * 我的收藏(商品收藏列表)
     */
    public static void parseCollectGoodsList(JSONObject result, EntityCallBack<MyCollectGoodsBean> callBack) {

        JSONArray jsonArray = JSONUtil.getJSONArray(result, "data", null);

        ArrayList<MyCollectGoodsBean> myCollectGoodsBeans = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Here the try sits inside the outer loop, so a bad entry in "data" ends only that
                // group. The remaining groups are still parsed.
                try {
                    JSONObject o = jsonArray.getJSONObject(i);
                    // Each group in "data" holds its goods under "list". A group without one adds
                    // nothing.
                    JSONArray list = JSONUtil.getJSONArray(o, "list", null);

                    if (list != null && list.length() > 0) {

                        for (int j = 0; j < list.length(); j++) {
                            JSONObject object = list.getJSONObject(j);
                            String favor_id = JSONUtil.getString(object, "favor_id", "");
                            String goods_id = JSONUtil.getString(object, "goods_id", "");
                            String goods_pic = JSONUtil.getString(object, "goods_pic", "");
                            String goods_title = JSONUtil.getString(object, "goods_title", "");
                            String add_time = JSONUtil.getString(object, "add_time", "");
                            String shop_id = JSONUtil.getString(object, "shop_id", "");
                            // The price is read from "obj_price", not "goods_price", and defaults
                            // to 0.0 when absent. It is passed to getPriceDigitsStr along with
                            // 100.0.
                            double goods_price = JSONUtil.getDouble(object, "obj_price", 0.0);

                            MyCollectGoodsBean myCollectGoodsBean = new MyCollectGoodsBean();
                            myCollectGoodsBean.setFavorId(favor_id);
                            myCollectGoodsBean.setGoodsTitle(goods_title);
                            myCollectGoodsBean.setGoodsId(goods_id);
                            myCollectGoodsBean.setImg(goods_pic);
                            myCollectGoodsBean.setAddTime(add_time);
                            myCollectGoodsBean.setGoodsPrice(StringUtils.getPriceDigitsStr(goods_price, 100.0));
                            myCollectGoodsBean.setShopId(shop_id);

                            myCollectGoodsBeans.add(myCollectGoodsBean);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        callBack.getResult(myCollectGoodsBeans);

    }


    /**
     * 我的收藏(店铺收藏列表)
     *
     */
    public static void parseCollectShopList(JSONObject result, EntityCallBack<MyCollectShopBean> callBack) {

        // "data" is a flat array of shops here, with no grouping, unlike the goods favourites.
        JSONArray jsonArray = JSONUtil.getJSONArray(result, "data", null);

        ArrayList<MyCollectShopBean> myCollectShopBeans = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // The try is per item, so one malformed entry is skipped and the rest of the shop
                // list is kept.
                try {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String favor_id = JSONUtil.getString(object, "favor_id", "");
                    String shop_id = JSONUtil.getString(object, "shop_id", "");
                    String shop_logo = JSONUtil.getString(object, "shop_logo", "");
                    String shop_title = JSONUtil.getString(object, "shop_title", "");

                    MyCollectShopBean myCollectShopBean = new MyCollectShopBean();
                    myCollectShopBean.setFavorId(favor_id);
                    myCollectShopBean.setShopId(shop_id);

                    myCollectShopBean.setShopName(shop_title);
                    myCollectShopBean.setImg(shop_logo);

                    myCollectShopBeans.add(myCollectShopBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        callBack.getResult(myCollectShopBeans);

    }

    public static void parseVoucherlist(JSONObject result, int couponStatus, EntityCallBack<CounponBean> callBack) {

        JSONObject jsonObject = JSONUtil.getJSONObject(result, "data", null);

        ArrayList<CounponBean> counponBeans = new ArrayList<>();
        if (jsonObject != null) {
            try {
                if (jsonObject.length() > 0) {
                    // "total" and "voucher_list" use the strict getters. If either is missing or
                    // mistyped, nothing is added and an empty list is delivered.
                    int total = jsonObject.getInt("total");

                    JSONArray jsonArray = jsonObject.getJSONArray("voucher_list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        CounponBean counponBean = new CounponBean();
                        counponBean.setTotal(total + "");
                        counponBean.setCouponStatus(couponStatus + "");

                        // Every field from here through "activity_id" uses a strict getString. A
                        // missing key in item i ends the loop at that item, keeping only items 0
                        // to i-1.
                        counponBean.setCounpon_amount(jsonArray.getJSONObject(i).getString("amount"));//优惠券抵扣的金额
                        counponBean.setCounpon_code(jsonArray.getJSONObject(i).getString("code"));
                        counponBean.setCounpon_id(jsonArray.getJSONObject(i).getString("id"));
                        counponBean.setCounpon_name(jsonArray.getJSONObject(i).getString("name"));
                        counponBean.setCounpon_shop_id(jsonArray.getJSONObject(i).getString("shop_id"));
                        counponBean.setShop_id(jsonArray.getJSONObject(i).getString("shop_id"));
                        counponBean.setCounpon_type_id(jsonArray.getJSONObject(i).getString("type_id"));
                        counponBean.setCounpon_use_end_date(jsonArray.getJSONObject(i).getString("use_end_date"));
                        counponBean.setCounpon_use_start_date(jsonArray.getJSONObject(i).getString("use_start_date"));
                        counponBean.setShop_name(jsonArray.getJSONObject(i).getString("shop_name"));
                        counponBean.setMin_goods_amount(jsonArray.getJSONObject(i).getString("min_goods_amount"));//最低金额
                        counponBean.setGoodsId(jsonArray.getJSONObject(i).getString("good_id"));
                        counponBean.setActivityId(jsonArray.getJSONObject(i).getString("activity_id"));
                        // "discount" and "link" are optional and fall back to 10 and an empty
                        // string.
                        counponBean.setDiscount(JSONUtil.getInt(jsonArray.getJSONObject(i), "discount", 10));
                        counponBean.setLink(JSONUtil.getString(jsonArray.getJSONObject(i), "link", ""));
                        counponBeans.add(counponBean);
                    }


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // As with the other list parsers, the callback receives whatever was collected before any
        // failure, possibly an empty list.
        callBack.getResult(counponBeans);

    }

    public static void parseYkqCouponlist(JSONObject result, int couponStatus, EntityCallBack<CounponBean> callBack) {

        JSONObject jsonObject = JSONUtil.getJSONObject(result, "data", null);

        ArrayList<CounponBean> counponBeans = new ArrayList<>();
        if (jsonObject != null) {
            try {
                if (jsonObject.length() > 0) {
                    // Unlike the voucher parsers, every field here is optional. "total_records"
                    // defaults to "0" and is kept as a string. A missing "couponList" gives an
                    // empty list rather than an exception.
                    String total = JSONUtil.getString(jsonObject, "total_records", "0");

                    JSONArray jsonArray = JSONUtil.getJSONArray(jsonObject, "couponList", null);
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject o = jsonArray.getJSONObject(i);

                            String goodsId = JSONUtil.getString(o, "goodsId", "");
                            String id = JSONUtil.getString(o, "id", "");
                            String amount = JSONUtil.getString(o, "amount", "");
                            String img = JSONUtil.getString(o, "img", "");
                            String link = JSONUtil.getString(o, "link", "");
                            String desc = JSONUtil.getString(o, "desc", "");
                            String name = JSONUtil.getString(o, "name", "");
                            String minGoodsAmount = JSONUtil.getString(o, "minGoodsAmount", "");
                            String useStartTime = JSONUtil.getString(o, "useStartTime", "");
                            String useEndTime = JSONUtil.getString(o, "useEndTime", "");

                            CounponBean counponBean = new CounponBean();
                            counponBean.setCouponStatus(couponStatus + "");

                            counponBean.setCounpon_amount(amount);//优惠券抵扣的金额
                            counponBean.setCounpon_id(id);
                            counponBean.setCounpon_name(name);
                            counponBean.setCounpon_use_end_date(useEndTime);
                            counponBean.setCounpon_use_start_date(useStartTime);
                            counponBean.setMin_goods_amount(minGoodsAmount);//最低金额
                            counponBean.setGoodsId(goodsId);
                            counponBean.setTotal(total);
                            counponBean.setDesc(desc);
                            // This flag is what tells these beans apart from the voucher beans
                            // built by the other parsers.
                            counponBean.setYkqCoupon(true);


                            counponBeans.add(counponBean);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        callBack.getResult(counponBeans);

    }


    public static void parseCashCouponTotalList(JSONObject result, int couponStatus, EntityCallBack<CounponBean> callBack) {

        // In this endpoint "data" is a plain array of coupons, not an object holding "total" and
        // "voucher_list".
        JSONArray dataArry = JSONUtil.getJSONArray(result, "data", null);

        ArrayList<CounponBean> counponBeans = new ArrayList<>();
        if (dataArry != null && dataArry.length() > 0) {
            try {

                for (int i = 0; i < dataArry.length(); i++) {
                    CounponBean counponBean = new CounponBean();
                    counponBean.setCouponStatus(couponStatus + "");

                    counponBean.setCounpon_amount(dataArry.getJSONObject(i).getString("amount"));
                    counponBean.setCounpon_id(dataArry.getJSONObject(i).getString("id"));
                    counponBean.setCounpon_name(dataArry.getJSONObject(i).getString("name"));
                    counponBean.setCounpon_type_id(dataArry.getJSONObject(i).getString("type_id"));
                    counponBean.setCounpon_use_end_date(dataArry.getJSONObject(i).getString("use_end_date"));
                    counponBean.setCounpon_use_start_date(dataArry.getJSONObject(i).getString("use_start_date"));
                    counponBean.setCashCoupon(true);
                    // Availability here comes only from the couponStatus the caller passes. Status
                    // 5 marks every coupon available, and any other value marks all of them
                    // unavailable.
                    if (couponStatus == 5) {
                        counponBean.setAvailable(true);
                    } else {
                        counponBean.setAvailable(false);
                    }

                    counponBeans.add(counponBean);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        callBack.getResult(counponBeans);

    }

    public static void parseCashCouponList(JSONObject result, int couponStatus, EntityCallBack<CounponBean> callBack) {

        JSONObject jsonObject = JSONUtil.getJSONObject(result, "data", null);

        ArrayList<CounponBean> counponBeans = new ArrayList<>();
        if (jsonObject != null) {
            try {
                if (jsonObject.length() > 0) {
                    // Same contract as parseVoucherlist. A missing "total" or "voucher_list"
                    // yields an empty list, and the first item without a required key ends
                    // parsing.
                    int total = jsonObject.getInt("total");

                    JSONArray jsonArray = jsonObject.getJSONArray("voucher_list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        CounponBean counponBean = new CounponBean();
                        counponBean.setTotal(total + "");
                        counponBean.setCouponStatus(couponStatus + "");

                        counponBean.setCounpon_amount(jsonArray.getJSONObject(i).getString("amount"));//优惠券抵扣的金额
                        counponBean.setCounpon_code(jsonArray.getJSONObject(i).getString("code"));
                        counponBean.setCounpon_id(jsonArray.getJSONObject(i).getString("id"));
                        counponBean.setCounpon_name(jsonArray.getJSONObject(i).getString("name"));
                        counponBean.setCounpon_shop_id(jsonArray.getJSONObject(i).getString("shop_id"));
                        counponBean.setShop_id(jsonArray.getJSONObject(i).getString("shop_id"));
                        counponBean.setCounpon_type_id(jsonArray.getJSONObject(i).getString("type_id"));
                        counponBean.setCounpon_use_end_date(jsonArray.getJSONObject(i).getString("use_end_date"));
                        counponBean.setCounpon_use_start_date(jsonArray.getJSONObject(i).getString("use_start_date"));
                        counponBean.setShop_name(jsonArray.getJSONObject(i).getString("shop_name"));
                        counponBean.setMin_goods_amount(jsonArray.getJSONObject(i).getString("min_goods_amount"));//最低金额
                        counponBean.setGoodsId(jsonArray.getJSONObject(i).getString("good_id"));
                        counponBean.setActivityId(jsonArray.getJSONObject(i).getString("activity_id"));
                        counponBean.setDiscount(JSONUtil.getInt(jsonArray.getJSONObject(i), "discount", 10));//折扣
                        counponBean.setLink(JSONUtil.getString(jsonArray.getJSONObject(i), "link", ""));//link
                        counponBeans.add(counponBean);
                    }


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        callBack.getResult(counponBeans);

    }

    //获取电影优惠券，只保留可使用的
    public static void parseFilmVoucherlist(JSONObject result, EntityCallBack<CounponBean> callBack) {

        JSONArray dataArry = JSONUtil.getJSONArray(result, "data", null);

        ArrayList<CounponBean> counponBeans = new ArrayList<>();
        if (dataArry != null && dataArry.length() > 0) {
            try {
                for (int i = 0; i < dataArry.length(); i++) {

                    CounponBean counponBean = new CounponBean();

                    counponBean.setCounpon_amount(dataArry.getJSONObject(i).getString("amount"));//优惠券抵扣的金额
                    counponBean.setCounpon_id(dataArry.getJSONObject(i).getString("id"));
                    counponBean.setCounpon_name(dataArry.getJSONObject(i).getString("name"));
                    counponBean.setCounpon_shop_id(dataArry.getJSONObject(i).getString("shop_id"));
                    counponBean.setShop_name(dataArry.getJSONObject(i).getString("shop_name"));
                    counponBean.setMin_goods_amount(dataArry.getJSONObject(i).getString("min_goods_amount"));//最低金额
                    counponBean.setCounpon_use_end_date(dataArry.getJSONObject(i).getString("use_end_date"));
                    counponBean.setCounpon_use_start_date(dataArry.getJSONObject(i).getString("use_start_date"));
                    counponBean.setDiscount(JSONUtil.getInt(dataArry.getJSONObject(i), "discount", 10));

                    // "is_avilable" is read with the strict getInt, so an item without it ends
                    // parsing at that item. The key is spelled the way the response spells it.
                    int isAvailable = dataArry.getJSONObject(i).getInt("is_avilable"); //0   不可使用       1  可使用
                    // Any nonzero value counts as available here, but only exactly 1 passes the
                    // filter below.
                    counponBean.setAvailable(isAvailable != 0);

                    // Coupons with any value other than 1 are dropped rather than flagged, so
                    // callers never see an unavailable film coupon.
                    if (isAvailable == 1) {//只添加可使用的优惠券
                        counponBeans.add(counponBean);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        callBack.getResult(counponBeans);

    }


    /**
     * 获取消费券列表
     *
     */
    public static void parseShopVoucherlist(JSONObject result, EntityCallBack<CounponBean> callBack, float totalPrice) {

        JSONArray dataArry = JSONUtil.getJSONArray(result, "data", null);

        ArrayList<CounponBean> counponBeans = new ArrayList<>();
        if (dataArry != null && dataArry.length() > 0) {
            try {
                for (int i = 0; i < dataArry.length(); i++) {
                    CounponBean counponBean = new CounponBean();

                    // The same amount, id and shop_id are written to two setters each, so either
                    // getter on the bean returns them.
                    String amount = dataArry.getJSONObject(i).getString("amount");
                    counponBean.setCounpon_amount(amount);//优惠券抵扣的金额
                    counponBean.setAmount(amount);
                    String id = dataArry.getJSONObject(i).getString("id");
                    counponBean.setCounpon_id(id);
                    counponBean.setId(id);
                    counponBean.setCounpon_name(dataArry.getJSONObject(i).getString("name"));
                    String shop_id = dataArry.getJSONObject(i).getString("shop_id");
                    counponBean.setCounpon_shop_id(shop_id);
                    counponBean.setShop_id(shop_id);
                    counponBean.setShop_name(dataArry.getJSONObject(i).getString("shop_name"));
                    String min_goods_amount = dataArry.getJSONObject(i).getString("min_goods_amount");
                    counponBean.setMin_goods_amount(min_goods_amount);//最低金额
                    counponBean.setCounpon_use_end_date(dataArry.getJSONObject(i).getString("use_end_date"));
                    counponBean.setCounpon_use_start_date(dataArry.getJSONObject(i).getString("use_start_date"));

                    // Unlike the film list, all coupons are kept here, and the unusable ones are
                    // only flagged unavailable.
                    int isAvailable = dataArry.getJSONObject(i).getInt("is_avilable"); //0   不可使用       1  可使用
                    // 总价低于最低金额时不可使用
                    if (!StringUtils.isNullOrEmpty(min_goods_amount) && isAvailable == 1 && (totalPrice < Float.parseFloat(min_goods_amount))) {
                        isAvailable = 0;
                    }
                    counponBean.setAvailable(isAvailable != 0);
                    // "discount" defaults to 10 when absent, as in the other coupon parsers.
                    counponBean.setDiscount(JSONUtil.getInt(dataArry.getJSONObject(i), "discount", 10));

                    counponBeans.add(counponBean);


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        callBack.getResult(counponBeans);

    }


}

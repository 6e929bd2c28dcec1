package com.privania.shoppingmall.utils.net;

import com.privania.shoppingmall.javaBeans.MyScenicOrderBean;
import com.privania.shoppingmall.javaBeans.OrderCreate;
import com.privania.shoppingmall.javaBeans.OrderDetailBean;
import com.privania.shoppingmall.javaBeans.OrderDetailGoods;
import com.privania.shoppingmall.javaBeans.OrderDetailPackage;
import com.privania.shoppingmall.javaBeans.OrderDetailPackageChild;
import com.privania.shoppingmall.javaBeans.OrderDetailPayWay;
import com.privania.shoppingmall.javaBeans.SpecialBalanceBean;
import com.privania.shoppingmall.javaBeans.TradeDetailBean;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.json.JSONUtil;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns server JSON responses into beans for the mall screens. Every parser reads optional keys
 * with defaults ("" for text, 0 for numbers, null for nested objects and arrays), so missing keys
 * never throw. Only wrongly typed array elements raise JSONException.
 */
public class ParseJsonUtils {
    /**
     * 景区交易列表
     */
    public static void parseScenicOrderList(JSONObject json, EntityCallBack<MyScenicOrderBean> callBack) {
        JSONObject dataObject = JSONUtil.getJSONObject(json, "data", null);
        ArrayList<MyScenicOrderBean> results = new ArrayList<>();
        if (dataObject != null) {
            JSONUtil.getLong(dataObject, "getmicrotime", 0);
            JSONArray order_list_array = JSONUtil.getJSONArray(dataObject, "order_list", null);
            if (order_list_array != null) {
                try {
                    if (order_list_array.length() > 0) {
                        for (int i = 0; i < order_list_array.length(); i++) {
                            // A non-object element throws JSONException here, which ends parsing
                            // of all later orders.
                            JSONObject order = order_list_array.getJSONObject(i);
                            String goods_name = JSONUtil.getString(order, "goods_name", "");
                            String bonus_amount = JSONUtil.getString(order, "bonus_amount", "");
                            String need_pay_amount = JSONUtil.getString(order, "need_pay_amount", "");
                            String order_amount = JSONUtil.getString(order, "order_amount", "");
                            String paid_amount = JSONUtil.getString(order, "paid_amount", "");
                            String order_no = JSONUtil.getString(order, "order_no", "");
                            String order_id = JSONUtil.getString(order, "order_id", "");
                            String porder_no = JSONUtil.getString(order, "porder_no", "");
                            int order_num = JSONUtil.getInt(order, "order_num", 0);
                            String order_time = JSONUtil.getString(order, "order_time", "");
                            String voucher_amount = JSONUtil.getString(order, "voucher_amount", "");
                            String voucher_id = JSONUtil.getString(order, "voucher_id", "");
                            int status = JSONUtil.getInt(order, "status", 0);
                            int refund_status = JSONUtil.getInt(order, "refund_status", 0);
                            long time_remaining = JSONUtil.getLong(order, "time_remaining", 0);
                            String visit_date = JSONUtil.getString(order, "visit_date", "");
                            String product_img = JSONUtil.getString(order, "product_img", "");
                            MyScenicOrderBean bean = new MyScenicOrderBean();
                            bean.setBonusAmount(bonus_amount);
                            bean.setGoodsName(goods_name);
                            bean.setNeedPayAmount(need_pay_amount);
                            bean.setOrderAmount(order_amount);
                            bean.setOrderId(order_id);
                            bean.setOrderNo(order_no);
                            bean.setOrderNum(order_num);
                            bean.setOrderTime(order_time);
                            bean.setRefundStatus(refund_status);
                            bean.setStatus(status);
                            bean.setTimeRemaining(time_remaining);
                            bean.setVisitDate(visit_date);
                            bean.setVoucherAmount(voucher_amount);
                            bean.setVoucherId(voucher_id);
                            bean.setPayOrderNo(porder_no);
                            bean.setPaidAmount(paid_amount);
                            bean.setProductImg(product_img);
                            // The server's remaining time is treated as seconds and turned into an
                            // absolute deadline in milliseconds, counted from when this response
                            // is parsed, not from when the server sent it. For example,
                            // time_remaining 900 gives an end time 900 000 ms after now. A missing
                            // value gives 0, so the deadline is the parse moment itself.
                            bean.setEndTime(System.currentTimeMillis() + time_remaining * 1000);
                            results.add(bean);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The callback is always called, even when data or order_list is missing. A JSONException
        // stops the loop but keeps the orders already added, so the list may be partial rather
        // than empty.
        callBack.getResult(results);
    }

    /**
     * 订单详情
     */
    public static void parseOrderDetail(JSONObject json, EntityCallBack<OrderDetailBean> callBack) {
        JSONObject dataObject = JSONUtil.getJSONObject(json, "data", null);
        ArrayList<OrderDetailBean> results = new ArrayList<>();
        if (dataObject != null) {
            try {
                // An empty data object yields an empty list, not a bean filled with defaults.
                if (dataObject.length() > 0) {
                    String address = JSONUtil.getString(dataObject, "address", "");
                    String exchange_url = JSONUtil.getString(dataObject, "exchange_url", "");
                    int isJiFuGoods = JSONUtil.getInt(dataObject, "is_jifu_goods", 0);
                    String consignee = JSONUtil.getString(dataObject, "consignee", "");
                    double coupon_amount = JSONUtil.getDouble(dataObject, "coupon_amount", 0.0);
                    String create_time = JSONUtil.getString(dataObject, "create_time", "");
                    double goods_amount = JSONUtil.getDouble(dataObject, "goods_amount", 0.0);
                    String mobile = JSONUtil.getString(dataObject, "mobile", "");
                    double order_amount = JSONUtil.getDouble(dataObject, "order_amount", 0.0);
                    double need_pay_amount = JSONUtil.getDouble(dataObject, "need_pay_amount", 0.0);
                    String order_id = JSONUtil.getString(dataObject, "order_id", "");
                    double tax_fee = JSONUtil.getDouble(dataObject, "tax_fee", 0.0);
                    String order_no = JSONUtil.getString(dataObject, "order_no", "");
                    String pay_order_no = JSONUtil.getString(dataObject, "pay_order_no", "");
                    double shipping_fee = JSONUtil.getDouble(dataObject, "shipping_fee", 0.0);
                    int status = JSONUtil.getInt(dataObject, "status", 0);
                    JSONObject rebate_detail = JSONUtil.getJSONObject(dataObject, "rebate_detail", null);
                    int rateAmount = 0;
                    // The rate amount stays 0 when rebate_detail is absent. An object without the
                    // key also gives 0.
                    if (rebate_detail != null) {
                        rateAmount = JSONUtil.getInt(rebate_detail, "rebte_total", 0);
                    }
                    JSONArray payinfo_array = JSONUtil.getJSONArray(dataObject, "payinfo", null);
                    List<OrderDetailPayWay> payWays = new ArrayList<OrderDetailPayWay>();
                    // A missing or empty payinfo leaves an empty, non-null list, so the bean never
                    // carries a null pay-way list.
                    if (payinfo_array != null && payinfo_array.length() > 0) {
                        for (int i = 0; i < payinfo_array.length(); i++) {
                            JSONObject way = payinfo_array.getJSONObject(i);
                            String name = JSONUtil.getString(way, "pay_name", "");
                            double amount = JSONUtil.getDouble(way, "pay_amount", 0.0);
                            OrderDetailPayWay payWay = new OrderDetailPayWay();
                            payWay.setName(name);
                            // Every money value in this class goes through the same formatter with
                            // the same 100.0 argument. Keep new amounts consistent with that.
                            payWay.setAmount(StringUtils.getPriceDigitsStr(amount, 100.0));
                            payWays.add(payWay);
                        }
                    }
                    JSONArray package_list_array = JSONUtil.getJSONArray(dataObject, "package_list", null);
                    List<OrderDetailPackage> packages = new ArrayList<OrderDetailPackage>();
                    // the last package's flag decides whether the whole order counts as virtual
                    int isVirtual = 0;
                    String cardNo = null;
                    String cardPwd = null;
                    if (package_list_array != null && package_list_array.length() > 0) {
                        for (int i = 0; i < package_list_array.length(); i++) {
                            // Each package is parsed fully before the next one. Package-level
                            // values such as the virtual flag and card data are overwritten on
                            // each pass.
                            JSONObject object = package_list_array.getJSONObject(i);
                            double pack_goods_amount = JSONUtil.getDouble(object, "goods_amount", 0.0);
                            int goods_num = JSONUtil.getInt(object, "goods_num", 0);
                            isVirtual = JSONUtil.getInt(object, "is_virtual", 0);
                            double package_amount = JSONUtil.getDouble(object, "package_amount", 0.0);
                            int package_child_total = JSONUtil.getInt(object, "package_child_total", 0);
                            String package_id = JSONUtil.getString(object, "package_id", "");
                            String package_no = JSONUtil.getString(object, "package_no", "");
                            String remark = JSONUtil.getString(object, "remark", "");
                            double shipping_amount = JSONUtil.getDouble(object, "shipping_amount", 0.0);
                            String shipping_type = JSONUtil.getString(object, "shipping_type", "");
                            String shop_id = JSONUtil.getString(object, "shop_id", "");
                            String shop_name = JSONUtil.getString(object, "shop_name", "");
                            int pack_status = JSONUtil.getInt(object, "status", 0);
                            if (isVirtual == 1) {
                                JSONArray virtual_detail_array = JSONUtil.getJSONArray(object, "virtual_detail", null);
                                if (virtual_detail_array != null) {
                                    // Each entry overwrites the previous one, so only the last
                                    // card number and password in virtual_detail survive. An empty
                                    // array leaves whatever values were already held.
                                    for (int j = 0; j < virtual_detail_array.length(); j++) {
                                        JSONObject virtualObject = virtual_detail_array.getJSONObject(j);
                                        cardNo = JSONUtil.getString(virtualObject, "card_no", "");
                                        cardPwd = JSONUtil.getString(virtualObject, "card_pwd", "");
                                    }
                                }
                            }
                            JSONArray childArray = JSONUtil.getJSONArray(object, "package_child_list", null);
                            List<OrderDetailPackageChild> childs = new ArrayList<OrderDetailPackageChild>();
                            // A package with no children still gets an empty, non-null child list.
                            if (childArray != null && childArray.length() > 0) {
                                for (int j = 0; j < childArray.length(); j++) {
                                    JSONObject childObject = childArray.getJSONObject(j);
                                    String split_order_id = JSONUtil.getString(childObject, "split_order_id", "");
                                    int child_status = JSONUtil.getInt(childObject, "status", 0);
                                    JSONArray goodsList = JSONUtil.getJSONArray(childObject, "goods_list", null);
                                    List<OrderDetailGoods> goodses = new ArrayList<OrderDetailGoods>();
                                    // A child with no goods still gets an empty, non-null goods
                                    // list.
                                    if (goodsList != null && goodsList.length() > 0) {
                                        for (int i1 = 0; i1 < goodsList.length(); i1++) {
                                            JSONObject goods = goodsList.getJSONObject(i1);
                                            int goods_can_return = JSONUtil.getInt(goods, "goods_can_return", 0);
                                            String goods_id = JSONUtil.getString(goods, "goods_id", "");
                                            String goods_img = JSONUtil.getString(goods, "goods_img", "");
                                            String goods_name = JSONUtil.getString(goods, "goods_name", "");
                                            int goods_num1 = JSONUtil.getInt(goods, "goods_num", 0);
                                            double goods_price = JSONUtil.getDouble(goods, "goods_price", 0);
                                            OrderDetailGoods orderDetailGoods = new OrderDetailGoods();
                                            orderDetailGoods.setGoodsId(goods_id);
                                            orderDetailGoods.setGoodsCanReturn(goods_can_return);
                                            orderDetailGoods.setGoodsImg(goods_img);
                                            orderDetailGoods.setGoodsName(goods_name);
                                            orderDetailGoods.setGoodsPrice(StringUtils.getPriceDigitsStr(goods_price, 100.0));
                                            orderDetailGoods.setGoodsNum(goods_num1);
                                            goodses.add(orderDetailGoods);
                                        }
                                    }
                                    OrderDetailPackageChild orderDetailPackageChild = new OrderDetailPackageChild();
                                    orderDetailPackageChild.setStatus(child_status);
                                    orderDetailPackageChild.setGoodsList(goodses);
                                    orderDetailPackageChild.setSplitOrderId(split_order_id);
                                    childs.add(orderDetailPackageChild);
                                }
                            }
                            OrderDetailPackage orderDetailPackage = new OrderDetailPackage();
                            orderDetailPackage.setGoodsAmount(StringUtils.getPriceDigitsStr(pack_goods_amount, 100.0));
                            orderDetailPackage.setGoodsNum(goods_num);
                            // Any non-zero flag marks the package as virtual, not only 1.
                            orderDetailPackage.setVirtual(isVirtual == 0 ? false : true);
                            orderDetailPackage.setPackageAmount(StringUtils.getPriceDigitsStr(package_amount, 100.0));
                            orderDetailPackage.setPackageChildTotal(package_child_total);
                            orderDetailPackage.setPackageId(package_id);
                            orderDetailPackage.setPackageNO(package_no);
                            orderDetailPackage.setRemark(remark);
                            // Zero shipping is shown as "免费"; any other value gets the "元" suffix.
                            // The order-level fee below uses a "￥" prefix instead, so the two
                            // formats differ on purpose. The zero test is an exact double
                            // comparison.
                            orderDetailPackage.setShippingAmount(shipping_amount == 0 ? "免费" : StringUtils.getPriceDigitsStr(shipping_amount, 100.0) + "元");
                            orderDetailPackage.setShippingType(shipping_type);
                            orderDetailPackage.setShopId(shop_id);
                            orderDetailPackage.setShopName(shop_name);
                            orderDetailPackage.setStatus(pack_status);
                            orderDetailPackage.setPackageChildList(childs);
                            // Card data is attached only when the flag is exactly 1. Any other
                            // non-zero flag still marks the package as virtual above, but it
                            // carries no card.
                            if (isVirtual == 1) {
                                orderDetailPackage.setCardNo(cardNo);
                                orderDetailPackage.setCardPwd(cardPwd);
                            }
                            packages.add(orderDetailPackage);
                        }
                    }
                    // Amounts are stored as formatted strings. Status, the virtual flag and the
                    // rate amount stay numeric or boolean.
                    OrderDetailBean bean = new OrderDetailBean();
                    bean.setStatus(status);
                    bean.setAddress(address);
                    bean.setConsignee(consignee);
                    bean.setIsJifuGoods(isJiFuGoods);
                    bean.setExchangeUrl(exchange_url);
                    // A missing shipping_fee defaults to 0.0 and is therefore also shown as "免费".
                    bean.setShippingFee(shipping_fee == 0 ? "免费" : "￥" + StringUtils.getPriceDigitsStr(shipping_fee, 100.0));
                    bean.setCouponAmount(StringUtils.getPriceDigitsStr(coupon_amount, 100.0));
                    bean.setCreateTime(create_time);
                    bean.setMobile(mobile);
                    bean.setGoodsAmount(StringUtils.getPriceDigitsStr(goods_amount, 100.0));
                    bean.setOrderId(order_id);
                    bean.setOrderNO(order_no);
                    bean.setPayOrderNO(pay_order_no);
                    bean.setOrderAmount(StringUtils.getPriceDigitsStr(order_amount, 100.0));
                    bean.setPackageList(packages);
                    bean.setPayWays(payWays);
                    bean.setNeedPayAmount(StringUtils.getPriceDigitsStr(need_pay_amount, 100.0));
                    bean.setTaxFee(StringUtils.getPriceDigitsStr(tax_fee, 100.0));
                    bean.setVirtual(isVirtual != 0);
                    bean.setRateAmount(rateAmount);
                    // Like the virtual flag, the order-level card number and password come from
                    // the last package read. They are set only when that last package's flag is
                    // exactly 1.
                    if (isVirtual == 1) {
                        bean.setCardNo(cardNo);
                        bean.setCardPwd(cardPwd);
                    }
                    results.add(bean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The callback is always called. The list holds at most one bean and is empty when data is
        // missing, data is empty, or any nested element throws JSONException before the bean is
        // added.
        callBack.getResult(results);
    }

    /**
     *
     * 获取交易记录列表
     *
     */
    public static void parseTradeDetailList(JSONObject json, EntityCallBack<TradeDetailBean> callBack) {
        // Here data is an array of month groups, not an object. The rows of every group are
        // flattened into one list in server order. A group with a missing or empty list adds
        // nothing, and its totals are dropped.
        JSONArray dataArray = JSONUtil.getJSONArray(json, "data", null);
        ArrayList<TradeDetailBean> results = new ArrayList<>();
        if (dataArray != null) {
            try {
                if (dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject dataItem = dataArray.getJSONObject(i);
                        double expence_total = JSONUtil.getDouble(dataItem, "expence_total", 0);
                        double income_total = JSONUtil.getDouble(dataItem, "income_total", 0);
                        String year = JSONUtil.getString(dataItem, "year", "");
                        String month = JSONUtil.getString(dataItem, "month", "");
                        JSONArray listArray = JSONUtil.getJSONArray(dataItem, "list", null);
                        if (listArray != null && listArray.length() > 0) {
                            for (int j = 0; j < listArray.length(); j++) {
                                JSONObject object = listArray.getJSONObject(j);
                                double amount = JSONUtil.getDouble(object, "amount", 0);
                                String cardNo = JSONUtil.getString(object, "card_no", "");
                                String partner_logo = JSONUtil.getString(object, "partner_logo", "");
                                String partner_name = JSONUtil.getString(object, "partner_name", "");
                                String pay_name = JSONUtil.getString(object, "pay_name", "");
                                String trans_time = JSONUtil.getString(object, "trans_time", "");
                                int trans_type = JSONUtil.getInt(object, "trans_type", 0);
                                TradeDetailBean tradeDetailBean = new TradeDetailBean();
                                // The month's expense and income totals are copied into every row
                                // of that month, so each row can show its group's totals without a
                                // separate header object.
                                tradeDetailBean.setExpenceTotal(StringUtils.getPriceDigitsStr(expence_total, 100.0));
                                tradeDetailBean.setIncomeTotal(StringUtils.getPriceDigitsStr(income_total, 100.0));
                                tradeDetailBean.setMonth(month);
                                tradeDetailBean.setYear(year);
                                tradeDetailBean.setAmount(StringUtils.getPriceDigitsStr(amount, 100.0));
                                tradeDetailBean.setCardNO(cardNo);
                                tradeDetailBean.setPartnerLogo(partner_logo);
                                tradeDetailBean.setPartnerName(partner_name);
                                tradeDetailBean.setPayName(pay_name);
                                tradeDetailBean.setTradeTime(trans_time);
                                tradeDetailBean.setTradeType(trans_type);
                                // Year and month are joined as text before parsing, so the key is
                                // the year digits followed by the month digits exactly as sent,
                                // and every row of one month shares it. An empty or non-numeric
                                // year or month throws NumberFormatException. That is not a
                                // JSONException, so it escapes this method and the callback is
                                // never called.
                                tradeDetailBean.setPositionMark(Long.valueOf(year + month));
                                results.add(tradeDetailBean);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The callback is always called. Rows parsed before a JSONException are kept.
        callBack.getResult(results);
    }

    /**
     *
     * 订单支付信息
     *
     */
    public static void parseOrderPayInfo(JSONObject json, EntityCallBackOj<OrderCreate> callBack) {
        JSONObject data = JSONUtil.getJSONObject(json, "data", null);
        // The result object is always non-null. When data is missing, empty, or parsing throws, it
        // reaches the callback with its fields unset.
        OrderCreate create = new OrderCreate();
        ArrayList<SpecialBalanceBean> special_data = new ArrayList<SpecialBalanceBean>();
        if (data != null) {
            try {
                if (data.length() > 0) {
                    String total_balance = JSONUtil.getString(data, "total_balance", "");
                    String create_time = JSONUtil.getString(data, "create_time", "");
                    String mer_order_no = JSONUtil.getString(data, "mer_order_no", "");
                    String need_pay_amount = JSONUtil.getString(data, "need_pay_amount", "");
                    String order_amount = JSONUtil.getString(data, "order_amount", "");
                    String order_special_amount = JSONUtil.getString(data, "order_special_amount", "");
                    String pay_order_no = JSONUtil.getString(data, "pay_order_no", "");
                    String order_balance_amount = JSONUtil.getString(data, "order_balance_amount", "");
                    String mer_order_id = JSONUtil.getString(data, "mer_order_id", "");
                    String pay_status = JSONUtil.getString(data, "pay_status", "");
                    String prepay_balance = JSONUtil.getString(data, "prepay_balance", "");
                    String shop_name = JSONUtil.getString(data, "shop_name", "");
                    int otherPay = JSONUtil.getInt(data, "is_other_pay", 0);
                    int balancePay = JSONUtil.getInt(data, "is_balance_pay", 0);
                    int cardPay = JSONUtil.getInt(data, "is_card_pay", 0);
                    int jiFuCardPay = JSONUtil.getInt(data, "is_jifucard_pay", 0);
                    // special_balances is kept as raw text, separate from the parsed special_data
                    // list.
                    String special_balances = JSONUtil.getString(data, "special_balances", "");
                    String filmOrderId = JSONUtil.getString(data, "order_id", "");
                    String filmOrderNo = JSONUtil.getString(data, "order_no", "");
                    // This reads the same key as pay_order_no, so the film pay order number always
                    // equals the regular one.
                    String filmPayOrderNo = JSONUtil.getString(data, "pay_order_no", "");
                    String bonus_amount = JSONUtil.getString(data, "bonus_amount", "");
                    String time_remaining = JSONUtil.getString(data, "time_remaining", "");
                    JSONArray special_data_Array = JSONUtil.getJSONArray(data, "special_data", null);
                    // Entries keep server order. A missing or empty special_data leaves the list
                    // empty but still set on the result.
                    if (special_data_Array != null && special_data_Array.length() > 0) {
                        for (int i = 0; i < special_data_Array.length(); i++) {
                            JSONObject object = special_data_Array.getJSONObject(i);
                            String amount = JSONUtil.getString(object, "amount", "");
                            String balance = JSONUtil.getString(object, "balance", "");
                            String name = JSONUtil.getString(object, "name", "");
                            int is_usable = JSONUtil.getInt(object, "is_usable", 0);
                            SpecialBalanceBean specialBalanceBean = new SpecialBalanceBean();
                            specialBalanceBean.setAmount(amount);
                            specialBalanceBean.setBalance(balance);
                            specialBalanceBean.setName(name);
                            specialBalanceBean.setIs_usable(is_usable);
                            special_data.add(specialBalanceBean);
                        }
                    }
                    create.setAccount_balance(total_balance);
                    create.setCreate_time(create_time);
                    create.setIsOtherPay(otherPay);
                    create.setIsBalancePay(balancePay);
                    create.setIsJiFuCardPay(jiFuCardPay);
                    create.setIsCardPay(cardPay);
                    create.setMer_order_id(mer_order_id);
                    // mer_order_no defaults to "" and is never null. When it is empty, the
                    // order_no value is used instead, so film orders still get a merchant order
                    // number.
                    create.setMer_order_no(mer_order_no.equals("") ? filmOrderNo : mer_order_no);
                    create.setNeed_pay_amount(need_pay_amount);
                    create.setOrder_amount(order_amount);
                    create.setOrder_special_amount(order_special_amount);
                    create.setPay_order_no(pay_order_no);
                    create.setPay_status(pay_status);
                    create.setShop_name(shop_name);
                    create.setSpecial_balances(special_balances);
                    create.setSpecial_data(special_data);
                    create.setTime_remaining(time_remaining);
                    create.setOrder_balance_amount(order_balance_amount);
                    create.setPrepay_balance(prepay_balance);
                    // 影院数据
                    create.setFilmBonusAmount(bonus_amount);
                    create.setFilmOrderId(filmOrderId);
                    create.setFilmOrderNo(filmOrderNo);
                    create.setFilmPayOrderNo(filmPayOrderNo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Special balances are attached only on full success. After a JSONException the callback
        // still gets the object, with whatever fields were set before the throw.
        callBack.getResult(create);
    }
}

package com.privania.shoppingmall.utils.net;
import com.privania.shoppingmall.javaBeans.CounponBean;
import com.privania.shoppingmall.javaBeans.LMMScenicBean;
import com.privania.shoppingmall.javaBeans.ScenicDatePrice;
import com.privania.shoppingmall.javaBeans.ScenicDetailBean;
import com.privania.shoppingmall.javaBeans.ScenicOrderConfirmCreateBean;
import com.privania.shoppingmall.javaBeans.ScenicOrderSubmitBean;
import com.privania.shoppingmall.javaBeans.ScenicTicketBean;
import com.privania.shoppingmall.utils.json.JSONUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析json的工具类
 *
 */
public class ParseJsonUtils {
    /**
     * Reads the list from data.data. A malformed entry is logged and skipped, and the rest are
     * still parsed.
     */
    public static void parseLMMIndexScenicSearchList(JSONObject json, EntityCallBack<LMMScenicBean> callBack) {
        JSONObject jsonObject = JSONUtil.getJSONObject(json, "data", null);
        JSONArray data = JSONUtil.getJSONArray(jsonObject, "data", null);
        ArrayList<LMMScenicBean> list = new ArrayList<>();
        if (data != null && data.length() > 0) {
            for (int i = 0; i < data.length(); i++) {
                try {
                    JSONObject dataObject = data.getJSONObject(i);
                    String name = JSONUtil.getString(dataObject, "productName", "");
                    String image = JSONUtil.getString(dataObject, "images", "");
                    String price = JSONUtil.getString(dataObject, "minPrice", "");
                    String productId = JSONUtil.getString(dataObject, "productId", "");
                    String placeProvince = JSONUtil.getString(dataObject, "placeProvince", "");
                    String placeCity = JSONUtil.getString(dataObject, "placeCity", "");
                    String placeXian = JSONUtil.getString(dataObject, "placeXian", "");
                    String id = JSONUtil.getString(dataObject, "id", "");
                    String placeToAddr = JSONUtil.getString(dataObject, "placeToAddr", "");
                    LMMScenicBean bean = new LMMScenicBean();
                    bean.setProductId(productId);
                    // "images" holds a JSON array as an escaped string. Backslashes are removed,
                    // the array is parsed and its first URL is kept, e.g. [\"a.jpg\",\"b.jpg\"]
                    // gives a.jpg. Without a backslash the image stays unset. An empty array makes
                    // getString(0) throw, so that entry is dropped from the list.
                    if (image.contains("\\")) {
                        bean.setImage(new JSONArray(image.replace("\\", "")).getString(0));
                    }
                    bean.setName(name);
                    bean.setPlaceCity(placeCity);
                    bean.setPlaceProvince(placeProvince);
                    bean.setPrice(price);
                    bean.setPlaceXian(placeXian);
                    bean.setPlaceToAddress(placeToAddr);
                    bean.setId(id);
                    list.add(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        // Always called, with an empty list when the response has no entries.
        callBack.getResult(list);
    }

    public static void parseScenicDetail(int what, JSONObject json, EntityCallBackOj<ScenicDetailBean> callBackOj) {
        JSONObject jsonObject = JSONUtil.getJSONObject(json, "data", null);
        ScenicDetailBean bean = new ScenicDetailBean();
        if (jsonObject != null) {
            // "what" selects which part of the response is read: 0 reads product and scene info, 1
            // reads ticket groups. Any other value, like a missing "data", returns an empty bean.
            if (what == 0) {
                JSONObject product_info = JSONUtil.getJSONObject(jsonObject, "product_info", null);
                if (product_info != null) {
                    String id = JSONUtil.getString(product_info, "id", "");
                    String productId = JSONUtil.getString(product_info, "productId", "");
                    String productName = JSONUtil.getString(product_info, "productName", "");
                    String productType = JSONUtil.getString(product_info, "productType", "");
                    String productStatus = JSONUtil.getString(product_info, "productStatus", "");
                    String minPrice = JSONUtil.getString(product_info, "minPrice", "");
                    String introduction = JSONUtil.getString(product_info, "introdution", "");
                    String images = JSONUtil.getString(product_info, "images", "");
                    bean.setId(id);
                    bean.setProductId(productId);
                    bean.setProductName(productName);
                    bean.setProductType(productType);
                    bean.setStatus(productStatus);
                    bean.setMinPrice(minPrice);
                    bean.setIntroduction(introduction);
                    bean.setImages(images);
                }
                JSONObject scene_info = JSONUtil.getJSONObject(jsonObject, "scene_info", null);
                if (scene_info != null) {
                    String scenicId = JSONUtil.getString(scene_info, "scenicId", "");
                    String scenicName = JSONUtil.getString(scene_info, "scenicName", "");
                    String placeToAddr = JSONUtil.getString(scene_info, "placeToAddr", "");
                    bean.setScenicId(scenicId);
                    bean.setScenicName(scenicName);
                    bean.setPlaceToAddress(placeToAddr);
                    String openTime = JSONUtil.getString(scene_info, "openTime", "");
                    if (!openTime.equals("")) {
                        try {
                            JSONArray arrays = new JSONArray(openTime);
                            String[] times = new String[arrays.length()];
                            for (int i = 0; i < arrays.length(); i++) {
                                JSONObject object = arrays.getJSONObject(i);
                                String startTime = JSONUtil.getString(object, "sightStart", "");
                                String endTime = JSONUtil.getString(object, "sightEnd", "");
                                String openTimeInfo = JSONUtil.getString(object, "openTimeInfo", "");
                                // Each period reads "start 至 end", with the extra info in
                                // full-width brackets when present, e.g. "08:00 至 17:00（旺季）".
                                if (openTimeInfo.equals(""))
                                    times[i] = startTime + " 至 " + endTime + "";
                                else
                                    times[i] = startTime + " 至 " + endTime + "（" + openTimeInfo + "）";
                            }
                            // Set only when every period parsed. A JSONException partway leaves
                            // openTime unset rather than partly filled.
                            bean.setOpenTime(times);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (what == 1) {
                List<List<ScenicTicketBean>> ticketList = new ArrayList<>();
                JSONObject goods_info = JSONUtil.getJSONObject(jsonObject, "goods_info", null);
                // This order fixes the order of ticketList. A type absent from goods_info adds no
                // group, so a ticketList index need not match the index of its type here.
                String[] typeArrays = {"成人票", "亲子票", "家庭票", "情侣票", "双人票", "儿童票", "老人票", "学生票", "活动票", "军人票", "男士票", "女士票", "教师票", "残疾票", "团体票", "自定义", "其他"};
                for (String type : typeArrays) {
                    JSONArray goods = JSONUtil.getJSONArray(goods_info, type, null);
                    if (goods != null) {
                        List<ScenicTicketBean> list = new ArrayList<>();
                        for (int i = 0, size = goods.length(); i < size; i++) {
                            try {
                                JSONObject good = goods.getJSONObject(i);
                                String id = JSONUtil.getString(good, "id", "");
                                String productId = JSONUtil.getString(good, "productId", "");
                                String productName = JSONUtil.getString(good, "productName", "");
                                String minPrice = JSONUtil.getString(good, "minPrice", "");
                                String goodsId = JSONUtil.getString(good, "goodsId", "");
                                String goodsName = JSONUtil.getString(good, "goodsName", "");
                                String typeName = JSONUtil.getString(good, "typeName", "");
                                ScenicTicketBean scenicTicketBean = new ScenicTicketBean();
                                scenicTicketBean.setId(id);
                                scenicTicketBean.setTypeName(typeName);
                                scenicTicketBean.setProductName(productName);
                                scenicTicketBean.setMinPrice(minPrice);
                                scenicTicketBean.setProductId(productId);
                                scenicTicketBean.setGoodsId(goodsId);
                                scenicTicketBean.setGoodsName(goodsName);
                                list.add(scenicTicketBean);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // A type present with an empty array still adds an empty group.
                        ticketList.add(list);
                    }
                }
                bean.setTicketList(ticketList);
            }
        }
        // Always called, even when "data" is missing.
        callBackOj.getResult(bean);
    }

    public static void parseScenicOrderComfirmCreate(JSONObject json, EntityCallBackOj<ScenicOrderConfirmCreateBean> callBackOj) {
        JSONArray data = JSONUtil.getJSONArray(json, "data", null);
        ScenicOrderConfirmCreateBean bean = new ScenicOrderConfirmCreateBean();
        if (data != null) {
            try {
                // Only the first element is used. An empty array throws here, which is caught, and
                // the callback then receives a bean with default fields.
                JSONObject data_item = data.getJSONObject(0);
                String goodsId = JSONUtil.getString(data_item, "goods_id", "");
                String productId = JSONUtil.getString(data_item, "product_id", "");
                String productName = JSONUtil.getString(data_item, "product_name", "");
                String goodsName = JSONUtil.getString(data_item, "goods_name", "");
                String minPrice = JSONUtil.getString(data_item, "minPrice", "");
                // -1 marks an absent express type. The minimum and maximum both default to 1.
                int expressType = JSONUtil.getInt(data_item, "express_type", -1);
                int minimum = JSONUtil.getInt(data_item, "minimum", 1);
                int maximum = JSONUtil.getInt(data_item, "maximum", 1);
                JSONObject traveller_info = JSONUtil.getJSONObject(data_item, "traveller_info", null);
                if (traveller_info != null) {
                    String name = JSONUtil.getString(traveller_info, "name", "");
                    String mobile = JSONUtil.getString(traveller_info, "mobile", "");
                    String enName = JSONUtil.getString(traveller_info, "enName", "");
                    String email = JSONUtil.getString(traveller_info, "email", "");
                    String credentials = JSONUtil.getString(traveller_info, "credentials", "");
                    String birthday = JSONUtil.getString(traveller_info, "birthday", "");
                    JSONArray creName = JSONUtil.getJSONArray(traveller_info, "cre_name", null);
                    if (creName != null) {
                        // Each credential entry is stored as a row of two strings, and the code
                        // relies on an entry holding at most two. A shorter entry leaves null in
                        // the unused slot.
                        String[][] cres = new String[creName.length()][2];
                        for (int i = 0; i < creName.length(); i++) {
                            JSONArray cre = creName.getJSONArray(i);
                            for (int j = 0; j < cre.length(); j++) {
                                cres[i][j] = cre.getString(j);
                            }
                        }
                        bean.setCredentName(cres);
                    }
                    // Each traveller field comes as a code and is stored as a number through
                    // paresTravellerInfo.
                    bean.setName(paresTravellerInfo(name));
                    bean.setMobile(paresTravellerInfo(mobile));
                    bean.setEnName(paresTravellerInfo(enName));
                    bean.setEmail(paresTravellerInfo(email));
                    bean.setCredentials(paresTravellerInfo(credentials));
                    bean.setBirthday(paresTravellerInfo(birthday));
                }
                bean.setGoodsId(goodsId);
                bean.setProductId(productId);
                bean.setProductName(productName);
                bean.setGoodsName(goodsName);
                bean.setMinPrice(minPrice);
                bean.setExpressType(expressType);
                bean.setMinimum(minimum);
                bean.setMaximum(maximum);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Always called, even when "data" is missing or unreadable.
        callBackOj.getResult(bean);
    }

    /**
     * Maps "TRAV_NUM_ALL" to 2 and "TRAV_NUM_ONE" to 1. Anything else, including the empty
     * default, maps to 0. The value must not be null, since equals is called on it.
     */
    public static int paresTravellerInfo(String value) {
        if (value.equals("TRAV_NUM_ALL"))
            return 2;
        else if (value.equals("TRAV_NUM_ONE"))
            return 1;
        else
            return 0;
    }

    public static void parseScenicOrderConfirmPrice(JSONObject json, EntityCallBack<ScenicDatePrice> callBack) {
        DecimalFormat df = new DecimalFormat("0.00");
        JSONArray data = JSONUtil.getJSONArray(json, "data", null);
        ArrayList<ScenicDatePrice> list = new ArrayList<>();
        if (data != null) {
            try {
                // The try encloses the whole loop, so a JSONException on one entry ends parsing
                // there. Entries already added are still passed to the callback.
                for (int i = 0, size = data.length(); i < size; i++) {
                    JSONObject object = data.getJSONObject(i);
                    String date = JSONUtil.getString(object, "Date", "");
                    String price = JSONUtil.getString(object, "Price", "");
                    // -1 marks any of these integer fields as absent from the response.
                    int stock = JSONUtil.getInt(object, "stock", -1);
                    int isGroup = JSONUtil.getInt(object, "is_group", -1);
                    int goodsOnLine = JSONUtil.getInt(object, "goodsOnLine", -1);
                    int abeadHour = JSONUtil.getInt(object, "abeadHour", -1);
                    ScenicDatePrice scenicDatePrice = new ScenicDatePrice();
                    scenicDatePrice.setAheadHour(abeadHour);
                    scenicDatePrice.setDate(date);
                    scenicDatePrice.setStock(stock);
                    scenicDatePrice.setIsGroup(isGroup);
                    scenicDatePrice.setGoodsOnLine(goodsOnLine);
                    scenicDatePrice.setPrice(price);
                    // Price arrives in hundredths and is shown with two decimals, e.g. "12345"
                    // becomes "￥123.45". The value must be a numeric string, since
                    // Float.parseFloat cannot read the empty default.
                    scenicDatePrice.setPriceFormat("￥" + df.format(Float.parseFloat(price) / 100));
                    list.add(scenicDatePrice);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Always called, even when "data" is missing.
        callBack.getResult(list);
    }

    public static void parseScenicOrderSubmit(JSONObject json, EntityCallBackOj<ScenicOrderSubmitBean> callBackOj) {
        ScenicOrderSubmitBean bean = new ScenicOrderSubmitBean();
        JSONObject data = JSONUtil.getJSONObject(json, "data", null);
        String bonus_amount = JSONUtil.getString(data, "bonus_amount", "");
        String create_time = JSONUtil.getString(data, "create_time", "");
        int is_other_pay = JSONUtil.getInt(data, "is_other_pay", -1);
        String need_pay_amount = JSONUtil.getString(data, "need_pay_amount", "");
        String order_amount = JSONUtil.getString(data, "order_amount", "");
        String order_id = JSONUtil.getString(data, "order_id", "");
        String order_no = JSONUtil.getString(data, "order_no", "");
        String pay_order_no = JSONUtil.getString(data, "pay_order_no", "");
        String third_order_id = JSONUtil.getString(data, "third_order_id", "");
        // Read from the key "time_remaining" and defaulting to 0 when absent.
        long time_remaing = JSONUtil.getLong(data, "time_remaining", 0L);
        bean.setBonusAmount(bonus_amount);
        bean.setCreateTime(create_time);
        bean.setIsOtherPay(is_other_pay);
        bean.setNeedPayAmount(need_pay_amount);
        bean.setOrderAmount(order_amount);
        bean.setOrderId(order_id);
        bean.setPayOrderNO(pay_order_no);
        bean.setOrderNO(order_no);
        bean.setThirdOrderId(third_order_id);
        bean.setTimeRemaining(time_remaing);
        callBackOj.getResult(bean);
    }

    public static void parseShopIndexVoucherList(JSONObject json, EntityCallBack<CounponBean> callBack) {
        JSONArray data = JSONUtil.getJSONArray(json, "data", null);
        ArrayList<CounponBean> list = new ArrayList<>();
        if (data != null && data.length() > 0) {
            for (int i = 0; i < data.length(); i++) {
                try {
                    JSONObject dataJsonObject = data.getJSONObject(i);
                    String useStartDate = JSONUtil.getString(dataJsonObject, "use_start_date", "");
                    String useEndDate = JSONUtil.getString(dataJsonObject, "use_end_date", "");
                    String maxQuantity = JSONUtil.getString(dataJsonObject, "max_quantity", "");
                    String minGoodsAmount = JSONUtil.getString(dataJsonObject, "min_goods_amount", "");
                    // Discount defaults to 1 when absent.
                    int discount = JSONUtil.getInt(dataJsonObject, "discount", 1);
                    String batch = JSONUtil.getString(dataJsonObject, "exchange_batch", "");
                    CounponBean bean = new CounponBean();
                    bean.setUse_start_date(useStartDate);
                    bean.setUse_end_date(useEndDate);
                    bean.setMax_quantity(maxQuantity);
                    bean.setDiscount(discount);
                    bean.setMin_goods_amount(minGoodsAmount);
                    bean.setBatch(batch);
                    list.add(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Always called, with an empty list when nothing could be read.
        callBack.getResult(list);
    }

    /**
     * Takes the coupon array itself rather than a response object wrapping it.
     */
    public static void parseGoodsCouponList(JSONArray json, EntityCallBack<CounponBean> dataEntityCallBack) {
        ArrayList<CounponBean> list = new ArrayList<>();
        if (json != null && json.length() > 0) {
            for (int i = 0; i < json.length(); i++) {
                try {
                    JSONObject dataJsonObject = json.getJSONObject(i);
                    String useStartDate = JSONUtil.getString(dataJsonObject, "use_start_date", "");
                    String useEndDate = JSONUtil.getString(dataJsonObject, "use_end_date", "");
                    String amount = JSONUtil.getString(dataJsonObject, "amount", "");
                    String id = JSONUtil.getString(dataJsonObject, "id", "");
                    String minGoodsAmount = JSONUtil.getString(dataJsonObject, "min_goods_amount", "");
                    int discount = JSONUtil.getInt(dataJsonObject, "discount", 1);
                    // Only the exact value 1 marks a coupon as selected. A missing key counts as
                    // not selected.
                    int isSelected = JSONUtil.getInt(dataJsonObject, "is_selected", 0);
                    CounponBean bean = new CounponBean();
                    bean.setUse_start_date(useStartDate);
                    bean.setUse_end_date(useEndDate);
                    bean.setDiscount(discount);
                    bean.setMin_goods_amount(minGoodsAmount);
                    bean.setId(id);
                    bean.setAmount(amount);
                    bean.setSelect(isSelected == 1 ? true : false);
                    list.add(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        dataEntityCallBack.getResult(list);
    }
}

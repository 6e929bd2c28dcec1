/*
 * Turns each backend call the app makes into one method. The method packs its arguments into a
 * string map under the server's field names, then hands that map, an endpoint path, the Context
 * and the caller's CallBackResult to a static HttpUtil entry point. Apart from getInstance, no
 * method returns a value, so a response can reach the caller only through the CallBackResult it
 * passed in. Most calls go through networkRequestControlByPost, with the file-taking overload used
 * for uploads. A few payment calls use networkRequestControlForPay, and one card payment uses
 * networkRequestControlForJiFuCardPay. The only state kept between calls is the singleton held by
 * getInstance.
 */
package com.privania.shoppingmall.utils.net;

import android.content.Context;

import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.net.NetConnectionHelper.CallBackResult;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Methods that build their own map create a new HashMap on every call, so no map is shared between
 * two requests from this class. Methods that take a Map from the caller hand that same object
 * straight to HttpUtil, so the caller still owns it and must not expect a copy.
 */
public class ApiRequestHelper {

    /**
     * Holds the one shared instance. It is null until getInstance is first called and is never
     * reset afterwards by this class.
     */
    private static ApiRequestHelper apiHelper;

    /**
     * The class has no instance fields besides this static one, so every instance would build
     * identical requests. Which object a caller gets never changes what is sent.
     */
    public static ApiRequestHelper getInstance() {
        // The first call finds null and creates the instance. Every later call skips the branch
        // and returns the stored object.
        if (apiHelper == null) {
            apiHelper = new ApiRequestHelper();
        }
        return apiHelper;
    }

    /**
     * 获取验证码
     *
     * @param type     短信验证码类型
     * @param mobile   手机号码
     * @param vcode    图形验证码
     * @param data     加密信息
     * @param callBack 回调接口
     */
    public void sendVerificationCode(Context context, String type, String mobile,
                                     String vcode, String data, CallBackResult callBack) {
        // Five fields go out. The vcode argument is sent under the key verify_code, and device_no
        // is not a parameter at all: it is looked up through GlobalUtils.getDeviceId using the
        // same Context that is passed on to HttpUtil.
        Map<String, String> paramMap = new HashMap();
        paramMap.put("mobile", mobile);
        paramMap.put("type", type);
        paramMap.put("verify_code", vcode);
        paramMap.put("data", data);
        paramMap.put("device_no", GlobalUtils.getDeviceId(context));
        // A null argument is still put into the map as a null value, since HashMap accepts null
        // values. What the request then carries for that key is decided inside HttpUtil, not here.
        HttpUtil.networkRequestControlByPost("/user/vcode/sendNew", paramMap,
                context, callBack);

    }
    /**
     * 注册
     *
     * @param icode    推荐码
     * @param data     加密
     * @param callBack 回调
     */

    public void sendRegister(String data, String vcode, String icode, Context context, CallBackResult callBack) {
        // Only data, icode and vcode are sent. Unlike sendVerificationCode, no device_no is added,
        // and the mobile number is not a separate field here.
        Map<String, String> paramMap = new HashMap();
        paramMap.put("data", data);
        paramMap.put("icode", icode);
        paramMap.put("vcode", vcode);
        HttpUtil.networkRequestControlByPost("/user/register", paramMap, context, callBack);
    }

    /**
     * 请求登录
     *
     * @param callBack 回调
     */
    public void sendLogin(String data, Context context, String icode, CallBackResult callBack) {
        // pcode is not a parameter: it is always put as a fixed empty string, so a caller cannot
        // set it through this method. Only data and icode come from the arguments.
        Map<String, String> paramMap = new HashMap();
        paramMap.put("data", data);
        paramMap.put("pcode", "");
        paramMap.put("icode", icode);
        HttpUtil.networkRequestControlByPost("/user/login", paramMap, context, callBack);
    }

    /**
     * 首页轮播图
     *
     * @param context
     * @param callBack
     */
    public void sendIndexBanner(Context context, CallBackResult callBack) {
        // Eight other methods post to this same /mall/ad/getList path and differ from this one
        // only in the fixed position_id literal they put. To load a different ad block, a screen
        // calls a different method rather than passing an argument.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("position_id", "185");
        HttpUtil.networkRequestControlByPost("/mall/ad/getList", paramMap, context, callBack);
    }

    /**
     * @param context
     * @param callBack
     */
    public void sendIndexBannerNew(Context context, CallBackResult callBack) {
        // The request matches sendIndexBanner except for the position_id literal. Nothing else
        // tells the two calls apart.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("position_id", "143");
        HttpUtil.networkRequestControlByPost("/mall/ad/getList", paramMap, context, callBack);
    }

    /**
     * 首页广告图
     *
     * @param context
     * @param callBack
     */
    public void sendIndexAD(Context context, CallBackResult callBack) {
        // Another single-field request to the shared ad-list path. The position literal is
        // hard-coded, so a caller cannot change it.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("position_id", "210");
        HttpUtil.networkRequestControlByPost("/mall/ad/getList", paramMap, context, callBack);
    }

    /**
     * 领取成功页轮播图
     *
     * @param context
     * @param callBack
     */
    public void sendOrderSuccess(Context context, CallBackResult callBack) {
        // The map is written with explicit type arguments instead of the diamond form, but it
        // holds the same single position_id entry as the other ad-list requests.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("position_id", "147");
        HttpUtil.networkRequestControlByPost("/mall/ad/getList", paramMap, context,
                callBack);
    }

    /**
     * 首页公告列表
     *
     * @param context
     * @param callBack
     */
    public void sendIndexNotice(Context context, CallBackResult callBack) {
        // Passes null instead of a map because no field is sent. Other field-less calls in this
        // class pass a new empty HashMap instead; both forms are in use, and any difference
        // between them is handled inside HttpUtil.
        HttpUtil.networkRequestControlByPost("/mall/article/notice_list", null,
                context, callBack);
    }

    /**
     * 首页功能模块
     *
     * @param context
     * @param callBack
     */
    public void sendIndexFunctionModule(Context context, CallBackResult callBack) {
        // One more caller of the shared ad-list path with its own fixed position_id. The context
        // and callback are forwarded unchanged.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("position_id", "186");
        HttpUtil.networkRequestControlByPost("/mall/ad/getList", paramMap, context,
                callBack);
    }

    /**
     * 首页福利活动
     *
     * @param context
     * @param callBack
     */
    public void sendIndexBottomModule(Context context, CallBackResult callBack) {
        // Same shape as the other ad-list calls. Only the literal in position_id separates this
        // request from theirs.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("position_id", "128");
        HttpUtil.networkRequestControlByPost("/mall/ad/getList", paramMap, context,
                callBack);
    }

    /**
     * 首页特色模块
     *
     * @param context
     * @param callBack
     */

    public void sendIndexSpecialModule(Context context, String data, CallBackResult callBack) {
        // Shares /mall/section/index_show with sendIndexShowFloorModule. The two differ only in
        // the type literal, "3" here and "1" there, while data is passed through as received.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("data", data);
        paramMap.put("type", "3");
        HttpUtil.networkRequestControlByPost("/mall/section/index_show", paramMap,
                context, callBack);
    }

    /**
     * 首页楼层
     *
     * @param context
     * @param data
     * @param callBack
     */
    public void sendIndexShowFloorModule(Context context, String data, CallBackResult callBack) {
        // Uses type "1" on the shared section path. Apart from that literal, the map matches
        // sendIndexSpecialModule.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("data", data);
        paramMap.put("type", "1");
        HttpUtil.networkRequestControlByPost("/mall/section/index_show", paramMap,
                context, callBack);
    }

    /**
     * 本地生活商户列表
     *
     * @param context
     * @param callBack
     */
    public void sendShopCategory(Context context, CallBackResult callBack) {
        // Sends no fields, so the merchant list is requested with no filter from this side. Null
        // is passed as the map.
        HttpUtil.networkRequestControlByPost("/mall/merchant/list_bytype", null,
                context, callBack);
    }

    /**
     * 首页365推荐
     *
     * @param context
     * @param limit
     * @param page
     * @param type2
     * @param data
     * @param callBack
     */
    public void sendIndex365Recommend(Context context, String limit, String page, String type2,
                                      String data, CallBackResult callBack) {
        // limit and page arrive already as Strings and are put unchanged, unlike
        // sendIndexForecast, which converts ints. type2 is sent under the key type, so this method
        // can request any type on /mall/goods/by_type, including the "2" and "3" that
        // sendIndexForecast and sendIndexVoucherCenterGoods hard-code.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("type", type2);
        paramMap.put("limit", limit);
        paramMap.put("page", page);
        paramMap.put("data", data);
        HttpUtil.networkRequestControlByPost("/mall/goods/by_type", paramMap, context,
                callBack);
    }

    /**
     * 首页商城特色模块
     *
     * @param context
     * @param page
     * @param limit
     * @param data
     * @param callBack
     */
    public void sendIndexForecast(Context context, int page, int limit, String data,
                                  CallBackResult callBack) {
        // Fixes type to "2" and turns the int page and limit into decimal text by concatenation.
        // For example, page 3 and limit 20 become "3" and "20". Nothing checks the range, so 0 or
        // a negative value is sent as written.
        Map<String, String> map = new HashMap<>();
        map.put("type", "2");
        map.put("page", page + "");
        map.put("limit", limit + "");
        map.put("data", data);
        HttpUtil.networkRequestControlByPost("/mall/goods/by_type", map, context,
                callBack);

    }

    /**
     * 商品列表
     *
     * @param map
     * @param context
     * @param callBack
     */
    public void sendGoodsList(Map map, Context context, CallBackResult callBack) {
        // The caller builds the whole query. The raw-typed map is forwarded as is, so which keys
        // it holds and whether its values are Strings are left entirely to the caller.
        HttpUtil.networkRequestControlByPost("/mall/goods/goods_list", map,
                context, callBack);
    }

    /**
     * 获取商家商品列表
     *
     * @param paramMap
     * @param context
     */
    public void sendShopGoodsList(Map paramMap, Context context, CallBackResult callBack) {
        // Like sendGoodsList, but for a merchant's goods. The caller's raw map goes straight to
        // HttpUtil with no keys added.
        HttpUtil.networkRequestControlByPost("/mall/merchant/goods_list", paramMap,
                context, callBack);
    }

    /**
     * 获取子级地址
     *
     * @param context
     * @param id
     * @param callBack
     */
    public void sendLowerRegionList(Context context, String id, CallBackResult callBack) {
        // Sends the single id field as given. A null id is put as a null map value rather than
        // being rejected here.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("id", id);
        HttpUtil.networkRequestControlByPost("/user/region/sublist", paramMap, context,
                callBack);
    }

    /**
     * 首页分类列表展示
     *
     * @param context
     * @param callBack
     */
    public void sendIndexCategoryList(Context context, CallBackResult callBack) {
        // No fields are sent, and null is passed as the map, as with the other index calls that
        // take no arguments.
        HttpUtil.networkRequestControlByPost("/mall/category/index_show",
                null, context, callBack);
    }

    /**
     * 商品详情
     *
     * @param context
     * @param id
     * @param data
     * @param callBack
     */
    public void sendProductDetail(Context context, String id, String data,
                                  CallBackResult callBack) {
        // Sends the product id together with the data string. Both are forwarded exactly as
        // received, with no check that either is present.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("id", id);
        paramMap.put("data", data);
        HttpUtil.networkRequestControlByPost("/mall/goods/get_detail",
                paramMap, context, callBack);
    }

    /**
     * 商家获取商品分类
     *
     * @param merchant_id
     * @param context
     * @param callBack
     */
    public void sendShopGoodsCategoryList(String merchant_id, Context context,
                                          CallBackResult callBack) {
        // Only merchant_id is sent. The same key is used by sendShopBrief and sendShopIndexBanner,
        // each on its own path.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("merchant_id", merchant_id);
        HttpUtil.networkRequestControlByPost("/mall/merchant/get_category",
                paramMap, context, callBack);
    }

    /**
     * 获取附近商家列表
     *
     * @param context
     * @param callBack
     */
    public void sendShopsLocatedList(int page, Context context, CallBackResult callBack) {
        // page_size is fixed at "30", so only the page number varies. An int page of 2 is sent as
        // the text "2".
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("page", page + "");
        paramMap.put("page_size", "30");
        HttpUtil.networkRequestControlByPost("/mall/merchant/list",
                paramMap, context, callBack);
    }

    /**
     * 商家获取基本信息
     *
     * @param merchant_id
     * @param context
     * @param callBack
     */
    public void sendShopBrief(String merchant_id, Context context,
                              CallBackResult callBack) {
        // Same single merchant_id field as sendShopGoodsCategoryList, posted to
        // /mall/merchant/detail instead.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("merchant_id", merchant_id);
        HttpUtil.networkRequestControlByPost("/mall/merchant/detail",
                paramMap, context, callBack);
    }

    /**
     * 收藏店铺
     *
     * @param data
     * @param context
     * @param callBack
     */
    public void sendShopCollected(String data, Context context,
                                  CallBackResult callBack) {
        // Sends only data. sendShopCancelCollected posts the same one-field map to the del path,
        // and sendFavorShopStatus to the status path.
        Map<String, String> map = new HashMap<>();
        map.put("data", data);
        HttpUtil.networkRequestControlByPost("/user/favor_shop/add",
                map, context, callBack);

    }

    /**
     * 取消收藏商家
     *
     * @param data
     * @param context
     * @param callBack
     */
    public void sendShopCancelCollected(String data, Context context,
                                        CallBackResult callBack) {
        // Mirrors sendShopCollected with the del path. The data string is sent unchanged.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("data", data);
        HttpUtil.networkRequestControlByPost("/user/favor_shop/del",
                paramMap, context, callBack);
    }

    /**
     * 添加到购物车
     *
     * @param context
     * @param goods_id
     * @param goods_num
     * @param shop_id
     * @param callBack
     */
    public void sendAddToCart(Context context, String goods_id, String goods_num,
                              String shop_id, CallBackResult callBack) {
        // goods_num arrives as a String and is not checked here, so a zero, negative or
        // non-numeric quantity reaches the server as given, together with goods_id and shop_id.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("goods_id", goods_id);
        paramMap.put("goods_num", goods_num);
        paramMap.put("shop_id", shop_id);
        HttpUtil.networkRequestControlByPost("/mall/goodscar/add_cart",
                paramMap, context, callBack);
    }

    /**
     * 删除购物车商品
     *
     * @param context
     * @param cart_id
     * @param callBack
     */
    public void sendDeleteGoodScar(Context context, String cart_id, CallBackResult callBack) {
        // Sends only cart_id. Whether one id or several can be passed in that string depends on
        // the server, since this method does not split or format it.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("cart_id", cart_id);
        HttpUtil.networkRequestControlByPost("/mall/goodscar/delete",
                paramMap, context, callBack);
    }

    /**
     * 获取购物列表
     *
     * @param context
     * @param callBack
     */
    public void sendGoodsCarList(Context context, CallBackResult callBack, String data) {
        // In this signature callBack comes before data, unlike most methods here, where the
        // callback is the last parameter. Callers must pass them in this order.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("data", data);
        HttpUtil.networkRequestControlByPost("/mall/goodscar/getList",
                paramMap, context, callBack);
    }

    /**
     * 收藏商品
     *
     * @param context
     * @param callBack
     */
    public void sendAddFavorGoods(Context context, String data, CallBackResult callBack) {
        // Sends only data to the add path. sendDelFavorGoods and sendStatusFavorGoods send the
        // same one-field map to the del and status paths.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("data", data);
        HttpUtil.networkRequestControlByPost("/user/favor_goods/add",
                paramMap, context, callBack);
    }

    /**
     * 取消收藏
     *
     * @param context
     * @param callBack
     */
    public void sendDelFavorGoods(Context context, String data, CallBackResult callBack) {
        // Mirror of sendAddFavorGoods, posted to /user/favor_goods/del.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("data", data);
        HttpUtil.networkRequestControlByPost("/user/favor_goods/del",
                paramMap, context, callBack);
    }

    /**
     * 获取商家轮播图
     *
     * @param context
     * @param merchant_id
     * @param callBack
     */
    public void sendShopIndexBanner(Context context, String merchant_id,
                                    CallBackResult callBack) {
        // Sends merchant_id alone to the merchant banner path, the same key used by the other
        // merchant requests.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("merchant_id", merchant_id);
        HttpUtil.networkRequestControlByPost("/mall/merchant/banner",
                paramMap, context, callBack);
    }

    /**
     * 获取用户个人资料
     *
     * @param context
     * @param callBack
     */
    public void sendUserInfo(Context context, CallBackResult callBack) {
        // Sends no fields and passes null as the map.
        HttpUtil.networkRequestControlByPost("/user/info/get", null,
                context, callBack);
    }

    /**
     * 商品收藏列表
     *
     * @param context
     * @param page_size
     * @param page
     * @param callBack
     */
    public void sendFavorGoodsList(Context context, String page_size, String page,
                                   CallBackResult callBack) {
        // page and page_size arrive as Strings. sendCollectGoodsList posts to the same
        // /user/favor_goods/list path but takes ints and converts them, so both build an
        // equivalent request.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("page", page);
        paramMap.put("page_size", page_size);
        HttpUtil.networkRequestControlByPost("/user/favor_goods/list", paramMap,
                context, callBack);
    }

    /**
     * 收藏店铺列表
     *
     * @param context
     * @param page_size
     * @param page
     * @param callBack
     */
    public void sendFavorShopList(Context context, String page_size, String page,
                                  CallBackResult callBack) {
        // Same two fields as sendFavorGoodsList, aimed at /user/favor_shop/list.
        // sendCollectShopList is the int-taking twin on the same path.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("page", page);
        paramMap.put("page_size", page_size);
        HttpUtil.networkRequestControlByPost("/user/favor_shop/list", paramMap,
                context, callBack);

    }

    /**
     * 获取购物车商品数量
     *
     * @param context
     * @param callBack
     */
    public void sendGetNumGoodscar(Context context, CallBackResult callBack) {
        // Sends no fields and passes null as the map.
        HttpUtil.networkRequestControlByPost("/mall/goodscar/get_num", null,
                context, callBack);
    }

    /**
     * 设置个人信息
     *
     * @param context
     * @param paramMap
     * @param callBack
     */
    public void sendSetUserInfo(Context context, Map<String, String> paramMap, CallBackResult callBack) {
        // The caller's typed map is forwarded as is. Whatever fields it holds become the profile
        // update, and nothing is added here.
        HttpUtil.networkRequestControlByPost("/user/info/set", paramMap, context, callBack);
    }

    /**
     * 获取用户问题列表
     *
     * @param context
     * @param sign
     * @param callBack
     */
    public void sendQuestionList(Context context, String sign, CallBackResult callBack) {
        // Sends only sign. Where the sign value comes from is left to the caller.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("sign", sign);
        HttpUtil.networkRequestControlByPost("/user/question/list", paramMap, context, callBack);
    }

    /**
     * 获取用户密保问题
     *
     * @param context
     * @param callBack
     */
    public void sendUserQuestion(Context context, CallBackResult callBack) {
        // Sends no fields and passes null as the map.
        HttpUtil.networkRequestControlByPost("/user/question/get", null, context, callBack);
    }

    /**
     * 设置密保问题
     *
     * @param context
     * @param sign
     * @param data
     * @param callBack
     */
    public void sendSetUserQuestion(Context context, String sign, String data, CallBackResult callBack) {
        // Sends sign and data. The same two-field shape is used by sendQuestionVerify,
        // sendModifyPayPwd and sendSetPayPwd on their own paths.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("sign", sign);
        paramMap.put("data", data);
        HttpUtil.networkRequestControlByPost("/user/question/set", paramMap, context, callBack);
    }

    /**
     * 设置登录密码（重置）
     *
     * @param context
     * @param sign
     * @param data
     * @param qa_token
     * @param callBack
     */
    public void sendLoginPwdModify(Context context, String sign, String data, String qa_token, CallBackResult callBack) {
        // Adds qa_token to sign and data. sendLoginPwdReset also sends data and qa_token, but
        // without sign and to /user/login_pwd/reset.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("sign", sign);
        paramMap.put("data", data);
        paramMap.put("qa_token", qa_token);
        HttpUtil.networkRequestControlByPost("/user/login_pwd/setpwd", paramMap, context, callBack);
    }

    /**
     * 密保问题验证
     *
     * @param context
     * @param sign
     * @param data
     * @param callBack
     */
    public void sendQuestionVerify(Context context, String sign, String data, CallBackResult callBack) {
        // Sends sign and data to the question verify path, with the same field names as
        // sendSetUserQuestion.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("sign", sign);
        paramMap.put("data", data);
        HttpUtil.networkRequestControlByPost("/user/question/verify", paramMap, context, callBack);
    }

    /**
     * 支付密码重置或修改
     *
     * @param context
     * @param sign
     * @param data
     * @param callBack
     */
    public void sendModifyPayPwd(Context context, String sign, String data, CallBackResult callBack) {
        // Sends sign and data. sendResetPayPwd targets a different path and adds qa_token.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("sign", sign);
        paramMap.put("data", data);
        HttpUtil.networkRequestControlByPost("/user/pay_pwd/set", paramMap, context, callBack);
    }

    /**
     * 重置支付密码
     *
     * @param context
     * @param sign
     * @param data
     * @param qa_token
     * @param callBack
     */
    public void sendResetPayPwd(Context context, String sign, String data, String qa_token, CallBackResult callBack) {
        // Same fields as sendLoginPwdModify, that is sign, data and qa_token, posted to the
        // pay-password reset path.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("sign", sign);
        paramMap.put("data", data);
        paramMap.put("qa_token", qa_token);
        HttpUtil.networkRequestControlByPost("/user/pay_pwd/reset", paramMap, context, callBack);
    }

    /**
     * 用户vcode验证
     *
     * @param context
     * @param type
     * @param qa_token
     * @param token
     * @param sign
     * @param callBack
     */
    public void sendVcodeVerify(Context context, String type, String qa_token, String token,
                                String sign, CallBackResult callBack) {
        // The token argument is sent under the key vcode, not token. type, qa_token and sign keep
        // their own names, so callers must put the verification code in the token position.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("type", type);
        paramMap.put("vcode", token);
        paramMap.put("qa_token", qa_token);
        paramMap.put("sign", sign);
        HttpUtil.networkRequestControlByPost("/user/vcode/verify", paramMap, context, callBack);
    }

    /**
     * 地址管理-新增
     *
     * @param context
     * @param data
     * @param callBack
     */
    public void sendAddressAdd(Context context, String data, CallBackResult callBack) {
        // Sends only data. sendAddressModify uses the same one-field map on the update path.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("data", data);
        HttpUtil.networkRequestControlByPost("/user/address/add", paramMap, context, callBack);
    }

    /**
     * 地址管理-更新
     *
     * @param context
     * @param data
     * @param callBack
     */
    public void sendAddressModify(Context context, String data, CallBackResult callBack) {
        // Mirrors sendAddressAdd on /user/address/update, with data as the only field.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("data", data);
        HttpUtil.networkRequestControlByPost("/user/address/update", paramMap, context, callBack);
    }

    /**
     * 地址管理-获取
     *
     * @param context
     * @param callBack
     */
    public void sendAddressList(Context context, CallBackResult callBack) {
        // Sends no fields and passes null as the map.
        HttpUtil.networkRequestControlByPost("/user/address/list", null, context, callBack);

    }

    /**
     * 启用支付密码
     *
     * @param context
     * @param sign
     * @param data
     * @param callBack
     */
    public void sendSetPayPwd(Context context, String sign, String data, CallBackResult callBack) {
        // Sends sign and data to /user/pay_pwd/start_using, the same field names as
        // sendModifyPayPwd.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("sign", sign);
        paramMap.put("data", data);
        HttpUtil.networkRequestControlByPost("/user/pay_pwd/start_using", paramMap,
                context, callBack);
    }

    /**
     * 用户上传头像
     *
     * @param context
     * @param img
     * @param callBack
     */
    public void sendModifyUserIcon(Context context, File img, CallBackResult callBack) {
        // Uses the upload overload: the file goes under the form field name "img" and the extra
        // field map is null, so only the file is sent. sendUploadPicIdentity passes an empty map
        // in the same position instead.
        HttpUtil.networkRequestControlByPost("/user/avatar/set", "img", img, null, context, callBack);
    }

    /**
     * 地址管理-设置默认地址
     *
     * @param context
     * @param id
     * @param callBack
     */
    public void sendAddressDefualt(Context context, int id, CallBackResult callBack) {
        // The int id becomes text by concatenation, for example 15 becomes "15". The map is
        // raw-typed, so the compiler does not check that its values are Strings.
        Map paramMap = new HashMap();
        paramMap.put("id", id + "");
        HttpUtil.networkRequestControlByPost("/user/address/default", paramMap, context,
                callBack);
    }

    /**
     * 删除地址
     *
     * @param context
     * @param data
     * @param QackResult
     */
    public void sendAddressDelete(Context context, String data, CallBackResult QackResult) {
        // QackResult is the callback and is forwarded like callBack elsewhere. Only data is sent.
        Map paramMap = new HashMap();
        paramMap.put("data", data);
        HttpUtil.networkRequestControlByPost("/user/address/del", paramMap, context,
                QackResult);
    }

    /**
     * 修改密码
     *
     * @param context
     * @param data
     * @param QackResult
     */
    public void sendLoginPwdReset(Context context, String data, String qa_token, CallBackResult QackResult) {

        // Sends data and qa_token, with no sign. QackResult is handed on as the callback.
        Map paramMap = new HashMap();
        paramMap.put("data", data);
        paramMap.put("qa_token", qa_token);
        HttpUtil.networkRequestControlByPost("/user/login_pwd/reset", paramMap, context,
                QackResult);

    }

    /**
     * 是否首次输入支付密码
     *
     * @param context
     * @param QackResult
     */
    public void sendSetStepNo(Context context, CallBackResult QackResult) {
        // Sends no fields and passes null as the map. The parameter QackResult plays the callback
        // role.
        HttpUtil.networkRequestControlByPost("/user/pay/set_step_no", null, context,
                QackResult);
    }

    /**
     * 绑定手机
     *
     * @param context
     * @param sign
     * @param data
     * @param vcode
     * @param QackResult
     */
    public void sendMobileBind(Context context, String sign, String data,
                               String vcode, CallBackResult QackResult) {
        // The data argument is sent under the key mobile, so callers pass the phone number in the
        // data position. sign and vcode keep their own names.
        Map paramMap = new HashMap();
        paramMap.put("sign", sign);
        paramMap.put("mobile", data);
        paramMap.put("vcode", vcode);
        HttpUtil.networkRequestControlByPost("/user/mobile/bind", paramMap, context,
                QackResult);
    }

    /**
     * 查询商家收藏状态
     *
     * @param context
     * @param data
     * @param QackResult
     */
    public void sendFavorShopStatus(Context context, String data,
                                    CallBackResult QackResult) {
        // Sends only data to /user/favor_shop/status, matching the add and del requests for shops.
        Map paramMap = new HashMap();
        paramMap.put("data", data);
        HttpUtil.networkRequestControlByPost("/user/favor_shop/status", paramMap,
                context, QackResult);
    }

    /**
     * 查询商品收藏状态
     *
     * @param context
     * @param data
     * @param QackResult
     */
    public void sendStatusFavorGoods(Context context, String data, CallBackResult QackResult) {
        // Sends only data to /user/favor_goods/status, matching the add and del requests for
        // goods.
        Map paramMap = new HashMap();
        paramMap.put("data", data);
        HttpUtil.networkRequestControlByPost("/user/favor_goods/status", paramMap,
                context, QackResult);
    }

    /**
     * 购物车修改商品数量
     *
     * @param context
     * @param goods_num
     * @param cart_id
     * @param callBack
     */
    public void sendChangeQuantityGoodsCar(Context context, String goods_num, String cart_id, CallBackResult callBack) {
        // Sends the cart line id and goods_num as given. Unlike sendAddToCart, no goods_id or
        // shop_id is sent, so cart_id alone picks the line to change.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("cart_id", cart_id);
        paramMap.put("goods_num", goods_num);
        HttpUtil.networkRequestControlByPost("/mall/goodscar/change_quantity", paramMap,
                context, callBack);
    }

    /**
     * 查询购物车里某商品的数量
     *
     * @param context
     * @param goods_id
     * @param callBack
     */
    public void sendCarGoodsNum(Context context, String goods_id, CallBackResult callBack) {
        // Sends only goods_id. The quantity is read for that goods entry rather than for a cart
        // line id.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("goods_id", goods_id);
        HttpUtil.networkRequestControlByPost("/mall/goodscar/car_goods_num", paramMap,
                context, callBack);
    }

    /**
     * 获取身份认证信息
     *
     * @param context
     * @param callBack
     */
    public void sendGetIdentityInfo(Context context, CallBackResult callBack) {
        // Passes a new empty HashMap instead of null, unlike most other field-less calls here.
        HttpUtil.networkRequestControlByPost("/user/identity/getIdentity_info", new HashMap<String, String>(),
                context, callBack);
    }

    /**
     * 提交身份认证
     *
     * @param context
     * @param iconback
     * @param iconfront
     * @param identity_id
     * @param name
     * @param callBack
     */
    public void sendIdentitySubmit(Context context, String iconback, String iconfront, String identity_id, String name, CallBackResult callBack) {
        // The camelCase arguments iconback and iconfront are sent as icon_back and icon_front.
        // identity_id and name keep their names.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("icon_back", iconback);
        paramMap.put("icon_front", iconfront);
        paramMap.put("identity_id", identity_id);
        paramMap.put("name", name);
        HttpUtil.networkRequestControlByPost("/user/identity/identity_submit", paramMap,
                context, callBack);
    }

    /**
     * 删除身份认证
     *
     * @param context
     * @param callBack
     */
    public void sendIdentityDelete(Context context, CallBackResult callBack) {
        // Sends no fields. An empty HashMap is passed rather than null, as in sendGetIdentityInfo.
        HttpUtil.networkRequestControlByPost("/user/identity/Identity_delete",
                new HashMap<String, String>(), context, callBack);
    }

    /**
     * 上传身份认证图片
     *
     * @param context
     * @param file
     * @param callBack
     */
    public void sendUploadPicIdentity(Context context, File file, CallBackResult callBack) {
        // Upload overload with field name "img" and an empty extra map, where sendModifyUserIcon
        // passes null.
        HttpUtil.networkRequestControlByPost("/user/identity/upload_pic", "img",
                file, new HashMap<String, String>(), context, callBack);
    }

    /**
     * 我的订单
     *
     * @param context
     * @param page
     * @param pageSize
     * @param status
     * @param keyword
     * @param callBack
     */
    public void sendOrderList(Context context, int page, int pageSize, int status,
                              String keyword, CallBackResult callBack) {
        // page, page_size and status are ints turned into text, for example status 0 becomes "0".
        // keyword goes out as given, including null.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("page", page + "");
        paramMap.put("page_size", pageSize + "");
        paramMap.put("keyword", keyword);
        paramMap.put("status", status + "");
        HttpUtil.networkRequestControlByPost("/mall/order/list", paramMap, context, callBack);
    }

    /**
     * 景点订单列表
     *
     * @param context
     * @param page
     * @param pageSize
     * @param status
     * @param callBack
     */
    public void sendScenicOrderList(Context context, int page, int pageSize, int status, CallBackResult callBack) {
        // Same paging and status fields as sendOrderList, without keyword, posted under the
        // /lvmama order path.
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("page_size", pageSize + "");
        map.put("status", status + "");
        HttpUtil.networkRequestControlByPost("/lvmama/order/get_list", map, context, callBack);
    }

    /**
     * 删除订单
     *
     * @param context
     * @param orderId
     * @param callBack
     */
    public void sendOrderDelete(Context context, String orderId, boolean isCinema, CallBackResult callBack) {
        // One map serves both branches: only the path changes with isCinema, and both order kinds
        // use the key order_id. For example, true posts to /cinema/order/recovery and false to
        // /mall/order/delete.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("order_id", orderId);
        if (isCinema) {
            //电影订单删除
            HttpUtil.networkRequestControlByPost("/cinema/order/recovery", paramMap, context, callBack);
        } else {
            //消费购物订单删除
            HttpUtil.networkRequestControlByPost("/mall/order/delete", paramMap, context,
                    callBack);
        }
    }

    /**
     * 订单详情
     *
     * @param context
     * @param orderId
     * @param callBack
     */
    public void sendOrderDetail(Context context, String orderId, CallBackResult callBack) {
        // Sends only order_id to /mall/order/detail. There is no cinema branch here, unlike delete
        // and cancel.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("order_id", orderId);
        HttpUtil.networkRequestControlByPost("/mall/order/detail", paramMap, context,
                callBack);
    }

    /**
     * 退货详情
     *
     * @param context
     * @param returnId
     * @param callBack
     */
    public void sendReturnDetail(Context context, String returnId, CallBackResult callBack) {
        // returnId is already a String. Concatenating "" leaves it unchanged, except that a null
        // becomes the four-letter text "null" rather than a null map value.
        Map paramMap = new HashMap();
        paramMap.put("return_id", returnId + "");
        HttpUtil.networkRequestControlByPost("/mall/return/detail", paramMap, context,
                callBack);
    }

    /**
     * 退货流程
     *
     * @param context
     * @param returnId
     * @param callBack
     */
    public void sendOutlineDetail(Context context, String returnId, CallBackResult callBack) {
        // Same single return_id field as sendReturnDetail, with the same null-to-"null" effect
        // from concatenation, posted to the outline path.
        Map paramMap = new HashMap();
        paramMap.put("return_id", returnId + "");
        HttpUtil.networkRequestControlByPost("/mall/return/outline", paramMap, context,
                callBack);
    }

    /**
     * 获取可申请退的商品列表
     *
     * @param context
     * @param goodsId
     * @param packageId
     * @param callBack
     */
    public void sendReturnGoodsInfo(Context context, String goodsId, String packageId, CallBackResult callBack) {
        // Both ids are concatenated with "", so a null goods_id or package_id is sent as the text
        // "null".
        Map paramMap = new HashMap();
        paramMap.put("goods_id", goodsId + "");
        paramMap.put("package_id", packageId + "");
        HttpUtil.networkRequestControlByPost("/mall/return/goods_info", paramMap, context,
                callBack);
    }

    /**
     * 发退货物流单号
     *
     * @param context
     * @param logistics_id
     * @param logistics_name
     * @param logistics_no
     * @param return_id
     * @param callBack
     */
    public void sendReturnLogistics(Context context, String logistics_id, String logistics_name,
                                    String logistics_no, String return_id, CallBackResult callBack) {
        // return_id, logistics_id and logistics_no are concatenated with "" but logistics_name is
        // not. A null name stays a null map value, while a null in the other three becomes the
        // text "null".
        Map paramMap = new HashMap();
        paramMap.put("return_id", return_id + "");
        paramMap.put("logistics_name", logistics_name);
        paramMap.put("logistics_id", logistics_id + "");
        paramMap.put("logistics_no", logistics_no + "");
        HttpUtil.networkRequestControlByPost("/mall/return/logistics", paramMap, context,
                callBack);
    }

    /**
     * 申请售后
     *
     * @param context
     * @param detail
     * @param goods_id
     * @param package_id
     * @param pic
     * @param quantity
     * @param callBack
     */
    public void sendReturnSubmit(Context context, String detail, String goods_id, String package_id,
                                 String pic, String quantity, CallBackResult callBack) {
        // All five fields are concatenated with "", so any null argument reaches the request as
        // the text "null" rather than an empty or missing value.
        Map paramMap = new HashMap();
        paramMap.put("detail", detail + "");
        paramMap.put("goods_id", goods_id + "");
        paramMap.put("package_id", package_id + "");
        paramMap.put("pic", pic + "");
        paramMap.put("quantity", quantity + "");
        HttpUtil.networkRequestControlByPost("/mall/return/submit", paramMap, context,
                callBack);
    }

    /**
     * 交易明细
     *
     * @param context
     * @param page
     * @param pageSize
     * @param callBack
     */
    public void sendTradeDetail(Context context, int page, int pageSize, CallBackResult callBack) {
        // page and pageSize become text, for example 1 and 20 become "1" and "20". The path sits
        // under /pay rather than /mall or /user.
        Map paramMap = new HashMap();
        paramMap.put("page", page + "");
        paramMap.put("page_size", pageSize + "");
        HttpUtil.networkRequestControlByPost("/pay/transaction/list", paramMap, context,
                callBack);
    }

    /**
     * 获取订单确认优惠券列表
     *
     * @param context
     * @param data
     * @param voucher_list
     * @param cash_coupon_id
     * @param goods_id
     * @param goods_num
     * @param is_buy_now
     * @param useKaoQuan
     * @param isVirtual
     * @param goods_ykq_list
     * @param callBack
     */
    public void sendOrderComfirm(Context context, String data, String voucher_list, String cash_coupon_id,
                                 String goods_id, String goods_num, String is_buy_now, int useKaoQuan,
                                 boolean isVirtual, String goods_ykq_list, CallBackResult callBack) {
        // auto_deduction is the int useKaoQuan as text, for example 1 becomes "1". is_virtual
        // turns the boolean into "1" for true and "0" for false. The other seven values are put as
        // received.
        Map paramMap = new HashMap();
        paramMap.put("data", data);
        paramMap.put("voucher_list", voucher_list);
        paramMap.put("cash_coupon_id", cash_coupon_id);
        paramMap.put("goods_id", goods_id);
        paramMap.put("goods_num", goods_num);
        paramMap.put("auto_deduction", useKaoQuan + "");
        paramMap.put("is_buy_now", is_buy_now);
        paramMap.put("is_virtual", isVirtual ? "1" : "0");
        paramMap.put("goods_ykq_list", goods_ykq_list);
        HttpUtil.networkRequestControlByPost("/mall/order/confirm", paramMap, context,
                callBack);
    }

    /**
     * 创建订单
     *
     * @param context
     * @param address_id
     * @param cart_id
     * @param remark_list
     * @param voucher_list
     * @param cash_coupon_id
     * @param goods_id
     * @param goods_num
     * @param is_buy_now
     * @param isVirtual
     * @param goods_ykq_list
     * @param callBack
     */
    public void sendOrderCreate(Context context, String address_id, String cart_id,
                                String remark_list, String voucher_list, String cash_coupon_id,
                                String goods_id, String goods_num, String is_buy_now, boolean isVirtual, String goods_ykq_list, CallBackResult callBack) {
        // Sends the voucher, goods and is_virtual fields of sendOrderComfirm plus address_id,
        // cart_id and remark_list. It has no useKaoQuan argument and sends no auto_deduction or
        // data field.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("address_id", address_id);
        paramMap.put("cart_id", cart_id);
        paramMap.put("remark_list", remark_list);
        paramMap.put("voucher_list", voucher_list);
        paramMap.put("cash_coupon_id", cash_coupon_id);
        paramMap.put("goods_id", goods_id);
        paramMap.put("goods_num", goods_num);
        paramMap.put("is_buy_now", is_buy_now);
        paramMap.put("is_virtual", isVirtual ? "1" : "0");
        paramMap.put("goods_ykq_list", goods_ykq_list);
        HttpUtil.networkRequestControlByPost("/mall/order/create", paramMap, context,
                callBack);
    }

    /**
     * 获取退货单列表
     *
     * @param context
     * @param page
     * @param pageSize
     * @param status
     * @param callBack
     */
    public void sendReturnList(Context context, int page, int pageSize, int status,
                               CallBackResult callBack) {
        // The raw-typed map holds three int values converted to text, for example status 2 becomes
        // "2".
        Map paramMap = new HashMap<>();
        paramMap.put("page", page + "");
        paramMap.put("page_size", pageSize + "");
        paramMap.put("status", status + "");
        HttpUtil.networkRequestControlByPost("/mall/return/list", paramMap, context,
                callBack);

    }

    /**
     * 广告列表
     *
     * @param context
     * @param page
     * @param pageSize
     * @param callBack
     */
    public void sendAdverList(Context context, int page, int pageSize, CallBackResult callBack) {
        // Only paging is sent, with both ints converted to text.
        Map paramMap = new HashMap<>();
        paramMap.put("page", page + "");
        paramMap.put("page_size", pageSize + "");
        HttpUtil.networkRequestControlByPost("/mall/article/list", paramMap, context,
                callBack);

    }

    /**
     * 支付密码验证
     *
     * @param context
     * @param data
     * @param callBack
     */
    public void sendPayPwdVerify(Context context, String data, CallBackResult callBack) {
        // Sends only data to the pay-password verify path.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("data", data);
        HttpUtil.networkRequestControlByPost("/user/pay_pwd/verify", paramMap,
                context, callBack);
    }

    /**
     * 获取物流详情
     *
     * @param context
     * @param orderId
     * @param splitOrderId
     * @param callBack
     */
    public void sendOrderLogistics(Context context, String orderId, String splitOrderId,
                                   CallBackResult callBack) {
        // Sends order_id and split_order_id together. Both are forwarded as given, so a null split
        // id is put as a null value.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("order_id", orderId);
        paramMap.put("split_order_id", splitOrderId);
        HttpUtil.networkRequestControlByPost("/mall/order/logistics", paramMap, context,
                callBack);
    }

    /**
     * 获取收藏商品列表
     *
     * @param context
     * @param page
     * @param pageSize
     * @param callBack
     */
    public void sendCollectGoodsList(Context context, int page, int pageSize,
                                     CallBackResult callBack) {
        // Posts to the same /user/favor_goods/list path as sendFavorGoodsList, but converts int
        // page and pageSize to text itself.
        Map paramMap = new HashMap<>();
        paramMap.put("page", page + "");
        paramMap.put("page_size", pageSize + "");
        HttpUtil.networkRequestControlByPost("/user/favor_goods/list", paramMap,
                context, callBack);
    }

    /**
     * 购物车商品移动到收藏夹
     *
     * @param context
     * @param cartId
     * @param callBack
     */
    public void sendGoodscarMoveToFavor(Context context, String cartId, CallBackResult callBack) {
        // Sends only cart_id. The move itself happens on the server, and no local cart state is
        // touched here.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("cart_id", cartId);
        HttpUtil.networkRequestControlByPost("/mall/goodscar/move_to_favor", paramMap,
                context, callBack);
    }

    /**
     * 获取收藏店铺列表
     *
     * @param context
     * @param page
     * @param pageSize
     * @param callBack
     */
    public void sendCollectShopList(Context context, int page, int pageSize,
                                    CallBackResult callBack) {
        // Posts to /user/favor_shop/list like sendFavorShopList, converting int paging values to
        // text.
        Map paramMap = new HashMap<>();
        paramMap.put("page", page + "");
        paramMap.put("page_size", pageSize + "");
        HttpUtil.networkRequestControlByPost("/user/favor_shop/list", paramMap,
                context, callBack);
    }

    /**
     * 扩充券列表
     *
     * @param context
     * @param page
     * @param pageSize
     * @param status
     * @param callBack
     */
    public void sendCouponVoucherList(Context context, int page, int pageSize, int status, CallBackResult callBack) {
        // Paging plus status as text, posted under the /mallpc prefix, as are the voucher activate
        // and getVoucher calls.
        Map map = new HashMap();
        map.put("page", page + "");
        map.put("page_size", pageSize + "");
        map.put("status", status + "");
        HttpUtil.networkRequestControlByPost("/mallpc/coupon/voucherlist", map, context, callBack);
    }

    /**
     * 获取现金券列表
     *
     * @param context
     * @param page
     * @param pageSize
     * @param status
     * @param callBack
     */
    public void sendCashCouponList(Context context, int page, int pageSize, int status, CallBackResult callBack) {
        // Same three fields as sendCouponVoucherList, posted to /user/cashcoupon/plist.
        Map map = new HashMap();
        map.put("page", page + "");
        map.put("page_size", pageSize + "");
        map.put("status", status + "");
        HttpUtil.networkRequestControlByPost("/user/cashcoupon/plist", map, context, callBack);
    }

    /**
     * 获取现金券列表
     *
     * @param context
     * @param status
     * @param callBack
     */
    public void sendCashCouponTotalList(Context context, int status, CallBackResult callBack) {
        // Sends status only, with no paging, to /user/cashcoupon/list rather than the plist path
        // used by sendCashCouponList.
        Map map = new HashMap();
        map.put("status", status + "");
        HttpUtil.networkRequestControlByPost("/user/cashcoupon/list", map, context, callBack);
    }

    /**
     * 获取扩充券可用商品列表
     *
     * @param context
     * @param shop_id
     * @param is_buy_now
     * @param goods_id
     * @param goods_num
     * @param callBack
     */
    public void sendCouponShopList(Context context, String shop_id, String is_buy_now, String goods_id,
                                   String goods_num, CallBackResult callBack) {
        // All four values are forwarded as given Strings. The same path is also used by
        // sendCouponFilmList with different fields.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("shop_id", shop_id);
        paramMap.put("goods_id", goods_id);
        paramMap.put("goods_num", goods_num);
        paramMap.put("is_buy_now", is_buy_now);
        HttpUtil.networkRequestControlByPost("/mall/voucher/getShopList", paramMap, context, callBack);
    }

    /**
     * 获取优惠券可用商品列表
     *
     * @param context
     * @param amount
     * @param callBack
     */
    public void sendCouponFilmList(Context context, String amount, CallBackResult callBack) {
        // Reuses /mall/voucher/getShopList with shop_id fixed to "0" and an amount field instead
        // of goods fields. sendCouponShopList posts there with a caller-chosen shop_id.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("shop_id", "0");
        paramMap.put("amount", amount);
        HttpUtil.networkRequestControlByPost("/mall/voucher/getShopList", paramMap, context, callBack);
    }

    /**
     * 券激活
     *
     * @param context
     * @param exchange_code
     * @param callBack
     */
    public void sendCouponVoucherActive(Context context, String exchange_code, CallBackResult callBack) {
        // exchange_code is concatenated with "", so a null code is sent as the text "null".
        Map map = new HashMap();
        map.put("exchange_code", exchange_code + "");
        HttpUtil.networkRequestControlByPost("/mallpc/coupon/voucheractive", map, context, callBack);
    }

    /**
     * 退货上传图片
     *
     * @param context
     * @param goods_id
     * @param img
     * @param package_id
     * @param callBack
     */
    public void sendUploadPicReturn(Context context, String goods_id, File img, String package_id, CallBackResult callBack) {
        // Upload overload with field name "img". goods_id is concatenated with "" but package_id
        // is not, so only goods_id turns a null into the text "null".
        Map map = new HashMap();
        map.put("goods_id", goods_id + "");
        map.put("package_id", package_id);
        HttpUtil.networkRequestControlByPost("/mall/return/upload_pic", "img", img, map, context, callBack);
    }

    /**
     * 退货上传图片删除
     *
     * @param context
     * @param del_img
     * @param callBack
     */
    public void sendDeletePicReturn(Context context, String del_img, CallBackResult callBack) {
        // Sends only del_img, the identifier of the uploaded picture to remove, as a typed
        // one-field map.
        Map<String, String> map = new HashMap<>();
        map.put("del_img", del_img);
        HttpUtil.networkRequestControlByPost("/mall/return/delete_pic", map, context, callBack);
    }

    /**
     * 退出登录
     *
     * @param context
     * @param callBack
     */
    public void sendLogOff(Context context, CallBackResult callBack) {
        // Sends no fields and passes null as the map.
        HttpUtil.networkRequestControlByPost("/user/logout", null,
                context, callBack);
    }

    /**
     * 退货工单取消
     *
     * @param context
     * @param return_id
     * @param callBack
     */
    public void sendReturnDelete(Context context, String return_id, CallBackResult callBack) {
        // Sends only return_id, without the "" concatenation used in the other return requests.
        Map map = new HashMap();
        map.put("return_id", return_id);
        HttpUtil.networkRequestControlByPost("/mall/return/delete", map, context, callBack);
    }

    /**
     * 获取余额
     *
     * @param context
     * @param sign
     * @param callBack
     */
    public void sendBalance(Context context, String sign, CallBackResult callBack) {
        // sendAccountBalance builds exactly the same request, one sign field to /user/balance/get,
        // so the two produce identical calls.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("sign", sign);
        HttpUtil.networkRequestControlByPost("/user/balance/get", paramMap, context, callBack);
    }

    /**
     * 获取用户账户余额
     *
     * @param context
     * @param sign
     * @param callBack
     */
    public void sendAccountBalance(Context context, String sign, CallBackResult callBack) {
        // Identical in fields and path to sendBalance.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("sign", sign);
        HttpUtil.networkRequestControlByPost("/user/balance/get", paramMap, context, callBack);
    }

    /**
     * 多终端支付
     *
     * @param context
     * @param callBack
     */
    public void sendMultipay(Context context, String account_amount, String amount,
                             String bank, String banks_amount, String cards,
                             String cards_amount, String data, String order_no,
                             String sign, CallBackResult callBack) {
        // banks_amount is sent under the key bank_amount. Every other argument keeps its own name,
        // giving nine fields, all forwarded as received.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("account_amount", account_amount);
        paramMap.put("amount", amount);
        paramMap.put("bank", bank);
        paramMap.put("bank_amount", banks_amount);
        paramMap.put("cards", cards);
        paramMap.put("cards_amount", cards_amount);
        paramMap.put("data", data);
        paramMap.put("order_no", order_no);
        paramMap.put("sign", sign);
        HttpUtil.networkRequestControlByPost("/pay/multipay", paramMap, context, callBack);
    }

    /**
     * 快捷支付
     *
     * @param context
     * @param amount
     * @param data
     * @param order_no
     * @param sign
     * @param callBack
     */
    public void sendQuickPay(Context context, String amount, String data,
                             String order_no, String sign, CallBackResult callBack) {
        // Goes through networkRequestControlForPay rather than networkRequestControlByPost, with a
        // path under /paypc. Whatever separates the two entry points is decided inside HttpUtil.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("amount", amount);
        paramMap.put("data", data);
        paramMap.put("order_no", order_no);
        paramMap.put("sign", sign);
        HttpUtil.networkRequestControlForPay("/paypc/quickpay", paramMap, context, callBack);
    }

    /**
     * 获取支付信息
     *
     * @param context
     * @param pay_order_no
     * @param callBack
     */
    public void sendPayInfo(Context context, String pay_order_no, CallBackResult callBack) {
        // Sends only pay_order_no through the ordinary post entry point.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("pay_order_no", pay_order_no);
        HttpUtil.networkRequestControlByPost("/pay/order/info", paramMap, context, callBack);
    }

    /**
     * 收货请求
     *
     * @param context
     * @param data
     * @param callBack
     */
    public void sendOrderReceive(Context context, String package_id, String data,
                                 CallBackResult callBack) {
        // Sends package_id and data. Receipt is confirmed per package rather than per order id.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("package_id", package_id);
        paramMap.put("data", data);
        HttpUtil.networkRequestControlByPost("/mall/order/receive", paramMap, context, callBack);
    }

    /**
     * 取消订单
     *
     * @param context
     * @param order_id
     * @param callBack
     * @param isCinema
     */
    public void sendOrderCancel(Context context, String order_id, boolean isCinema, CallBackResult callBack) {
        // As in sendOrderDelete, one map serves both branches and only the path follows isCinema:
        // true posts to /cinema/order/cancel, false to /mall/order/cancel.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("order_id", order_id);
        if (isCinema) {
            //电影订单取消操作
            HttpUtil.networkRequestControlByPost("/cinema/order/cancel", paramMap, context, callBack);
        } else {
            //消费购物订单取消操作
            HttpUtil.networkRequestControlByPost("/mall/order/cancel", paramMap, context, callBack);
        }
    }

    /**
     * 获取多地址信息
     *
     * @param context
     * @param data
     * @param callBack
     */
    public void sendRegionDetailsList(Context context, String data,
                                      CallBackResult callBack) {
        // Sends only data to the region details path.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("data", data);
        HttpUtil.networkRequestControlByPost("/user/region/detailsList", paramMap, context, callBack);
    }

    /**
     * 交易汇总
     *
     * @param context
     * @param callBack
     */
    public void sendTransactionSummary(Context context, CallBackResult callBack) {
        // Sends no fields and passes null as the map.
        HttpUtil.networkRequestControlByPost("/pay/transaction/summary", null, context, callBack);
    }

    /**
     * 第三方快捷支付
     *
     * @param context
     * @param payAmount
     * @param pay_corporation_id
     * @param pay_order_no
     * @param third_order_id
     * @param callBack
     */
    public void sendThirdPay(Context context, String payAmount, String pay_corporation_id,
                             String pay_order_no, String third_order_id, CallBackResult callBack) {
        // pay_order_no is sent under the key third_order_no and payAmount under pay_amount. The
        // call goes through networkRequestControlForPay like the other direct payment requests.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("pay_amount", payAmount);
        paramMap.put("pay_corporation_id", pay_corporation_id);
        paramMap.put("third_order_no", pay_order_no);
        paramMap.put("third_order_id", third_order_id);
        HttpUtil.networkRequestControlForPay("/user/pay/jump_pay", paramMap, context, callBack);
    }

    /**
     * 密码检查
     *
     * @param context
     * @param data
     * @param callBack
     */
    public void sendLoginPwdCheck(Context context, String data, CallBackResult callBack) {
        // Sends only data to the login-password check path.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("data", data);
        HttpUtil.networkRequestControlByPost("/user/login_pwd/check", paramMap, context, callBack);
    }

    /**
     * 商品设置是否选中
     *
     * @param context
     * @param carids
     * @param is_xuan
     * @param callBack
     */
    public void sendGoodsCarUpdateXuans(Context context, String carids, String is_xuan, CallBackResult callBack) {
        // carids and is_xuan are forwarded as given Strings. No join or formatting of several ids
        // happens here.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("carids", carids);
        paramMap.put("is_xuan", is_xuan);
        HttpUtil.networkRequestControlByPost("/mall/goodscar/update_xuans", paramMap, context, callBack);
    }

    /**
     * 获取消息列表
     *
     * @param context
     * @param page
     * @param pageSize
     * @param msgType
     * @param callBack
     */
    public void sendMessageList(Context context, int page, int pageSize, int msgType, CallBackResult callBack) {
        // msg_type, page and page_size are ints turned into text, for example msgType 1 becomes
        // "1".
        Map paramMap = new HashMap<>();
        paramMap.put("msg_type", msgType + "");
        paramMap.put("page", page + "");
        paramMap.put("page_size", pageSize + "");
        HttpUtil.networkRequestControlByPost("/user/message/list", paramMap, context, callBack);

    }

    /**
     * 版本更新
     *
     * @param context
     * @param callBack
     */
    public void sendGetVersion(Context context, CallBackResult callBack) {
        // Sends no fields and passes null as the map.
        HttpUtil.networkRequestControlByPost("/mall/version/getVersion", null, context, callBack);
    }

    /**
     * 获取绑定的会员卡列表
     *
     * @param context
     * @param card_id
     * @param callBack
     */
    public void sendGetUserBindCards(Context context, String card_id, CallBackResult callBack) {
        // Sends only card_id, forwarded as given.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("card_id", card_id);
        HttpUtil.networkRequestControlByPost("/user/card/list", paramMap, context, callBack);
    }

    /**
     * 获取可绑定银行卡列表
     *
     * @param context
     * @param callBack
     */
    public void sendGetCards(Context context, CallBackResult callBack) {
        // Sends no fields and passes null as the map.
        HttpUtil.networkRequestControlByPost("/pay/card/sample_list", null, context, callBack);
    }

    /**
     * 银行卡绑定
     *
     * @param context
     * @param callBack
     */
    public void sendBindCard(Context context, String card_ccv, String card_no,
                             String card_pwd, String pay_corporation_id, CallBackResult callBack) {
        // The four card fields are forwarded exactly as passed, with no formatting or checks in
        // this method.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("card_ccv", card_ccv);
        paramMap.put("card_no", card_no);
        paramMap.put("card_pwd", card_pwd);
        paramMap.put("pay_corporation_id", pay_corporation_id);
        HttpUtil.networkRequestControlByPost("/user/quick/bind", paramMap, context, callBack);
    }

    /**
     * 设置银行卡排序
     *
     * @param context
     * @param cards
     * @param callBack
     */
    public void sendCardSequence(Context context, String cards, CallBackResult callBack) {
        // Sends only cards. The order it encodes is whatever the caller put into the string.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("cards", cards);
        HttpUtil.networkRequestControlByPost("/user/card/sequence", paramMap, context, callBack);
    }

    /**
     * 解除绑卡
     *
     * @param context
     * @param card_id
     * @param pay_pwd
     * @param callBack
     */
    public void sendUnbindCard(Context context, String card_id, String pay_pwd, CallBackResult callBack) {
        // Sends card_id and pay_pwd as given.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("card_id", card_id);
        paramMap.put("pay_pwd", pay_pwd);
        HttpUtil.networkRequestControlByPost("/user/quick/unbind", paramMap, context, callBack);
    }

    /**
     * 获取多终端支付详情
     *
     * @param context
     * @param thirdOrderNo
     * @param callBack
     */
    public void sendMergePayDetail(Context context, String thirdOrderNo, CallBackResult callBack) {
        // thirdOrderNo is sent under the key third_order_no, the key also used by sendThirdPay and
        // sendMergePayAccountBalance.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("third_order_no", thirdOrderNo);
        HttpUtil.networkRequestControlByPost("/user/pay/detail", paramMap, context, callBack);
    }

    /**
     * 多终端支付-快捷支付
     *
     * @param context
     * @param amount
     * @param data
     * @param order_no
     * @param cardlist
     * @param sign
     * @param callBack
     */
    public void sendMergePayShortcut(Context context, String amount, String data, String order_no, String cardlist,
                                     String sign, CallBackResult callBack) {
        // Five fields, including cardlist, posted through networkRequestControlForPay on a /paypc
        // path like sendQuickPay.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("amount", amount);
        paramMap.put("data", data);
        paramMap.put("order_no", order_no);
        paramMap.put("cardlist", cardlist);
        paramMap.put("sign", sign);
        HttpUtil.networkRequestControlForPay("/paypc/shortcutpay", paramMap, context, callBack);
    }

    /**
     * 多终端支付-余额支付
     *
     * @param context
     * @param amount
     * @param data
     * @param order_no
     * @param third_order_id
     * @param callBack
     */
    public void sendMergePayAccountBalance(Context context, String amount, String data, String order_no,
                                           String third_order_id, CallBackResult callBack) {
        // amount goes under pay_amount and order_no under third_order_no, the same key names
        // sendThirdPay uses. The call is routed through networkRequestControlForPay.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("pay_amount", amount);
        paramMap.put("data", data);
        paramMap.put("third_order_no", order_no);
        paramMap.put("third_order_id", third_order_id);
        HttpUtil.networkRequestControlForPay("/user/pay/userbalance", paramMap, context, callBack);
    }

    /**
     * 获取银行卡列表
     *
     * @param context
     * @param type
     * @param callBack
     */
    public void sendPayCardList(Context context, int type, CallBackResult callBack) {
        // Sends the int type as text, for example 1 becomes "1".
        Map paramMap = new HashMap<>();
        paramMap.put("type", type + "");
        HttpUtil.networkRequestControlByPost("/pay/card/list", paramMap, context, callBack);
    }

    /**
     * 获取登陆H5的token
     *
     * @param context
     * @param callBack
     */
    public void sendH5Token(Context context, CallBackResult callBack) {
        // Sends no fields and passes null as the map.
        HttpUtil.networkRequestControlByPost("/user/h5/get_token", null, context, callBack);
    }

    /**
     * 获取考拉开通结果
     *
     * @param context
     * @param orderNo
     * @param callBack
     */
    public void sendKaolaStatus(Context context, String orderNo, CallBackResult callBack) {
        // Sends only order_no, under the /mallpc prefix.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("order_no", orderNo);
        HttpUtil.networkRequestControlByPost("/mallpc/kaola/getstatus", paramMap, context, callBack);
    }

    /**
     * 获取城市code
     *
     * @param context
     * @param callBack
     */
    public void sendCityCode(Context context, String cityName, CallBackResult callBack) {
        // Sends only city_name, under the /cinema prefix.
        Map<String, String> map = new HashMap<>();
        map.put("city_name", cityName);
        HttpUtil.networkRequestControlByPost("/cinema/areas/getcitycode", map, context, callBack);
    }

    /**
     * @param context
     * @param p
     * @param limit
     * @param type
     * @param cityName
     * @param code
     * @param callBack
     */
    public void sendFilmList(Context context, int p, int limit, int type, String cityName,
                             String code, CallBackResult callBack) {
        // Paging here uses the key p rather than page. p, limit and type are ints turned into
        // text, for example p 1 and limit 10 become "1" and "10".
        Map map = new HashMap<>();
        map.put("city_name", cityName);
        map.put("code", code);
        map.put("p", p + "");
        map.put("limit", limit + "");
        map.put("type", type + "");
        HttpUtil.networkRequestControlByPost("/cinema/films/getfilms", map, context, callBack);
    }

    /**
     * 获取电影轮播图
     *
     * @param context
     * @param callBack
     */
    public void sendFilmBanner(Context context, CallBackResult callBack) {
        // Sends no fields. An empty typed map is passed rather than null.
        HttpUtil.networkRequestControlByPost("/cinema/banner/getlist", new HashMap<String, String>(), context, callBack);
    }

    /**
     * @param context
     * @param p
     * @param limit
     * @param code
     * @param area
     * @param longitude
     * @param latitude
     * @param filmId
     * @param cinemaName
     * @param callBack
     */
    public void sendCinemaList(Context context, int p, int limit, String code, String area,
                               String longitude, String latitude, String filmId, String cinemaName, CallBackResult callBack) {
        // Eight fields. The five String filters are put as given, null included, and only p and
        // limit are converted from int.
        Map map = new HashMap<>();
        map.put("cinema_name", cinemaName);
        map.put("filmId", filmId);
        map.put("code", code);
        map.put("area", area);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("p", p + "");
        map.put("limit", limit + "");
        HttpUtil.networkRequestControlByPost("/cinema/cinema/getcinema", map, context, callBack);
    }

    /**
     * @param context
     * @param id
     * @param callBack
     */
    public void sendFilmDetail(Context context, int id, CallBackResult callBack) {
        // The int id is sent under the key filmId as text.
        Map map = new HashMap<>();
        map.put("filmId", id + "");
        HttpUtil.networkRequestControlByPost("/cinema/films/getDetail", map, context, callBack);
    }

    /**
     * @param context
     * @param id
     * @param callBack
     */
    public void sendCinemaDetail(Context context, int id, CallBackResult callBack) {
        // date is always sent as an empty string, and only cinemaId varies, for example id 42
        // becomes "42".
        Map map = new HashMap<>();
        map.put("cinemaId", id + "");
        map.put("date", "");
        HttpUtil.networkRequestControlByPost("/cinema/cinema/getdetail", map, context, callBack);
    }

    /**
     * 获取影院正在放映的电影信息
     *
     * @param context
     * @param id
     * @param callBack
     */
    public void sendCinemaFilmsInfo(Context context, int id, CallBackResult callBack) {
        // Same map shape as sendCinemaDetail, with cinemaId and an empty date, posted to the
        // getshows path.
        Map map = new HashMap<>();
        map.put("cinemaId", id + "");
        map.put("date", "");
        HttpUtil.networkRequestControlByPost("/cinema/cinema/getshows", map, context, callBack);
    }

    /**
     * @param context
     * @param cinemaId
     * @param filmId
     * @param id
     * @param callback
     */
    public void sendCinemaFilmTickets(Context context, int cinemaId, int filmId, int id, CallBackResult callback) {
        // Three ints become text, and date is again a fixed empty string.
        Map map = new HashMap<>();
        map.put("cinemaId", cinemaId + "");
        map.put("filmId", filmId + "");
        map.put("date", "");
        map.put("id", id + "");
        HttpUtil.networkRequestControlByPost("/cinema/cinema/getfilmschedule", map, context, callback);
    }

    /**
     * 获取座位图
     *
     * @param context
     * @param showId
     * @param callBack
     */
    public void sendSeatList(Context context, int showId, CallBackResult callBack) {
        // Sends only showId as text.
        Map map = new HashMap<>();
        map.put("showId", showId + "");
        HttpUtil.networkRequestControlByPost("/cinema/seats/getseats", map, context, callBack);
    }

    /**
     * @param context
     * @param shopId      （自己商户Id）
     * @param seatNames
     * @param seatIds
     * @param showId
     * @param orderAmount
     * @param seatCodes
     * @param ticketnum
     */
    public void sendLockSeat(Context context, int shopId, String seatNames, String seatIds, int showId,
                             int orderAmount, String seatCodes, int ticketnum, CallBackResult result) {
        // orderAmount, shopId, showId and ticketnum are ints turned into decimal text. seatNames,
        // seatIds and seatCodes are forwarded as given. The keys mix camelCase and snake_case
        // names.
        Map map = new HashMap<>();
        map.put("showId", showId + "");
        map.put("order_amount", orderAmount + "");
        map.put("seatCodes", seatCodes);
        map.put("ticketnum", ticketnum + "");
        map.put("shop_id", shopId + "");
        map.put("seat_names", seatNames);
        map.put("seat_ids", seatIds);
        HttpUtil.networkRequestControlByPost("/cinema/seats/lockseats", map, context, result);
    }

    /**
     * 获取城市列表
     *
     * @param context
     * @param parent_code
     * @param callBack
     */
    public void sendGetArea(Context context, String parent_code, CallBackResult callBack) {
        // Sends only parent_code, forwarded as given.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("parent_code", parent_code);
        HttpUtil.networkRequestControlByPost("/cinema/areas/getareas", paramMap, context, callBack);
    }

    /**
     * 释放座位
     *
     * @param context
     * @param orderId
     * @param callBack
     */
    public void sendReleaseSeats(Context context, String orderId, CallBackResult callBack) {
        // Sends only order_id to the release path.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("order_id", orderId);
        HttpUtil.networkRequestControlByPost("/cinema/seats/releaseseats", paramMap, context, callBack);
    }

    /**
     * 提交电影订单
     *
     * @param context
     * @param orderId
     * @param orderAmount
     * @param orderNo
     * @param voucherId
     * @param cashCouponId
     * @param callBack
     */
    public void sendFilmSubmitOrder(Context context, String orderId, String orderAmount, String orderNo,
                                    String voucherId, String cashCouponId, CallBackResult callBack) {
        // All five values are typed Strings forwarded as given, so orderAmount is sent as text
        // here rather than converted from an int as in sendLockSeat.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("order_id", orderId);
        paramMap.put("order_no", orderNo);
        paramMap.put("order_amount", orderAmount);
        paramMap.put("voucher_id", voucherId);
        paramMap.put("cash_coupon_id", cashCouponId);
        HttpUtil.networkRequestControlByPost("/cinema/order/submit_order", paramMap, context, callBack);
    }

    /**
     * 电影订单列表
     *
     * @param context
     * @param status
     * @param page
     * @param pageSize
     * @param callBack
     */
    public void sendFilmOrderList(Context context, int status, int page, int pageSize, CallBackResult callBack) {
        // In this signature status comes before page and pageSize, unlike sendOrderList, where it
        // follows them.
        Map map = new HashMap<>();
        map.put("status", status + "");
        map.put("page", page + "");
        map.put("page_size", pageSize + "");
        HttpUtil.networkRequestControlByPost("/cinema/order/list", map, context, callBack);
    }

    /**
     * 电影订单详情
     *
     * @param context
     * @param orderId
     * @param callBack
     */
    public void sendFilmOrderDetail(Context context, String orderId, CallBackResult callBack) {
        // Sends only order_id to /cinema/order/getdetail.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("order_id", orderId);
        HttpUtil.networkRequestControlByPost("/cinema/order/getdetail", paramMap, context, callBack);
    }

    /**
     * 图灵验证获取初始参数
     *
     * @param context
     * @param callBack
     */
    public void sendImageVerify(Context context, CallBackResult callBack) {
        // device_no is looked up through GlobalUtils.getDeviceId, as in sendVerificationCode.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("device_no", GlobalUtils.getDeviceId(context));
        HttpUtil.networkRequestControlByPost("/mall/verify?", paramMap, context, callBack);
    }

    /**
     * 查询会员工会绑定状态
     *
     * @param context
     * @param callBack
     */
    public void sendLabourUnionState(Context context, CallBackResult callBack) {
        // Sends no fields and passes null as the map.
        HttpUtil.networkRequestControlByPost("/user/labour_union/isBind", null, context, callBack);
    }

    /**
     * 工会卡号绑定申请
     *
     * @param context
     * @param cardId
     * @param name
     * @param callBack
     */
    public void sendLabourUnionApply(Context context, String cardId, String name, CallBackResult callBack) {
        // Sends card_id and name as given.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("card_id", cardId);
        paramMap.put("name", name);
        HttpUtil.networkRequestControlByPost("/user/labour_union/bind", paramMap, context, callBack);
    }

    /**
     * 景点订单详情
     *
     * @param context
     * @param orderId
     * @param callBack
     */
    public void sendScenicOrderDetail(Context context, String orderId, CallBackResult callBack) {
        // Sends only order_id, under the /lvmama prefix.
        Map<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        HttpUtil.networkRequestControlByPost("/lvmama/order/get_detail", map, context, callBack);
    }

    /**
     * 请求取消景点订单
     *
     * @param context
     * @param orderId
     * @param callBack
     */
    public void sendScenicOrderApplyRefund(Context context, String orderId, String remark, CallBackResult callBack) {
        // Sends order_id together with a free-text remark.
        Map<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("remark", remark);
        HttpUtil.networkRequestControlByPost("/lvmama/order/cancel", map, context, callBack);
    }

    /**
     * 获取景点退款详情
     *
     * @param context
     * @param orderId
     * @param callBack
     */
    public void sendScenicOrderApplyRefundDetail(Context context, String orderId, CallBackResult callBack) {
        // Sends only order_id to the refund path.
        Map<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        HttpUtil.networkRequestControlByPost("/lvmama/order/refund", map, context, callBack);
    }


    /**
     * 获取订单的优惠券列表
     *
     * @param context
     * @param orderId
     * @param callBack
     */
    public void sendOrderVoucherList(Context context, String orderId, CallBackResult callBack) {
        // Sends only order_id to the order voucher path.
        Map<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        HttpUtil.networkRequestControlByPost("/mall/voucher/orderVoucherList", map, context, callBack);
    }

    /**
     * 再领一张优惠券
     *
     * @param context
     * @param batch
     * @param callBack
     */
    public void sendGetOrderVoucher(Context context, String batch, CallBackResult callBack) {
        // Sends only batch, under the /mallpc prefix.
        Map<String, String> map = new HashMap<>();
        map.put("batch", batch);
        HttpUtil.networkRequestControlByPost("/mallpc/voucher/getVoucher", map, context, callBack);
    }

    /**
     * 景点和玩乐首页信息获取
     *
     * @param context
     * @param callBack
     */
    public void sendGetLMMIndexScenicList(Context context, String cityName, CallBackResult callBack) {
        // Sends only city_name.
        Map<String, String> map = new HashMap<>();
        map.put("city_name", cityName);
        HttpUtil.networkRequestControlByPost("/lvmama/product/index_show", map, context, callBack);
    }

    /**
     * 获取景点和玩乐城市列表
     *
     * @param context
     * @param callBack
     */
    public void sendGetLMMCityList(Context context, CallBackResult callBack) {
        // Sends no fields and passes null as the map.
        HttpUtil.networkRequestControlByPost("/lvmama/product/get_city_with_initial", null, context, callBack);
    }

    /**
     * 获取景点搜索列表
     *
     * @param context
     * @param callBack
     */
    public void sendGetLMMSearchScenicList(Context context, Map<String, String> parmas, CallBackResult callBack) {
        // The caller's map, named parmas, is forwarded unchanged as the search query.
        HttpUtil.networkRequestControlByPost("/lvmama/product/searchList", parmas, context, callBack);
    }

    /**
     * 获取强联网的搜索列表
     *
     * @param context
     * @param callBack
     */
    public void sendGetLMMSearchScenicStrongList(Context context, Map<String, String> parmas, CallBackResult callBack) {
        // Unlike the other scenic calls, the path has no /lvmama prefix. The caller's map is
        // forwarded as is.
        HttpUtil.networkRequestControlByPost("/product/searchGoods", parmas, context, callBack);
    }

    /**
     * 获取商品详情
     *
     * @param context
     * @param productId
     * @param callBack
     */
    public void sendGetScenicDetail(Context context, String productId, CallBackResult callBack) {
        // Sends only product_id.
        Map<String, String> map = new HashMap<>();
        map.put("product_id", productId);
        HttpUtil.networkRequestControlByPost("/lvmama/product/detail", map, context, callBack);
    }

    /**
     * 商品下单确认页面
     *
     * @param context
     * @param goodsListJson
     * @param callBack
     */
    public void sendGetScenicOrderComfirm(Context context, String goodsListJson, CallBackResult callBack) {
        // goods_list_json is a caller-built string forwarded as one field. No JSON is built or
        // checked here.
        Map<String, String> map = new HashMap<>();
        map.put("goods_list_json", goodsListJson);
        HttpUtil.networkRequestControlByPost("/lvmama/order/confirm", map, context, callBack);
    }

    /**
     * 获取商品对应某个日期的子商品列表
     *
     * @param context
     * @param goodsId
     * @param productId
     * @param callBack
     */
    public void sendGetScenicOrderConfirmPrice(Context context, String goodsId, String productId, CallBackResult callBack) {
        // Sends goods_id and product_id as given.
        Map<String, String> map = new HashMap<>();
        map.put("goods_id", goodsId);
        map.put("product_id", productId);
        HttpUtil.networkRequestControlByPost("/lvmama/order/get_price", map, context, callBack);
    }

    /**
     * 点击下单之前的提交
     *
     * @param context
     * @param map
     * @param callBack
     */
    public void sendGetScenicOrderSubmit(Context context, Map<String, String> map, CallBackResult callBack) {
        // The caller's typed map is the whole submit body.
        HttpUtil.networkRequestControlByPost("/lvmama/order/order_submit", map, context, callBack);

    }

    /**
     * 登录请求
     *
     * @param mobile
     * @param vcode
     * @param icode
     * @param data
     * @param context
     * @param callBack
     */
    public void sendLoginByCode(Context context, String mobile, String vcode, String icode,String data,CallBackResult callBack) {
        // Sends mobile, vcode, icode and data to the fast-login path. Unlike sendLogin, no pcode
        // is added.
        Map<String, String> paramMap = new HashMap();
        paramMap.put("mobile", mobile);
        paramMap.put("vcode", vcode);
        paramMap.put("icode", icode);
        paramMap.put("data", data);
        HttpUtil.networkRequestControlByPost("/user/login/fastLogin", paramMap, context, callBack);
    }

    /**
     * 获取商家下面的优惠券
     *
     * @param context
     * @param shopId
     * @param callBack
     */
    public void sendShopIndexVoucherList(Context context, String shopId, CallBackResult callBack) {
        // channel_id is fixed at "1" and only shop_id comes from the caller.
        Map<String, String> map = new HashMap<>();
        map.put("shop_id", shopId);
        map.put("channel_id", "1");
        HttpUtil.networkRequestControlByPost("/mallpc/voucher/getListByShopId", map, context, callBack);
    }

    /**
     * 优惠券中心的最近浏览
     *
     * @param context
     * @param page_Index
     * @param rowsIndex
     * @param goodsId
     * @param callBack
     */
    public void sendIndexVoucherCenterGoods(Context context, int page_Index, int rowsIndex, String goodsId, CallBackResult callBack) {
        // Fixes type to "3" on /mall/goods/by_type. rowsIndex is sent as limit and goodsId as
        // data, so page_Index 1 and rowsIndex 10 become page "1" and limit "10".
        Map paramMap = new HashMap();
        paramMap.put("type", "3");
        paramMap.put("page", page_Index + "");
        paramMap.put("limit", rowsIndex + "");
        paramMap.put("data", goodsId);
        HttpUtil.networkRequestControlByPost("/mall/goods/by_type", paramMap, context,
                callBack);
    }

    /**
     * 首页热门商家模块
     *
     * @param context
     * @param callBack
     */
    public void sendIndexHotShop(Context context, CallBackResult callBack) {
        // Sends no fields and passes null as the map.
        HttpUtil.networkRequestControlByPost("/mall/merchant/index_list", null, context,
                callBack);
    }

    /**
     * 首页 特色1
     *
     * @param context
     * @param callBack
     */
    public void sendIndexSpecialGoods1(Context context, CallBackResult callBack) {
        // First of three ad-list calls that differ from each other only in position_id.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("position_id", "187");
        HttpUtil.networkRequestControlByPost("/mall/ad/getList", paramMap, context,
                callBack);
    }

    /**
     * 首页 特色2
     *
     * @param context
     * @param callBack
     */
    public void sendIndexSpecialGoods2(Context context, CallBackResult callBack) {
        // Same as sendIndexSpecialGoods1 apart from the position_id literal.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("position_id", "188");
        HttpUtil.networkRequestControlByPost("/mall/ad/getList", paramMap, context,
                callBack);
    }

    /**
     * 首页 特色3
     *
     * @param context
     * @param callBack
     */
    public void sendIndexSpecialGoods3(Context context, CallBackResult callBack) {
        // Same as sendIndexSpecialGoods1 apart from the position_id literal.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("position_id", "189");
        HttpUtil.networkRequestControlByPost("/mall/ad/getList", paramMap, context,
                callBack);
    }

    /**
     * 拷券列表
     *
     * @param context
     * @param page
     * @param pageSize
     * @param status
     * @param callBack
     */
    public void sendYkqCouponList(Context context, int page, int pageSize, int status, CallBackResult callBack) {
        // page, page_size and status are ints turned into text, posted to the ykqcoupon list path.
        Map map = new HashMap();
        map.put("page", page + "");
        map.put("page_size", pageSize + "");
        map.put("status", status + "");
        HttpUtil.networkRequestControlByPost("/mall/ykqcoupon/plist", map, context, callBack);
    }

    /**
     * 获取最新的一条消息
     *
     * @param context
     * @param callBack
     */
    public void sendMessageNew(Context context, CallBackResult callBack) {
        // Sends no fields and passes null as the map.
        HttpUtil.networkRequestControlByPost("/user/message/new", null, context, callBack);
    }

    /**
     * 聚付卡卡支付
     * @param context
     * @param callBack
     */
    public void sendJiFuCardPay(Context context,Map<String,String> paramMap, CallBackResult callBack) {
        // Unlike every other method here, this one passes a full absolute address rather than a
        // relative path. It also uses the separate networkRequestControlForJiFuCardPay entry
        // point, and the map is entirely built by the caller.
        HttpUtil.networkRequestControlForJiFuCardPay("https://pay.example/index.php/home/zhongzhuan/submitOrder.html",
                paramMap, context, callBack);
    }

    /**
     * 兑换码激活
     * @param context
     * @param callBack
     */
    public void sendSpecialExchange(Context context, String code,String verifyCode,String data,
                                    String deviceNo,CallBackResult callBack) {
        // deviceNo comes from the caller here, whereas sendVerificationCode and sendImageVerify
        // look it up through GlobalUtils.getDeviceId. verifyCode is sent under verify_code.
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("verify_code", verifyCode);
        map.put("data", data);
        map.put("device_no", deviceNo);
        HttpUtil.networkRequestControlByPost("/user/special/active", map, context, callBack);
    }

}

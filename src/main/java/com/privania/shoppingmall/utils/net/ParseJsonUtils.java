/*
 * Converts JSON responses from the server into bean objects for the app's screens: home-page
 * modules, goods and shop lists, categories, user data, orders, coupons, cards, payments, films,
 * cinemas, seats and scenic tickets. Every method is static and keeps no state between calls. Most
 * of them read the payload under "data" (an array or an object, depending on the method), copy
 * named fields into new beans, and pass the result to a callback instead of returning it. List
 * parsers give EntityCallBack an ArrayList that may be empty; single-object parsers give
 * EntityCallBackOj one bean, which a few methods leave null or unfilled when data is absent. Loops
 * wrap their org.json reads in try/catch blocks that print a JSONException and then still call the
 * callback with whatever was built before the failure.
 */
package com.privania.shoppingmall.utils.net;
import android.text.TextUtils;
import com.google.gson.Gson;
import com.privania.shoppingmall.javaBeans.AddressBean;
import com.privania.shoppingmall.javaBeans.AdverBean;
import com.privania.shoppingmall.javaBeans.AdverListBean;
import com.privania.shoppingmall.javaBeans.AfterSalesGoodsBean;
import com.privania.shoppingmall.javaBeans.BalanceBean;
import com.privania.shoppingmall.javaBeans.CardBean;
import com.privania.shoppingmall.javaBeans.CinemaBean;
import com.privania.shoppingmall.javaBeans.CinemaCityBean;
import com.privania.shoppingmall.javaBeans.CounponBean;
import com.privania.shoppingmall.javaBeans.FilmBean;
import com.privania.shoppingmall.javaBeans.FilmOrderCreateBean;
import com.privania.shoppingmall.javaBeans.FilmOrderDetailBean;
import com.privania.shoppingmall.javaBeans.FilmTicketBean;
import com.privania.shoppingmall.javaBeans.FilmTicketListBean;
import com.privania.shoppingmall.javaBeans.GoodsBean;
import com.privania.shoppingmall.javaBeans.GoodsCategoryBean;
import com.privania.shoppingmall.javaBeans.GoodsCategoryStubBean;
import com.privania.shoppingmall.javaBeans.IdentityInfoBean;
import com.privania.shoppingmall.javaBeans.IndexBannerBean;
import com.privania.shoppingmall.javaBeans.IndexHotShopBean;
import com.privania.shoppingmall.javaBeans.IndexModuleBean;
import com.privania.shoppingmall.javaBeans.IndexSpecialModuleBean;
import com.privania.shoppingmall.javaBeans.IndexSpecialSpaceGoodsBean;
import com.privania.shoppingmall.javaBeans.LMMScenicBean;
import com.privania.shoppingmall.javaBeans.LogisticsBean;
import com.privania.shoppingmall.javaBeans.MessageBean;
import com.privania.shoppingmall.javaBeans.MovieSeatInfoBean;
import com.privania.shoppingmall.javaBeans.MultipayBean;
import com.privania.shoppingmall.javaBeans.MyAccountBean;
import com.privania.shoppingmall.javaBeans.MyCollectGoodsBean;
import com.privania.shoppingmall.javaBeans.MyCollectShopBean;
import com.privania.shoppingmall.javaBeans.MyFilmOrderBean;
import com.privania.shoppingmall.javaBeans.MyOrderBean;
import com.privania.shoppingmall.javaBeans.MyScenicOrderBean;
import com.privania.shoppingmall.javaBeans.OrderConfirmBean;
import com.privania.shoppingmall.javaBeans.OrderCreate;
import com.privania.shoppingmall.javaBeans.OrderDetailBean;
import com.privania.shoppingmall.javaBeans.OrderDetailGoods;
import com.privania.shoppingmall.javaBeans.OrderDetailPackage;
import com.privania.shoppingmall.javaBeans.OrderDetailPackageChild;
import com.privania.shoppingmall.javaBeans.OrderDetailPayWay;
import com.privania.shoppingmall.javaBeans.OrderShopBean;
import com.privania.shoppingmall.javaBeans.OrderVoucherBean;
import com.privania.shoppingmall.javaBeans.PayDetailBean;
import com.privania.shoppingmall.javaBeans.ProductBean;
import com.privania.shoppingmall.javaBeans.QuestionBean;
import com.privania.shoppingmall.javaBeans.RegisterBean;
import com.privania.shoppingmall.javaBeans.ScenicDatePrice;
import com.privania.shoppingmall.javaBeans.ScenicDetailBean;
import com.privania.shoppingmall.javaBeans.ScenicOrderConfirmCreateBean;
import com.privania.shoppingmall.javaBeans.ScenicOrderDetailBean;
import com.privania.shoppingmall.javaBeans.ScenicOrderSubmitBean;
import com.privania.shoppingmall.javaBeans.ScenicRefundDetailBean;
import com.privania.shoppingmall.javaBeans.ScenicTicketBean;
import com.privania.shoppingmall.javaBeans.ShopBean;
import com.privania.shoppingmall.javaBeans.ShopCategoryBean;
import com.privania.shoppingmall.javaBeans.SpecialBalanceBean;
import com.privania.shoppingmall.javaBeans.ThridpayBean;
import com.privania.shoppingmall.javaBeans.TradeDetailBean;
import com.privania.shoppingmall.javaBeans.UpdateApkInfoBean;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.json.JSONUtil;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and declares no fields, so calls share no state and need no setup or
 * ordering. Each method calls its callback synchronously, exactly once, before returning.
 */
public class ParseJsonUtils {
    /**
     * Builds banner beans from only the first element of the "data" array. Each entry of that
     * element's "ad_list" becomes one IndexBannerBean, in array order, and any later elements of
     * "data" are ignored. The callback gets an empty list when "data" is absent or empty, or when
     * its first element has no non-empty ad list.
     */
    public static void parseIndexBanner(JSONObject dataJson, EntityCallBack<IndexBannerBean> callBack) {
        JSONArray dataArray= JSONUtil.getJSONArray(dataJson,"data",null);
        ArrayList<IndexBannerBean> list=new ArrayList<>();
        if(dataArray!=null&&dataArray.length()>0) {
            try {
                // getJSONObject(0) throws JSONException when the first element is not an object.
                // The catch below then leaves the list empty, because nothing has been added yet.
                JSONArray bannerArray=JSONUtil.getJSONArray(dataArray.getJSONObject(0),"ad_list",null);
                if(bannerArray!=null&&bannerArray.length()>0) {
                    for (int i = 0; i < bannerArray.length(); i++) {
                        JSONObject bannerJson = bannerArray.getJSONObject(i);
                        String desc = JSONUtil.getString(bannerJson, "desc", "");
                        String imageUrl = JSONUtil.getString(bannerJson, "img", "");
                        String link = JSONUtil.getString(bannerJson, "link", "");
                        String name = JSONUtil.getString(bannerJson, "name", "");
                        // -1 is the default passed for both type and position_id. A banner missing
                        // either key therefore carries -1 rather than a real value such as 0.
                        int type = JSONUtil.getInt(bannerJson, "type", -1);
                        int positionId = JSONUtil.getInt(bannerJson, "position_id", -1);
                        IndexBannerBean bannerBean = new IndexBannerBean();
                        bannerBean.setDesc(desc);
                        bannerBean.setName(name);
                        bannerBean.setImageUrl(imageUrl);
                        bannerBean.setLink(link);
                        bannerBean.setType(type);
                        bannerBean.setPositionId(positionId);
                        list.add(bannerBean);
                    }
                }
            } catch (JSONException e) {
                // A non-object entry in ad_list stops the loop at that index. Banners built before
                // it stay in the list and are still delivered below.
                e.printStackTrace();
            }
        }

        // Placed outside the try, so the callback fires once per call whether parsing succeeded,
        // failed partway or found nothing.
        callBack.getResult(list);
    }


    /**
     * Maps each element of the "data" array to one IndexHotShopBean, in order, copying background,
     * name, image and id. The result has one bean per element read before any failure.
     */
    public static void parseIndexHotShop(JSONObject dataJson, EntityCallBack<IndexHotShopBean> callBack) {
        JSONArray dataArray= JSONUtil.getJSONArray(dataJson,"data",null);
         ArrayList<IndexHotShopBean> list=new ArrayList<>();
        if(dataArray!=null) {
            if(dataArray.length()>0){
                try {
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject itemJson=dataArray.getJSONObject(i);
                        String bg=JSONUtil.getString(itemJson,"background","");
                        String name=JSONUtil.getString(itemJson,"name","");
                        String logXzy=JSONUtil.getString(itemJson,"logo_xzy","");
                        String imageUrl=JSONUtil.getString(itemJson,"img","");
                        String shopId=JSONUtil.getString(itemJson,"id","");
                        IndexHotShopBean bean=new IndexHotShopBean();
                        // The "logo_xzy" text is what fills the bean's description. No other key
                        // in this method sets desc.
                        bean.setDesc(logXzy);
                        bean.setImageUrl(imageUrl);
                        bean.setName(name);
                        bean.setId(shopId);
                        bean.setBg(bg);
                        list.add(bean);
                    }
                } catch (JSONException e) {
                    // When an element is not a JSON object, the loop ends here. Shops already
                    // added are kept and passed to the callback.
                    e.printStackTrace();
                }
            }

        }
        callBack.getResult(list);
    }

    /**
     * Reads "data" as an object that holds a "notice_list" array and a "total" count. Each notice
     * becomes an AdverBean carrying its own title, article id and show flag, plus the shared
     * total.
     */
    public static void parseIndexAdver(JSONObject dataJson, EntityCallBack<AdverBean> callBack) {
        JSONObject dataObject= JSONUtil.getJSONObject(dataJson,"data",null);
        ArrayList<AdverBean> list=new ArrayList<>();
        try {
            JSONArray noticeArray=JSONUtil.getJSONArray(dataObject,"notice_list",null);
            // total is read once from the wrapper object and copied into every bean, so any single
            // item can report the overall count. -1 is the default when the key is missing.
            int total=JSONUtil.getInt(dataObject,"total",-1);
            if(noticeArray!=null&&noticeArray.length()>0){
                for (int i = 0; i < noticeArray.length(); i++) {
                    JSONObject noticeJson=noticeArray.getJSONObject(i);
                    String title=JSONUtil.getString(noticeJson,"title","");
                    String id=JSONUtil.getString(noticeJson,"article_id","");
                    // The default passed for is_show is 1, not 0. A notice without the key
                    // therefore gets the same value as one the server explicitly marks with 1.
                    int isShow=JSONUtil.getInt(noticeJson,"is_show",1);
                    AdverBean bean=new AdverBean();
                    bean.setId(id);
                    bean.setTitle(title);
                    bean.setTotal(total);
                    bean.setIsShow(isShow);
                    list.add(bean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callBack.getResult(list);
    }

    /**
     * Flattens a two-level structure. Each element of "data" is a group with its own "position_id"
     * and "ad_list", and every ad in every group becomes one IndexBannerBean stamped with its
     * group's position id. The result's length is the sum of all ad_list lengths, and groups
     * without ads add nothing.
     */
    public static void parseIndexBottomModule(JSONObject dataJson, EntityCallBack<IndexBannerBean> callBack) {
        JSONArray dataArray= JSONUtil.getJSONArray(dataJson,"data",null);
        ArrayList<IndexBannerBean> list=new ArrayList<>();
        if(dataArray!=null){
            if(dataArray.length()>0){
                try {
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject itemJson=dataArray.getJSONObject(i);
                        JSONArray modulArray=JSONUtil.getJSONArray(itemJson,"ad_list",null);
                        // positionId comes from the enclosing group, not from the ad, so all ads
                        // in one group share it. Example: data=[{position_id:3, ad_list:[a,b]},
                        // {position_id:5, ad_list:[c]}] yields three beans with positions 3, 3 and
                        // 5, in that order.
                        int positionId=JSONUtil.getInt(itemJson,"position_id",-1);
                        if(modulArray!=null&&modulArray.length()>0){
                            for (int j = 0; j < modulArray.length(); j++) {
                                JSONObject moduleJson=modulArray.getJSONObject(j);
                                String desc=JSONUtil.getString(moduleJson,"desc","");
                                String imageUrl=JSONUtil.getString(moduleJson,"img","");
                                String link=JSONUtil.getString(moduleJson,"link","");
                                int type=JSONUtil.getInt(moduleJson,"type",-1);
                                IndexBannerBean bannerBean=new IndexBannerBean();
                                bannerBean.setDesc(desc);
                                bannerBean.setImageUrl(imageUrl);
                                bannerBean.setLink(link);
                                bannerBean.setType(type);
                                bannerBean.setPositionId(positionId);
                                list.add(bannerBean);
                            }
                        }

                    }
                } catch (JSONException e) {
                    // One try covers both loops, so a bad element anywhere stops all remaining
                    // groups and ads. Groups finished before it stay in the list.
                    e.printStackTrace();
                }
            }

        }
        callBack.getResult(list);
    }


    /**
     * Runs the same group-then-ad walk as parseIndexBottomModule, but builds IndexModuleBean items
     * carrying each ad's desc, name, image, link and type. Order is group by group, then ad by ad
     * within a group.
     */
    public static void parseIndexBottomModuleData(JSONObject dataJson, EntityCallBack<IndexModuleBean> callBack) {
        JSONArray dataArray= JSONUtil.getJSONArray(dataJson,"data",null);
        ArrayList<IndexModuleBean> list=new ArrayList<>();
        if(dataArray!=null){
            if(dataArray.length()>0){
                try {
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject itemJson=dataArray.getJSONObject(i);
                        JSONArray modulArray=JSONUtil.getJSONArray(itemJson,"ad_list",null);
                        int positionId=JSONUtil.getInt(itemJson,"position_id",-1);
                        if(modulArray!=null&&modulArray.length()>0){
                            for (int j = 0; j < modulArray.length(); j++) {
                                JSONObject moduleJson=modulArray.getJSONObject(j);
                                String desc=JSONUtil.getString(moduleJson,"desc","");
                                String name=JSONUtil.getString(moduleJson,"name","");
                                String imageUrl=JSONUtil.getString(moduleJson,"img","");
                                String link=JSONUtil.getString(moduleJson,"link","");
                                int type=JSONUtil.getInt(moduleJson,"type",-1);
                                // A fresh bean is made for every ad, so no two list entries share
                                // an instance, even within one group.
                                IndexModuleBean bannerBean=new IndexModuleBean();
                                bannerBean.setImageUrl(imageUrl);
                                bannerBean.setLink(link);
                                bannerBean.setDesc(desc);
                                bannerBean.setName(name);
                                bannerBean.setType(type);
                                list.add(bannerBean);
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        callBack.getResult(list);
    }

    /**
     * Same flattening as parseIndexBottomModule, with each ad's "name" copied as well. Position
     * ids still come from the enclosing group, so neighbouring beans from one group carry equal
     * ids.
     */
    public static void parseIndexTopModule(JSONObject dataJson, EntityCallBack<IndexBannerBean> callBack) {
        JSONArray dataArray= JSONUtil.getJSONArray(dataJson,"data",null);
        ArrayList<IndexBannerBean> list=new ArrayList<>();
        if(dataArray!=null){
            if(dataArray.length()>0){
                try {
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject itemJson=dataArray.getJSONObject(i);
                        JSONArray modulArray=JSONUtil.getJSONArray(itemJson,"ad_list",null);
                        // Read per group before its ads are visited. An ad_list element therefore
                        // cannot override the group's position_id.
                        int positionId=JSONUtil.getInt(itemJson,"position_id",-1);
                        if(modulArray!=null&&modulArray.length()>0){
                            for (int j = 0; j < modulArray.length(); j++) {
                                JSONObject moduleJson=modulArray.getJSONObject(j);
                                String name=JSONUtil.getString(moduleJson,"name","");
                                String desc=JSONUtil.getString(moduleJson,"desc","");
                                String imageUrl=JSONUtil.getString(moduleJson,"img","");
                                String link=JSONUtil.getString(moduleJson,"link","");
                                int type=JSONUtil.getInt(moduleJson,"type",-1);
                                IndexBannerBean bannerBean=new IndexBannerBean();
                                bannerBean.setDesc(desc);
                                bannerBean.setImageUrl(imageUrl);
                                bannerBean.setLink(link);
                                bannerBean.setType(type);
                                bannerBean.setName(name);
                                bannerBean.setPositionId(positionId);
                                list.add(bannerBean);
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        callBack.getResult(list);
    }



    /**
     * Flattens every group's "ad_list" into IndexModuleBean items holding image, link, type and
     * name. Items keep group order, then ad order. A group with a missing or empty ad_list
     * contributes nothing.
     */
    public static void parseIndexFunctionModuleData(JSONObject dataJson, EntityCallBack<IndexModuleBean> callBack) {

        JSONArray dataArray= JSONUtil.getJSONArray(dataJson,"data",null);
         ArrayList<IndexModuleBean> list=new ArrayList<>();
        if(dataArray!=null){
            if(dataArray.length()>0){
                try {
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject itemJson=dataArray.getJSONObject(i);
                        JSONArray modulArray=JSONUtil.getJSONArray(itemJson,"ad_list",null);
                        int positionId=JSONUtil.getInt(itemJson,"position_id",-1);
                        if(modulArray!=null&&modulArray.length()>0){
                            for (int j = 0; j < modulArray.length(); j++) {
                                JSONObject moduleJson=modulArray.getJSONObject(j);
                                String name=JSONUtil.getString(moduleJson,"name","");
                                String desc=JSONUtil.getString(moduleJson,"desc","");
                                String imageUrl=JSONUtil.getString(moduleJson,"img","");
                                String link=JSONUtil.getString(moduleJson,"link","");
                                int type=JSONUtil.getInt(moduleJson,"type",-1);
                                IndexModuleBean bannerBean=new IndexModuleBean();
                                bannerBean.setImageUrl(imageUrl);
                                bannerBean.setLink(link);
                                bannerBean.setType(type);
                                bannerBean.setName(name);
                                list.add(bannerBean);
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        callBack.getResult(list);
    }



    /**
     * Produces one inner list per themed module. For each element of "data", every entry in its
     * "goods_list" becomes an IndexSpecialModuleBean. Each bean repeats the module's name, title
     * image, category ids and grade next to the goods' own id, name, image, price and stock flag.
     * The callback receives the outer list of these inner lists.
     */
    public static void parseIndexSpecialModule(JSONObject dataJson, EntityCallBack<List<IndexSpecialModuleBean>> callBack) {
        ArrayList<List<IndexSpecialModuleBean>> list= new ArrayList<>();
        try {
            JSONArray dataArray=JSONUtil.getJSONArray(dataJson,"data",null);
            if(dataArray!=null&&dataArray.length()>0){
                for (int i = 0; i < dataArray.length(); i++) {
                    // A new inner list is created per module, so goods from different modules are
                    // never mixed. It only reaches the result if the module turns out to have
                    // goods.
                    List<IndexSpecialModuleBean> goodsList=new ArrayList<>();
                    JSONObject temeJson=dataArray.getJSONObject(i);
                    String moduleName=JSONUtil.getString(temeJson,"name","");
                    String moduleBg=JSONUtil.getString(temeJson,"title_img","");
                    String categoryIds=JSONUtil.getString(temeJson,"category_ids","");
                    String grade=JSONUtil.getString(temeJson,"grade","");
                    JSONArray goodsArray=JSONUtil.getJSONArray(temeJson,"goods_list",null);
                    if(goodsArray!=null){
                        if(goodsArray!=null&&goodsArray.length()>0){
                            for (int j = 0; j < goodsArray.length(); j++) {
                                JSONObject itemJson=goodsArray.getJSONObject(j);
                                String goodsId=JSONUtil.getString(itemJson,"id","");
                                String goodsName=JSONUtil.getString(itemJson,"name","");
                                String goodsImageUrl=JSONUtil.getString(itemJson,"img","");
                                double goodsPrice=JSONUtil.getDouble(itemJson,"price",0.0);
                                // The default passed for is_stock is 1, so a goods item without
                                // the key is marked in stock by the conversion below.
                                int isStock=JSONUtil.getInt(itemJson,"is_stock",1);
                                IndexSpecialModuleBean indexSpecialModuleBean=new IndexSpecialModuleBean();
                                indexSpecialModuleBean.setModuleTitleName(moduleName);
                                indexSpecialModuleBean.setModuleTitleBg(moduleBg);
                                indexSpecialModuleBean.setGoodsName(goodsName);
                                indexSpecialModuleBean.setId(goodsId);
                                indexSpecialModuleBean.setCategoryIds(categoryIds);
                                indexSpecialModuleBean.setImageUrl(goodsImageUrl);
                                indexSpecialModuleBean.setGrade(grade);
                                // Only 0 means out of stock. Any other value, such as 1 or 2, sets
                                // the flag to true.
                                indexSpecialModuleBean.setStock(isStock==0?false:true);
                                // The price is read as a double and turned into the display string
                                // by StringUtils.getPriceDigitsStr with 100.0. The bean stores
                                // text, not a number.
                                indexSpecialModuleBean.setPrice(StringUtils.getPriceDigitsStr(goodsPrice,100.0));
                                goodsList.add(indexSpecialModuleBean);
                            }
                            // Added only when goods_list has at least one item, so modules without
                            // goods are dropped and outer indices need not match positions in
                            // "data". Example: three modules where the second has an empty
                            // goods_list give an outer list of size two, holding the first and
                            // third modules.
                            list.add(goodsList);
                        }

                    }


                }


            }

        } catch (JSONException e) {
            // The try wraps the whole outer loop. An exception in one module also stops every
            // later module, and only fully or partly built earlier lists remain.
            e.printStackTrace();
        }

        callBack.getResult(list);
    }

    /**
     * Builds one IndexSpecialModuleBean per element of "data", each a self-contained module. The
     * bean holds header fields, the first ad of "ad_list", parallel lists of recommended shop ids
     * and logos from "rec_shop_list", and goods beans from "goods_list". Unlike
     * parseIndexSpecialModule, a module yields a bean even when all three sub-arrays are missing.
     */
    public static void parseIndexSpecialSpaceModule(JSONObject dataJson, EntityCallBack<IndexSpecialModuleBean> callback) {
        ArrayList<IndexSpecialModuleBean> list=new ArrayList<>();
        try {
            JSONArray dataArray=JSONUtil.getJSONArray(dataJson,"data",null);
            if(dataArray!=null&&dataArray.length()>0){
                for (int i = 0; i < dataArray.length(); i++) {
                    IndexSpecialModuleBean indexSpecialModuleBean=new IndexSpecialModuleBean();
                    JSONObject temeJson=dataArray.getJSONObject(i);
                    String moduleName=JSONUtil.getString(temeJson,"name","");
                    String bg=JSONUtil.getString(temeJson,"bg_color","");
                    String categoryIds=JSONUtil.getString(temeJson,"category_ids","");
                    String grade=JSONUtil.getString(temeJson,"grade","");
                    // The "merchant_type" value is stored through setMerchantTypeId, with -1 as
                    // the default for a missing key.
                    int merchantId=JSONUtil.getInt(temeJson,"merchant_type",-1);
                    indexSpecialModuleBean.setModuleTitleName(moduleName);
                    indexSpecialModuleBean.setModuleTitleBgColor(bg);
                    indexSpecialModuleBean.setCategoryIds(categoryIds);
                    indexSpecialModuleBean.setGrade(grade);
                    indexSpecialModuleBean.setMerchantTypeId(merchantId);

                    // The three sub-arrays are read independently. A module may have any
                    // combination of ad, shop logos and goods, and each missing part simply leaves
                    // its setters uncalled.
                    JSONArray adArray=JSONUtil.getJSONArray(temeJson,"ad_list",null);
                    if(adArray!=null&&adArray.length()>0){
                        // Only ad_list[0] is used. Any further ads in the array are ignored.
                        JSONObject adJson=adArray.getJSONObject(0);
                        String adBg=JSONUtil.getString(adJson,"bg_color","");
                        String adText=JSONUtil.getString(adJson,"slogan","");
                        String imageUrl=JSONUtil.getString(adJson,"img","");
                        String link=JSONUtil.getString(adJson,"link","");
                        // The default passed for the ad type here is 0, unlike the -1 used for
                        // banner types elsewhere in this class.
                        int type=JSONUtil.getInt(adJson,"type",0);
                        indexSpecialModuleBean.setAdDetailBgColor(adBg);
                        indexSpecialModuleBean.setAdImageUrl(imageUrl);
                        indexSpecialModuleBean.setAdTextTop(adText);
                        indexSpecialModuleBean.setLink(link);
                        indexSpecialModuleBean.setType(type);
                    }

                    JSONArray logoArray=JSONUtil.getJSONArray(temeJson,"rec_shop_list",null);
                    if(logoArray!=null&&logoArray.length()>0){
                        int size=logoArray.length();
                        // logos and ids are filled in lockstep, so index j of one list matches
                        // index j of the other. Example:
                        // rec_shop_list=[{id:"7",img:"a"},{id:"9",img:"b"}] gives ids ["7","9"]
                        // and logos ["a","b"].
                        List<String> logos=new ArrayList<>();
                        List<String> ids=new ArrayList<>();
                        for (int j = 0; j < size; j++) {
                            JSONObject logoJson=logoArray.getJSONObject(j);
                            String shopId=JSONUtil.getString(logoJson,"id","");
                            String shopLogo=JSONUtil.getString(logoJson,"img","");
                            logos.add(shopLogo);
                            ids.add(shopId);
                        }
                        // Reached only when rec_shop_list has entries. Otherwise setSpaceIds and
                        // setSpaceLogos are never called, and the bean keeps its own initial
                        // values for them.
                        indexSpecialModuleBean.setSpaceIds(ids);
                        indexSpecialModuleBean.setSpaceLogos(logos);
                    }

                    JSONArray goodsArray=JSONUtil.getJSONArray(temeJson,"goods_list",null);
                    if(goodsArray!=null&&goodsArray.length()>0){
                        ArrayList<IndexSpecialSpaceGoodsBean> spaceGoodsList=new ArrayList<>();
                        for (int j = 0; j < goodsArray.length(); j++) {
                            JSONObject goodJson=goodsArray.getJSONObject(j);
                            String goodsId=JSONUtil.getString(goodJson,"id","");
                            String goodsName=JSONUtil.getString(goodJson,"name","");
                            String imageUrl=JSONUtil.getString(goodJson,"img","");
                            IndexSpecialSpaceGoodsBean specialSpaceGoodsBean=new IndexSpecialSpaceGoodsBean();
                            specialSpaceGoodsBean.setGoodsName(goodsName);
                            specialSpaceGoodsBean.setId(goodsId);
                            specialSpaceGoodsBean.setImageUrl(imageUrl);
                            spaceGoodsList.add(specialSpaceGoodsBean);
                        }
                        // The goods list is attached only when non-empty. A module without goods
                        // never gets setGoodsList called.
                        indexSpecialModuleBean.setGoodsList(spaceGoodsList);
                    }

                    // Added after all three sub-parts are read, so each module appears once, fully
                    // populated. An exception midway drops that module and all later ones.
                    list.add(indexSpecialModuleBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callback.getResult(list);
    }






    /**
     * Returns one list per floor. Each inner list starts with a header bean carrying only the
     * floor's name, title image, category ids and shop id, followed by one bean per goods item
     * that repeats those header fields. Index 0 of every inner list is therefore the header, and
     * goods start at index 1.
     */
    public static void parseShowFloorModule(JSONObject dataJson, EntityCallBack<List<IndexSpecialModuleBean>> callBack) {
        ArrayList<List<IndexSpecialModuleBean>> mlist= new ArrayList<>();
        try {
            JSONArray dataArray=JSONUtil.getJSONArray(dataJson,"data",null);
            if(dataArray!=null&&dataArray.length()>0){
                for (int i = 0; i < dataArray.length(); i++) {

                    // A fresh list per floor, so floors never share entries.
                    List<IndexSpecialModuleBean> list=new ArrayList<>();
                    JSONObject temeJson=dataArray.getJSONObject(i);
                    String moduleName=JSONUtil.getString(temeJson,"name","");
                    String moduleBg=JSONUtil.getString(temeJson,"title_img","");
                    String categoryIds=JSONUtil.getString(temeJson,"category_ids","");
                    // The default for shop_id is the string "0", not the empty string used for the
                    // other header fields.
                    String shopId=JSONUtil.getString(temeJson,"shop_id","0");

                    IndexSpecialModuleBean indexSpecialModuleBean=new IndexSpecialModuleBean();
                    indexSpecialModuleBean.setModuleTitleName(moduleName);
                    indexSpecialModuleBean.setModuleTitleBg(moduleBg);
                    indexSpecialModuleBean.setCategoryIds(categoryIds);
                    indexSpecialModuleBean.setAdShopId(shopId);
                    // The header is added before goods are read, so it is present even without
                    // goods. A floor with a missing or empty goods_list yields a one-element inner
                    // list, unlike parseIndexSpecialModule, which drops such modules.
                    list.add(indexSpecialModuleBean);
                    JSONArray goodsArray=JSONUtil.getJSONArray(temeJson,"goods_list",null);
                    if(goodsArray!=null){
                        if(goodsArray!=null&&goodsArray.length()>0){
                            for (int j = 0; j < goodsArray.length(); j++) {
                                JSONObject itemJson=goodsArray.getJSONObject(j);
                                String goodsId=JSONUtil.getString(itemJson,"id","");
                                String goodsName=JSONUtil.getString(itemJson,"name","");
                                String goodsImageUrl=JSONUtil.getString(itemJson,"img","");
                                double goodsPrice=JSONUtil.getDouble(itemJson,"price",0.0);
                                int isStock=JSONUtil.getInt(itemJson,"is_stock",1);
                                IndexSpecialModuleBean goodsBean=new IndexSpecialModuleBean();
                                goodsBean.setModuleTitleName(moduleName);
                                goodsBean.setModuleTitleBg(moduleBg);
                                goodsBean.setGoodsName(goodsName);
                                goodsBean.setId(goodsId);
                                goodsBean.setCategoryIds(categoryIds);
                                goodsBean.setImageUrl(goodsImageUrl);
                                goodsBean.setStock(isStock==0?false:true);
                                goodsBean.setPrice(StringUtils.getPriceDigitsStr(goodsPrice,100.0));
                                // Every goods bean repeats the floor's shop id, so an item alone
                                // identifies its floor's shop.
                                goodsBean.setAdShopId(shopId);
                                list.add(goodsBean);
                            }
                        }

                    }

                    // Each floor adds its list unconditionally, so outer indices match the
                    // positions in "data" until an exception ends the loop.
                    mlist.add(list);


                }


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        callBack.getResult(mlist);
    }



    /**
     * Groups shops by merchant type. For each element of "data", every entry of "merchant_info"
     * becomes a ShopCategoryBean carrying the group's title image and merchant type id, plus the
     * shop's own id, slogan and logo.
     */
    public static void parseIndexShopCategory(JSONObject dataJson, EntityCallBack<List<ShopCategoryBean>> callBack) {
        ArrayList<List<ShopCategoryBean>> list= new ArrayList<>();
        try {
            JSONArray dataArray=JSONUtil.getJSONArray(dataJson,"data",null);
            if(dataArray!=null){
                if(dataArray.length()>0){
                    for (int i = 0; i < dataArray.length(); i++) {
                        List<ShopCategoryBean> shopList=new ArrayList<>();
                        JSONObject itemJson=dataArray.getJSONObject(i);
                        String titleBg=JSONUtil.getString(itemJson,"merchant_type_img","");
                        // Read once per group and copied into each shop of that group. -1 is the
                        // default when merchant_type is absent.
                        int mechantTypeId=JSONUtil.getInt(itemJson,"merchant_type",-1);
                        JSONArray shopArray=JSONUtil.getJSONArray(itemJson,"merchant_info",null);
                        if(shopArray!=null&&shopArray.length()>0){
                            for (int j = 0; j < shopArray.length(); j++) {
                                JSONObject shopJson=shopArray.getJSONObject(j);
                                String shopId=JSONUtil.getString(shopJson,"id","");
                                String shopText=JSONUtil.getString(shopJson,"slogan","");
                                String shopLog=JSONUtil.getString(shopJson,"merchant_logo","");
                                ShopCategoryBean categoryBean=new ShopCategoryBean();
                                categoryBean.setId(shopId);
                                categoryBean.setTitleBg(titleBg);
                                categoryBean.setShopLogo(shopLog);
                                categoryBean.setShopText(shopText);
                                categoryBean.setMerchantTypeId(mechantTypeId);
                                shopList.add(categoryBean);
                            }
                        }
                        // Added even when merchant_info is missing or empty. The outer list
                        // therefore has one entry per element of "data", possibly empty, keeping
                        // its indices aligned with the server array.
                        list.add(shopList);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callBack.getResult(list);
    }






	/**
	 *  解析首页更多推荐列表
	 */
	public static void parseIndexRecommend(JSONObject jsonObject,EntityCallBack<ProductBean> entityCallBack){
		// Collects each element of the "data" array into a ProductBean, in order, with id, title,
		// link, image, formatted price and stock flag. The position stored on each bean is its
		// index in the array.
		ArrayList<ProductBean> recommendationList=new ArrayList<ProductBean>();
        try{
		JSONArray jsonArray=JSONUtil.getJSONArray(jsonObject,"data",null);
		if(jsonArray!=null&&jsonArray.length()>0){
			for(int i=0;i<jsonArray.length();i++){
				JSONObject recommendation=jsonArray.getJSONObject(i);
				String id=JSONUtil.getString(recommendation,"id", "");
				String imgUrl=JSONUtil.getString(recommendation,"img", "");
				String link=JSONUtil.getString(recommendation,"link", "");
				String title=JSONUtil.getString(recommendation,"name", "");
				double price=JSONUtil.getDouble(recommendation,"price", 0.0);
                int isStock=JSONUtil.getInt(recommendation,"is_stock",1);
				ProductBean indexRecommendation=new ProductBean();
				indexRecommendation.setId(id);
				indexRecommendation.setTitle(title);
				// positionId is the loop index, so the first recommendation is 0 and the third is
				// 2. It never comes from the JSON.
				indexRecommendation.setPositionId(i);
				indexRecommendation.setLink(link);
				indexRecommendation.setImageUrl(imgUrl);
				// The double price becomes a display string through StringUtils.getPriceDigitsStr
				// with 100.0.
				indexRecommendation.setPrice(StringUtils.getPriceDigitsStr(price, 100.0));
                // Only an is_stock of 0 marks the item out of stock. The default 1 is used for a
                // missing key.
                indexRecommendation.setStock(isStock!=0);
				  recommendationList.add(indexRecommendation);

			}
		}
     } catch (JSONException e) {
              e.printStackTrace();
         }
        entityCallBack.getResult(recommendationList);
	}

    /**
     *  解析首页预告列表
     */
    public static void parseIndexForecast(JSONObject jsonObject,EntityCallBack<ProductBean> entityCallBack){
        // Same mapping as parseIndexRecommend, but also reads "market_price" and formats it the
        // same way as the selling price.
        ArrayList<ProductBean> recommendationList=new ArrayList<ProductBean>();
        try{
            JSONArray jsonArray=JSONUtil.getJSONArray(jsonObject,"data",null);
            if(jsonArray!=null&&jsonArray.length()>0){
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject recommendation=jsonArray.getJSONObject(i);
                    String id=JSONUtil.getString(recommendation,"id", "");
                    String imgUrl=JSONUtil.getString(recommendation,"img", "");
                    String link=JSONUtil.getString(recommendation,"link", "");
                    String title=JSONUtil.getString(recommendation,"name", "");
                    double price=JSONUtil.getDouble(recommendation,"price", 0.0);
                    // Both prices are read as doubles with 0.0 as the default, so a missing market
                    // price is still formatted and stored.
                    double marketPrice=JSONUtil.getDouble(recommendation,"market_price", 0.0);
                    int isStock=JSONUtil.getInt(recommendation,"is_stock",1);
                    ProductBean indexRecommendation=new ProductBean();
                    indexRecommendation.setId(id);
                    indexRecommendation.setPositionId(i);
                    indexRecommendation.setTitle(title);
                    indexRecommendation.setLink(link);
                    indexRecommendation.setImageUrl(imgUrl);
                    // The market price goes through the same getPriceDigitsStr call as the selling
                    // price, so both strings share one format.
                    indexRecommendation.setMarketPrice(StringUtils.getPriceDigitsStr(marketPrice, 100.0));
                    indexRecommendation.setPrice(StringUtils.getPriceDigitsStr(price, 100.0));
                    indexRecommendation.setStock(isStock!=0);
                    recommendationList.add(indexRecommendation);


                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        entityCallBack.getResult(recommendationList);
    }


	
	/**
	 *  解析首页商品大类
	 */
	public static void parseIndexCategory(JSONObject jsonObject,EntityCallBack<GoodsCategoryStubBean> entityCallBack){
		// Builds a three-level category tree from "data". Each top category holds a list of child
		// groups, and each child group is a list of its grandchildren. A child's own id, name and
		// link appear only as pId, pName and pLink on its grandchildren; no separate bean is made
		// for the child itself.
		JSONArray jsonArray=JSONUtil.getJSONArray(jsonObject, "data", null);
		ArrayList<GoodsCategoryStubBean> categoryList=new ArrayList<GoodsCategoryStubBean>();
		if(jsonArray!=null){
            try{
		// The try sits inside the null check, so a missing "data" skips parsing entirely and
		// delivers an empty list.
		if(jsonArray.length()>0){
			for(int i=0;i<jsonArray.length();i++){
				JSONObject categoryInfo=jsonArray.getJSONObject(i);
				GoodsCategoryStubBean goodsCategoryStubBean=new GoodsCategoryStubBean();
				String id=JSONUtil.getString(categoryInfo,"id", "");
                String name=JSONUtil.getString(categoryInfo,"name", "");
				String link=JSONUtil.getString(categoryInfo,"link", "");
                // Stays null, not empty, when the category has no children. Callers reading
                // getChildrenList must handle null.
                List<List<GoodsCategoryBean>> childrenList=null;
				JSONArray childrenArray=JSONUtil.getJSONArray(categoryInfo,"children", null);
                if(childrenArray!=null&&childrenArray.length()>0){
                    childrenList=new ArrayList<List<GoodsCategoryBean>>();
                    for (int j=0;j<childrenArray.length();j++){
                        // A child with no grandchildren still adds an empty list, keeping
                        // childrenList aligned with the "children" array. Example: children [A
                        // with grandchildren a1 and a2, B with none] gives [[a1,a2],[]].
                        List<GoodsCategoryBean> childList=new ArrayList<GoodsCategoryBean>();
                        JSONObject childInfo=childrenArray.getJSONObject(j);
                        String child_id=JSONUtil.getString(childInfo,"id", "");
                        String child_name=JSONUtil.getString(childInfo,"name", "");
                        String child_link=JSONUtil.getString(childInfo,"link", "");
                        JSONArray grandChildArray=JSONUtil.getJSONArray(childInfo,"children", null);
                        if(grandChildArray!=null&&grandChildArray.length()>0){
                            for (int m=0;m<grandChildArray.length();m++){
                                JSONObject grandChildInfo=grandChildArray.getJSONObject(m);
                                String grandChild_id=JSONUtil.getString(grandChildInfo,"id", "");
                                String grandChild_name=JSONUtil.getString(grandChildInfo,"name", "");
                                String grandChild_link=JSONUtil.getString(grandChildInfo,"link", "");
                                GoodsCategoryBean grandChild=new GoodsCategoryBean();
                                grandChild.setId(grandChild_id);
                                grandChild.setName(grandChild_name);
                                grandChild.setLink(grandChild_link);
                                // Parent fields are copied into each grandchild, so one grandchild
                                // bean is enough to find and display its parent.
                                grandChild.setpId(child_id);
                                grandChild.setpName(child_name);
                                grandChild.setpLink(child_link);
                                childList.add(grandChild);

                            }
                        }
                        // Added once per child, whether or not it had grandchildren.
                        childrenList.add(childList);

                    }
                }

				goodsCategoryStubBean.setName(name);
				goodsCategoryStubBean.setId(id);
                goodsCategoryStubBean.setLink(link);
				// Only the first top category is marked selected, giving the list an initial
				// selection. Every other category keeps the bean's own initial value.
				if (i==0){
					goodsCategoryStubBean.setSelected(true);
				}
                // May receive null when the category had no children (see the declaration above).
                goodsCategoryStubBean.setChildrenList(childrenList);
			    categoryList.add(goodsCategoryStubBean);
			}
		}
         } catch (JSONException e) {
                 e.printStackTrace();
             }
		}
		entityCallBack.getResult(categoryList);
	}


	/**
	 *  解析产品列表
	 */
	public static void parseGoodsList(JSONObject jsonObject,EntityCallBack<ProductBean> entityCallBack){
		// Reads "data" as an object and maps each entry of its "goods_list" array to a
		// ProductBean, in order, with the array index as the position.
		ArrayList<ProductBean> goodsList=new ArrayList<ProductBean>();
		JSONObject goodsGroup=JSONUtil.getJSONObject(jsonObject, "data", null);
        try{
		JSONArray jsonArray=JSONUtil.getJSONArray(goodsGroup, "goods_list", null);

		if(jsonArray!=null&&jsonArray.length()>0){
			for(int i=0;i<jsonArray.length();i++){
				JSONObject goodsDetail=jsonArray.getJSONObject(i);
				String id=JSONUtil.getString(goodsDetail,"id", "");
				 String imgUrl=JSONUtil.getString(goodsDetail,"img", "");
			  // market_price is read as a string and stored unchanged. The selling price below is
			  // read as a double and formatted.
			  String market_price=JSONUtil.getString(goodsDetail,"market_price", "");
				String title=JSONUtil.getString(goodsDetail,"name", "");
                int isStock=JSONUtil.getInt(goodsDetail,"is_stock",1);
				// The selling price comes from the "sell_price" key here, not from "price" as in
				// the home-page parsers.
				double price=JSONUtil.getDouble(goodsDetail,"sell_price", 0.0);
				ProductBean recommendation=new ProductBean();
				recommendation.setId(id);
				recommendation.setTitle(title);
				recommendation.setPositionId(i);
				recommendation.setMarketPrice(market_price);
				recommendation.setImageUrl(imgUrl);
				recommendation.setPrice(StringUtils.getPriceDigitsStr(price, 100.0));
                recommendation.setStock(isStock!=0);
				goodsList.add(recommendation);

			}
		}
            } catch (JSONException e) {
                e.printStackTrace();
            }
		entityCallBack.getResult(goodsList);
	}

    /**
     *  解析定位的商店列表
     */
    public static void parseShopsLocatedList(JSONObject jsonObject,EntityCallBack<ShopBean> entityCallBack){
        // Maps each element of the "data" array to a ShopBean holding id, name and image. Nothing
        // else is copied.
        JSONArray jsonArray=JSONUtil.getJSONArray(jsonObject, "data", null);

        ArrayList<ShopBean> shopList=new ArrayList<ShopBean>();
        if(jsonArray!=null){
                try{
            if(jsonArray.length()>0){
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject shopInfo=jsonArray.getJSONObject(i);
                    String id=JSONUtil.getString(shopInfo,"id", "");
                    String img=JSONUtil.getString(shopInfo,"img", "");
                    String name=JSONUtil.getString(shopInfo,"name", "");
                    ShopBean shopBean=new ShopBean();
                    shopBean.setId(id);
                    shopBean.setName(name);
                    shopBean.setImageUrl(img);
                    shopList.add(shopBean);
                }
            }
        } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
        entityCallBack.getResult(shopList);
    }

    /**
     *  解析店铺简介
     */
    public static void parseShopBrief(JSONObject jsonObject,EntityCallBack<ShopBean> entityCallBack){
        // Treats "data" as one shop object and wraps it in a one-item list. The callback gets an
        // empty list when data is missing or has no keys. There is no try, because only JSONUtil
        // getters are called.
        JSONObject shopInfo=JSONUtil.getJSONObject(jsonObject, "data", null);

        ArrayList<ShopBean> shopList=new ArrayList<ShopBean>();
        // length() counts keys, so an empty object {} is treated the same as a missing one.
        if(shopInfo!=null&&shopInfo.length()>0){
                ShopBean shopBean=new ShopBean();
                String id=JSONUtil.getString(shopInfo,"id", "");
                String img=JSONUtil.getString(shopInfo,"img", "");
                String name=JSONUtil.getString(shopInfo,"name", "");
                String desc=JSONUtil.getString(shopInfo,"desc", "");
                String phone=JSONUtil.getString(shopInfo,"phone", "");
                String topBanner=JSONUtil.getString(shopInfo,"topbanner", "");
                String workTime=JSONUtil.getString(shopInfo,"worktime", "");

                shopBean.setId(id);
                shopBean.setName(name);
                shopBean.setImageUrl(img);
                shopBean.setDesc(desc);
                shopBean.setPhone(phone);
                shopBean.setTopBanner(topBanner);
                shopBean.setWorkTime(workTime);
                // The same "img" value fills both the image URL and the logo. No separate logo key
                // is read.
                shopBean.setLogo(img);

                shopList.add(shopBean);
        }
        entityCallBack.getResult(shopList);
    }


    /**
     *  商店内部商品大类
     */
    public static void parseShopCategory(JSONObject jsonObject,EntityCallBack<GoodsCategoryStubBean> entityCallBack){
        // Builds a two-level shop category list. Each top category gets a flat list of
        // GoodsCategoryBean children, stored with setShopChildrenList rather than the nested
        // list-of-lists that parseIndexCategory uses.
        JSONArray jsonArray=JSONUtil.getJSONArray(jsonObject, "data", null);
        ArrayList<GoodsCategoryStubBean> categoryList=new ArrayList<GoodsCategoryStubBean>();
        if(jsonArray!=null){
                try{
            if(jsonArray.length()>0){
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject categoryInfo=jsonArray.getJSONObject(i);
                    GoodsCategoryStubBean goodsCategoryStubBean=new GoodsCategoryStubBean();
                    String id=JSONUtil.getString(categoryInfo,"id", "");
                    String name=JSONUtil.getString(categoryInfo,"name", "");
                    // Stays null when the category has no children, so getShopChildrenList can
                    // return null.
                    List<GoodsCategoryBean> childrenList=null;
                    JSONArray childrenArray=JSONUtil.getJSONArray(categoryInfo,"children", null);
                    if(childrenArray!=null&&childrenArray.length()>0) {
                        childrenList = new ArrayList<GoodsCategoryBean>();
                        for (int j = 0; j < childrenArray.length(); j++) {
                            JSONObject childInfo = childrenArray.getJSONObject(j);
                            GoodsCategoryBean child=new GoodsCategoryBean();
                            String child_id = JSONUtil.getString(childInfo, "id", "");
                            String child_name = JSONUtil.getString(childInfo, "name", "");
                            child.setName(child_name);
                            child.setId(child_id);
                            childrenList.add(child);
                        }
                    }

                    goodsCategoryStubBean.setName(name);
                    goodsCategoryStubBean.setId(id);
                    // Only the first category starts selected, as in parseIndexCategory.
                    if (i==0){
                        goodsCategoryStubBean.setSelected(true);
                    }
                    goodsCategoryStubBean.setShopChildrenList(childrenList);
                    categoryList.add(goodsCategoryStubBean);
                }
            }
        } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
        entityCallBack.getResult(categoryList);
    }


    /**
     *  解析店铺首页轮播图
     */
    public static void parseShopIndexBanner(JSONObject jsonObject,EntityCallBack<IndexBannerBean> entityCallBack,String shopId){
        // Turns the "data" array into banner beans for a shop's page. shopId comes from the
        // caller, not from the JSON, and every bean is flagged as a shop banner.
        JSONArray jsonArray=JSONUtil.getJSONArray(jsonObject, "data", null);
        ArrayList<IndexBannerBean> indexBannerList=new ArrayList<IndexBannerBean>();
        if(jsonArray!=null){
            try{
                if(jsonArray.length()>0){
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject bannerInfo=jsonArray.getJSONObject(i);
                        String imgUrl=JSONUtil.getString(bannerInfo,"img", "");
                        String link=JSONUtil.getString(bannerInfo,"link", "");
                        int type=JSONUtil.getInt(bannerInfo,"type", -1);
                        JSONUtil.getInt(bannerInfo,"position_id", -1);
                        IndexBannerBean indexBannerBean=new IndexBannerBean();
                        indexBannerBean.setImageUrl(imgUrl);
                        indexBannerBean.setLink(link);
                        // The caller's shopId is stamped on every bean, so all banners in one call
                        // share the same shop.
                        indexBannerBean.setShopId(shopId);
                        indexBannerBean.setType(type);
                        // Marks the bean as a shop banner. parseFilmBanner sets a different flag
                        // on the same bean type.
                        indexBannerBean.setShopBanner(true);
                        indexBannerList.add(indexBannerBean);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        entityCallBack.getResult(indexBannerList);
    }


    /**
     *  获取用户资料
     */
    public static void parseUserInfo(JSONObject jsonObject,EntityCallBack<RegisterBean> entityCallBack){
        // Reads "data" as a single user profile and wraps it in a one-element list. The list is
        // empty when data is missing or has no keys. Strings default to "" and the gender code
        // defaults to 0.
        JSONObject info=JSONUtil.getJSONObject(jsonObject, "data", null);
        ArrayList<RegisterBean> user=new ArrayList<RegisterBean>();
        if(info!=null&&info.length()>0){
                String avatar=JSONUtil.getString(info,"avatar", "");
                String level=JSONUtil.getString(info,"level", "");
                String nickname=JSONUtil.getString(info,"nickname", "");
                String sort=JSONUtil.getString(info,"sort", "");
                String email=JSONUtil.getString(info,"email", "");
                // The key is spelled "gendar" in both the JSON and the bean setters.
                int gendar=JSONUtil.getInt(info,"gendar", 0);
                String mobile=JSONUtil.getString(info,"mobile", "");
                String region_id=JSONUtil.getString(info,"region_id", "");
                String user_name=JSONUtil.getString(info,"user_name", "");
                String birthday=JSONUtil.getString(info,"birthday", "");

                RegisterBean registerBean=new RegisterBean();
                registerBean.setAvatar(avatar);
                registerBean.setLevel(level);
                registerBean.setMobile(mobile);
                registerBean.setSort(sort);
                registerBean.setBirthday(birthday);
                registerBean.setEmail(email);
                registerBean.setNickName(nickname);
                registerBean.setUserName(user_name);
                // The raw code is kept by setGendarType, while setGendar below stores the display
                // label, so both forms are available.
                registerBean.setGendarType(gendar);
                // 1 and 2 map to two fixed gender labels. Any other value, including the default
                // 0, maps to the third label, which ends with " >". Example: gendar=2 gives the
                // second label. Each label carries a trailing space.
                registerBean.setGendar((gendar==1)?"男 ":((gendar==2)?"女 ":"未选择 >"));
                registerBean.setRegionId(region_id);
                user.add(registerBean);
          }
        entityCallBack.getResult(user);
    }
 /**
     *  获取疑问列表
     */
    public static void parseQuestionList(JSONObject jsonObject,EntityCallBack<QuestionBean> entityCallBack){
        // Maps each element of the "data" array to a QuestionBean with content and id.
        JSONArray info=JSONUtil.getJSONArray(jsonObject, "data", null);
        ArrayList<QuestionBean> questionBeanArrayList=new ArrayList<QuestionBean>();
        if(info!=null){
            try{
            if(info.length()>0){
                for (int i=0;i<info.length();i++){
                    JSONObject questionInfo=info.getJSONObject(i);
                    String content=JSONUtil.getString(questionInfo,"content", "");
                    String id=JSONUtil.getString(questionInfo,"id", "");
                    QuestionBean questionBean=new QuestionBean();
                    questionBean.setContent(content);
                    questionBean.setId(id);
                    questionBeanArrayList.add(questionBean);
                }
            }
        } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        entityCallBack.getResult(questionBeanArrayList);
    }

    /**
     *  获取地址
     */
    public static void parseAddressList(JSONObject jsonObject,EntityCallBack<AddressBean> entityCallBack){
        // Each element of "data" becomes an AddressBean. The numeric ids (province, city, region,
        // town, address) are read as ints with -1 defaults, and the two flags are read as ints
        // with 0 defaults.
        JSONArray info=JSONUtil.getJSONArray(jsonObject, "data", null);
        ArrayList<AddressBean> addressBeanList=new ArrayList<AddressBean>();
        if(info!=null){
            try{
            if(info.length()>0){
                for (int i=0;i<info.length();i++){
                    JSONObject addressInfo=info.getJSONObject(i);
                    int c_id=JSONUtil.getInt(addressInfo,"c_id",-1);
                    String city=JSONUtil.getString(addressInfo,"city", "");
                    String detail=JSONUtil.getString(addressInfo,"detail", "");
                    int id=JSONUtil.getInt(addressInfo,"id", -1);
                    int region_id=JSONUtil.getInt(addressInfo,"region_id", -1);
                    int p_id=JSONUtil.getInt(addressInfo,"p_id", -1);
                    int town_id=JSONUtil.getInt(addressInfo,"town_id", -1);
                    // Both flags default to 0, so a missing key counts as false after the exact
                    // comparison below.
                    int is_default=JSONUtil.getInt(addressInfo,"is_default", 0);
                    int is_usable=JSONUtil.getInt(addressInfo,"is_usable", 0);
                    String mobile=JSONUtil.getString(addressInfo,"mobile", "");
                    String province=JSONUtil.getString(addressInfo,"province", "");
                    String recipient=JSONUtil.getString(addressInfo,"recipient", "");
                    String region=JSONUtil.getString(addressInfo,"region", "");
                    String town=JSONUtil.getString(addressInfo,"town", "");

                    AddressBean addressBean=new AddressBean();
                    addressBean.setCityId(c_id);
                    addressBean.setCity(city);
                    addressBean.setAddressDetail(detail);
                    addressBean.setId(id);
                    // Only exactly 1 counts as true. Other nonzero values such as 2 give false,
                    // unlike the stock flags elsewhere, where any nonzero value is true.
                    addressBean.setDefaultAddress(is_default==1);
                    addressBean.setUsable(is_usable==1);
                    addressBean.setPhone(mobile);
                    addressBean.setProvinceId(p_id);
                    addressBean.setProvince(province);
                    addressBean.setName(recipient);
                    addressBean.setRegion(region);
                    addressBean.setRegionId(region_id);
                    addressBean.setTown(town);
                    addressBean.setTownId(town_id);
                    // Joins province, city and region with no separator. Town and detail are left
                    // out. Example: "P", "C" and "R" give "PCR".
                    addressBean.setAddressAllLevel(province+city+region);

                    addressBeanList.add(addressBean);
                }
            }
        } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        entityCallBack.getResult(addressBeanList);
    }

    /**
     *  获取订单列表
     */
    public static void parseOrderList(JSONObject jsonObject,EntityCallBack<MyOrderBean> entityCallBack){
        // Each element of "data" becomes a MyOrderBean. The amount is formatted, the ids and
        // images from "goods_list" are copied into arrays, and an absolute end time is computed
        // from the remaining seconds.
        JSONArray jsonArray=JSONUtil.getJSONArray(jsonObject,"data",null);
        ArrayList<MyOrderBean> orderList=new ArrayList<MyOrderBean>();
        if(jsonArray!=null){
                try{
            if(jsonArray.length()>0){
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject orderInfo=jsonArray.getJSONObject(i);
                    // order_num is the goods count the server reports. It sizes the arrays below
                    // and is stored as the order number.
                    int order_num=JSONUtil.getInt(orderInfo,"order_num",0);
                    double order_amount=JSONUtil.getDouble(orderInfo,"order_amount",0.0);
                    String order_id=JSONUtil.getString(orderInfo,"order_id","");
                    String order_no=JSONUtil.getString(orderInfo,"order_no","");
                    String pay_order_no=JSONUtil.getString(orderInfo,"pay_order_no","");
                    String order_time=JSONUtil.getString(orderInfo,"order_time","");
                    int status=JSONUtil.getInt(orderInfo,"status",0);
                    long time_remaining=JSONUtil.getLong(orderInfo,"time_remaining",0L);
                    // Both arrays stay null when order_num is 0 or less, even if goods_list has
                    // entries. Callers must null-check getGoodsIds and getImages.
                    String[] ids = null;
                    String[] images=null;
                    int goodsNumber=0;
                    if(order_num>0){
                        // The arrays are sized by order_num, while the loop below walks
                        // goods_list. When goods_list has fewer entries, the trailing slots stay
                        // null. Example: order_num=3 with two goods gives ids [g0, g1, null].
                        ids=new String[order_num];
                        images=new String[order_num];
                        JSONArray goodsArray=JSONUtil.getJSONArray(orderInfo,"goods_list",null);
                        if(goodsArray!=null){
                            // goodsNumber counts the entries in goods_list and is stored
                            // separately as the goods type number. It stays 0 when the array is
                            // absent.
                            goodsNumber=goodsArray.length();
                        }
                        if(goodsNumber>0){
                            for (int j=0;j<goodsNumber;j++){
                                JSONObject goods=goodsArray.getJSONObject(j);
                                String goods_id=JSONUtil.getString(goods,"goods_id","");
                                String img=JSONUtil.getString(goods,"img","");
                                ids[j]=goods_id;
                                images[j]=img;
                            }
                        }
                    }
                    MyOrderBean order=new MyOrderBean();
                    order.setAmount(StringUtils.getPriceDigitsStr(order_amount, 100.0));
                    order.setOrderId(order_id);
                    order.setOrderNO(order_no);
                    order.setOrderNum(order_num);
                    order.setOrderTime(order_time);
                    order.setStatus(status);
                    // The raw remaining time is stored as well as the derived end time. Example:
                    // time_remaining=900 at clock T gives an end time of T+900000 ms.
                    order.setTimeRemaining(time_remaining);
                    order.setGoodsIds(ids);
                    order.setImages(images);
                    order.setPayOrderNO(pay_order_no);
                    // Holds the number of goods_list entries, which may differ from order_num.
                    order.setGoodsTypeNum(goodsNumber);
                    // time_remaining is in seconds
                    order.setEndTime(time_remaining*1000L+System.currentTimeMillis());

                    orderList.add(order);
                }
            }
             } catch (JSONException e) {
                     e.printStackTrace();
                 }
        }
        entityCallBack.getResult(orderList);
    }

    /**
     * 景区交易列表
     */
    public static void parseScenicOrderList(JSONObject json, EntityCallBack<MyScenicOrderBean> callBack) {
        // Reads the "order_list" array from the "data" object and maps each scenic order to a
        // MyScenicOrderBean. Amounts stay as the raw strings from the server, with no formatting,
        // and an end time is derived from the remaining seconds.
        JSONObject dataObject = JSONUtil.getJSONObject(json, "data", null);
        ArrayList<MyScenicOrderBean> results = new ArrayList<>();
        if (dataObject != null) {
            JSONUtil.getLong(dataObject, "getmicrotime", 0);
            JSONArray order_list_array = JSONUtil.getJSONArray(dataObject, "order_list", null);
            if (order_list_array != null) {
                try {
                    if (order_list_array.length() > 0) {
                        for (int i = 0; i < order_list_array.length(); i++) {
                            JSONObject order = order_list_array.getJSONObject(i);
                            String goods_name = JSONUtil.getString(order, "goods_name", "");
                            // Unlike parseOrderList, every amount here is read as a string and
                            // stored as is, so no price conversion happens.
                            String bonus_amount = JSONUtil.getString(order, "bonus_amount", "");
                            String need_pay_amount = JSONUtil.getString(order, "need_pay_amount", "");
                            String order_amount = JSONUtil.getString(order, "order_amount", "");
                            String paid_amount = JSONUtil.getString(order, "paid_amount", "");
                            String order_no = JSONUtil.getString(order, "order_no", "");
                            String order_id = JSONUtil.getString(order, "order_id", "");
                            // The "porder_no" key fills the pay order number.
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
                            // time_remaining is a long, so the product is computed in long and
                            // cannot overflow an int. Example: 600 seconds at clock T gives
                            // T+600000 ms.
                            bean.setEndTime(System.currentTimeMillis() + time_remaining * 1000);
                            results.add(bean);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        callBack.getResult(results);
    }

    /**
     * 订单详情
     */
    public static void parseOrderDetail(JSONObject json, EntityCallBack<OrderDetailBean> callBack) {
        // Builds one OrderDetailBean from the "data" object. Its pay ways come from "payinfo", and
        // "package_list" becomes a tree of packages, split child orders and goods. Money doubles
        // are formatted through getPriceDigitsStr. The callback gets a one-element list, or an
        // empty list when data is missing, empty, or any nested read throws.
        JSONObject dataObject = JSONUtil.getJSONObject(json, "data", null);
        ArrayList<OrderDetailBean> results = new ArrayList<>();
        if (dataObject != null) {
            try {
                if (dataObject.length() > 0) {
                    String address = JSONUtil.getString(dataObject, "address", "");
                    String exchange_url = JSONUtil.getString(dataObject, "exchange_url", "");
                    // is_jifu_goods is passed through as an int. The exchange URL above is read
                    // next to it and stored without change.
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
                    if (rebate_detail != null) {
                        // The key is spelled "rebte_total" inside "rebate_detail". The amount
                        // stays 0 when that object is absent.
                        rateAmount = JSONUtil.getInt(rebate_detail, "rebte_total", 0);
                    }
                    JSONArray payinfo_array = JSONUtil.getJSONArray(dataObject, "payinfo", null);
                    // Always non-null and possibly empty, so the bean never receives a null
                    // pay-way list.
                    List<OrderDetailPayWay> payWays = new ArrayList<OrderDetailPayWay>();
                    if (payinfo_array != null && payinfo_array.length() > 0) {
                        for (int i = 0; i < payinfo_array.length(); i++) {
                            JSONObject way = payinfo_array.getJSONObject(i);
                            String name = JSONUtil.getString(way, "pay_name", "");
                            double amount = JSONUtil.getDouble(way, "pay_amount", 0.0);
                            OrderDetailPayWay payWay = new OrderDetailPayWay();
                            payWay.setName(name);
                            payWay.setAmount(StringUtils.getPriceDigitsStr(amount, 100.0));
                            payWays.add(payWay);
                        }
                    }
                    JSONArray package_list_array = JSONUtil.getJSONArray(dataObject, "package_list", null);
                    List<OrderDetailPackage> packages = new ArrayList<OrderDetailPackage>();
                    // the last package's flag decides whether the whole order counts as virtual
                    int isVirtual = 0;
                    // cardNo and cardPwd are declared outside the package loop, so their values
                    // carry over from one package to the next. A package can end up holding card
                    // values read from an earlier package when its own virtual_detail is absent.
                    String cardNo = null;
                    String cardPwd = null;
                    if (package_list_array != null && package_list_array.length() > 0) {
                        for (int i = 0; i < package_list_array.length(); i++) {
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
                            // virtual_detail is only read for packages whose flag is exactly 1.
                            if (isVirtual == 1) {
                                JSONArray virtual_detail_array = JSONUtil.getJSONArray(object, "virtual_detail", null);
                                if (virtual_detail_array != null) {
                                    // Each entry overwrites the previous one, so only the last
                                    // card of virtual_detail survives. Example: two cards keep the
                                    // second card's number and password.
                                    for (int j = 0; j < virtual_detail_array.length(); j++) {
                                        JSONObject virtualObject = virtual_detail_array.getJSONObject(j);
                                        cardNo = JSONUtil.getString(virtualObject, "card_no", "");
                                        cardPwd = JSONUtil.getString(virtualObject, "card_pwd", "");
                                    }
                                }
                            }
                            // Each child is a split order with its own status and goods list.
                            // Goods prices are formatted the same way as the package amounts.
                            JSONArray childArray = JSONUtil.getJSONArray(object, "package_child_list", null);
                            List<OrderDetailPackageChild> childs = new ArrayList<OrderDetailPackageChild>();
                            if (childArray != null && childArray.length() > 0) {
                                for (int j = 0; j < childArray.length(); j++) {
                                    JSONObject childObject = childArray.getJSONObject(j);
                                    String split_order_id = JSONUtil.getString(childObject, "split_order_id", "");
                                    int child_status = JSONUtil.getInt(childObject, "status", 0);
                                    JSONArray goodsList = JSONUtil.getJSONArray(childObject, "goods_list", null);
                                    List<OrderDetailGoods> goodses = new ArrayList<OrderDetailGoods>();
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
                                    // A child is added even when its goods list is empty, so
                                    // childs matches package_child_list one to one.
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
                            // Any nonzero is_virtual marks the package virtual, while the card
                            // fields below are copied only when the value is exactly 1.
                            orderDetailPackage.setVirtual(isVirtual == 0 ? false : true);
                            orderDetailPackage.setPackageAmount(StringUtils.getPriceDigitsStr(package_amount, 100.0));
                            orderDetailPackage.setPackageChildTotal(package_child_total);
                            orderDetailPackage.setPackageId(package_id);
                            orderDetailPackage.setPackageNO(package_no);
                            orderDetailPackage.setRemark(remark);
                            // An amount of exactly 0 gives a fixed "free" label. Otherwise the
                            // formatted amount gets a trailing currency-unit suffix. Example: 0
                            // gives the label, and any nonzero amount gives its formatted string
                            // plus the suffix.
                            orderDetailPackage.setShippingAmount(shipping_amount == 0 ? "免费" : StringUtils.getPriceDigitsStr(shipping_amount, 100.0) + "元");
                            orderDetailPackage.setShippingType(shipping_type);
                            orderDetailPackage.setShopId(shop_id);
                            orderDetailPackage.setShopName(shop_name);
                            orderDetailPackage.setStatus(pack_status);
                            orderDetailPackage.setPackageChildList(childs);
                            // Copies the card values currently held in the shared variables (see
                            // the declaration above).
                            if (isVirtual == 1) {
                                orderDetailPackage.setCardNo(cardNo);
                                orderDetailPackage.setCardPwd(cardPwd);
                            }
                            packages.add(orderDetailPackage);
                        }
                    }
                    // Built only after every package is parsed, so a partly read order never
                    // reaches the callback.
                    OrderDetailBean bean = new OrderDetailBean();
                    bean.setStatus(status);
                    bean.setAddress(address);
                    bean.setConsignee(consignee);
                    bean.setIsJifuGoods(isJiFuGoods);
                    bean.setExchangeUrl(exchange_url);
                    // The order-level fee uses a leading currency sign, while the package-level
                    // shipping amount above uses a trailing unit. A fee of 0 gives the same "free"
                    // label at both levels.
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
                    // Follows the isVirtual value left by the last package. With no packages the
                    // value stays 0 and the order is not virtual.
                    bean.setVirtual(isVirtual != 0);
                    bean.setRateAmount(rateAmount);
                    if (isVirtual == 1) {
                        bean.setCardNo(cardNo);
                        bean.setCardPwd(cardPwd);
                    }
                    // The only add to results, so the list holds either zero or one bean.
                    results.add(bean);
                }
            } catch (JSONException e) {
                // Any JSONException, even deep in a goods entry, skips the add above, and the
                // callback receives an empty list.
                e.printStackTrace();
            }
        }
        callBack.getResult(results);
    }

    /**
     *
     * 获取交易记录列表
     *
     */
    public static void parseTradeDetailList(JSONObject json, EntityCallBack<TradeDetailBean> callBack) {
        // Flattens monthly groups. Each element of "data" holds a year, a month, income and
        // expense totals, and a "list" of trades. Every trade becomes a TradeDetailBean that
        // repeats its month's totals and year/month next to its own amount, card, partner, pay
        // name, time and type.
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
                        // A month without trades contributes nothing, so its totals never appear
                        // in the result.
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
                                // Each trade gets a fresh bean, and the monthly totals are
                                // re-formatted for every one of them.
                                TradeDetailBean tradeDetailBean = new TradeDetailBean();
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
                                // The year and month strings are concatenated and then parsed as a
                                // Long, so trades in the same month share one mark. Example: year
                                // "7" and month "11" give 711.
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
        callBack.getResult(results);
    }

    /**
     *
     * 订单支付信息
     *
     */
    public static void parseOrderPayInfo(JSONObject json, EntityCallBackOj<OrderCreate> callBack) {
        // Fills one OrderCreate from the "data" object. It covers the shop order fields, the
        // payment-method flags, a list of special balances, and the film-order fields the same
        // response may carry. The callback always receives a bean, which stays unfilled when data
        // is missing or empty.
        JSONObject data = JSONUtil.getJSONObject(json, "data", null);
        OrderCreate create = new OrderCreate();
        // Created before the data check and attached only inside it, so an empty response leaves
        // the bean's special data unset.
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
                    // The four payment flags are ints with 0 defaults and are stored unchanged,
                    // for callers to compare.
                    int otherPay = JSONUtil.getInt(data, "is_other_pay", 0);
                    int balancePay = JSONUtil.getInt(data, "is_balance_pay", 0);
                    int cardPay = JSONUtil.getInt(data, "is_card_pay", 0);
                    int jiFuCardPay = JSONUtil.getInt(data, "is_jifucard_pay", 0);
                    String special_balances = JSONUtil.getString(data, "special_balances", "");
                    // The film fields reuse the generic order_id, order_no and pay_order_no keys.
                    // pay_order_no is read twice, so the pay order number and the film pay order
                    // number hold the same value.
                    String filmOrderId = JSONUtil.getString(data, "order_id", "");
                    String filmOrderNo = JSONUtil.getString(data, "order_no", "");
                    String filmPayOrderNo = JSONUtil.getString(data, "pay_order_no", "");
                    String bonus_amount = JSONUtil.getString(data, "bonus_amount", "");
                    String time_remaining = JSONUtil.getString(data, "time_remaining", "");
                    JSONArray special_data_Array = JSONUtil.getJSONArray(data, "special_data", null);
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
                    // total_balance is what fills the account balance field.
                    create.setAccount_balance(total_balance);
                    create.setCreate_time(create_time);
                    create.setIsOtherPay(otherPay);
                    create.setIsBalancePay(balancePay);
                    create.setIsJiFuCardPay(jiFuCardPay);
                    create.setIsCardPay(cardPay);
                    create.setMer_order_id(mer_order_id);
                    // When mer_order_no reads as the empty string, the film order_no takes its
                    // place, so one field serves both kinds of response. Example: mer_order_no ""
                    // and order_no "F1" give "F1".
                    create.setMer_order_no(mer_order_no.equals("") ? filmOrderNo : mer_order_no);
                    create.setNeed_pay_amount(need_pay_amount);
                    create.setOrder_amount(order_amount);
                    create.setOrder_special_amount(order_special_amount);
                    create.setPay_order_no(pay_order_no);
                    create.setPay_status(pay_status);
                    create.setShop_name(shop_name);
                    create.setSpecial_balances(special_balances);
                    // The setters run only after the special_data loop. An exception inside that
                    // loop skips all of them, and the bean is delivered unfilled.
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
                // Printing the trace is the only handling. The bean built so far is still passed
                // on below.
                e.printStackTrace();
            }
        }
        callBack.getResult(create);
    }

/**
 * 解析JSONObject，结果通过回调返回
 */

    /**
     * 获取订单付款信息
     *
     */
    public static void parseOrderCreare(JSONObject result, EntityCallBackOj<OrderCreate> order) {


        // Fills an OrderCreate from "data", reading the merchant order id and number from the
        // plain order_id and order_no keys. There is no try block, because the only calls are
        // JSONUtil getters. The bean is delivered unfilled when data is missing or empty.
        JSONObject data = JSONUtil.getJSONObject(result, "data", null);
        OrderCreate orderCreate = new OrderCreate();
        if (data != null && data.length() > 0) {
            String mer_order_id = JSONUtil.getString(data, "order_id", "");
            String mer_order_no = JSONUtil.getString(data, "order_no", "");
            String need_pay_amount = JSONUtil.getString(data, "need_pay_amount", "");
            String order_amount = JSONUtil.getString(data, "order_amount", "");//订单总金额
            String pay_order_no = JSONUtil.getString(data, "pay_order_no", "");
            // is_other_pay is read as a string here and stored with setIs_other_pay, unlike the
            // int flag in parseOrderPayInfo.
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
        // Always called, so the caller gets a bean even for an empty response.
        order.getResult(orderCreate);

    }

    /**
     * Turns the whole response, wrapper keys included, back into text and lets Gson map it onto
     * OrderConfirmBean. The bean's fields must therefore mirror the full response, not just
     * "data". A new Gson instance is created on every call.
     */
    public static void parseOrderConfirm(JSONObject result, EntityCallBackOj<OrderConfirmBean> order) {
        order.getResult(new Gson().fromJson(String.valueOf(result), OrderConfirmBean.class));
    }

    /**
     * Same Gson round trip as parseOrderConfirm, targeting OrderShopBean.
     */
    public static void parseOrderShop(JSONObject result, EntityCallBackOj<OrderShopBean> order) {
        order.getResult(new Gson().fromJson(String.valueOf(result), OrderShopBean.class));
    }

    /**
     * Same Gson round trip, targeting IdentityInfoBean. The whole response is mapped, not just
     * "data".
     */
    public static void parseIdentityInfo(JSONObject result, EntityCallBackOj<IdentityInfoBean> order) {
        order.getResult(new Gson().fromJson(String.valueOf(result), IdentityInfoBean.class));
    }

    /**
     * Same Gson round trip, targeting MultipayBean.
     */
    public static void parseMultipay(JSONObject result, EntityCallBackOj<MultipayBean> order) {
        order.getResult(new Gson().fromJson(String.valueOf(result), MultipayBean.class));
    }

    /**
     * Same Gson round trip, targeting ThridpayBean.
     */
    public static void parseThridpay(JSONObject result, EntityCallBackOj<ThridpayBean> order) {
        order.getResult(new Gson().fromJson(String.valueOf(result), ThridpayBean.class));
    }

    /**
     * 解析按年月分组的文章列表
     *
     */
    public static void parseAdverList(JSONObject result, EntityCallBack<AdverListBean> callBack) {

        // Flattens monthly article groups. Each entry in a group's "list" becomes an AdverListBean
        // carrying the group's year and month plus its own id, title and detail URL.
        JSONArray jsonArray = JSONUtil.getJSONArray(result, "data", null);

        ArrayList<AdverListBean> adverListBeans = new ArrayList<AdverListBean>();
        if (jsonArray != null) {
            try {
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // year and month are read once per group and repeated on every article in
                        // it.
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
                                // Built the same way as in parseTradeDetailList: year and month
                                // are concatenated and parsed as a Long, so articles in one month
                                // share a mark. Example: "3" and "10" give 310.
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
        callBack.getResult(adverListBeans);

    }

    /**
     * 解析物流明細信息
     *
     */
    public static void parseLogisticsList(JSONObject result, EntityCallBack<LogisticsBean> callBack) {

        // Reads one shipment from "data" and builds one LogisticsBean per tracking event in
        // "logistics_data". The carrier name, tracking number and order number are copied into
        // every bean.
        JSONObject jsonObject = JSONUtil.getJSONObject(result, "data", null);

        ArrayList<LogisticsBean> logisticsBeans = new ArrayList<>();
        if (jsonObject != null) {
            try {
                if (jsonObject.length() > 0) {
                    String logistics_name = JSONUtil.getString(jsonObject, "logistics_name", "");
                    String logistics_no = JSONUtil.getString(jsonObject, "logistics_no", "");
                    String order_no = JSONUtil.getString(jsonObject, "order_no", "");
                    JSONArray logistics_data = JSONUtil.getJSONArray(jsonObject, "logistics_data", null);
                    // The null check sits in the loop condition, so a missing logistics_data array
                    // means zero iterations without a separate if.
                    for (int i = 0; logistics_data != null && i < logistics_data.length(); i++) {
                        JSONObject object = logistics_data.getJSONObject(i);
                        String content = JSONUtil.getString(object, "content", "");
                        String msgTime = JSONUtil.getString(object, "msgTime", "");

                        LogisticsBean advertisBean = new LogisticsBean();

                        advertisBean.setContent(content);
                        advertisBean.setMsgTime(msgTime);
                        // Shipment-level values are repeated on every event, so any single bean
                        // shows the carrier and numbers.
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

        // Flattens the "list" arrays of all groups in "data" into MyCollectGoodsBean items, in
        // group order.
        JSONArray jsonArray = JSONUtil.getJSONArray(result, "data", null);

        ArrayList<MyCollectGoodsBean> myCollectGoodsBeans = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // The try is inside the outer loop, so a failure ends only the current group's
                // remaining items. Later groups are still parsed. Example: if group 1 fails at its
                // second item, groups 2 and onward are unaffected.
                try {
                    JSONObject o = jsonArray.getJSONObject(i);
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
                            // The price comes from the "obj_price" key and is formatted through
                            // getPriceDigitsStr.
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

        // Maps each element of "data" to a MyCollectShopBean with favor id, shop id, title and
        // logo.
        JSONArray jsonArray = JSONUtil.getJSONArray(result, "data", null);

        ArrayList<MyCollectShopBean> myCollectShopBeans = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // A try per element, so one bad element is skipped and the rest are still added.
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

    /**
     * Reads a "data" object holding "total" and "voucher_list". Each voucher becomes a CounponBean
     * carrying the total and the caller's couponStatus as strings. It uses strict org.json
     * getters, so any missing required key throws and ends parsing, keeping only the vouchers
     * built before that point.
     */
    public static void parseVoucherlist(JSONObject result, int couponStatus, EntityCallBack<CounponBean> callBack) {

        JSONObject jsonObject = JSONUtil.getJSONObject(result, "data", null);

        ArrayList<CounponBean> counponBeans = new ArrayList<>();
        if (jsonObject != null) {
            try {
                if (jsonObject.length() > 0) {
                    // getInt throws JSONException when "total" is absent or not numeric, which
                    // skips the whole list.
                    int total = jsonObject.getInt("total");

                    // getJSONArray throws when voucher_list is absent, so an empty but present
                    // array is the only way to get zero vouchers without a stack trace.
                    JSONArray jsonArray = jsonObject.getJSONArray("voucher_list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        CounponBean counponBean = new CounponBean();
                        // The numbers become strings by concatenation. Example: total 12 gives
                        // "12", and couponStatus 1 gives "1".
                        counponBean.setTotal(total + "");
                        counponBean.setCouponStatus(couponStatus + "");

                        // Each setter fetches jsonArray.getJSONObject(i) again. Every call returns
                        // the same element, so the repetition has no effect on the result.
                        counponBean.setCounpon_amount(jsonArray.getJSONObject(i).getString("amount"));//优惠券抵扣的金额
                        counponBean.setCounpon_code(jsonArray.getJSONObject(i).getString("code"));
                        counponBean.setCounpon_id(jsonArray.getJSONObject(i).getString("id"));
                        counponBean.setCounpon_name(jsonArray.getJSONObject(i).getString("name"));
                        // shop_id is stored twice, once as the coupon shop id and once as the
                        // plain shop id.
                        counponBean.setCounpon_shop_id(jsonArray.getJSONObject(i).getString("shop_id"));
                        counponBean.setShop_id(jsonArray.getJSONObject(i).getString("shop_id"));
                        counponBean.setCounpon_type_id(jsonArray.getJSONObject(i).getString("type_id"));
                        counponBean.setCounpon_use_end_date(jsonArray.getJSONObject(i).getString("use_end_date"));
                        counponBean.setCounpon_use_start_date(jsonArray.getJSONObject(i).getString("use_start_date"));
                        counponBean.setShop_name(jsonArray.getJSONObject(i).getString("shop_name"));
                        counponBean.setMin_goods_amount(jsonArray.getJSONObject(i).getString("min_goods_amount"));//最低金额
                        // The goods id comes from the "good_id" key.
                        counponBean.setGoodsId(jsonArray.getJSONObject(i).getString("good_id"));
                        counponBean.setActivityId(jsonArray.getJSONObject(i).getString("activity_id"));
                        // discount and link use the lenient JSONUtil getters with defaults 10 and
                        // "", so they are the only fields here whose absence does not throw.
                        counponBean.setDiscount(JSONUtil.getInt(jsonArray.getJSONObject(i), "discount", 10));
                        counponBean.setLink(JSONUtil.getString(jsonArray.getJSONObject(i), "link", ""));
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
     * Parses the "couponList" array inside "data" using lenient JSONUtil getters and camelCase
     * keys, and flags every bean as a Ykq coupon.
     */
    public static void parseYkqCouponlist(JSONObject result, int couponStatus, EntityCallBack<CounponBean> callBack) {

        JSONObject jsonObject = JSONUtil.getJSONObject(result, "data", null);

        ArrayList<CounponBean> counponBeans = new ArrayList<>();
        if (jsonObject != null) {
            try {
                if (jsonObject.length() > 0) {
                    // The total is read as a string from "total_records" with "0" as the default,
                    // and is copied to each bean.
                    String total = JSONUtil.getString(jsonObject, "total_records", "0");

                    // A missing couponList passes the null check below without an exception,
                    // giving an empty list.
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
                            // This flag is what separates these beans from the ones built by
                            // parseVoucherlist for the same bean type.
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


    /**
     * Treats "data" as an array and makes each element a cash-coupon CounponBean. Strict getString
     * is used, so any missing key ends the loop and keeps earlier coupons.
     */
    public static void parseCashCouponTotalList(JSONObject result, int couponStatus, EntityCallBack<CounponBean> callBack) {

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
                    // Availability depends only on the caller's couponStatus. 5 marks every coupon
                    // available, and any other value marks all of them unavailable. Example:
                    // couponStatus 3 gives false for every bean.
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

    /**
     * Reads "total" and "voucher_list" from the "data" object strictly, with the same field
     * mapping as parseVoucherlist, including the lenient discount and link reads.
     */
    public static void parseCashCouponList(JSONObject result, int couponStatus, EntityCallBack<CounponBean> callBack) {

        JSONObject jsonObject = JSONUtil.getJSONObject(result, "data", null);

        ArrayList<CounponBean> counponBeans = new ArrayList<>();
        if (jsonObject != null) {
            try {
                if (jsonObject.length() > 0) {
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

        // Treats "data" as an array of film coupons, reading most fields strictly, and passes on
        // only those whose is_avilable value is 1.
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

                    // The key is spelled "is_avilable". getInt throws when it is missing, which
                    // ends the loop for all later coupons.
                    int isAvailable = dataArry.getJSONObject(i).getInt("is_avilable"); //0   不可使用       1  可使用
                    // Set before filtering, so any nonzero value is recorded as available.
                    counponBean.setAvailable(isAvailable != 0);

                    // A coupon with is_avilable 2 is marked available above but is not added,
                    // because only exactly 1 passes here.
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

        // Parses the "data" array into coupons, mirroring amount and id into two fields each. A
        // coupon becomes unavailable when the caller's totalPrice is below its minimum. Unlike
        // parseFilmVoucherlist, every coupon is kept.
        JSONArray dataArry = JSONUtil.getJSONArray(result, "data", null);

        ArrayList<CounponBean> counponBeans = new ArrayList<>();
        if (dataArry != null && dataArry.length() > 0) {
            try {
                for (int i = 0; i < dataArry.length(); i++) {
                    CounponBean counponBean = new CounponBean();

                    // amount is stored both as the coupon amount and as the plain amount, for
                    // callers that read either field.
                    String amount = dataArry.getJSONObject(i).getString("amount");
                    counponBean.setCounpon_amount(amount);//优惠券抵扣的金额
                    counponBean.setAmount(amount);
                    String id = dataArry.getJSONObject(i).getString("id");
                    counponBean.setCounpon_id(id);
                    // id is mirrored the same way as amount.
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

                    // Example: totalPrice 80 with min_goods_amount "100" and is_avilable 1 changes
                    // isAvailable to 0, while totalPrice 120 keeps it at 1. A coupon that already
                    // arrives with 0 is not changed.
                    int isAvailable = dataArry.getJSONObject(i).getInt("is_avilable"); //0   不可使用       1  可使用
                    // 总价低于最低金额时不可使用
                    if (!StringUtils.isNullOrEmpty(min_goods_amount) && isAvailable == 1 && (totalPrice < Float.parseFloat(min_goods_amount))) {
                        isAvailable = 0;
                    }
                    counponBean.setAvailable(isAvailable != 0);
                    counponBean.setDiscount(JSONUtil.getInt(dataArry.getJSONObject(i), "discount", 10));

                    // Added regardless of availability, so the UI can list unavailable coupons
                    // too.
                    counponBeans.add(counponBean);


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        callBack.getResult(counponBeans);

    }



/**
 * Static helpers that parse JSON responses for returns, goods, messages, app
 * versions, cards, payments, films and cinemas, then hand the parsed results
 * to a callback.
 */

    /** 解析退货列表 */
    public static void parseReturnlist(JSONObject json, final EntityCallBack<AfterSalesGoodsBean> back){
        // Flattens return orders. Each goods item of each entry in "return_list" becomes an
        // AfterSalesGoodsBean that repeats its return's id, number, time, shop id and shop name.
        // Strict getters are used throughout, so a missing key stops parsing at that point.
        JSONObject  json2 = JSONUtil.getJSONObject(json, "data", null);
        ArrayList<AfterSalesGoodsBean> returnlistList = new ArrayList<AfterSalesGoodsBean>();
        if (json2 != null) {
            try {
                if (json2.length() > 0) {
                    json2.getInt("total");
                    JSONArray return_list = json2.getJSONArray("return_list");
                    // The goods list of each return is read strictly, so a return without
                    // "goods_list" ends the whole loop.
                    for (int i = 0; i < return_list.length(); i++) {
                        JSONArray goods_list = return_list.getJSONObject(i).getJSONArray("goods_list");
                        for (int j = 0; j < goods_list.length(); j++) {
                            AfterSalesGoodsBean afterSalesGoodsBean = new AfterSalesGoodsBean();
                            //订单
                            afterSalesGoodsBean.setOrderID(Integer.parseInt(return_list.getJSONObject(i).getString("return_id")));
                            afterSalesGoodsBean.setOrderNO(return_list.getJSONObject(i).getString("return_no"));
                            afterSalesGoodsBean.setTime(return_list.getJSONObject(i).getString("return_time"));
                            afterSalesGoodsBean.setShopID(return_list.getJSONObject(i).getInt("shop_id"));
                            afterSalesGoodsBean.setShopName(return_list.getJSONObject(i).getString("shop_name"));
                            afterSalesGoodsBean.setGoodsID(Integer.parseInt(goods_list.getJSONObject(j).getString("id")));
                            afterSalesGoodsBean.setGoodsImg(goods_list.getJSONObject(j).getString("img"));
                            afterSalesGoodsBean.setGoodsName(goods_list.getJSONObject(j).getString("name"));
                            afterSalesGoodsBean.setGoodsQuantity(Integer.parseInt(goods_list.getJSONObject(j).getString("quantity")));
                            // price is read as a string and parsed to an int, so it must be an
                            // integer string. Example: "250" gives 250.
                            afterSalesGoodsBean.setGoodsPrice(Integer.parseInt(goods_list.getJSONObject(j).getString("price")));
                            //退货退款
                            afterSalesGoodsBean.setGoodsStatus(goods_list.getJSONObject(j).getInt("status"));
                            returnlistList.add(afterSalesGoodsBean);
                        }
                    }
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
        back.getResult(returnlistList);
    }

    //包含商品列表
    public static void parseRecommendlist(JSONObject json, final EntityCallBack<GoodsBean> back){
        // Maps each element of "data" to a GoodsBean with price, image, id and name, all read
        // strictly.
        JSONArray jsonArray = JSONUtil.getJSONArray(json, "data", null);
        ArrayList<GoodsBean> recommendlist = new ArrayList<GoodsBean>();
        if (jsonArray != null) {
            try {
                if (jsonArray.length()>0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        GoodsBean goodsBean=new GoodsBean();
                        goodsBean.setPrice(jsonArray.getJSONObject(i).getString("price"));
                        goodsBean.setImg(jsonArray.getJSONObject(i).getString("img"));
                        // id is read as an int and then turned back into a string for the bean.
                        // Example: 15 gives "15".
                        goodsBean.setId(String.valueOf(jsonArray.getJSONObject(i).getInt("id")));
                        goodsBean.setName(jsonArray.getJSONObject(i).getString("name"));
                        recommendlist.add(goodsBean);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        back.getResult(recommendlist);
    }


    public static void parseMessageList(JSONObject json, EntityCallBack<MessageBean> back) {
        // Maps each element of "data" to a MessageBean. Ids, status and type are ints with -1
        // defaults, so a missing key shows up as -1.
        JSONArray jsonArray = JSONUtil.getJSONArray(json, "data", null);
        ArrayList<MessageBean> messageList = new ArrayList<MessageBean>();
        if(jsonArray != null){
            try {
                if(jsonArray.length()>0){
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject wetherJson 	 = jsonArray.getJSONObject(i);
                        String msg_content	 	 = JSONUtil.getString(wetherJson, "msg_content", "");
                        int msg_id 			     = JSONUtil.getInt(wetherJson, "msg_id", -1);
                        String msg_receiver      = JSONUtil.getString(wetherJson, "msg_receiver", "");
                        String msg_sender	 	 = JSONUtil.getString(wetherJson, "msg_sender", "");
                        int msg_status	 		 = (JSONUtil.getInt(wetherJson, "msg_status", -1));
                        String msg_time	 		 = JSONUtil.getString(wetherJson, "msg_time", "");
                        String msg_title	 	 = JSONUtil.getString(wetherJson, "msg_title", "");
                        int msg_type		 	 = JSONUtil.getInt(wetherJson, "msg_type", -1);

                        MessageBean  messageBean = new MessageBean();
                        messageBean.setMsgContent(msg_content);
                        messageBean.setMsgId(msg_id);
                        messageBean.setMsgReceiver(msg_receiver);
                        messageBean.setMsgSender(msg_sender);
                        messageBean.setMsgStatus(msg_status);
                        messageBean.setMsgTime(msg_time);
                        messageBean.setMsgTitle(msg_title);
                        messageBean.setMsgType(msg_type);
                        messageList.add(messageBean);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        back.getResult(messageList);

    }


    /**
     * 解析版本升级信息
     * @param json
     */
    public static void parseVersion(JSONObject json, EntityCallBackOj<UpdateApkInfoBean> back, int localVersion) {
        // Reads update information from "data": description, forced-update flag, download URL and
        // version string, plus an optional "system" notice. needUpgrade is decided by comparing a
        // number built from the version string with the caller's localVersion. The bean is
        // delivered even when data is missing.
        JSONObject jsonBean = JSONUtil.getJSONObject(json, "data", null);
        UpdateApkInfoBean updateApkInfoBean = new UpdateApkInfoBean();
        if(jsonBean != null){
            if(jsonBean.length()>0){
                String currentDesc	 = JSONUtil.getString  (jsonBean, "desc", "");//desc
                int is_update	 = JSONUtil.getInt  (jsonBean, "is_update", -1);//是否更新
                String url	 = JSONUtil.getString  (jsonBean, "url", "");//更新后的下载地址
                String version	 = JSONUtil.getString  (jsonBean, "version", "");//版本号

                // Dots are removed and the remaining digits are parsed. Example: "2.3.1" gives
                // 231, which is greater than a localVersion of 230, so needUpgrade becomes true. A
                // version string with no dot gives 0.
                int newInt = version.contains(".") ? Integer.parseInt(version.replace(".", "")) : 0;

                //系统公告
                JSONObject jsonSystem = JSONUtil.getJSONObject(jsonBean, "system", null);
                if(jsonSystem != null){
                    if(jsonSystem.length()>0){

                        String desc	 = JSONUtil.getString  (jsonSystem, "desc", "");//desc
                        int is_show	 = JSONUtil.getInt  (jsonSystem, "is_show", 0);//是否显示

                        updateApkInfoBean.setSystemDesc(desc);
                        // Any nonzero is_show enables the system notice.
                        updateApkInfoBean.setShowSys(is_show == 0 ? false : true);


                    }
                }

                updateApkInfoBean.setNeedUpgrade(newInt > localVersion ? true : false);
                // Replaces each backslash-n pair (two characters) with a real newline. Example:
                // the text a\nb becomes "a", a line break, then "b".
                currentDesc = currentDesc.contains("\\n") ? currentDesc.replace("\\n", "\n") : currentDesc;
                updateApkInfoBean.setDescription(currentDesc);
                // Any value other than 0 makes the update mandatory, and that includes the -1
                // passed as the default for a missing is_update.
                updateApkInfoBean.setMustUpdate(is_update == 0 ? false : true);
                updateApkInfoBean.setUrl(url);
                updateApkInfoBean.setVersion(version);
            }
        }
        back.getResult(updateApkInfoBean);
    }

    public static void parseCardsList(JSONObject json, final EntityCallBack<CardBean> back) {
        // Maps each element of "data" to a CardBean holding the card's company id, company logo,
        // company name, sample logo and name.
        JSONArray jsonArray = JSONUtil.getJSONArray(json, "data", null);
        ArrayList<CardBean> list = new ArrayList<CardBean>();
        if(jsonArray != null){
            try {
                if(jsonArray.length()>0){
                    for(int i=0; i<jsonArray.length(); i++){
                        JSONObject cardJson = jsonArray.getJSONObject(i);
                        String card_company_id = JSONUtil.getString(cardJson, "card_company_id", "");
                        String card_company_logo = JSONUtil.getString(cardJson, "card_company_logo", "");
                        String card_company_name = JSONUtil.getString(cardJson, "card_company_name", "");
                        String card_sample_logo = JSONUtil.getString(cardJson, "card_sample_logo", "");
                        String card_name		= JSONUtil.getString(cardJson, "card_name", "");

                        CardBean cardBean = new CardBean();
                        cardBean.setCard_name(card_name);
                        cardBean.setCard_sample_logo(card_sample_logo);
                        cardBean.setCard_company_id(card_company_id);
                        cardBean.setCard_company_logo(card_company_logo);
                        cardBean.setCard_company_name(card_company_name);
                        list.add(cardBean);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        back.getResult(list);
    }

    public static void parseUserBindCardsList(JSONObject json, final EntityCallBack<CardBean> back) {
        // Maps each element of "data" to a CardBean describing a card bound to the user: balance,
        // background, company, id, logo, name and number.
        JSONArray jsonArray = JSONUtil.getJSONArray(json, "data", null);
        ArrayList<CardBean> list = new ArrayList<CardBean>();
        if(jsonArray != null){
            try {
                if(jsonArray.length()>0){
                    for(int i=0; i<jsonArray.length(); i++){
                        JSONObject cardJson = jsonArray.getJSONObject(i);
                        String balance 		= JSONUtil.getString(cardJson, "balance", "");
                        String card_bg		= JSONUtil.getString(cardJson, "card_bg", "");
                        String card_company = JSONUtil.getString(cardJson, "card_company", "");
                        String card_id 		= JSONUtil.getString(cardJson, "card_id", "");
                        String card_logo 	= JSONUtil.getString(cardJson, "card_logo", "");
                        String card_name	= JSONUtil.getString(cardJson, "card_name", "");
                        String card_no		= JSONUtil.getString(cardJson, "card_no", "");

                        CardBean cardBean = new CardBean();
                        cardBean.setBalance(balance);
                        cardBean.setCard_bg(card_bg);
                        cardBean.setCard_company(card_company);
                        cardBean.setCard_id(card_id);
                        cardBean.setCard_logo(card_logo);
                        cardBean.setCard_name(card_name);
                        cardBean.setCard_no(card_no);
                        list.add(cardBean);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        back.getResult(list);
    }


    public static void parsePayCardList(JSONObject json, EntityCallBack<CardBean> back) {
        // Reads every card's display, company and routing fields, but passes on only cards whose
        // is_jump_h5 equals 1. A try per element skips a bad card without stopping the rest.
        JSONArray jsonArray = JSONUtil.getJSONArray(json, "data", null);
        ArrayList<CardBean> list = new ArrayList<CardBean>();
        if(jsonArray != null){
            if(jsonArray.length()>0){
                for(int i=0; i<jsonArray.length(); i++){
                    // With the try inside the loop, one non-object element costs only that
                    // element.
                    try {
                        JSONObject cardJson 	= jsonArray.getJSONObject(i);
                        String balance 		= JSONUtil.getString(cardJson, "balance", "");
                        String card_bg		= JSONUtil.getString(cardJson, "card_bg", "");
                        String card_company = JSONUtil.getString(cardJson, "card_company", "");
                        String card_logo 	= JSONUtil.getString(cardJson, "card_logo", "");
                        String card_name	= JSONUtil.getString(cardJson, "card_name", "");
                        String card_no		= JSONUtil.getString(cardJson, "card_no", "");

                        String card_company_logo = JSONUtil.getString(cardJson, "card_company_logo", "");
                        String card_company_name = JSONUtil.getString(cardJson, "card_company_name", "");
                        String card_company_id = JSONUtil.getString(cardJson, "card_company_id", "");
                        String card_code = JSONUtil.getString(cardJson, "card_code", "");
                        String link = JSONUtil.getString(cardJson, "link", "");
                        String surplus_url = JSONUtil.getString(cardJson, "surplus_url", "");


                        String color = JSONUtil.getString(cardJson, "color", "");
                        int is_quick = JSONUtil.getInt(cardJson, "is_quick", -1);
                        int is_card = JSONUtil.getInt(cardJson, "is_card", -1);
                        int is_jump_pc = JSONUtil.getInt(cardJson, "is_jump_pc", -1);
                        int is_jump_H5 = JSONUtil.getInt(cardJson, "is_jump_h5", -1);
                        String index_page_corpor_logo = JSONUtil.getString(cardJson, "index_page_corpor_logo", "");
                        String index_page_card_logo = JSONUtil.getString(cardJson, "index_page_card_logo", "");
                        String good_detail_page_corpor_logo = JSONUtil.getString(cardJson, "gooddetail_page_corpor_logo", "");

                        CardBean cardBean = new CardBean();
                        cardBean.setBalance(balance);
                        cardBean.setCard_bg(card_bg);
                        cardBean.setCard_company(card_company);
                        cardBean.setCard_logo(card_logo);
                        cardBean.setCard_name(card_name);
                        cardBean.setCard_no(card_no);

                        cardBean.setCard_company_name(card_company_name);
                        cardBean.setCard_company_logo(card_company_logo);
                        cardBean.setCard_company_id(card_company_id);
                        cardBean.setCard_code(card_code);
                        cardBean.setCard_bg(card_bg);
                        cardBean.setLink(link);
                        cardBean.setSurplus_url(surplus_url);



                        cardBean.setColor(color);
                        cardBean.setIs_card(is_card);
                        cardBean.setIs_jump_h5(is_jump_H5);
                        cardBean.setIs_jump_pc(is_jump_pc);
                        cardBean.setIs_quick(is_quick);
                        cardBean.setIndex_page_card_logo(index_page_card_logo);
                        cardBean.setIndex_page_corpor_logo(index_page_corpor_logo);
                        cardBean.setGooddetail_page_corpor_logo(good_detail_page_corpor_logo);

                        // The filter runs after the bean is fully built. Example: cards with
                        // is_jump_h5 values 1, 0 and -1 yield a list holding only the first.
                        if (is_jump_H5 == 1) {
                            list.add(cardBean);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        back.getResult(list);
    }

    public static void parsePayDetail(JSONObject json, EntityCallBack<PayDetailBean> back) {
        // Builds one PayDetailBean per entry of "jumps". Each bean repeats the response-level paid
        // amounts and pay status next to that jump's amount, card name and corpor id. When "jumps"
        // is absent or empty, the list is empty even though data exists.
        JSONObject jsonObj = JSONUtil.getJSONObject(json, "data", null);
        ArrayList<PayDetailBean> list = new ArrayList<PayDetailBean>();
        if (jsonObj != null){
            if (jsonObj.length() > 0) {
                String account_paid = JSONUtil.getString(jsonObj, "account_paid", "");
                String bank_paid 	= JSONUtil.getString(jsonObj, "bank_paid", "");//第三方支付
                String cards_paid 	= JSONUtil.getString(jsonObj, "cards_paid", "");//联名卡快捷支付
                String jump_paid 	= JSONUtil.getString(jsonObj, "jump_paid", "");//发卡行跳转支付
                int pay_status 		= JSONUtil.getInt(jsonObj, "pay_status", -1);

                // The paid amounts above are repeated on every jump bean rather than stored once.
                JSONArray jsonArray = JSONUtil.getJSONArray(jsonObj, "jumps", null);
                if (jsonArray != null) {
                    if (jsonArray.length()>0) {
                        for (int i=0; i<jsonArray.length(); i++) {
                            try {
                                JSONObject jsonO = jsonArray.getJSONObject(i);
                                String amount = JSONUtil.getString(jsonO, "amount", "");
                                String card_name = JSONUtil.getString(jsonO, "card_name", "");
                                int corpor_id = JSONUtil.getInt(jsonO, "corpor_id", -1);

                                PayDetailBean payDetailBean = new PayDetailBean();
                                // "jump_paid" fills the card-issuer paid field, and the next lines
                                // map "cards_paid" to the card shortcut field, "account_paid" to
                                // account and "bank_paid" to third-party.
                                payDetailBean.setCardIssuerPaid(jump_paid);
                                payDetailBean.setCardShortcutPaid(cards_paid);
                                payDetailBean.setAccountPaid(account_paid);
                                payDetailBean.setThirdPaid(bank_paid);
                                payDetailBean.setPayStatus(pay_status);

                                payDetailBean.setAmount(amount);
                                payDetailBean.setCardName(card_name);
                                payDetailBean.setCorporId(corpor_id);
                                list.add(payDetailBean);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
            }
        }
        back.getResult(list);
    }

    public static void parseFilmList(JSONObject json,EntityCallBack<FilmBean> back){
        // Maps each film element of "data" to a FilmBean and turns the numeric screenType into a
        // text label. A try per element keeps one bad film from stopping the rest.
        JSONArray jsonArray = JSONUtil.getJSONArray(json, "data", null);
        ArrayList<FilmBean> list = new ArrayList<FilmBean>();
        if(jsonArray != null){
            if(jsonArray.length()>0){
                for(int i=0; i<jsonArray.length(); i++){
                    try {
                        JSONObject filmJson = jsonArray.getJSONObject(i);
                        int id = JSONUtil.getInt(filmJson, "id", 0);
                        int filmId =JSONUtil.getInt(filmJson, "filmId", 0);
                        String code = JSONUtil.getString(filmJson, "code", "");
                        String name = JSONUtil.getString(filmJson, "name", "");
                        String duration = JSONUtil.getString(filmJson, "duration", "");
                        String publishDate = JSONUtil.getString(filmJson, "publishDate", "");
                        String director = JSONUtil.getString(filmJson, "director", "");
                        String cast = JSONUtil.getString(filmJson, "cast", "");
                        String brief = JSONUtil.getString(filmJson, "brief", "");
                        String type = JSONUtil.getString(filmJson, "type", "");
                        int screenType = JSONUtil.getInt(filmJson, "screenType", -1);
                        String country = JSONUtil.getString(filmJson, "country", "");
                        String score = JSONUtil.getString(filmJson, "score", "");
                        String highLight = JSONUtil.getString(filmJson, "highlight", "");
                        String poster = JSONUtil.getString(filmJson, "poster", "");

                        String screenTypeStr  = "";
                        // Codes 0–4 and 6–10 have labels. 5, the -1 default and any other value
                        // leave the empty string. Example: 3 gives "3D IMAX", 5 gives "".
                        switch (screenType){
                            case 0:
                                screenTypeStr  = "2D";
                                break;
                            case 1:
                                screenTypeStr  = "3D";
                                break;
                            case 2:
                                screenTypeStr  = "2D IMAX";
                                break;
                            case 3:
                                screenTypeStr  = "3D IMAX";
                                break;
                            case 4:
                                screenTypeStr  = "4D";
                                break;
                            case 6:
                                screenTypeStr  = "DMAX";
                                break;
                            case 7:
                                screenTypeStr  = "DMAX 2D";
                                break;
                            case 8:
                                screenTypeStr  = "DMAX 3D";
                                break;
                            case 9:
                                screenTypeStr  = "4K2D";
                                break;
                            case 10:
                                screenTypeStr  = "4K3D";
                                break;
                            default:
                                break;
                        }

                        FilmBean filmBean = new FilmBean();
                        filmBean.setBrief(brief);
                        filmBean.setCast(cast);
                        // Several keys are renamed: country fills producing area, director fills
                        // direct, type fills attribute, score fills grade, and poster fills the
                        // image URL.
                        filmBean.setProducingArea(country);
                        filmBean.setDirect(director);
                        filmBean.setDuration(duration);
                        filmBean.setId(id);
                        filmBean.setFilmId(filmId);
                        filmBean.setCode(code);
                        filmBean.setHighLight(highLight);
                        filmBean.setName(name);
                        filmBean.setImageUrl(poster);
                        filmBean.setGrade(score);
                        filmBean.setScreenType(screenTypeStr);
                        filmBean.setAttribute(type);
                        filmBean.setReleaseTime(publishDate);
                        list.add(filmBean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        back.getResult(list);
    }

    public static void parseFilmBanner(JSONObject json,EntityCallBack<IndexBannerBean> back){
        // Builds film banners from "data", using each element's poster as the image, with filmId
        // (-1 default) and type, and flags each bean as a film banner.
        JSONArray jsonArray = JSONUtil.getJSONArray(json, "data", null);
        ArrayList<IndexBannerBean> list = new ArrayList<IndexBannerBean>();
        if (jsonArray!=null) {
            try {
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject bannerObj = jsonArray.getJSONObject(i);
                        String img = JSONUtil.getString(bannerObj, "poster", "");
                        // -1 is the default filmId, so a banner without the key carries -1.
                        int filmId = JSONUtil.getInt(bannerObj, "filmId", -1);
                        int filmType = JSONUtil.getInt(bannerObj, "type", 0);

                        IndexBannerBean indexBannerBean = new IndexBannerBean();
                        indexBannerBean.setImageUrl(img);
                        indexBannerBean.setFilmId(filmId);
                        // Marks the bean as a film banner, which parseShopIndexBanner and the
                        // home-page parsers do not set.
                        indexBannerBean.setFilmBanner(true);
                        indexBannerBean.setFilmType(filmType);
                        list.add(indexBannerBean);
                    }
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        back.getResult(list);
    }

    public static void parseCinemaList(JSONObject json,EntityCallBack<CinemaBean> back){
        // Maps each cinema in "data" to a CinemaBean. Location, phone and distance stay strings,
        // and the minimum price is formatted.
        JSONArray jsonArray = JSONUtil.getJSONArray(json, "data", null);
        ArrayList<CinemaBean> list = new ArrayList<CinemaBean>();
        if(jsonArray != null){
            // The length is read once and reused as the loop bound.
            int cinemaListSize = jsonArray.length();
            if(cinemaListSize > 0){
                for(int i=0; i<cinemaListSize; i++) {
                    try {
                        JSONObject cinemaArray = jsonArray.getJSONObject(i);
                        String address = JSONUtil.getString(cinemaArray, "address", "");
                        String cinemaName = JSONUtil.getString(cinemaArray, "cinema_name", "");
                        String distance = JSONUtil.getString(cinemaArray, "distance", "");
                        String fixPhone = JSONUtil.getString(cinemaArray, "fixPhone", "");
                        String latitude = JSONUtil.getString(cinemaArray, "latitude", "");
                        String longitude = JSONUtil.getString(cinemaArray, "longitude", "");
                        // The "minprice" double goes through getPriceDigitsStr like the other
                        // prices, while "cinema_id" and "id" fill two separate id fields.
                        double minPrice = JSONUtil.getDouble(cinemaArray, "minprice", 0.0);
                        int cinemaId = JSONUtil.getInt(cinemaArray, "cinema_id", 0);
                        int cinemaCode = JSONUtil.getInt(cinemaArray, "id", 0);

                        CinemaBean cinemaBean = new CinemaBean();
                        cinemaBean.setAddress(address);
                        cinemaBean.setCinemaId(cinemaId);
                        cinemaBean.setName(cinemaName);
                        cinemaBean.setDistance(distance);
                        cinemaBean.setFixPhone(fixPhone);
                        cinemaBean.setId(cinemaCode);
                        cinemaBean.setLatitude(latitude);
                        cinemaBean.setLongitude(longitude);
                        cinemaBean.setMinPrice(StringUtils.getPriceDigitsStr(minPrice, 100.0));

                        list.add(cinemaBean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        back.getResult(list);
    }


    /**
     * 城市列表
     *
     * @param diLiQu data 下城市数组的键
     */
    public static void parseCinemaCityList(JSONObject allCityInfo, EntityCallBack<CinemaCityBean> callBack, String diLiQu) {
        // Reads "data" as an object and takes the city array stored under the caller's key diLiQu,
        // so one method serves several keyed groups of the same response. Each city becomes a bean
        // with code, name and first letter.
        JSONObject json = JSONUtil.getJSONObject(allCityInfo, "data", null);
        // Any key is accepted. A key that is absent gives a null array and an empty result.
        JSONArray jsonArray = JSONUtil.getJSONArray(json, diLiQu, null);

        ArrayList<CinemaCityBean> cinemaCityBeanList = new ArrayList<CinemaCityBean>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject cityObj = jsonArray.getJSONObject(i);
                    String code = JSONUtil.getString(cityObj, "code", "");
                    String name = JSONUtil.getString(cityObj, "name", "");
                    String firstLetter = JSONUtil.getString(cityObj, "firstLetter", "");

                    CinemaCityBean cinemaCityBean = new CinemaCityBean();
                    cinemaCityBean.setName(name);
                    cinemaCityBean.setCode(code);
                    cinemaCityBean.setFirstLetter(firstLetter);
                    cinemaCityBeanList.add(cinemaCityBean);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        callBack.getResult(cinemaCityBeanList);
    }

    /**
     * 城市列表(data 直接为数组)
     */
    public static void parseCinemaCityList(JSONObject allCityInfo, EntityCallBack<CinemaCityBean> callBack) {
        // Variant where "data" is the city array itself. Only code and name are read, so
        // firstLetter is never set.
        JSONArray jsonArray = JSONUtil.getJSONArray(allCityInfo, "data", null);

        ArrayList<CinemaCityBean> cinemaCityBeanList = new ArrayList<CinemaCityBean>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject cityObj = jsonArray.getJSONObject(i);
                    String code = JSONUtil.getString(cityObj, "code", "");
                    String name = JSONUtil.getString(cityObj, "name", "");
                    CinemaCityBean cinemaCityBean = new CinemaCityBean();
                    cinemaCityBean.setName(name);
                    cinemaCityBean.setCode(code);
                    cinemaCityBeanList.add(cinemaCityBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        callBack.getResult(cinemaCityBeanList);
    }

    /**
     * 按首字母分组的城市列表
     */
    public static void parseLMMCityList(JSONObject object, EntityCallBack<CinemaCityBean> callBack) {
        // Reads "data" as an object keyed by capital letters. For each letter A to Z, every city
        // name string in that letter's array becomes a bean tagged with the letter. The output
        // follows the fixed A–Z walk, whatever order the keys have in the JSON.
        JSONObject data = JSONUtil.getJSONObject(object, "data", null);
        // The fixed alphabet sets both the lookup keys and the output order. Keys other than these
        // 26 letters are never read.
        String[] letter = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

        ArrayList<CinemaCityBean> cinemaCityBeanList = new ArrayList<CinemaCityBean>();
        if (data != null && data.length() > 0) {
            for (int i = 0; i < letter.length; i++) {
                try {
                    // getJSONArray throws when a letter is absent. The catch inside the letter
                    // loop then skips just that letter. Example: data holding only "B" and "S"
                    // gives the B cities followed by the S cities.
                    JSONArray cityList = data.getJSONArray(letter[i]);
                    for (int j = 0; j < cityList.length(); j++) {
                        // Array elements are plain name strings, not objects, so only the name and
                        // the letter are set.
                        String cityName = cityList.getString(j);//城市名称
                        CinemaCityBean cinemaCityBean = new CinemaCityBean();
                        cinemaCityBean.setName(cityName);
                        cinemaCityBean.setFirstLetter(letter[i]);
                        cinemaCityBeanList.add(cinemaCityBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
        callBack.getResult(cinemaCityBeanList);
    }

    /**
     * 电影详情
     */
    public static void parseFilmDetail(JSONObject filmDetail, EntityCallBackOj<FilmBean> callBackOj) {
        // Builds one FilmBean from "data", including the screen-type label and two photo lists
        // from "pic240" and "pic480". The callback always receives a bean.
        JSONObject filmObj = JSONUtil.getJSONObject(filmDetail, "data", null);
        FilmBean filmBean = new FilmBean();
        int id = JSONUtil.getInt(filmObj, "id", 0);
        int filmId = JSONUtil.getInt(filmObj, "filmId", 0);
        String code = JSONUtil.getString(filmObj, "code", "");//电影code
        String name = JSONUtil.getString(filmObj, "name", "");  //电影名称
        String duration = JSONUtil.getString(filmObj, "duration", "");  //电影时长
        String publishDate = JSONUtil.getString(filmObj, "publishDate", "");    //发布时间
        String director = JSONUtil.getString(filmObj, "director", "");  //导演
        String cast = JSONUtil.getString(filmObj, "cast", "");  //主演
        String brief = JSONUtil.getString(filmObj, "brief", "");    //剧情简介
        String type = JSONUtil.getString(filmObj, "type", "");  //电影类型

        String screenType = "";
        int screenTypeNum = JSONUtil.getInt(filmObj, "screenType", -1); //屏幕类型
        // Same code-to-label mapping as parseFilmList. There is no default branch, so unmapped
        // codes leave "".
        switch (screenTypeNum) {
            case 0:
                screenType = "2D";
                break;
            case 1:
                screenType = "3D";
                break;
            case 2:
                screenType = "2D IMAX";
                break;
            case 3:
                screenType = "3D IMAX";
                break;
            case 4:
                screenType = "4D";
                break;
            case 6:
                screenType = "DMAX";
                break;
            case 7:
                screenType = "DMAX 2D";
                break;
            case 8:
                screenType = "DMAX 3D";
                break;
            case 9:
                screenType = "4K2D";
                break;
            case 10:
                screenType = "4K3D";
                break;

        }
        String country = JSONUtil.getString(filmObj, "country", "");    //产地
        String grade = JSONUtil.getString(filmObj, "score", "");    //评分
        String highLight = JSONUtil.getString(filmObj, "highlight", "");    //亮点段子
        String poster = JSONUtil.getString(filmObj, "poster", "");  //电影封面

        JSONArray pic240Array = JSONUtil.getJSONArray(filmObj, "pic240", null);//宣传图片集-小
        List<String> stagePhotos = new ArrayList<String>();
        JSONArray pic480Array = JSONUtil.getJSONArray(filmObj, "pic480", null); //宣传图片集 - 大
        List<String> stagePhotos480 = new ArrayList<String>();
        // One try covers both loops. An exception in the small-photo loop also skips the
        // large-photo loop, leaving that list empty.
        try {
            if (pic240Array != null && pic240Array.length() > 0) {
                for (int i = 0; i < pic240Array.length(); i++) {
                    stagePhotos.add(pic240Array.getString(i));
                }
            }

            if (pic480Array != null && pic480Array.length() > 0) {
                for (int i = 0; i < pic480Array.length(); i++) {
                    stagePhotos480.add(pic480Array.getString(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        filmBean.setCast(cast);
        filmBean.setProducingArea(country);
        filmBean.setDuration(duration);
        filmBean.setName(name);
        filmBean.setImageUrl(poster);
        filmBean.setGrade(grade);
        filmBean.setAttribute(type);
        filmBean.setReleaseTime(publishDate);
        // Both lists are non-null even when their arrays were missing, so callers can iterate them
        // directly.
        filmBean.setStagePhotos(stagePhotos);
        filmBean.setStagePhotosBig(stagePhotos480);
        filmBean.setId(id);
        filmBean.setFilmId(filmId);
        filmBean.setCode(code);
        filmBean.setDirect(director);
        filmBean.setBrief(brief);
        filmBean.setScreenType(screenType);
        filmBean.setHighLight(highLight);


        callBackOj.getResult(filmBean);
    }

    /**
     * 电影院详情
     */
    public static void parseCinemaDetail(JSONObject cinemaDetail, EntityCallBackOj<CinemaBean> callBackOj) {
        // Builds a CinemaBean from "data" with only name, address and fixed phone. Every other
        // field keeps the bean's initial value.
        JSONObject cinemaObj = JSONUtil.getJSONObject(cinemaDetail, "data", null);
        CinemaBean cinemaBean = new CinemaBean();
        String address = JSONUtil.getString(cinemaObj, "address", "");
        String name = JSONUtil.getString(cinemaObj, "cinema_name", "");
        String fixPhone = JSONUtil.getString(cinemaObj, "fixPhone", "");
        cinemaBean.setName(name);
        cinemaBean.setAddress(address);
        cinemaBean.setFixPhone(fixPhone);

        callBackOj.getResult(cinemaBean);
    }

    /**
     * 电影院里面的电影
     */
    public static void parseCinemaFilmsInfo(JSONObject cinemaFilms, EntityCallBack<FilmBean> callBack) {
        // Maps each film in "data" to a FilmBean holding only name, both ids, poster and score. A
        // try per element skips bad entries.
        JSONArray filmArray = JSONUtil.getJSONArray(cinemaFilms, "data", null);
        ArrayList<FilmBean> filmBeanList = new ArrayList<FilmBean>();
        if (filmArray != null && filmArray.length() > 0) {
            for (int i = 0; i < filmArray.length(); i++) {
                try {
                    JSONObject arrayObj = filmArray.getJSONObject(i);
                    int filmId = JSONUtil.getInt(arrayObj, "filmId", 0);
                    int id = JSONUtil.getInt(arrayObj, "id", 0);
                    String name = JSONUtil.getString(arrayObj, "name", "");
                    String poster = JSONUtil.getString(arrayObj, "poster", "");
                    String grade = JSONUtil.getString(arrayObj, "score", "");
                    FilmBean filmBean = new FilmBean();
                    filmBean.setName(name);
                    filmBean.setId(id);
                    filmBean.setFilmId(filmId);
                    filmBean.setImageUrl(poster);
                    filmBean.setGrade(grade);
                    filmBeanList.add(filmBean);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        callBack.getResult(filmBeanList);
    }


    /**
     * 电影票信息
     */
    public static void parseCinemaFilmTickets(JSONObject cinemaFilmsTickets, EntityCallBack<FilmTicketBean> callBack) {
        // For each date element in "data", builds a FilmTicketBean holding that day's showings
        // from its "list" array. Each showing gets its cinema, hall, language, show type, times,
        // show id and formatted price.
        JSONArray dataArray = JSONUtil.getJSONArray(cinemaFilmsTickets, "data", null);
        ArrayList<FilmTicketBean> filmTicketBeanList = new ArrayList<FilmTicketBean>();
        if (dataArray != null && dataArray.length() > 0) {
            for (int i = 0; i < dataArray.length(); i++) {
                try {
                    JSONObject dateObj = dataArray.getJSONObject(i);
                    String day = JSONUtil.getString(dateObj, "date", "");


                    FilmTicketBean filmTicketBean = new FilmTicketBean();
                    filmTicketBean.setDate(day);


                    // Stays null when "list" is missing or empty, so a date with no showings
                    // carries a null ticket list rather than an empty one.
                    List<FilmTicketListBean> filmTicketListBeans = null;//下面的list是电影票信息
                    JSONArray listArray = JSONUtil.getJSONArray(dateObj, "list", null);
                    if (listArray != null) {
                        int length = listArray.length();
                        if (length > 0) {
                            filmTicketListBeans = new ArrayList<FilmTicketListBean>();
                            for (int j = 0; j < length; j++) {
                                JSONObject listObj = listArray.getJSONObject(j);
                                int cinemaId = JSONUtil.getInt(listObj, "cinemaId", 0); //影院id
                                String hallName = JSONUtil.getString(listObj, "hallName", "");//演播厅名称
                                String language = JSONUtil.getString(listObj, "language", "");//语言
                                String showType = JSONUtil.getString(listObj, "showType", "");
                                int showId = JSONUtil.getInt(listObj, "showId", 0);
                                String showTime = JSONUtil.getString(listObj, "showTime", "");//电影开始时间
                                // The end time comes from the lowercase "endtime" key, while the
                                // start time comes from "showTime".
                                String endTime = JSONUtil.getString(listObj, "endtime", ""); //电影结束时间
                                double price = JSONUtil.getDouble(listObj, "stdPrice", 0.0);//参考价格
                                FilmTicketListBean filmTicketListBean = new FilmTicketListBean();
                                filmTicketListBean.setCinemaId(cinemaId);
                                filmTicketListBean.setStartTime(showTime);
                                filmTicketListBean.setHall(hallName);
                                filmTicketListBean.setLanguage(language);
                                filmTicketListBean.setShowType(showType);
                                // The screen field is always set to the empty string here. No key
                                // is read for it.
                                filmTicketListBean.setScreen("");
                                filmTicketListBean.setPrice(StringUtils.getPriceDigitsStr(price, 100.0));
                                filmTicketListBean.setShowId(showId);
                                filmTicketListBean.setEndTime(endTime);
                                filmTicketListBeans.add(filmTicketListBean);
                            }
                        }
                    }
                    // The date bean is added even without showings, so every date in "data"
                    // appears in the result.
                    filmTicketBean.setFilmTicketList(filmTicketListBeans);
                    filmTicketBeanList.add(filmTicketBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        callBack.getResult(filmTicketBeanList);
    }

    /**
     * 座位信息
     */
    public static void parseSeatList(JSONObject seatList, EntityCallBackOj<MovieSeatInfoBean[][]> callBackOj) {
        // Builds a countRow × countCol seat grid from "data". Row i of the grid comes from
        // seatsdata[i], and column j from that row's seats[j]. Cells that are never filled stay
        // null.
        JSONObject dataObj = JSONUtil.getJSONObject(seatList, "data", null);
        int countRow = JSONUtil.getInt(dataObj, "count_row", 0);
        int countCol = JSONUtil.getInt(dataObj, "count_col", 0);
        int shop_id = JSONUtil.getInt(dataObj, "shop_id", -1);
        // Sized from count_row and count_col before data is checked. With both at their 0 defaults
        // the grid is 0×0. Example: count_row 2 and count_col 3 give a 2×3 grid of six cells.
        MovieSeatInfoBean[][] movieSeatBeans = new MovieSeatInfoBean[countRow][countCol];//座位集合

        if (dataObj != null && dataObj.length() > 0) {
            JSONArray seatsArray = JSONUtil.getJSONArray(dataObj, "seatsdata", null);
            if (seatsArray != null && seatsArray.length() > 0) {
                // Both loops run over the declared counts, not the array lengths. If seatsdata has
                // fewer rows, getJSONObject throws for the missing rows. The exception is caught
                // per row, so that row stays null and the next row is still attempted.
                for (int i = 0; i < countRow; i++) {
                    try {
                        JSONObject rowObj = seatsArray.getJSONObject(i);
                        String rowNo = JSONUtil.getString(rowObj, "rowNo", "");
                        String locNo = JSONUtil.getString(rowObj, "locNo", "");
                        JSONArray rowArray = JSONUtil.getJSONArray(rowObj, "seats", null);
                        if (rowArray != null && rowArray.length() > 0) {
                            // The try wraps the whole row, so an exception at column j leaves
                            // column j and every later column of that row null.
                            for (int j = 0; j < countCol; j++) {
                                JSONObject seatObj = rowArray.getJSONObject(j);
                                String columnNo = JSONUtil.getString(seatObj, "columnNo", "");
                                int seatType = JSONUtil.getInt(seatObj, "seatType", -1);
                                int seatStatus = JSONUtil.getInt(seatObj, "seatStatus", -1);
                                String seatNo = JSONUtil.getString(seatObj, "seatNo", "");
                                String seatNmae = JSONUtil.getString(seatObj, "name", "");
                                MovieSeatInfoBean movieSeatInfoBean = new MovieSeatInfoBean();
                                movieSeatInfoBean.setColumnNo(j + "");//列号取数组下标
                                // The JSON "columnNo" is stored as locNo, and the row-level
                                // "locNo" is stored below as spaceNo. These names do not line up
                                // between the JSON and the bean.
                                movieSeatInfoBean.setLocNo(columnNo);
                                movieSeatInfoBean.setRowNo(rowNo);
                                movieSeatInfoBean.setSpaceNo(locNo);
                                // columnNo is kept only when TextUtils.isDigitsOnly accepts it,
                                // and "0" is used otherwise. Example: "12" stays "12", while "A"
                                // becomes "0".
                                movieSeatInfoBean.setColumnName(TextUtils.isDigitsOnly(columnNo) ? columnNo : "0");
                                movieSeatInfoBean.setSeatNo(seatNo);
                                movieSeatInfoBean.setSeatStatus(seatStatus);
                                movieSeatInfoBean.setSeatType(seatType);
                                movieSeatInfoBean.setName(seatNmae);
                                // shop_id is read once from data and copied to every seat.
                                movieSeatInfoBean.setShopId(shop_id);
                                movieSeatBeans[i][j] = movieSeatInfoBean;
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        callBackOj.getResult(movieSeatBeans);
    }

    /**
     * 锁座后的订单信息
     */
    public static void parseLockSeatInfo(JSONObject lockSeatInfo, EntityCallBackOj<FilmOrderCreateBean> callBackOj) {
        // Fills a FilmOrderCreateBean from "data" after seats are locked: cinema and hall details,
        // amounts as strings defaulting to "0", order ids, seat codes, show time, show type and
        // ticket count.
        JSONObject dataObj = JSONUtil.getJSONObject(lockSeatInfo, "data", null);
        FilmOrderCreateBean filmOrderCreateBean = new FilmOrderCreateBean();

        if (dataObj != null && dataObj.length() > 0) {
            // The amount keys default to "0" rather than "", so an absent amount still reads as a
            // number-like string.
            String full_amount = JSONUtil.getString(dataObj, "full_amount", "0");
            String address = JSONUtil.getString(dataObj, "address", "");
            String cinema_name = JSONUtil.getString(dataObj, "cinema_name", "");
            String filmName = JSONUtil.getString(dataObj, "filmName", "");
            String fixPhone = JSONUtil.getString(dataObj, "fixPhone", "");
            String hallName = JSONUtil.getString(dataObj, "hallName", "");
            String language = JSONUtil.getString(dataObj, "language", "");
            String order_amount = JSONUtil.getString(dataObj, "order_amount", "0");
            String order_amount_suan = JSONUtil.getString(dataObj, "order_amount_suan", "0");
            String service_charge = JSONUtil.getString(dataObj, "service_charge", "0");
            String orderCode = JSONUtil.getString(dataObj, "orderCode", "");
            int id = JSONUtil.getInt(dataObj, "id", 0);
            String order_no = JSONUtil.getString(dataObj, "order_no", "");
            JSONArray seatcode = JSONUtil.getJSONArray(dataObj, "seatcode", null);
            List<String> seates = new ArrayList<String>();
            if (seatcode != null) {
                int length = seatcode.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        // A try per seat code, so a failing entry is skipped and the others are
                        // kept.
                        try {
                            String s = seatcode.getString(i);
                            seates.add(s);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            String showTime = JSONUtil.getString(dataObj, "showTime", "");
            String showType = JSONUtil.getString(dataObj, "showType", "");
            int ticketNum = JSONUtil.getInt(dataObj, "ticket_num", 0);

            filmOrderCreateBean.setCinemaAddress(address);
            filmOrderCreateBean.setCinemaName(cinema_name);
            filmOrderCreateBean.setFilmTitle(filmName);
            filmOrderCreateBean.setCinemaPhone(fixPhone);
            filmOrderCreateBean.setHallNo(hallName);
            filmOrderCreateBean.setLanguage(language);
            filmOrderCreateBean.setOrderCode(orderCode);
            // order_amount_suan fills the total amount and order_amount fills the amount to pay.
            // Example: order_amount_suan "60" and order_amount "50" give total "60" and need-pay
            // "50".
            filmOrderCreateBean.setTotalAmount(order_amount_suan);
            filmOrderCreateBean.setNeedPayAmount(order_amount);
            filmOrderCreateBean.setOrderId(id);
            filmOrderCreateBean.setOrderNo(order_no);
            filmOrderCreateBean.setSeats(seates);
            filmOrderCreateBean.setFilmShowTime(showTime);
            filmOrderCreateBean.setShowType(showType);
            filmOrderCreateBean.setTicketNum(ticketNum);
            filmOrderCreateBean.setServiceCharge(service_charge);
            filmOrderCreateBean.setFullAmount(full_amount);

        }

        callBackOj.getResult(filmOrderCreateBean);
    }

    /**
     * 总余额
     */
    public static void parseBalance(JSONObject balanceInfo, EntityCallBackOj<BalanceBean> callBackOj) {
        // Copies the total, account and prepay balances from "data" into one BalanceBean. An
        // unfilled bean is delivered when data is absent.
        BalanceBean balanceBean = new BalanceBean();
        JSONObject dataObj = JSONUtil.getJSONObject(balanceInfo, "data", null);
        if (dataObj != null && dataObj.length() > 0) {
            String total_balance = JSONUtil.getString(dataObj, "total_balance", "");
            String account_balance = JSONUtil.getString(dataObj, "account_balance", "");
            String prepay_balance = JSONUtil.getString(dataObj, "prepay_balance", "");

            balanceBean.setAccount_balance(account_balance);
            balanceBean.setPrepay_balance(prepay_balance);
            balanceBean.setTotal_balance(total_balance);
        }

        callBackOj.getResult(balanceBean);
    }

    /**
     * 特定余额
     */
    public static void parseAccountBalance(JSONObject balanceDetailInfo, EntityCallBack<MyAccountBean> callBack) {
        // Returns a list whose first entry holds the account and prepay balances. Each following
        // entry describes one special balance, taken from "special_balances" together with its
        // nested "type" object.
        JSONObject dataObj = JSONUtil.getJSONObject(balanceDetailInfo, "data", null);
        ArrayList<MyAccountBean> myAccountBeanList = new ArrayList<MyAccountBean>();
        if (dataObj != null && dataObj.length() > 0) {
            JSONUtil.getString(dataObj, "total_balance", "");
            String accountBalance = JSONUtil.getString(dataObj, "account_balance", "");
            String prepayBalance = JSONUtil.getString(dataObj, "prepay_balance", "");
            JSONArray specialBalancesArray = JSONUtil.getJSONArray(dataObj, "special_balances", null);


            MyAccountBean myAccountBean = new MyAccountBean();
            myAccountBean.setAccountBalance(accountBalance);
            myAccountBean.setPrepayBalance(prepayBalance);
            // The general-balance entry is always added first when data is non-empty, so index 0
            // is never a special balance. Example: three special balances, all with a type object,
            // occupy indices 1 to 3.
            myAccountBeanList.add(myAccountBean);

            if (specialBalancesArray != null && specialBalancesArray.length() > 0) {
                int length = specialBalancesArray.length();
                for (int i = 0; i < length; i++) {
                    try {
                        JSONObject specialObj = specialBalancesArray.getJSONObject(i);
                        String balanceAmount = JSONUtil.getString(specialObj, "balanceAmount", "");
                        JSONObject typeObj = JSONUtil.getJSONObject(specialObj, "type", null);
                        // Entries without a non-empty "type" object are skipped, which shifts the
                        // later ones down by one index.
                        if (typeObj != null && typeObj.length() > 0) {
                            String id = JSONUtil.getString(typeObj, "id", "");
                            String typeName = JSONUtil.getString(typeObj, "name", "");
                            String urlDesc = JSONUtil.getString(typeObj, "urlDesc", "");
                            String url = JSONUtil.getString(typeObj, "url", "");
                            MyAccountBean myAccount = new MyAccountBean();
                            myAccount.setName(typeName);
                            myAccount.setId(id);
                            myAccount.setAction(urlDesc);
                            myAccount.setUrl(url);
                            myAccount.setAmount(balanceAmount);
                            myAccountBeanList.add(myAccount);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        callBack.getResult(myAccountBeanList);
    }



	/**
	 * 解析电影订单列表
	 */
	public static void parseFilmOrderList(JSONObject json, EntityCallBack<MyFilmOrderBean> callBack) {
		// Reads "order_list" from the "data" object and builds one MyFilmOrderBean per order, with
		// the formatted amount, goods ids and images, seat codes, cinema name, show time and an
		// absolute end time.
		JSONObject data = JSONUtil.getJSONObject(json, "data", null);
		// 如果DATA不为空，则解析列表
		ArrayList<MyFilmOrderBean> myFilmOrderList = new ArrayList<MyFilmOrderBean>();
		if (data != null && data.length() > 0) {
			JSONArray filmOrderList = JSONUtil.getJSONArray(data, "order_list", null);
			// 如果json串 不为空，则开始解析
			if (filmOrderList != null) {
				try {
					// 如果有内容则逐个解析item
					if (filmOrderList.length() > 0) {
						// 获取内容长度
						final int orderSize = filmOrderList.length();
						// 遍历内容
						for (int i = 0; i < orderSize; i++) {
							// 获取一个单独的filmOrder
							JSONObject filmOrderItem = filmOrderList.getJSONObject(i);
							// 获得一个item从json串中
							int orderNum = JSONUtil.getInt(filmOrderItem, "order_num", 0);
							double amount = JSONUtil.getDouble(filmOrderItem, "order_amount", 0);
							String orderId = JSONUtil.getString(filmOrderItem, "order_id", "");
							String orderNo = JSONUtil.getString(filmOrderItem, "order_no", "");
							String payOrderNo = JSONUtil.getString(filmOrderItem, "pay_order_no", "");
							String orderTime = JSONUtil.getString(filmOrderItem, "order_time", "");
							int status = JSONUtil.getInt(filmOrderItem, "status", 0);
							long leftTime = JSONUtil.getLong(filmOrderItem, "time_remaining", 0);
							// -100 is the default voucher id for a missing key.
							int voucherId = JSONUtil.getInt(filmOrderItem, "voucher_id", -100);
							String[] goodsIds = null;
							String[] images = null;
							int goodsTypeNum = 0;
							// Same sizing as parseOrderList: the arrays follow order_num, and
							// slots past the end of goods_list stay null. Goods ids here come from
							// the "id" key instead of "goods_id".
							if (orderNum > 0) {
								// 声明goodsId和images
								goodsIds = new String[orderNum];
								images = new String[orderNum];
								// 解析goodsList
								JSONArray goodsList = JSONUtil.getJSONArray(filmOrderItem, "goods_list", null);
								if (goodsList != null) {
									goodsTypeNum = goodsList.length();
									if (goodsTypeNum > 0) {
										for (int j = 0; j < goodsTypeNum; j++) {
											JSONObject goods = goodsList.getJSONObject(j);
											String goodsId = JSONUtil.getString(goods, "id", "");
											String img = JSONUtil.getString(goods, "img", "");
											goodsIds[j] = goodsId;
											images[j] = img;
										}
									}
								}
							}
							// 影院名称和放映时间
							String cinemaName = JSONUtil.getString(filmOrderItem,"cinema_name", "");
							String showTime = JSONUtil.getString(filmOrderItem,"showTime","");
							// 座位号
							JSONArray seatcode = JSONUtil.getJSONArray(filmOrderItem,"seatcode",null);
							List<String> seats = new ArrayList<>();
							if(seatcode!=null){
								int seatNum = seatcode.length();
								if(seatNum>0){
									for(int x=0;x<seatNum;x++){
										// A try per seat keeps one bad seat code from dropping the
										// whole order.
										try {
											seats.add(seatcode.getString(x));
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}
							}
							//声明并初始化获得类
							MyFilmOrderBean filmOrderBean = new MyFilmOrderBean();
							filmOrderBean.setAmount(StringUtils.getPriceDigitsStr(amount, 100.00));
							filmOrderBean.setOrderId(orderId);
							filmOrderBean.setOrderNO(orderNo);
							filmOrderBean.setOrderNum(orderNum);
							filmOrderBean.setOrderTime(orderTime);
							filmOrderBean.setStatus(status);
							filmOrderBean.setTimeRemaining(leftTime);
							filmOrderBean.setGoodsIds(goodsIds);
							filmOrderBean.setImages(images);
							filmOrderBean.setGoodsTypeNum(goodsTypeNum);
							filmOrderBean.setPayOrderNO(payOrderNo);
							// Example: leftTime 300 at clock T gives an end time of T+300000 ms.
							// The multiplication uses long, because leftTime is a long.
							filmOrderBean.setEndTime(System.currentTimeMillis() + leftTime * 1000);
							filmOrderBean.setVoucherId(voucherId);
							filmOrderBean.setSeats(seats);
							filmOrderBean.setCinemaName(cinemaName);
							filmOrderBean.setShowTime(showTime);
							myFilmOrderList.add(filmOrderBean);
						}// for 循环filmOrderSize
					}// if orderSize>0
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}// if filmOrderList
		}// if data
		callBack.getResult(myFilmOrderList);
	}

	/**
	 *
	 * 解析影票详情
	 */
	public static void parseFilmOrderDetail(JSONObject json, EntityCallBackOj<FilmOrderDetailBean> callBack) {
		// Fills one FilmOrderDetailBean from "data": cinema and hall, amounts as strings with "0"
		// defaults, order ids, seats, show time, a screen label, pick-up code, voucher and status.
		// An unfilled bean is delivered when data is missing or empty.
		JSONObject data = JSONUtil.getJSONObject(json, "data", null);
		FilmOrderDetailBean filmOrderDetailBean = new FilmOrderDetailBean();
		if (data != null && data.length() > 0) {
			// 解析ITEM数据
			String fullAmount = JSONUtil.getString(data, "full_amount", "0");
			String address = JSONUtil.getString(data, "address", "");
			String cinemaName = JSONUtil.getString(data, "cinema_name", "");
			String filmName = JSONUtil.getString(data, "filmName", "");
			String fixPhone = JSONUtil.getString(data, "fixPhone", "");
			String hallName = JSONUtil.getString(data, "hallName", "");
			String language = JSONUtil.getString(data, "language", "");
			String mobile = JSONUtil.getString(data, "mobile", "");
			// As in parseLockSeatInfo, order_amount_suan is the total and order_amount is the
			// amount to pay.
			String totalAmount = JSONUtil.getString(data, "order_amount_suan", "0");
			String needPayAmount = JSONUtil.getString(data, "order_amount", "0");
			String serviceCharge = JSONUtil.getString(data, "service_charge", "0");
			String orderCode = JSONUtil.getString(data, "orderCode", "");
			String createTime = JSONUtil.getString(data, "create_time", "");
			String verifyCode = JSONUtil.getString(data, "verifyCode", "");
			int id = JSONUtil.getInt(data, "id", 0);
			String orderNo = JSONUtil.getString(data, "order_no", "");
			String payOrderNo = JSONUtil.getString(data, "pay_order_no", "");
			// The voucher id defaults to -1 here, not the -100 used by parseFilmOrderList.
			int voucherId = JSONUtil.getInt(data, "voucher_id", -1);
			String couponAmount = JSONUtil.getString(data, "couponAmount", "0");
			// 座位号
			JSONArray seatcode = JSONUtil.getJSONArray(data,"seatcode",null);
			List<String> seats = new ArrayList<>();
			if(seatcode!=null){
				int seatNum = seatcode.length();
				if(seatNum>0){
					for(int x=0;x<seatNum;x++){
						try {
							seats.add(seatcode.getString(x));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
			String showTime = JSONUtil.getString(data,"showTime","");
			// The default is 0, so a response without showType gets the "2D" label from the switch
			// below rather than an empty one.
			int showType = JSONUtil.getInt(data,"showType",0);
			String screen = "";
			switch(showType){
				case 0:screen = "2D";break;
				case 1:screen = "3D";break;
				case 2:screen = "2D IMAX";break;
				case 3:screen = "3D IMAX";break;
				case 4:screen = "4D";break;
				case 6:screen = "DMAX";break;
				case 7:screen = "DMAX 2D";break;
				case 8:screen = "DMAX 3D";break;
				case 9:screen = "4K2D";break;
				case 10:screen ="4K3D";break;
				default:screen="";
			}
			int ticketNum = JSONUtil.getInt(data,"ticket_num",0);
			// -10 is the default status for a missing key.
			int showStatus = JSONUtil.getInt(data,"status",-10);
			// 填充数据
			filmOrderDetailBean.setAddress(address);
			filmOrderDetailBean.setCinemaName(cinemaName);
			filmOrderDetailBean.setFilmName(filmName);
			filmOrderDetailBean.setFixPhone(fixPhone);
			filmOrderDetailBean.setHallName(hallName);
			filmOrderDetailBean.setLanguage(language);
			filmOrderDetailBean.setOrderCode(orderCode);
			filmOrderDetailBean.setTotalAmount(totalAmount);
			filmOrderDetailBean.setNeedPayAmount(needPayAmount);
			filmOrderDetailBean.setId(id);
			filmOrderDetailBean.setOrderNo(orderNo);
			filmOrderDetailBean.setPayOrderNo(payOrderNo);
			filmOrderDetailBean.setSeats(seats);
			filmOrderDetailBean.setShowTime(showTime);
			filmOrderDetailBean.setShowType(showType);
			filmOrderDetailBean.setScreen(screen);
			filmOrderDetailBean.setTicketNum(ticketNum);
			filmOrderDetailBean.setCreateTime(createTime);
			// verifyCode is stored as the pick-up code, and "mobile" is stored below as the
			// consumer phone.
			filmOrderDetailBean.setPickTicketCode(verifyCode);
			filmOrderDetailBean.setVoucherId(voucherId);
			filmOrderDetailBean.setShowStatus(showStatus);
			filmOrderDetailBean.setCouponAmount(couponAmount);
			filmOrderDetailBean.setConsumerPhone(mobile);
			filmOrderDetailBean.setServiceCharge(serviceCharge);
			filmOrderDetailBean.setFullAmount(fullAmount);
		}
		callBack.getResult(filmOrderDetailBean);
	}

	/**
	 *
	 * 解析退款详情
	 */
	public static void parseScenicOrderRefundDetail(JSONObject json, EntityCallBackOj<ScenicRefundDetailBean> callBack) {
		// Delivers null when data is missing or empty, and otherwise a filled
		// ScenicRefundDetailBean. Callers must handle a null result.
		JSONObject data = JSONUtil.getJSONObject(json, "data", null);
		ScenicRefundDetailBean result = null;
		if (data != null && data.length() > 0) {
			result = new ScenicRefundDetailBean();
			// The fee defaults to "0", while the other amounts default to "".
			String factorage = JSONUtil.getString(data, "factorage","0");
			String paidAmount = JSONUtil.getString(data, "paid_amount","");
			String refundAmount = JSONUtil.getString(data, "refund_amount","");
			String relAmount = JSONUtil.getString(data, "real_amount", "");
			String saleAmount = JSONUtil.getString(data, "sale_amount", "");
			String goodsName = JSONUtil.getString(data, "goods_name", "");
			int status = JSONUtil.getInt(data, "status", 0);
			String id = JSONUtil.getString(data, "id", "");
			String orderNo = JSONUtil.getString(data, "order_no", "");
			String timeApply = JSONUtil.getString(data, "time_apply", "");
			String timeHandle = JSONUtil.getString(data, "time_handle", "");
			String remark = JSONUtil.getString(data, "remark", "");
			String refundInfo = JSONUtil.getString(data,"refundInfo","");
			result.setFactorage(factorage);
			result.setPaidAmount(paidAmount);
			result.setRefundAmount(refundAmount);
			result.setRealAmount(relAmount);
			result.setSaleAmount(saleAmount);
			result.setGoodsName(goodsName);
			result.setStatus(status);
			result.setId(id);
			result.setOrderNo(orderNo);
			result.setTimeApply(timeApply);
			result.setTimeHandle(timeHandle);
			result.setRemark(remark);
			result.setRefundInfo(refundInfo);
		}
		callBack.getResult(result);
	}

	/**
	 * 解析景区订单详情
	 */
	public static void parseScenicOrderDetail(JSONObject json, EntityCallBackOj<ScenicOrderDetailBean> callBack) {
		// Delivers null when data is missing or empty. Otherwise it builds a ScenicOrderDetailBean
		// with amounts kept as strings, int status codes, two exact-1 flags and a pay-way list
		// from "payinfo".
		JSONObject data = JSONUtil.getJSONObject(json, "data", null);
		ScenicOrderDetailBean result = null;
		if (data != null && data.length() > 0) {
			String address = JSONUtil.getString(data, "address", "");
			String bonus = JSONUtil.getString(data, "bonus", "");
			// The key is spelled "recepients" and fills the reception field.
			String reception = JSONUtil.getString(data, "recepients", "");
			String mobile = JSONUtil.getString(data, "mobile", "");
			String createTime = JSONUtil.getString(data, "create_time", "");
			String goodsAmount = JSONUtil.getString(data, "goods_amount", "");
			String sellPrice = JSONUtil.getString(data, "sell_price", "");
			String goodsId = JSONUtil.getString(data, "goods_id", "");
			String goodsName = JSONUtil.getString(data, "goods_name", "");
			int goodsNum = JSONUtil.getInt(data, "goods_num", 0);
			String id = JSONUtil.getString(data, "id", "");
			int isVirtual = JSONUtil.getInt(data, "is_virtual", 0);
			int needPay = JSONUtil.getInt(data, "need_pay", 0);
			String needPayAmount = JSONUtil.getString(data, "need_pay_amount", "");
			String orderAmount = JSONUtil.getString(data, "order_amount", "");
			String orderNo = JSONUtil.getString(data, "order_no", "");
			int orderStatus = JSONUtil.getInt(data, "order_status", 0);
			int payStatus = JSONUtil.getInt(data, "pay_status", 0);
			int refundStatus = JSONUtil.getInt(data, "refund_status", 0);
			String paidAmount = JSONUtil.getString(data, "paid_amount", "");
			String payOrderNo = JSONUtil.getString(data, "porder_no", "");
			String validateTo = JSONUtil.getString(data, "validate_to", "");
			// This key is camelCase "visitDate", unlike the snake_case keys around it.
			String visitDate = JSONUtil.getString(data, "visitDate", "");
			String ways = JSONUtil.getString(data, "ways", "");
			String voucherAmount = JSONUtil.getString(data, "voucher_amount", "");
			JSONArray payInfoJsonArray = JSONUtil.getJSONArray(data, "payinfo", null);
			List<OrderDetailPayWay> payWays = new ArrayList<>();
			if (payInfoJsonArray != null) {
				if (payInfoJsonArray.length() > 0) {
					for (int x = 0; x < payInfoJsonArray.length(); x++) {
						// A try per pay entry, so one bad entry is skipped. Pay amounts are
						// formatted the same way as in parseOrderDetail.
						try {
							JSONObject payInfo = payInfoJsonArray.getJSONObject(x);
							String payName = JSONUtil.getString(payInfo, "pay_name", "");
							double payAmount = JSONUtil.getDouble(payInfo, "pay_amount", 0.00);

							OrderDetailPayWay item = new OrderDetailPayWay();
							item.setName(payName);
							item.setAmount(StringUtils.getPriceDigitsStr(payAmount, 100.00));
							payWays.add(item);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
			// Created only after the pay list is built, so a non-null result always has a non-null
			// pay-way list.
			result = new ScenicOrderDetailBean();
			result.setAddress(address);
			result.setBonus(bonus);
			result.setReception(reception);
			result.setMobile(mobile);
			result.setCreateTime(createTime);
			result.setGoodsAmount(goodsAmount);
			result.setSellPrice(sellPrice);
			result.setGoodsId(goodsId);
			result.setGoodsName(goodsName);
			result.setGoodsNum(goodsNum);
			result.setId(id);
			// Both flags are true only for exactly 1. Example: is_virtual 2 gives false.
			result.setVirtual(isVirtual == 1);
			result.setNeedPay(needPay == 1);
			result.setNeedPayAmount(needPayAmount);
			result.setOrderAmount(orderAmount);
			result.setOrderNo(orderNo);
			result.setOrderStatus(orderStatus);
			result.setPayStatus(payStatus);
			result.setRefundStatus(refundStatus);
			result.setPaidAmount(paidAmount);
			result.setPayOrderNo(payOrderNo);
			result.setValidateTo(validateTo);
			result.setVisitDate(visitDate);
			result.setWays(ways);
			result.setPayWays(payWays);
			result.setVoucherAmount(voucherAmount);
		}
		callBack.getResult(result);
	}

	/**
	 *
	 * 解析代金券
	 */
	public static void parseOrderVoucherList(JSONObject json, EntityCallBack<OrderVoucherBean> callback) {
		// Reads the "voucherList" array from "data" and builds one OrderVoucherBean per entry,
		// with a try per entry so a bad voucher is skipped.
		JSONObject data = JSONUtil.getJSONObject(json, "data", null);
		ArrayList<OrderVoucherBean> _list=new ArrayList<>();
		if(data!=null){
			if(data.length()>0){
				// The key is camelCase "voucherList", unlike "voucher_list" in parseVoucherlist.
				JSONArray voucher_list=JSONUtil.getJSONArray(data, "voucherList", null);
				if(voucher_list!=null){
					if(voucher_list.length()>0){
						for(int i=0;i<voucher_list.length();i++){
							try{
								JSONObject tempJsonObject=voucher_list.getJSONObject(i);
								String amount=JSONUtil.getString(tempJsonObject, "amount", "");
								// good_id is an int with 0 as the default, while the other fields
								// are strings.
								int good_id=JSONUtil.getInt(tempJsonObject, "good_id", 0);
								String good_image=JSONUtil.getString(tempJsonObject, "good_image", "");
								String min_goods_amount=JSONUtil.getString(tempJsonObject, "min_goods_amount", "");
								String poster=JSONUtil.getString(tempJsonObject, "poster", "");
								String shop_id=JSONUtil.getString(tempJsonObject, "shop_id", "");
								String shop_logo=JSONUtil.getString(tempJsonObject, "shop_logo", "");
								String shop_name=JSONUtil.getString(tempJsonObject, "shop_name", "");
								String voucher_name=JSONUtil.getString(tempJsonObject, "voucher_name", "");
								String exchangeBatch=JSONUtil.getString(tempJsonObject,"exchange_batch","");

								OrderVoucherBean tempBean=new OrderVoucherBean();
								tempBean.setAmount(amount);
								tempBean.setGoodsId(good_id);
								tempBean.setGoodsImage(good_image);
								tempBean.setMinGoodsAmount(min_goods_amount);
								tempBean.setPoster(poster);
								tempBean.setShopId(shop_id);
								tempBean.setShopLogo(shop_logo);
								tempBean.setShopName(shop_name);
								tempBean.setVoucherName(voucher_name);
								tempBean.setBatch(exchangeBatch);
								_list.add(tempBean);
							}
							catch(JSONException e){
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
		callback.getResult(_list);
	}

	/**
	 *
	 * 解析景区列表
	 */
	public static void parseLMMIndexScenicList(JSONObject json, EntityCallBack<LMMScenicBean> callback) {
		// Maps each element of the "data" array to an LMMScenicBean with name, price, product id
		// and place fields. The first image is pulled from an escaped JSON text.
		JSONArray data = JSONUtil.getJSONArray(json, "data",null);
		ArrayList<LMMScenicBean> _list=new ArrayList<>();
		//判断不为空
		if(data!=null){
			if(data.length()>0){
				//开始解析item
				for(int i=0;i<data.length();i++){
					try{
						JSONObject tempItem=data.getJSONObject(i);
						// productName and minPrice are kept as strings without formatting.
						String name=JSONUtil.getString(tempItem,"productName","");
						String image=JSONUtil.getString(tempItem,"images","");
						String price=JSONUtil.getString(tempItem,"minPrice","");
						String productId=JSONUtil.getString(tempItem,"productId","");
						String placeProvince=JSONUtil.getString(tempItem,"placeProvince","");
						String placeCity=JSONUtil.getString(tempItem,"placeCity","");
						String placeXian=JSONUtil.getString(tempItem,"placeXian","");
						LMMScenicBean tempBean=new LMMScenicBean();
						tempBean.setProductId(productId);
						// 图片字段为转义后的JSON数组，去掉反斜杠后取第一张
						if(image.contains("\\")){
							// An images string without a backslash skips this block, so the bean's
							// image is never set. If the cleaned text is not a valid array or is
							// empty, the JSONException drops this whole item.
							JSONArray temp=new JSONArray(image.replace("\\", ""));
							tempBean.setImage(temp.getString(0));
						}
						tempBean.setName(name);
						tempBean.setPlaceCity(placeCity);
						tempBean.setPlaceProvince(placeProvince);
						tempBean.setPrice(price);
						tempBean.setPlaceXian(placeXian);
						_list.add(tempBean);
					}
					catch(JSONException e){
						e.printStackTrace();
					}
				}
			}
		}
		callback.getResult(_list);
	}


/**
 * 解析json的工具类
 *
 */
    public static void parseLMMIndexScenicSearchList(JSONObject json, EntityCallBack<LMMScenicBean> callBack) {
        // Same mapping as parseLMMIndexScenicList, but the array sits one level deeper, under
        // data.data. Each bean also gets id and placeToAddr.
        JSONObject jsonObject = JSONUtil.getJSONObject(json, "data", null);
        // A second "data" key is read inside the first one, so the outer value must be an object.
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
                    if (image.contains("\\")) {
                        // Same escaped-array handling as the list parser: the first image is kept,
                        // and a failure drops the item.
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
        callBack.getResult(list);
    }

    /**
     * The caller chooses a section with what: 0 fills product and scenic information, 1 fills the
     * ticket lists. Any other value leaves the bean empty. The bean is always delivered.
     */
    public static void parseScenicDetail(int what, JSONObject json, EntityCallBackOj<ScenicDetailBean> callBackOj) {
        JSONObject jsonObject = JSONUtil.getJSONObject(json, "data", null);
        ScenicDetailBean bean = new ScenicDetailBean();
        if (jsonObject != null) {
            // Only the section matching what is read, so a caller needing both makes two calls
            // with two responses.
            if (what == 0) {
                JSONObject product_info = JSONUtil.getJSONObject(jsonObject, "product_info", null);
                if (product_info != null) {
                    String id = JSONUtil.getString(product_info, "id", "");
                    String productId = JSONUtil.getString(product_info, "productId", "");
                    String productName = JSONUtil.getString(product_info, "productName", "");
                    String productType = JSONUtil.getString(product_info, "productType", "");
                    String productStatus = JSONUtil.getString(product_info, "productStatus", "");
                    String minPrice = JSONUtil.getString(product_info, "minPrice", "");
                    // The key is spelled "introdution".
                    String introduction = JSONUtil.getString(product_info, "introdution", "");
                    String images = JSONUtil.getString(product_info, "images", "");
                    bean.setId(id);
                    bean.setProductId(productId);
                    bean.setProductName(productName);
                    bean.setProductType(productType);
                    bean.setStatus(productStatus);
                    bean.setMinPrice(minPrice);
                    bean.setIntroduction(introduction);
                    // The images string is stored raw here and is not unescaped, unlike in the
                    // list parsers.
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
                    // The opening-time text is parsed only when it is non-empty.
                    if (!openTime.equals("")) {
                        try {
                            // openTime is a JSON array encoded inside a string and parsed here.
                            // Example:
                            // [{"sightStart":"08:00","sightEnd":"17:00","openTimeInfo":""}] gives
                            // one entry, "08:00 至 17:00".
                            JSONArray arrays = new JSONArray(openTime);
                            String[] times = new String[arrays.length()];
                            for (int i = 0; i < arrays.length(); i++) {
                                JSONObject object = arrays.getJSONObject(i);
                                String startTime = JSONUtil.getString(object, "sightStart", "");
                                String endTime = JSONUtil.getString(object, "sightEnd", "");
                                String openTimeInfo = JSONUtil.getString(object, "openTimeInfo", "");
                                // A non-empty openTimeInfo is appended in full-width parentheses.
                                // Example: info "X" gives "08:00 至 17:00（X）".
                                if (openTimeInfo.equals(""))
                                    times[i] = startTime + " 至 " + endTime + "";
                                else
                                    times[i] = startTime + " 至 " + endTime + "（" + openTimeInfo + "）";
                            }
                            bean.setOpenTime(times);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (what == 1) {
                // One inner list per ticket type found, in the order of typeArrays below.
                List<List<ScenicTicketBean>> ticketList = new ArrayList<>();
                JSONObject goods_info = JSONUtil.getJSONObject(jsonObject, "goods_info", null);
                // A fixed, ordered list of ticket-type keys. ticketList follows this order, not
                // the JSON key order, and types absent from goods_info are skipped, so ticketList
                // indices need not match typeArrays indices. Example: if only the second and fifth
                // types exist, ticketList has two lists.
                String[] typeArrays = {"成人票", "亲子票", "家庭票", "情侣票", "双人票", "儿童票", "老人票", "学生票", "活动票", "军人票", "男士票", "女士票", "教师票", "残疾票", "团体票", "自定义", "其他"};
                for (String type : typeArrays) {
                    JSONArray goods = JSONUtil.getJSONArray(goods_info, type, null);
                    // Types missing from goods_info add no list, not even an empty one.
                    if (goods != null) {
                        List<ScenicTicketBean> list = new ArrayList<>();
                        for (int i = 0, size = goods.length(); i < size; i++) {
                            // A try per ticket, so one bad entry leaves the rest of its type
                            // intact.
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
                        ticketList.add(list);
                    }
                }
                bean.setTicketList(ticketList);
            }
        }
        callBackOj.getResult(bean);
    }

    public static void parseScenicOrderComfirmCreate(JSONObject json, EntityCallBackOj<ScenicOrderConfirmCreateBean> callBackOj) {
        // Uses only data[0]. It reads the product fields, quantity limits and express type,
        // converts the traveller-requirement codes with paresTravellerInfo, and turns "cre_name"
        // into a two-column string table.
        JSONArray data = JSONUtil.getJSONArray(json, "data", null);
        ScenicOrderConfirmCreateBean bean = new ScenicOrderConfirmCreateBean();
        if (data != null) {
            try {
                // getJSONObject(0) throws on an empty array. The catch then delivers the bean
                // unfilled.
                JSONObject data_item = data.getJSONObject(0);
                String goodsId = JSONUtil.getString(data_item, "goods_id", "");
                String productId = JSONUtil.getString(data_item, "product_id", "");
                String productName = JSONUtil.getString(data_item, "product_name", "");
                String goodsName = JSONUtil.getString(data_item, "goods_name", "");
                String minPrice = JSONUtil.getString(data_item, "minPrice", "");
                int expressType = JSONUtil.getInt(data_item, "express_type", -1);
                // Both quantity limits default to 1.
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
                        // Every row has two slots. A pair with only one element leaves the second
                        // slot null.
                        String[][] cres = new String[creName.length()][2];
                        for (int i = 0; i < creName.length(); i++) {
                            JSONArray cre = creName.getJSONArray(i);
                            for (int j = 0; j < cre.length(); j++) {
                                cres[i][j] = cre.getString(j);
                            }
                        }
                        bean.setCredentName(cres);
                    }
                    // Each traveller field goes through paresTravellerInfo. Example: mobile
                    // "TRAV_NUM_ONE" gives 1.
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
        callBackOj.getResult(bean);
    }

    /**
     * Maps a traveller-requirement code to an int: "TRAV_NUM_ALL" gives 2, "TRAV_NUM_ONE" gives 1,
     * and anything else, including "", gives 0. equals is called on value, so value must not be
     * null.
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
        // The "0.00" pattern always prints two decimals and at least one integer digit.
        DecimalFormat df = new DecimalFormat("0.00");
        JSONArray data = JSONUtil.getJSONArray(json, "data", null);
        ArrayList<ScenicDatePrice> list = new ArrayList<>();
        if (data != null) {
            try {
                // The size is cached in the loop header, and a single try covers every date, so
                // one bad element ends the remaining dates.
                for (int i = 0, size = data.length(); i < size; i++) {
                    JSONObject object = data.getJSONObject(i);
                    String date = JSONUtil.getString(object, "Date", "");
                    String price = JSONUtil.getString(object, "Price", "");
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
                    // The price string is parsed as a float, divided by 100 and formatted with two
                    // decimals behind a currency sign. Example: "12345" gives "￥123.45".
                    scenicDatePrice.setPriceFormat("￥" + df.format(Float.parseFloat(price) / 100));
                    list.add(scenicDatePrice);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        callBack.getResult(list);
    }

    public static void parseScenicOrderSubmit(JSONObject json, EntityCallBackOj<ScenicOrderSubmitBean> callBackOj) {
        // Fills a ScenicOrderSubmitBean straight from "data", with no emptiness check. The
        // remaining time is a long with 0 as the default.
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
        // The key is "time_remaining", and the value is stored raw. No end time is derived here.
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

    /**
     * Maps each element of "data" to a CounponBean holding the validity dates, maximum quantity,
     * minimum amount, discount and exchange batch, with a try per element.
     */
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
                    // The discount default here is 1, not the 10 used by the voucher-list parsers.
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
        callBack.getResult(list);
    }

    /**
     * Takes the coupon array directly instead of reading "data". Each element becomes a
     * CounponBean with dates, amount, id, minimum, discount and a selected flag.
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
                    // Only exactly 1 marks the coupon as selected. The 0 default leaves it
                    // unselected.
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

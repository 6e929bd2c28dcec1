package com.privania.shoppingmall.utils.net;
import com.privania.shoppingmall.javaBeans.AdverBean;
import com.privania.shoppingmall.javaBeans.IndexBannerBean;
import com.privania.shoppingmall.javaBeans.IndexHotShopBean;
import com.privania.shoppingmall.javaBeans.IndexModuleBean;
import com.privania.shoppingmall.javaBeans.IndexSpecialModuleBean;
import com.privania.shoppingmall.javaBeans.IndexSpecialSpaceGoodsBean;
import com.privania.shoppingmall.javaBeans.ShopCategoryBean;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.json.JSONUtil;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsers for the index page. Each one reads the "data" member of a response and maps every entry
 * to a bean. Missing strings become "" and missing ints become the stated fallback, usually -1.
 * The callback is always invoked once, synchronously, with the list built so far.
 */
public class ParseJsonUtils {
    public static void parseIndexBanner(JSONObject dataJson, EntityCallBack<IndexBannerBean> callBack) {
        JSONArray dataArray= JSONUtil.getJSONArray(dataJson,"data",null);
        ArrayList<IndexBannerBean> list=new ArrayList<>();
        if(dataArray!=null&&dataArray.length()>0) {
            try {
                // Only the first element of "data" supplies banners. Any further elements are
                // ignored.
                JSONArray bannerArray=JSONUtil.getJSONArray(dataArray.getJSONObject(0),"ad_list",null);
                if(bannerArray!=null&&bannerArray.length()>0) {
                    for (int i = 0; i < bannerArray.length(); i++) {
                        JSONObject bannerJson = bannerArray.getJSONObject(i);
                        String desc = JSONUtil.getString(bannerJson, "desc", "");
                        String imageUrl = JSONUtil.getString(bannerJson, "img", "");
                        String link = JSONUtil.getString(bannerJson, "link", "");
                        String name = JSONUtil.getString(bannerJson, "name", "");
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
                // Banners parsed before the failing element stay in the list. The rest are
                // skipped.
                e.printStackTrace();
            }
        }

        // Always reached, even when "data" is missing or parsing fails, so the caller gets an
        // empty or partial list rather than no callback.
        callBack.getResult(list);
    }


    /**
     * One hot-shop bean per element of "data", in server order.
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
                        // logo_xzy is stored as the bean's description.
                        bean.setDesc(logXzy);
                        bean.setImageUrl(imageUrl);
                        bean.setName(name);
                        bean.setId(shopId);
                        bean.setBg(bg);
                        list.add(bean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        callBack.getResult(list);
    }

    /**
     * Unlike the other parsers, this one expects "data" to be an object holding notice_list and
     * total, not an array.
     */
    public static void parseIndexAdver(JSONObject dataJson, EntityCallBack<AdverBean> callBack) {
        JSONObject dataObject= JSONUtil.getJSONObject(dataJson,"data",null);
        ArrayList<AdverBean> list=new ArrayList<>();
        try {
            JSONArray noticeArray=JSONUtil.getJSONArray(dataObject,"notice_list",null);
            // Read once per response, before the notices, so a missing or empty notice_list still
            // does not fail here.
            int total=JSONUtil.getInt(dataObject,"total",-1);
            if(noticeArray!=null&&noticeArray.length()>0){
                for (int i = 0; i < noticeArray.length(); i++) {
                    JSONObject noticeJson=noticeArray.getJSONObject(i);
                    String title=JSONUtil.getString(noticeJson,"title","");
                    String id=JSONUtil.getString(noticeJson,"article_id","");
                    // A missing is_show counts as 1.
                    int isShow=JSONUtil.getInt(noticeJson,"is_show",1);
                    AdverBean bean=new AdverBean();
                    bean.setId(id);
                    bean.setTitle(title);
                    // total is read from the data object, not from each notice, so every bean
                    // carries the same value. It is -1 when absent.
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
     * Flattens the ad_list of every group in "data" into one banner list, keeping server order
     * within and across groups.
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
                        // The group's position_id is stamped on every ad in that group, and it is
                        // -1 when absent. The result is one flat list, so group boundaries are not
                        // kept.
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
                    e.printStackTrace();
                }
            }

        }
        callBack.getResult(list);
    }


    /**
     * Flattens every group's ad_list into IndexModuleBeans, in server order.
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
     * Same shape as the bottom module, but each bean also carries the ad's name.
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
                        // As in the bottom module, the group's position_id applies to all of its
                        // ads, and the groups are flattened.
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
     * Flattens every group's ad_list into IndexModuleBeans with image, link, type and name.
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
     * Builds one inner list per module. Every goods bean repeats the module's name, title image,
     * category ids and grade, because the module has no bean of its own.
     */
    public static void parseIndexSpecialModule(JSONObject dataJson, EntityCallBack<List<IndexSpecialModuleBean>> callBack) {
        ArrayList<List<IndexSpecialModuleBean>> list= new ArrayList<>();
        try {
            JSONArray dataArray=JSONUtil.getJSONArray(dataJson,"data",null);
            if(dataArray!=null&&dataArray.length()>0){
                for (int i = 0; i < dataArray.length(); i++) {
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
                                int isStock=JSONUtil.getInt(itemJson,"is_stock",1);
                                IndexSpecialModuleBean indexSpecialModuleBean=new IndexSpecialModuleBean();
                                indexSpecialModuleBean.setModuleTitleName(moduleName);
                                indexSpecialModuleBean.setModuleTitleBg(moduleBg);
                                indexSpecialModuleBean.setGoodsName(goodsName);
                                indexSpecialModuleBean.setId(goodsId);
                                indexSpecialModuleBean.setCategoryIds(categoryIds);
                                indexSpecialModuleBean.setImageUrl(goodsImageUrl);
                                indexSpecialModuleBean.setGrade(grade);
                                // Only an explicit 0 marks an item as out of stock. A missing
                                // is_stock defaults to 1 and counts as in stock, as does any other
                                // value.
                                indexSpecialModuleBean.setStock(isStock==0?false:true);
                                indexSpecialModuleBean.setPrice(StringUtils.getPriceDigitsStr(goodsPrice,100.0));
                                goodsList.add(indexSpecialModuleBean);
                            }
                            // Only modules with a non-empty goods_list are added, so position i in
                            // the result need not match position i in "data".
                            list.add(goodsList);
                        }

                    }


                }


            }

        } catch (JSONException e) {
            // Modules completed before the failure stay in the result.
            e.printStackTrace();
        }

        callBack.getResult(list);
    }

    /**
     * Builds one bean per module. The bean combines the module fields, its first ad, the
     * recommended shop logos and the goods.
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
                    int merchantId=JSONUtil.getInt(temeJson,"merchant_type",-1);
                    indexSpecialModuleBean.setModuleTitleName(moduleName);
                    indexSpecialModuleBean.setModuleTitleBgColor(bg);
                    indexSpecialModuleBean.setCategoryIds(categoryIds);
                    indexSpecialModuleBean.setGrade(grade);
                    indexSpecialModuleBean.setMerchantTypeId(merchantId);

                    JSONArray adArray=JSONUtil.getJSONArray(temeJson,"ad_list",null);
                    if(adArray!=null&&adArray.length()>0){
                        // Only the first ad of each module is read. Later entries in ad_list are
                        // ignored.
                        JSONObject adJson=adArray.getJSONObject(0);
                        String adBg=JSONUtil.getString(adJson,"bg_color","");
                        String adText=JSONUtil.getString(adJson,"slogan","");
                        String imageUrl=JSONUtil.getString(adJson,"img","");
                        String link=JSONUtil.getString(adJson,"link","");
                        int type=JSONUtil.getInt(adJson,"type",0);
                        indexSpecialModuleBean.setAdDetailBgColor(adBg);
                        indexSpecialModuleBean.setAdImageUrl(imageUrl);
                        indexSpecialModuleBean.setAdTextTop(adText);
                        indexSpecialModuleBean.setLink(link);
                        indexSpecialModuleBean.setType(type);
                    }

                    JSONArray logoArray=JSONUtil.getJSONArray(temeJson,"rec_shop_list",null);
                    // setSpaceIds and setSpaceLogos are called only when rec_shop_list has
                    // entries.
                    if(logoArray!=null&&logoArray.length()>0){
                        int size=logoArray.length();
                        List<String> logos=new ArrayList<>();
                        List<String> ids=new ArrayList<>();
                        for (int j = 0; j < size; j++) {
                            JSONObject logoJson=logoArray.getJSONObject(j);
                            String shopId=JSONUtil.getString(logoJson,"id","");
                            String shopLogo=JSONUtil.getString(logoJson,"img","");
                            logos.add(shopLogo);
                            ids.add(shopId);
                        }
                        // ids and logos are filled in the same loop, so index j in both lists
                        // refers to the same shop and both lists have the same length.
                        indexSpecialModuleBean.setSpaceIds(ids);
                        indexSpecialModuleBean.setSpaceLogos(logos);
                    }

                    JSONArray goodsArray=JSONUtil.getJSONArray(temeJson,"goods_list",null);
                    // setGoodsList is called only for a non-empty goods_list. Otherwise the bean
                    // keeps its initial list.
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
                        indexSpecialModuleBean.setGoodsList(spaceGoodsList);
                    }

                    // One bean per module, even when ad_list, rec_shop_list and goods_list are all
                    // absent. Fields fed by those arrays then keep whatever value a new bean
                    // starts with.
                    list.add(indexSpecialModuleBean);
                }
            }
        } catch (JSONException e) {
            // The module being parsed when the exception is thrown is never added, because the add
            // is the last step of each iteration. Modules finished before it are kept.
            e.printStackTrace();
        }

        callback.getResult(list);
    }






    /**
     * Builds one list per floor: a header bean first, then one bean per goods entry. Each goods
     * bean repeats the floor's fields.
     */
    public static void parseShowFloorModule(JSONObject dataJson, EntityCallBack<List<IndexSpecialModuleBean>> callBack) {
        ArrayList<List<IndexSpecialModuleBean>> mlist= new ArrayList<>();
        try {
            JSONArray dataArray=JSONUtil.getJSONArray(dataJson,"data",null);
            if(dataArray!=null&&dataArray.length()>0){
                for (int i = 0; i < dataArray.length(); i++) {

                    // Each inner list starts with a header bean that holds only the module's
                    // title, background, category ids and shop id, so goods begin at index 1. A
                    // floor with no goods still yields a one-element list.
                    List<IndexSpecialModuleBean> list=new ArrayList<>();
                    JSONObject temeJson=dataArray.getJSONObject(i);
                    String moduleName=JSONUtil.getString(temeJson,"name","");
                    String moduleBg=JSONUtil.getString(temeJson,"title_img","");
                    String categoryIds=JSONUtil.getString(temeJson,"category_ids","");
                    // shop_id falls back to the string "0" rather than "". The header bean and
                    // every goods bean of the floor share this value.
                    String shopId=JSONUtil.getString(temeJson,"shop_id","0");

                    IndexSpecialModuleBean indexSpecialModuleBean=new IndexSpecialModuleBean();
                    indexSpecialModuleBean.setModuleTitleName(moduleName);
                    indexSpecialModuleBean.setModuleTitleBg(moduleBg);
                    indexSpecialModuleBean.setCategoryIds(categoryIds);
                    indexSpecialModuleBean.setAdShopId(shopId);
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
                                // Same stock rule as the special modules: only 0 means out of
                                // stock.
                                goodsBean.setStock(isStock==0?false:true);
                                goodsBean.setPrice(StringUtils.getPriceDigitsStr(goodsPrice,100.0));
                                goodsBean.setAdShopId(shopId);
                                list.add(goodsBean);
                            }
                        }

                    }

                    // A floor is added only after all its goods have parsed. A JSONException
                    // inside one floor drops that floor and every later one, while floors finished
                    // earlier are kept.
                    mlist.add(list);


                }


            }

        } catch (JSONException e) {
            // Floors completed before the failure are still delivered.
            e.printStackTrace();
        }

        callBack.getResult(mlist);
    }



    /**
     * Builds one list of shop beans per merchant-type group in "data".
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
                                // merchant_type_img and merchant_type are copied into each shop
                                // bean because the group has no bean of its own. An empty group
                                // therefore carries no trace of its type.
                                categoryBean.setTitleBg(titleBg);
                                categoryBean.setShopLogo(shopLog);
                                categoryBean.setShopText(shopText);
                                categoryBean.setMerchantTypeId(mechantTypeId);
                                shopList.add(categoryBean);
                            }
                        }
                        // Added even when merchant_info is missing or empty, so result index i
                        // matches data index i for every group parsed before any JSONException.
                        list.add(shopList);
                    }
                }
            }
        } catch (JSONException e) {
            // Groups completed before the failure are still delivered, so their indices still
            // match "data".
            e.printStackTrace();
        }

        callBack.getResult(list);
    }





}

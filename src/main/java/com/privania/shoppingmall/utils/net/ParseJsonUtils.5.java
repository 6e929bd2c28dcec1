package com.privania.shoppingmall.utils.net;

import com.privania.shoppingmall.javaBeans.AfterSalesGoodsBean;
import com.privania.shoppingmall.javaBeans.CardBean;
import com.privania.shoppingmall.javaBeans.CinemaBean;
import com.privania.shoppingmall.javaBeans.FilmBean;
import com.privania.shoppingmall.javaBeans.GoodsBean;
import com.privania.shoppingmall.javaBeans.IndexBannerBean;
import com.privania.shoppingmall.javaBeans.MessageBean;
import com.privania.shoppingmall.javaBeans.PayDetailBean;
import com.privania.shoppingmall.javaBeans.UpdateApkInfoBean;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.json.JSONUtil;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that parse JSON responses for returns, goods, messages, app
 * versions, cards, payments, films and cinemas, then hand the parsed results
 * to a callback.
 */
public class ParseJsonUtils {

    /** 解析退货列表 */
    public static void parseReturnlist(JSONObject json, final EntityCallBack<AfterSalesGoodsBean> back){
        // Return list, read from data.return_list. A missing or empty data object gives an empty
        // list.
        JSONObject  json2 = JSONUtil.getJSONObject(json, "data", null);
        ArrayList<AfterSalesGoodsBean> returnlistList = new ArrayList<AfterSalesGoodsBean>();
        if (json2 != null) {
            try {
                if (json2.length() > 0) {
                    // The result is not kept, but getInt throws JSONException when "total" is
                    // absent or not numeric. That ends parsing before any entry is read, so the
                    // callback gets an empty list.
                    json2.getInt("total");
                    JSONArray return_list = json2.getJSONArray("return_list");
                    for (int i = 0; i < return_list.length(); i++) {
                        AfterSalesGoodsBean afterSalesGoodsBean = new AfterSalesGoodsBean();
                        //订单
                        afterSalesGoodsBean.setOrderID(Integer.parseInt(return_list.getJSONObject(i).getString("return_id")));
                        afterSalesGoodsBean.setOrderNO(return_list.getJSONObject(i).getString("return_no"));
                        afterSalesGoodsBean.setTime(return_list.getJSONObject(i).getString("return_time"));
                        afterSalesGoodsBean.setShopID(return_list.getJSONObject(i).getInt("shop_id"));
                        afterSalesGoodsBean.setShopName(return_list.getJSONObject(i).getString("shop_name"));
                        JSONArray goods_list = return_list.getJSONObject(i).getJSONArray("goods_list");
                        for (int j = 0; j < goods_list.length(); j++) {
                            // id, quantity and price arrive as strings and must hold plain
                            // integers. Integer.parseInt throws NumberFormatException on text such
                            // as "12.50". The JSONException catch below does not take it, so it
                            // leaves the method before the callback runs.
                            afterSalesGoodsBean.setGoodsID(Integer.parseInt(goods_list.getJSONObject(j).getString("id")));
                            afterSalesGoodsBean.setGoodsImg(goods_list.getJSONObject(j).getString("img"));
                            afterSalesGoodsBean.setGoodsName(goods_list.getJSONObject(j).getString("name"));
                            afterSalesGoodsBean.setGoodsQuantity(Integer.parseInt(goods_list.getJSONObject(j).getString("quantity")));
                            afterSalesGoodsBean.setGoodsPrice(Integer.parseInt(goods_list.getJSONObject(j).getString("price")));
                            //退货退款
                            afterSalesGoodsBean.setGoodsStatus(goods_list.getJSONObject(j).getInt("status"));
                            returnlistList.add(afterSalesGoodsBean);
                        }
                    }
                }
            }catch (JSONException e) {
                // Entries added before the failing one stay in the list, and the callback still
                // runs with them.
                e.printStackTrace();
            }
        }
        // Reached on every path except an escaping NumberFormatException.
        back.getResult(returnlistList);
    }

    //包含商品列表
    public static void parseRecommendlist(JSONObject json, final EntityCallBack<GoodsBean> back){
        // Recommended goods. data must be an array; otherwise the list stays empty.
        JSONArray jsonArray = JSONUtil.getJSONArray(json, "data", null);
        ArrayList<GoodsBean> recommendlist = new ArrayList<GoodsBean>();
        if (jsonArray != null) {
            try {
                if (jsonArray.length()>0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        GoodsBean goodsBean=new GoodsBean();
                        goodsBean.setPrice(jsonArray.getJSONObject(i).getString("price"));
                        goodsBean.setImg(jsonArray.getJSONObject(i).getString("img"));
                        // org.json getInt accepts a number or a numeric string. The id is stored
                        // back as text, so "007" becomes "7".
                        goodsBean.setId(String.valueOf(jsonArray.getJSONObject(i).getInt("id")));
                        goodsBean.setName(jsonArray.getJSONObject(i).getString("name"));
                        recommendlist.add(goodsBean);
                    }
                }
            } catch (JSONException e) {
                // One bad entry ends the loop. Goods parsed before it are still delivered.
                e.printStackTrace();
            }
        }
        back.getResult(recommendlist);
    }


    public static void parseMessageList(JSONObject json, EntityCallBack<MessageBean> back) {
        // Message list. The field reads pass defaults ("" or -1) to JSONUtil, so within this loop
        // only getJSONObject on a non-object entry throws.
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
        JSONObject jsonBean = JSONUtil.getJSONObject(json, "data", null);
        UpdateApkInfoBean updateApkInfoBean = new UpdateApkInfoBean();
        if(jsonBean != null){
            if(jsonBean.length()>0){
                String currentDesc	 = JSONUtil.getString  (jsonBean, "desc", "");//desc
                // -1 is the default handed to JSONUtil. The check further down treats every value
                // except 0, including that -1, as a mandatory update.
                int is_update	 = JSONUtil.getInt  (jsonBean, "is_update", -1);//是否更新
                String url	 = JSONUtil.getString  (jsonBean, "url", "");//更新后的下载地址
                String version	 = JSONUtil.getString  (jsonBean, "version", "");//版本号

                // Dots are stripped and the digits are read as one integer, so "1.2.3" becomes 123
                // and is compared with localVersion. A version with no dot gives 0. Any character
                // other than digits and dots makes parseInt throw, and nothing here catches it.
                int newInt = version.contains(".") ? Integer.parseInt(version.replace(".", "")) : 0;

                //系统公告
                JSONObject jsonSystem = JSONUtil.getJSONObject(jsonBean, "system", null);
                if(jsonSystem != null){
                    if(jsonSystem.length()>0){

                        String desc	 = JSONUtil.getString  (jsonSystem, "desc", "");//desc
                        // A default of 0 here means the system notice stays hidden unless the
                        // server sends a non-zero is_show.
                        int is_show	 = JSONUtil.getInt  (jsonSystem, "is_show", 0);//是否显示

                        updateApkInfoBean.setSystemDesc(desc);
                        updateApkInfoBean.setShowSys(is_show == 0 ? false : true);


                    }
                }

                // Strictly greater, so a server version equal to localVersion never asks for an
                // upgrade.
                updateApkInfoBean.setNeedUpgrade(newInt > localVersion ? true : false);
                // Turns the two-character sequence backslash-n sent in the text into real line
                // breaks.
                currentDesc = currentDesc.contains("\\n") ? currentDesc.replace("\\n", "\n") : currentDesc;
                updateApkInfoBean.setDescription(currentDesc);
                updateApkInfoBean.setMustUpdate(is_update == 0 ? false : true);
                updateApkInfoBean.setUrl(url);
                updateApkInfoBean.setVersion(version);
            }
        }
        // The callback always gets a bean. When data is missing or empty, none of the setters run
        // and the bean keeps its initial field values.
        back.getResult(updateApkInfoBean);
    }

    public static void parseCardsList(JSONObject json, final EntityCallBack<CardBean> back) {
        // Card catalogue. The try wraps the whole loop, so the first non-object entry stops
        // parsing and earlier cards are kept.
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
        // Cards bound to the user. Same whole-loop try as the catalogue: a bad entry ends parsing
        // and keeps earlier cards.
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
        // The try sits inside the loop, so an entry that is not an object is skipped and the rest
        // are still parsed. The callback runs on every path.
        JSONArray jsonArray = JSONUtil.getJSONArray(json, "data", null);
        ArrayList<CardBean> list = new ArrayList<CardBean>();
        if(jsonArray != null){
            if(jsonArray.length()>0){
                for(int i=0; i<jsonArray.length(); i++){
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
                        // The JSON key is lower-case "is_jump_h5", unlike the local name.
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

                        // Only cards whose is_jump_h5 is exactly 1 reach the list. A card without
                        // the key gets -1 and is dropped even though all its fields were read.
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
        JSONObject jsonObj = JSONUtil.getJSONObject(json, "data", null);
        ArrayList<PayDetailBean> list = new ArrayList<PayDetailBean>();
        if (jsonObj != null){
            if (jsonObj.length() > 0) {
                String account_paid = JSONUtil.getString(jsonObj, "account_paid", "");
                String bank_paid 	= JSONUtil.getString(jsonObj, "bank_paid", "");//第三方支付
                String cards_paid 	= JSONUtil.getString(jsonObj, "cards_paid", "");//联名卡快捷支付
                String jump_paid 	= JSONUtil.getString(jsonObj, "jump_paid", "");//发卡行跳转支付
                int pay_status 		= JSONUtil.getInt(jsonObj, "pay_status", -1);

                // One PayDetailBean is built per jump, and each copies the same top-level amounts
                // and pay_status. If jumps is missing or empty the list stays empty, even when
                // data holds those totals.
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
        // Film list. Each entry has its own try, so a non-object entry is skipped without losing
        // the others.
        JSONArray jsonArray = JSONUtil.getJSONArray(json, "data", null);
        ArrayList<FilmBean> list = new ArrayList<FilmBean>();
        if(jsonArray != null){
            if(jsonArray.length()>0){
                for(int i=0; i<jsonArray.length(); i++){
                    try {
                        JSONObject filmJson = jsonArray.getJSONObject(i);
                        // "id" and "filmId" are separate values and both are kept on the bean. 0
                        // is passed as the default for each.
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
                        // Codes map to display labels. 5, any code not listed, and a missing
                        // screenType (-1) all give an empty label.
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
        // Film banners. Every bean is flagged as a film banner. filmId falls back to -1 and type
        // to 0 when handed to JSONUtil.
        JSONArray jsonArray = JSONUtil.getJSONArray(json, "data", null);
        ArrayList<IndexBannerBean> list = new ArrayList<IndexBannerBean>();
        if (jsonArray!=null) {
            try {
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject bannerObj = jsonArray.getJSONObject(i);
                        String img = JSONUtil.getString(bannerObj, "poster", "");
                        int filmId = JSONUtil.getInt(bannerObj, "filmId", -1);
                        int filmType = JSONUtil.getInt(bannerObj, "type", 0);

                        IndexBannerBean indexBannerBean = new IndexBannerBean();
                        indexBannerBean.setImageUrl(img);
                        indexBannerBean.setFilmId(filmId);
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
        // Cinema list. Each entry has its own try, so a bad entry is skipped.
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
                        double minPrice = JSONUtil.getDouble(cinemaArray, "minprice", 0.0);
                        int cinemaId = JSONUtil.getInt(cinemaArray, "cinema_id", 0);
                        // The JSON "id" goes to setId, while "cinema_id" goes to setCinemaId.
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
                        // The raw minprice (default 0.0) and the factor 100.0 go to
                        // StringUtils.getPriceDigitsStr. The bean holds only the returned string.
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
}

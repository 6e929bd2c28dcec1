package com.privania.shoppingmall.utils.net;

import com.privania.shoppingmall.javaBeans.AddressBean;
import com.privania.shoppingmall.javaBeans.GoodsCategoryBean;
import com.privania.shoppingmall.javaBeans.GoodsCategoryStubBean;
import com.privania.shoppingmall.javaBeans.IndexBannerBean;
import com.privania.shoppingmall.javaBeans.MyOrderBean;
import com.privania.shoppingmall.javaBeans.ProductBean;
import com.privania.shoppingmall.javaBeans.QuestionBean;
import com.privania.shoppingmall.javaBeans.RegisterBean;
import com.privania.shoppingmall.javaBeans.ShopBean;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.json.JSONUtil;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJsonUtils {
	/**
	 *  解析首页更多推荐列表
	 */
	public static void parseIndexRecommend(JSONObject jsonObject,EntityCallBack<ProductBean> entityCallBack){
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
                // A missing is_stock defaults to 1, so the product counts as in stock. Any nonzero
                // value means in stock.
                int isStock=JSONUtil.getInt(recommendation,"is_stock",1);
				ProductBean indexRecommendation=new ProductBean();
				indexRecommendation.setId(id);
				indexRecommendation.setTitle(title);
				// Position is the index in the data array. Every element is added, so it also
				// equals the index in the result list.
				indexRecommendation.setPositionId(i);
				indexRecommendation.setLink(link);
				indexRecommendation.setImageUrl(imgUrl);
				// Prices go through getPriceDigitsStr with 100.0, the same call used for every
				// price in this class.
				indexRecommendation.setPrice(StringUtils.getPriceDigitsStr(price, 100.0));
                indexRecommendation.setStock(isStock!=0);
				  recommendationList.add(indexRecommendation);

			}
		}
     } catch (JSONException e) {
              e.printStackTrace();
         }
        // Always called, even after a JSONException, with whatever entries were parsed before it.
        entityCallBack.getResult(recommendationList);
	}

    /**
     *  解析首页预告列表
     */
    public static void parseIndexForecast(JSONObject jsonObject,EntityCallBack<ProductBean> entityCallBack){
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
                    double marketPrice=JSONUtil.getDouble(recommendation,"market_price", 0.0);
                    int isStock=JSONUtil.getInt(recommendation,"is_stock",1);
                    ProductBean indexRecommendation=new ProductBean();
                    indexRecommendation.setId(id);
                    indexRecommendation.setPositionId(i);
                    indexRecommendation.setTitle(title);
                    indexRecommendation.setLink(link);
                    indexRecommendation.setImageUrl(imgUrl);
                    // In this list the market price goes through the same formatting as price. In
                    // parseGoodsList it is kept as the raw string.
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
		JSONArray jsonArray=JSONUtil.getJSONArray(jsonObject, "data", null);
		ArrayList<GoodsCategoryStubBean> categoryList=new ArrayList<GoodsCategoryStubBean>();
		if(jsonArray!=null){
            try{
		// Any JSONException here abandons the rest of the array. Categories already added are
		// still delivered.
		if(jsonArray.length()>0){
			for(int i=0;i<jsonArray.length();i++){
				JSONObject categoryInfo=jsonArray.getJSONObject(i);
				GoodsCategoryStubBean goodsCategoryStubBean=new GoodsCategoryStubBean();
				String id=JSONUtil.getString(categoryInfo,"id", "");
                String name=JSONUtil.getString(categoryInfo,"name", "");
				String link=JSONUtil.getString(categoryInfo,"link", "");
                // Stays null when children is absent or empty, so setChildrenList can receive null
                // instead of an empty list.
                List<List<GoodsCategoryBean>> childrenList=null;
				JSONArray childrenArray=JSONUtil.getJSONArray(categoryInfo,"children", null);
                if(childrenArray!=null&&childrenArray.length()>0){
                    childrenList=new ArrayList<List<GoodsCategoryBean>>();
                    for (int j=0;j<childrenArray.length();j++){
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
                                // Each third-level entry carries its second-level parent's id,
                                // name and link. The second level is stored only through these
                                // copies.
                                grandChild.setpId(child_id);
                                grandChild.setpName(child_name);
                                grandChild.setpLink(child_link);
                                childList.add(grandChild);

                            }
                        }
                        // Added even when it has no grandchildren, so the indexes of childrenList
                        // match the indexes of the children array.
                        childrenList.add(childList);

                    }
                }

				goodsCategoryStubBean.setName(name);
				goodsCategoryStubBean.setId(id);
                goodsCategoryStubBean.setLink(link);
				// Only the first category is marked selected. The rest keep the bean's default.
				if (i==0){
					goodsCategoryStubBean.setSelected(true);
				}
                goodsCategoryStubBean.setChildrenList(childrenList);
			    categoryList.add(goodsCategoryStubBean);
			}
		}
         } catch (JSONException e) {
                 e.printStackTrace();
             }
		}
		// The callback is invoked on every path, including a missing data array or a parse error,
		// and receives a list that may be empty but is never null.
		entityCallBack.getResult(categoryList);
	}


	/**
	 *  解析产品列表
	 */
	public static void parseGoodsList(JSONObject jsonObject,EntityCallBack<ProductBean> entityCallBack){
		ArrayList<ProductBean> goodsList=new ArrayList<ProductBean>();
		JSONObject goodsGroup=JSONUtil.getJSONObject(jsonObject, "data", null);
        try{
		JSONArray jsonArray=JSONUtil.getJSONArray(goodsGroup, "goods_list", null);

		if(jsonArray!=null&&jsonArray.length()>0){
			for(int i=0;i<jsonArray.length();i++){
				JSONObject goodsDetail=jsonArray.getJSONObject(i);
				String id=JSONUtil.getString(goodsDetail,"id", "");
				 String imgUrl=JSONUtil.getString(goodsDetail,"img", "");
			  // market_price is read as a string and stored unformatted, while sell_price is
			  // formatted below.
			  String market_price=JSONUtil.getString(goodsDetail,"market_price", "");
				String title=JSONUtil.getString(goodsDetail,"name", "");
                int isStock=JSONUtil.getInt(goodsDetail,"is_stock",1);
				// Product price here comes from sell_price, not price.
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
		// The result is empty when data, goods_list or its elements are missing, and partial if a
		// JSONException interrupts the loop.
		entityCallBack.getResult(goodsList);
	}

    /**
     *  解析定位的商店列表
     */
    public static void parseShopsLocatedList(JSONObject jsonObject,EntityCallBack<ShopBean> entityCallBack){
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
        // The list holds only id, name and image for each shop. Elements parsed before a
        // JSONException are kept.
        entityCallBack.getResult(shopList);
    }

    /**
     *  解析店铺简介
     */
    public static void parseShopBrief(JSONObject jsonObject,EntityCallBack<ShopBean> entityCallBack){
        JSONObject shopInfo=JSONUtil.getJSONObject(jsonObject, "data", null);

        ArrayList<ShopBean> shopList=new ArrayList<ShopBean>();
        // An empty data object yields an empty list. Otherwise the list holds exactly one shop.
        if(shopInfo!=null&&shopInfo.length()>0){
                ShopBean shopBean=new ShopBean();
                String id=JSONUtil.getString(shopInfo,"desc", "");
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
                // Logo and image URL are filled from the same img field.
                shopBean.setLogo(img);

                shopList.add(shopBean);
        }
        // The callback receives a list so this can share the EntityCallBack interface with the
        // list parsers.
        entityCallBack.getResult(shopList);
    }


    /**
     *  商店内部商品大类
     */
    public static void parseShopCategory(JSONObject jsonObject,EntityCallBack<GoodsCategoryStubBean> entityCallBack){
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
                    // Like the index categories, this stays null when children is missing or
                    // empty.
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
                    // The first shop category starts selected.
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
        JSONArray jsonArray=JSONUtil.getJSONArray(jsonObject, "data", null);
        ArrayList<IndexBannerBean> indexBannerList=new ArrayList<IndexBannerBean>();
        if(jsonArray!=null){
            try{
                if(jsonArray.length()>0){
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject bannerInfo=jsonArray.getJSONObject(i);
                        String imgUrl=JSONUtil.getString(bannerInfo,"img", "");
                        String link=JSONUtil.getString(bannerInfo,"link", "");
                        // A missing type reads as -1.
                        int type=JSONUtil.getInt(bannerInfo,"type", -1);
                        JSONUtil.getInt(bannerInfo,"position_id", -1);
                        IndexBannerBean indexBannerBean=new IndexBannerBean();
                        indexBannerBean.setImageUrl(imgUrl);
                        indexBannerBean.setLink(link);
                        // Every banner in this response is stamped with the caller's shopId and
                        // flagged as a shop banner.
                        indexBannerBean.setShopId(shopId);
                        indexBannerBean.setType(type);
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
        JSONObject info=JSONUtil.getJSONObject(jsonObject, "data", null);
        ArrayList<RegisterBean> user=new ArrayList<RegisterBean>();
        // The result holds at most one user: none when data is missing or empty.
        if(info!=null&&info.length()>0){
                String avatar=JSONUtil.getString(info,"avatar", "");
                String level=JSONUtil.getString(info,"level", "");
                String nickname=JSONUtil.getString(info,"nickname", "");
                String sort=JSONUtil.getString(info,"sort", "");
                String email=JSONUtil.getString(info,"email", "");
                // A missing gendar reads as 0, which falls into the unselected label below.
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
                registerBean.setGendarType(gendar);
                // Only 1 and 2 map to gender labels. Any other value, including the default 0,
                // gets the unselected label.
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
        // An empty or missing data array gives an empty question list.
        entityCallBack.getResult(questionBeanArrayList);
    }

    /**
     *  获取地址
     */
    public static void parseAddressList(JSONObject jsonObject,EntityCallBack<AddressBean> entityCallBack){
        JSONArray info=JSONUtil.getJSONArray(jsonObject, "data", null);
        ArrayList<AddressBean> addressBeanList=new ArrayList<AddressBean>();
        if(info!=null){
            try{
            if(info.length()>0){
                for (int i=0;i<info.length();i++){
                    JSONObject addressInfo=info.getJSONObject(i);
                    // Numeric ids default to -1 when absent.
                    int c_id=JSONUtil.getInt(addressInfo,"c_id",-1);
                    String city=JSONUtil.getString(addressInfo,"city", "");
                    String detail=JSONUtil.getString(addressInfo,"detail", "");
                    int id=JSONUtil.getInt(addressInfo,"id", -1);
                    int region_id=JSONUtil.getInt(addressInfo,"region_id", -1);
                    int p_id=JSONUtil.getInt(addressInfo,"p_id", -1);
                    int town_id=JSONUtil.getInt(addressInfo,"town_id", -1);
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
                    // Only an exact 1 counts as true for default and usable. A missing flag reads
                    // as 0, meaning false.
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
                    // Joins province, city and region with no separator, so "A", "B" and "C" give
                    // "ABC". Town and detail are not included.
                    addressBean.setAddressAllLevel(province+city+region);

                    addressBeanList.add(addressBean);
                }
            }
        } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Addresses parsed before a JSONException are still delivered.
        entityCallBack.getResult(addressBeanList);
    }

    /**
     *  获取订单列表
     */
    public static void parseOrderList(JSONObject jsonObject,EntityCallBack<MyOrderBean> entityCallBack){
        JSONArray jsonArray=JSONUtil.getJSONArray(jsonObject,"data",null);
        ArrayList<MyOrderBean> orderList=new ArrayList<MyOrderBean>();
        if(jsonArray!=null){
                try{
            if(jsonArray.length()>0){
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject orderInfo=jsonArray.getJSONObject(i);
                    // A missing order_num reads as 0, which skips the goods block below.
                    int order_num=JSONUtil.getInt(orderInfo,"order_num",0);
                    double order_amount=JSONUtil.getDouble(orderInfo,"order_amount",0.0);
                    String order_id=JSONUtil.getString(orderInfo,"order_id","");
                    String order_no=JSONUtil.getString(orderInfo,"order_no","");
                    String pay_order_no=JSONUtil.getString(orderInfo,"pay_order_no","");
                    String order_time=JSONUtil.getString(orderInfo,"order_time","");
                    int status=JSONUtil.getInt(orderInfo,"status",0);
                    long time_remaining=JSONUtil.getLong(orderInfo,"time_remaining",0L);
                    String[] ids = null;
                    String[] images=null;
                    int goodsNumber=0;
                    // When order_num is 0 or below, goods_list is never read: ids and images stay
                    // null and goodsNumber stays 0, so the bean receives null arrays rather than
                    // empty ones.
                    if(order_num>0){
                        // Both arrays are sized by order_num, not by goods_list. Slots beyond the
                        // goods_list entries are left null.
                        ids=new String[order_num];
                        images=new String[order_num];
                        JSONArray goodsArray=JSONUtil.getJSONArray(orderInfo,"goods_list",null);
                        if(goodsArray!=null){
                            // goodsNumber counts the goods_list entries and is stored as the goods
                            // type count, separately from order_num.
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
                    order.setTimeRemaining(time_remaining);
                    order.setGoodsIds(ids);
                    order.setImages(images);
                    order.setPayOrderNO(pay_order_no);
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
        // Every order in the list is delivered, including ones whose goods arrays stayed null.
        entityCallBack.getResult(orderList);
    }
}

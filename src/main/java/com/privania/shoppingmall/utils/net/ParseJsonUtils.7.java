package com.privania.shoppingmall.utils.net;
import com.privania.shoppingmall.javaBeans.FilmOrderDetailBean;
import com.privania.shoppingmall.javaBeans.LMMScenicBean;
import com.privania.shoppingmall.javaBeans.MyFilmOrderBean;
import com.privania.shoppingmall.javaBeans.OrderDetailPayWay;
import com.privania.shoppingmall.javaBeans.OrderVoucherBean;
import com.privania.shoppingmall.javaBeans.ScenicOrderDetailBean;
import com.privania.shoppingmall.javaBeans.ScenicRefundDetailBean;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.json.JSONUtil;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJsonUtils {

	/**
	 * 解析电影订单列表
	 */
	public static void parseFilmOrderList(JSONObject json, EntityCallBack<MyFilmOrderBean> callBack) {
		JSONObject data = JSONUtil.getJSONObject(json, "data", null);
		// 如果DATA不为空，则解析列表
		ArrayList<MyFilmOrderBean> myFilmOrderList = new ArrayList<MyFilmOrderBean>();
		// An empty data object is treated the same as a missing one, and no parsing is done.
		if (data != null && data.length() > 0) {
			JSONArray filmOrderList = JSONUtil.getJSONArray(data, "order_list", null);
			// 如果json串 不为空，则开始解析
			if (filmOrderList != null) {
				// This try wraps the whole item loop, so a JSONException on one order stops the
				// loop. The orders parsed before it stay in the list and are still delivered at
				// the end.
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
							// A missing voucher_id defaults to -100 here, while the detail parser
							// uses -1. Callers comparing against either default must use the one
							// matching the source.
							int voucherId = JSONUtil.getInt(filmOrderItem, "voucher_id", -100);
							String[] goodsIds = null;
							String[] images = null;
							int goodsTypeNum = 0;
							// The arrays are created only when order_num is above zero. Otherwise
							// goodsIds and images stay null and goodsTypeNum stays 0.
							if (orderNum > 0) {
								// 声明goodsId和images
								goodsIds = new String[orderNum];
								// Both arrays are sized by order_num, not by the length of
								// goods_list. If goods_list has fewer entries, the trailing slots
								// stay null.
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
										// Each seat has its own try, so one unreadable seat entry
										// is skipped and the other seats are kept.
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
							// The raw double amount is passed with 100.00 to the price formatter.
							// The bean stores the resulting string, not the number.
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
							// time_remaining is in seconds and is turned into an absolute end time
							// in milliseconds. For example, 900 seconds left gives now + 900000
							// ms.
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
		// The callback is always called, with an empty list when data, order_list or its items are
		// absent.
		callBack.getResult(myFilmOrderList);
	}

	/**
	 *
	 * 解析影票详情
	 */
	public static void parseFilmOrderDetail(JSONObject json, EntityCallBackOj<FilmOrderDetailBean> callBack) {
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
			// The total comes from "order_amount_suan" and the amount to pay from "order_amount".
			// The list parser instead uses "order_amount" as the order amount.
			String totalAmount = JSONUtil.getString(data, "order_amount_suan", "0");
			String needPayAmount = JSONUtil.getString(data, "order_amount", "0");
			String serviceCharge = JSONUtil.getString(data, "service_charge", "0");
			String orderCode = JSONUtil.getString(data, "orderCode", "");
			String createTime = JSONUtil.getString(data, "create_time", "");
			String verifyCode = JSONUtil.getString(data, "verifyCode", "");
			int id = JSONUtil.getInt(data, "id", 0);
			String orderNo = JSONUtil.getString(data, "order_no", "");
			String payOrderNo = JSONUtil.getString(data, "pay_order_no", "");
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
			int showType = JSONUtil.getInt(data,"showType",0);
			String screen = "";
			// Types 5 and any unlisted value map to an empty screen label. The raw showType is
			// still stored alongside it.
			switch(showType){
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
			// A missing status defaults to -10, unlike the 0 default used for status in the order
			// list.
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
			filmOrderDetailBean.setPickTicketCode(verifyCode);
			filmOrderDetailBean.setVoucherId(voucherId);
			filmOrderDetailBean.setShowStatus(showStatus);
			filmOrderDetailBean.setCouponAmount(couponAmount);
			filmOrderDetailBean.setConsumerPhone(mobile);
			filmOrderDetailBean.setServiceCharge(serviceCharge);
			filmOrderDetailBean.setFullAmount(fullAmount);
		}
		// The callback always gets a bean. When data is missing or empty, every field keeps the
		// bean's own defaults.
		callBack.getResult(filmOrderDetailBean);
	}

	/**
	 *
	 * 解析退款详情
	 */
	public static void parseScenicOrderRefundDetail(JSONObject json, EntityCallBackOj<ScenicRefundDetailBean> callBack) {
		JSONObject data = JSONUtil.getJSONObject(json, "data", null);
		ScenicRefundDetailBean result = null;
		if (data != null && data.length() > 0) {
			result = new ScenicRefundDetailBean();
			// Only factorage defaults to "0". The other amounts default to an empty string.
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
		// A null result is passed when data is missing or empty, so callers must check for null.
		// The film detail method passes an empty bean instead.
		callBack.getResult(result);
	}

	/**
	 * 解析景区订单详情
	 */
	public static void parseScenicOrderDetail(JSONObject json, EntityCallBackOj<ScenicOrderDetailBean> callBack) {
		JSONObject data = JSONUtil.getJSONObject(json, "data", null);
		ScenicOrderDetailBean result = null;
		if (data != null && data.length() > 0) {
			String address = JSONUtil.getString(data, "address", "");
			String bonus = JSONUtil.getString(data, "bonus", "");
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
			// The pay order number is read from "porder_no" here, not from "pay_order_no" as in
			// the film parsers.
			String payOrderNo = JSONUtil.getString(data, "porder_no", "");
			String validateTo = JSONUtil.getString(data, "validate_to", "");
			String visitDate = JSONUtil.getString(data, "visitDate", "");
			String ways = JSONUtil.getString(data, "ways", "");
			String voucherAmount = JSONUtil.getString(data, "voucher_amount", "");
			JSONArray payInfoJsonArray = JSONUtil.getJSONArray(data, "payinfo", null);
			List<OrderDetailPayWay> payWays = new ArrayList<>();
			if (payInfoJsonArray != null) {
				if (payInfoJsonArray.length() > 0) {
					// The length is read on every pass. The array is never changed inside the
					// loop, so the bound stays fixed.
					for (int x = 0; x < payInfoJsonArray.length(); x++) {
						// Each pay entry has its own try, so one bad entry is skipped and the rest
						// are kept.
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
			// Only the exact value 1 counts as true. Any other number, or a missing key, gives
			// false.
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
		// As with the refund detail, the callback gets null when data is missing or empty.
		callBack.getResult(result);
	}

	/**
	 *
	 * 解析代金券
	 */
	public static void parseOrderVoucherList(JSONObject json, EntityCallBack<OrderVoucherBean> callback) {
		JSONObject data = JSONUtil.getJSONObject(json, "data", null);
		ArrayList<OrderVoucherBean> _list=new ArrayList<>();
		// Both a null and an empty data object lead to an empty voucher list, not null.
		if(data!=null){
			if(data.length()>0){
				JSONArray voucher_list=JSONUtil.getJSONArray(data, "voucherList", null);
				if(voucher_list!=null){
					if(voucher_list.length()>0){
						for(int i=0;i<voucher_list.length();i++){
							try{
								JSONObject tempJsonObject=voucher_list.getJSONObject(i);
								String amount=JSONUtil.getString(tempJsonObject, "amount", "");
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
		// Here "data" is read as an array, while the other methods read it as an object.
		JSONArray data = JSONUtil.getJSONArray(json, "data",null);
		ArrayList<LMMScenicBean> _list=new ArrayList<>();
		//判断不为空
		if(data!=null){
			if(data.length()>0){
				//开始解析item
				for(int i=0;i<data.length();i++){
					// Each item has its own try, so a malformed scenic entry is skipped and the
					// rest are still listed.
					try{
						JSONObject tempItem=data.getJSONObject(i);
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
							// Every backslash is removed before the string is parsed as a JSON
							// array. getString(0) throws on an empty array, and the catch below
							// then drops this whole item.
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

}

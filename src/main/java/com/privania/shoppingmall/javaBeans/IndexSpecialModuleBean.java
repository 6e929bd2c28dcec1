/*
 * Holds the data for one home-page special-area module as plain get/set properties, mixing
 * single-item goods fields, module title and advertising styling, and nested lists of goods, space
 * ids and space logos. Nothing is computed: each setter stores the given value or reference and
 * each getter returns it, so lists handed in stay shared with the caller. Implementing
 * Serializable lets the bean go through Java serialization as long as the nested goods beans also
 * serialize.
 */
package com.privania.shoppingmall.javaBeans;

import java.io.Serializable;
import java.util.List;

/**
 * 首页专区模块
 */
public class IndexSpecialModuleBean implements Serializable {

	private String id;// 商品id
	private String imageUrl;// 商品图片url
	private String goodsName;// 商品名
	/**
	 * Price and grade are text, so any numeric use or formatting needs parsing by the caller.
	 */
	private String price;
	/**
	 * The flag is reached through isStock() and setStock(), so under JavaBeans naming its property
	 * is called stock, not isStock, and tools that bind by property name see it that way.
	 */
	private boolean isStock;// 是否有货
	private String grade;
	private String moduleId;// 专区模块id
	/**
	 * Colours and backgrounds are kept as the strings given; no format is checked here.
	 */
	private String moduleTitleBgColor;// 专区模块颜色
	private String adTextTop;
	private String adTextBottom;
	private String moduleTitleBg;
	private String adImageUrl;
	private String adDetailBgColor;

	private String link;// 广告链接
	/**
	 * Type and merchantTypeId are plain ints that stay 0 when never set, so 0 cannot be told apart
	 * from unset.
	 */
	private int type;
	/**
	 * The goods list and the two space lists are null, not empty, until their setters are called.
	 */
	private List<IndexSpecialSpaceGoodsBean> goodsList;
	private String moduleTitleName;
	private List<String> spaceIds;

	private List<String> spaceLogos;

	private String adShopId;// 店铺id
	private String categoryIds;// 分类id

	private int merchantTypeId;

	public String getModuleTitleBgColor() {
		return moduleTitleBgColor;
	}

	public void setModuleTitleBgColor(String moduleTitleBgColor) {
		this.moduleTitleBgColor = moduleTitleBgColor;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public String getAdTextTop() {
		return adTextTop;
	}

	public void setAdTextTop(String adTextTop) {
		this.adTextTop = adTextTop;
	}

	public List<String> getSpaceLogos() {
		return spaceLogos;
	}

	public void setSpaceLogos(List<String> spaceLogos) {
		this.spaceLogos = spaceLogos;
	}

	public List<String> getSpaceIds() {
		return spaceIds;
	}

	public void setSpaceIds(List<String> spaceIds) {
		this.spaceIds = spaceIds;
	}

	public String getAdShopId() {
		return adShopId;
	}

	public void setAdShopId(String adShopId) {
		this.adShopId = adShopId;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getCategoryIds() {
		return categoryIds;
	}

	public void setCategoryIds(String categoryIds) {
		this.categoryIds = categoryIds;
	}

	public boolean isStock() {
		return isStock;
	}

	public void setStock(boolean isStock) {
		this.isStock = isStock;
	}

	public String getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getPrice() {
		return price;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getModuleTitleName() {
		return moduleTitleName;
	}

	public void setModuleTitleName(String moduleTitleName) {
		this.moduleTitleName = moduleTitleName;
	}

	public String getModuleTitleBg() {
		return moduleTitleBg;
	}

	public String getAdImageUrl() {
		return adImageUrl;
	}

	public String getLink() {
		return link;
	}

	public int getType() {
		return type;
	}

	public void setModuleTitleBg(String moduleTitleBg) {
		this.moduleTitleBg = moduleTitleBg;
	}

	public void setAdImageUrl(String adImageUrl) {
		this.adImageUrl = adImageUrl;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<IndexSpecialSpaceGoodsBean> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<IndexSpecialSpaceGoodsBean> goodsList) {
		this.goodsList = goodsList;
	}

	public String getAdTextBottom() {
		return adTextBottom;
	}

	public void setAdTextBottom(String adTextBottom) {
		this.adTextBottom = adTextBottom;
	}

	public String getAdDetailBgColor() {
		return adDetailBgColor;
	}

	public int getMerchantTypeId() {
		return merchantTypeId;
	}

	public void setMerchantTypeId(int merchantTypeId) {
		this.merchantTypeId = merchantTypeId;
	}

	public void setAdDetailBgColor(String adDetailBgColor) {
		this.adDetailBgColor = adDetailBgColor;
	}
}

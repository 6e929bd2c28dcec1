package com.privania.shoppingmall.javaBeans;

import android.graphics.Bitmap;

import java.io.Serializable;

public class PostWayBean implements Serializable {
	/**
	 * Fields are package-private, so code in the same package can set them directly without the
	 * setters.
	 */
	Bitmap img;
	String postway ;
	String detail ;
	
	public Bitmap getImg() {
		return img;
	}
	public void setImg(Bitmap img) {
		this.img = img;
	}
	public String getPostway() {
		return postway;
	}
	public void setPostway(String postway) {
		this.postway = postway;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	

}

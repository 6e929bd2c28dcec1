/*
 * Serializable holder for one image entry: the image address, a thumbnail and a default flag, all
 * kept as strings.
 */
package com.privania.shoppingmall.javaBeans;

import java.io.Serializable;

public class PhotoShowBean implements Serializable {
	String image;//资质图片
	String is_default;
	String thumb;
	
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	/**
	 * is_default is a string, not a boolean, so callers compare its text.
	 */
	public String getIs_default() {
		return is_default;
	}
	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}
	public String getThumb() {
		return thumb;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	

}
